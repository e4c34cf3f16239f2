// Compile shell for the bookmark export's result holder (ActionObserver kind 2).
package bookmarks.transfer;

import android.content.Context;
import net.jalrodex.quran.ui.PreferencesFragment;

public class ExportHandler {
    public final PreferencesFragment fragment;
    public final Context context;

    public ExportHandler(PreferencesFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }
}
