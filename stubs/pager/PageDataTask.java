// Compile shell for the task that loads a dual page's data (ActionObserver kind 3).
package pager;

import android.app.Activity;

public class PageDataTask {
    public PageDataTask(DualPageFragment fragment, Activity activity) {
    }

    public void execute(Integer... pages) {
    }
}
