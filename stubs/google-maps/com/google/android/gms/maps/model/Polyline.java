// Stand-in for Google Play services maps (not served here): a polyline the map keeps; it draws nothing.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Polyline {

    private final List<LatLng> points;

    /** Made by GoogleMap.addPolyline. */
    public Polyline(PolylineOptions options) {
        this.points = Collections.unmodifiableList(new ArrayList<>(options.getPoints()));
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
