// Stand-in for AppCompat MenuItemImpl (its id only).
package menu;

public class MenuItemModel {
    public final int id;

    public MenuItemModel(int id) {
        this.id = id;
    }
}
