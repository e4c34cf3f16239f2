// Stand-in for AppCompat CascadingMenuPopup.CascadingMenuInfo.
package menu;

public final class ShownMenuInfo {
    public final MenuModel menu;

    public ShownMenuInfo(MenuModel menu) {
        this.menu = menu;
    }
}
