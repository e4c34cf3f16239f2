// Stand-in for androidx Fragment: arguments, host context and the view lifecycle callbacks its host calls.
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class Fragment {
    public Bundle mArguments;
    public boolean mCalled;
    public Context mHost;

    public final Context requireContext() {
        if (mHost == null) throw new IllegalStateException("no host context yet: " + this);
        return mHost;
    }

    /**
     * Abstract here; the library's takes a saved-state Bundle and has a default body.
     */
    public abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

    public void onPause() {
        mCalled = true;
    }

    public void onResume() {
        mCalled = true;
    }

    public void onDestroyView() {
        mCalled = true;
    }
}
