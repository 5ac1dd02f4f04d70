/*
 * Drives the account tab of MenuUtama over seeded, logged-in data. open builds the activity,
 * switches to the tab and idles the main looper so the fragment change has run before the fragment
 * is fetched from the content frame. One test reads the profile fields and walks the logout
 * confirmation both ways, checking the database tables, the stopped service and the login screen.
 * The other adds vehicles so every status bucket is filled, then taps each pie slice and reads its
 * toast.
 */
package com.zenvaria.onestopgps.fragment_menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.PieChart;
import com.zenvaria.onestopgps.AppTestSupport;
import com.zenvaria.onestopgps.LoginActivity;
import com.zenvaria.onestopgps.MenuUtama;
import com.zenvaria.onestopgps.R;
import com.zenvaria.onestopgps.database.DatabaseHelper;
import com.zenvaria.onestopgps.service.ServiceData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FragmentAccountTest {

    /**
     * Kept as a field so the logout test can read the activity's started intents and finishing
     * state after open returns.
     */
    MenuUtama menu;

    @Before
    public void setUp() {
        AppTestSupport.freshApp();
        AppTestSupport.loggedInWithData();
    }

    private FragmentAccount open() {
        menu = Robolectric.buildActivity(MenuUtama.class).setup().get();
        menu.findViewById(R.id.tabAccount).performClick();
        // Fragment transactions run on the main looper, so without idling findFragmentById could
        // still return the previous fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return (FragmentAccount) menu.getFragmentManager().findFragmentById(R.id.frameContent);
    }

    /**
     * Clicks logout, checks the dialog's question, presses the given button and idles the looper
     * so work posted by the button has run before the caller checks its effects.
     */
    private static void answerLogout(FragmentAccount account, int button) {
        account.linearLogout.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure logout..?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheProfileAndALogoutThatIsConfirmedClearsTheDataStopsTheServiceAndOpensLogin() {
        FragmentAccount account = open();
        // The fields are joined into one string so a failing run shows all of them at once; the
        // vehicle total matches the three seeded vehicles.
        assertEquals("budi|Budi Santoso|Budi Santoso|PT Armada Nusantara|Jl. Jend. Sudirman Kav. 52|021-5551234|3 Vehicle",
                account.profUsername.getText() + "|" + account.profFullname.getText() + "|" + account.fullNameHeader.getText()
                + "|" + account.profCompany.getText() + "|" + account.profAddress.getText() + "|"
                + account.profTelphone.getText() + "|" + account.totVehicle.getText());

        // Cancelling must leave the data alone, checked here by the vehicle table still holding
        // its three rows.
        answerLogout(account, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, AppTestSupport.count("vehicle"));
        answerLogout(account, DialogInterface.BUTTON_POSITIVE);
        for (String table : new String[] {"vehicle", "locate_vehicle", "poi", "username"}) {
            assertEquals(table, 0, AppTestSupport.count(table));
        }
        assertEquals(ServiceData.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP is tested as a single bit, so other flags on the intent do not
        // affect the check.
        Intent login = shadowOf(menu).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void countsEveryStatusIntoItsBucketAndATappedSliceToastsItsCount() {
        DatabaseHelper db = AppTestSupport.database();
        String[] statuses = {"Stop", "Lost"};
        for (int i = 0; i < statuses.length; i++) {
            // The added vehicles have statuses Stop and Lost; together with the three seeded ones
            // the buckets become Move 1, Parking 2, Lost 1 and Alarm 1, five in all.
            db.insertVehicle("35971004000009" + i, "B 900" + i + " XX", "1", "", "106.8", "-6.2", "0", "0", "1", "0",
                    "online", statuses[i], "", "", "false", "Car", "1", null, "0", null, null, null, null, "", "", "80", "");
        }
        db.close();
        FragmentAccount account = open();
        assertEquals("Move : 1|Parking : 2|Lost : 1|Alarm : 1", account.textCarMove.getText() + "|"
                + account.textCarParking.getText() + "|" + account.textCarLost.getText() + "|" + account.textCarAlarm.getText());

        PieChart pie = account.pieChart;
        // Tapping by coordinates only works once the chart has been laid out with a real size.
        assertTrue(pie.getWidth() > 0 && pie.getHeight() > 0);
        // slices from the top, clockwise: Running 1, Stop 2, Lost 1, Alarm 1 of 5; tap each in its middle
        double[] angles = {36, 144, 252, 324};
        String[] toasts = {"1 Vehicle Running", "2 Vehicle Stop", "1 Vehicle Lost", "1 Vehicle Alarm"};
        // The tap point sits at 0.3 of the smaller side from the centre, between the centre and
        // the chart's edge.
        float distance = Math.min(pie.getWidth(), pie.getHeight()) * 0.3f;
        for (int i = 0; i < angles.length; i++) {
            // Angles run clockwise from the top: x grows with the sine and y shrinks with the
            // cosine because screen y points down; for example 144 degrees gives x = centre +
            // 0.588d and y = centre + 0.809d, lower right, inside the Stop slice spanning 72 to
            // 216 degrees.
            float x = pie.getWidth() / 2f + distance * (float) Math.sin(Math.toRadians(angles[i]));
            float y = pie.getHeight() / 2f - distance * (float) Math.cos(Math.toRadians(angles[i]));
            // A down and an up at the same point 50 ms apart form a tap, which the chart reads as
            // a slice selection.
            pie.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            pie.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
    }
}
