/*
 * Describes the current display and picks the width suffixes used in image folder and file names.
 * getInstance caches one profile and rebuilds it whenever the orientation differs from the one
 * recorded at the last build. Each rebuild stores the defaultImagesDir preference on the profile's
 * info object.
 */
package app.imagecache;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import app.dialog.DialogBuilder;
import net.jalrodex.quran.qaloun.R;

public final class ScreenProfile {
    public final int height;
    public final DialogBuilder info;
    /**
     * maxDimension is the longer display side, so 720x1280 gives 1280; lastOrientation is the
     * orientation seen at the last rebuild.
     */
    public final int maxDimension;    public static int lastOrientation;
    public static ScreenProfile instance;

    public ScreenProfile(Display display) {
        Point size = new Point();
        display.getSize(size);
        this.height = size.y;
        this.maxDimension = size.x > size.y ? size.x : size.y;
        this.info = new DialogBuilder(display);
    }

    public static ScreenProfile getInstance(Context context) {
        if (instance == null || lastOrientation != context.getResources().getConfiguration().orientation) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            ScreenProfile profile = new ScreenProfile(display);
            String imagesDir = AppComponents.get(context).prefs.getString("defaultImagesDir", "");
            profile.info.payload = imagesDir;
            instance = profile;
            lastOrientation = context.getResources().getConfiguration().orientation;
        }
        return instance;
    }

    public boolean isTablet(Context context) {
        if (context == null) return false;
        // Both the size above 800 pixels and the is_tablet resource must hold.
        boolean largeScreen = this.maxDimension > 800;
        boolean tabletRes = context.getResources().getBoolean(R.bool.is_tablet);
        return largeScreen && tabletRes;
    }

    public String getWidthSuffix() {
        return "_" + this.info.screenBucket();
    }

    public String getImageSizeSuffix() {
        String bucket = this.info.screenBucket();
        // Bucket 1260 keeps its own suffix. Otherwise half the screen size above 640 picks _1024,
        // so 1400 gives _1024, and 1280, whose half is exactly 640, gives _512.
        if ("1260".equals(bucket)) {
            return "_1260";
        }
        int half = this.info.screenSize / 2;
        if (half > 640) {
            return "_1024";
        }
        return "_512";
    }
}
