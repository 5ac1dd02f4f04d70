/*
 * Holds one vehicle's list entry as eighteen strings, including position, licence, icon, SIM,
 * alarm, speed, time, rotation, state, address, engine and GPS status, terminal, owner and
 * mileage. The constructor sets every field and only getters are public. Values are stored exactly
 * as passed, with no parsing or checks.
 */
package com.zenvaria.onestopgps.object_item;

public class ItemListVehicle {
    /**
     * The fields have no setters but are package-private, so only code in this package can change
     * a value after construction.
     */
    String longi,lati,lisence,icon,sim,alarm,speed,time,rotasi,state,statusCar,alamat,statusEngine,time_format,terminalID,GPSState,owner,mileage;

    /**
     * Each argument is assigned to the field of the same name. Longitude comes before latitude, so
     * positional callers must follow this order, since all eighteen parameters are String.
     */
    public ItemListVehicle(String longi,String lati,String lisence,String icon,String sim,String alarm,String speed,String time,
                           String rotasi,String state,String statusCar,String alamat,String statusEngine,String time_format,String terminalID,String GPSState,
                           String owner,String mileage){

        this.longi = longi;
        this.lati = lati;
        this.lisence = lisence;
        this.icon = icon;
        this.sim = sim;
        this.alarm = alarm;
        this.speed = speed;
        this.time = time;
        this.rotasi = rotasi;
        this.state = state;
        this.statusCar = statusCar;
        this.alamat = alamat;
        this.statusEngine = statusEngine;
        this.time_format = time_format;
        this.terminalID = terminalID;
        this.GPSState = GPSState;
        this.owner = owner;
        this.mileage = mileage;


    }

    public String getLongi() {
        return longi;
    }

    public String getLati() {
        return lati;
    }

    public String getLisence() {
        return lisence;
    }

    public String getIcon() {
        return icon;
    }

    public String getSim() {
        return sim;
    }

    public String getAlarm() {
        return alarm;
    }

    public String getSpeed() {
        return speed;
    }

    public String getTime() {
        return time;
    }

    public String getRotasi() {
        return rotasi;
    }

    public String getState() {
        return state;
    }

    public String getStatusCar() {
        return statusCar;
    }

    public String getAlamat() {
        return alamat;
    }

    public String getStatusEngine() {
        return statusEngine;
    }

    public String getTime_format() {
        return time_format;
    }

    public String getTerminalID() {
        return terminalID;
    }

    public String getGPSState() {
        return GPSState;
    }

    public String getOwner() {
        return owner;
    }

    public String getMileage() {
        return mileage;
    }
}
