/*
 * Extends the maps utility library's default cluster renderer so that each single bike marker gets
 * the ic_bicycle_map icon plus the item's title and snippet; markers that stand for a group of
 * items keep the library's default look.
 */
package com.jalvanex.app.utils;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.jalvanex.app.R;
import com.jalvanex.app.model.BikeClusterItem;

/**
 * Draws each bike with the bike marker icon, titled with the item's title and snippet.
 */
public class BikeClusterRenderer extends DefaultClusterRenderer<BikeClusterItem> {

    public BikeClusterRenderer(Context context, GoogleMap map, ClusterManager<BikeClusterItem> clusterManager) {
        super(context, map, clusterManager);
    }

    @Override
    protected void onBeforeClusterItemRendered(BikeClusterItem item, MarkerOptions markerOptions) {
        // Runs before each single item's marker is added to the map; the options are filled in
        // here rather than on the marker, so the icon is set before the marker first appears.
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_bicycle_map))
                .title(item.getTitle())
                .snippet(item.getSnippet());
    }
}
