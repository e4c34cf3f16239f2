// Stand-in for androidx FragmentActivity: a framework Activity owning a fragment manager that follows its lifecycle.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    private final FragmentManager mFragments = new FragmentManager(this);

    public final FragmentManager getSupportFragmentManager() {
        return mFragments;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fragments get no create, start or stop here, unlike the library.
        mFragments.dispatchStateChange(0);
    }

    @Override
    protected void onPause() {
        mFragments.dispatchStateChange(1);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mFragments.dispatchStateChange(2);
        super.onDestroy();
    }
}
