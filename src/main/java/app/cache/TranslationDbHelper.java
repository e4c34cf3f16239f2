/*
 * Creates the translations table in translations.db on first open, at the version the caller
 * passes. onUpgrade does nothing, so a higher version leaves the existing table and rows as they
 * are.
 */
package app.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The installed translations; TranslationStore reads the columns by index in this order. */
public final class TranslationDbHelper extends SQLiteOpenHelper {

    public TranslationDbHelper(Context context, int version) {
        super(context, "translations.db", null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE translations (id INTEGER PRIMARY KEY, name TEXT, translator TEXT, filename TEXT, url TEXT, version INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
