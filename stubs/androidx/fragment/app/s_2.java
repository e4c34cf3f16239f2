// Stand-in for androidx Fragment: arguments, host context and the view lifecycle callbacks its host calls.
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class s_2 {
    public Bundle m;
    public boolean K;
    public Context n;

    public final Context s() {
        if (n == null) throw new IllegalStateException("no host context yet: " + this);
        return n;
    }

    public abstract View E(LayoutInflater inflater, ViewGroup container);

    public void J() {
        K = true;
    }

    public void L() {
        K = true;
    }

    public void M() {
        K = true;
    }
}
