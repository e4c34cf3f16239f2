/*
 * Reads SDK_INT by reflection once, at class load; any failure is swallowed and leaves value null.
 */
package app.error;

/** The Android SDK level, or null when not running on Android. */
public final class SdkVersion {
    public static Integer value;

    static {
        try {
            value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").getInt(null);
        } catch (Throwable ignored) {
        }
    }
}
