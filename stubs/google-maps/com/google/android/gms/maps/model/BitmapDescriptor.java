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

    /** The hue of a default marker, or null when not made by defaultMarker. */
    public Float getHue() {
        return hue;
    }

    /** The drawable resource id, or 0 when not made by fromResource. */
    public int getResourceId() {
        return resourceId;
    }

    /** The bitmap, or null when not made by fromBitmap. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
