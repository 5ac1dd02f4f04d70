/*
 * Robolectric test of the 24-hour report screen. It opens the report for a vehicle with seeded
 * track data and checks the plate, IMEI, time window, and the moving, parking, top speed and alarm
 * figures. It then opens a vehicle with no data and expects those figures blank while the plate
 * still shows.
 */
package com.zenvaria.onestopgps.fragment_menu.sub_menu_home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.zenvaria.onestopgps.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

@RunWith(RobolectricTestRunner.class)
public class ReportVehicleTest {

    @Before
    public void setUp() {
        AppTestSupport.freshApp();
        AppTestSupport.loggedInWithData();
    }

    /**
     * Returns only once the progress dialog is gone, so the labels read afterwards already hold
     * the server's figures.
     */
    private static ReportVehicle open(String imei, String plate) {
        Intent intent = new Intent().putExtra("imei", imei).putExtra("plate", plate);
        ReportVehicle report = Robolectric.buildActivity(ReportVehicle.class, intent).setup().get();
        AppTestSupport.waitFor(() -> !report.progress.isShowing());
        return report;
    }

    @Test
    public void theLast24HoursFiguresAreShownAsTheServerComputedThemAndNoDataLeavesThemEmpty() {
        ReportVehicle report = open("359710040000011", "B 1234 TJA");
        assertEquals("B 1234 TJA", report.textPlate.getText().toString());
        assertEquals("359710040000011", report.textImai.getText().toString());
        // The time labels carry wall-clock times that shift with each run, so only the gap between
        // them is fixed. Both must parse with this pattern or the test throws.
        DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        // from the first point (1200 minutes ago) to the last (3 minutes ago)
        assertEquals(Duration.ofMinutes(1197), Duration.between(LocalDateTime.parse(report.texttimeStart.getText(), format),
                LocalDateTime.parse(report.texttimeEnd.getText(), format)));
        // Moving and parking are printed as h:mm:ss, so 7:57:00 means seven hours fifty-seven
        // minutes. The test does not recompute either value from the track.
        assertEquals("7:57:00", report.textMoving.getText().toString());
        assertEquals("12:00:00", report.textParking.getText().toString());
        assertEquals("92 Km/h", report.textMaxSpeed.getText().toString());
        assertEquals("1 Times", report.textCountAlarm.getText().toString());

        ReportVehicle empty = open("359710040000022", "B 1357 RTY");
        assertEquals("B 1357 RTY", empty.textPlate.getText().toString());
        // With no data the figure labels stay as empty strings, not zero.
        assertEquals("", empty.textMoving.getText().toString());
        assertEquals("", empty.textCountAlarm.getText().toString());
    }
}
