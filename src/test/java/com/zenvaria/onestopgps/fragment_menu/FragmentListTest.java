/*
 * Covers the vehicle list tab: rows built from the vehicle table, pull-to-refresh, status counts
 * with filter tabs, plate search and the buttons on each row. open builds MenuUtama, switches to
 * the tab and idles the looper before fetching the fragment; rows reads one text view from every
 * row; swipe fakes a downward pull on the refresh layout; insert adds a vehicle where only imei,
 * plate, latitude and status vary. Tests change the seeded table before calling open so the
 * fragment reads the changed data when it loads.
 */
package com.zenvaria.onestopgps.fragment_menu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import com.zenvaria.onestopgps.AppTestSupport;
import com.zenvaria.onestopgps.MenuUtama;
import com.zenvaria.onestopgps.R;
import com.zenvaria.onestopgps.database.DatabaseHelper;
import com.zenvaria.onestopgps.fragment_menu.sub_menu_home.DetailVehicle;
import com.zenvaria.onestopgps.fragment_menu.sub_menu_home.TrackMonitoring;
import com.zenvaria.onestopgps.fragment_menu.sub_menu_home.TrackReplay;
import com.zenvaria.onestopgps.fragment_menu.sub_menu_list.MoreMenuListVehicle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FragmentListTest {

    MenuUtama menu;
    FragmentList list;

    @Before
    public void setUp() {
        AppTestSupport.freshApp();
        AppTestSupport.loggedInWithData();
    }

    private void open() {
        menu = Robolectric.buildActivity(MenuUtama.class).setup().get();
        menu.findViewById(R.id.tabList).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list = (FragmentList) menu.getFragmentManager().findFragmentById(R.id.frameContent);
    }

    /**
     * Returns the texts in row order, one per child of the list view, so only rows that exist as
     * children are read.
     */
    private List<String> rows(int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.listVehicle.getChildCount(); i++) {
            texts.add(((TextView) list.listVehicle.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /**
     * A down at y 10, a move to y 400 and an up there, 50 ms apart at x 100: a 390 px pull that
     * the layout takes as a refresh gesture.
     */
    private void swipe() {
        int[] swipe = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < swipe.length; i++) {
            list.swipeRefreshLayout.dispatchTouchEvent(MotionEvent.obtain(0, i * 50, swipe[i], 100, i == 0 ? 10 : 400, 0));
        }
    }

    /**
     * An empty latitude makes a vehicle with no position yet, which the list leaves out.
     */
    private static void insert(DatabaseHelper db, String imei, String plate, String latitude, String status) {
        db.insertVehicle(imei, plate, "1", "", "106.8", latitude, "0", "0", "1", "0", "online", status, "", "", "false",
                "Car", "1", null, "0", null, null, null, null, "", "", "80", "");
    }

    @Test
    public void rowsShowTheVehiclesASwipeRefreshesThemAndTheRowButtonsOpenTheVehicleScreens() {
        DatabaseHelper db = AppTestSupport.database();
        // Setting the first vehicle to Stop beforehand means only a refresh can make it Running
        // again.
        db.myDataBase.execSQL("UPDATE vehicle SET statusCar='Stop', speed='0' WHERE terminalID='359710040000011'");
        insert(db, "359710040000022", "B 1357 RTY", "", "");  // no position yet: left out of the list
        db.close();
        open();
        assertEquals(List.of("B 1234 TJA", "B 4567 MNB", "B 9123 UIO"), rows(R.id.textPlateList));
        assertEquals("Stop", rows(R.id.listTextStatus).get(0));

        swipe();
        // The refresh finishes in the background, so the test polls until the first row's status
        // changes.
        AppTestSupport.waitFor(() -> rows(R.id.listTextStatus).get(0).equals("Running"));
        assertEquals("38 Km/h", rows(R.id.listTextSpeed).get(0));

        // Each button of the first row opens its screen with that vehicle's imei; the last one,
        // the more menu, also carries plate, SIM number and coordinates, checked after the loop.
        int[] buttons = {R.id.linearMonitoring, R.id.linearPlayBack, R.id.linearDetail, R.id.LinearToDetail, R.id.linearMore};
        Class<?>[] screens = {TrackMonitoring.class, TrackReplay.class, DetailVehicle.class, DetailVehicle.class,
                MoreMenuListVehicle.class};
        Intent next = null;
        for (int i = 0; i < buttons.length; i++) {
            list.listVehicle.getChildAt(0).findViewById(buttons[i]).performClick();
            next = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens[i].getName() + " 359710040000011",
                    next.getComponent().getClassName() + " " + next.getStringExtra("imei"));
        }
        assertEquals("B 1234 TJA 081234560011 -6.2006,106.834", next.getStringExtra("plate") + " "
                + next.getStringExtra("sim") + " " + next.getStringExtra("lati") + "," + next.getStringExtra("longi"));
    }

    @Test
    public void aRefreshThatFailedCanBePulledAgain() {
        DatabaseHelper db = AppTestSupport.database();
        db.myDataBase.execSQL("UPDATE vehicle SET statusCar='Stop' WHERE terminalID='359710040000011'");
        db.close();
        open();
        // The failing server answers during this first pull, so the row keeps Stop; a second pull
        // must still start a new refresh and succeed.
        AppTestSupport.whileServerAnswers(0, () -> {
            swipe();
            AppTestSupport.waitForAnswers();
        });
        assertEquals("Stop", rows(R.id.listTextStatus).get(0));
        swipe();
        AppTestSupport.waitFor(() -> rows(R.id.listTextStatus).get(0).equals("Running"));
    }

    @Test
    public void countsAndTabsSortEveryStatusIntoItsBucket() {
        DatabaseHelper db = AppTestSupport.database();
        insert(db, "359710040000090", "B 9000 XX", "-6.2", "Stop");
        insert(db, "359710040000091", "B 9001 XX", "-6.2", "Lost");
        insert(db, "359710040000092", "B 9002 XX", "-6.2", "Power Cut");
        db.close();
        open();
        // Six vehicles, the three seeded plus three added: Running counts as Moving, Stop and Lost
        // keep their names, and Power Cut joins the seeded alarm vehicle under Alert, so the
        // buckets add up to the total.
        assertEquals("All(6) Moving(1) Stop(2) Lost(1) Alert(2)", list.textAll.getText() + " " + list.textMoving.getText()
                + " " + list.textStop.getText() + " " + list.textLost.getText() + " " + list.textAlert.getText());

        // Each tab shows only its bucket, in table order, seeded vehicles before added ones.
        list.linearMove.performClick();
        assertEquals(List.of("B 1234 TJA"), rows(R.id.textPlateList));
        list.linearStop.performClick();
        assertEquals(List.of("B 9123 UIO", "B 9000 XX"), rows(R.id.textPlateList));
        list.LinearLost.performClick();
        assertEquals(List.of("B 9001 XX"), rows(R.id.textPlateList));
        list.linearAll.performClick();
        assertEquals(6, rows(R.id.textPlateList).size());
        list.linearAlert.performClick();
        assertEquals(List.of("B 4567 MNB", "B 9002 XX"), rows(R.id.textPlateList));
    }

    @Test
    public void searchFiltersByPlateFromFourLettersIgnoringCaseAndEmptyBringsAllBack() {
        open();
        // Lower-case "b 12" is four characters long and still matches B 1234 TJA, so the match
        // ignores case.
        list.editTextSearch.setText("b 12");
        AppTestSupport.waitFor(() -> rows(R.id.textPlateList).equals(List.of("B 1234 TJA")));

        // Three characters are too few to filter, so the list keeps its last filtered rows instead
        // of switching to B 4567 MNB.
        list.editTextSearch.setText("B 4");
        // let a filter started on a background looper publish, if any was, before looking
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
        assertEquals(List.of("B 1234 TJA"), rows(R.id.textPlateList));

        list.editTextSearch.setText("");
        // Clearing the search brings back all three vehicles that have a position.
        AppTestSupport.waitFor(() -> rows(R.id.textPlateList).size() == 3);
    }
}
