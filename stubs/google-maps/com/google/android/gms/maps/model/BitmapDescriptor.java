// Stand-in for Google Play services maps (not served here): a marker image, kept as what it was made from.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final Float hue;
    private final int resourceId;
    private final Bitmap bitmap;

    BitmapDescriptor(Float hue, int resourceId, Bitmap bitmap) {
        this.hue = hue;
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }
}
