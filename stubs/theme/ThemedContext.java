// Stand-in for AppCompat ContextThemeWrapper.
package theme;

/**
 * Extends the framework ContextThemeWrapper; AppCompat's version extends ContextWrapper directly.
 */
public class ThemedContext extends android.view.ContextThemeWrapper {
    public ThemedContext(android.content.Context base, int themeResId) {
        super(base, themeResId);
    }
}
