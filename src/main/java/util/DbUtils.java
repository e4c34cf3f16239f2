/*
 * Static helpers that look up ayah counts per sura, map download error codes to message strings,
 * close cursors quietly and load drawables.
 */
package util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;

import core.Checks;
import net.jalrodex.quran.qaloun.R;

public final class DbUtils {
    // Download error codes sent in ProgressUpdate broadcasts.
    public static final int ERROR_NETWORK = 1, ERROR_SERVER = 2, ERROR_STORAGE = 3, ERROR_CANCELLED = 4, ERROR_UNZIP = 5;

    public static int getAyahCount(int sura) {
        // Sura numbers start at 1, so sura 1 reads index 0. A number outside the table's range
        // throws ArrayIndexOutOfBoundsException.
        return Checks.expectedCounts[sura - 1];
    }

    public static int getErrorStringId(int code, boolean download) {
        // Any code outside 1 to 5, including 0, falls to the general message.
        switch (code) {
            case ERROR_NETWORK: return R.string.download_error_network;
            case ERROR_SERVER: return R.string.download_error_server;
            case ERROR_STORAGE: return R.string.download_error_storage;
            case ERROR_CANCELLED: return R.string.download_error_cancelled;
            case ERROR_UNZIP: return R.string.download_error_unzip;
            default: return R.string.download_error_general;
        }
    }

    public static void closeQuietly(Cursor cursor) {
        // A null cursor is ignored and any exception from close is swallowed, so this can sit in a
        // finally block.
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static Drawable getDrawable(Context context, int id) {
        // Context.getDrawable resolves the drawable against the context's current theme.
        return context.getDrawable(id);
    }
}
