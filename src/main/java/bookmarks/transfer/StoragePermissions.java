/*
 * Checks and gates the write-storage runtime permission, using the permissionRequested preference
 * to tell a first request from a repeat.
 */
package bookmarks.transfer;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import app.imagecache.AppComponents;

public final class StoragePermissions {

    static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    public static boolean hasStoragePermission(Context context) {
        return context.checkSelfPermission(STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    // Asks only the first time (see AppComponents.markPermissionRequested), or again when the system says a reason should be shown.
    public static boolean canRequestPermission(Activity activity) {
        // Before any request the flag is false, so this returns true; after a request, when the
        // system gives no rationale, it returns false.
        return !AppComponents.get(activity).prefs.getBoolean("permissionRequested", false)
                || activity.shouldShowRequestPermissionRationale(STORAGE);
    }
}
