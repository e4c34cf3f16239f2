// Stand-in for androidx FragmentActivity: a framework Activity owning a fragment manager that follows its lifecycle.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    private final n0_2 f = new n0_2(this);

    public final n0_2 r() {
        return f;
    }

    @Override
    protected void onResume() {
        super.onResume();
        f.c(0);
    }

    @Override
    protected void onPause() {
        f.c(1);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        f.c(2);
        super.onDestroy();
    }
}
