// Stand-in for AppCompatSpinner's DropdownPopup: N the spinner, K its adapter.
package androidx.appcompat.widget;

import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

public class n0_2 extends PopupWindow {
    public AdapterView N;
    public ListAdapter K;
}
