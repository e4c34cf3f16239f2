// Stand-in for AppCompat MenuBuilder, on the framework's menu builder; e is its mode callback.
package k;

import android.content.Context;

import com.android.internal.view.menu.MenuBuilder;

import menu.MenuModel;

public class o_2 extends MenuBuilder implements MenuModel {
    public m_2 e;

    public o_2(Context context) {
        super(context);
    }

    @Override
    public o_2 getRootMenu() {
        return this;
    }
}
