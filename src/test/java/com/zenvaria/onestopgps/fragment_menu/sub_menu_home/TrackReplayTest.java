/*
 * Robolectric test of the track replay screen; open starts it for an IMEI and idles the main
 * looper so the map is ready. For a vehicle with a seeded track, it checks the polyline's points
 * and that the single marker starts on the first point. It then checks the marker steps along the
 * points as fake time passes, with the speed label and rotation following each point. Finally it
 * opens a vehicle with no track and expects a toast and an empty map.
 */
package com.zenvaria.onestopgps.fragment_menu.sub_menu_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.zenvaria.onestopgps.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrackReplayTest {

    @Before
    public void setUp() {
        AppTestSupport.freshApp();
        AppTestSupport.loggedInWithData();
    }

    private static TrackReplay open(String imei) {
        TrackReplay screen = Robolectric.buildActivity(TrackReplay.class, new Intent().putExtra("imei", imei)).setup().get();
        // Idles once so the map callback runs. The track arrives later, so callers still have to
        // wait for the marker.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void theLast24HoursAreDrawnAndReplayedPointByPointAndAnEmptyTrackIsToldSo() {
        TrackReplay screen = open("359710040000011");
        // screen.marker stays null until the track is drawn, which makes it the signal to wait on.
        AppTestSupport.waitFor(() -> screen.marker != null);
        assertEquals("B 1234 TJA", screen.plateVehicle.getText().toString());
        List<LatLng> track = screen.mMap.getPolylines().get(0).getPoints();
        // Eight points run from the first seeded position to the last, and the marker visits them
        // in this order.
        assertEquals(8, track.size());
        assertEquals(new LatLng(-6.1754, 106.8272), track.get(0));
        assertEquals(new LatLng(-6.2006, 106.834), track.get(7));
        Marker car = screen.mMap.getMarkers().get(0);
        assertEquals(track.get(0), car.getPosition());
        assertEquals("0 km/h", screen.textSpeed.getText().toString());

        // Four seconds of fake time bring the marker from index 0 to index 4, one point per
        // second. The speed label and rotation are those of that point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(track.get(4), car.getPosition());
        assertEquals("92 km/h", screen.textSpeed.getText().toString());
        // The rotation is compared exactly, so it must come out as a whole 210 degrees.
        assertEquals(210f, car.getRotation(), 0f);
        // At one point per second, ten more seconds would run past the end. Instead the marker
        // rests on the last point and no second marker is added.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(track.get(7), car.getPosition());
        assertEquals("38 km/h", screen.textSpeed.getText().toString());
        assertEquals(1, screen.mMap.getMarkers().size());

        // For an IMEI with no points, the test waits for the toast, and neither a polyline nor a
        // marker may be drawn.
        TrackReplay empty = open("359710040000022");
        AppTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No track in the last 24 hours", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.mMap.getPolylines().isEmpty());
        assertTrue(empty.mMap.getMarkers().isEmpty());
    }
}
