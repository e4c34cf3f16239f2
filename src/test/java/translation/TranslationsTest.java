/*
 * Drives the translation manager screen against a local StubServer. setUp publishes a two-entry
 * list whose download URLs point back at the same server. Each test then sets up local files and
 * store rows, opens the activity and checks rows, files and stored versions. Work on other threads
 * is awaited by polling in waitFor, which drains the main looper between checks. Static fields
 * outlive a single test: TranslationStore.helper and TranslationListTask.LIST_URL are reset in
 * setUp, and QuranDownloadService.attempts is restored in finally.
 */
package translation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.cache.TranslationStore;
import app.imagecache.AppComponents;
import app.imagecache.ImageFiles;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import model.TranslationItem;
import net.jalrodex.quran.qaloun.R;
import net.jalrodex.quran.service.QuranDownloadService;
import net.jalrodex.quran.ui.TranslationManagerActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TranslationsTest {
    /**
     * Gives each test a fresh server root, which is deleted after the test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    Context app;
    StubServer server;
    File root, dir;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TranslationStore.helper = null;
        root = tmp.newFolder();
        server = new StubServer(root);
        server.start();
        String files = server.baseUrl() + "files/";
        // English is offered at version 5 and French at version 1, both with download URLs under
        // files/ on this server. Only the update test writes files/en.db, so downloads fail in the
        // other tests.
        write(new File(root, "list.json"), "[{\"id\":1,\"name\":\"English\",\"translator\":\"Saheeh\",\"filename\":\"en.db\",\"url\":\""
                + files + "en.db\",\"version\":5},{\"id\":2,\"name\":\"French\",\"filename\":\"fr.db\",\"url\":\"" + files + "fr.db\",\"version\":1}]");
        TranslationListTask.LIST_URL = server.baseUrl() + "list.json";
        // Folder where the app keeps translation files; tests place en.db here directly and read
        // it back after downloads.
        dir = new File(ImageFiles.getDatabaseDir(app));
        dir.mkdirs();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void write(File f, String s) throws Exception {
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), s.getBytes());
    }

    static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()));
    }

    static void waitFor(BooleanSupplier done) throws Exception {
        // Polls at most 500 times, 20 ms apart (about 10 seconds of sleep), idling the main looper
        // each round so posted results run. The assert below fails the test if the condition never
        // held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    // English version 3 is installed; the server has version 5.
    void installEnglish() throws Exception {
        // The content "old" lets later checks tell whether an update replaced the file or restored
        // it.
        write(new File(dir, "en.db"), "old");
        TranslationItem en = new TranslationItem(1, "English", "Saheeh", -1, "en.db", "url", true);
        en.localVersion = 3;
        new TranslationStore(app).saveTranslations(Collections.singletonList(en));
    }

    TranslationManagerActivity open() throws Exception {
        TranslationManagerActivity a = Robolectric.setupActivity(TranslationManagerActivity.class);
        // Returns only once loadTask is null, so the server's list, or its error, has been applied
        // before any assertion.
        waitFor(() -> a.loadTask == null);
        return a;
    }

    static List<String> names(TranslationManagerActivity a) {
        List<String> names = new ArrayList<>();
        // Headers are prefixed with "# " so sections and items compare as one list. For example,
        // one installed and one remote entry give four names.
        for (Object o : a.displayedItems) names.add((((TranslationItem) o).separator ? "# " : "") + ((TranslationItem) o).name);
        return names;
    }

    static View row(TranslationManagerActivity a, int position) {
        // Builds a row view from the adapter the way the list would. This lets tests inspect a row
        // without the list being laid out.
        return a.translationAdapter.getView(position, null, a.translationListView);
    }

    static String info(View row) {
        TextView t = row.findViewById(R.id.translation_info);
        // Gives null when the info text is hidden, so assertNull means no info line is shown.
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : null;
    }

    List<Integer> dbVersions() {
        List<Integer> v = new ArrayList<>();
        // One localVersion per stored row, in load order; the list is empty once the row is
        // deleted.
        for (Object o : new TranslationStore(app).loadTranslations()) v.add(((TranslationItem) o).localVersion);
        return v;
    }

    @Test
    public void listShowsSectionsHeadersAndUpdateMark() throws Exception {
        installEnglish();
        TranslationManagerActivity a = open();
        assertEquals(View.GONE, a.messageArea.getVisibility());
        // Positions 0 and 2 are headers, 1 is English and 3 is French, which row(a, 1) and row(a,
        // 3) rely on.
        assertEquals(List.of("# Downloaded translations", "English", "# Available translations", "French"), names(a));
        View en = row(a, 1);
        assertEquals("Update available", info(en));
        assertEquals(View.VISIBLE, en.findViewById(R.id.left_image).getVisibility());
        View fr = row(a, 3);
        assertNull(info(fr));
        assertEquals(View.GONE, fr.findViewById(R.id.left_image).getVisibility());
        // An installed version below the server's (3 against 5) also sets this preference.
        assertTrue(AppComponents.get(app).prefs.getBoolean("translationUpdatesAvailable", false));
    }

    @Test
    public void listErrorShowsText() throws Exception {
        TranslationListTask.LIST_URL = server.baseUrl() + "missing.json";
        TranslationManagerActivity a = open();
        assertEquals(app.getString(R.string.error_getting_translation_list), a.messageArea.getText().toString());
        assertEquals(View.GONE, a.translationListView.getVisibility());
    }

    Intent click(TranslationManagerActivity a, int position) {
        // The click is expected to start QuranDownloadService. Robolectric only records that
        // start, so the service is created here and the intent is delivered by hand.
        a.translationListView.performItemClick(null, position, position);
        Intent i = shadowOf(a).getNextStartedService();
        QuranDownloadService s = Robolectric.buildService(QuranDownloadService.class, i).create().get();
        // Called with start id 1. The download then finishes off the main thread, so callers
        // waitFor its result.
        s.onStartCommand(i, 0, 1);
        return i;
    }

    @Test
    public void updateDownloadsThroughServiceAndSavesRow() throws Exception {
        installEnglish();
        write(new File(root, "files/en.db"), "new");
        TranslationManagerActivity a = open();
        Intent i = click(a, 1);
        // The intent names the target folder and the output file name for the download.
        assertEquals(dir.getPath(), i.getStringExtra("destination"));
        assertEquals("en.db", i.getStringExtra("outputFileName"));
        waitFor(() -> a.currentItem == null);
        // The stored version becomes 5, the server's value, once the downloaded file is saved.
        waitFor(() -> dbVersions().equals(List.of(5)));
        assertEquals("new", read(new File(dir, "en.db")));
        // No copy is left behind as en.db.old after the file has been replaced.
        assertFalse(new File(dir, "en.db.old").exists());
        assertEquals(List.of("# Downloaded translations", "English", "# Available translations", "French"), names(a));
        View en = row(a, 1);
        // With no update pending, the info line shows the translator in place of the update mark.
        assertEquals("Saheeh", info(en));
        assertEquals(View.GONE, en.findViewById(R.id.left_image).getVisibility());
    }

    @Test
    public void failedUpdatePutsOldFileBack() throws Exception {
        installEnglish();
        int attempts = QuranDownloadService.attempts;
        // A single attempt with no files/en.db on the server makes the download fail quickly. The
        // static value is put back in finally.
        QuranDownloadService.attempts = 1;
        try {
            TranslationManagerActivity a = open();
            click(a, 1);
            waitFor(() -> a.currentItem == null);
        } finally {
            QuranDownloadService.attempts = attempts;
        }
        // The failed download leaves the installed file's content as it was.
        assertEquals("old", read(new File(dir, "en.db")));
        assertFalse(new File(dir, "en.db.old").exists());
    }

    @Test
    public void removeDeletesFileAndRow() throws Exception {
        installEnglish();
        TranslationManagerActivity a = open();
        // For an installed row, the right image removes the translation: both its file and its
        // stored row.
        row(a, 1).findViewById(R.id.right_image).performClick();
        assertFalse(new File(dir, "en.db").exists());
        // With the file back, a row left in the table would be listed again.
        write(new File(dir, "en.db"), "back");
        // No rows are left in the store, and English now appears only as available, under the one
        // remaining header.
        assertEquals(List.of(), dbVersions());
        assertEquals(List.of("# Available translations", "English", "French"), names(a));
    }
}
