// Plain stand-in for the maps utility library's DefaultClusterRenderer: one marker per item,
// made with the options that onBeforeClusterItemRendered fills in. An item keeps its marker for
// as long as it stays among the items.
package com.google.maps.android.clustering.view;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class DefaultClusterRenderer<T extends ClusterItem> {
    private final GoogleMap map;
    private final Map<T, Marker> markers = new IdentityHashMap<>();

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        this.map = map;
    }

    /**
     * Called before an item's marker is added; a subclass sets the icon, title and so on.
     */
    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
    }

    /**
     * Shows exactly these items on the map.
     */
    public void onItemsChanged(List<T> items) {
        Map<T, Marker> shown = new IdentityHashMap<>();
        for (T item : items) {
            Marker marker = markers.remove(item);
            if (marker == null) {
                MarkerOptions options = new MarkerOptions().position(item.getPosition());
                onBeforeClusterItemRendered(item, options);
                marker = map.addMarker(options);
            }
            shown.put(item, marker);
        }
        onRemove();
        markers.putAll(shown);
    }

    /**
     * The item shown by the marker, or null.
     */
    public T getClusterItem(Marker marker) {
        for (Map.Entry<T, Marker> entry : markers.entrySet()) {
            if (entry.getValue() == marker) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Takes all of this renderer's markers off the map.
     */
    public void onRemove() {
        for (Marker marker : markers.values()) {
            marker.remove();
        }
        markers.clear();
    }
}
