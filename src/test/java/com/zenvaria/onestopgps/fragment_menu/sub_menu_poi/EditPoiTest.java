/*
 * Robolectric tests of the POI edit screen, opened with a POI id extra, with the private map field
 * read by reflection. They check that the stored name and position load, and that a new name, map
 * centre and seek-bar radius are written back to the same row without adding rows, followed by a
 * move to the main menu. They also check that a name-only save keeps the stored radius and that a
 * radius picked right after opening is drawn once the looper has run. Finally, without location
 * permission the screen asks for it and loads the POI once the grant arrives.
 */
package com.zenvaria.onestopgps.fragment_menu.sub_menu_poi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.zenvaria.onestopgps.AppTestSupport;
import com.zenvaria.onestopgps.MenuUtama;
import com.zenvaria.onestopgps.database.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EditPoiTest {

    @Before
    public void setUp() {
        AppTestSupport.freshApp();
        AppTestSupport.loggedInWithData();
    }

    @Test
    public void showsThePoiAndSavesItsNewNamePlaceAndRadius() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPoi.class).putExtra("id", "1");
        EditPoi edit = Robolectric.buildActivity(EditPoi.class, intent).setup().get();
        // Idles so the map callback has centred the camera on the stored position before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        GoogleMap map = ReflectionHelpers.getField(edit, "mMap");
        assertEquals("Kantor Pusat", edit.editReaname.getText().toString());
        assertEquals(new LatLng(-6.1944, 106.8229), map.getCameraPosition().target);

        edit.editReaname.setText("Kantor Pusat Baru");
        // The save takes this camera target as the new position.
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(-6.19, 106.82)));
        // Six steps at 50 m each give 300 m. The stop-tracking callback is fired by hand because
        // setProgress alone does not end a touch.
        edit.textSeekBar.setProgress(6);
        shadowOf(edit.textSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(edit.textSeekBar);
        assertEquals(300, map.getCircles().get(0).getRadius(), 0);
        edit.buttonSave.performClick();
        // peekNextStartedActivity leaves the intent queued, so it can still be taken and checked
        // right after the wait.
        AppTestSupport.waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);

        assertEquals(MenuUtama.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        DatabaseHelper databaseHelper = AppTestSupport.database();
        Cursor poi = databaseHelper.getPoiById("1");
        poi.moveToFirst();
        assertEquals("Kantor Pusat Baru", poi.getString(poi.getColumnIndex("poi_name")));
        assertEquals(-6.19, poi.getDouble(poi.getColumnIndex("latitude")), 1e-9);
        assertEquals(106.82, poi.getDouble(poi.getColumnIndex("longitude")), 1e-9);
        assertEquals("300", poi.getString(poi.getColumnIndex("radius")));
        // The POI count staying at two shows the save updated row 1 in place.
        assertEquals(2, databaseHelper.getAllPoi().getCount());
        databaseHelper.close();
    }

    @Test
    public void keepsThePoisRadiusWhenOnlyItsNameChanges() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPoi.class).putExtra("id", "2");
        EditPoi edit = Robolectric.buildActivity(EditPoi.class, intent).setup().get();
        // Idles for three seconds of fake time so timed work on the looper has run before the
        // circle is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        GoogleMap map = ReflectionHelpers.getField(edit, "mMap");
        assertEquals(500, map.getCircles().get(0).getRadius(), 0);

        edit.editReaname.setText("Gudang Timur");
        // No seek-bar or camera change happens before this save, and the row must still hold 500
        // afterwards.
        edit.buttonSave.performClick();
        AppTestSupport.waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        DatabaseHelper databaseHelper = AppTestSupport.database();
        Cursor poi = databaseHelper.getPoiByName("Gudang Timur");
        poi.moveToFirst();
        assertEquals("500", poi.getString(poi.getColumnIndex("radius")));
        databaseHelper.close();
    }

    @Test
    public void theRadiusSetBeforeTheMapHasMovedIsDrawnOnceItMoves() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPoi.class).putExtra("id", "2");
        EditPoi edit = Robolectric.buildActivity(EditPoi.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The seek bar is changed right after opening, before the three-second idle below. The
        // circle must still come out at 100 m (two steps of 50) once the looper has run.
        edit.textSeekBar.setProgress(2);
        shadowOf(edit.textSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(edit.textSeekBar);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        GoogleMap map = ReflectionHelpers.getField(edit, "mMap");
        assertEquals(100, map.getCircles().get(0).getRadius(), 0);
    }

    @Test
    public void withoutTheLocationGrantItAsksForItAndShowsThePoiOnceGranted() {
        // Both location permissions are denied before the activity is built, so its permission
        // check fails during setup.
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(location);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPoi.class).putExtra("id", "1");
        EditPoi edit = Robolectric.buildActivity(EditPoi.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The first permission in the request must be fine location.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(edit).getLastRequestedPermission().requestedPermissions[0]);

        // Robolectric shows no dialog, so the grant is made on the application and the result
        // callback is invoked directly with request code 1. The name is checked straight after,
        // with no idle, so the POI loads within that call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(location);
        edit.onRequestPermissionsResult(1, location, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("Kantor Pusat", edit.editReaname.getText().toString());
    }
}
