/*
 * Manages the on-disk layout for page images and databases, and downloads missing page images.
 * getStorageRoot picks a root folder from the stored storage setting and the external storage
 * state; the other path getters append fixed subfolders to it and return null whenever it does.
 * fetchImage builds an image address from imagesBaseUrl and the screen's width suffix, downloads
 * through the shared client whose timeouts the static block sets, decodes the bitmap and saves a
 * PNG copy into the width folder. The width getters read ScreenProfile.instance, so they return
 * null until something creates it.
 */
package app.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import core.Call;
import core.HttpClient;
import core.Request;
import core.Response;
import core.Url;
import core.UrlBuilder;
import model.ImageResult;
import requests.RequestBuilder;
import util.ModeUtil;

public abstract class ImageFiles {
    /**
     * One client shared by every download; its connect and read timeouts are set once, when the
     * class loads.
     */
    public static final HttpClient client = new HttpClient();
    // Base address of the page images (a setting; tests point it at a local server).
    public static String imagesBaseUrl = "https://android.quran.com/data/qaloon/width";

    static {
        TimeUnit seconds = TimeUnit.SECONDS;
        if (seconds == null) {
            throw new IllegalArgumentException("unit == null");
        }
        // 15 seconds become 15000 ms for the connect timeout; the checks reject values that would
        // overflow an int or come out as zero.
        long millis = seconds.toMillis(15L);
        if (millis > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("Timeout too large.");
        }
        if (millis == 0L) {
            throw new IllegalArgumentException("Timeout too small.");
        }
        client.connectTimeout = (int) millis;
        if (seconds == null) {
            throw new IllegalArgumentException("unit == null");
        }
        // Same conversion for the read timeout: 20 seconds become 20000 ms.
        long millis2 = seconds.toMillis(20L);
        if (millis2 > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("Timeout too large.");
        }
        if (millis2 == 0L) {
            throw new IllegalArgumentException("Timeout too small.");
        }
        client.readTimeout = (int) millis2;
    }

    /**
     * Closes the resource if there is one and ignores any exception, so cleanup never replaces the
     * failure that led to it.
     */
    public static void closeQuietly(Closeable resource) {
        if (resource != null) {
            try {
                resource.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Copies bytes through a 1024-byte buffer and overwrites the target. The streams are closed
     * explicitly on success and again in the finally block, so an error while opening the output
     * or copying still releases the input.
     */
    public static void copyFile(File source, File target) throws IOException {
        InputStream in = new FileInputStream(source);
        OutputStream out = null;
        try {
            out = new FileOutputStream(target);

            byte[] buffer = new byte[1024];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            out.flush();
            out.close();
            in.close();
        } finally {
            closeQuietly(out);
            closeQuietly(in);
        }
    }

    /**
     * Mirrors a file or folder tree: missing target folders are created, and each plain file is
     * copied with copyFile, replacing any file of the same name.
     */
    public static void copyRecursively(File source, File target) throws IOException {
        if (source.isDirectory()) {
            if (!target.exists()) {
                target.mkdirs();
            }
            for (File child : source.listFiles()) {
                copyRecursively(child, new File(target, child.getName()));
            }
        } else {
            copyFile(source, target);
        }
    }

    /**
     * Deletes the children before the folder itself, because a folder must be empty to be removed;
     * a plain file skips the loop and is deleted directly. Failed deletions are not reported.
     */
    public static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                if (child.isFile()) {
                    child.delete();
                } else {
                    deleteRecursively(child);
                }
            }
        }
        file.delete();
    }

