/*
 * Test fixtures shared by the reader tests. They point the app's storage at a test folder and
 * create SQLite databases from SQL text. They also write tiny PNG page images and wait until
 * background page loads have finished and been delivered.
 */
package net.jalrodex.quran.ui;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import app.imagecache.AppComponents;
import ui.PageLoader;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

// Small reader data made by the tests: storage root, databases (schemas of QuranDatabase/TimingCache), page images.
public final class ReaderData {
    /**
     * Commits the storage path synchronously so an activity built right after reads it; the
     * returned quran_karim folder is not created here.
     */
    public static File root(Context c, File dir) {
        AppComponents.get(c).prefs.edit().putString("appLocation", dir.getPath()).commit();
        return new File(dir, "quran_karim");
    }

    /**
     * Creates missing parent folders and runs the statements in order, one at a time; if one
     * fails, the statements before it have already taken effect.
     */
    public static void sql(File f, String... statements) {
        f.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(f, null);
        for (String s : statements) db.execSQL(s);
        db.close();
    }

    // Page 3 = 2:1..2:3, page 1 = 1:1..1:7.
    public static void quranDb(File root) {
        sql(new File(root, "databases/quran.ar.db"), "CREATE TABLE arabic_text(id INTEGER, sura INTEGER, ayah INTEGER, text TEXT)",
                "CREATE TABLE pages(page INTEGER, min_sura INTEGER, min_ayah INTEGER, max_sura INTEGER, max_ayah INTEGER)",
                "INSERT INTO pages VALUES(3,2,1,2,3),(1,1,1,1,7)",
                "INSERT INTO arabic_text VALUES(2001,2,1,'a1'),(2002,2,2,'a2'),(2003,2,3,'a3')");
    }

    /**
     * Writes an 8 by 8 transparent ARGB image (type 2), a valid PNG that the bitmap decoder
     * accepts.
     */
    public static File png(File f) throws Exception {
        f.getParentFile().mkdirs();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, 2), "png", f);
        return f;
    }

    // Waits for the page loads, then delivers their results.
    public static void drain() throws InterruptedException {
        while (PageLoader.executor.getCompletedTaskCount() < PageLoader.executor.getTaskCount()) Thread.sleep(5);
        // The background loads post their results to the main looper, so idling only after the
        // wait is what delivers them to the pages.
        shadowOf(getMainLooper()).idle();
    }
}
