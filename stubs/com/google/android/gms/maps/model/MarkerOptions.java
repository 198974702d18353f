// Stand-in for Play services maps' MarkerOptions.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    LatLng mPosition;
    BitmapDescriptor mIcon;

    public MarkerOptions position(LatLng position) { mPosition = position; return this; }
    /**
     * Anchor is ignored here, unlike Play services.
     */
    public MarkerOptions anchor(float u, float v) { return this; }
    public MarkerOptions icon(BitmapDescriptor icon) { mIcon = icon; return this; }
}
