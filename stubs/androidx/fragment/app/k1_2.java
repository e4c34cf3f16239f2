// Stand-in for AndroidX SpecialEffectsController.Operation: its signals (e), fragment (c), final state (a_3, 2 = visible).
package androidx.fragment.app;

import android.view.View;

import java.util.HashSet;

public class k1_2 {
    // The operation's fragment, by its view (M).
    public static final class Target {
        public final View M;

        public Target(View view) {
            M = view;
        }
    }

    public final HashSet e = new HashSet();
    public final Target c;
    public final int a_3;
    public int completed;

    public k1_2(View view, int finalState) {
        c = new Target(view);
        a_3 = finalState;
    }

    // complete()
    public void b() {
        completed++;
    }
}
