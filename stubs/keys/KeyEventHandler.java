// Stand-in for androidx KeyEventDispatcher.Component: hands a key event on.
package keys;

import android.view.KeyEvent;

public interface KeyEventHandler {
    boolean dispatchKey(KeyEvent event);
}
