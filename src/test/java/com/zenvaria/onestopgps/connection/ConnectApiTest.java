/*
 * Calls each Retrofit endpoint of ConnectApi synchronously against the local FleetApiServer and
 * checks the answers against the data that server holds for the test user. All calls sit in one
 * test because they share server state. The POI that is added is read back, updated and deleted,
 * and the vehicle update shows up in a later getVehicle.
 */
package com.zenvaria.onestopgps.connection;

import static org.junit.Assert.assertEquals;

import com.zenvaria.onestopgps.AppTestSupport;
import com.zenvaria.onestopgps.response_object.PoiResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ConnectApiTest {

    static final String APIKEY = AppTestSupport.BUDI_APIKEY;
    static final String IMEI = "359710040000011";

    @Test
    public void allThirteenCallsAreAnsweredFromTheStandInsData() throws Exception {
        // server() starts the server and points ConnectApi at it, so it has to come before the
        // first use of ConnectApi.retrofit.
        AppTestSupport.server();
        ConnectApi api = ConnectApi.retrofit.create(ConnectApi.class);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The end bound is one minute ahead so points stamped up to now fall inside the window;
        // the start is 24 hours back.
        String now = df.format(new Date(System.currentTimeMillis() + 60000));
        String dayAgo = df.format(new Date(System.currentTimeMillis() - 24 * 3600 * 1000L));

        assertEquals("OK", api.login("budi", "budi123").execute().body().getData().getResponse());
        // A wrong password still yields a parsed body, with response "FAILED" rather than an HTTP
        // error.
        assertEquals("FAILED", api.login("budi", "nope").execute().body().getData().getResponse());
        assertEquals("3", api.getVehicle(APIKEY).execute().body().getVEHICLE().getCOUNT());
        assertEquals("B 1234 TJA", api.getVehicleByImei(APIKEY, IMEI).execute().body().getData().getVehicle()[0].getLicense());
        assertEquals("8", api.trackVehicle(APIKEY, IMEI, dayAgo, now).execute().body().getData().getTrack().getCount());
        assertEquals("1", api.trackAlertsVehicle(APIKEY, IMEI, dayAgo, now).execute().body().getData().getTrack().getCount());
        assertEquals("92", api.reportVehicle(APIKEY, IMEI, dayAgo, now).execute().body().getData().getTrack().getMax_speed()[0]);
        // Two IMEIs joined by a comma, the form ServiceData builds for arrLicense, yield two
        // vehicles.
        assertEquals(2, api.getLocatevehicleByImei(IMEI + ",359710040000013").execute().body().getData().getVehicle().length);

        assertEquals("OK", api.addPoi("Bengkel", "-6.21", "106.81", "150", "0", "budi").execute().body().getData().getResponse());
        // Index 2 is the third POI. The server starts with two, so the one just added is last, and
        // after delPoi the count is back to 2.
        PoiResponse.Data_poi added = api.getPoiList(APIKEY).execute().body().getData().getData_poi()[2];
        assertEquals("Bengkel", added.getPoiname());
        assertEquals("OK", api.updatePoi("Bengkel Baru", "-6.21", "106.81", "250", added.getId(), "budi").execute().body().getData().getResponse());
        assertEquals("250", api.getPoiList(APIKEY).execute().body().getData().getData_poi()[2].getRadius());
        assertEquals("OK", api.delPoi(added.getId(), "any").execute().body().getData().getResponse());
        assertEquals(2, api.getPoiList(APIKEY).execute().body().getData().getData_poi().length);

        assertEquals("OK", api.updateVehicle(APIKEY, IMEI, "B 1 NEW", "0811", "Eko", "Spare", "100").execute().body()
                .getData().getVEHICLE().getRESULT());
        // The update shows in the next vehicle list, where the updated IMEI is the first entry.
        assertEquals("B 1 NEW", api.getVehicle(APIKEY).execute().body().getVEHICLE().getDATA()[0].getVehicleNumber());
    }
}
