/*
 * Opens a timings database on the first query and keeps that connection for later calls.
 * queryTimings is synchronized, so the open happens once per instance. Any failure while opening
 * or querying gives null instead of an exception.
 */
package app.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

// A reciter's timings database (file path = cache key): timings(sura, ayah, time), time in ms;
// ayah 999 holds the sura's end time.
public final class TimingCache {
    public static final Map instances = new HashMap();
    final String path;
    SQLiteDatabase db;

    public TimingCache(String path) {
        this.path = path;
    }

    // Rows (sura, ayah, time) of one sura, or null when the database can't be read.
    public synchronized Cursor queryTimings(int sura) {
        try {
            if (db == null) {
                db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
            }
            return db.rawQuery("SELECT sura, ayah, time FROM timings WHERE sura = ? ORDER BY ayah", new String[]{"" + sura});
        } catch (Exception e) {
            return null;
        }
    }
}
