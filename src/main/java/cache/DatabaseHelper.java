/*
 * Creates the Posts table on first open and drops and recreates it on any upgrade, so all stored
 * posts are lost when the version rises.
 */
package cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The messages database: table Posts, one row per (lang, type, id). */
public final class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context, int version) {
        super(context, "posts.db", null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE constraint makes a second row with the same lang, type and id a conflict.
        db.execSQL("CREATE TABLE Posts (id INTEGER, lang TEXT, type TEXT, title TEXT, body TEXT, media TEXT, ver INTEGER, date TEXT, UNIQUE(lang, type, id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS Posts");
        onCreate(db);
    }
}
