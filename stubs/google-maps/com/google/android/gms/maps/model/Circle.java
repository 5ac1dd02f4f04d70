// Stand-in for Google Play services maps (not served here): a circle the map keeps; it draws nothing.
package com.google.android.gms.maps.model;

public final class Circle {

    private final LatLng center;
    private double radius;

    /** Made by GoogleMap.addCircle. */
    public Circle(CircleOptions options) {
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
}
