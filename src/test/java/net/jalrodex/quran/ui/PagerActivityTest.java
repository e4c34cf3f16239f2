/*
 * Robolectric tests that drive the page reader activity against a small data set that ReaderData
 * writes into a temporary folder. setUp makes AsyncTask work run inline, moves the storage root
 * into the temp folder, resets the static translation helper and writes the Arabic text database.
 * Each test then opens the reader at a page through open and idles the main looper. It then checks
 * the pager, page images, translation rows, ayah toolbar actions and bar visibility.
 */
package net.jalrodex.quran.ui;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import app.cache.TranslationStore;
import app.imagecache.AppComponents;
import app.imagecache.ImageFiles;
import app.imagecache.ScreenProfile;
import model.AyahText;
import model.TranslationItem;
import net.jalrodex.quran.qaloun.R;
import server.StubServer;

import static android.os.Looper.getMainLooper;
import static net.jalrodex.quran.ui.ReaderData.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PagerActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    Application app;
    File root;

    @Before
    public void setUp() throws Exception {
        // AsyncTask background work now runs at once on the calling thread, so results are posted
        // before the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        app = RuntimeEnvironment.getApplication();
        // Writes the appLocation preference before any activity is built, because the reader
        // resolves its files from it; the returned quran_karim folder is where the databases and
        // images go.
        root = root(app, tmp.getRoot());
        // Keeps image downloads on a local address; only the width test points this at its own
        // StubServer.
        ImageFiles.imagesBaseUrl = "http://127.0.0.1:1/width";
        // The helper is static, so without this reset a helper bound to an earlier test's
        // application and database would be reused.
        TranslationStore.helper = null;
        quranDb(root);
    }

    PagerActivity open(int page) {
        // The page extra is one-based; setup runs create, start and resume, and idling afterwards
        // delivers work the activity posted while starting.
        PagerActivity a = Robolectric.buildActivity(PagerActivity.class, new Intent(app, PagerActivity.class).putExtra("page", page)).setup().get();
        shadowOf(getMainLooper()).idle();
        return a;
    }

    @Test
    public void launcherOpensTheReaderAtPageOne() {
        QuranActivity q = Robolectric.buildActivity(QuranActivity.class).setup().get();
        q.findViewById(R.id.open_reader).performClick();
        Intent next = shadowOf(q).getNextStartedActivity();
        assertEquals(PagerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("page", 0));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // as a screenshot of the reader has it
    public void pagesComeFromTheWidthFolderOrTheServer() throws Exception {
        // The image folder name depends on the emulated screen, so the test builds it the same way
        // the app does rather than hard-coding a suffix.
        String width = "width" + ScreenProfile.getInstance(app).getWidthSuffix();
        // Page 3 exists only on disk and page 4 only on the server, so each assertion below shows
        // one of the two sources.
        png(new File(root, "qaloon/" + width + "/page003.png"));
        File served = new File(tmp.newFolder("srv"), width);
        png(new File(served, "page004.png"));
        StubServer server = new StubServer(served.getParentFile());
        server.start();
        ImageFiles.imagesBaseUrl = server.baseUrl() + "width";
        try {
            PagerActivity a = open(3);
            drain();
            // Pager items are zero-based: page 3 is item 2, and page 4 is item 3.
            assertEquals(2, a.viewPager.getCurrentItem());
            assertNotNull(bitmap(a, 2));
            a.viewPager.setCurrentItem(3);
            drain();
            assertNotNull(bitmap(a, 3));
            // After moving to page 4, the page 3 view has had its image cleared.
            assertNull(a.pages[2].image.getDrawable());
            // A served page is saved into the same width folder, together with a .nomedia marker.
            assertTrue(new File(root, "qaloon/" + width + "/page004.png").exists());
            assertTrue(new File(root, "qaloon/" + width + "/.nomedia").exists());
        } finally {
            server.stop();
        }
    }

    /**
     * Throws rather than returning null when the page has no drawable, because getBitmap is called
     * on the null result of the cast.
     */
    static android.graphics.Bitmap bitmap(PagerActivity a, int i) {
        return ((android.graphics.drawable.BitmapDrawable) a.pages[i].image.getDrawable()).getBitmap();
    }

    @Test
    public void translationTextShowsArabicFirstOrAloneOrMissing() {
        // Only en.db has a verses table; bad.db has a different table, which is what makes it show
        // as missing later.
        sql(new File(root, "databases/en.db"), "CREATE TABLE verses(id INTEGER, sura INTEGER, ayah INTEGER, text TEXT)",
                "INSERT INTO verses VALUES(2001,2,1,'t1'),(2002,2,2,'t2'),(2003,2,3,'t3')");
        sql(new File(root, "databases/bad.db"), "CREATE TABLE other(x)");
        TranslationItem en = new TranslationItem(1, "English", "Someone", -1, "en.db", "u", true);
        TranslationItem bad = new TranslationItem(2, "Bad", "", -1, "bad.db", "u", true);
        new TranslationStore(app).saveTranslations(Arrays.asList(en, bad));
        PagerActivity a = open(3);
        // The first entry shows the translator; the second has an empty translator and shows its
        // display name instead.
        assertArrayEquals(new String[]{"Someone", "Bad"}, a.translationNames);
        shadowOf(a).clickMenuItem(R.id.show_translation);
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, a.translationView.getVisibility());
        // The page holds three ayahs but four rows, and row 2 is ayah 2:2, so one row comes before
        // the ayahs.
        assertEquals(4, a.translationView.list.getChildCount());
        assertEquals("a2\n(2:2) t2", text(a, 2));
        assertEquals(View.GONE, a.translationView.missing.getVisibility());
        // Tapping a translation row hides the bars, as a tap on the page image does.
        a.translationView.list.getChildAt(2).performClick();
        assertTrue(a.barsHidden);

        // The preference is committed synchronously, so the refresh on the next line already reads
        // the new value.
        AppComponents.get(app).prefs.edit().putBoolean("ayahBeforeTranslation", false).commit();
        a.updateTranslationView();
        shadowOf(getMainLooper()).idle();
        assertEquals("(2:2) t2", text(a, 2));

        // Choosing the translation whose database lacks the verses table shows the missing view
        // instead of rows.
        a.onTranslationChecked(bad, true, true);
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, a.translationView.missing.getVisibility());
    }

    static String text(PagerActivity a, int i) {
        return ((android.widget.TextView) a.translationView.list.getChildAt(i)).getText().toString();
    }

    @Test
    public void ayahActionsShareCopyTranslateBookmarkAndOpenPanelTabs() {
        PagerActivity a = open(3);
        Menu menu = a.ayahToolBar.getMenu();
        // Selecting ayah 2:2 shows the toolbar; copy then closes it again after idling.
        a.startAyahMode(new AyahText(2, 2));
        assertTrue(a.ayahToolBar.showing);
        menu.performIdentifierAction(R.id.cab_copy_ayah, 0);
        shadowOf(getMainLooper()).idle();
        assertFalse(a.ayahToolBar.showing);
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copied text is the Arabic followed by the reference in parentheses.
        assertEquals("a2 (2:2)", cm.getPrimaryClip().getItemAt(0).getText().toString());

        a.startAyahMode(new AyahText(2, 3));
        menu.performIdentifierAction(R.id.cab_share_ayah_text, 0);
        shadowOf(getMainLooper()).idle();
        // Share starts a chooser, and the real send intent is carried inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals("a3 (2:3)", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        menu.performIdentifierAction(R.id.cab_translate_ayah, 0);
        Intent tafsir = shadowOf(a).getNextStartedActivity();
        assertEquals(InfoTab.class.getName(), tafsir.getComponent().getClassName());
        assertEquals("net.jalrodex.qiblasalat.MESSAGE_RECEIVED_TF", tafsir.getAction());

        a.startAyahMode(new AyahText(2, 1));
        menu.performIdentifierAction(R.id.cab_bookmark_ayah, 0);
        // Bookmarks are stored as page:sura:ayah strings, so ayah 2:1 on page 3 gives 3:2:1;
        // opening a new reader reads it back.
        assertTrue(app.getSharedPreferences("bookmarks", 0).getStringSet("bookmarks", null).contains("3:2:1"));
        assertEquals(Boolean.TRUE, a.pageBookmarks.get(3));
        assertEquals(Boolean.TRUE, open(3).pageBookmarks.get(3));

        // With normal tab order, play opens panel tab 2 and tag opens tab 0; reverseTabs mirrors
        // these, so tag gives 2 and play gives 0.
        menu.performIdentifierAction(R.id.cab_play_from_here, 0);
        assertEquals(2, a.slidingPager.getCurrentItem());
        assertEquals(View.VISIBLE, a.slidingPanel.getChildAt(1).getVisibility());
        menu.performIdentifierAction(R.id.cab_tag_ayah, 0);
        assertEquals(0, a.slidingPager.getCurrentItem());
        a.quranSettings.reverseTabs = true;
        menu.performIdentifierAction(R.id.cab_tag_ayah, 0);
        assertEquals(2, a.slidingPager.getCurrentItem());
        menu.performIdentifierAction(R.id.cab_play_from_here, 0);
        assertEquals(0, a.slidingPager.getCurrentItem());
    }

    @Test
    public void barsHideAfterOpeningAndThePageTogglesThem() {
        PagerActivity a = open(3);
        // The window has no background drawable behind the pages.
        assertNull(a.getWindow().getDecorView().getBackground());
        assertFalse(a.barsHidden);
        // Advancing the clock 3 seconds lets the delayed auto-hide run; before that the bars are
        // still shown.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(a.barsHidden);
        assertFalse(a.getActionBar().isShowing());
        assertEquals(View.GONE, a.audioStatusBar.getVisibility());
        // A tap on the page image brings back the action bar and the audio status bar.
        a.pages[2].image.performClick();
        assertFalse(a.barsHidden);
        assertEquals(View.VISIBLE, a.audioStatusBar.getVisibility());
    }
}
