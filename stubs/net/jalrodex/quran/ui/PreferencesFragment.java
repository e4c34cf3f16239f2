// Compile shell for the settings screen that starts a bookmark export (ActionObserver kind 2).
package net.jalrodex.quran.ui;

import android.content.Context;

public class PreferencesFragment {
    public Object exportSubscription;
    public Context context;
    public boolean added;

    public boolean isAdded() {
        return added;
    }
}
