/*
 * Tests the filter sheet opened from the toolbar menu. Cancelling the sheet either saves its three
 * fields, clamped into range, or rejects a start year that comes after the end.
 */
package com.misatix.paperfinder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FilterTest extends AppTest {

    private Dialog openFilter(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.action_filter);
        return ShadowDialog.getLatestDialog();
    }

    private void fill(Dialog sheet, String startDate, String endDate, String records) {
        ((EditText) sheet.findViewById(R.id.startDate)).setText(startDate);
        ((EditText) sheet.findViewById(R.id.endDate)).setText(endDate);
        ((EditText) sheet.findViewById(R.id.numberOfRecords)).setText(records);
        // The save happens on cancel, and idle lets any posted work finish before the prefs are
        // read.
        sheet.cancel();
        idle();
    }

    @Test
    public void dismissingSavesClampedValuesAndEmptyFieldsFallBackToTheBounds() {
        MainActivity main = launch();
        Dialog sheet = openFilter(main);
        assertEquals("", ((EditText) sheet.findViewById(R.id.startDate)).getText().toString());

        // Out-of-range values clamp: start 1900 rises to 1955, end 2030 drops to 2017, and records
        // 5000 drop to 1000.
        fill(sheet, "1900", "2030", "5000");
        assertEquals("1955", prefs().get("prefs_start_date"));
        assertEquals("2017", prefs().get("prefs_end_date"));
        assertEquals("1000", prefs().get("prefs_records"));

        // Empty fields take the bounds, so end becomes 2017 and records become 25.
        fill(openFilter(main), "1990", "", "");
        assertEquals("1990", prefs().get("prefs_start_date"));
        assertEquals("2017", prefs().get("prefs_end_date"));
        assertEquals("25", prefs().get("prefs_records"));

        showTab(main, 1);
        showTab(main, 0);
        sheet = openFilter(main);
        // A saved value at its bound shows as an empty field. That is why the end field is empty
        // here, and why the first sheet's start field was empty too.
        assertEquals("1990", ((EditText) sheet.findViewById(R.id.startDate)).getText().toString());
        assertEquals("", ((EditText) sheet.findViewById(R.id.endDate)).getText().toString());
    }

    @Test
    public void startAfterEndShowsTheToastAndSavesNothing() {
        MainActivity main = launch();
        fill(openFilter(main), "2010", "2000", "50");

        assertEquals(main.getString(R.string.wrong_filter_configuration), ShadowToast.getTextOfLatestToast());
        // Both values are still the launch defaults, so the rejected sheet saved nothing.
        assertEquals("1955", prefs().get("prefs_start_date"));
        assertEquals("25", prefs().get("prefs_records"));
    }
}
