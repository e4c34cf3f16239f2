// Stand-in for AndroidX ActivityRecreator: ActivityThread's performStopActivity with (d) and without (e) a reason.
package c0;

import android.os.IBinder;

import java.lang.reflect.Method;

public final class g_2 {
    public static final Method d = find(IBinder.class, boolean.class, String.class);
    public static final Method e = d != null ? null : find(IBinder.class, boolean.class);

    static Method find(Class<?>... params) {
        try {
            Method m = Class.forName("android.app.ActivityThread").getDeclaredMethod("performStopActivity", params);
            m.setAccessible(true);
            return m;
        } catch (Throwable t) {
            return null;
        }
    }
}
