/*
 * Robolectric tests of DatabaseHelper on the database the login screen creates. setUp resets app
 * state and opens that database, and tearDown closes it. Each test writes through the helper's
 * insert and update methods and reads back through its queries. vehicle inserts a full vehicle
 * row, and column collects one column from a cursor. The tests cover round trips per table, the
 * matching and newest-first ordering of the status queries, single-row locate records, closing of
 * lookup cursors, and the error raised when the database file is missing.
 */
package com.zenvaria.onestopgps.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.SQLException;

import com.zenvaria.onestopgps.AppTestSupport;
import com.zenvaria.onestopgps.device.StateDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    DatabaseHelper db;

    @Before
    public void setUp() {
        AppTestSupport.freshApp();
        // freshApp runs first because it clears DatabaseHelper's static myContext and other shared
        // statics before the database is created and opened.
        db = AppTestSupport.database();
    }

    @After
    public void tearDown() {
        db.close();
    }

    /**
     * Only imei, plate, car state and time vary. time fills both the date-time and time-format
     * positions, and the ordering assertions depend on it.
     */
    private void vehicle(String imei, String plate, String status, String time) {
        db.insertVehicle(imei, plate, "1", "0811", "106.8", "-6.2", "0", "40", time, "90", "online", status, "Jl. A",
                time, "true", "Car", "1", "budi", "100", "Budi", "021", "2027-01-01", "active", "r", "i", "80", "link");
    }

    private static List<String> column(Cursor cursor, String column) {
        List<String> values = new ArrayList<>();
        // moveToNext from the position before the first row visits every row; an empty cursor
        // gives an empty list.
        while (cursor.moveToNext()) {
            values.add(cursor.getString(cursor.getColumnIndex(column)));
        }
        return values;
    }

    @Test
    public void readsAndWritesEveryTable() {
        vehicle("1", "B 1", "Running", "100");
        db.updateDetailVehicle("1", "B 2", "0822", "spare", "90", "Eko");
        db.updateDataVehicle("1", "200", "t", "false", "106.9", "-6.3", "45", "10", "Stop", "101", "Jl. B", "icon");
        db.updateAddressVehicle("1", "Jl. C");
        Cursor vehicle = db.getVehicleByID("1");
        vehicle.moveToFirst();
        // Index 2 holds the plate, 4 the GSM number, 12 the car state, 6 the latitude and 13 the
        // address, each as the three updates above left it.
        assertEquals("B 2|0822|spare|Eko|Stop|-6.3|Jl. C", vehicle.getString(2) + "|" + vehicle.getString(4) + "|"
                + vehicle.getString(vehicle.getColumnIndex("remark")) + "|" + vehicle.getString(vehicle.getColumnIndex("installer")) + "|"
                + vehicle.getString(12) + "|" + vehicle.getString(6) + "|" + vehicle.getString(13));
        assertEquals(1, db.getAllVehicleByLicense("B 2").getCount());
        // The partial string "bud" still finds the vehicle whose user field holds the full name.
        assertEquals(1, db.getAllVehicleByUser("bud").getCount());
        assertEquals(1, db.getVehicleByGSMState("active").getCount());
        db.deleteVehicle();
        assertEquals(0, db.getAllVehicle().getCount());

        db.insertUserName("budi", "p", "Budi", "PT", "Jl", "e", "021", "r", "admin", "key", "1");
        db.updateUsername("budi", "p2", "Budi S", "PT", "Jl", "e", "021", "key", "photo");
        db.updateTimingUsername("budi", "30");
        assertEquals("[Budi S]", column(db.getAllUsername(), "fullname").toString());
        db.deleteUserName();
        assertEquals(0, db.getAllUsername().getCount());

        db.insertPoi("7", "Depot", "106.8", "-6.2", "1", "100", "Jl. D");
        db.updatePoi("7", "Depot 2", "106.8", "-6.2", "1", "300", "Jl. D");
        assertEquals("[300]", column(db.getPoiByName("Depot 2"), "radius").toString());
        db.deletePoiById("7");
        assertEquals(0, db.getAllPoi().getCount());

        db.insertDomains("acme", "acme.example");
        assertEquals("[acme.example]", column(db.getDomainByClient("acme"), "domain").toString());
        db.deleteAllDomain();
        db.insertCarHistory("20", "b", "Stop", "c");
        db.insertCarHistory("10", "a", "Running", "b");
        // The two history rows come back in the reverse of their insertion order.
        assertEquals("[Running, Stop]", column(db.getCarHistory(), "status").toString());
        db.deleteAllHistoryCar();
        db.insertArea("1", "Depot", "in", "106.7", "-6.1", "106.9", "-6.3");
        assertEquals("[Depot]", column(db.getAllArea(), "area_name").toString());
        db.deleteArea();
        // The sum is zero only when all three tables are empty.
        assertEquals(0, db.getAllDomain().getCount() + db.getCarHistory().getCount() + db.getAllArea().getCount());
    }

    @Test
    public void statusQueriesSelectTheirVehiclesNewestFirstAndTerminalsStayUnique() {
        vehicle("1", "B 1", "Running", "100");
        vehicle("2", "B 2", "Parking", "300");
        vehicle("3", "B 3", "Stop", "200");
        vehicle("4", "B 4", "Power Cut", "400");
        // The second row for terminal 1 is not stored. The later assertions still see "B 1" with
        // time 100 and the state "Running".
        vehicle("1", "B 1 again", "Lost", "500");

        assertEquals("[B 1]", column(db.getVehicleByCarState("Running"), "lisence").toString());
        // The IN query takes an already quoted SQL list. Rows come newest first, so Parking at 300
        // comes before Stop at 200.
        assertEquals("[B 2, B 3]", column(db.getVehicleByCarStateIN("'Stop','Parking'"), "lisence").toString());
        // The padded fragment " Cut " still finds "Power Cut".
        assertEquals("[B 4]", column(db.getVehicleByStatus(" Cut "), "lisence").toString());
        // A row matching either pattern is returned, newest first: time 400 before time 100.
        assertEquals("[B 4, B 1]", column(db.getVehicleBy2Status("Run", "Cut"), "lisence").toString());
        assertEquals("[B 4, B 2, B 3, B 1]", column(db.getAllVehicle(), "lisence").toString());
        assertEquals("[Running]", column(db.getVehicleByTerminal("1"), "statusCar").toString());

        db.insertPoi("7", "Depot", "106.8", "-6.2", "1", "100", "Jl. D");
        db.insertPoi("7", "Depot copy", "106.8", "-6.2", "1", "100", "Jl. D");
        // A second POI with the same id keeps the first name, so insertPoi does not overwrite.
        assertEquals("[Depot]", column(db.getAllPoi(), "poi_name").toString());
    }

    @Test
    public void locateVehicleIsInsertedOnceThenUpdatedInPlace() {
        db.insertLocatevehicle("1", "1", "106.8", "-6.2", "40", "100", "90", "Running", "t1", "true");
        // Unlike insertVehicle, a second call for the same terminal updates the row in place, so
        // the one row holds the later values.
        db.insertLocatevehicle("1", "1", "106.9", "-6.3", "0", "200", "0", "Parking", "t2", "false");
        Cursor locate = db.getLocateVehicleByTerminal("1");
        assertEquals(1, locate.getCount());
        locate.moveToFirst();
        assertEquals("200|Parking|-6.3|t2", locate.getString(locate.getColumnIndex("time")) + "|"
                + locate.getString(locate.getColumnIndex("statusCar")) + "|" + locate.getString(locate.getColumnIndex("latitude"))
                + "|" + locate.getString(locate.getColumnIndex("time_format")));
        db.deleteLocateVehicle();
        assertEquals(0, db.getLocateVehicleByTerminal("1").getCount());
    }

    @Test
    public void insertsCloseTheCursorsOfTheirLookups() {
        List<Cursor> lookups = new ArrayList<>();
        // The anonymous subclass keeps every cursor the insert methods get through these two
        // lookups, so they can be checked after close.
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication()) {
            @Override
            public Cursor getVehicleByTerminal(String terminalID) {
                lookups.add(super.getVehicleByTerminal(terminalID));
                return lookups.get(lookups.size() - 1);
            }

            @Override
            public Cursor getLocateVehicleByTerminal(String terminalID) {
                lookups.add(super.getLocateVehicleByTerminal(terminalID));
                return lookups.get(lookups.size() - 1);
            }
        };
        helper.openDataBase();
        helper.insertVehicle("1", "B 1", "1", "0811", "106.8", "-6.2", "0", "40", "100", "90", "online", "Running", "Jl. A",
                "100", "true", "Car", "1", "budi", "100", "Budi", "021", "2027-01-01", "active", "r", "i", "80", "link");
        helper.insertLocatevehicle("1", "1", "106.8", "-6.2", "40", "100", "90", "Running", "t1", "true");
        helper.insertLocatevehicle("1", "1", "106.9", "-6.3", "0", "200", "0", "Parking", "t2", "false");
        helper.close();
        // Three lookups: one made by insertVehicle and one by each insertLocatevehicle call.
        assertEquals(3, lookups.size());
        for (Cursor lookup : lookups) {
            assertTrue(lookup.isClosed());
        }
    }

    @Test
    public void aMissingDatabaseFileIsReportedWhenOpened() {
        db.close();
        // The database file is named by the md5 of the key under urlSdcard; once it is deleted,
        // openDataBase has nothing to open.
        new File(db.urlSdcard + "/" + StateDevice.md5(AppTestSupport.KEY)).delete();
        assertThrows(SQLException.class, db::openDataBase);
    }
}
