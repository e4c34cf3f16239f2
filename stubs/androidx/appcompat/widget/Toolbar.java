// Stand-in for androidx Toolbar: the framework Toolbar plus the menu fields the app's callbacks read.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.concurrent.CopyOnWriteArrayList;

import menu.MenuCallback;

/**
 * The library's Toolbar extends ViewGroup directly, not the framework Toolbar.
 */
public class Toolbar extends android.widget.Toolbar {
    // Stand-in for androidx MenuHostHelper: the registered menu providers.
    public static final class MenuHostHelper {
        public final CopyOnWriteArrayList mMenuProviders = new CopyOnWriteArrayList();
    }

    public MenuCallback mMenuBuilderCallback;
    public ActionMenuView mMenuView;
    public final MenuHostHelper mMenuHostHelper = new MenuHostHelper();

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
