/*
 * Base for the screen tests. launch goes through the splash activity so that its start-up writes
 * to preferences happen, then builds MainActivity from the intent the splash started. Helpers
 * drive tabs, switches and searches, and idle runs the main looper's queued work, where Retrofit
 * posts its callbacks. launch must run before search, which uses the stored controller.
 */
package com.misatix.paperfinder;

import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.misatix.paperfinder.retrofit.PaperFinderRequests;
import com.misatix.paperfinder.utils.SharedPrefsHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.PaperFinderServer;

/**
 * Starts the app as its launcher does; the screens are then driven as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private ActivityController<MainActivity> controller;
    private HttpServer server;

    protected SharedPrefsHelper prefs() {
        return SharedPrefsHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    protected MainActivity launch() {
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        // Building from the splash's started intent gives MainActivity the same intent a real
        // start would.
        controller = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        idle();
        return controller.get();
    }

    /** Starts the server's stand-in on a free port and points the app at it. */
    protected void startServer() throws Exception {
        server = PaperFinderServer.start(0);
        useServer(server);
    }

    @After
    public void stopServer() {
        // Null when the test never started a server.
        if(server != null) server.stop(0);
    }

    /** PaperFinderRequests is built anew, so that it reads paperfinder.url again. */
    protected void useServer(HttpServer server) throws Exception {
        System.setProperty("paperfinder.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        Field instance = PaperFinderRequests.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Switches the engines on through their screen, then goes back to the search screen. */
    protected void enableEngines(MainActivity main, int... switchIds) {
        showTab(main, 1);
        // performClick toggles, so a switch that is already on would be turned off.
        for(int id : switchIds) main.findViewById(id).performClick();
        showTab(main, 0);
    }

    /** Delivers the ACTION_SEARCH intent that the SearchView would send, and waits for the list. */
    protected List<String> search(MainActivity main, String query, int expected) throws InterruptedException {
        // newIntent reaches onNewIntent, which runs the search.
        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query));
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerView);
        // A toast also ends the wait, since an error produces a toast and no cards.
        await(() -> list.getChildCount() >= expected || ShadowToast.getLatestToast() != null);
        List<String> titles = new ArrayList<>();
        // Only the child views the RecyclerView has laid out are read. titles therefore lists the
        // cards on screen, which may be fewer than expected if the wait ran out.
        for(int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 500 times at 20 ms each, about ten seconds, and runs the main looper
        // between checks so that posted callbacks can land.
        for(int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    /** Tab 0 is the search screen, tab 1 the engines screen; each is built anew. */
    protected void showTab(MainActivity main, int position) {
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(position).select();
        // Selecting the tab already shown rebuilds nothing, so callers switch away first. idle
        // then lets the fragment transaction run.
        idle();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
