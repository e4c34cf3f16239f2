// Stand-in for AppCompat ActionMenuPresenter: menu, callback, overflow popup and its pending opener.
package androidx.appcompat.widget;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;

public class ActionMenuPresenter {
    public menu.PresenterCallback mCallback;
    public MenuBuilder mMenu;
    public int mOpenSubMenuId;
    public Object mMenuView;
    public MenuPopupHelper mOverflowPopup;
    public Object mPostedOpenRunnable;

    public boolean isOverflowMenuShowing() {
        return mOverflowPopup != null && mOverflowPopup.isShowing();
    }
}
