// Stand-in for androidx ActivityCompat: e = requestPermissions.
package c0;

import android.app.Activity;

public final class e_2 {
    public static void e(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
