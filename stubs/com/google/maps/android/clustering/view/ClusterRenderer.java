// Plain stand-in for the maps utility library's ClusterRenderer: what the ClusterManager stand-in
// asks of a renderer.
package com.google.maps.android.clustering.view;

import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.ClusterItem;

import java.util.List;

public interface ClusterRenderer<T extends ClusterItem> {
    /**
     * Shows exactly these items on the map.
     */
    void onItemsChanged(List<T> items);

    /**
     * The item shown by the marker, or null.
     */
    T getClusterItem(Marker marker);

    /**
     * Takes all of this renderer's markers off the map.
     */
    void onRemove();
}
