// Compile shell for the bookmark export's result holder (ActionObserver kind 2).
package i5;

import android.content.Context;

public class ExportHandler {
    public final PreferencesFragment fragment;
    public final Context context;

    public ExportHandler(PreferencesFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }
}
