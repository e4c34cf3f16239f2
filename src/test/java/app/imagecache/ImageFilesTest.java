/*
 * Robolectric tests for the page-image cache. They cover ScreenProfile's width and size suffixes
 * chosen from the display, ImageFiles' network fetch with one retry, the completeness check on a
 * width directory, and the newest-first order of queued ImageLoadTasks. Each test points storage
 * at a temporary folder through root, and a local HttpServer serves the images with a controllable
 * failure count.
 */
package app.imagecache;

import android.app.Application;
import android.view.Display;
import android.view.WindowManager;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import model.ImageResult;
import ui.PageListener;

import static net.jalrodex.quran.ui.ReaderData.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageFilesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    final Application app = RuntimeEnvironment.getApplication();

    String[] suffixes(int w, int h) {
        // Resizes the shadow display, then rebuilds the profile so the suffixes reflect the new
        // size.
        Display d = ((WindowManager) app.getSystemService("window")).getDefaultDisplay();
        shadowOf(d).setWidth(w);
        shadowOf(d).setHeight(h);
        // Clearing the cached instance makes getInstance recompute from this display instead of
        // returning the profile built for the previous size.
        ScreenProfile.instance = null;
        ScreenProfile p = ScreenProfile.getInstance(app);
        return new String[]{p.getWidthSuffix(), p.getImageSizeSuffix()};
    }

    @Test
    public void widthBucketFollowsTheLongestSide() {
        root(app, tmp.getRoot());
        // The width bucket follows the longer side: 240x320 gives _320, 480x320 _480, 480x800 _800
        // and 800x1280 _1024. The size suffix stays _512 until 1400x900, where both become _1260.
        assertArrayEquals(new String[]{"_320", "_512"}, suffixes(240, 320));
        assertArrayEquals(new String[]{"_480", "_512"}, suffixes(480, 320));
        assertArrayEquals(new String[]{"_800", "_512"}, suffixes(480, 800));
        assertArrayEquals(new String[]{"_1024", "_512"}, suffixes(800, 1280));
        assertArrayEquals(new String[]{"_1260", "_1260"}, suffixes(1400, 900));
        // The width directory follows the _1260 profile left by the last call.
        assertTrue(ImageFiles.getWidthDir(app).endsWith("quran_karim/qaloon/width_1260"));
    }

    @Test
    public void fetchRetriesOnceThenGivesUp() throws Exception {
        root(app, tmp.getRoot());
        byte[] png = Files.readAllBytes(png(tmp.newFile("p.png")).toPath());
        AtomicInteger calls = new AtomicInteger();
        // Held in an array so the handler lambda can read a count the test changes later. Requests
        // up to this count get a 500.
        int[] failFirst = {1};
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            boolean ok = calls.incrementAndGet() > failFirst[0];
            // For failures, a length of -1 sends headers with no body.
            x.sendResponseHeaders(ok ? 200 : 500, ok ? png.length : -1);
            if (ok) x.getResponseBody().write(png);
            x.close();
        });
        server.start();
        ImageFiles.imagesBaseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/width";
        try {
            ImageResult r = ImageFiles.fetchImage(app, "page005.png", false);
            // The first request fails and the retry succeeds, giving two calls, a bitmap and code
            // 0.
            assertEquals(2, calls.get());
            assertNotNull(r.bitmap);
            assertEquals(0, r.code);
            // With every request failing, the fetch still stops after two calls and returns no
            // bitmap with code 3.
            failFirst[0] = 99;
            calls.set(0);
            r = ImageFiles.fetchImage(app, "page006.png", false);
            assertEquals(2, calls.get());
            assertNull(r.bitmap);
            assertEquals(3, r.code);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void widthImagesAreCompleteWith604PagesBesidesNomedia() throws Exception {
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        File dir = new File(root(app, tmp.getRoot()), "qaloon/width_1024");
        dir.mkdirs();
        new File(dir, ".nomedia").createNewFile();
        // 603 pages plus .nomedia is not complete. All 604 page files are needed, and .nomedia
        // does not count as a page.
        for (int p = 1; p <= 603; p++) new File(dir, ImageFiles.pageFileName(p)).createNewFile();
        assertFalse(ImageFiles.isWidthImagesComplete(app, "_1024"));
        new File(dir, ImageFiles.pageFileName(604)).createNewFile();
        assertTrue(ImageFiles.isWidthImagesComplete(app, "_1024"));
    }

    @Test
    public void queuedLoadsRunNewestFirst() throws Exception {
        File root = root(app, tmp.getRoot());
        String dir = "qaloon/width" + ScreenProfile.getInstance(app).getWidthSuffix() + "/";
        for (int p = 1; p <= 3; p++) png(new File(root, dir + ImageFiles.pageFileName(p)));
        SingleThreadExecutor executor = new SingleThreadExecutor();
        // The first job blocks on the gate, so the three loads queue up before any of them runs.
        CountDownLatch gate = new CountDownLatch(1);
        executor.execute(() -> {
            try {
                gate.await();
            } catch (InterruptedException ignored) {
            }
        });
        List<Integer> order = new ArrayList<>();
        PageListener listener = r -> order.add(r.page);
        for (int p = 1; p <= 3; p++) {
            executor.submit(new ImageLoadTask(app, ScreenProfile.instance.getWidthSuffix(), listener, p));
            // Spacing the submissions keeps their order distinct, and the queue then runs page 3
            // first and page 1 last.
            Thread.sleep(3);
        }
        gate.countDown();
        executor.shutdown();
        executor.awaitTermination(5, java.util.concurrent.TimeUnit.SECONDS);
        // The main looper is idled so results posted there reach the listener before the order is
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(3, 2, 1), order);
    }
}
