package com.misatix.paperfinder;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;

import com.misatix.paperfinder.utils.SharedPrefsHelper;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its launcher does; the screens are then driven as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected SharedPrefsHelper prefs() {
        return SharedPrefsHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    protected MainActivity launch() {
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        idle();
        return main;
    }

    /** Tab 0 is the search screen, tab 1 the engines screen; each is built anew. */
    protected void showTab(MainActivity main, int position) {
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(position).select();
        idle();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
