/*
 * Looks up a page's verse range through the cached quran.ar.db connection. Try-with-resources
 * closes the cursor, and any failure, including a missing cache entry or an unknown page, gives
 * null.
 */
package app.db;

import android.database.Cursor;

import app.cache.QuranDatabase;

public final class DbUtils {
    // {minSura, minAyah, maxSura, maxAyah} of a page from quran.ar.db's pages table, or null.
    public static Integer[] toRange(int page) {
        try (Cursor c = QuranDatabase.instances.get("quran.ar.db").db().rawQuery(
                "SELECT min_sura, min_ayah, max_sura, max_ayah FROM pages WHERE page = ?", new String[]{"" + page})) {
            return c.moveToFirst() ? new Integer[]{c.getInt(0), c.getInt(1), c.getInt(2), c.getInt(3)} : null;
        } catch (Exception e) {
            return null;
        }
    }
}
