// Stand-in for AppCompat MenuBuilder.Callback as the menu holds it (w = onMenuModeChange).
package k;

public interface m_2 {
    void w(o_2 menu);
}
