// Plain stand-in for Google Maps' BitmapDescriptor: a marker image. Nothing is drawn, so it holds
// nothing.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
