// Stand-in for AppCompat MenuBuilder, on the framework's menu builder, with its mode callback.
package androidx.appcompat.view.menu;

import android.content.Context;

import menu.MenuModel;

public class MenuBuilder extends com.android.internal.view.menu.MenuBuilder implements MenuModel {
    /**
     * Never called here; the library's changeMenuMode calls its onMenuModeChange.
     */
    public Callback mCallback;

    public MenuBuilder(Context context) {
        super(context);
    }

    @Override
    public MenuBuilder getRootMenu() {
        return this;
    }

    // Stand-in for AppCompat MenuBuilder.Callback as the menu holds it.
    public interface Callback {
        void onMenuModeChange(MenuBuilder menu);
    }
}
