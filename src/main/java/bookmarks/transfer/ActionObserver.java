/*
 * Routes Rx notifications either to a screen or to a downstream observer, chosen by the kind value
 * given at construction. Kinds 0 to 3 act on the UI directly. Kind 0 hands imported bookmark data
 * or an import error to the import activity, kind 1 records per-page bookmark flags on the pager
 * and refreshes its menu on completion, kind 2 shares an exported file or reports export status,
 * and kind 3 highlights bookmarked ayahs on a two-page fragment. Kinds 4, 5 and the default only
 * forward each callback to the target, and kind 5 wraps a subscriber in a SerializedObserver
 * first.
 */
package bookmarks.transfer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import rx.Subscriber;

import pager.DualPageFragment;
import pager.PageDataTask;
import net.jalrodex.quran.ui.PreferencesFragment;

import playback.PlaybackMode;

import java.io.File;
import java.util.List;

import net.jalrodex.quran.QuranImportActivity;
import net.jalrodex.quran.dao.Bookmark;
import net.jalrodex.quran.dao.BookmarkData;
import net.jalrodex.quran.qaloun.R;
import net.jalrodex.quran.ui.PagerActivity;
import androidx.core.util.Pair;
import rx.observers.SerializedObserver;
import rx.internal.operators.ObserverTarget;
import rx.Observer;

public final class ActionObserver extends Subscriber {

	/** Selects which callbacks this instance implements. */
	public int kind;
	/**
	 * Its runtime type must match kind, because every callback casts it without checking, and a
	 * mismatch throws ClassCastException at the first notification.
	 */
	public final Object target;

	public ActionObserver(int kind, Object target) {
		super();
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onCompleted() {
		// Kind 0 ignores completion because the import result arrives through onNext.
		switch (this.kind) {
			case 0:
				return;
			case 1:
				((PagerActivity) this.target).invalidateOptionsMenu();
				return;
			case 2:
				((ExportHandler) this.target).fragment.exportSubscription = null;
				return;
			case 3:
				DualPageFragment pageFragment = (DualPageFragment) this.target;
				// Missing page data means the pages were never loaded, so a task loads
				// pageNumber-1 and pageNumber (a pageNumber of 10 loads 9 and 10); otherwise both
				// views are redrawn to show the highlights applied in onNext.
				if (pageFragment.pageData == null) {
					new PageDataTask(pageFragment, pageFragment.getActivity()).execute(new Integer[]{Integer.valueOf(pageFragment.pageNumber - 1), Integer.valueOf(pageFragment.pageNumber)});
					return;
				} else {
					pageFragment.firstPageView.invalidate();
					pageFragment.secondPageView.invalidate();
					return;
				}
			case 4:
				((ObserverTarget) this.target).onCompleted();
				return;
			case 5:
				((Observer) this.target).onCompleted();
				return;
			default:
				((Subscriber) this.target).onCompleted();
				return;
		}
	}

	@Override
	public final void onError(Throwable error) {
		switch (kind) {
			case 0:
				// activity is null when no import screen is attached, and in that case the error
				// is dropped.
				QuranImportActivity quranImportActivity = (QuranImportActivity) ((ImportController) target).activity;
				if (quranImportActivity != null) {
					quranImportActivity.showError(R.string.import_data_error);
					return;
				}
				return;
			case 1:
				return;
			case 2:
				ExportHandler handler = (ExportHandler) target;
				PreferencesFragment fragment = handler.fragment;
				fragment.exportSubscription = null;
				// The toast appears only while the fragment is still attached, but the
				// subscription reference is cleared either way.
				if (fragment.isAdded()) {
					Toast.makeText(handler.context, R.string.export_data_error, Toast.LENGTH_LONG).show();
					return;
				}
				return;
			case 3:
				return;
			case 4:
				((ObserverTarget) target).onError(error);
				return;
			case 5:
				((Observer) this.target).onError(error);
				return;
			default:
				((Subscriber) target).onError(error);
				return;
		}
	}

	@Override
	public final void onNext(Object value) {
		int index = 0;
		switch (kind) {
			case 0:
				BookmarkData bookmarkData = (BookmarkData) value;
				QuranImportActivity quranImportActivity = (QuranImportActivity) ((ImportController) target).activity;
				if (quranImportActivity != null) {
					quranImportActivity.onDataLoaded(bookmarkData);
					return;
				}
				return;
			case 1:
				Pair pair = (Pair) value;
				((PagerActivity) target).pageBookmarks.put((Integer) pair.first, (Boolean) pair.second);
				return;
			case 2:
				Uri uri = (Uri) value;
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("application/json");
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.putExtra(Intent.EXTRA_STREAM, uri);
				ExportHandler handler = (ExportHandler) target;
				// A chooser is offered only when more than one app can receive the JSON; with one
				// or none, a toast instead names the backups folder under the external files
				// directory.
				if (handler.fragment.context.getPackageManager().queryIntentActivities(intent, 0).size() > 1) {
					Context context = handler.context;
					context.startActivity(Intent.createChooser(intent, context.getString(R.string.prefs_export_title)));
					return;
				}
				PreferencesFragment fragment = handler.fragment;
				File file = new File(fragment.context.getExternalFilesDir(null), "backups");
				String message = fragment.context.getString(R.string.exported_data, file.toString());
				Toast.makeText(fragment.context, message, Toast.LENGTH_LONG).show();
				return;
			case 3:
				List list = (List) value;
				DualPageFragment pageFragment = (DualPageFragment) target;
				// Highlighting runs only in display mode 1 with both page views built, and
				// otherwise the list is ignored.
				if (pageFragment.displayMode == 1 && pageFragment.firstPageView != null && pageFragment.secondPageView != null) {
					int size = list.size();
					while (index < size) {
						Bookmark bookmark = (Bookmark) list.get(index);
						int page = bookmark.page;
						int pageNumber = pageFragment.pageNumber;
						// The first view shows pageNumber-1 and the second shows pageNumber, so
						// with pageNumber 21 a bookmark on page 20 goes to the first view and a
						// bookmark on page 30 is skipped.
						if (page == pageNumber - 1) {
							pageFragment.firstPageView.highlightAyah(bookmark.sura, bookmark.ayah, PlaybackMode.BOOKMARK);
						} else if (page == pageNumber) {
							pageFragment.secondPageView.highlightAyah(bookmark.sura, bookmark.ayah, PlaybackMode.BOOKMARK);
						}
						index++;
					}
					return;
				}
				return;
			case 4:
				((ObserverTarget) target).onNext(value);
				return;
			case 5:
				((Observer) target).onNext(value);
				return;
			default:
				((Subscriber) target).onNext(value);
				return;
		}
	}

	public ActionObserver(Subscriber subscriber) {
		this(subscriber, 0);
	}

	/**
	 * Serializes notifications to the subscriber, and the true flag passed to super shares the
	 * subscriber's subscription list; the int argument is not read.
	 */
	public ActionObserver(Subscriber subscriber, int ignored) {
		super(subscriber, true);
		this.kind = 5;
		this.target = new SerializedObserver(subscriber);
	}

	/**
	 * Kind 6 reaches the default branches, so every callback passes straight to delegate while
	 * subscriptions are shared with subscriber.
	 */
	public ActionObserver(Subscriber subscriber, Subscriber delegate) {
		super(subscriber, true);
		this.kind = 6;
		this.target = delegate;
	}
}
