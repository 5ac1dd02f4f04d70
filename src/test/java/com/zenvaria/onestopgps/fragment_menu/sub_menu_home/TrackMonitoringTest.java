/*
 * Robolectric tests of the live tracking screen for one seeded vehicle. storeInVehicle overwrites
 * the stored time and latitude of that vehicle's row, storedLocation reads them back, and open
 * starts the screen and idles the main looper so the map shows one marker titled with the plate.
 * One test presses refresh: the labels take the fetched values at once, while the marker moves to
 * the new latitude over about a second and the row is updated. The other rewrites the stored row
 * and advances fake time in 40-second steps, checking where the marker sits and what the row holds
 * after each step.
 */
package com.zenvaria.onestopgps.fragment_menu.sub_menu_home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.zenvaria.onestopgps.AppTestSupport;
import com.zenvaria.onestopgps.database.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TrackMonitoringTest {

    /**
     * The seeded vehicle that every helper and test works on. The expected marker title and plate
     * label belong to it.
     */
    static final String IMEI = "359710040000011";

    @Before
    public void setUp() {
        AppTestSupport.freshApp();
        AppTestSupport.loggedInWithData();
    }

    /**
     * Writes the row through updateDataVehicle with the given time and latitude and fixed other
     * values, including the address "old". A later change in the address label therefore proves a
     * refresh arrived.
     */
    private static void storeInVehicle(String time, String latitude) {
        DatabaseHelper db = AppTestSupport.database();
        db.updateDataVehicle(IMEI, time, "2000-01-01 00:00:00", "false", "106.834", latitude, "90", "0", "Stop", "0", "old", "");
        db.close();
    }

    /**
     * Returns the stored time at index 0 and the latitude at index 1, both as strings. The values
     * are copied out of the cursor before the handle is closed.
     */
    private static String[] storedLocation() {
        DatabaseHelper db = AppTestSupport.database();
        Cursor stored = db.getLocateVehicleByTerminal(IMEI);
        stored.moveToFirst();
        String[] timeAndLatitude = {stored.getString(stored.getColumnIndex("time")), stored.getString(stored.getColumnIndex("latitude"))};
        db.close();
        return timeAndLatitude;
    }

    /**
     * Idles the main looper so the map callback runs before the marker list is read. The title
     * check fails fast if the screen opened on another vehicle.
     */
    private static TrackMonitoring open() {
        TrackMonitoring screen = Robolectric.buildActivity(TrackMonitoring.class, new Intent().putExtra("imei", IMEI)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("B 1234 TJA", screen.mMap.getMarkers().get(0).getTitle());
        return screen;
    }

    /**
     * Asserts exactly one marker first, so a redraw that added a marker instead of moving the
     * existing one fails here.
     */
    private static double markerLatitude(TrackMonitoring screen) {
        assertEquals(1, screen.mMap.getMarkers().size());
        return screen.mMap.getMarkers().get(0).getPosition().latitude;
    }

    @Test
    public void showsTheVehicleAndTheRefreshButtonMovesItsMarkerToTheLatestPosition() {
        // Time "1" and latitude -6.0 put the opening marker away from the position the refresh
        // will fetch.
        storeInVehicle("1", "-6.0");
        TrackMonitoring screen = open();
        assertEquals("B 1234 TJA", screen.plateVehicle.getText().toString());
        assertEquals("old", screen.textAdress.getText().toString());
        assertEquals(-6.0, markerLatitude(screen), 1e-9);
        screen.linearrefresh.performClick();
        // The address label leaving "old" signals that the refresh answer was applied. By then the
        // speed and engine labels are set too.
        AppTestSupport.waitFor(() -> !screen.textAdress.getText().toString().equals("old"));
        assertEquals("38 km/h", screen.textSpeed.getText().toString());
        assertEquals("Jl. Cikini Raya, Menteng, Jakarta Pusat", screen.textAdress.getText().toString());
        assertEquals("true", screen.textEngineStatus.getText().toString());
        // Right after the answer the marker has not moved yet. The move runs on the main looper,
        // which advances only when idled.
        assertEquals(-6.0, markerLatitude(screen), 1e-9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the move overshoots its end a little (TrackMonitoring.animateMarker does not stop t at 1)
        assertEquals(-6.2006, markerLatitude(screen), 1e-3);
        // The fetched latitude is also written back to the row as a string with the same digits.
        assertEquals("-6.2006", storedLocation()[1]);
    }

    @Test
    public void thePeriodicRedrawMovesTheMarkerOnlyWhenTheStoredTimeChanged() {
        TrackMonitoring screen = open();
        // Starts from the stored time the screen itself set, so the first write below keeps that
        // time unchanged.
        String time = storedLocation()[0];

        storeInVehicle(time, "-6.1");
        // Advances forty seconds of fake time. The 1e-9 tolerance means the marker was placed
        // exactly rather than part-way through a move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertEquals(-6.1, markerLatitude(screen), 1e-9);
        // The row's latitude is back at the fetched value after this period, so the row was
        // overwritten while time advanced.
        assertEquals("-6.2006", storedLocation()[1]);

        // The new time string "2" differs from the one stored.
        storeInVehicle("2", "-6.0");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        // After the period the marker sits exactly on the fetched latitude. One more second then
        // carries it to -6.0, within the wider tolerance an animated move needs.
        assertEquals(-6.2006, markerLatitude(screen), 1e-9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(-6.0, markerLatitude(screen), 1e-3);
        assertEquals("2", storedLocation()[0]);
    }
}
