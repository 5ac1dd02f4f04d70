/*
 * Robolectric test of the vehicle detail screen. It opens the screen for an IMEI from the seeded
 * database, switches to edit mode, types a new plate and overspeed limit, and saves. One shared
 * helper drives two vehicles. For a vehicle the fleet API knows, the edit must reach the labels,
 * the local vehicle row and the API's own vehicle list. For a vehicle inserted only locally, the
 * save is refused with a toast and the plate stays as it was. Before each test, setUp calls
 * AppTestSupport.freshApp and then loggedInWithData.
 */
package com.zenvaria.onestopgps.fragment_menu.sub_menu_home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.zenvaria.onestopgps.AppTestSupport;
import com.zenvaria.onestopgps.connection.ConnectApi;
import com.zenvaria.onestopgps.database.DatabaseHelper;
import com.zenvaria.onestopgps.response_object.GetVehicleResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailVehicleTest {

    @Before
    public void setUp() {
        AppTestSupport.freshApp();
        AppTestSupport.loggedInWithData();
    }

    /**
     * Builds the activity with the IMEI extra and runs it through setup. It clicks edit before
     * typing, because the edit fields are the ones read back later. It returns right after the
     * save click without waiting, so callers must poll for the result.
     */
    private static DetailVehicle editAndSave(String imei, String plate) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DetailVehicle.class).putExtra("imei", imei);
        DetailVehicle detail = Robolectric.buildActivity(DetailVehicle.class, start).setup().get();
        detail.linearEdit.performClick();
        detail.editName.setText(plate);
        detail.EditOverspeed.setText("70");
        detail.linearSave.performClick();
        return detail;
    }

    @Test
    public void showsTheVehicleFromTheDatabaseAndSavesAnEditThroughTheFleetApi() throws Exception {
        // Just after the save click the labels still show the stored values (plate ending 9123,
        // overspeed 60) and edit mode is still on. This shows the update lands after the click
        // returns, not during it.
        DetailVehicle detail = editAndSave("359710040000012", "B 9124 UIO");
        StringBuilder shown = new StringBuilder();
        // Joins eleven labels with '|' so one assertion checks them all in order. Moving a field
        // in the array changes the expected string.
        for (TextView text : new TextView[] {detail.textName, detail.textDeviceType, detail.textIMei, detail.textGSM,
                detail.textStatusCar, detail.textEngin, detail.textSpee, detail.textAddre, detail.textRemark,
                detail.textOverspeed, detail.textINstaller}) {
            shown.append(text.getText()).append('|');
        }
        assertEquals("B 9123 UIO|Truck|359710040000012|081234560012|Parking|Engine OFF|0|"
                + "Jl. Raya Cakung Cilincing, Cakung, Jakarta Timur|Container truck|60|Andi|", shown.toString());
        assertEquals(View.VISIBLE, detail.editName.getVisibility());
        assertEquals(View.GONE, detail.textName.getVisibility());

        // Polls until the plate label shows the new value. The overspeed label and the hidden edit
        // field then confirm the screen has left edit mode.
        AppTestSupport.waitFor(() -> detail.textName.getText().toString().equals("B 9124 UIO"));
        assertEquals("70", detail.textOverspeed.getText().toString());
        assertEquals(View.GONE, detail.editName.getVisibility());
        // Reads the local row back by IMEI to confirm the save reached SQLite and not only the
        // labels. Sim, remark and installer must come back unchanged.
        DatabaseHelper db = AppTestSupport.database();
        Cursor row = db.getVehicleByTerminal("359710040000012");
        row.moveToFirst();
        assertEquals("B 9124 UIO|081234560012|Container truck|70|Andi", row.getString(row.getColumnIndex("lisence")) + "|"
                + row.getString(row.getColumnIndex("sim")) + "|" + row.getString(row.getColumnIndex("remark")) + "|"
                + row.getString(row.getColumnIndex("overspeed")) + "|" + row.getString(row.getColumnIndex("installer")));
        // Queries the fleet API directly with the seeded key. Index 1 is taken as this vehicle's
        // place in the returned list, so a change to the seed order breaks this check.
        GetVehicleResponse.DATA saved = ConnectApi.retrofit.create(ConnectApi.class).getVehicle(AppTestSupport.BUDI_APIKEY)
                .execute().body().getVEHICLE().getDATA()[1];
        assertEquals("B 9124 UIO|081234560012|Container truck|70|Andi", saved.getVehicleNumber() + "|" + saved.getGSM()
                + "|" + saved.getRemark() + "|" + saved.getOverspeed() + "|" + saved.getInstaller());

        // a vehicle the fleet API does not know: refused, kept as it was
        db.insertVehicle("359710040000099", "B 9999 ZZ", "1", "", "106.8", "-6.2", "0", "0", "1", "0", "online", "Stop",
                "", "", "false", "Car", "1", null, "0", null, null, null, null, "", "", "80", "");
        // The row inserted just above exists only locally, with an 80 overspeed, so the form has
        // something to show while the API has nothing to update.
        db.close();
        DetailVehicle unknown = editAndSave("359710040000099", "B 1 ZZ");
        // Waits on the latest toast text rather than a timer. The plate label keeping its old
        // value shows the refused save left the screen untouched.
        AppTestSupport.waitFor(() -> "Failed update data".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("B 9999 ZZ", unknown.textName.getText().toString());
    }
}
