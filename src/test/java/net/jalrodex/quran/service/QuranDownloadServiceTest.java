/*
 * Tests QuranDownloadService against a StubServer that serves files from the www temp folder and
 * saves into dest. Each request is a DOWNLOAD_URL intent of type 2. run hands it to
 * onStartCommand, drains the service's handler looper, which does the download, and then drains
 * the main looper, where DownloadNotifier broadcasts reach recorder. sent keeps every broadcast in
 * order, so tests read states, progress and error codes from it. Each served file contains its own
 * path, so read shows which URL ended up at which local file.
 */
package net.jalrodex.quran.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.HandlerThread;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import broadcast.LocalBroadcaster;
import download.DownloadDetails;
import download.DownloadNotifier;
import model.AyahText;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class QuranDownloadServiceTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    StubServer server;
    File www, dest;
    QuranDownloadService service;
    final List<Intent> sent = new ArrayList<>();
    final BroadcastReceiver recorder = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent i) {
            sent.add(i);
        }
    };

    @Before
    public void setUp() throws Exception {
        www = tmp.newFolder("www");
        dest = tmp.newFolder("dest");
        server = new StubServer(www);
        server.start();
        service = Robolectric.setupService(QuranDownloadService.class);
        LocalBroadcaster.getInstance(service).registerReceiver(recorder, new IntentFilter(DownloadNotifier.ACTION));
    }

    @After
    public void tearDown() {
        server.stop();
        service.onDestroy();
    }

    /**
     * The file's content is its path, for example "r/001007.mp3".
     */
    void put(String path) throws Exception {
        File f = new File(www, path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), path.getBytes());
    }

    Intent request(String url) {
        return new Intent("net.jalrodex.quran.DOWNLOAD_URL").putExtra("url", server.baseUrl() + url)
                .putExtra("destination", dest.getPath()).putExtra("downloadType", 2);
    }

    /**
     * The worker looper must run first: its broadcasts only reach the recorder when the main
     * looper is then idled.
     */
    void run(Intent request) {
        service.onStartCommand(request, 0, 1);
        shadowOf(service.handler.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    Intent last() {
        return sent.get(sent.size() - 1);
    }

    String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(dest, path).toPath()));
    }

    @Test
    public void rangeAcrossSurasDownloadsEachAyahAndCountsFiles() throws Exception {
        // 001001 is outside the range 1:6–2:2, yet 1/1.mp3 is also fetched, so folder 1 holds
        // verses 6, 7 and 1.
        for (String f : new String[]{"001006", "001007", "002001", "002002", "001001"}) {
            put("r/" + f + ".mp3");
        }
        // The pattern is filled with sura and ayah, so 2:2 becomes r/002002.mp3 and is saved as
        // 2/2.mp3.
        run(request("r/%03d%03d.mp3").putExtra("startVerse", new AyahText(1, 6)).putExtra("endVerse", new AyahText(2, 2)));
        assertEquals("r/001007.mp3", read("1/7.mp3"));
        assertEquals("r/002002.mp3", read("2/2.mp3"));
        assertEquals("r/001001.mp3", read("1/1.mp3"));
        assertEquals(3, new File(dest, "1").list().length);
        assertEquals(2, new File(dest, "2").list().length);
        // 7 - 6 + 1 + 2 = 4 files: each one is a quarter of the progress
        List<Integer> progress = new ArrayList<>();
        for (Intent i : sent) {
            if ("downloading".equals(i.getStringExtra("state"))) progress.add(i.getIntExtra("progress", -2));
        }
        assertEquals(List.of(0, 25, 50, 75, 100), progress.subList(0, 5));
        // The broadcast after the first one reports the first verse of the range.
        assertEquals(6, sent.get(1).getIntExtra("ayah", 0));
        assertEquals("success", last().getStringExtra("state"));
    }

    @Test
    public void gaplessRangeSkipsFilesOnDiskAndAnEndAyahOfZero() throws Exception {
        put("g/001.mp3");
        put("g/003.mp3");
        // A sura file already in dest is left as is and is not fetched.
        Files.write(new File(dest, "002.mp3").toPath(), "kept".getBytes());
        // An end ayah of 0 leaves sura 3 out even though the server has it, as the checks below
        // show.
        run(request("g/%03d.mp3").putExtra("isGapless", true).putExtra("startVerse", new AyahText(1, 1))
                .putExtra("endVerse", new AyahText(3, 0)));
        assertEquals("g/001.mp3", read("001.mp3"));
        assertEquals("kept", read("002.mp3"));
        assertFalse(new File(dest, "003.mp3").exists());
        assertEquals("success", last().getStringExtra("state"));
    }

    @Test
    public void zipIsExtractedOnceAndNotFetchedAgain() throws Exception {
        File zip = new File(www, "z/pack.zip");
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : new String[]{"a/x.txt", "b.txt"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes());
            }
        }
        // The output file name does not appear on disk; the archive's entries are extracted under
        // dest, keeping their folders.
        run(request("z/pack.zip").putExtra("outputFileName", "pack.db"));
        assertEquals("a/x.txt", read("a/x.txt"));
        assertEquals("b.txt", read("b.txt"));
        assertFalse(new File(dest, "pack.db").exists());
        // Just before success comes a "processing" broadcast that counts the two extracted
        // entries.
        Intent processing = sent.get(sent.size() - 2);
        assertEquals("processing", processing.getStringExtra("state"));
        assertEquals(2, processing.getIntExtra("processedFiles", 0));
        assertEquals("success", last().getStringExtra("state"));
        // With the archive gone from the server and one extracted file deleted, a second request
        // still succeeds and does not restore b.txt, so nothing is fetched or extracted again.
        zip.delete();
        new File(dest, "b.txt").delete();
        run(request("z/pack.zip"));
        assertEquals("success", last().getStringExtra("state"));
        assertFalse(new File(dest, "b.txt").exists());
    }

    @Test
    public void failedUrlRetriesThenFailsAndIsRepeatedOnRequest() throws Exception {
        run(request("missing.mp3"));
        List<String> states = new ArrayList<>();
        for (Intent i : sent) states.add(i.getStringExtra("state"));
        // One download attempt, two "will retry" errors and then a final error.
        assertEquals(List.of("downloading", "errorWillRetry", "errorWillRetry", "error"), states);
        Intent error = last();
        // A missing file gives error code 2, and the partial .part file is removed.
        assertEquals(2, error.getIntExtra("errorCode", 0));
        assertFalse(new File(dest, "missing.mp3.part").exists());
        String url = server.baseUrl() + "missing.mp3";
        // The final error intent is stored under the full URL.
        assertSame(error, service.recentlyFailedDownloads.get(url));
        put("missing.mp3");
        // With repeatLastError the stored intent is sent again unchanged and nothing is
        // downloaded, although the server now has the file.
        run(request("missing.mp3").putExtra("repeatLastError", true));
        assertSame(error, last());
        assertFalse(new File(dest, "missing.mp3").exists());
        // without the flag the download is tried again
        run(request("missing.mp3"));
        assertEquals("success", last().getStringExtra("state"));
        // The success removes the stored failure for that URL.
        assertFalse(service.recentlyFailedDownloads.containsKey(url));
    }

    @Test
    public void cancelReplacesTheWorkerSoItsDownloadStops() throws Exception {
        put("f.mp3");
        HandlerThread old = service.thread;
        // Cancelling makes a new worker thread; the old one must end within 2 s.
        service.onStartCommand(new Intent(QuranDownloadService.ACTION_CANCEL), 0, 2);
        old.join(2000);
        assertFalse(old.isAlive());
        assertNotSame(old, service.thread);
        // this test thread now stands for the replaced worker
        assertFalse(service.download(server.baseUrl() + "f.mp3", dest.getPath(), "f.mp3", new DownloadDetails(2, "n", "k")));
        shadowOf(Looper.getMainLooper()).idle();
        // A download called from a thread that is no longer the worker returns false, reports
        // error code 4 and writes no file.
        assertEquals(4, last().getIntExtra("errorCode", 0));
        assertFalse(new File(dest, "f.mp3").exists());
    }
}
