/*
 * Opens the POI map tab over seeded data and checks that the fragment's map holds one circle and
 * one marker for each of the two stored points of interest. Circles and markers come out in the
 * same order, each marker placed at its circle's centre and titled with the point's name. Each
 * circle's radius, in metres as the Maps API uses, comes straight from the stored radius.
 */
package com.zenvaria.onestopgps.fragment_menu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.zenvaria.onestopgps.AppTestSupport;
import com.zenvaria.onestopgps.MenuUtama;
import com.zenvaria.onestopgps.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FragmentAddPoiTest {

    @Before
    public void setUp() {
        AppTestSupport.freshApp();
        AppTestSupport.loggedInWithData();
    }

    @Test
    public void drawsEveryStoredPoiAsACircleOfItsRadiusAndANamedMarker() {
        MenuUtama menu = Robolectric.buildActivity(MenuUtama.class).setup().get();
        menu.findViewById(R.id.tabPoiMap).performClick();
        // Idling the main looper lets the tab's fragment transaction run before the fragment is
        // looked up in the content frame.
        shadowOf(Looper.getMainLooper()).idle();
        FragmentAddPoi poiMap = (FragmentAddPoi) menu.getFragmentManager().findFragmentById(R.id.frameContent);

        List<Circle> circles = poiMap.mMap.getCircles();
        List<Marker> markers = poiMap.mMap.getMarkers();
        assertEquals(2, circles.size());
        assertEquals(2, markers.size());
        LatLng kantor = new LatLng(-6.1944, 106.8229);
        LatLng gudang = new LatLng(-6.1875, 106.9355);
        assertEquals(kantor, circles.get(0).getCenter());
        // A delta of zero demands the exact stored radius, so no rounding or unit change may
        // happen on the way to the map.
        assertEquals(200, circles.get(0).getRadius(), 0);
        assertEquals(gudang, circles.get(1).getCenter());
        assertEquals(500, circles.get(1).getRadius(), 0);
        assertEquals(kantor, markers.get(0).getPosition());
        assertEquals("Kantor Pusat", markers.get(0).getTitle());
        assertEquals(gudang, markers.get(1).getPosition());
        assertEquals("Gudang Cakung", markers.get(1).getTitle());
    }
}
