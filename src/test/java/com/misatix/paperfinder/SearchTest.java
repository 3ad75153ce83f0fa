/*
 * Tests that a query reaches each enabled engine, and that failures end in a toast both for an
 * error status and for a server that no longer answers.
 */
package com.misatix.paperfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.HashSet;

public class SearchTest extends AppTest {

    @Test
    public void queryGoesToEveryEnabledEngineAndListsTheMatchingPapers() throws Exception {
        startServer();
        MainActivity main = launch();
        enableEngines(main, R.id.engineIEEE, R.id.engineSpringer);

        // "Reinforcement Learning for Power Grids" (2021) lies after the filter's end year.
        assertEquals(new HashSet<>(Arrays.asList("Deep Learning for Signal Classification", "Learning Curves of Students")),
                new HashSet<>(search(main, "learning", 2)));
    }

    @Test
    public void errorsShowTheirMessage() throws Exception {
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            // Status 500 with length -1 sends no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        useServer(failing);
        MainActivity main = launch();
        enableEngines(main, R.id.engineScopus);
        search(main, "physics", 1);
        assertEquals("Connection error", ShadowToast.getTextOfLatestToast());

        failing.stop(0);
        // Reset so that the old toast cannot end the next wait at once or be read as the new
        // message.
        ShadowToast.reset();
        search(main, "physics", 1);
        // With the server stopped the connection fails, and the toast's message names the port it
        // tried.
        assertTrue(ShadowToast.getTextOfLatestToast().contains(":" + failing.getAddress().getPort()));
    }
}
