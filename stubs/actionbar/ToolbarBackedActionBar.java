// Stand-in for AppCompat ToolbarActionBar: its toolbar wrapper and window callback.
package actionbar;

import android.view.Window;

import androidx.appcompat.widget.Toolbar;

public class ToolbarBackedActionBar {
    // Stand-in for AppCompat ToolbarWidgetWrapper (its toolbar).
    public static final class Wrapper {
        public final Toolbar mToolbar;

        public Wrapper(Toolbar toolbar) {
            mToolbar = toolbar;
        }
    }

    public final Wrapper toolbarWrapper;
    public final Window.Callback windowCallback;

    /**
     * Registers nothing on the toolbar, unlike ToolbarActionBar, which installs its menu click
     * listener.
     */
    public ToolbarBackedActionBar(Toolbar toolbar, Window.Callback callback) {
        toolbarWrapper = new Wrapper(toolbar);
        windowCallback = callback;
    }
}
