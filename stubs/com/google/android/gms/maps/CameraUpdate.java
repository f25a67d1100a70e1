// Plain stand-in for Google Maps' CameraUpdate: a camera move, either to a position or to fit a
// box in the map view.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;

    private final CameraPosition position;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(CameraPosition position, LatLngBounds bounds, int padding) {
        this.position = position;
        this.bounds = bounds;
        this.padding = padding;
    }

    /**
     * The camera after this move, for a map view of width x height pixels. A box is centred and
     * takes the greatest zoom at which it fits inside the padding; the world is 256 dp wide at
     * zoom 0 (Web Mercator).
     */
    CameraPosition apply(int width, int height, float density) {
        if (bounds == null) {
            return position;
        }
        if (width == 0 || height == 0) {
            throw new IllegalStateException("Map size can't be 0. Most likely, layout has not yet occured for the map view.");
        }
        double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        if (lngSpan < 0) {
            lngSpan += 360.0;
        }
        double ySpan = mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude);
        double widthDp = Math.max(1, width - 2 * padding) / density;
        double heightDp = Math.max(1, height - 2 * padding) / density;
        double zoom = MAX_ZOOM;
        if (lngSpan > 0) {
            zoom = Math.min(zoom, log2(widthDp * 360.0 / (256.0 * lngSpan)));
        }
        if (ySpan > 0) {
            zoom = Math.min(zoom, log2(heightDp * 2 * Math.PI / (256.0 * ySpan)));
        }
        LatLng center = bounds.getCenter();
        return CameraPosition.builder().target(center).zoom((float) Math.max(MIN_ZOOM, zoom)).build();
    }

    private static double mercatorY(double latitude) {
        double lat = Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude)));
        return Math.log(Math.tan(Math.PI / 4 + lat / 2));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
