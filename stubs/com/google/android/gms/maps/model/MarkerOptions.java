// Plain stand-in for Google Maps' MarkerOptions: the position and title of a new marker. Nothing is
// drawn, so its icon, anchor and snippet are not kept.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    LatLng position;
    String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        return this;
    }
}
