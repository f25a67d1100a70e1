package com.jalvanex.app.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.SystemClock;

import com.google.android.gms.maps.model.Marker;

/**
 * Gives the last known location, sends later fixes to a listener, and turns a marker to the
 * direction it moves in.
 */
public class LocationHelper {

    private static final long MIN_TIME_MS = 5000;
    private static final float MIN_DISTANCE_M = 5;
    private static final float ROTATE_DURATION_MS = 300;

    private static LocationHelper instance;

    private final LocationManager locationManager;

    private LocationHelper(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LocationHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the last known fix (GPS, else network), or null when there is none yet. Later fixes
     * go to the listener. Without the location permission it returns null.
     */
    public Location getLocation(Context context, LocationListener listener) {
        try {
            String provider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
            locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, listener);
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            return location;
        } catch (SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Sends the listener no more fixes. */
    public void removeUpdates(LocationListener listener) {
        locationManager.removeUpdates(listener);
    }

    /**
     * Turns the marker, frame by frame on the handler, the shorter way round to the bearing from
     * the start point to the end point.
     */
    public void rotateMarker(double fromLat, double fromLng, double toLat, double toLng, final Marker marker, final Handler handler) {
        if (fromLat == toLat && fromLng == toLng) {
            return;
        }
        float[] results = new float[2];
        Location.distanceBetween(fromLat, fromLng, toLat, toLng, results);
        final float startRotation = marker.getRotation();
        float turn = (results[1] - startRotation) % 360;
        if (turn > 180) {
            turn -= 360;
        } else if (turn < -180) {
            turn += 360;
        }
        final float totalTurn = turn;
        final long start = SystemClock.uptimeMillis();
        handler.post(new Runnable() {
            @Override
            public void run() {
                float t = Math.min(1f, (SystemClock.uptimeMillis() - start) / ROTATE_DURATION_MS);
                marker.setRotation((startRotation + totalTurn * t + 360) % 360);
                if (t < 1) {
                    handler.postDelayed(this, 16);
                }
            }
        });
    }
}
