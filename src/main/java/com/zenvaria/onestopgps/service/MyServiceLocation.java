/*
 * Service that listens to the GPS and network location providers and writes each new fix into two
 * public static strings. Other code reads those strings without binding to the service. Until the
 * first fix arrives, both strings hold "0.0".
 */
package com.zenvaria.onestopgps.service;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;

public class MyServiceLocation extends Service implements LocationListener {

    public static String latitudeSend = "0.0";
    public static String longitudeSend = "0.0";

    LocationManager locationManager;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The manager is fetched and both providers are registered on every start, including the
        // restart after a permission grant.
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                // Asks for an update at most every 5000 ms, with no minimum distance. A provider
                // that throws, for example because the permission is missing or the provider is
                // absent, is logged and skipped so the other can still register.
                locationManager.requestLocationUpdates(provider, 5000, 0, this);
            } catch (Exception e) {
                System.out.println("Error location " + provider + " " + e.getMessage());
            }
        }
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Whichever provider reports last overwrites both strings. Accuracy is not compared.
        latitudeSend = String.valueOf(location.getLatitude());
        longitudeSend = String.valueOf(location.getLongitude());
    }

    @Override
    public void onDestroy() {
        // locationManager is still null if onStartCommand never ran.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
