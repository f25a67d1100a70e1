// Plain stand-in for the Google Maps renderer: the map keeps its markers, camera and listeners and
// calls the listeners as a map does. Nothing is drawn. getMarkers(), clickMarker(Marker) and
// clickInfoWindow(Marker) let a test act as the user.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private View view;
    private CameraPosition cameraPosition = CameraPosition.builder().target(new LatLng(0, 0)).zoom(2).build();
    private boolean loaded;
    private OnMapLoadedCallback mapLoadedCallback;
    private OnCameraIdleListener cameraIdleListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;

    GoogleMap(View view) {
        this.view = view;
    }

    void setView(View view) {
        this.view = view;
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

    /**
     * Moves the camera and, once it has stopped, tells the camera-idle listener.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update.apply(view.getWidth(), view.getHeight(), view.getResources().getDisplayMetrics().density));
    }

    private void moveCamera(CameraPosition position) {
        cameraPosition = position;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraIdleListener != null) {
                    cameraIdleListener.onCameraIdle();
                }
            }
        });
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    /**
     * The markers now on the map, in the order they were added.
     */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    /**
     * The user taps the marker. Unless the marker-click listener consumes the tap (returns true),
     * the camera centres on the marker. A marker no longer on the map cannot be tapped.
     */
    public void clickMarker(Marker marker) {
        if (!markers.contains(marker)) {
            return;
        }
        if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
            moveCamera(CameraPosition.builder().target(marker.getPosition()).zoom(cameraPosition.zoom).build());
        }
    }

    /**
     * The user taps the marker's info window.
     */
    public void clickInfoWindow(Marker marker) {
        if (markers.contains(marker) && infoWindowClickListener != null) {
            infoWindowClickListener.onInfoWindowClick(marker);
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
        void onInfoWindowClick(Marker marker);
    }
}
