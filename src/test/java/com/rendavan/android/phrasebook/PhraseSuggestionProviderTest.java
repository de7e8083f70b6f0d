/*
 * Robolectric tests call the phrase suggestion content provider only through the application's
 * ContentResolver, so every call is routed by authority and path. They check matching rows and
 * column layout, the MIME type, refusal of unknown paths and refusal of all writes.
 */
package com.rendavan.android.phrasebook;

import static org.junit.Assert.*;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhraseSuggestionProviderTest {

    private static final String base = "content://com.rendavan.android.phrasebook.bs.bc.search_suggestion_provider/";
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Appends the term as the last path segment and passes limit=50 as a query parameter.
     * Projection, selection and sort are null, so the provider chooses the columns and order.
     */
    private Cursor suggest(String term) {
        return resolver.query(Uri.parse(base + "search_suggest_query/" + term + "?limit=50"), null, null, null, null);
    }

    @Test
    public void suggestsPhrasesContainingTermIgnoringCase() {
        Cursor c = suggest("GOOD");
        assertArrayEquals(new String[] {"_id", "suggest_text_1", "suggest_text_2", "suggest_intent_data"}, c.getColumnNames());
        // Upper-case GOOD giving two rows shows that matching ignores case.
        assertEquals(2, c.getCount());
        // Only the second row is pinned down. Its suggest_intent_data repeats the _id.
        c.moveToPosition(1);
        assertArrayEquals(new String[] {"1", "Good night", "Laku noć", "1"},
                new String[] {c.getString(0), c.getString(1), c.getString(2), c.getString(3)});
        // An unmatched term gives an empty cursor, not null.
        assertEquals(0, suggest("zebra").getCount());
    }

    @Test
    public void getTypeGivesSuggestionMimeType() {
        assertEquals("vnd.android.cursor.dir/vnd.android.search.suggest", resolver.getType(Uri.parse(base + "search_suggest_query/good")));
    }

    @Test
    public void unknownUriIsRefused() {
        Uri unknown = Uri.parse(base + "phrases");
        assertThrows(IllegalArgumentException.class, () -> resolver.query(unknown, null, null, null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.getType(unknown));
    }

    @Test
    public void providerIsReadOnly() {
        // Writes are refused even on the bare suggestion path, with no term segment.
        Uri uri = Uri.parse(base + "search_suggest_query");
        assertThrows(UnsupportedOperationException.class, () -> resolver.insert(uri, null));
        assertThrows(UnsupportedOperationException.class, () -> resolver.update(uri, null, null, null));
        assertThrows(UnsupportedOperationException.class, () -> resolver.delete(uri, null, null));
    }
}
