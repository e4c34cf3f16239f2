/*
 * Starts the launcher activity against a local StubServer that holds one lesson file. It then runs
 * by hand the fetch service the launcher asked for, and saves the finished screen as a 720 by 1280
 * PNG. The order matters. The base URL must be set before the activity is built. The worker must
 * finish before the main looper is drained, so that its results reach the views. Measure and
 * layout must come before draw.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import net.jalrodex.quran.ui.MessageService;
import net.jalrodex.quran.ui.QuranActivity;
import server.StubServer;

/** The README's start command: the launcher under Robolectric, against the stand-in server, saved as target/main-screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        File root = Files.createTempDirectory("server").toFile();
        new File(root, "dars/ar").mkdirs();
        Files.writeString(new File(root, "dars/ar/1").toPath(),
                "[0,\"Welcome\",\"<p>The first lesson.</p>\",\"\",0,1,0,0,0,1]");
        StubServer server = new StubServer(root);
        server.start();
        MessageService.baseUrl = server.baseUrl();
        // setup() takes the activity through create, start and resume, and the launcher requests
        // the fetch service during that time.
        QuranActivity activity = Robolectric.buildActivity(QuranActivity.class).setup().get();
        // Robolectric records started services without running them: run the fetch the launcher started.
        Intent work = shadowOf(activity).getNextStartedService();
        // Joining the worker thread blocks until the fetch ends, so everything it posted is queued
        // before the looper is idled.
        Robolectric.buildService(MessageService.class, work).create().startCommand(0, 1).get().worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        // Exact specs followed by a layout at the same size give the decor view a real size.
        // Without them it has no size to draw into.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.stop();
    }
}
