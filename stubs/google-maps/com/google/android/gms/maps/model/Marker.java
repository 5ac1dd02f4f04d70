// Stand-in for Google Play services maps (not served here): a marker the map keeps; it draws nothing.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Marker {

    private final Collection<Marker> owner;
    private LatLng position;
    private final String title;
    private final String snippet;
    private float rotation;

    /** Made by GoogleMap.addMarker; remove() takes the marker out of owner. */
    public Marker(MarkerOptions options, Collection<Marker> owner) {
        this.owner = owner;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.rotation = options.getRotation();
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void remove() {
        owner.remove(this);
    }

    public void showInfoWindow() {
    }
}
