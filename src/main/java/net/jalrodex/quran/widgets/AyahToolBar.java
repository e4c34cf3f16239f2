/*
 * A plain Toolbar subclass whose only addition is the public showing flag. Nothing in this class
 * ever sets or reads that flag.
 */
package net.jalrodex.quran.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toolbar;

// The actions bar of a selected ayah (menu R.menu.ayah_menu); showing follows its visibility.
public final class AyahToolBar extends Toolbar {
    public boolean showing;

    public AyahToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
