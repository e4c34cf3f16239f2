// Stand-in for androidx FragmentManager: the host's fragments that have a view, given its resume/pause/destroy.
package androidx.fragment.app;

import android.content.Context;

import java.util.ArrayList;

public class n0_2 {
    public final Context a;
    public final ArrayList<s_2> b = new ArrayList<>();

    public n0_2(Context host) {
        a = host;
    }

    // 0 resume, 1 pause, 2 destroy views
    public final void c(int state) {
        for (s_2 f : new ArrayList<>(b)) {
            if (state == 0) f.L();
            else if (state == 1) f.J();
            else f.M();
        }
        if (state == 2) b.clear();
    }
}
