// Plain stand-in for Google Maps' UiSettings: the map controls the app turns on or off. Nothing is
// drawn, so they are not kept.
package com.google.android.gms.maps;

public final class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }
}
