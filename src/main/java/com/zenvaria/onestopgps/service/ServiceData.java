/*
 * Loads the logged-in user's vehicles and points of interest from the fleet API into the local
 * database when the service starts. onStartCommand resets statusGetVehicle, reads the API key from
 * the first stored user row, then sends two independent asynchronous requests. The vehicle
 * callback inserts each vehicle and publishes the comma-joined IMEIs and the "1" flag in static
 * fields other code reads. The POI callback inserts each point. The two answers may arrive in
 * either order, and a failed request is only logged.
 */
package com.zenvaria.onestopgps.service;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;

import com.zenvaria.onestopgps.connection.ConnectApi;
import com.zenvaria.onestopgps.database.DatabaseHelper;
import com.zenvaria.onestopgps.response_object.GetVehicleResponse;
import com.zenvaria.onestopgps.response_object.PoiResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceData extends Service {

    // the user's IMEIs, comma-separated
    public static String arrLicense = "";
    // "1" once the vehicles are in the database
    public static String statusGetVehicle = "0";

    /**
     * Null when no user is stored or the read throws; both requests are still sent with it.
     */
    String apikey;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Reset first so that code polling for "1", as the test set-up does, only moves on once
        // this start's vehicle answer is stored.
        statusGetVehicle = "0";
        try {
            DatabaseHelper databaseHelper = new DatabaseHelper(getApplicationContext());
            databaseHelper.openDataBase();
            Cursor cursor = databaseHelper.getAllUsername();
            if (cursor.moveToFirst()) {
                apikey = cursor.getString(cursor.getColumnIndex("apikey"));
            }
            cursor.close();
            databaseHelper.close();
        } catch (Exception e) {
            System.out.println("Errorrr service " + e.getMessage());
        }

        ConnectApi connectApi = ConnectApi.retrofit.create(ConnectApi.class);
        connectApi.getVehicle(apikey).enqueue(new Callback<GetVehicleResponse>() {
            @Override
            public void onResponse(Call<GetVehicleResponse> call, Response<GetVehicleResponse> response) {
                try {
                    // An HTTP error leaves body() null. The resulting exception is caught and only
                    // logged, so statusGetVehicle stays "0".
                    if (response.body().getVEHICLE().getRESULT().equals("OK")) {
                        DatabaseHelper databaseHelper = new DatabaseHelper(getApplicationContext());
                        databaseHelper.openDataBase();
                        String imeis = "";
                        for (GetVehicleResponse.DATA v : response.body().getVEHICLE().getDATA()) {
                            // Fields the vehicle response does not carry are passed as null in
                            // their positions.
                            databaseHelper.insertVehicle(v.getImei(), v.getVehicleNumber(), v.getICONID(), v.getGSM(),
                                    v.getLon(), v.getLat(), v.getAlarmState(), v.getSpeed(), v.getDateTimeUTC(),
                                    v.getDirection(), v.getSTATUS(), v.getCARSTATE(), v.getGpsLocation(), v.getTimeFormat(),
                                    v.getEngine(), v.getType(), v.getGpsValid(), null, v.getOdometer(), null, null, null,
                                    null, v.getRemark(), v.getInstaller(), v.getOverspeed(), v.getICONLINK());
                            // For three vehicles this builds "A", then "A,B", then "A,B,C"; taking
                            // the first IMEI alone avoids a leading comma.
                            imeis = imeis.isEmpty() ? v.getImei() : imeis + "," + v.getImei();
                        }
                        databaseHelper.close();
                        // Both statics are set only after every insert and close(), so a reader
                        // that sees "1" finds all vehicles already in the database. An empty DATA
                        // array still sets the flag, with arrLicense "".
                        arrLicense = imeis;
                        statusGetVehicle = "1";
                    }
                } catch (Exception e) {
                    System.out.println("Error get vehicle " + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<GetVehicleResponse> call, Throwable t) {
                System.out.println("Error get vehicle " + t.getMessage());
            }
        });

        // Sent straight after the vehicle request without waiting for it; neither callback depends
        // on the other.
        connectApi.getPoiList(apikey).enqueue(new Callback<PoiResponse>() {
            @Override
            public void onResponse(Call<PoiResponse> call, Response<PoiResponse> response) {
                try {
                    if (response.body().getData().getResponse().equals("OK")) {
                        DatabaseHelper databaseHelper = new DatabaseHelper(getApplicationContext());
                        databaseHelper.openDataBase();
                        for (PoiResponse.Data_poi p : response.body().getData().getData_poi()) {
                            databaseHelper.insertPoi(p.getId(), p.getPoiname(), p.getLongitude(), p.getLatitude(),
                                    p.getIconid(), p.getRadius(), p.getAddress());
                        }
                        databaseHelper.close();
                    }
                } catch (Exception e) {
                    System.out.println("Error get POI " + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<PoiResponse> call, Throwable t) {
                System.out.println("Error get POI " + t.getMessage());
            }
        });

        // START_STICKY asks the system to recreate the service after it is killed, which runs this
        // fetch again with the key read afresh.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so binding is refused with null.
        return null;
    }
}
