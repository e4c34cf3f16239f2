// Stand-in for androidx AppCompatActivity: a FragmentActivity whose support action bar is the framework one.
package androidx.appcompat.app;

import android.app.ActionBar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import appbar.AppBar;

public class AppCompatActivity extends FragmentActivity {
    public void setSupportActionBar(Toolbar toolbar) {
        // Uses the framework action bar, unlike the library's own wrapper.
        setActionBar(toolbar);
    }

    // null when the window has no action bar
    public AppBar getSupportActionBar() {
        ActionBar bar = getActionBar();
        return bar == null ? null : new AppBar(bar);
    }
}
