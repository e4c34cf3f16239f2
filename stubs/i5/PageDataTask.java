// Compile shell for the task that loads a dual page's data (ActionObserver kind 3): it records the pages asked for.
package i5;

import android.app.Activity;

public class PageDataTask {
    public final DualPageFragment fragment;
    public Integer[] pages;

    public PageDataTask(DualPageFragment fragment, Activity activity) {
        this.fragment = fragment;
    }

    public void execute(Integer... pages) {
        this.pages = pages;
    }
}
