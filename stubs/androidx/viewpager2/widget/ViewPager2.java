// Stand-in for AndroidX ViewPager2: its current item and whether user input may move it.
package androidx.viewpager2.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class ViewPager2 extends FrameLayout {
    public boolean mUserInputEnabled = true;
    public int current;

    public ViewPager2(Context context) {
        super(context);
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItemInternal(int item, boolean smoothScroll) {
        // Only stores it; the library scrolls and notifies callbacks.
        current = item;
    }
}
