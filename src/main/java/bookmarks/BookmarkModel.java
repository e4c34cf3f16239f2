/*
 * Merges bookmarks into one string set in the private bookmarks preferences file; the set drops
 * duplicates, so saving the same bookmark twice keeps one entry.
 */
package bookmarks;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.List;

import net.jalrodex.quran.dao.Bookmark;

/** The bookmarks' JSON form and their store: one "page:sura:ayah" entry each in the "bookmarks" preferences. */
public final class BookmarkModel {

    public final Object jsonModel = new BookmarkJsonModel();
    public final SharedPreferences prefs;

    public BookmarkModel(Context context, int kind) {
        prefs = context.getSharedPreferences("bookmarks", Context.MODE_PRIVATE);
    }

    // Adds the bookmarks to those already saved.
    public void save(List<Bookmark> bookmarks) {
        // A copy is taken because the set returned by getStringSet must not be changed in place.
        HashSet<String> saved = new HashSet<>(prefs.getStringSet("bookmarks", new HashSet<>()));
        // Page 12 alone gives "12:", and sura 2, ayah 255 on page 42 gives "42:2:255".
        for (Bookmark b : bookmarks) saved.add(b.page + ":" + (b.isPageBookmark() ? "" : b.sura + ":" + b.ayah));
        prefs.edit().putStringSet("bookmarks", saved).apply();
    }
}
