/*
 * Binder that gives a bound client direct access to the ServiceAudio instance it wraps.
 */
package app.handlers;

import android.os.Binder;

import net.jalrodex.quran.ui.ServiceAudio;

public final class AudioBinder extends Binder {

	public final ServiceAudio service;

	public AudioBinder(ServiceAudio service) {

		this.service = service;
	}
}
