// Stand-in for the hover runnable of AppCompat CascadingMenuPopup: closes the menu shown after the hovered one.
package menu;

public final class HoverTask implements Runnable {
    public final ShownMenuInfo next;

    public HoverTask(Object owner, ShownMenuInfo next, MenuItemModel item, MenuModel menu, int kind) {
        this.next = next;
    }

    @Override
    public void run() {
        // Unlike AppCompat, never opens the hovered item's submenu.
        if (next != null) next.menu.close(false);
    }
}
