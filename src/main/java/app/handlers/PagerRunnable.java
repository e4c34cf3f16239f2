/*
 * Holds the reader activity and, when run on the thread it was posted to, expands that activity's
 * sliding panel.
 */
package app.handlers;

import net.jalrodex.quran.ui.PagerActivity;

// Posted reader actions; kind 0 expands the panel opened by an ayah action.
public final class PagerRunnable implements Runnable {
    public final PagerActivity activity;

    public PagerRunnable(PagerActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.slidingPanel.expandPanel();
    }
}
