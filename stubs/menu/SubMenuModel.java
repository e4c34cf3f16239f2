// Stand-in for AppCompat SubMenuBuilder: a menu opened from an item of its parent.
package menu;

import androidx.appcompat.view.menu.MenuBuilder;

public class SubMenuModel extends MenuBuilder {
    public final MenuBuilder parent;
    public final MenuItemModel item;

    public SubMenuModel(MenuBuilder parent, MenuItemModel item) {
        super(parent.getContext());
        this.parent = parent;
        this.item = item;
    }

    @Override
    public MenuBuilder getRootMenu() {
        return parent.getRootMenu();
    }
}
