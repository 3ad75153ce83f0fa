/*
 * Hosts the search screen. It holds a results list bound to MainActivity's adapter, a filter
 * bottom sheet for the year range and record count, and a search view in the options menu. Filter
 * values are loaded from preferences into the sheet when the view is built. They are written back,
 * clamped to the Consts bounds, when the sheet is cancelled. Choosing a search suggestion changes
 * the search type in MainActivity and resubmits any typed query. canSearch is computed once in
 * onCreateView, so it reflects the engine settings as they stood when the view was created.
 */
package com.misatix.paperfinder.fragments;

import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.misatix.paperfinder.MainActivity;
import com.misatix.paperfinder.R;
import com.misatix.paperfinder.utils.Consts;
import com.misatix.paperfinder.utils.SharedPrefsHelper;

public class SearchFragment extends Fragment implements Consts {

    private static final String TAG = SearchFragment.class.getCanonicalName();
    private SharedPrefsHelper sharedPrefsHelper;

    private EditText editTextStartDate, editTextEndDate, editTextNumberOfRecords;
    /**
     * Last chosen search type. It is kept when a clicked suggestion carries an empty type string.
     */
    private String searchType = "all";
    private BottomSheetDialog mBottomSheetDialog;
    /**
     * True when at least one of the four engine preferences is on; it gates suggestion clicks.
     */
    private boolean canSearch;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search, container, false);
        setHasOptionsMenu(true);

        // The results live in MainActivity, so a rebuilt screen shows the last search's papers.
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(((MainActivity) getActivity()).getPaperPreviewAdapter());

        sharedPrefsHelper = SharedPrefsHelper.getInstance(getActivity());
        // While the no-ads flag is set, the ad view stays in the layout but is never sent a
        // request.
        if(!(Boolean)sharedPrefsHelper.get("noads_enabled")) {
            NativeExpressAdView adView = (NativeExpressAdView)rootView.findViewById(R.id.adView);
            AdRequest request = new AdRequest.Builder().build();
            adView.loadAd(request);
        }

        // The sheet is built once per view creation and kept, so the filter menu item reopens it
        // with its edited text intact.
        mBottomSheetDialog = new BottomSheetDialog(getActivity());
        View sheetView = getActivity().getLayoutInflater().inflate(R.layout.content_bottom_sheet, null);
        mBottomSheetDialog.setContentView(sheetView);

        editTextStartDate = (EditText) mBottomSheetDialog.findViewById(R.id.startDate);
        editTextEndDate = (EditText) mBottomSheetDialog.findViewById(R.id.endDate);
        editTextNumberOfRecords = (EditText) mBottomSheetDialog.findViewById(R.id.numberOfRecords);

        int startDate = Integer.parseInt((String)sharedPrefsHelper.get("prefs_start_date"));
        int endDate = Integer.parseInt((String)sharedPrefsHelper.get("prefs_end_date"));
        int records = Integer.parseInt((String)sharedPrefsHelper.get("prefs_records"));

        // A stored start year at or below DEFAULT_START_DATE, an end year at or above
        // DEFAULT_END_DATE, or a record count at or below DEFAULT_MIN_RECORDS shows as an empty
        // field. onCancel maps an empty field back to that same default.
        editTextStartDate.setText(startDate <= DEFAULT_START_DATE ? "" : String.valueOf(startDate));
        editTextEndDate.setText(endDate >= DEFAULT_END_DATE ? "" : String.valueOf(endDate));
        editTextNumberOfRecords.setText(records <= DEFAULT_MIN_RECORDS ? "" : String.valueOf(records));

        // Filters are committed when the sheet is cancelled, for example by tapping outside it or
        // pressing back. Empty fields become the defaults, and text that is not a decimal integer
        // makes Integer.parseInt throw NumberFormatException.
        mBottomSheetDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                int startDate, endDate, records;

                if(editTextStartDate.getText().toString().isEmpty()) startDate = DEFAULT_START_DATE;
                else startDate = Integer.parseInt(editTextStartDate.getText().toString());

                if(editTextEndDate.getText().toString().isEmpty()) endDate = DEFAULT_END_DATE;
                else endDate = Integer.parseInt(editTextEndDate.getText().toString());

                if(editTextNumberOfRecords.getText().toString().isEmpty()) records = DEFAULT_MIN_RECORDS;
                else records = Integer.parseInt(editTextNumberOfRecords.getText().toString());

                // The range check uses the unclamped values. When start is not after end, each
                // value is clamped into range before saving, so a record count above
                // DEFAULT_MAX_RECORDS is stored as DEFAULT_MAX_RECORDS. Otherwise nothing is
                // saved, the earlier values remain, and a toast reports the bad range.
                if(startDate <= endDate) {
                    sharedPrefsHelper.save("prefs_start_date", startDate < DEFAULT_START_DATE ? String.valueOf(DEFAULT_START_DATE) : startDate > DEFAULT_END_DATE ? String.valueOf(DEFAULT_END_DATE) : String.valueOf(startDate));
                    sharedPrefsHelper.save("prefs_end_date", endDate > DEFAULT_END_DATE ? String.valueOf(DEFAULT_END_DATE) : endDate < DEFAULT_START_DATE ? String.valueOf(DEFAULT_START_DATE) : String.valueOf(endDate));
                    sharedPrefsHelper.save("prefs_records", records < DEFAULT_MIN_RECORDS ? String.valueOf(DEFAULT_MIN_RECORDS) : records > DEFAULT_MAX_RECORDS ? String.valueOf(DEFAULT_MAX_RECORDS) : String.valueOf(records));
                } else {
                    Toast.makeText(getContext(), R.string.wrong_filter_configuration, Toast.LENGTH_LONG).show();
                }
            }
        });

        // Computed only here, so engine changes made elsewhere take effect the next time this view
        // is created.
        canSearch = (Boolean) sharedPrefsHelper.get("engine_ieee") || (Boolean) sharedPrefsHelper.get("engine_scidir") || (Boolean) sharedPrefsHelper.get("engine_scopus") || (Boolean) sharedPrefsHelper.get("engine_springer");

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.main_menu, menu);

        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        final SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // Applies the host activity's searchable metadata to the search view, which decides where
        // submitted queries and suggestions are routed.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));

        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                // Returning false leaves focus movement between suggestions to the default
                // handling.
                return false;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                if (canSearch) {
                    // Getting the clicked suggestion
                    Cursor cursor = searchView.getSuggestionsAdapter().getCursor();
                    cursor.moveToPosition(position);
                    // Column 2 of the suggestion cursor supplies the new search type.
                    String suggestion = cursor.getString(2);
                    searchType = suggestion.isEmpty() ? searchType : suggestion;

                    // Changing the search type in MainActivity
                    ((MainActivity) getActivity()).changeSearchType(searchType);

                    // If the query isn't empty, search again
                    if (!searchView.getQuery().toString().isEmpty()) {
                        // Resubmitting the unchanged query with submit set to true reruns the
                        // search under the new type.
                        searchView.setQuery(searchView.getQuery(), true);
                    }
                } else {
                    new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.no_search_engine)
                            .setMessage(R.string.no_search_engine_description)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) { }
                            })
                            .show();
                }

                // Returning true in both branches stops SearchView's default handling of the
                // clicked suggestion.
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.action_filter:
                mBottomSheetDialog.show();

                break;
        }

        // Every item is reported as handled, including ones the switch does not match.
        return true;
    }
}
