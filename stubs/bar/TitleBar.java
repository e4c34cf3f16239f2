// Stand-in for androidx ActionBar: forwards to the window's framework action bar.
package bar;

import android.app.ActionBar;

public class TitleBar {
    public final ActionBar bar;

    public TitleBar(ActionBar bar) {
        this.bar = bar;
    }

    public void setDisplayHomeAsUpEnabled(boolean up) {
        bar.setDisplayHomeAsUpEnabled(up);
    }

    public void setTitle(int resId) {
        bar.setTitle(resId);
    }
}
