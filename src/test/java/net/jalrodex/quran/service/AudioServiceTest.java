/*
 * Robolectric tests for AudioService and the audio status bar of PagerActivity. Each test lays out
 * gapless sura files and timings.db rows, starts the service with a PlayRequest and then advances
 * the main-looper clock to see which verse the service reports. setUp runs AsyncTasks inline,
 * clears static caches that can carry over between tests, and records every ACTION_UPDATE
 * broadcast as "status:sura:ayah" in sent, so later assertions read the last entry. Status 1 is
 * playing and status 0 is stopped.
 */
package net.jalrodex.quran.service;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.cache.TimingCache;
import app.imagecache.ImageFiles;
import audio.PlayRequest;
import broadcast.LocalBroadcaster;
import net.jalrodex.quran.ui.PagerActivity;

import static android.os.Looper.getMainLooper;
import static net.jalrodex.quran.ui.ReaderData.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import app.cache.TranslationStore;

@RunWith(RobolectricTestRunner.class)
public class AudioServiceTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    Application app;
    File root;
    String dir;
    // "status:sura:ayah" of each AudioService broadcast
    final List<String> sent = new ArrayList<>();

    @Before
    public void setUp() {
        // Executing each AsyncTask on the calling thread makes loading finish before the next line
        // of the test.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = RuntimeEnvironment.getApplication();
        root = root(app, tmp.getRoot());
        TranslationStore.helper = null;
        dir = ImageFiles.getAudioDir(app) + "qaloon_gapless";
        TimingCache.instances.clear();
        // Image downloads go to port 1 on the loopback address, where nothing is expected to
        // listen.
        ImageFiles.imagesBaseUrl = "http://127.0.0.1:1/width";
        LocalBroadcaster.getInstance(app).registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context c, Intent i) {
                sent.add(i.getIntExtra("status", -1) + ":" + i.getIntExtra("sura", 0) + ":" + i.getIntExtra("ayah", 0));
            }
        }, new IntentFilter(AudioService.ACTION_UPDATE));
    }

    // A sura file of 90 s and its timings: verse n starts at starts[n-1], 999 = sura end.
    void audio(int sura, int end, int... starts) throws Exception {
        // The first row (sura, 999, end) gives the sura end. For example, audio(1, 7000, 0, 1000,
        // …) inserts (1,999,7000), (1,1,0), (1,2,1000) and so on.
        StringBuilder rows = new StringBuilder("INSERT INTO timings VALUES(" + sura + ",999," + end + ")");
        for (int n = 1; n <= starts.length; n++) rows.append(",(").append(sura).append(',').append(n).append(',').append(starts[n - 1]).append(')');
        File f = new File(dir, String.format("%03d.mp3", sura));
        f.getParentFile().mkdirs();
        f.createNewFile();
        // The shadow player reports 90000 ms for this path with no preparation delay, which lets
        // it play the empty file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPath()), new ShadowMediaPlayer.MediaInfo(90000, 0));
        sql(new File(dir, "timings.db"), "CREATE TABLE IF NOT EXISTS timings(sura INTEGER, ayah INTEGER, time INTEGER)", rows.toString());
    }

    AudioService play(Intent intent) {
        // Creates the service and delivers the intent with flags 0 and startId 1, then idles the
        // main looper so the posted playback start runs.
        AudioService s = Robolectric.buildService(AudioService.class, intent).create().startCommand(0, 1).get();
        shadowOf(getMainLooper()).idle();
        return s;
    }

    AudioService play(int sura, int ayah, int endSura, int endAyah) {
        return play(new Intent("play").putExtra("request", new PlayRequest(dir, sura, ayah, endSura, endAyah)));
    }

    void idle(int ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void readerPlaysThePageTracksVersesAndShowsTheStatus() throws Exception {
        quranDb(root);
        // Verses of sura 1 start every 1000 ms, so after 2100 ms playback is in verse 3, which
        // starts at 2000.
        audio(1, 7000, 0, 1000, 2000, 3000, 4000, 5000, 6000);
        PagerActivity a = Robolectric.buildActivity(PagerActivity.class, new Intent(app, PagerActivity.class).putExtra("page", 1)).setup().get();
        a.audioStatusBar.play.performClick();
        AudioService s = play(shadowOf(app).getNextStartedService());
        assertEquals(1, s.playerSura);
        // Bar mode 3 goes with playing, 4 with paused and 1 with stopped, as the assertions below
        // show.
        assertEquals(3, a.audioStatusBar.mode);
        assertEquals("1:1:1", sent.get(sent.size() - 1));
        idle(2100);
        assertEquals("1:1:3", sent.get(sent.size() - 1));
        assertEquals(3, a.playRequest.currentAyah);

        a.audioStatusBar.pause.performClick();
        // A click only records a started-service intent in the shadow, so the test hands it to the
        // running service itself, with the next startId.
        s.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
        idle(0);
        assertEquals(4, a.audioStatusBar.mode);
        a.audioStatusBar.stop.performClick();
        s.onStartCommand(shadowOf(app).getNextStartedService(), 0, 3);
        idle(0);
        assertEquals(1, a.audioStatusBar.mode);
        assertNull(a.playRequest);
        assertTrue(sent.get(sent.size() - 1).startsWith("0:"));
    }

    @Test
    public void missingAudioIsDownloadedFirst() throws Exception {
        quranDb(root);
        PagerActivity a = Robolectric.buildActivity(PagerActivity.class, new Intent(app, PagerActivity.class).putExtra("page", 1)).setup().get();
        progress("error");
        a.audioStatusBar.play.performClick();
        // With no timings.db on disk, the first started service is a download of the reciter's
        // timings into the audio directory.
        Intent timings = shadowOf(app).getNextStartedService();
        assertEquals("net.jalrodex.quran.DOWNLOAD_URL", timings.getAction());
        assertTrue(timings.getStringExtra("url").endsWith("/qaloon_gapless/timings.db"));
        assertEquals(dir, timings.getStringExtra("destination"));
        // Mode 2 shows download progress, with empty text; the 50 comes from the progress
        // broadcast.
        assertEquals(2, a.audioStatusBar.mode);
        assertEquals("", a.audioStatusBar.text.getText().toString());
        progress("downloading");
        assertEquals(50, a.audioStatusBar.progress.getProgress());

        // An empty timings table stands for the finished download; the next success then asks for
        // the sura files, gapless, ending at verse 1:7.
        sql(new File(dir, "timings.db"), "CREATE TABLE timings(sura INTEGER, ayah INTEGER, time INTEGER)");
        progress("success");
        Intent suras = shadowOf(app).getNextStartedService();
        assertTrue(suras.getBooleanExtra("isGapless", false));
        assertEquals(7, ((model.AyahText) suras.getParcelableExtra("endVerse")).ayah);

        // Once 001.mp3 exists, another success leads to a play request to AudioService for sura 1.
        new File(dir, "001.mp3").createNewFile();
        progress("success");
        Intent play = shadowOf(app).getNextStartedService();
        assertEquals(AudioService.class.getName(), play.getComponent().getClassName());
        assertEquals(1, ((PlayRequest) play.getParcelableExtra("request")).currentSura);
    }

    /**
     * Posts a type-1 download progress broadcast that always carries 50 percent, then lets
     * receivers run.
     */
    void progress(String state) {
        LocalBroadcaster.getInstance(app).sendBroadcast(new Intent("net.jalrodex.quran.download.ProgressUpdate")
                .putExtra("downloadType", 1).putExtra("state", state).putExtra("progress", 50));
        idle(0);
    }

    /**
     * The time until the next task on the main looper, which here is the service's next verse
     * check.
     */
    long nextTick() {
        return shadowOf(getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
    }

    @Test
    public void nextTickIsClampedTo100To10000Ms() throws Exception {
        // Verse 2 starts at 10050 ms. At position 0 the wait is 10050, clamped to 10000; after
        // that, 50 ms are left and are raised to 100; at 10100 playback is past 10050, so verse 2
        // is reported.
        audio(1, 0, 0, 10050, 20000, 30000, 40000, 50000, 60000);
        play(1, 1, 1, 7);
        assertEquals(10000, nextTick());
        idle(10000);
        assertEquals(100, nextTick());
        idle(100);
        assertEquals("1:1:2", sent.get(sent.size() - 1));
    }

    @Test
    public void suraWithoutTimingsPlaysWithoutTracking() throws Exception {
        audio(2, 0, 0);
        // With every timing row deleted, the sura still plays but no verse times are loaded.
        sql(new File(dir, "timings.db"), "DELETE FROM timings");
        AudioService s = play(2, 1, 2, 3);
        assertNull(s.ayahTimes);
        assertTrue(s.player.isPlaying());
        assertEquals("1:2:1", sent.get(sent.size() - 1));
    }

    @Test
    public void suraEndMovesOnOrStopsAndRangeEndStops() throws Exception {
        // Verse 5 of sura 113 starts at 4000, which is also its end, so playing from 113:5 moves
        // straight on to sura 114.
        audio(113, 4000, 0, 1000, 2000, 3000, 4000);
        audio(114, 0, 0, 1000, 2000, 3000, 4000, 5000);
        AudioService s = play(113, 5, 114, 2);
        assertEquals(114, s.playerSura);
        assertEquals("1:114:1", sent.get(sent.size() - 1));
        idle(1000);
        assertEquals("1:114:2", sent.get(sent.size() - 1));
        // Verse 3 of sura 114 would start at 2000, past the range end 114:2, so the player is
        // released and a stop is broadcast.
        idle(1000);
        assertNull(s.player);
        assertTrue(sent.get(sent.size() - 1).startsWith("0:"));

        // A range that begins and ends at the sura's last verse stops at once.
        s = play(113, 5, 113, 5);
        assertNull(s.player);
        assertTrue(sent.get(sent.size() - 1).startsWith("0:"));
    }
}
