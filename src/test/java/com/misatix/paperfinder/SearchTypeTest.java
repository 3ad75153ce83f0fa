/*
 * Tests the search-type suggestions end to end. A picked type changes what the next search
 * matches, and with no engine enabled an alert shows but the type is kept.
 */
package com.misatix.paperfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;

public class SearchTypeTest extends AppTest {

    /**
     * Plays the framework: asks the provider that searchable.xml names for the typed query's
     * suggestions, then clicks the one with the given label.
     */
    private void clickSuggestion(MainActivity main, String query, String label) throws Exception {
        XmlResourceParser searchable = main.getResources().getXml(R.xml.searchable);
        while(!"searchable".equals(searchable.getName())) searchable.next();
        String authority = searchable.getAttributeValue("http://schemas.android.com/apk/res/android", "searchSuggestAuthority");
        // The URI path is the framework's suggestion query segment followed by the typed text. The
        // provider answers with the same rows whatever is sent.
        Cursor cursor = main.getContentResolver().query(Uri.parse("content://" + authority + "/"
                + SearchManager.SUGGEST_URI_PATH_QUERY + "/" + query), null, " ?", new String[]{query}, null);

        SearchView searchView = (SearchView) ((Toolbar) main.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_search).getActionView();
        // The adapter shows the text_1 column in a plain list item, which gives the SearchView's
        // suggestion click a row at each cursor position.
        searchView.setSuggestionsAdapter(new SimpleCursorAdapter(main, android.R.layout.simple_list_item_1, cursor,
                new String[]{SearchManager.SUGGEST_COLUMN_TEXT_1}, new int[]{android.R.id.text1}, 0));
        // false sets the text without submitting a search.
        searchView.setQuery(query, false);
        // Stops on the row whose label in column 1 matches. With no match, the cursor ends past
        // the last row.
        while(cursor.moveToNext() && !label.equals(cursor.getString(1))) { }
        ((AutoCompleteTextView) searchView.findViewById(android.support.v7.appcompat.R.id.search_src_text))
                .getOnItemClickListener().onItemClick(null, null, cursor.getPosition(), 0);
    }

    @Test
    public void authorSuggestionMakesTheNextSearchLookForAnAuthor() throws Exception {
        startServer();
        MainActivity main = launch();
        enableEngines(main, R.id.engineIEEE, R.id.engineSciDir);
        clickSuggestion(main, "smith", "Search by author");

        // "Smith Charts in Antenna Design" has Smith in its title only.
        assertEquals(new HashSet<>(Arrays.asList("Deep Learning for Signal Classification", "Soil Microbes and Crop Yield")),
                new HashSet<>(search(main, "smith", 2)));
    }

    @Test
    public void withNoEngineOnTheAlertShowsAndTheTypeStays() throws Exception {
        startServer();
        MainActivity main = launch();
        clickSuggestion(main, "smith", "Search by author");
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(main.getString(R.string.no_search_engine),
                ((TextView) alert.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());

        // Turning an engine on after the alert is enough for the search to run with the kept
        // author type.
        enableEngines(main, R.id.engineIEEE);
        assertEquals(2, search(main, "smith", 2).size());
    }
}
