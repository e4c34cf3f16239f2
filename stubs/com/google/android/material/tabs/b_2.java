// Stand-in for Material TabLayout.Tab: tag, text, position, parent layout and the view that shows it.
package com.google.android.material.tabs;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

public class b_2 {
    public Object a;
    public Drawable b;
    public CharSequence c;
    public CharSequence d;
    public int e = -1;
    public View f;
    public TabLayout g;
    public TextView h;
    public int i = -1;

    public final b_2 a(CharSequence text) {
        c = text;
        if (h != null) h.setText(text);
        return this;
    }
}
