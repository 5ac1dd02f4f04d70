/*
 * Checks that MyServiceLocation stores each location fix in its static strings latitudeSend and
 * longitudeSend, from the GPS and the network provider alike, and that it stops taking fixes once
 * destroyed. Fine-location permission is granted before the service is created and started. fix()
 * hands a Location to Robolectric's shadow LocationManager before each assertion.
 */
package com.zenvaria.onestopgps.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.zenvaria.onestopgps.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class MyServiceLocationTest {

    @Before
    public void setUp() {
        AppTestSupport.freshApp();
    }

    private static void fix(String provider, double latitude, double longitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Passes the fix to the listeners registered on the shadow manager for this fix's
        // provider.
        shadowOf(manager).simulateLocation(location);
        AppTestSupport.waitFor(() -> true);
    }

    @Test
    public void keepsTheLatestFixOfEitherProviderWhileItRuns() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ServiceController<MyServiceLocation> service = Robolectric.buildService(MyServiceLocation.class).create().startCommand(0, 1);
        assertEquals("0.0", MyServiceLocation.latitudeSend);

        fix(LocationManager.GPS_PROVIDER, -6.2006, 106.834);
        assertEquals("-6.2006", MyServiceLocation.latitudeSend);
        assertEquals("106.834", MyServiceLocation.longitudeSend);
        // A network fix that follows a GPS fix replaces it, so the service keeps whichever
        // provider reported last.
        fix(LocationManager.NETWORK_PROVIDER, -6.25, 106.85);
        assertEquals("-6.25", MyServiceLocation.latitudeSend);

        // After destroy, the fix at -7.0 must not reach the field, which keeps -6.25 from the last
        // fix before teardown.
        service.destroy();
        fix(LocationManager.GPS_PROVIDER, -7.0, 107.0);
        assertEquals("-6.25", MyServiceLocation.latitudeSend);
    }
}
