/*
 * Holds one vehicle's alert-list row as ten plain strings: plate, engine and vehicle status,
 * terminal, formatted time, coordinates, speed, direction and mileage. The constructor fills every
 * field and each field has a getter and a setter. No value is parsed or checked, so callers must
 * convert numbers or coordinates themselves.
 */
package com.zenvaria.onestopgps.object_item;

public class ItemListAlertVehicle {
    /**
     * All fields are package-private, so classes in this package can also read and write them
     * directly without the accessors.
     */
    String plate,status_engine,terminal,time_format,longi,lati,speed,directon,status_vehicle,mileage;

   /**
    * The argument order differs from the field order: status_engine comes first and plate second.
    * Callers passing the plate first would swap these two values without any compile error, since
    * both are String.
    */
   public  ItemListAlertVehicle(String status_engine,String plate,String terminal,String time_format,String longi,String lati,String speed,String directon,String status_vehicle,String mileage){
        this.status_engine = status_engine;
        this.plate = plate;
        this.terminal = terminal;
        this.time_format = time_format;
        this.longi = longi;
        this.lati = lati;
        this.speed = speed;
        this.directon = directon;
        this.status_vehicle = status_vehicle;
        this.mileage = mileage;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public void setStatus_engine(String status_engine) {
        this.status_engine = status_engine;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public void setTime_format(String time_format) {
        this.time_format = time_format;
    }

    public void setLongi(String longi) {
        this.longi = longi;
    }

    public void setLati(String lati) {
        this.lati = lati;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setDirecton(String directon) {
        this.directon = directon;
    }

    public void setStatus_vehicle(String status_vehicle) {
        this.status_vehicle = status_vehicle;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getStatus_engine() {
        return status_engine;
    }

    public String getTerminal() {
        return terminal;
    }

    public String getTime_format() {
        return time_format;
    }

    public String getLongi() {
        return longi;
    }

    public String getLati() {
        return lati;
    }

    public String getSpeed() {
        return speed;
    }

    public String getDirecton() {
        return directon;
    }

    public String getStatus_vehicle() {
        return status_vehicle;
    }

    public String getMileage() {
        return mileage;
    }
}
