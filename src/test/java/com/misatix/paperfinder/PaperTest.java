/*
 * Tests the paper screen opened from a search result card: its detail texts, its view and share
 * actions, and the Parcel round trip that carries papers and responses. The two detail tests
 * search the local server for learning with IEEE and SciDir on, then open a card.
 */
package com.misatix.paperfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.misatix.paperfinder.models.PaperFinderResponse;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PaperTest extends AppTest {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Clicks the card with this title and opens the paper from the intent, sent through a Parcel. */
    private PaperActivity open(MainActivity main, String title) {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerView);
        for(int i = 0; i < list.getChildCount(); i++) {
            // Clicks every card whose title matches; the last started intent is read afterwards.
            if(text(list.getChildAt(i), R.id.title).equals(title)) list.getChildAt(i).performClick();
        }
        Parcel parcel = Parcel.obtain();
        // Writing the intent to a Parcel and reading it back makes the paper pass through
        // writeToParcel and its CREATOR.
        shadowOf(main).getNextStartedActivity().writeToParcel(parcel, 0);
        // Rewinds before reading, since otherwise the read would start at the end of the written
        // data.
        parcel.setDataPosition(0);
        return Robolectric.buildActivity(PaperActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
    }

    private MainActivity listLearningPapers() throws Exception {
        startServer();
        MainActivity main = launch();
        enableEngines(main, R.id.engineIEEE, R.id.engineSciDir);
        search(main, "learning", 2);
        return main;
    }

    @Test
    public void cardOpensThePaperWithItsDetails() throws Exception {
        MainActivity main = listLearningPapers();
        PaperActivity paper = open(main, "Deep Learning for Signal Classification");
        View screen = paper.findViewById(android.R.id.content);

        assertEquals("Deep Learning for Signal Classification", paper.getSupportActionBar().getTitle());
        assertEquals("Deep Learning for Signal Classification", text(screen, R.id.title));
        // Authors are joined with a semicolon after each name, the last one included.
        assertEquals("Anna Smith;Li Wei;", text(screen, R.id.authors));
        assertEquals("IEEE Transactions on Signal Processing", text(screen, R.id.pubtitle));
        // Info holds the year, the page range with a spaced dash, the DOI and the publication
        // type, one per line.
        assertEquals("Year: 2016\nPages: 101 - 112\nDOI: 10.1109/TSP.2016.0001\nJournals & Magazines", text(screen, R.id.info));
        assertEquals("Abstract\nA convolutional network classifies radio signals.", text(screen, R.id.textAbstract));
        // One ad view, since noads_enabled is still false.
        assertEquals(1, ((ViewGroup) paper.findViewById(R.id.adView)).getChildCount());

        // A paper without authors shows the no_authors string in place of a name list.
        assertEquals(main.getString(R.string.no_authors), text(open(main, "Graphene Electrodes").getWindow().getDecorView(), R.id.authors));

        // The toolbar's home item finishes the paper screen.
        shadowOf(paper).clickMenuItem(android.R.id.home);
        assertTrue(paper.isFinishing());
    }

    @Test
    public void viewOpensThePdfOrTheDoiAndShareSendsThePdfLink() throws Exception {
        MainActivity main = listLearningPapers();
        PaperActivity paper = open(main, "Graphene Electrodes");

        shadowOf(paper).clickMenuItem(R.id.view);
        Intent view = shadowOf(paper).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // By default, view opens the paper's pdf link.
        assertEquals("https://example.org/scidir/carbon-2012-0005.pdf", view.getDataString());

        // With prefs_scihub on, view instead opens a link that ends in the paper's DOI.
        prefs().save("prefs_scihub", true);
        shadowOf(paper).clickMenuItem(R.id.view);
        assertEquals("https://sci-hub.cc/10.1016/j.carbon.2012.0005", shadowOf(paper).getNextStartedActivity().getDataString());

        shadowOf(paper).clickMenuItem(R.id.share);
        Intent share = shadowOf(paper).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Share sends the pdf link as plain text even with prefs_scihub still on.
        assertEquals("https://example.org/scidir/carbon-2012-0005.pdf", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void responseSurvivesAParcelWithItsPapers() {
        // Gson accepts the single quotes here because fromJson reads leniently.
        PaperFinderResponse response = new Gson().fromJson("{'found':'3','searched':'9','showing':'2','papers':["
                + "{'title':'A','authors':['X','Y'],'abstract':'a','py':'2001'},{'title':'B','authors':['']}]}", PaperFinderResponse.class);
        Parcel parcel = Parcel.obtain();
        response.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        PaperFinderResponse copy = PaperFinderResponse.CREATOR.createFromParcel(parcel);

        assertEquals("3 9 2", copy.getFound() + " " + copy.getSearched() + " " + copy.getShowing());
        assertEquals(2, copy.getPapers().size());
        assertEquals("A [X, Y] a 2001", copy.getPapers().get(0).getTitle() + " " + copy.getPapers().get(0).getAuthors()
                + " " + copy.getPapers().get(0).getTextAbstract() + " " + copy.getPapers().get(0).getPy());
        // B had one empty author, and a list holding one empty string prints as []. pdf, absent
        // from the JSON, stays null through the parcel.
        assertEquals("B [] null", copy.getPapers().get(1).getTitle() + " " + copy.getPapers().get(1).getAuthors()
                + " " + copy.getPapers().get(1).getPdf());
    }
}
