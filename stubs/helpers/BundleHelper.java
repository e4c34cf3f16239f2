// Stand-in for support-media MediaSessionCompat.ensureClassLoader.
package helpers;

import android.os.Bundle;

public final class BundleHelper {
    public static void ensureClassLoader(Bundle bundle) {
        if (bundle != null)
            bundle.setClassLoader(BundleHelper.class.getClassLoader());
    }
}
