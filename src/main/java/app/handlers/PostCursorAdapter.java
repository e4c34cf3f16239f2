/*
 * Binds a cursor of posts to rows and plays a post's media through the bound audio service. The
 * first play tap stores the row as pending and binds the service. onServiceConnected then builds
 * the media session controls, registers the playback callback and a receiver, and replays that tap
 * through toggle. Later taps pause or resume the row the service is already on, or point the
 * service at a new row's media and start a once-a-second poll of that row's button and bar. All of
 * this shares one PlaybackState, whose handler runs on the main looper.
 */
package app.handlers;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.media.MultiTargetRunnable;
import android.support.v4.media.OwnerHolder;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.RecyclerView.Adapter;

import broadcast.LocalBroadcaster;
import net.jalrodex.quran.qaloun.R;
import net.jalrodex.quran.ui.ServiceAudio;
import playback.PlaybackState;
import playback.PlaybackTask;
import session.MediaSessionHolder;

/**
 * Lists posts (title, body, media); a post with media gets a play button and a seek bar that drive ServiceAudio.
 */
public final class PostCursorAdapter extends Adapter implements ServiceConnection {
    public final Context context;
    public final Cursor cursor;
    // the request this list made of the service, and its status
    public final PlaybackState state = new PlaybackState();
    /**
     * Set true by the PAUSE broadcast receiver, and set false when a new request starts or the
     * service disconnects.
     */
    public boolean prepared;
    public MediaSessionHolder playerControls;
    // row tapped before the service was bound
    public SliderController pending;

    public PostCursorAdapter(Context context, Cursor cursor, String lang) {
        this.context = context;
        this.cursor = cursor;
        // The poll in MultiTargetRunnable case 9 matches the service against this context and
        // re-posts itself on this main-thread handler.
        state.context = context;
        state.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public int getItemCount() {
        return cursor.getCount();
    }

    @Override
    public ViewHolder onCreateViewHolder(RecyclerView parent, int type) {
        return new SliderController(LayoutInflater.from(context).inflate(R.layout.post_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SliderController row = (SliderController) holder;
        cursor.moveToPosition(position);
        // Column 0 is the title and column 1 the body, both HTML. Column 2 is the media URI, and
        // an empty one hides the play button and bar.
        row.title.setText(Html.fromHtml(cursor.getString(0)));
        row.body.setText(Html.fromHtml(cursor.getString(1)));
        int shown = TextUtils.isEmpty(cursor.getString(2)) ? View.GONE : View.VISIBLE;
        row.playButton.setVisibility(shown);
        row.progressBar.setVisibility(shown);
        // Listeners are set again on every bind, and toggle reads the row's position at click
        // time, so a recycled row acts on the post it currently shows.
        row.playButton.setOnClickListener(v -> toggle(row));
        ((SeekBar) row.progressBar).setOnSeekBarChangeListener(new SeekBarListener(this, row));
    }

    // Plays the row's media, or pauses/resumes it when the service is on this row.
    public void toggle(SliderController row) {
        ServiceAudio audio = state.audio;
        // Without a service the tap is only stored, and onServiceConnected calls toggle with it
        // later. A second tap before connection replaces the stored row and calls bindService
        // again.
        if (audio == null) {
            pending = row;
            context.bindService(new Intent(context, ServiceAudio.class), this, Context.BIND_AUTO_CREATE);
            return;
        }
        int position = row.getPosition();
        cursor.moveToPosition(position);
        String media = cursor.getString(2);
        // The service's request is matched by row position, this context and the media string. For
        // example, tapping row 3 while row 3 is the request pauses it when status is 1.
        boolean current = audio.matchesRequest(position, context, media);
        // A completed track is not paused or resumed here; it falls through and playFromUri is
        // sent again.
        if (current && !audio.completed) {
            if (state.status == 1)
                playerControls.getTransportControls().pause();
            else if (state.status == 2)
                playerControls.getTransportControls().play();
            return;
        }
        // The request is set on the service before playFromUri, so a running poll's matchesRequest
        // sees the new row at once.
        audio.recitationId = position;
        audio.ownerContext = context;
        audio.dataSource = state.recitationKey = media;
        prepared = false;
        state.status = 0;
        Bundle extras = new Bundle();
        extras.putString("mTitle", Html.fromHtml(cursor.getString(0)).toString());
        playerControls.getTransportControls().playFromUri(Uri.parse(media), extras);
        // a running poll goes on while the request matches
        if (!current)
            state.handler.post(new MultiTargetRunnable(9, new PlaybackTask(state, row), row.playButton));
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // The binder is cast to AudioBinder so the service object can be reached directly.
        state.audio = ((AudioBinder) binder).service;
        // The session controls are built from the service's token. toggle uses them, which is why
        // the stored tap is replayed only after this.
        playerControls = new MediaSessionHolder(state.audio.sessionToken);
        // The callback reaches this adapter through an OwnerHolder and runs on the main-looper
        // handler.
        playerControls.registerCallback(new PlaybackStateHandler(new OwnerHolder(this)), state.handler);
        // the service announces "now playing" by the action its notification offers
        LocalBroadcaster.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                prepared = true;
            }
        }, new IntentFilter("net.jalrodex.message.action.PAUSE"));
        toggle(pending);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Clearing audio sends the next tap back through the binding path in toggle.
        state.audio = null;
        prepared = false;
    }
}
