// Stand-in for AppCompat AppCompatSpinner: only its DropdownPopup is used here.
package androidx.appcompat.widget;

import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

public class AppCompatSpinner {
    // Stand-in for AppCompatSpinner's DropdownPopup: its spinner and the spinner's adapter.
    public static class DropdownPopup extends PopupWindow {
        public AdapterView mSpinner;
        public ListAdapter mAdapter;
    }
}
