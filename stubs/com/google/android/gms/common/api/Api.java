// Stand-in for Play services' Api (the real client needs the Play services app): names an API that a
// GoogleApiClient is built with.
package com.google.android.gms.common.api;

public final class Api {
    public Api(String name) {
    }
}
