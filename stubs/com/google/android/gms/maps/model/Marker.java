// Plain stand-in for a Google Maps marker: kept by the map stand-in that made it until removed.
// A null icon is the default marker.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Marker {
    private final Collection<Marker> map;
    private final BitmapDescriptor icon;
    private final String title;
    private final String snippet;
    private LatLng position;
    private float rotation;
    private Object tag;

    /**
     * map is the map's own collection of markers, which holds this marker until it is removed.
     */
    public Marker(MarkerOptions options, Collection<Marker> map) {
        this.map = map;
        position = options.position;
        icon = options.icon;
        title = options.title;
        snippet = options.snippet;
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

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void remove() {
        map.remove(this);
    }
}
