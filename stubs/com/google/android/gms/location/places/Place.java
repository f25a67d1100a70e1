// Plain stand-in for Google Play services' picked Place.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place {
    CharSequence getName();

    CharSequence getAddress();

    LatLng getLatLng();
}
