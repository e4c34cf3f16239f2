// Stand-in for AndroidX ActivityRecreator.LifecycleCheckCallbacks: g is the activity being recreated.
package c0;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class f_2 implements Application.ActivityLifecycleCallbacks {
    public Object g;

    @Override
    public void onActivityDestroyed(Activity a) {
    }

    @Override
    public void onActivityCreated(Activity a, Bundle state) {
    }

    @Override
    public void onActivityStarted(Activity a) {
    }

    @Override
    public void onActivityResumed(Activity a) {
    }

    @Override
    public void onActivityPaused(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle state) {
    }
}
