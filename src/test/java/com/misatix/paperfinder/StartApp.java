/*
 * Follows the app's launch path: the launcher activity is found through the package manager's
 * launch intent and built, the intent it starts is then used to build MainActivity, and the
 * visible view tree under the content frame is printed one view per line, indented two spaces per
 * level. The server is started before any activity is built.
 */
package com.misatix.paperfinder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.PaperFinderServer;

/**
 * The README's start command: starts the server's stand-in on port 8080 and the app in its host,
 * Robolectric, through the launcher's intent, then prints what the screen that comes up shows.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        PaperFinderServer.start(8080);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher class is looked up by name from the intent's component, and setup() takes
        // the activity through create, start and resume before get() returns it.
        Activity splash = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        System.out.println("Launcher: " + splash.getClass().getSimpleName() + " -> " + screen.getClass().getSimpleName());
        print(screen.findViewById(android.R.id.content), "");
    }

    private void print(View view, String indent) {
        // A view that is invisible or gone is skipped along with its whole subtree, so a gone
        // layout prints neither itself nor any of its children.
        if(view.getVisibility() != View.VISIBLE) return;
        // Subclasses of TextView also match here, so a Button prints its label in quotes after its
        // class name.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if(view instanceof ViewGroup) {
            for(int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
