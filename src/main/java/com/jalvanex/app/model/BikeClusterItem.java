/*
 * Wraps a Bike as a marker item for the Maps clustering library, giving it a position, title and
 * snippet and keeping the Bike reachable through getBike.
 */
package com.jalvanex.app.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

public class BikeClusterItem implements ClusterItem {
    /**
     * Built once from the doubles passed in and final, so a different position needs a new item.
     */
    private final LatLng position;
    private String title;
    private String snippet;
    private Bike bike;

    public BikeClusterItem(double lat, double lng,String title,String snippet, Bike bike) {
        position = new LatLng(lat, lng);
        this.title=title;
        this.snippet=snippet;
        this.bike=bike;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSnippet() {
        return snippet;
    }

    public Bike getBike() {
        return bike;
    }
}
