/*
 * Robolectric tests of the main menu activity. Each test starts from a fresh app state and logs a
 * user in with vehicles and POIs already loaded through ServiceData. It then builds MenuUtama and
 * inspects the services it started, the fragment shown in the content frame and the markers on the
 * home map. The helper current reads the fragment in frameContent. The helper map gets that
 * fragment's GoogleMap by idling the main looper until getMapAsync answers.
 */
package com.zenvaria.onestopgps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.zenvaria.onestopgps.device.StateDevice;
import com.zenvaria.onestopgps.fragment_menu.FragmentAccount;
import com.zenvaria.onestopgps.fragment_menu.FragmentAddPoi;
import com.zenvaria.onestopgps.fragment_menu.FragmentCustomer;
import com.zenvaria.onestopgps.fragment_menu.FragmentHome;
import com.zenvaria.onestopgps.fragment_menu.FragmentList;
import com.zenvaria.onestopgps.fragment_menu.FragmentListPoi;
import com.zenvaria.onestopgps.service.MyServiceLocation;
import com.zenvaria.onestopgps.service.ServiceData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MenuUtamaTest {

    @Before
    public void setUp() {
        // freshApp resets static state that would otherwise carry over between tests in the same
        // JVM, such as ServiceData's flag and IMEI list.
        AppTestSupport.freshApp();
    }

    @Test
    public void startsTheServicesShowsHomeFirstAndSwitchesAmongTheSixScreens() {
        AppTestSupport.loggedInWithData();
        // setup() takes the activity through create, start and resume before any assertion.
        MenuUtama menu = Robolectric.buildActivity(MenuUtama.class).setup().get();

        // Started services are queued in start order, so these two calls check that ServiceData
        // starts before MyServiceLocation.
        assertEquals(ServiceData.class.getName(), shadowOf(menu).getNextStartedService().getComponent().getClassName());
        assertEquals(MyServiceLocation.class.getName(), shadowOf(menu).getNextStartedService().getComponent().getClassName());
        assertEquals(menu.getResources().getDisplayMetrics().densityDpi, StateDevice.getDpi());
        assertTrue(current(menu) instanceof FragmentHome);

        int[] tabs = {R.id.tabList, R.id.tabPoi, R.id.tabPoiMap, R.id.tabAccount, R.id.tabCustomer, R.id.tabHome};
        Class<?>[] screens = {FragmentList.class, FragmentListPoi.class, FragmentAddPoi.class, FragmentAccount.class,
                FragmentCustomer.class, FragmentHome.class};
        // tabs and screens are parallel arrays: clicking tabs[i] must show screens[i]. Ending on
        // tabHome checks the menu can return to its first screen.
        for (int i = 0; i < tabs.length; i++) {
            menu.findViewById(tabs[i]).performClick();
            // Fragment transactions commit on the main looper, so it is idled before the frame is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screens[i].getSimpleName(), screens[i].isInstance(current(menu)));
        }
    }

    @Test
    public void asksForTheLocationPermissionWhenItIsMissingAndAfterTheGrantShowsTheVehiclesAndLocates() {
        AppTestSupport.loggedInWithData();
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // The denial comes after loggedInWithData, which granted both permissions, so the activity
        // finds them missing at start.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(permissions);
        MenuUtama menu = Robolectric.buildActivity(MenuUtama.class).setup().get();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(menu).getLastRequestedPermission().requestedPermissions[0]);
        // Advances the looper clock three seconds so delayed work can run before checking that the
        // map is still empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, map(menu).getMarkers().size());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        // The result callback is called directly, with request code 1 and both permissions
        // granted, as the system would after the user accepts.
        menu.onRequestPermissionsResult(1, permissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        map(menu).moveCamera(CameraUpdateFactory.zoomTo(16));
        // Three markers match the three vehicles the fleet API reports for this user.
        assertEquals(3, map(menu).getMarkers().size());
        // Two earlier service starts are discarded so that the next one checked is the start that
        // follows the grant.
        shadowOf(menu).getNextStartedService();
        shadowOf(menu).getNextStartedService();
        assertEquals(MyServiceLocation.class.getName(), shadowOf(menu).getNextStartedService().getComponent().getClassName());
    }

    /** The Google map of the home screen shown now. */
    private static GoogleMap map(MenuUtama menu) {
        // A one-element array lets the lambda store the map. It is filled only when the looper is
        // idled, so map[0] stays null if getMapAsync has not answered by then.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) current(menu).getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    private static Fragment current(MenuUtama menu) {
        return menu.getFragmentManager().findFragmentById(R.id.frameContent);
    }
}
