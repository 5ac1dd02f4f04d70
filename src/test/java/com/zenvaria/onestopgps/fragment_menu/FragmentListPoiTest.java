/*
 * Checks the POI list tab: rows show the two seeded points, each row's edit and detail buttons
 * start their screens with the POI id, the add button starts AddPoi with no id, and delete removes
 * the row from the database and then starts MenuUtama again. The second test builds the fragment
 * with its plain constructor after clearing the static MenuUtama reference, as when the system
 * recreates it, and checks that the list still loads and that a delete the server refuses keeps
 * every row.
 */
package com.zenvaria.onestopgps.fragment_menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zenvaria.onestopgps.AppTestSupport;
import com.zenvaria.onestopgps.MenuUtama;
import com.zenvaria.onestopgps.R;
import com.zenvaria.onestopgps.database.DatabaseHelper;
import com.zenvaria.onestopgps.fragment_menu.sub_menu_poi.AddPoi;
import com.zenvaria.onestopgps.fragment_menu.sub_menu_poi.DetailPoi;
import com.zenvaria.onestopgps.fragment_menu.sub_menu_poi.EditPoi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FragmentListPoiTest {

    @Before
    public void setUp() {
        AppTestSupport.freshApp();
        AppTestSupport.loggedInWithData();
    }

    /**
     * Reads the text of one view, found by id, inside a list row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String started(Intent intent) {
        // A missing id extra prints as "null", which is how the AddPoi launch is asserted.
        return intent.getComponent().getClassName() + " " + intent.getStringExtra("id");
    }

    @Test
    public void listsTheStoredPoisWhoseRowsOpenEditAndDetailOrDeleteThemAndTheButtonOpensAddPoi() {
        MenuUtama menu = Robolectric.buildActivity(MenuUtama.class).setup().get();
        menu.findViewById(R.id.tabPoi).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentListPoi list = (FragmentListPoi) menu.getFragmentManager().findFragmentById(R.id.frameContent);

        assertEquals(2, list.listPoi.getChildCount());
        View kantor = list.listPoi.getChildAt(0);
        assertEquals("Kantor Pusat", text(kantor, R.id.textnamePOi));
        assertEquals("Jl. M.H. Thamrin No. 1, Menteng, Jakarta Pusat", text(kantor, R.id.textAlamatPoi));
        // The radius reads as "Radius", the stored metres and "m".
        assertEquals("Radius 200 m", text(kantor, R.id.textRadiusPoi));
        assertEquals("Gudang Cakung", text(list.listPoi.getChildAt(1), R.id.textnamePOi));

        Application app = RuntimeEnvironment.getApplication();
        kantor.findViewById(R.id.linearEditArea).performClick();
        assertEquals(EditPoi.class.getName() + " 1", started(shadowOf(app).getNextStartedActivity()));
        kantor.findViewById(R.id.lineartoDetail).performClick();
        assertEquals(DetailPoi.class.getName() + " 1", started(shadowOf(app).getNextStartedActivity()));
        list.AddPoiButton.performClick();
        assertEquals(AddPoi.class.getName() + " null", started(shadowOf(menu).getNextStartedActivity()));

        list.listPoi.getChildAt(1).findViewById(R.id.linearDeletRae).performClick();
        // The delete completes in the background before the row leaves the table, so the test
        // waits until the poi table is down to one row.
        AppTestSupport.waitFor(() -> AppTestSupport.count("poi") == 1);
        // After a delete MenuUtama is started again, with no id extra.
        assertEquals(MenuUtama.class.getName() + " null", started(shadowOf(app).getNextStartedActivity()));
        DatabaseHelper databaseHelper = AppTestSupport.database();
        Cursor left = databaseHelper.getAllPoi();
        left.moveToFirst();
        assertEquals("Kantor Pusat", left.getString(left.getColumnIndex("poi_name")));
        databaseHelper.close();
    }

    @Test
    public void aListTheSystemMadeAgainLoadsItsPoisAndKeepsThemWhenTheServerRefusesADelete() {
        MenuUtama menu = Robolectric.buildActivity(MenuUtama.class).setup().get();
        FragmentListPoi.menuUtama2 = null; // the process was started again: no newInstance ran
        FragmentListPoi list = new FragmentListPoi();
        // commitNow runs the replacement at once, so the list view is filled before the rows are
        // counted.
        menu.getFragmentManager().beginTransaction().replace(R.id.frameContent, list).commitNow();
        int pois = AppTestSupport.count("poi");
        assertTrue(pois > 0);
        // Every stored POI gets exactly one row.
        assertEquals(pois, list.listPoi.getChildCount());
        list.AddPoiButton.performClick();
        assertEquals(AddPoi.class.getName() + " null", started(shadowOf(menu).getNextStartedActivity()));

        // While the server answers 500, waitForAnswers lets the delete request finish before the
        // table is counted again.
        AppTestSupport.whileServerAnswers(500, () -> {
            list.listPoi.getChildAt(0).findViewById(R.id.linearDeletRae).performClick();
            AppTestSupport.waitForAnswers();
        });
        assertEquals(pois, AppTestSupport.count("poi"));
    }
}
