/*
 * Subclasses get the support action bar, typed as TitleBar, through getTitleBar.
 */
package net.jalrodex.quran.ui;

import androidx.appcompat.app.AppCompatActivity;

import bar.TitleBar;

/** Base of the screens with an action bar. */
public class QuranActionBarActivity extends AppCompatActivity {
    public TitleBar getTitleBar() {
        return getSupportActionBar();
    }
}
