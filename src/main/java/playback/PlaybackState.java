/*
 * A mutable holder with public fields and no logic; whoever creates it fills in every field. All
 * fields start as null or 0, so status is 0 (neither 1 nor 2) until something sets it.
 */
package playback;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;

import net.jalrodex.quran.ui.ServiceAudio;

/**
 * A list's playback request as the service matches it, and its status: 1 playing, 2 paused or stopped.
 */
public final class PlaybackState {
    public ServiceAudio audio;
    public Context context;
    public String recitationKey;
    public SurfaceTexture surfaceTexture;
    public int status;
    public Handler handler;
}
