// Stand-in for Google Play services maps (not served here): a circle the map keeps; it draws nothing.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Circle {

    private final Collection<Circle> owner;
    private final LatLng center;
    private double radius;

    /** Made by GoogleMap.addCircle; remove() takes the circle out of owner. */
    public Circle(CircleOptions options, Collection<Circle> owner) {
        this.owner = owner;
        this.center = options.getCenter();
        this.radius = options.getRadius();
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radiusMeters) {
        this.radius = radiusMeters;
    }

    public void remove() {
        owner.remove(this);
    }
}
