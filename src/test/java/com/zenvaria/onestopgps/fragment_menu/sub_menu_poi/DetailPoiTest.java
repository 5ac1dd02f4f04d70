/*
 * Robolectric test of the POI detail screen. It opens POI id 2 from the seeded data and idles the
 * main looper so the map callback runs. It then checks the map holds exactly one circle and one
 * marker on the POI's position, with its 500 m radius, the marker title and snippet, and a camera
 * centred on it at zoom 17.
 */
package com.zenvaria.onestopgps.fragment_menu.sub_menu_poi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.zenvaria.onestopgps.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DetailPoiTest {

    @Before
    public void setUp() {
        AppTestSupport.freshApp();
        AppTestSupport.loggedInWithData();
    }

    @Test
    public void showsThePoisCircleAndMarkerAndCentresTheMapOnIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailPoi.class).putExtra("id", "2");
        DetailPoi detail = Robolectric.buildActivity(DetailPoi.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GoogleMap map = detail.mMap;
        // Expected position of POI id 2. The circle, marker and camera must all match it exactly,
        // since LatLng equality has no tolerance.
        LatLng gudang = new LatLng(-6.1875, 106.9355);

        assertEquals(1, map.getCircles().size());
        Circle circle = map.getCircles().get(0);
        assertEquals(gudang, circle.getCenter());
        assertEquals(500, circle.getRadius(), 0);
        assertEquals(1, map.getMarkers().size());
        Marker marker = map.getMarkers().get(0);
        assertEquals(gudang, marker.getPosition());
        // Title and snippet are joined with a space so one check covers both; the snippet is the
        // radius with a metre unit.
        assertEquals("Gudang Cakung 500 m", marker.getTitle() + " " + marker.getSnippet());
        assertEquals(gudang, map.getCameraPosition().target);
        assertEquals(17f, map.getCameraPosition().zoom, 0f);
    }
}
