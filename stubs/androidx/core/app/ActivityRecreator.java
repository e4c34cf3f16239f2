// Stand-in for AndroidX ActivityRecreator: ActivityThread's performStopActivity with and without a reason.
package androidx.core.app;

import android.os.IBinder;

import java.lang.reflect.Method;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityRecreator {
    public static final Method performStopActivity3ParamsMethod = find(IBinder.class, boolean.class, String.class);
    public static final Method performStopActivity2ParamsMethod = performStopActivity3ParamsMethod != null ? null : find(IBinder.class, boolean.class);

    static Method find(Class<?>... params) {
        try {
            Method m = Class.forName("android.app.ActivityThread").getDeclaredMethod("performStopActivity", params);
            m.setAccessible(true);
            return m;
        } catch (Throwable t) {
            return null;
        }
    }

    // Stand-in for AndroidX ActivityRecreator.LifecycleCheckCallbacks: the token of the activity being recreated.
    public static class LifecycleCheckCallbacks implements Application.ActivityLifecycleCallbacks {
        public Object currentlyRecreatingToken;

        /**
         * All callbacks are empty here; the library's watch the recreated activity's start, pause
         * and destroy to queue its stop.
         */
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
}
