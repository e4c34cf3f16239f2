// Stand-in for AppCompat MenuItemHoverListener, its hover-entered half (MenuItemHoverExitListener has the other).
package androidx.appcompat.widget;

public interface MenuItemHoverListener {
    void onItemHoverEnter(menu.MenuModel menu, menu.MenuItemModel item);
}
