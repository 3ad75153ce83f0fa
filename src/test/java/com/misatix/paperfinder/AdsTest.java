/*
 * Checks that the ad slot on the search screen holds one view at first and none once noads_enabled
 * is saved true, after a tab switch rebuilds that screen.
 */
package com.misatix.paperfinder;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import org.junit.Test;

public class AdsTest extends AppTest {

    @Test
    public void searchScreenLoadsAnAdOnlyWhileNoAdsIsOff() {
        MainActivity main = launch();
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.adView)).getChildCount());

        prefs().save("noads_enabled", true);
        showTab(main, 1);
        showTab(main, 0);
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.adView)).getChildCount());
    }
}
