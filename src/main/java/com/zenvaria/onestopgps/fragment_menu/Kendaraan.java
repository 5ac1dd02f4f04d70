/*
 * Vehicle point that the map clustering code can place. Its position is fixed from the latitude
 * and longitude passed to the constructor. The name serves both as the cluster title and through
 * getName, and the item also carries a snippet, a rotation string and an icon bitmap for drawing.
 */
package com.zenvaria.onestopgps.fragment_menu;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

public class Kendaraan implements ClusterItem {
    private final LatLng position;
    private final String name;
    private final String snippet;
    private final String rotasi;
    private final Bitmap icon;

    public Kendaraan(double latitude, double longitude, String name, String snippet, String rotasi, Bitmap icon) {
        this.position = new LatLng(latitude, longitude);
        this.name = name;
        this.snippet = snippet;
        this.rotasi = rotasi;
        this.icon = icon;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getSnippet() {
        return snippet;
    }

    public String getName() {
        return name;
    }

    public String getRotasi() {
        return rotasi;
    }

    public Bitmap getIcon() {
        return icon;
    }
}
