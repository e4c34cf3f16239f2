// Stand-in for support-media MediaSessionCompat.MediaSessionImplBase: an in-process session whose commands go
// through MediaSessionHandler type 1 and whose state reaches the registered controller callbacks.
package android.support.v4.media.session;

import android.app.PendingIntent;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.support.v4.media.MediaMetadataCompat;

import java.util.ArrayList;

import app.handlers.PlaybackStateHandler;
import controller.CallerInfo;
import android.support.v4.media.session.MediaSessionCompat.MediaSessionImpl;

public final class SessionImplBase implements MediaSessionImpl, SessionImpl {
    public final MediaSessionCompat.Token token = new MediaSessionCompat.Token(this);
    public final ArrayList<PlaybackStateHandler> callbacks = new ArrayList<>();
    public final AudioManager audioManager;
    public final String packageName;
    public final int localStream = AudioManager.STREAM_MUSIC;
    public int volumeType = 1;
    public SessionCallback callback;
    public MediaSessionHandler handler;
    public PlaybackStateCompat playbackState;
    public MediaMetadataCompat metadata;
    public CallerInfo controllerInfo;

    public SessionImplBase(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        packageName = context.getPackageName();
    }

    @Override
    public MediaSessionCompat.Token getSessionToken() {
        return token;
    }

    @Override
    public void setCallback(SessionCallback callback, Handler handler) {
        this.handler = new MediaSessionHandler(this, handler.getLooper(), 1);
        this.callback = callback;
        // Unlike the library, an earlier callback is not detached, and messages on the old handler
        // are not cleared. A null callback or handler throws.
        callback.setSessionImpl(this, handler);
    }

    // receiver and flags route framework keys; an in-process session gets them through onStartCommand
    @Override
    public void setMediaButtonReceiver(PendingIntent mediaButtonReceiver) {
    }

    @Override
    public void setFlags() {
    }

    @Override
    public void setPlaybackState(PlaybackStateCompat state) {
        playbackState = state;
        for (PlaybackStateHandler c : callbacks)
            c.postMessage(2, state, null);
    }

    @Override
    public SessionCallback getCallback() {
        return callback;
    }

    @Override
    public PlaybackStateCompat getPlaybackState() {
        return playbackState;
    }

    @Override
    public CallerInfo getCurrentControllerInfo() {
        return controllerInfo;
    }

    @Override
    public void setCurrentControllerInfo(CallerInfo info) {
        controllerInfo = info;
    }

    @Override
    public void setMetadata(MediaMetadataCompat metadata) {
        // Only stored here, while the library also sends new metadata to the registered controller
        // callbacks.
        this.metadata = metadata;
    }

    // A controller's command, tagged with the caller as MediaSessionHandler reads it.
    public void post(int what, Object obj, Bundle extras) {
        if (handler == null)
            return;
        Message m = handler.obtainMessage(what, obj);
        Bundle data = new Bundle();
        // The caller recorded here is always this process, while the library records the binder
        // caller's uid, pid and package.
        data.putString("data_calling_pkg", packageName);
        data.putInt("data_calling_pid", Process.myPid());
        data.putInt("data_calling_uid", Process.myUid());
        data.putBundle("data_extras", extras);
        m.setData(data);
        m.sendToTarget();
    }
}
