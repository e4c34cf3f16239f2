/*
 * Robolectric test driving PostCursorAdapter's audio rows end to end against a real ServiceAudio,
 * bound through the shadow application. Two cursor rows cover a text-only note with empty media
 * and a titled row with a media URI. The test clicks the row's play button, advances time with
 * idle, and then checks the service's player, session metadata, the adapter's state and the row's
 * seek bar. The steps must stay in this order, because each click toggles the playback the
 * previous step left.
 */
package app.handlers;

import static net.jalrodex.quran.ui.ServiceAudioTest.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.jalrodex.quran.qaloun.R;
import net.jalrodex.quran.ui.ServiceAudio;
import net.jalrodex.quran.ui.ServiceAudioTest;

@RunWith(RobolectricTestRunner.class)
public class PostCursorAdapterTest {
    @Test
    public void playButtonBindsPlaysFollowsSeeksAndPausesTheRow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Uri uri = ServiceAudioTest.media(app);
        ServiceAudio service = Robolectric.buildService(ServiceAudio.class).create().get();
        // bindService calls then receive this service's binder, so the adapter's clicks reach the
        // same instance the asserts inspect.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ServiceAudio.class), service.onBind(null));
        MatrixCursor cursor = new MatrixCursor(new String[]{"title", "body", "media"});
        // Empty media hides the play button, and the HTML markup is stripped from the body here
        // and from the title of the next row.
        cursor.addRow(new Object[]{"Note", "<i>text</i>", ""});
        cursor.addRow(new Object[]{"<b>Dars</b>", "body", uri.toString()});
        RecyclerView list = new RecyclerView(app);
        PostCursorAdapter adapter = new PostCursorAdapter(app, cursor, "ar");
        list.setAdapter(adapter);
        View note = list.rows.getChildAt(0), row = list.rows.getChildAt(1);
        assertEquals("text", ((TextView) note.findViewById(R.id.post_body)).getText().toString());
        assertEquals(View.GONE, note.findViewById(R.id.post_play).getVisibility());
        assertEquals("Dars", ((TextView) row.findViewById(R.id.post_title)).getText().toString());
        SeekBar seek = row.findViewById(R.id.post_seek);
        assertEquals(View.VISIBLE, seek.getVisibility());

        row.findViewById(R.id.post_play).performClick();
        // Playing the row requests position 1 for this URI and publishes the stripped title as
        // display title, and the adapter state moves to status 1.
        idle(100);
        assertTrue(service.mediaPlayer.isPlaying());
        assertTrue(service.matchesRequest(1, app, uri.toString()));
        assertEquals("Dars", String.valueOf(((android.support.v4.media.session.SessionImplBase) service.session.impl)
                .metadata.mBundle.getCharSequence("android.media.metadata.DISPLAY_TITLE")));
        assertEquals(1, adapter.state.status);
        idle(1000);
        // A progress of 42 later seeks to 42000 ms, so the bar counts whole seconds and a max of
        // 60 means one minute of media.
        assertEquals(60, seek.getMax());

        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 42, true);
        idle(0);
        assertEquals(42000, service.mediaPlayer.getCurrentPosition());

        // A second click pauses and sets status 2, and a third resumes the same row.
        row.findViewById(R.id.post_play).performClick();
        idle(0);
        assertFalse(service.mediaPlayer.isPlaying());
        assertEquals(2, adapter.state.status);
        row.findViewById(R.id.post_play).performClick();
        idle(0);
        assertTrue(service.mediaPlayer.isPlaying());
    }
}
