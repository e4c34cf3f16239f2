/*
 * Reads the selected verse range from the Arabic database off the main thread and formats one line
 * per verse. Back on the main thread, it copies the text to the clipboard or opens a share
 * chooser. An empty string tells onPostExecute that nothing could be read.
 */
package app.translation;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.widget.Toast;

import app.cache.QuranDatabase;
import net.jalrodex.quran.qaloun.R;
import net.jalrodex.quran.ui.PagerActivity;

// Copies or shares the Arabic text of the selected verses, each followed by (sura:ayah).
public final class ShareAyahTask extends AsyncTask<Void, Void, String> {
    final PagerActivity activity;
    final PagerActivity.Selection start, end;
    final boolean copy;

    public ShareAyahTask(PagerActivity activity, PagerActivity.Selection start, PagerActivity.Selection end, boolean copy) {
        this.activity = activity;
        this.start = start;
        this.end = end;
        this.copy = copy;
    }

    @Override
    protected String doInBackground(Void... params) {
        StringBuilder text = new StringBuilder();
        try (Cursor c = QuranDatabase.getInstance(activity, "quran.ar.db").query(start.sura, start.ayah, end.sura, end.ayah, "arabic_text")) {
            while (c.moveToNext()) {
                // Columns 1, 2 and 3 are read as sura, ayah and text. For example, verses 1:1 and
                // 1:2 give the lines "T1 (1:1)" and "T2 (1:2)", each ending in a newline, and trim
                // drops the last newline.
                text.append(c.getString(3)).append(" (").append(c.getInt(1)).append(':').append(c.getInt(2)).append(")\n");
            }
        } catch (Exception e) {
            // Any exception becomes the empty string, which is also what a range with no rows
            // yields.
            return "";
        }
        return text.toString().trim();
    }

    @Override
    protected void onPostExecute(String text) {
        if (text.isEmpty()) {
            Toast.makeText(activity, R.string.data_missing, Toast.LENGTH_SHORT).show();
        } else if (copy) {
            ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, text));
            Toast.makeText(activity, R.string.ayah_copied, Toast.LENGTH_SHORT).show();
        } else {
            // The text travels as EXTRA_TEXT, and the chooser lets the user pick the receiving
            // app.
            activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, text), activity.getString(R.string.share_ayah_text)));
        }
    }
}
