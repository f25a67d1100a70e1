// Plain stand-in for the Google Maps renderer: the map keeps its markers, its camera and its
// listeners and calls the listeners as a map does. Nothing is drawn: a camera move sets the camera
// and tells the camera-idle listener once it has stopped. getMarkers() and clickMarker(Marker) let a
// test act as the user.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new com.google.android.gms.maps.model.LatLng(0, 0), 2);
    private boolean loaded;
    private OnMapLoadedCallback mapLoadedCallback;
    private OnCameraIdleListener cameraIdleListener;
    private OnMarkerClickListener markerClickListener;

    GoogleMap() {
    }

    /**
     * Called once the map view has been laid out: the map has finished rendering.
     */
    void onLoaded() {
        loaded = true;
        if (mapLoadedCallback != null) {
            OnMapLoadedCallback callback = mapLoadedCallback;
            mapLoadedCallback = null;
            callback.onMapLoaded();
        }
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * The callback runs once, when the map has rendered (at once if it already has).
     */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        if (loaded) {
            mapLoadedCallback = null;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onMapLoaded();
                }
            });
        } else {
            mapLoadedCallback = callback;
        }
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(options, markers);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void animateCamera(CameraUpdate update) {
        cameraMoved(new CameraPosition(update.target, update.zoom != null ? update.zoom : camera.zoom));
    }

    private void cameraMoved(CameraPosition position) {
        camera = position;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraIdleListener != null) {
                    cameraIdleListener.onCameraIdle();
                }
            }
        });
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /**
     * Nothing opens an info window here, so the listener is never called.
     */
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
    }

    /**
     * The markers now on the map, in the order they were added.
     */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    /**
     * The user taps the marker. Unless the marker-click listener consumes the tap (returns true),
     * the camera moves to the marker. A marker no longer on the map cannot be tapped.
     */
    public void clickMarker(Marker marker) {
        if (!markers.contains(marker)) {
            return;
        }
        if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
            cameraMoved(new CameraPosition(marker.getPosition(), camera.zoom));
        }
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
    }
}
