/*
 * Gives a sura's verse count by delegating to util.DbUtils. It loads a page image from the cache
 * folder for its width, and falls back to ImageFiles.fetchImage when there is no folder or the
 * file does not decode.
 */
package data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import app.imagecache.ImageFiles;
import model.ImageResult;

public final class DbUtils {
    public static int getVerseCount(int sura) {
        return util.DbUtils.getAyahCount(sura);
    }

    // The cached page image of that width when it decodes, else a download.
    public static ImageResult loadPageImage(int page, Context context, String widthSuffix) {
        String name = ImageFiles.pageFileName(page);
        String dir = ImageFiles.getWidthDirFor(context, widthSuffix);
        if (dir != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // ALPHA_8 keeps one byte of alpha per pixel and no colour.
            options.inPreferredConfig = Bitmap.Config.ALPHA_8;
            Bitmap bitmap = BitmapFactory.decodeFile(dir + File.separator + name, options);
            if (bitmap != null) {
                return new ImageResult(bitmap, 0);
            }
        }
        return ImageFiles.fetchImage(context, name, false);
    }
}
