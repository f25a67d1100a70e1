// Plain stand-in for the maps utility library's Cluster. This stand-in never groups items, so no
// cluster is ever made; the type is only named by the click listeners.
package com.google.maps.android.clustering;

public interface Cluster<T extends ClusterItem> {
}
