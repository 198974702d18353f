// Stand-in for Play services maps' CameraPosition: where the map looks.
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public final LatLng target;

    public CameraPosition(LatLng target) {
        this.target = target;
    }

    public static final class Builder {
        private LatLng mTarget;

        public Builder target(LatLng target) { mTarget = target; return this; }
        /**
         * Zoom and bearing are dropped here, unlike Play services.
         */
        public Builder zoom(float zoom) { return this; }
        public Builder bearing(float bearing) { return this; }
        public CameraPosition build() { return new CameraPosition(mTarget); }
    }
}
