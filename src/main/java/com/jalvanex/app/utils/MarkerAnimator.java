package com.jalvanex.app.utils;

import com.google.android.gms.maps.model.LatLng;

/**
 * Gives the point a marker has reached at a fraction of its move from a to b.
 */
public interface MarkerAnimator {

    LatLng interpolate(float fraction, LatLng a, LatLng b);

    /**
     * Straight line between the two points; the longitude takes the shorter way across 180.
     */
    class Smooth implements MarkerAnimator {

        @Override
        public LatLng interpolate(float fraction, LatLng a, LatLng b) {
            double lat = (b.latitude - a.latitude) * fraction + a.latitude;
            double lngDelta = b.longitude - a.longitude;
            if (Math.abs(lngDelta) > 180) {
                lngDelta -= Math.signum(lngDelta) * 360;
            }
            double lng = lngDelta * fraction + a.longitude;
            return new LatLng(lat, lng);
        }
    }
}
