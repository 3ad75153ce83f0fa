/*
 * Shows one paper passed in through the launching Intent. onCreate reads the Paper extra into a
 * field, fills the title, author, publication, info and abstract views from it, and requests an
 * ad. The options menu then uses the same stored paper to open or share its link. The paper field
 * is set only in onCreate, so the menu handlers depend on onCreate having run with a PAPER extra
 * present.
 */
package com.misatix.paperfinder;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.misatix.paperfinder.models.Paper;

public class PaperActivity extends BaseActivity {

    /**
     * Intent extra key under which callers, such as PaperPreviewAdapter, put the Parcelable Paper
     * to show.
     */
    public static final String PAPER = "Paper";

    private static final String TAG = PaperActivity.class.getCanonicalName();
    private Paper paper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_paper);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        NativeExpressAdView adView = (NativeExpressAdView)findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);

        // The launching Intent must carry a Paper under PAPER, because every view below and both
        // menu actions read this field.
        paper = getIntent().getParcelableExtra(PAPER);

        // Setting the action bar title
        getSupportActionBar().setTitle(paper.getTitle());

        // Loading text fields with information about the paper
        TextView textViewTitle = (TextView) findViewById(R.id.title);
        textViewTitle.setText(paper.getTitle());

        TextView textViewAuthors = (TextView) findViewById(R.id.authors);
        // A single empty author name counts as no authors and shows the placeholder string.
        // Otherwise each name is followed by a semicolon, e.g. [A, B] gives "A;B;".
        if(paper.getAuthors().size() == 1 && paper.getAuthors().get(0).isEmpty()) {
            textViewAuthors.setText(R.string.no_authors);
        } else {
            String authors = "";
            for (String author : paper.getAuthors()) {
                authors += author + ";";
            }
            textViewAuthors.setText(authors);
        }

        TextView textViewPubTitle = (TextView) findViewById(R.id.pubtitle);
        textViewPubTitle.setText(paper.getPubtitle());

        TextView textViewInfo = (TextView) findViewById(R.id.info);
        // The info block is built as HTML and rendered through Html.fromHtml, so the pubtype
        // appears bold on a new line. The year, pages and DOI labels come from string resources
        // placed before each value.
        String info = getString(R.string.year) + paper.getPy();
        info += getString(R.string.pages) + paper.getSpage() + " - " + paper.getEpage();
        info += getString(R.string.doi_desc) + paper.getDoi();
        info += "<br><b>" + paper.getPubtype() + "</b>";
        textViewInfo.setText(Html.fromHtml(info));

        TextView textViewAbstract = (TextView) findViewById(R.id.textAbstract);
        String textAbstract = getString(R.string.abstract_desc) + paper.getTextAbstract();
        textViewAbstract.setText(Html.fromHtml(textAbstract));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.paper_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.view:
                // The cast requires prefs_scihub to hold a Boolean, which SplashScreenActivity's
                // defaults guarantee. When it is on, the DOI is appended to a fixed host to form
                // the URL; otherwise the paper's pdf link is used. Either URL goes to whatever app
                // handles ACTION_VIEW.
                if((Boolean)sharedPrefsHelper.get("prefs_scihub")) {
                    String scihub = "https://sci-hub.cc/" + paper.getDoi();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scihub));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(paper.getPdf()));
                    startActivity(intent);
                }
                return true;
            case R.id.share:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Sends the pdf link as plain text to any app that accepts ACTION_SEND with type
                // text/plain.
                sendIntent.putExtra(Intent.EXTRA_TEXT, paper.getPdf());
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                return true;
        }

        // Items not matched above are left to the base class.
        return super.onOptionsItemSelected(item);
    }
}
