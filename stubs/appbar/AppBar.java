// Stand-in for androidx ActionBar as getSupportActionBar returns it; the same bar as bar.TitleBar.
package appbar;

import android.app.ActionBar;

import bar.TitleBar;

public class AppBar extends TitleBar {
    public AppBar(ActionBar bar) {
        super(bar);
    }
}
