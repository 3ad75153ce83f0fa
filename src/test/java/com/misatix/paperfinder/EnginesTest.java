/*
 * Tests that the engine switches keep their saved state across screen rebuilds, and tests the
 * first-launch hint that the engines screen adds to the window.
 */
package com.misatix.paperfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;

public class EnginesTest extends AppTest {

    @Test
    public void switchClickIsSavedAndShownWhenTheScreenIsRebuilt() {
        MainActivity main = launch();
        showTab(main, 1);
        main.findViewById(R.id.engineScopus).performClick();
        assertEquals(true, prefs().get("engine_scopus"));

        showTab(main, 0);
        showTab(main, 1);
        assertTrue(((Switch) main.findViewById(R.id.engineScopus)).isChecked());
        assertEquals(false, ((Switch) main.findViewById(R.id.engineIEEE)).isChecked());
    }

    @Test
    public void hidingTheFirstLaunchHintClearsFirstLaunch() {
        MainActivity main = launch();
        ViewGroup decorView = (ViewGroup) main.getWindow().getDecorView();
        int children = decorView.getChildCount();
        showTab(main, 1);
        // The hint is the window's new child, at the index right after the children counted before
        // the tab was shown.
        ViewGroup hint = (ViewGroup) decorView.getChildAt(children);
        assertTrue(((TextView) hint.getChildAt(0)).getText().toString().startsWith(main.getString(R.string.enable_search_engine)));

        // One ACTION_DOWN at point 0,0, with times and meta state zero, is enough to hide it.
        hint.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(false, prefs().get("first_launch"));
        assertEquals(children, decorView.getChildCount());

        // Rebuilding the screen must not add the hint again now that first_launch is false.
        showTab(main, 0);
        showTab(main, 1);
        assertEquals(children, decorView.getChildCount());
    }
}
