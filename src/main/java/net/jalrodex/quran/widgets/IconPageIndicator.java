/*
 * A HorizontalScrollView with one public Runnable field. This class never reads or writes
 * iconSelector itself.
 */
package net.jalrodex.quran.widgets;

import android.content.Context;
import android.widget.HorizontalScrollView;

/** A scrolling row of page icons; iconSelector is the pending scroll to the selected icon. */
public class IconPageIndicator extends HorizontalScrollView {
    public Runnable iconSelector;

    public IconPageIndicator(Context context) {
        super(context);
    }
}
