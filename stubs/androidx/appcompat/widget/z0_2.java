// Stand-in for AppCompat MenuItemHoverListener (hover exited).
package androidx.appcompat.widget;

public interface z0_2 {
    void i(menu.MenuModel menu, android.view.MenuItem item);
}
