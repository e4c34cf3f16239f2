// Stand-in for the rest of support-media MediaSessionCompat.MediaSessionImpl: what callbacks see of a session.
package android.support.v4.media.session;

import android.support.v4.media.MediaMetadataCompat;

import controller.CallerInfo;

public interface SessionImpl {
    SessionCallback getCallback();

    PlaybackStateCompat getPlaybackState();

    CallerInfo getCurrentControllerInfo();

    void setCurrentControllerInfo(CallerInfo info);

    void setMetadata(MediaMetadataCompat metadata);
}
