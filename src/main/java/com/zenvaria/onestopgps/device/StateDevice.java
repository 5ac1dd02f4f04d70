/*
 * Keeps a device's descriptive strings per instance, but its IMEI, cell id, network operator and
 * dpi in static fields that the whole process shares. It also offers two static helpers: a network
 * connectivity check and an MD5 hex digest. The static getters return null or 0 until a
 * StateDevice has been constructed.
 */
package com.zenvaria.onestopgps.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.math.BigInteger;
import java.security.MessageDigest;

public class StateDevice {

    Context context;
    String manufacturer;
    String brand;
    String model;
    String device;
    String type;
    String user;

    static String imei;
    public static int dpi;
    static String cellId;
    static String networkOperator;
    static boolean internet;

    public StateDevice(Context context, String manufacturer, String brand, String model, String device, String type, String user, String imei, String cellid, String networkOperator, int dpi){

        this.context = context;
        this.manufacturer = manufacturer;
        this.brand = brand;
        this.model = model;
        this.device = device;
        this.type = type;
        this.user = user;
        // These four assignments write static fields despite the this. prefix, so the most
        // recently constructed StateDevice decides what every static getter returns.
        this.imei = imei;
        this.cellId = cellid;
        this.networkOperator = networkOperator;
        this.dpi = dpi;

    }

    public static String getImei() {
        return imei;
    }

    public static int getDpi() {
        return dpi;
    }

    public static String getCellId() {
        return cellId;
    }

    public static String getNetworkOperator() {
        return networkOperator;
    }

    public String getManufacturer(){

        return manufacturer;
    }
    public String getBrand(){

        return brand;
    }
    public String getModel(){

        return model;
    }
    public String getDevice(){

        return device;
    }
    public String getType(){

        return type;
    }
    public String getUser(){

        return user;
    }

    /**
     * Returns true only when an active network exists and is connected or connecting. No active
     * network (null), or any exception such as a null context, gives false. The result is also
     * kept in the static internet field.
     */
    public static boolean getInternet(Context context){

        try{

            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnectedOrConnecting()) {
                internet = true;
            }else{
                internet = false;
            }

        }catch (Exception e){
            System.out.println("Errorrrrr get INternet "+e.getMessage());
            internet = false;
        }

        return internet;

    }

    public static String md5(String text){

        try{
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // Signum 1 makes BigInteger read the 16 digest bytes as a positive number. %032x pads
            // to 32 hex digits, so a digest that starts with zero bytes keeps its leading zeros.
            return String.format("%032x", new BigInteger(1, digest));
        }catch (Exception e){
            throw new IllegalStateException(e);
        }

    }

}
