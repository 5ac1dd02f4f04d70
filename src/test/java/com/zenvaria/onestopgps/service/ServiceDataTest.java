/*
 * Checks what ServiceData loads into the app's database. With a logged-in user, the test checks
 * the IMEIs joined into arrLicense, the vehicle and POI rows, and their column values. With an
 * apikey the server does not know, the tables must stay empty and statusGetVehicle must remain
 * "0". Each test starts from AppTestSupport.freshApp(). The second test inserts its own user
 * instead of calling loggedInWithData.
 */
package com.zenvaria.onestopgps.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;

import com.zenvaria.onestopgps.AppTestSupport;
import com.zenvaria.onestopgps.connection.ConnectApi;
import com.zenvaria.onestopgps.database.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceDataTest {

    @Before
    public void setUp() {
        AppTestSupport.freshApp();
    }

    @Test
    public void loadsTheUsersVehiclesAndPoisAndTheirImeis() {
        AppTestSupport.loggedInWithData();

        // The three IMEIs are expected in this order, joined by commas with no spaces.
        assertEquals("359710040000011,359710040000012,359710040000013", ServiceData.arrLicense);
        assertEquals(3, AppTestSupport.count("vehicle"));
        DatabaseHelper databaseHelper = AppTestSupport.database();
        Cursor vehicle = databaseHelper.getVehicleByTerminal("359710040000012");
        // The cursor must be moved to its first row before getString is called. If the terminal
        // were unknown, the cursor would be empty and every getString below would throw.
        vehicle.moveToFirst();
        assertEquals("B 9123 UIO", vehicle.getString(vehicle.getColumnIndex("lisence")));
        assertEquals("Parking", vehicle.getString(vehicle.getColumnIndex("statusCar")));
        assertEquals("081234560012", vehicle.getString(vehicle.getColumnIndex("sim")));
        assertEquals("-6.188", vehicle.getString(vehicle.getColumnIndex("latitude")));
        assertEquals("Container truck", vehicle.getString(vehicle.getColumnIndex("remark")));
        assertEquals("60", vehicle.getString(vehicle.getColumnIndex("overspeed")));
        Cursor poi = databaseHelper.getPoiById("2");
        poi.moveToFirst();
        assertEquals("Gudang Cakung", poi.getString(poi.getColumnIndex("poi_name")));
        assertEquals("500", poi.getString(poi.getColumnIndex("radius")));
        // There are two POI rows in all. getPoiById takes the id as a string, for example "2".
        assertEquals(2, databaseHelper.getAllPoi().getCount());
        databaseHelper.close();
    }

    @Test
    public void anUnknownApikeyLoadsNothingAndLeavesTheVehiclesWaiting() {
        DatabaseHelper databaseHelper = AppTestSupport.database();
        // Inserts a user row whose apikey, "no-such-key", the test expects the server to reject.
        // The other fields are left empty or are placeholders.
        databaseHelper.insertUserName("ghost", "x", "", "", "", "", "", "", "", "no-such-key", "1");
        databaseHelper.close();
        // The service is created and started directly, without the login step that the first test
        // goes through.
        Robolectric.buildService(ServiceData.class).create().startCommand(0, 1);
        // Waits until ConnectApi's OkHttp dispatcher has no running calls, then idles the main
        // looper so callbacks posted back to the main thread run before the assertions.
        AppTestSupport.waitFor(() -> ConnectApi.okHttpClient.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", ServiceData.statusGetVehicle);
        assertEquals(0, AppTestSupport.count("vehicle"));
        assertEquals(0, AppTestSupport.count("poi"));
    }
}
