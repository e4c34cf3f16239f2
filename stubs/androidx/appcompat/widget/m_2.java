// Stand-in for AppCompat ActionMenuPresenter: menu (i), callback (k), overflow popup (z) and its pending opener (B).
package androidx.appcompat.widget;

public class m_2 {
    public menu.PresenterCallback k;
    public k.o_2 i;
    public int E;
    public Object n;
    public h_2 z;
    public Object B;

    // isOverflowMenuShowing
    public boolean l() {
        return z != null && z.b();
    }
}
