/*
 * Tests AudioManagerActivity, which shows a row per reciter with how many suras are downloaded.
 * Files in the audio directory set the starting counts. Clicking a row starts a
 * QuranDownloadService request, which the test runs by hand against a StubServer, and then the
 * counts are read again. Counts come from an io thread, so counts waits for the progress bar to
 * hide before reading each row's quantity.
 */
package net.jalrodex.quran.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.imagecache.ImageFiles;
import database.DbUtils;
import net.jalrodex.quran.qaloun.R;
import net.jalrodex.quran.service.QuranDownloadService;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AudioManagerActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes a one-byte file, creating its parent folders.
     */
    static void file(File f) throws Exception {
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), new byte[]{1});
    }

    // Runs the main looper until the counts have arrived from the io thread.
    static String counts(AudioManagerActivity a) throws Exception {
        // Waits at most 500 × 10 ms while idling the main looper, so the posted counts can be
        // applied.
        for (int i = 0; i < 500 && a.progressBar.getVisibility() != View.GONE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < a.recyclerView.rows.getChildCount(); i++) {
            s.append(((TextView) a.recyclerView.rows.getChildAt(i).findViewById(R.id.quantity)).getText()).append(';');
        }
        // Showing the bar again makes the next call wait for a fresh count instead of returning at
        // once.
        a.progressBar.setVisibility(View.VISIBLE);
        return s.toString();
    }

    @Test
    public void listsDownloadedSurasAndARowClickDownloadsThatReciter() throws Exception {
        File www = tmp.newFolder();
        for (int sura = 1; sura <= 114; sura++) {
            file(new File(www, String.format("qaloon_gapless/%03d.mp3", sura)));
        }
        StubServer server = new StubServer(www);
        server.start();
        DbUtils.audioBaseUrl = server.baseUrl();
        String audio = ImageFiles.getAudioDir(org.robolectric.RuntimeEnvironment.getApplication());
        // All seven verses of sura 1 count as one downloaded sura; sura 2, with only verse 1, does
        // not.
        for (int ayah = 1; ayah <= 7; ayah++) {
            file(new File(audio, "qaloon/1/" + ayah + ".mp3"));
        }
        file(new File(audio, "qaloon/2/1.mp3"));
        AudioManagerActivity a = Robolectric.buildActivity(AudioManagerActivity.class).setup().get();
        assertEquals("1 sura downloaded;0 suras downloaded;", counts(a));

        a.recyclerView.rows.getChildAt(1).performClick();
        Intent request = shadowOf(a).getNextStartedService();
        // A gapless reciter is requested by a per-sura pattern, where %03d is the sura number.
        assertEquals(server.baseUrl() + "qaloon_gapless/%03d.mp3", request.getStringExtra("url"));
        assertTrue(request.getBooleanExtra("isGapless", false));
        // The service is built from the request and the command is delivered by hand; the worker
        // looper and then the main looper are idled so the download and its broadcasts finish.
        QuranDownloadService service = Robolectric.buildService(QuranDownloadService.class, request).create().get();
        service.onStartCommand(request, 0, 1);
        shadowOf(service.handler.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        // All 114 served files were fetched, so the second row now counts 114.
        assertEquals("1 sura downloaded;114 suras downloaded;", counts(a));
        server.stop();
        service.onDestroy();
    }
}
