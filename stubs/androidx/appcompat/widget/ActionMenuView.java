// Stand-in for AppCompat ActionMenuView: a row holding its presenter (z).
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class ActionMenuView extends LinearLayout {
    public m_2 z;

    public ActionMenuView(Context context) {
        super(context);
    }
}
