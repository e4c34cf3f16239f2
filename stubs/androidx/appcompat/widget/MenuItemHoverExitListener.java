// Stand-in for AppCompat MenuItemHoverListener, its hover-exited half.
package androidx.appcompat.widget;

public interface MenuItemHoverExitListener {
    void onItemHoverExit(menu.MenuModel menu, android.view.MenuItem item);
}
