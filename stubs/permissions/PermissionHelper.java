// Stand-in for androidx ContextCompat.checkSelfPermission and ActivityCompat.requestPermissions, on the framework.
package permissions;

import android.app.Activity;
import android.content.Context;

public final class PermissionHelper {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Skips ActivityCompat's check that rejects null or empty permission names.
        activity.requestPermissions(permissions, requestCode);
    }
}
