/*
 * Checks three static helpers of StateDevice under Robolectric: the internet check follows the
 * shadowed active network, building an instance stores the density that the static getDpi later
 * returns, and md5 turns a string into lowercase hex.
 */
package com.zenvaria.onestopgps.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class StateDeviceTest {

    @Test
    public void reportsTheConnectionTheDensityAndTheMd5OfAText() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric's default active network is connected, so the check passes before any
        // network is set; a disconnected Wi-Fi network and then no active network at all must both
        // read as offline.
        assertTrue(StateDevice.getInternet(context));
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(StateDevice.getInternet(context));
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(StateDevice.getInternet(context));

        // Only the last argument, the density, is checked; the instance is thrown away because
        // getDpi is static and reads what the constructor stored.
        new StateDevice(context, "m", "b", "x", "d", "t", "u", null, null, null, DisplayMetrics.DENSITY_XXHIGH);
        assertEquals(DisplayMetrics.DENSITY_XXHIGH, StateDevice.getDpi());

        // Both expected values are well-known MD5 test digests, written as 32 lowercase hex
        // characters with no separators.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", StateDevice.md5("abc"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", StateDevice.md5(""));
    }
}
