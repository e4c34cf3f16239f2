// Stand-in for Material ViewUtils.showKeyboard: asks the input method to show the soft keyboard for a view.
package t;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class o_2 {
    public static void z(View view) {
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 1);
    }
}
