/*
 * Opened on an import file, it builds a scrolling text view and hands the intent to an
 * ImportController that points back to this activity. The controller reports through onDataLoaded
 * or showError. onDataLoaded attaches ayah text where the verse database allows, prints one line
 * per bookmark and saves the list through the controller's model.
 */
package net.jalrodex.quran;

import bookmarks.BookmarkModel;

import android.app.Activity;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import app.callbacks.ViewCallbacks;

import bookmarks.transfer.ImportController;

import java.util.List;

import net.jalrodex.quran.dao.Bookmark;
import net.jalrodex.quran.dao.BookmarkData;

/** Imports the bookmark file it is opened with (VIEW or SEND of application/json), shows and saves its bookmarks. */
public class QuranImportActivity extends Activity {

    public ImportController controller;
    public TextView text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        text = new TextView(this);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
        controller = new ImportController(this);
        // Set before handleIntent so the controller's callbacks can reach this activity even
        // during the first call.
        controller.activity = this;
        controller.handleIntent(getIntent());
    }

    // One line a bookmark: page, then sura:ayah and the ayah's first words for ayah bookmarks.
    public void onDataLoaded(BookmarkData data) {
        // If the verse lookup throws SQLiteException, this original list is the one shown and
        // saved.
        List<Bookmark> bookmarks = data.bookmarks;
        try {
            bookmarks = new ViewCallbacks(this).attachBookmarkAyahText(bookmarks);
        } catch (SQLiteException e) {
            // No verse database yet: the bookmarks are shown without their words.
        }
        StringBuilder lines = new StringBuilder();
        for (Bookmark b : bookmarks) {
            lines.append(b.page);
            // Page bookmarks print only the page number, for example "12"; ayah bookmarks print
            // like "12  2:255  words", with a null ayahText giving an empty tail.
            if (!b.isPageBookmark()) lines.append("  ").append(b.sura).append(':').append(b.ayah)
                    .append("  ").append(b.ayahText == null ? "" : b.ayahText);
            lines.append('\n');
        }
        text.setText(lines);
        ((BookmarkModel) controller.model).save(bookmarks);
    }

    public void showError(int resId) {
        text.setText(resId);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        // Re-runs the import whatever the permission outcome, reading the same intent again.
        controller.handleIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        // Drops the controller's reference to this activity before it goes.
        controller.activity = null;
        super.onDestroy();
    }
}
