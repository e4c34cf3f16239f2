// Stand-in for androidx FragmentManager: the host's fragments that have a view, given its resume/pause/destroy.
package androidx.fragment.app;

import android.content.Context;

import java.util.ArrayList;

public class FragmentManager {
    public final Context mHost;
    public final ArrayList<Fragment> mAdded = new ArrayList<>();

    public FragmentManager(Context host) {
        mHost = host;
    }

    // 0 resume, 1 pause, 2 destroy views
    public final void dispatchStateChange(int state) {
        for (Fragment f : new ArrayList<>(mAdded)) {
            if (state == 0) f.onResume();
            else if (state == 1) f.onPause();
            else f.onDestroyView();
        }
        if (state == 2) mAdded.clear();
    }
}
