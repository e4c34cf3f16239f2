/*
 * Holds one settings object per application context over its default shared preferences, and get
 * creates it lazily and again whenever a different application context arrives. Getters read the
 * preferences on each call and setters write through apply. reverseTabs is the one value read only
 * once, at construction.
 */
package app.imagecache;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.File;

// THE settings singleton over the default shared preferences.
public final class AppComponents {
    static AppComponents instance;
    final Context app;
    public final SharedPreferences prefs;
    // Mirrors the panel tabs for right-to-left layouts.
    public boolean reverseTabs;

    AppComponents(Context app) {
        this.app = app;
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // This is the only read, so later changes to the preference reach this field only when get
        // builds a new instance.
        reverseTabs = prefs.getBoolean("reverseTabs", false);
    }

    public static synchronized AppComponents get(Context context) {
        Context app = context.getApplicationContext();
        // Comparing application contexts rather than the caller's context lets activities and
        // services share one instance.
        if (instance == null || instance.app != app) {
            instance = new AppComponents(app);
        }
        return instance;
    }

    // The folder under which quran_karim/ lives; by default the app's external files folder.
    public String getStorageDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        // A saved appLocation wins; otherwise the external files folder is used, or null when the
        // system gives none.
        return prefs.getString("appLocation", dir == null ? null : dir.getAbsolutePath());
    }

    public void setTranslationUpdatesAvailable(boolean available) {
        prefs.edit().putBoolean("translationUpdatesAvailable", available).apply();
    }

    public void markPermissionRequested() {
        prefs.edit().putBoolean("permissionRequested", true).apply();
    }

    public boolean shouldShowTranslationDialog() {
        return prefs.getBoolean("showTranslationDialog", true);
    }

    public void setShowTranslationDialog(boolean show) {
        prefs.edit().putBoolean("showTranslationDialog", show).apply();
    }
}
