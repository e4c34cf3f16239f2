/*
 * Loads one page of translated verses off the main thread and hands them to a TranslationView. The
 * constructor turns the page into a verse range. doInBackground queries the named translation
 * database and, when the preference is on, the Arabic database, pairing rows by position.
 * onPostExecute runs on the UI thread: it sets the verses, schedules a delayed runnable when a
 * target verse is given, and reports whether data was missing. The view is held weakly, so a view
 * that has been collected is skipped.
 */
package app.translation;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.support.v4.media.MultiTargetRunnable;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.jalrodex.quran.ui.PagerActivity;
import net.jalrodex.quran.widgets.TranslationView;

import model.AyahText;
import app.cache.QuranDatabase;
import app.db.DbUtils;
import app.imagecache.AppComponents;

public final class LoadAyahsTask extends AsyncTask<Void, Void, List<AyahText>> {

    public final Context context;
    public final WeakReference<TranslationView> viewRef;
    public final int scrollToAyah;
    public final Integer[] verseRange;

    public String databaseName = null;
    /**
     * Set on the background thread and read in onPostExecute, which AsyncTask runs after
     * doInBackground finishes.
     */
    public boolean dataMissing;

    public LoadAyahsTask(FragmentActivity context, int page, int scrollToAyah, String databaseName, TranslationView view) {
        this.context = context;
        this.databaseName = databaseName;
        verseRange = DbUtils.toRange(page);
        this.scrollToAyah = scrollToAyah;
        viewRef = new WeakReference<TranslationView>(view);
        if (context instanceof PagerActivity) {
            ((PagerActivity) context).viewPager.getCurrentItem();
        }
    }

    @Override
    public final List<AyahText> doInBackground(Void... params) {
        return toList(context, verseRange, databaseName);
    }

    /**
     * Returns null only when the page yields no range; a failed query is swallowed and returns whatever
     * rows were gathered, possibly none.
     */
    private List<AyahText> toList(Context context, Integer[] verseRange, String translation) {
        // A page with no range yields null, so onPostExecute skips setAyahs but still reports
        // dataMissing.
        if (verseRange == null)
            return null;
        // The text is flagged right-to-left only when the database name contains ".ar.".
        boolean rtl = translation.contains(".ar.");
        List<AyahText> chunks = new ArrayList<AyahText>();
        try {
            QuranDatabase database = QuranDatabase.getInstance(context, databaseName);
            Cursor arabicCursor;
            // The four range values bound the query, and the row columns used below are 1 for
            // sura, 2 for ayah and 3 for text.
            Cursor cursor = database.query(verseRange[0], verseRange[1], verseRange[2], verseRange[3], "verses");

            SharedPreferences prefs = AppComponents.get(context).prefs;
            boolean ayahBeforeTrans = prefs.getBoolean("ayahBeforeTranslation", true);

            if (ayahBeforeTrans) {
                try {
                    //merge the arabic text to the results
                    arabicCursor = QuranDatabase.getInstance(context, "quran.ar.db").query(verseRange[0], verseRange[1], verseRange[2], verseRange[3], "arabic_text");
                } catch (Exception e) {
                    // If the Arabic database fails, the translation still loads without Arabic
                    // text, but the view is told data is missing.
                    arabicCursor = null;
                    dataMissing = true;
                }
            } else {
                arabicCursor = null;
            }

            if (cursor != null) {
                boolean hasArabic = arabicCursor != null && arabicCursor.moveToFirst();
                if (cursor.moveToFirst()) {
                    // Both cursors advance together, so the loop stops at whichever runs out
                    // first: with 7 translation rows and 5 Arabic rows, 5 verses result.
                    do {
                        int sura = cursor.getInt(1);
                        int ayah = cursor.getInt(2);
                        String text = cursor.getString(3);
                        AyahText ayahText = new AyahText(sura, ayah);
                        ayahText.text = text;
                        if(hasArabic) {
                            // Paired by row position, not by matching sura and ayah.
                            ayahText.arabicText = arabicCursor.getString(3);
                        }
                        ayahText.isArabic = rtl;
                        chunks.add(ayahText);
                    } while (cursor.moveToNext() && (!hasArabic || arabicCursor.moveToNext()));
                }
                cursor.close();
                if (arabicCursor != null) {
                    arabicCursor.close();
                }
            }
        } catch (Exception ignored) {
            // Any failure returns the verses gathered so far, possibly none, with dataMissing set.
            dataMissing = true;
        }
        return chunks;
    }

    @Override
    public final void onPostExecute(List<AyahText> result) {
        // The reference may already be cleared if the view was collected while the query ran.
        TranslationView view = viewRef == null ? null : viewRef.get();
        if (result != null) {
            if (view != null) {
                view.setAyahs(result);
                if (scrollToAyah > 0) {
                    // Runs 100 ms later so the view can lay out the verses it was just given.
                    view.postDelayed(new MultiTargetRunnable(8, this, view), 100);
                }
            }

            if (context != null && context instanceof PagerActivity) {
                PagerActivity activity = (PagerActivity) context;
            }
        }
        if (view != null) {
            // Runs even when the result is null, so a missing range or failed query still updates
            // the view's flag.
            view.setDataMissing(dataMissing);
        }
    }
}
