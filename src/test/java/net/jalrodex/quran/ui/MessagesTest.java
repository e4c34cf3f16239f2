/*
 * Tests MessageService, MessageReceiver and InfoTab against a StubServer whose root is the temp
 * folder and which is set as MessageService.baseUrl. entry writes one served post under
 * "type/lang/id" as a ten-element JSON array. fetch starts the service the same way
 * startMessageWork does, joins its worker thread and idles the main looper, so database writes,
 * notifications and broadcasts are done before the assertions. rows reads the Posts table, sorted
 * by lang, type and id. The InfoTab tests seed Posts directly with post and check its tabs, lists
 * and search.
 */
package net.jalrodex.quran.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import broadcast.LocalBroadcaster;
import cache.DatabaseHelper;
import net.jalrodex.quran.qaloun.R;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    final Application app = RuntimeEnvironment.getApplication();
    StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(tmp.getRoot());
        server.start();
        MessageService.baseUrl = server.baseUrl();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    void entry(String path, String title, String body, int ver, int id) throws Exception {
        File f = new File(tmp.getRoot(), path);
        f.getParentFile().mkdirs();
        // The title goes at index 1, the body at 2, the version at 5 and the id at 9; every other
        // element is an empty string.
        Files.writeString(f.toPath(), String.format("[\"\",\"%s\",\"%s\",\"\",\"\",%d,\"\",\"\",\"\",%d]", title, body, ver, id));
    }

    // Runs the service the way startMessageWork starts it and waits for its work and broadcasts.
    void fetch(Intent work) throws Exception {
        // A null work means some earlier call has already asked for the service, so only the
        // started intent is taken.
        if (work != null) MessageService.startMessageWork(app, work);
        Intent started = shadowOf(app).getNextStartedService();
        // Joining the worker means all fetched posts are stored before the main looper delivers
        // the broadcasts.
        Robolectric.buildService(MessageService.class, started).create().startCommand(0, 1).get().worker.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    SQLiteDatabase db() {
        return new DatabaseHelper(app, 2).getWritableDatabase();
    }

    List<String> rows() {
        List<String> rows = new ArrayList<>();
        Cursor c = db().rawQuery("SELECT lang, type, id, title, ver, date FROM Posts ORDER BY lang, type, id", null);
        while (c.moveToNext()) rows.add(c.getString(0) + " " + c.getString(1) + " " + c.getInt(2) + " " + c.getString(3) + " " + c.getInt(4) + " " + c.getString(5));
        c.close();
        return rows;
    }

    static List<String> titles(ViewGroup page) {
        RecyclerView list = page.findViewById(R.id.listviewInfo);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.rows.getChildCount(); i++) titles.add(((TextView) list.rows.getChildAt(i).findViewById(R.id.post_title)).getText().toString());
        return titles;
    }

    // The SearchView of InfoTab's menu, once the toolbar has made it.
    static SearchView searchView(InfoTab tab) {
        // Idling lets the toolbar build its menu before the search item is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return (SearchView) ((Toolbar) tab.findViewById(R.id.toolbar)).getMenu().findItem(R.id.searchInfo).getActionView();
    }

    void post(int id, String lang, String type, String title) {
        // Seeded posts have version 1 and a fixed date, so later tests can see whether an update
        // keeps the date.
        db().execSQL("INSERT INTO Posts (id, lang, type, title, body, media, ver, date) VALUES (?, ?, ?, ?, 'b', '', 1, '01/01/2000')", new Object[]{id, lang, type, title});
    }

    @Test
    public void fetchStoresNotifiesBroadcastsAndTakesOneDarsADay() throws Exception {
        entry("dars/ar/1", "Dars one", "body", 1, 1);
        entry("tafsir/ar/1", "Tafsir one", "body", 1, 1);
        // No MessageFr preference is set here, so the French entry is not stored.
        entry("dars/fr/1", "Leçon", "corps", 1, 1);
        int[] received = {0};
        LocalBroadcaster.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received[0]++;
            }
        }, new IntentFilter("net.jalrodex.quran.MESSAGE_RECEIVED"));
        // The receiver asks for the service itself, so fetch only runs it.
        new MessageReceiver().onReceive(app, new Intent());
        fetch(null);
        // New rows are dated with today's date in dd/MM/yyyy form.
        String today = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
        assertEquals(List.of("ar dars 1 Dars one 1 " + today, "ar tafsir 1 Tafsir one 1 " + today), rows());
        assertEquals(1, received[0]);
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(nm).size());
        // One broadcast and one notification, titled with the dars title.
        assertEquals("Dars one", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentTitle().toString());

        // A second dars fetched on the same day is not stored, so the count stays at 2.
        entry("dars/ar/2", "Dars two", "body", 1, 2);
        fetch(new Intent());
        assertEquals(2, rows().size());
    }

    @Test
    public void updateKeepsTheDateAndAnEntryWithoutBodyIsNotStored() throws Exception {
        post(1, "ar", "dars", "Old");
        // A higher version replaces the title and version of post 1 but keeps its old date.
        entry("dars/ar/1", "New", "body", 2, 1);
        // An entry with an empty body is never stored.
        entry("dars/ar/2", "Empty", "", 1, 2);
        fetch(new Intent());
        assertEquals(List.of("ar dars 1 New 2 01/01/2000"), rows());
        // Neither the update nor the skipped entry raises a notification.
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
    }

    @Test
    public void infoTabShowsChosenTabsListsPostsAndReturnsToTheLauncher() {
        // The French preference adds an "fr" tab after "ar", "tf" and "sr"; the FR action selects
        // it, at page 3.
        app.getSharedPreferences("MyPrefs", 0).edit().putBoolean("MessageFr", true).commit();
        post(1, "ar", "dars", "A1");
        post(2, "ar", "dars", "A2");
        InfoTab tab = Robolectric.buildActivity(InfoTab.class, new Intent("net.jalrodex.quran.MESSAGE_RECEIVED_FR")).setup().get();
        List<Object> tags = new ArrayList<>();
        for (int i = 0; i < tab.tabLayout.getTabCount(); i++) tags.add(tab.tabLayout.getTabAt(i).tag);
        assertEquals(List.of("ar", "tf", "sr", "fr"), tags);
        assertSame(tab.frenchTab, tab.tabLayout.selectedTab);
        assertEquals(3, tab.viewPager.getCurrentItem());
        // The Arabic page lists the higher id first.
        assertEquals(List.of("A2", "A1"), titles((ViewGroup) tab.viewPager.getChildAt(0)));

        // Home and back both start QuranActivity; back also finishes the tab.
        tab.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(QuranActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
        tab.onBackPressed();
        assertTrue(tab.isFinishing());
        assertEquals(QuranActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void spanishActionOpensItsTabAndTypingFiltersItsPage() {
        app.getSharedPreferences("MyPrefs", 0).edit().putBoolean("MessageEs", true).commit();
        post(1, "es", "dars", "Hola");
        post(2, "es", "dars", "Adios");
        InfoTab tab = Robolectric.buildActivity(InfoTab.class, new Intent("net.jalrodex.quran.MESSAGE_RECEIVED_ES")).setup().get();
        assertSame(tab.spanishTab, tab.tabLayout.selectedTab);
        // With only the Spanish preference set, the Spanish page is at index 3.
        ViewGroup page = (ViewGroup) tab.viewPager.getChildAt(3);
        SearchView search = searchView(tab);
        // Typing without submitting filters the page's rows locally: "Hol" keeps "Hola", "zzz"
        // keeps nothing, and no service is started.
        search.setQuery("Hol", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Hola"), titles(page));
        search.setQuery("zzz", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), titles(page));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void submittedSearchIsFetchedAndListedOnTheSearchPage() throws Exception {
        entry("tafsir/ar/1", "Al Fatiha", "body", 1, 1);
        entry("tafsir/ar/2", "Al Baqara", "body", 1, 2);
        InfoTab tab = Robolectric.buildActivity(InfoTab.class).setup().get();
        // On the search tab, a submitted query starts MessageService; the fetched posts are stored
        // with type "search" and listed on page 2.
        tab.tabLayout.selectTab(tab.searchTab, true);
        searchView(tab).setQuery("Al Baq", true);
        fetch(null);
        assertTrue(rows().contains("ar search 2 Al Baqara 1 " + new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date())));
        assertEquals(List.of("Al Baqara"), titles((ViewGroup) tab.viewPager.getChildAt(2)));
    }
}
