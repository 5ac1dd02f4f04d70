/*
 * Robolectric test of the per-vehicle menu, opened with IMEI, plate, SIM and coordinates as
 * extras. It checks that the call and command items are hidden, and that each of five items starts
 * its vehicle screen with the IMEI (plus the plate for the last three). Navigation first toasts
 * when MyServiceLocation has no latitude, then opens a map view URL for the vehicle's coordinates
 * once one is set. Close finishes the menu.
 */
package com.zenvaria.onestopgps.fragment_menu.sub_menu_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zenvaria.onestopgps.AppTestSupport;
import com.zenvaria.onestopgps.fragment_menu.sub_menu_home.DetailVehicle;
import com.zenvaria.onestopgps.fragment_menu.sub_menu_home.ListAlarmVehicle;
import com.zenvaria.onestopgps.fragment_menu.sub_menu_home.ReportVehicle;
import com.zenvaria.onestopgps.fragment_menu.sub_menu_home.TrackMonitoring;
import com.zenvaria.onestopgps.fragment_menu.sub_menu_home.TrackReplay;
import com.zenvaria.onestopgps.service.MyServiceLocation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreMenuListVehicleTest {

    @Before
    public void setUp() {
        // No logged-in data is seeded here, because every value the menu uses is passed as an
        // extra.
        AppTestSupport.freshApp();
    }

    @Test
    public void itsItemsOpenTheVehicleScreensAndNavigationWantsALocationFix() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MoreMenuListVehicle.class)
                .putExtra("imei", "359710040000011").putExtra("plate", "B 1234 TJA").putExtra("sim", "081234560011")
                .putExtra("longi", "106.834").putExtra("lati", "-6.2006");
        MoreMenuListVehicle more = Robolectric.buildActivity(MoreMenuListVehicle.class, start).setup().get();
        assertEquals(View.GONE, more.more_call.getVisibility());
        assertEquals(View.GONE, more.more_command.getVisibility());

        // The two arrays are parallel: item i must start screen i, so reordering one without the
        // other breaks the loop.
        View[] items = {more.more_monitor, more.more_playback, more.more_detail, more.more_Alert, more.more_report};
        Class<?>[] screens = {TrackMonitoring.class, TrackReplay.class, DetailVehicle.class, ListAlarmVehicle.class,
                ReportVehicle.class};
        for (int i = 0; i < items.length; i++) {
            items[i].performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent its own click started.
            Intent next = shadowOf(more).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals("359710040000011", next.getStringExtra("imei"));
            // Only indexes 2 to 4 (detail, alert list and report) are checked for the plate extra.
            // The monitor and replay intents are checked for the IMEI alone.
            if (i >= 2) {
                assertEquals("B 1234 TJA", next.getStringExtra("plate"));
            }
        }

        more.more_Navigation.performClick();
        // The first tap runs before latitudeSend is set, so it toasts instead of starting an
        // activity.
        assertEquals("Your location not found", ShadowToast.getTextOfLatestToast());
        // Setting latitudeSend alone is enough for the second tap to start navigation;
        // longitudeSend is left as it was.
        MyServiceLocation.latitudeSend = "-6.19";
        more.more_Navigation.performClick();
        Intent navigation = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        // The URL carries the lati and longi extras in that order. startsWith allows any further
        // query text after them.
        assertTrue(navigation.getDataString().startsWith("http://maps.google.com/maps?q=loc:-6.2006,106.834"));

        more.linearClose.performClick();
        assertTrue(more.isFinishing());
    }
}
