// Stand-in for Google Play services maps (not served here): a polyline the map keeps; it draws nothing.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class Polyline {

    private final Collection<Polyline> owner;
    private final List<LatLng> points;

    /** Made by GoogleMap.addPolyline; remove() takes the polyline out of owner. */
    public Polyline(PolylineOptions options, Collection<Polyline> owner) {
        this.owner = owner;
        this.points = Collections.unmodifiableList(new ArrayList<>(options.getPoints()));
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void remove() {
        owner.remove(this);
    }
}
