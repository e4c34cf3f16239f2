/*
 * Robolectric tests for QuranImportActivity, which reads a bookmarks JSON either from a VIEW file
 * Uri or from a SEND stream, shows one line per bookmark and saves the bookmarks to the
 * "bookmarks" shared preferences. Results reach the text view after main-looper work, so each test
 * starts the activity and then polls with await until the text is filled. Reading a SEND stream
 * needs WRITE_EXTERNAL_STORAGE. Without it, the activity asks once with request code 1 and records
 * in AppComponents prefs that it asked; if it has asked before, it shows the permission error
 * instead.
 */
package net.jalrodex.quran;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import app.imagecache.AppComponents;
import app.imagecache.ImageFiles;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Set;
import java.util.function.BooleanSupplier;

import net.jalrodex.quran.qaloun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuranImportActivityTest {
    /**
     * Two bookmarks: the first has only a page, the second also has a sura and an ayah.
     */
    static final String JSON = "{\"bookmarks\":[{\"page\":3},{\"page\":42,\"sura\":2,\"ayah\":255}]}";
    /**
     * Expected text in tests that create no arabic_text database: the page-only bookmark gives
     * "3", the other gives "42  2:255  " with no words after the verse.
     */
    static final String SHOWN = "3\n42  2:255  \n";
    final Application app = RuntimeEnvironment.getApplication();
    final Uri content = Uri.parse("content://test.bookmarks/b.json");

    QuranImportActivity start(Intent intent) {
        return Robolectric.buildActivity(QuranImportActivity.class, intent).setup().get();
    }

    // A content Uri that no provider serves: only openInputStream reads it.
    QuranImportActivity send(String json) {
        shadowOf(app.getContentResolver()).registerInputStream(content, new ByteArrayInputStream(json.getBytes()));
        return start(new Intent(Intent.ACTION_SEND).setType("application/json").putExtra(Intent.EXTRA_STREAM, content));
    }

    /**
     * Polls at most 500 times with a 10 ms sleep, about 5 s in all, idling the main looper each
     * time so work posted from other threads runs; on timeout it returns quietly and the caller's
     * assertion fails.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }

    static String shown(QuranImportActivity a) throws InterruptedException {
        await(() -> a.text.length() > 0);
        return a.text.getText().toString();
    }

    @Test
    public void fileIsParsedAndShownWithFirstWordsThenSaved() throws Exception {
        File dir = new File(ImageFiles.getDatabaseDir(app));
        dir.mkdirs();
        // One row for 2:255 with six words; the shown line keeps only the first four, "w1 w2 w3
        // w4".
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(dir, "quran.ar.db"), null);
        db.execSQL("CREATE TABLE arabic_text(id INTEGER, sura INTEGER, ayah INTEGER, text TEXT)");
        db.execSQL("INSERT INTO arabic_text VALUES(2255, 2, 255, 'w1 w2 w3 w4 w5 w6')");
        db.close();
        File file = new File(app.getCacheDir(), "b.json");
        Files.write(file.toPath(), JSON.getBytes());
        QuranImportActivity a = start(new Intent(Intent.ACTION_VIEW, Uri.fromFile(file)));
        assertEquals("3\n42  2:255  w1 w2 w3 w4\n", shown(a));
        // Saved as "page:" for a page-only bookmark and "page:sura:ayah" otherwise.
        assertEquals(Set.of("3:", "42:2:255"), app.getSharedPreferences("bookmarks", 0).getStringSet("bookmarks", null));
    }

    @Test
    public void intentWithoutFileShowsImportError() {
        // Without data the error is checked at once, with no await.
        assertEquals(app.getString(R.string.import_data_error), start(new Intent(Intent.ACTION_VIEW)).text.getText().toString());
    }

    @Test
    public void unreadableDescriptorRetriesThroughInputStreamWithPermission() throws Exception {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        assertEquals(SHOWN, shown(send(JSON)));
    }

    @Test
    public void failedRetryShowsImportError() throws Exception {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // "{" is malformed JSON, so even the input-stream read fails.
        assertEquals(app.getString(R.string.import_data_error), shown(send("{")));
    }

    @Test
    public void withoutPermissionAsksAndImportsAfterTheResult() throws Exception {
        QuranImportActivity a = send(JSON);
        await(() -> shadowOf(a).getLastRequestedPermission() != null);
        assertEquals(1, shadowOf(a).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        // The controller stays in its importing state while the permission answer is pending.
        assertTrue(a.controller.importing);
        assertTrue(AppComponents.get(app).prefs.getBoolean("permissionRequested", false));
        // The grant comes before the result callback, so a permission check made in the callback
        // succeeds; 0 in the result array is PERMISSION_GRANTED.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        a.onRequestPermissionsResult(1, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{0});
        assertEquals(SHOWN, shown(a));
    }

    @Test
    public void withoutPermissionAskedBeforeShowsPermissionError() throws Exception {
        // Marking the request as already made stops the activity from asking again, so it shows
        // the permission error.
        AppComponents.get(app).markPermissionRequested();
        assertEquals(app.getString(R.string.import_data_permissions_error), shown(send(JSON)));
    }
}
