/*
 * Stacks its children vertically and treats the second child as the panel. At least two children
 * must exist before either method is called.
 */
package net.jalrodex.quran.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

// The reader's content (child 0) above a panel (child 1) that opens at its own height and expands to half the layout.
public final class SlidingUpPanelLayout extends LinearLayout {
    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void expandPanel() {
        View panel = getChildAt(1);
        // The panel gets half the layout's current height, so this is 0 before the first layout
        // pass. For example, a 1200-pixel layout gives a 600-pixel panel. Visibility is not
        // changed here, so a collapsed panel stays gone until something else shows it.
        panel.getLayoutParams().height = getHeight() / 2;
        panel.requestLayout();
    }

    public void collapsePanel() {
        View panel = getChildAt(1);
        panel.setVisibility(GONE);
        // Resetting to WRAP_CONTENT makes the next opening start at the panel's own height rather
        // than the expanded half.
        panel.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
    }
}
