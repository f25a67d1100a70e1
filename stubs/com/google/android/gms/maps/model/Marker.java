// Plain stand-in for a Google Maps marker: kept by the map stand-in that made it until removed.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Marker {
    private final Collection<Marker> map;
    private final String title;
    private LatLng position;
    private float rotation;

    /**
     * map is the map's own collection of markers, which holds this marker until it is removed.
     */
    public Marker(MarkerOptions options, Collection<Marker> map) {
        this.map = map;
        position = options.position;
        title = options.title;
        map.add(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public String getTitle() {
        return title;
    }

    public void remove() {
        map.remove(this);
    }
}
