/*
 * Supplies search suggestions to the platform search framework by matching the typed term against
 * a string array of phrases. The UriMatcher accepts the suggestion query path with or without a
 * trailing term. query builds an in-memory cursor from resources on each call, and every write
 * operation is refused.
 */
package com.rendavan.android.phrasebook;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.Locale;

public class PhraseSuggestionProvider extends ContentProvider {

    public static final Uri suggestUri = Uri.parse("content://com.rendavan.android.phrasebook.bs.bc.search_suggestion_provider/search");

    /**
     * Each row added in query follows this column order: id, main text, secondary text, intent
     * data.
     */
    private static final String[] suggestColumns = new String[] {
            "_id",
            SearchManager.SUGGEST_COLUMN_TEXT_1,
            SearchManager.SUGGEST_COLUMN_TEXT_2,
            SearchManager.SUGGEST_COLUMN_INTENT_DATA};

    /**
     * Both registered patterns map to code 1, so getType and query handle a bare query path the
     * same way as one that ends in a term.
     */
    private static final UriMatcher uriMatcher;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.rendavan.android.phrasebook.bs.bc.search_suggestion_provider", "search_suggest_query", 1);
        uriMatcher.addURI("com.rendavan.android.phrasebook.bs.bc.search_suggestion_provider", "search_suggest_query/*", 1);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Suggestions come only from fixed resources, so delete, insert and update all throw.
        throw new UnsupportedOperationException();
    }

    @Override
    public String getType(Uri uri) {
        if(uriMatcher.match(uri) != 1) throw new IllegalArgumentException("Unknown URL " + uri);
        else return "vnd.android.cursor.dir/vnd.android.search.suggest";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if(uriMatcher.match(uri) != 1)
            throw new IllegalArgumentException("Unknown Uri: " + uri);
        else {
            MatrixCursor matrixcursor = new MatrixCursor(suggestColumns, 1);
            // The term and each phrase are lowercased with Locale.US, so matching ignores case: a
            // term of "HELLO" becomes "hello" and matches "Hello there".
            String searchTerm = uri.getLastPathSegment().toLowerCase(Locale.US);
            // Suggest every phrase whose text contains the search term, paired with its translation
            for(int j = 0; j < getContext().getResources().getStringArray(R.array.phrases1).length; j++) {
                String suggest1 = getContext().getResources().getStringArray(R.array.phrases1)[j];
                // The translation is read at the same index, so bosnianphrases must be at least as
                // long as phrases1 and in the same order.
                String suggest2 = getContext().getResources().getStringArray(R.array.bosnianphrases)[j];
                if(suggest1.toLowerCase(Locale.US).contains(searchTerm)) {
                    // The index j fills both the row id and the intent data, so the intent of a
                    // chosen suggestion names the phrase by its position.
                    matrixcursor.addRow(new String[] {Integer.toString(j), suggest1, suggest2, Integer.toString(j)});
                }
            }
            return matrixcursor;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
