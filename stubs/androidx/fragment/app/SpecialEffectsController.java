// Stand-in for AndroidX SpecialEffectsController: only its Operation is used here.
package androidx.fragment.app;

import android.view.View;

import java.util.HashSet;

public class SpecialEffectsController {
    // Stand-in for AndroidX SpecialEffectsController.Operation: its signals, fragment and final state (2 = visible).
    public static class Operation {
        // The operation's fragment, by its view.
        public static final class Target {
            public final View mView;

            public Target(View view) {
                mView = view;
            }
        }

        public final HashSet mSpecialEffectsSignals = new HashSet();
        public final Target mFragment;
        public final int mFinalState;
        public int completed;

        public Operation(View view, int finalState) {
            mFragment = new Target(view);
            mFinalState = finalState;
        }

        /**
         * Only counts calls; the library's runs completion listeners once and ignores later calls.
         */
        public void complete() {
            completed++;
        }
    }
}
