/*
 * Caches one QuranDatabase per database name and opens its SQLite file lazily. getInstance builds
 * a new entry when the cached one points at a different path. db() opens the file read-only on
 * first use, copying the Arabic database into place first when that is the file. The two query
 * methods then run raw SQL through that one connection. The cache is guarded by the class lock and
 * the connection by the instance lock.
 */
package app.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import app.imagecache.ImageFiles;

// One verse database in the databases folder, opened read-only on first query. quran.ar.db holds
// arabic_text(id, sura, ayah, text) and pages(page, min_sura, min_ayah, max_sura, max_ayah);
// a translation database holds verses(id, sura, ayah, text); id = db.DbUtils.getAyahId(sura, ayah).
public final class QuranDatabase {
    /**
     * Keyed by file name, not by path. DbUtils.toRange reads the quran.ar.db entry directly and
     * returns null until getInstance has created it.
     */
    public static final HashMap<String, QuranDatabase> instances = new HashMap<>();
    final Context context;
    final String name, path;
    SQLiteDatabase db;

    QuranDatabase(Context context, String name, String path) {
        this.context = context;
        this.name = name;
        this.path = path;
    }

    public static synchronized QuranDatabase getInstance(Context context, String name) {
        String path = ImageFiles.getDatabaseDir(context) + File.separator + name;
        QuranDatabase database = instances.get(name);
        // When the databases folder changes, the path no longer matches, so a new instance with no
        // open connection replaces the cached entry.
        if (database == null || !database.path.equals(path)) {
            database = new QuranDatabase(context.getApplicationContext(), name, path);
            instances.put(name, database);
        }
        return database;
    }

    public synchronized SQLiteDatabase db() {
        if (db == null) {
            if ("quran.ar.db".equals(name)) {
                ImageFiles.copyArabicDatabase(context);
            }
            db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        }
        return db;
    }

    // Rows (id, sura, ayah, text) from (minSura, minAyah) to (maxSura, maxAyah) inclusive.
    public Cursor query(int minSura, int minAyah, int maxSura, int maxAyah, String table) {
        // For the range (2, 5) to (3, 10), the rows are sura 2 from ayah 5 on and sura 3 up to
        // ayah 10. The table name is concatenated into the SQL, while the six bounds are bound as
        // arguments.
        return db().rawQuery("SELECT id, sura, ayah, text FROM " + table
                + " WHERE (sura > ? OR sura = ? AND ayah >= ?) AND (sura < ? OR sura = ? AND ayah <= ?) ORDER BY sura, ayah",
                new String[]{"" + minSura, "" + minSura, "" + minAyah, "" + maxSura, "" + maxSura, "" + maxAyah});
    }

    public Cursor getAyahTexts(List<Integer> ayahIds) {
        // One placeholder is added per id, so three ids give "?,?,?". An empty list leaves a
        // single placeholder with no argument bound.
        StringBuilder marks = new StringBuilder("?");
        String[] args = new String[ayahIds.size()];
        for (int i = 0; i < args.length; i++) {
            args[i] = String.valueOf(ayahIds.get(i));
            if (i > 0) marks.append(",?");
        }
        return db().rawQuery("SELECT id, sura, ayah, text FROM arabic_text WHERE id IN (" + marks + ")", args);
    }
}
