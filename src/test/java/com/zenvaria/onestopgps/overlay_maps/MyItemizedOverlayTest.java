/*
 * Exercises the vehicle overlay on the map under Robolectric. Each test builds the MenuUtama
 * activity, takes the MyItemizedOverlay from its MapView and taps a vehicle. It then checks the
 * popup dialog, the Polyline overlays added to the map and the latest toast. tapAndChoose taps an
 * item, lets the main looper run until idle, and only then sets the spinner on the dialog it
 * finds, so the dialog has to be up before a range is chosen. Track lines and toasts come later
 * than the tap, so both tests poll with AppTestSupport.waitFor instead of asserting at once.
 */
package com.zenvaria.onestopgps.overlay_maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenvaria.onestopgps.AppTestSupport;
import com.zenvaria.onestopgps.MenuUtama;
import com.zenvaria.onestopgps.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Polyline;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyItemizedOverlayTest {

    @Before
    public void setUp() {
        AppTestSupport.freshApp();
        AppTestSupport.loggedInWithData();
    }

    /**
     * Returns the most recently shown dialog after the tap. The second argument of setSelection,
     * false, asks for no animation, and range is a spinner position counted from 0.
     */
    private static Dialog tapAndChoose(MyItemizedOverlay overlay, int index, int range) {
        overlay.onTap(index);
        // Runs what the tap posted to the main thread, so that getLatestDialog sees the dialog
        // this tap opened rather than an older one or null.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.spinnerTrackreplay)).setSelection(range, false);
        return dialog;
    }

    /**
     * Takes the first overlay of type MyItemizedOverlay. get() throws NoSuchElementException when
     * the map has none, so a missing overlay fails the test here.
     */
    private static MyItemizedOverlay overlayOf(MapView mapView) {
        return (MyItemizedOverlay) mapView.getOverlays().stream()
                .filter(o -> o instanceof MyItemizedOverlay).findFirst().get();
    }

    @Test
    public void aTappedVehicleShowsItsDetailsAndItsLast24HoursAsAPolylineOrDirectionKosong() {
        MenuUtama menu = Robolectric.buildActivity(MenuUtama.class).setup().get();
        MapView mapView = menu.findViewById(R.id.mapview);
        MyItemizedOverlay overlay = overlayOf(mapView);
        // The overlay must hold one item per row in the vehicle table, which lets indexes 0 and
        // size() - 1 below reach the first and the last vehicle.
        assertEquals(AppTestSupport.count("vehicle"), overlay.size());

        // the most recent vehicle comes first; "24 hour ago" is the spinner's sixth choice
        Dialog dialog = tapAndChoose(overlay, 0, 5);
        // Each detail field shows its value after a leading colon and space, for example ":
        // Running" and ": 38 Km/h".
        assertEquals("B 1234 TJA", ((TextView) dialog.findViewById(R.id.map_popup_header)).getText().toString());
        assertEquals(": 359710040000011", ((TextView) dialog.findViewById(R.id.imeiVehicle)).getText().toString());
        assertEquals(": Running", ((TextView) dialog.findViewById(R.id.status_vehicle)).getText().toString());
        assertEquals(": 38 Km/h", ((TextView) dialog.findViewById(R.id.speed_vehicle)).getText().toString());
        // The track is loaded after the dialog appears, so the test polls until a Polyline is
        // among the overlays before it reads the points.
        AppTestSupport.waitFor(() -> mapView.getOverlays().stream().anyMatch(o -> o instanceof Polyline));
        List<GeoPoint> track = ((Polyline) mapView.getOverlays().stream()
                .filter(o -> o instanceof Polyline).findFirst().get()).getPoints();
        // This vehicle has eight points in the 24-hour range. Index 0 is the first point and index
        // 7 the last, and each is compared within a tolerance of 1e-9.
        assertEquals(8, track.size());
        assertEquals(-6.1754, track.get(0).getLatitude(), 1e-9);
        assertEquals(106.834, track.get(7).getLongitude(), 1e-9);

        // the last vehicle, B 9123 UIO, has not reported for more than an hour
        Dialog empty = tapAndChoose(overlay, overlay.size() - 1, 1);
        assertEquals("B 9123 UIO", ((TextView) empty.findViewById(R.id.map_popup_header)).getText().toString());
        // An empty track shows the toast "Direction Kosong" instead of drawing a line.
        AppTestSupport.waitFor(() -> "Direction Kosong".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one Polyline must remain: the empty answer adds none, and the line from the
        // first tap stays on the map.
        assertEquals(1, mapView.getOverlays().stream().filter(o -> o instanceof Polyline).count());
    }

    @Test
    public void whenTheWebserviceCannotBeReachedTheProgressGoesAndTheUserIsTold() {
        MenuUtama menu = Robolectric.buildActivity(MenuUtama.class).setup().get();
        MyItemizedOverlay overlay = overlayOf(menu.findViewById(R.id.mapview));
        // The tap and the wait for the "Failed get Data" toast both run inside
        // whileServerAnswers(0, ...), which is the unreachable-webservice case named by the test.
        AppTestSupport.whileServerAnswers(0, () -> {
            tapAndChoose(overlay, 0, 5);
            AppTestSupport.waitFor(() -> "Failed get Data".equals(ShadowToast.getTextOfLatestToast()));
        });
        // The latest dialog, which the test name calls the progress, must be closed once the
        // failure has been reported.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
