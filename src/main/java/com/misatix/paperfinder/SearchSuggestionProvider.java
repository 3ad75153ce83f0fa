/*
 * Answers every suggestion query with the same five rows, one per search type, and ignores the
 * URI, the selection and the typed text. Writes are refused as no-ops.
 */
package com.misatix.paperfinder;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Suggests the search types for the typed query, as res/xml/searchable.xml names it. Column 2 of
 * each row holds the type that SearchFragment hands to MainActivity.changeSearchType.
 */
public class SearchSuggestionProvider extends ContentProvider {

    private static final String[] SEARCH_TYPES = {"all", "title", "author", "abstract", "doi"};

    @Override
    public boolean onCreate() {
        // Returning true reports that the provider loaded; it has no state to set up.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] labels = getContext().getResources().getStringArray(R.array.search_type_labels);
        MatrixCursor cursor = new MatrixCursor(new String[]{BaseColumns._ID,
                SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA});
        for(int i = 0; i < SEARCH_TYPES.length; i++) {
            // labels[i] pairs by position with SEARCH_TYPES[i], so the label array needs at least
            // five entries in this order or the loop throws an index error. Row i gets _ID i, from
            // 0 to 4.
            cursor.addRow(new Object[]{i, labels[i], SEARCH_TYPES[i]});
        }

        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return SearchManager.SUGGEST_MIME_TYPE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Nothing can be added, removed or changed: insert returns null, and delete and update
        // report zero rows.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
