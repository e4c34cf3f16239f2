/*
 * Builds, when called, a one-item Observable for one step of the bookmark import: either opening
 * the chosen uri as a buffered Okio source or parsing such a source into BookmarkData. Kind 0
 * opens the uri through a read-only file descriptor and kind 1 through an input stream, both via
 * the ImportController's content resolver; any other kind uses the owner BookmarkModel's JSON
 * adapter. Because call() is the Func0 entry point, the loader can be deferred so this work runs
 * only on subscription. Failures become error Observables rather than thrown exceptions, so they
 * reach the subscriber's onError.
 */
package bookmarks.transfer;

import bookmarks.BookmarkJsonModel;
import bookmarks.BookmarkModel;

import okio.BufferedSource;
import okio.Okio;
import okio.RealBufferedSource;
import okio.Source;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import rx.internal.util.ScalarSynchronousObservable;

import net.jalrodex.quran.dao.BookmarkData;
import rx.functions.Func0;
import rx.Observable;

public final class BookmarkLoader implements Func0 {

	/** 0: open the uri through a file descriptor, 1: open it as an input stream, otherwise parse bookmark JSON. */
	public final int kind;
	public final Object owner;
	public final Object input;

	public BookmarkLoader(int kind, Object owner, Object input) {
		this.kind = kind;
		this.owner = owner;
		this.input = input;
	}

	public final Observable load() {
		switch (kind) {
			case 0:
				{
					Observable result;
					try {
						ParcelFileDescriptor descriptor = ((Context) ((ImportController) owner).context).getContentResolver()
								.openFileDescriptor((Uri) input, "r");
						// A null descriptor yields an Observable with a single null item instead
						// of an error, so later steps must cope with a null source.
						if (descriptor != null) {
							FileDescriptor fileDescriptor = descriptor.getFileDescriptor();
							FileInputStream stream = new FileInputStream(fileDescriptor);
							Source source = Okio.source(stream);
							RealBufferedSource buffered = new RealBufferedSource(source);
							result = new ScalarSynchronousObservable(buffered);
						} else {
							result = new ScalarSynchronousObservable(null);
						}
					} catch (IOException e) {
						result = Observable.error(e);
					} catch (NullPointerException e) {
						result = Observable.error(e);
					}
					return result;
				}
			case 1:
				try {
					InputStream stream = ((Context) ((ImportController) owner).context).getContentResolver().openInputStream((Uri) input);
					if (stream != null) {
						Source source = Okio.source(stream);
						RealBufferedSource buffered = new RealBufferedSource(source);
						return new ScalarSynchronousObservable(buffered);
					}
				} catch (IOException e) {
					return Observable.error(e);
				}
				// Reached only when the resolver returns a null stream, and the result is a single
				// null item, not an error.
				return new ScalarSynchronousObservable(null);
			default:
				{
					Observable result;
					try {
						BookmarkJsonModel jsonModel = (BookmarkJsonModel) ((BookmarkModel) owner).jsonModel;
						BufferedSource source = (BufferedSource) input;
						// input must be a BufferedSource; a parse failure surfaces as IOException
						// and becomes an error Observable.
						BookmarkData data = (BookmarkData) jsonModel.adapter.fromJson(source);
						result = new ScalarSynchronousObservable(data);
					} catch (IOException e) {
						result = Observable.error(e);
					}
					return result;
				}
		}
	}

	@Override
	public final Object call() {
		switch (kind) {
			case 0:
				return load();
			case 1:
				return load();
			default:
				return load();
		}
	}
}
