package com.zenvaria.onestopgps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;

import com.zenvaria.onestopgps.database.DatabaseHelper;
import com.zenvaria.onestopgps.device.StateDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import fleetapi.FleetApiServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.freshApp();
    }

    /**
     * Fills both fields and clicks, as a user would. An empty password exercises the empty-field
     * check.
     */
    private static void login(LoginActivity activity, String username, String password) {
        ((EditText) activity.findViewById(R.id.editUsername)).setText(username);
        ((EditText) activity.findViewById(R.id.editPassword)).setText(password);
        activity.findViewById(R.id.buttonLogin).performClick();
    }

    @Test
    public void firstStartCopiesTheDatabaseThenAGoodLoginIsStoredAndOpensTheMenu() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The first start alone creates the database file, named by the md5 of the key.
        assertTrue(new File(activity.getCacheDir(), "data/" + StateDevice.md5(AppTestSupport.KEY)).exists());

        login(activity, "budi", "");
        assertEquals("Username and password must be filled", ShadowToast.getTextOfLatestToast());
        // The empty-field check stops before any request or navigation.
        assertNull(shadowOf(activity).getNextStartedActivity());

        login(activity, "budi", "budi123");
        // finish() runs only in openMenu, so finishing marks a successful login.
        AppTestSupport.waitFor(() -> activity.isFinishing());
        assertEquals(MenuUtama.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        DatabaseHelper databaseHelper = AppTestSupport.database();
        Cursor user = databaseHelper.getAllUsername();
        assertTrue(user.moveToFirst());
        assertEquals("budi", user.getString(user.getColumnIndex("user")));
        assertEquals(AppTestSupport.BUDI_APIKEY, user.getString(user.getColumnIndex("apikey")));
        databaseHelper.close();

        // a stored user goes straight on
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(MenuUtama.class.getName(), next.getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void aRefusalAndAFailedCallGetAMessageAndStoreNothing() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login(activity, "budi", "wrong");
        // Waits for the server's answer to produce a toast.
        AppTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Login failed: Wrong username or password", ShadowToast.getTextOfLatestToast());

        FleetApiServer server = AppTestSupport.server();
        int port = Integer.parseInt(server.baseUrl().replaceAll(".*:(\\d+)/", "$1"));
        // With the server stopped, the call gets a connection error and reaches onFailure.
        server.stop();
        try {
            login(activity, "budi", "budi123");
            AppTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Failed connect to server"));
        } finally {
            // Restarted on the same port so later tests keep a working base URL.
            AppTestSupport.server = FleetApiServer.start(port);
        }
        // Neither the refusal nor the failed call wrote a user row.
        assertEquals(0, AppTestSupport.count("username"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
