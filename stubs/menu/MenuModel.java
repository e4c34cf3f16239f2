// Stand-in for AppCompat MenuBuilder's interface (androidx.appcompat.view.menu.MenuBuilder is the builder).
package menu;

public interface MenuModel extends android.view.Menu {
    MenuModel getRootMenu();

    void close(boolean allMenusAreClosing);
}
