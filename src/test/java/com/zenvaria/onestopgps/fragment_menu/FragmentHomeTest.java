/*
 * Runs the map home screen of MenuUtama, the fragment shown in the content frame right after
 * setup. setUp idles the main looper for three seconds so the map and its first camera move are
 * finished before any test reads markers. The tests cover marker clustering and the pop-up opened
 * by tapping a vehicle, the periodic redraw and the refresh button that reloads positions into the
 * database, and the dialog and toggle that set map type and traffic. The helpers find a marker by
 * its plate title and read the next started screen with its imei extra.
 */
package com.zenvaria.onestopgps.fragment_menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.zenvaria.onestopgps.AppTestSupport;
import com.zenvaria.onestopgps.MenuUtama;
import com.zenvaria.onestopgps.R;
import com.zenvaria.onestopgps.database.DatabaseHelper;
import com.zenvaria.onestopgps.fragment_menu.sub_menu_home.DetailVehicle;
import com.zenvaria.onestopgps.fragment_menu.sub_menu_home.ListAlarmVehicle;
import com.zenvaria.onestopgps.fragment_menu.sub_menu_home.TrackMonitoring;
import com.zenvaria.onestopgps.fragment_menu.sub_menu_home.TrackReplay;
import com.zenvaria.onestopgps.service.MyServiceLocation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FragmentHomeTest {

    /**
     * Imei of the seeded vehicle with plate B 1234 TJA, the one in Running state; every screen
     * opened from its pop-up must carry this imei.
     */
    static final String RUNNING_IMEI = "359710040000011";

    MenuUtama menu;
    FragmentHome home;

    @Before
    public void setUp() {
        AppTestSupport.freshApp();
        AppTestSupport.loggedInWithData();
        menu = Robolectric.buildActivity(MenuUtama.class).setup().get();
        home = (FragmentHome) menu.getFragmentManager().findFragmentById(R.id.frameContent);
        // the map is ready and its opening camera animation has ended
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /**
     * Matches on the marker title and fails the test outright, rather than returning null, so a
     * missing plate is reported by name.
     */
    private Marker vehicleMarker(String plate) {
        for (Marker marker : home.mMap.getMarkers()) {
            if (plate.equals(marker.getTitle())) {
                return marker;
            }
        }
        throw new AssertionError("no marker for " + plate);
    }

    private String startedActivity() {
        Intent intent = shadowOf(menu).getNextStartedActivity();
        // Joining class name and imei lets one string comparison check both the screen and the
        // vehicle it was opened for.
        return intent.getComponent().getClassName() + " " + intent.getStringExtra("imei");
    }

    @Test
    public void vehiclesAreClusteredAndATappedMarkerShowsItsPopUpWhoseButtonsOpenTheVehicleScreens() {
        // at the opening zoom the three vehicles lie close together: one cluster marker
        assertEquals(1, home.mMap.getMarkers().size());
        // At zoom 16 the single cluster splits into one marker per vehicle.
        home.mMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        assertEquals(3, home.mMap.getMarkers().size());

        // The tap returns nothing here; what counts is that the pop-up fills with the tapped
        // vehicle's plate, address, engine state and speed, and that the camera zooms in to 20.
        assertEquals(null, home.mMap.tapMarker(vehicleMarker("B 1234 TJA")));
        assertEquals(View.VISIBLE, home.linearPopUp.getVisibility());
        assertEquals("B 1234 TJA", home.textPlate.getText().toString());
        assertEquals("Jl. Cikini Raya, Menteng, Jakarta Pusat", home.textAddress.getText().toString());
        assertEquals("Engine ON", home.textengine.getText().toString());
        assertEquals("38Km/h", home.textSpeed.getText().toString());
        assertEquals(20f, home.mMap.getCameraPosition().zoom, 0f);

        home.linearTrack.performClick();
        assertEquals(TrackMonitoring.class.getName() + " " + RUNNING_IMEI, startedActivity());
        home.linearPlayBack.performClick();
        assertEquals(TrackReplay.class.getName() + " " + RUNNING_IMEI, startedActivity());
        home.linearAler.performClick();
        assertEquals(ListAlarmVehicle.class.getName() + " " + RUNNING_IMEI, startedActivity());
        home.linearDetail.performClick();
        assertEquals(DetailVehicle.class.getName() + " " + RUNNING_IMEI, startedActivity());

        // Navigation needs the phone's own position: while MyServiceLocation.latitudeSend has no
        // value a toast shows, and once it is set an ACTION_VIEW opens a maps URL starting with
        // the vehicle's coordinates.
        home.linearNavigasi.performClick();
        assertEquals("Your location not found", ShadowToast.getTextOfLatestToast());
        MyServiceLocation.latitudeSend = "-6.2";
        home.linearNavigasi.performClick();
        Intent navigation = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        assertTrue(navigation.getDataString().startsWith("http://maps.google.com/maps?q=loc:-6.2006,106.834"));
    }

    @Test
    public void theCountdownRedrawsAndTheRefreshButtonTakesTheLatestPositions() {
        home.mMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        Marker before = vehicleMarker("B 1234 TJA");
        // 1300 times 61 is 79,300 ms of looper time, long enough for the countdown to redraw; the
        // old marker object is gone while the count stays at three, so markers are rebuilt rather
        // than moved.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300 * 61));
        assertFalse(home.mMap.getMarkers().contains(before));
        assertEquals(3, home.mMap.getMarkers().size());

        DatabaseHelper databaseHelper = AppTestSupport.database();
        // Stale values are written first, so only a refresh that fetched fresh data can turn the
        // row back into Running at 38 and move the marker to -6.2006.
        databaseHelper.updateDataVehicle(RUNNING_IMEI, "1", "2000-01-01 00:00:00", "false", "106.0", "-6.0", "0", "0", "Stop", "0", "old", "");
        databaseHelper.close();
        home.linearBUttonRefresh.performClick();
        // The loading view is hidden once the refresh has finished, so its visibility is what the
        // test waits on.
        AppTestSupport.waitFor(() -> home.linearLoading.getVisibility() == View.GONE);
        databaseHelper = AppTestSupport.database();
        Cursor vehicle = databaseHelper.getVehicleByTerminal(RUNNING_IMEI);
        vehicle.moveToFirst();
        assertEquals("Running", vehicle.getString(vehicle.getColumnIndex("statusCar")));
        assertEquals("38", vehicle.getString(vehicle.getColumnIndex("speed")));
        databaseHelper.close();
        assertEquals(-6.2006, vehicleMarker("B 1234 TJA").getPosition().latitude, 1e-9);
    }

    @Test
    public void theMapTypeDialogAndTheTrafficToggleSetTheMap() {
        home.linearChangeMaps.performClick();
        // Choosing a type applies it and closes the dialog, so the dialog has to be opened again
        // for the second choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.linearSatelite).performClick();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, home.mMap.getMapType());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        home.linearChangeMaps.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.linearHybrid).performClick();
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, home.mMap.getMapType());

        // Each click flips the traffic layer, which starts off.
        home.linearChangeTraffic.performClick();
        assertTrue(home.mMap.isTrafficEnabled());
        home.linearChangeTraffic.performClick();
        assertFalse(home.mMap.isTrafficEnabled());
    }
}