    public static ImageResult fetchImage(Context context, String name, boolean alreadyTried) {
        StringBuilder sb = new StringBuilder(imagesBaseUrl);
        // Unlike getWidthDir, this creates the screen profile when none exists, so the address
        // always gets a width suffix.
        ScreenProfile profile = ScreenProfile.instance;
        if (profile == null) {
            profile = ScreenProfile.getInstance(context);
        }
        sb.append(profile.getWidthSuffix());
        sb.append("/");
        sb.append(name);
        // For example, a width suffix of _1024 and the name page001.png give the base address
        // followed by _1024/page001.png.
        String url = sb.toString();

        RequestBuilder builder = new RequestBuilder();
        if (url == null) {
            throw new IllegalArgumentException("url == null");
        }
        // ws: and wss: prefixes are rewritten to http: and https: before parsing.
        boolean wsPrefix = url.regionMatches(true, 0, "ws:", 0, 3);
        if (wsPrefix) {
            url = "http:" + url.substring(3);
        } else if (url.regionMatches(true, 0, "wss:", 0, 4)) {
            url = "https:" + url.substring(4);
        }
        UrlBuilder parser = new UrlBuilder();
        Url parsed = null;
        // A parse result of 1 counts as success. Any other result leaves parsed null, and the
        // address is rejected with an exception that is not caught in this method.
        if (parser.parse(null, url) == 1) {
            parsed = parser.build();
        }
        if (parsed == null) {
            throw new IllegalArgumentException("unexpected url: " + url);
        }
        builder.url = parsed;

        Request request = builder.build();
        Call call = new Call(client, request);
        InputStream in = null;
        try {
            Response response = call.execute();
            // Taken for every status, so the finally below closes the body of an error too.
            in = response.body.source().inputStream();
            // Only a 2xx response is decoded; any other status falls through to the retry below.
            if (response.code >= 200 && response.code < 300) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // ALPHA_8 stores one byte per pixel, a quarter of the memory of the default
                // ARGB_8888.
                options.inPreferredConfig = Bitmap.Config.ALPHA_8;
                Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
                if (bitmap == null) {
                    // An undecodable body becomes an IOException, so it takes the same retry path
                    // as a network error.
                    throw new IOException("Failed to load image " + url);
                }
                String widthDir = getWidthDir(context);
                // 0: cached, 4: no cache directory, 5: saving failed
                int resultCode;
                // The bitmap is returned even when caching fails; only the result code records
                // whether a copy was saved.
                if (widthDir == null || !ensureWidthDirectory(context)) {
                    resultCode = 4;
                } else {
                    boolean saved = saveBitmapPng(bitmap, widthDir + File.separator + name);
                    resultCode = saved ? 0 : 5;
                }
                return new ImageResult(bitmap, resultCode);
            }
        } catch (IOException ignored) {
        } finally {
            closeQuietly(in);
        }
        // A failed first attempt is repeated once; a second failure returns code 3 with no bitmap.
        if (!alreadyTried) {
            return fetchImage(context, name, true);
        }
        return new ImageResult(3);
    }

    public static String pageFileName(int pageNumber) {
        // Locale.US keeps ASCII digits whatever the device locale: page 7 gives page007.png and
        // page 604 gives page604.png.
        NumberFormat format = NumberFormat.getInstance(Locale.US);
        format.setMinimumIntegerDigits(3);
        return "page" + format.format(pageNumber) + ".png";
    }

    public static String getWidthDir(Context context) {
        // Returns null until the screen profile exists; it does not create one.
        ScreenProfile profile = ScreenProfile.instance;
        if (profile == null) {
            return null;
        }
        return getWidthDirFor(context, profile.getWidthSuffix());
    }

    public static String getImagesZipUrl(String widthSuffix) {
        // Appends the width suffix and .zip to the fixed zips address, so _1024 gives an address
        // ending in images_1024.zip.
        return ModeUtil.concatThree("https://android.quran.com/data/qaloon/zips/images", widthSuffix, ".zip");
    }

    /**
     * Ensures quran.ar.db is in the databases folder, copying it from the qaloon databases folder
     * when it is missing. Returns true when the file is already present or copied, and false when
     * there is no source or the copy fails.
     */
    public static boolean copyArabicDatabase(Context context) {
        if (databaseExists(context, "quran.ar.db")) {
            return true;
        }
        File source = new File(getQaloonDatabaseDir(context), "quran.ar.db");
        if (!source.exists()) {
            return false;
        }

        File targetDir = new File(getDatabaseDir(context));
        File target = new File(targetDir, "quran.ar.db");
        try {
            // mkdir creates only the last folder level, so the storage root must already exist.
            targetDir.mkdir();
            copyFile(source, target);
            return true;
        } catch (IOException ignored) {
            // Removes a partly written copy so that a later databaseExists call does not report it
            // as present.
            target.delete();
            return false;
        }
    }

    public static boolean databaseExists(Context context, String name) {
        String dbDir = getDatabaseDir(context);
        if (dbDir == null) {
            return false;
        }
        String path = dbDir + File.separator + name;
        return new File(path).exists();
    }

    /**
     * Complete means at least 604 entries in the folder besides .nomedia, which dir.list also
     * counts. If listing returns null, each of the 604 page files is checked by name.
     * Unmounted storage returns false.
     */
    public static boolean isWidthImagesComplete(Context context, String widthSuffix) {
        String widthDir = getWidthDirFor(context, widthSuffix);
        if (widthDir == null) {
            return false;
        }
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File dir = new File(widthDir + File.separator);
            if (dir.isDirectory()) {
                String[] files = dir.list();
                if (files == null) {
                    for (int i = 1; i <= 604; i++) {
                        File f = new File(dir, pageFileName(i));
                        if (!f.exists()) {
                            return false;
                        }
                    }
                    return true;
                }
                return files.length - (new File(dir, ".nomedia").exists() ? 1 : 0) >= 604;
            }
            // When the folder is missing, it creates the folder and .nomedia file for the current
            // screen width, which can differ from widthSuffix, and still reports false.
            ensureWidthDirectory(context);
            ensureDirectory(getWidthDir(context));
        }
        return false;
    }

    public static boolean isAyahInfoPresent(Context context) {
        String dbDir = getQaloonDatabaseDir(context);
        if (dbDir == null) {
            if (ensureDirectory(getDatabaseDir(context))) {
                ensureDirectory(getQaloonDatabaseDir(context));
            }
        }
        ScreenProfile profile = ScreenProfile.instance;
        String ayahInfoName;
        if (profile == null) {
            ayahInfoName = null;
        } else {
            // The name follows the current width, so suffix _1024 gives ayahinfo_1024.db; without
            // a screen profile the answer is false.
            ayahInfoName = ModeUtil.concatThree("ayahinfo", profile.getWidthSuffix(), ".db");
        }
        if (ayahInfoName == null) {
            return false;
        }
        String path = dbDir + File.separator + ayahInfoName;
        return new File(path).exists();
    }

    public static boolean hasWidthDir(Context context, String widthSuffix) {
        return getWidthDirFor(context, widthSuffix) != null;
    }

    /**
     * True when the path is already a folder or mkdirs creates it; a plain file at the path makes
     * mkdirs fail, which gives false.
     */
    public static boolean ensureDirectory(String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        return (dir.exists() && dir.isDirectory()) || dir.mkdirs();
    }

    /**
     * Creates the current width folder if needed and then its .nomedia file, and succeeds only if
     * both succeed; the && skips .nomedia after a failed mkdirs.
     */
    public static boolean ensureWidthDirectory(Context context) {
        String widthDir = getWidthDir(context);
        if (widthDir == null) {
            return false;
        }
        File dir = new File(widthDir);
        if (dir.exists() && dir.isDirectory()) {
            return createNoMediaFile(context);
        }
        return dir.mkdirs() && createNoMediaFile(context);
    }

    /**
     * Writes the bitmap as PNG at quality 100 and returns compress's result. A failure to open the
     * file gives false, and errors while flushing or closing are ignored.
     */
    public static boolean saveBitmapPng(Bitmap bitmap, String path) {
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(path);
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        } catch (IOException ignored) {
            return false;
        } finally {
            if (output != null) {
                try {
                    output.flush();
                    output.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * An existing .nomedia counts as success; otherwise the result of creating the empty file is
     * returned.
     */
    public static boolean createNoMediaFile(Context context) {
        String widthDir = getWidthDir(context);
        File nomedia = new File(widthDir + "/.nomedia");
        if (nomedia.exists()) {
            return true;
        }
        try {
            return nomedia.createNewFile();
        } catch (IOException ignored) {
            return false;
        }
    }

    public static String getAudioDir(Context context) {
        String storageRoot = getStorageRoot(context);
        return storageRoot == null ? null : storageRoot + "qaloon/audio" + File.separator;
    }

    public static String getQaloonDatabaseDir(Context context) {
        String storageRoot = getStorageRoot(context);
        if (storageRoot == null) {
            return null;
        }
        return storageRoot + "/qaloon/databases";
    }

    /**
     * Starts from the app's configured storage folder. When external storage is not mounted, a
     * folder equal to the external storage root counts as unavailable and yields null. So does a
     * folder whose path holds the app's package name while getExternalFilesDir returns null.
     */
    public static String getStorageRoot(Context context) {
        String dir = AppComponents.get(context).getStorageDir(context);
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            if (dir != null && (dir.equals(Environment.getExternalStorageDirectory().getAbsolutePath()) || (dir.contains("net.jalrodex.quran.qaloun") && context.getExternalFilesDir(null) == null))) {
                dir = null;
            }
        }
        if (dir == null) {
            return null;
        } else {
            // A trailing separator is added before the subfolder, so /sdcard becomes
            // /sdcard/quran_karim/.
            if (!dir.endsWith(File.separator)) {
                dir = dir + "/";
            }
            return ModeUtil.concatTwo(dir, "quran_karim/");
        }
    }

    public static String getDatabaseDir(Context context) {
        String storageRoot = getStorageRoot(context);
        if (storageRoot == null) {
            return null;
        }
        // The root already ends with a separator, so this gives .../quran_karim/databases.
        return storageRoot + "databases";
    }

    public static String getWidthDirFor(Context context, String widthSuffix) {
        String storageRoot = getStorageRoot(context);
        if (storageRoot == null) {
            return null;
        }
        // For example, suffix _1024 gives .../quran_karim/qaloon/width_1024, with no trailing
        // separator.
        return storageRoot + "qaloon/width" + widthSuffix;
    }
}
