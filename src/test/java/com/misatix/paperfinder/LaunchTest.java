/*
 * Tests the splash screen. A first launch wipes all preferences, writes defaults and opens
 * MainActivity, and a stored noads date keeps ads off until that date passes.
 */
package com.misatix.paperfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LaunchTest extends AppTest {

    @Test
    public void firstLaunchWipesDataWritesDefaultsAndOpensMain() {
        // A key left from before, which the first launch must remove.
        prefs().save("left_over", "x");
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);

        assertFalse(prefs().has("left_over"));
        assertEquals("6.1", prefs().get("app_version"));
        assertEquals(true, prefs().get("first_launch"));
        assertEquals(false, prefs().get("noads_enabled"));
        assertEquals("1955", prefs().get("prefs_start_date"));
        assertEquals("2017", prefs().get("prefs_end_date"));
        assertEquals("25", prefs().get("prefs_records"));
        assertEquals(false, prefs().get("engine_scidir"));
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void noAdsIsSwitchedOffOnlyOnceItsDateHasPassed() {
        // The noads date is stored as text in this pattern, with English day and month names.
        SimpleDateFormat format = new SimpleDateFormat("EE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);
        // day is long, so 30 * day, which is 2,592,000,000 ms, does not overflow int.
        long day = 24 * 3600 * 1000L;
        prefs().save("app_version", "6.1");
        prefs().save("noads_enabled", true);
        prefs().save("noads_date", format.format(new Date(System.currentTimeMillis() + 30 * day)));
        Robolectric.setupActivity(SplashScreenActivity.class);
        // A date thirty days ahead leaves ads off.
        assertEquals(true, prefs().get("noads_enabled"));

        prefs().save("noads_date", format.format(new Date(System.currentTimeMillis() - day)));
        Robolectric.setupActivity(SplashScreenActivity.class);
        assertEquals(false, prefs().get("noads_enabled"));
        // Once the date has passed, the flag is cleared and the date is emptied to an empty
        // string.
        assertEquals("", prefs().get("noads_date"));
    }
}
