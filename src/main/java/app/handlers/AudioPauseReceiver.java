/*
 * Broadcast receiver that pauses the ServiceAudio's media player when a broadcast arrives, but
 * only if the player exists and is currently playing.
 */
package app.handlers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.media.session.PlaybackStateCompat;

import net.jalrodex.quran.ui.ServiceAudio;

public final class AudioPauseReceiver extends BroadcastReceiver {

	public final ServiceAudio audio;
	public final int action;

	public AudioPauseReceiver(ServiceAudio audio, int action) {

		this.action = action;
		this.audio = audio;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		// Action 0 only pauses the player. Any other action also reports STATE_PAUSED through
		// updatePlaybackState, so the playback state matches the player.
		switch (action) {

			case 0:
				// The null check skips the pause when the service has no player.
				if (audio.mediaPlayer != null && audio.mediaPlayer.isPlaying())
					audio.mediaPlayer.pause();
				break;

			default:
				if (audio.mediaPlayer != null && audio.mediaPlayer.isPlaying()) {
					audio.mediaPlayer.pause();
					audio.updatePlaybackState(PlaybackStateCompat.STATE_PAUSED);
				}
				break;
		}
	}
}
