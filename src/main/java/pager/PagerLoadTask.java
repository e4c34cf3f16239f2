/*
 * Off the main thread, checks the saved bookmark set for an entry for the first page argument.
 * Back on the main thread, it passes a Pair of params.pageIndex and that result to a kind-1
 * ActionObserver for the activity, then signals completion.
 */
package pager;

import android.os.AsyncTask;

import bookmarks.BookmarkModel;
import bookmarks.transfer.ActionObserver;
import net.jalrodex.quran.ui.PagerActivity;
import androidx.core.util.Pair;

import java.util.Collections;

// Looks up whether a page holds bookmarks and hands it to the reader's title.
public final class PagerLoadTask extends AsyncTask<Integer, Void, Boolean> {
    public final PagerParams params;
    public final PagerActivity activity;

    public PagerLoadTask(PagerParams params, PagerActivity activity) {
        this.params = params;
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Integer... pages) {
        // A missing set counts as empty. Entries match by the prefix "page:", so page 12 matches
        // "12:4" but not "120:4".
        for (String b : new BookmarkModel(activity, 14).prefs.getStringSet("bookmarks", Collections.emptySet())) {
            if (b.startsWith(pages[0] + ":")) return true;
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean bookmarked) {
        ActionObserver observer = new ActionObserver(1, activity);
        // The Pair's first element comes from params, not from the page that was checked.
        observer.onNext(new Pair(params.pageIndex, bookmarked));
        observer.onCompleted();
    }
}
