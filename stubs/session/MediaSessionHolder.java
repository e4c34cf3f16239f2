// Stand-in for support-media MediaSessionCompat and MediaControllerCompat (one holder, two roles), in-process.
package session;

import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.SessionImplBase;
import android.support.v4.media.session.h_2;
import android.support.v4.media.session.j_2;

import app.handlers.PlaybackStateHandler;

public final class MediaSessionHolder {
    // session role: a SessionImplBase and its controller; controller role: a j_2
    public final Object impl;
    public final Object controller;

    public MediaSessionHolder(Context context, String tag, ComponentName mediaButtonReceiver) {
        SessionImplBase session = new SessionImplBase(context);
        impl = session;
        controller = new MediaSessionHolder(session.token);
    }

    public MediaSessionHolder(MediaSessionCompat.Token token) {
        impl = new j_2(token.impl);
        controller = null;
    }

    // activation only registers a session with the framework
    public void activate() {
    }

    // a released session takes no more commands
    public void release() {
        ((SessionImplBase) impl).handler = null;
    }

    public j_2 z() {
        return (j_2) impl;
    }

    public void registerCallback(PlaybackStateHandler callback, Handler handler) {
        callback.handler = new h_2(callback, handler.getLooper());
        z().session.callbacks.add(callback);
    }
}
