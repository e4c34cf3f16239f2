// Stand-in for support-media MediaSessionCompat and MediaControllerCompat (one holder, two roles), in-process.
package session;

import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.SessionImplBase;
import android.support.v4.media.session.MediaControllerCallbackMessageHandler;
import android.support.v4.media.session.MediaControllerImplBase;

import app.handlers.PlaybackStateHandler;

public final class MediaSessionHolder {
    // session role: a SessionImplBase and its controller; controller role: a MediaControllerImplBase
    public final Object impl;
    public final Object controller;

    public MediaSessionHolder(Context context, String tag, ComponentName mediaButtonReceiver) {
        // tag and mediaButtonReceiver are ignored, so an empty tag is accepted; MediaSessionCompat
        // throws IllegalArgumentException for a null or empty tag.
        SessionImplBase session = new SessionImplBase(context);
        impl = session;
        controller = new MediaSessionHolder(session.token);
    }

    public MediaSessionHolder(MediaSessionCompat.Token token) {
        impl = new MediaControllerImplBase(token.impl);
        controller = null;
    }

    // activation only registers a session with the framework
    public void activate() {
    }

    // a released session takes no more commands
    public void release() {
        ((SessionImplBase) impl).handler = null;
    }

    public MediaControllerImplBase getTransportControls() {
        return (MediaControllerImplBase) impl;
    }

    public void registerCallback(PlaybackStateHandler callback, Handler handler) {
        callback.handler = new MediaControllerCallbackMessageHandler(callback, handler.getLooper());
        getTransportControls().session.callbacks.add(callback);
    }
}
