/*
 * Handles the results of an import, or relays notifications under a producer arbiter, depending on
 * kind. For kind 0, onNext hands loaded BookmarkData to the controller's activity. On error, kind
 * 0 retries with a stream-based loader if storage permission is held; otherwise it requests the
 * permission, or shows a permissions error if it cannot. Kind 1 forwards every callback to the
 * wrapped subscriber, counts each item against the ProducerArbiter and routes setProducer to it,
 * so demand stays correct when producers change.
 */
package bookmarks.transfer;

import android.content.Context;
import android.net.Uri;

import androidx.core.app.ActivityCompat;

import rx.Subscriber;

import app.imagecache.AppComponents;

import net.jalrodex.quran.QuranImportActivity;
import net.jalrodex.quran.dao.BookmarkData;
import net.jalrodex.quran.qaloun.R;
import rx.Producer;
import rx.internal.producers.ProducerArbiter;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.schedulers.Schedulers;
import rx.internal.operators.OnSubscribeDefer;

public final class ImportObserver extends Subscriber {
	/** 0: result of an import started by a controller, 1: forwards to a subscriber and reports each item to the arbiter. */
	public final int kind;
	public final Object target;
	public final Object argument;

	public ImportObserver(ImportController controller, Uri uri) {
		super();
		this.kind = 0;
		this.target = controller;
		this.argument = uri;
	}

	public ImportObserver(Subscriber subscriber, ProducerArbiter arbiter) {
		super();
		this.kind = 1;
		this.target = subscriber;
		this.argument = arbiter;
	}

	@Override // rx.Subscriber
	public final void onError(Throwable error) {
		switch (kind) {
			case 0:
				{
					ImportController importController = (ImportController) target;
					// Errors are ignored when no import screen is attached.
					if (importController.activity != null) {
						Uri uri = (Uri) this.argument;
						Context context = (Context) importController.context;
						if (StoragePermissions.hasStoragePermission(context)) {
							// Retry by reading the uri through an input stream.
							BookmarkLoader bookmarkLoader = new BookmarkLoader(1, importController, uri);
							// The retry reports through ActionObserver kind 0, which shows an
							// error on failure instead of retrying again, so a failing uri is
							// tried at most twice.
							Observable.create(new OnSubscribeDefer(0, bookmarkLoader)).flatMap(new BookmarkParseTransformer(6, importController)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ActionObserver(0, importController));
						} else {
							QuranImportActivity quranImportActivity = (QuranImportActivity) importController.activity;
							if (quranImportActivity != null) {
								// importing marks that the import is waiting on a permission
								// answer, and handleIntent clears it.
								importController.importing = true;
								// When the permission request cannot be shown, the user sees a
								// permissions error instead; otherwise request code 1 identifies
								// the answer in the activity's permission result.
								if (StoragePermissions.canRequestPermission(quranImportActivity)) {
									AppComponents.get(context).markPermissionRequested();
									ActivityCompat.requestPermissions((QuranImportActivity) importController.activity, new String[]{StoragePermissions.STORAGE}, 1);
								} else {
									((QuranImportActivity) importController.activity).showError(R.string.import_data_permissions_error);
								}
							}
						}
					}
					return;
				}
			default:
				((Subscriber) target).onError(error);
				return;
		}
	}

	@Override // rx.Subscriber
	public final void onCompleted() {
		switch (kind) {
			case 0:
				// Completion carries nothing for an import, because the data has already arrived
				// in onNext.
				return;
			default:
				((Subscriber) this.target).onCompleted();
				return;
		}
	}

	@Override // rx.Subscriber
	public final void onNext(Object value) {
		switch (kind) {
			case 0:
				BookmarkData bookmarkData = (BookmarkData) value;
				QuranImportActivity quranImportActivity = (QuranImportActivity) ((ImportController) target).activity;
				if (quranImportActivity != null) {
					quranImportActivity.onDataLoaded(bookmarkData);
					return;
				}
				return;
			default:
				((Subscriber) target).onNext(value);
				((ProducerArbiter) this.argument).produced(1L);
				return;
		}
	}

	@Override // rx.Subscriber
	public final void setProducer(Producer producer) {
		switch (kind) {
			case 1:
				((ProducerArbiter) argument).setProducer(producer);
				return;
			default:
				// Kind 0 keeps the standard Subscriber handling of the producer.
				super.setProducer(producer);
				return;
		}
	}
}
