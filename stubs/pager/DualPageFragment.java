// Compile shell for the two-page reader fragment that ActionObserver kind 3 serves (no screen here makes one).
package pager;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import playback.PlaybackMode;

public abstract class DualPageFragment {
    public Object pageData;
    public int pageNumber;
    public int displayMode;
    public PageView firstPageView;
    public PageView secondPageView;

    public abstract Activity getActivity();

    public abstract static class PageView extends View {
        public PageView(Context context) {
            super(context);
        }

        public abstract void highlightAyah(int sura, int ayah, PlaybackMode mode);
    }
}
