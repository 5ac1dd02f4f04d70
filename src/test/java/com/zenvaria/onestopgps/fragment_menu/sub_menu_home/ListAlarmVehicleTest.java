/*
 * Robolectric tests of the per-vehicle alert list. The first test opens the list for a vehicle
 * with seeded alerts and checks the row count and what a row shows. It then clicks a row to start
 * the alert map screen, checks that screen's marker and info window, and finally opens the list
 * for a vehicle with no alerts, expecting a toast and no rows. The second test runs the screen
 * inside AppTestSupport.whileServerAnswers with 0 and checks the progress dialog is not left
 * showing.
 */
package com.zenvaria.onestopgps.fragment_menu.sub_menu_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.zenvaria.onestopgps.AppTestSupport;
import com.zenvaria.onestopgps.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;


@RunWith(RobolectricTestRunner.class)
public class ListAlarmVehicleTest {

    @Before
    public void setUp() {
        AppTestSupport.freshApp();
        AppTestSupport.loggedInWithData();
    }

    /**
     * The plate extra is what each row and the map's info window are expected to show.
     */
    private static ListAlarmVehicle open(String imei) {
        Intent intent = new Intent().putExtra("imei", imei).putExtra("plate", "B 4567 MNB");
        return Robolectric.buildActivity(ListAlarmVehicle.class, intent).setup().get();
    }

    /**
     * Reads a TextView child of a row or info window by id. A ClassCastException here means the id
     * no longer names a TextView.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theAlertsAreListedAndARowShowsItsPlaceWithTitleAndStatusOnTheMap() {
        ListAlarmVehicle screen = open("359710040000013");
        // Waits for the first row, because rows appear only after the server answers. The count is
        // then checked once, so rows arriving later would make this check flaky.
        AppTestSupport.waitFor(() -> screen.listAlert.getChildCount() > 0);
        // two alerts today and one five days ago; the one of a week ago is left out
        assertEquals(3, screen.listAlert.getChildCount());
        // Row index 2 is the last of the three. Its plate comes from the intent and its terminal
        // from the opened IMEI.
        View row = screen.listAlert.getChildAt(2);
        assertEquals("B 4567 MNB", text(row, R.id.listPlate));
        assertEquals("359710040000013", text(row, R.id.listTerminal));
        assertEquals("Alarm", text(row, R.id.listStatus));

        // Clicking the row's container starts the map screen. The started intent is fed straight
        // back into Robolectric, so the map screen reads exactly the extras the row passed.
        row.findViewById(R.id.linearList).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailAlertVehicle.class.getName(), detail.getComponent().getClassName());
        DetailAlertVehicle map = Robolectric.buildActivity(DetailAlertVehicle.class, detail).setup().get();
        // Idles the main looper so the map-ready callback runs and places the marker before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Marker marker = map.mMap.getMarkers().get(0);
        assertEquals(new LatLng(-6.2395, 106.8565), marker.getPosition());
        // tapMarker returns the inflated info window, so its title and status can be read the same
        // way as a row.
        View info = map.mMap.tapMarker(marker);
        assertEquals("B 4567 MNB", text(info, R.id.info_window_title));
        assertEquals("Alarm", text(info, R.id.textStatus));

        // For an IMEI with no alerts, the test waits for the toast rather than for rows, since no
        // row is ever added.
        ListAlarmVehicle empty = open("359710040000022");
        AppTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Tidak Ada data alert", ShadowToast.getTextOfLatestToast());
        assertEquals(0, empty.listAlert.getChildCount());
    }

    @Test
    public void whenTheServerCannotBeReachedTheSpinnerGoes() {
        AtomicReference<ListAlarmVehicle> screen = new AtomicReference<>();
        // The AtomicReference carries the activity out of the lambda, because a lambda can only
        // hand a value back through an effectively final holder.
        AppTestSupport.whileServerAnswers(0, () -> {
            screen.set(open("359710040000013"));
            AppTestSupport.waitForAnswers();
        });
        // Once all answers have been waited for, the progress dialog must be dismissed even though
        // no data came back.
        assertFalse(screen.get().progress.isShowing());
    }
}
