// Stand-in for AppCompat SubMenuBuilder: a menu opened from an item of its parent.
package menu;

import k.o_2;

public class SubMenuModel extends o_2 {
    public final o_2 parent;
    public final MenuItemModel item;

    public SubMenuModel(o_2 parent, MenuItemModel item) {
        super(parent.getContext());
        this.parent = parent;
        this.item = item;
    }

    @Override
    public o_2 getRootMenu() {
        return parent.getRootMenu();
    }
}
