/*
 * Runs the main screen. Two tabs swap a search fragment and an engine-settings fragment into one
 * container. An ACTION_SEARCH intent, whether it comes at creation or arrives later, becomes one
 * request body that is sent to each engine switched on in preferences. Every engine calls back
 * into this activity, which appends its papers to one shared list behind the one adapter, or shows
 * a toast on error.
 */
package com.misatix.paperfinder;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import com.misatix.paperfinder.adapters.PaperPreviewAdapter;
import com.misatix.paperfinder.fragments.SearchEnginesFragment;
import com.misatix.paperfinder.fragments.SearchFragment;
import com.misatix.paperfinder.models.Paper;
import com.misatix.paperfinder.models.PaperFinderResponse;
import com.misatix.paperfinder.models.RequestBody;
import com.misatix.paperfinder.models.RequestSearch;
import com.misatix.paperfinder.retrofit.PaperFinderRequests;
import com.misatix.paperfinder.utils.Consts;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements PaperFinderRequests.PaperFinderCallback, Consts {

    private static final String TAG = MainActivity.class.getCanonicalName();

    /**
     * Set from SearchFragment's suggestions. The next search puts the query in this field.
     */
    private String searchType = "all";
    /**
     * The last search's papers, shown again whenever the search screen is rebuilt.
     */
    private final ArrayList<Paper> papers = new ArrayList<>();
    /**
     * Wraps the very list that search clears and the callbacks append to, so each change needs
     * only a notifyDataSetChanged to show.
     */
    private final PaperPreviewAdapter paperPreviewAdapter = new PaperPreviewAdapter(papers);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Each tab builds its screen anew, so the search screen reads the engine switches again.
        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        // Registered before any tab is added. Adding the first tab selects it, and only a listener
        // already in place turns that selection into the search screen.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 is the search tab and any other position is the engines tab. replace
                // drops the old fragment, so no fragment outlives a tab switch.
                Fragment screen = tab.getPosition() == 0 ? new SearchFragment() : new SearchEnginesFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.content, screen).commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting the current tab builds nothing, so a screen is rebuilt only by moving to
            // the other tab and back.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The first tab added is selected, which shows the search screen.
        tabs.addTab(tabs.newTab().setText(R.string.tab_search));
        tabs.addTab(tabs.newTab().setText(R.string.tab_engines));

        // A launch without ACTION_SEARCH, such as one from the launcher, returns from search
        // without sending a request.
        search(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that getIntent holds the latest query, which a recreated activity's onCreate
        // searches again.
        setIntent(intent);
        search(intent);
    }

    public void changeSearchType(String searchType) {
        this.searchType = searchType;
    }

    public PaperPreviewAdapter getPaperPreviewAdapter() {
        return paperPreviewAdapter;
    }

    /**
     * Sends the query of an ACTION_SEARCH intent to every enabled engine. A new search starts a
     * fresh list, and each engine's papers are added as they arrive.
     */
    private void search(Intent intent) {
        if(!Intent.ACTION_SEARCH.equals(intent.getAction())) return;
        String query = intent.getStringExtra(SearchManager.QUERY);

        RequestSearch search = new RequestSearch();
        // Example: with searchType author and the query graphene, only setAuthor gets the query.
        // Any type not listed, including all, fills the all field.
        switch(searchType) {
            case "title":
                search.setTitle(query);
                break;
            case "author":
                search.setAuthor(query);
                break;
            case "abstract":
                search.setTextAbstract(query);
                break;
            case "doi":
                search.setDoi(query);
                break;
            default:
                search.setAll(query);
        }
        search.setPys((String) sharedPrefsHelper.get(PREFS_START_DATE));
        search.setPye((String) sharedPrefsHelper.get(PREFS_END_DATE));
        search.setRecords((String) sharedPrefsHelper.get(PREFS_RECORDS));
        RequestBody requestBody = new RequestBody();
        requestBody.setSearch(search);

        // Cleared and redrawn before any request is sent, so the new query starts from an empty
        // list rather than the previous query's papers.
        papers.clear();
        paperPreviewAdapter.notifyDataSetChanged();

        PaperFinderRequests paperFinderRequests = PaperFinderRequests.getInstance(this);
        // Each engine key must already hold a Boolean. All four engines share one request body and
        // this activity as callback, so with two engines on, two responses append to the same
        // list.
        if((Boolean) sharedPrefsHelper.get(ENGINE_IEEE)) {
            paperFinderRequests.setPaperFinderCallbackIEEEXplore(this);
            paperFinderRequests.searchOnIEEEXplore(requestBody);
        }
        if((Boolean) sharedPrefsHelper.get(ENGINE_SCIDIR)) {
            paperFinderRequests.setPaperFinderCallbackSciDir(this);
            paperFinderRequests.searchOnSciDir(requestBody);
        }
        if((Boolean) sharedPrefsHelper.get(ENGINE_SCOPUS)) {
            paperFinderRequests.setPaperFinderCallbackScopus(this);
            paperFinderRequests.searchOnScopus(requestBody);
        }
        if((Boolean) sharedPrefsHelper.get(ENGINE_SPRINGER)) {
            paperFinderRequests.setPaperFinderCallbackSpringer(this);
            paperFinderRequests.searchOnSpringer(requestBody);
        }
    }

    @Override
    public void PaperFinderSuccess(PaperFinderResponse paperFinderResponse) {
        // Appends rather than replaces, since each enabled engine answers separately and in any
        // order.
        papers.addAll(paperFinderResponse.getPapers());
        paperPreviewAdapter.notifyDataSetChanged();
    }

    @Override
    public void PaperFinderError(String errorMessage) {
        // An error from one engine leaves the papers from the other engines in the list.
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }
}
