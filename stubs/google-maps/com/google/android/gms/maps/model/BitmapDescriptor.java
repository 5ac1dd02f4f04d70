// Stand-in for Google Play services maps (not served here): a marker image; the stand-in draws no markers.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
