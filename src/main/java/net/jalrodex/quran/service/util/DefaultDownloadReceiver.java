/*
 * Filters progress broadcasts by download type and a non-null "state" extra, then posts the
 * matching intent to a MultiTargetHandler built around this receiver, dropping anything still
 * queued so only the newest update waits. A ProgressDialog is built lazily when a listener is
 * attached and dismissed when the listener is cleared.
 */
package net.jalrodex.quran.service.util;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import androidx.annotation.Nullable;

import app.dialog.MultiTargetHandler;

import downloads.CancelButtonListener;
import common.DownloadCallbacks;

import net.jalrodex.quran.qaloun.R;

import listeners.DownloadCancelListener;

/**
 *
 * Receives download progress broadcasts and passes them on to the listener
 * set with setListener(listener).
 *
 */
public class DefaultDownloadReceiver extends BroadcastReceiver {

	/* download type used when a broadcast carries none */
	public static final int DEFAULT_TYPE = 0;

	/**
	 * Built by createProgressDialog; null while no listener is attached.
	 */
	@Nullable
	public ProgressDialog progressDialog;

	@Nullable
	public DownloadCallbacks listener;

	public final MultiTargetHandler handler;

	public boolean received;

	/**
	 * Broadcasts whose "downloadType" extra differs from this value are ignored; it is -1 until
	 * the constructor sets it.
	 */
	public int downloadType = -1;
	
	public Context context = null;

	/**
	 * Read only when the dialog is built, so it must be set before setListener; changing it later
	 * has no effect on an existing dialog.
	 */
	public boolean cancelable;

	public DefaultDownloadReceiver(Context context, int downloadType) {
		super();
		this.context  = context;
		this.downloadType = downloadType;
		handler = new MultiTargetHandler(this);
	}

	public final void createProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setCancelable(this.cancelable);
			if (this.cancelable) {
				progressDialog
						.setOnCancelListener(new DownloadCancelListener(1, this));
				progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, context.getString(R.string.cancel),
						new CancelButtonListener(0, this));
			}
			progressDialog.setTitle(R.string.downloading_title);
			progressDialog.setMessage(context
					.getString(R.string.downloading_message));
		}
	}

	public final void setListener(@Nullable DownloadCallbacks listener) {
		this.listener = listener;
		if (listener == null && progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		} else if(listener != null) {
            createProgressDialog();
        }
	}

	@Override
	public final void onReceive(Context context, @Nullable Intent intent) {
		// nothing to do without an intent
		if (intent == null) {
			return;
		}
		
		// A missing extra falls back to DEFAULT_TYPE 0, so a receiver created with type 2 skips
		// untyped broadcasts.
		int type = intent.getIntExtra("downloadType", DEFAULT_TYPE);
		String status = intent.getStringExtra("state");

		if (downloadType != type || status == null) {
			return;
		}
		received = true;

		Message msg = handler.obtainMessage();
		msg.obj = intent;
		// Clearing the queue first means a burst of updates collapses to the latest intent instead
		// of being handled one by one.
		handler.removeCallbacksAndMessages(null);
		handler.sendMessageAtFrontOfQueue(msg);
	}
}
