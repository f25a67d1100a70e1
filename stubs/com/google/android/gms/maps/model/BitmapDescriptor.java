// Plain stand-in for Google Maps' BitmapDescriptor: a marker image, either a resource or a bitmap.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final int resourceId;
    private final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BitmapDescriptor)) {
            return false;
        }
        BitmapDescriptor other = (BitmapDescriptor) o;
        return resourceId == other.resourceId && bitmap == other.bitmap;
    }

    @Override
    public int hashCode() {
        return resourceId * 31 + System.identityHashCode(bitmap);
    }
}
