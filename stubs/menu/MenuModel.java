// Stand-in for AppCompat MenuBuilder's interface (k.o_2 is the builder).
package menu;

public interface MenuModel extends android.view.Menu {
    MenuModel getRootMenu();

    void close(boolean allMenusAreClosing);
}
