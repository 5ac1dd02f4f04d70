/*
 * Holds a point of interest as seven strings: id, name, radius, coordinates, icon and address, set
 * once through the constructor and read through getters.
 */
package com.zenvaria.onestopgps.object_item;

public class ObjectItemPoi {
    String longitude,latitude,name,id,radius,address,icon;

    public String getAddress() {
        return address;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRadius() {
        return radius;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * The parameter order is id, name, radius, longitude, latitude, icon, address, and differs
     * from the field order. Longitude precedes latitude.
     */
    public ObjectItemPoi(String id,String name,String radius, String longitude,String latitude,String icon,String address){
        this.id = id;
        this.name = name;
        this.radius = radius;
        this.longitude = longitude;
        this.latitude = latitude;
        this.icon = icon;
        this.address = address;
    }
}
