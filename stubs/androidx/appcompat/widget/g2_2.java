// Stand-in for AppCompat MenuItemHoverListener (hover entered).
package androidx.appcompat.widget;

public interface g2_2 {
    void d(menu.MenuModel menu, menu.MenuItemModel item);
}
