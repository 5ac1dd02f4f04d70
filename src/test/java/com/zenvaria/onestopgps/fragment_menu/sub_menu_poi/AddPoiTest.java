/*
 * Robolectric tests of the add-POI screen. open builds it, idles the main looper so the map is
 * ready, and reads the private map field by reflection. drag sets the seek bar and fires its
 * stop-tracking callback by hand, because setProgress alone does not end a touch. One test starts
 * with no MyServiceLocation position, expects a toast, then saves a named POI at the map centre
 * and checks the new row and the return to the main menu. The other starts from a position and
 * checks the 50 m default, how seek steps map to metres with a 500 m cap, and that one marker and
 * one circle follow the camera.
 */
package com.zenvaria.onestopgps.fragment_menu.sub_menu_poi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.zenvaria.onestopgps.AppTestSupport;
import com.zenvaria.onestopgps.MenuUtama;
import com.zenvaria.onestopgps.database.DatabaseHelper;
import com.zenvaria.onestopgps.service.MyServiceLocation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AddPoiTest {

    /**
     * Set by open and read by each test afterwards.
     */
    AddPoi add;
    GoogleMap map;

    @Before
    public void setUp() {
        AppTestSupport.freshApp();
        AppTestSupport.loggedInWithData();
    }

    private void open() {
        add = Robolectric.buildActivity(AddPoi.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // mMap is read by reflection, so this name must match the activity's field.
        map = ReflectionHelpers.getField(add, "mMap");
    }

    private void drag(int steps) {
        add.textSeekBar.setProgress(steps);
        shadowOf(add.textSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(add.textSeekBar);
    }

    @Test
    public void withoutAFixSaysLocationNullThenSavesThePoiAtTheMapCentre() {
        open();
        // With no position set, the screen toasts right after opening.
        assertEquals("Location null", ShadowToast.getTextOfLatestToast());

        add.editReaname.setText("Pool Baru");
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(-6.25, 106.85)));
        // Three steps are saved as 150 m below: three times 50.
        drag(3);
        add.buttonSave.performClick();
        // Waits for the poi table to reach three rows, this new one included.
        AppTestSupport.waitFor(() -> AppTestSupport.count("poi") == 3);

        DatabaseHelper databaseHelper = AppTestSupport.database();
        Cursor poi = databaseHelper.getPoiByName("Pool Baru");
        poi.moveToFirst();
        // The row takes the camera target set above.
        assertEquals(-6.25, poi.getDouble(poi.getColumnIndex("latitude")), 1e-9);
        assertEquals(106.85, poi.getDouble(poi.getColumnIndex("longitude")), 1e-9);
        assertEquals("150", poi.getString(poi.getColumnIndex("radius")));
        databaseHelper.close();
        // After saving, the screen starts the main menu.
        assertEquals(MenuUtama.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRadiusIs50mASeekStepUpTo500mAndThePoiFollowsTheMapCentreFromTheFix() {
        // Set before open so the camera is centred on this position when the map comes up.
        MyServiceLocation.latitudeSend = "-6.2";
        MyServiceLocation.longitudeSend = "106.8";
        open();
        assertEquals(new LatLng(-6.2, 106.8), map.getCameraPosition().target);
        // Before any drag, the radius is 50 and the POI sits on the starting position.
        assertEquals("-6.2 106.8 50", add.latiPoi + " " + add.longiPOi + " " + add.jumRadiu);

        // Four steps give 200 m: four times 50.
        drag(4);
        assertEquals("200 m", add.textradius.getText().toString());
        // Two camera moves in a row must still leave a single marker and a single circle, both on
        // the last target, so each move replaces rather than adds.
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(-6.21, 106.81)));
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(-6.22, 106.82)));
        assertEquals(1, map.getMarkers().size());
        assertEquals(new LatLng(-6.22, 106.82), map.getMarkers().get(0).getPosition());
        assertEquals(1, map.getCircles().size());
        assertEquals(new LatLng(-6.22, 106.82), map.getCircles().get(0).getCenter());
        assertEquals(200, map.getCircles().get(0).getRadius(), 0);

        // Twelve steps would be 600 m at 50 per step, but the label and circle stop at 500.
        drag(12);
        assertEquals("500 m", add.textradius.getText().toString());
        assertEquals(500, map.getCircles().get(0).getRadius(), 0);
        assertEquals("-6.22 106.82 500", add.latiPoi + " " + add.longiPOi + " " + add.jumRadiu);
    }
}
