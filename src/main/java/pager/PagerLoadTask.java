package pager;

import android.os.AsyncTask;

import a5.BookmarkModel;
import net.jalrodex.quran.ui.PagerActivity;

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
        for (String b : new BookmarkModel(activity, 14).prefs.getStringSet("bookmarks", java.util.Collections.emptySet())) {
            if (b.startsWith(pages[0] + ":")) return true;
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean bookmarked) {
        activity.pageBookmarks.put(params.pageIndex, bookmarked);
        activity.invalidateOptionsMenu();
    }
}
