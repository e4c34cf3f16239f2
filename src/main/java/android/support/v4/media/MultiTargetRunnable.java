/*
 * Runs one of several unrelated posted actions, chosen by kind, and casts target and argument to
 * whatever types that case expects. A kind paired with objects of other types fails with a
 * ClassCastException. The cases cover centring a selected child in an indicator or tab strip,
 * starting a page load, polling audio playback every second to keep a button and progress bar in
 * step, and showing a translation ayah. Others run a task and then report completion, stop an
 * activity through reflection, set or remove lifecycle callbacks, show the keyboard, open an
 * overflow popup and tear down a media browser connection. Only case 9 reschedules itself; every
 * other case runs once per post.
 */
package android.support.v4.media;

import android.app.Application;
import android.content.ComponentName;
import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.ScrollingTabContainerView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

import net.jalrodex.quran.qaloun.R;
import net.jalrodex.quran.ui.PagerActivity;
import net.jalrodex.quran.ui.ServiceAudio;
import net.jalrodex.quran.widgets.IconPageIndicator;
import net.jalrodex.quran.widgets.TranslationView;
import pager.PagerLoadTask;
import pager.PagerParams;
import playback.PlaybackState;
import playback.PlaybackTask;
import playback.PlaybackView;
import app.translation.LoadAyahsTask;
import translation.LoadCallback;
import com.google.android.material.internal.ViewUtils;
import android.support.v4.media.MediaBrowserCompat.MediaBrowserImplBase;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionMenuPresenter;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.core.app.ActivityRecreator;

// Shared Runnable; kind selects which action run() performs on target and argument.
public final class MultiTargetRunnable implements Runnable {
	/**
	 * Fixed at construction, so when case 9 re-posts this same instance, the next run takes the
	 * same branch with the same target and argument.
	 */
	public final int kind;
	public final Object target;
	public final Object argument;

	public MultiTargetRunnable(int kind,
	               Object target,
	               Object argument) {
		this.kind = kind;
		this.target = target;
		this.argument = argument;
	}

	@Override
	public final void run() {
		switch (kind) {
			// Any kind not handled by a case below, including negative values or values above 10,
			// falls through to this indicator branch.
			default: {
				// Here argument is the child view to centre and target is the indicator that
				// scrolls.
				View view = (View) argument;
				int left = view.getLeft();
				IconPageIndicator indicator = (IconPageIndicator) target;
				// Scrolls so the view is centred. For example, left 300, view width 100 and
				// indicator width 500 give a scroll x of 300 - 200 = 100.
				indicator.smoothScrollTo(left - (indicator.getWidth() - view.getWidth()) / 2, 0);
				// Cleared once the scroll has started; case 2 does the same with mTabSelector on a
				// tab strip.
				indicator.iconSelector = null;
				return;
			}
			case 10: {
				// The page index in params is boxed as the task's single execute argument, and the
				// activity is given to the task with the params.
				PagerParams params = (PagerParams) target;
				(new PagerLoadTask(params, (PagerActivity) argument)).execute(new Integer[]{params.pageIndex});
				return;
			}
			case 9: {
				// The target bundles the shared playback state with the row's view, and argument
				// is the button whose icon shows play or pause, as PostCursorAdapter.toggle posts
				// it.
				PlaybackTask playbackTask = (PlaybackTask) target;
				PlaybackState playbackState = playbackTask.state;
				ServiceAudio serviceAudio = playbackState.audio;
				PlaybackView playbackView = playbackTask.view;
				// The service counts as this view's only while its current request matches the
				// view's ayah index, the state's context and its recitation key. A different
				// request makes this false and ends the poll.
				if (serviceAudio
						.matchesRequest(playbackView
								.getAyahIndex(), playbackState.context, playbackState.recitationKey)) {
					if (!playbackState.audio.isPlaying()) {
						// Scaled to the bar's max, which a playing tick sets in seconds.
						playbackView.progressBar.setSecondaryProgress(
								playbackView.progressBar.getMax() * playbackState.audio.getBufferPercentage() / 100);
					} else {
						((View) argument)
								.setBackgroundResource(R.drawable.ic_pause);
						// The player reports duration and position in milliseconds and the bar
						// shows whole seconds, so 125500 ms gives a max of 125.
						playbackView.progressBar.setMax(playbackState.audio.getDuration() / 1000);
						playbackView.progressBar.setProgress(playbackState.audio.getCurrentPosition() / 1000);
						ProgressBar progressBar = playbackView.progressBar;
						int bufferPercentage = playbackState.audio.getBufferPercentage();
						// Scales the buffered fraction into the same seconds unit as max. For
						// example, 120000 ms at 50% gives 120000 * 50 / 100 / 1000 = 60.
						progressBar.setSecondaryProgress(
								playbackState.audio.getDuration() * bufferPercentage / 100 / 1000);
						// While playing, the state's surface texture, when there is one, is handed
						// to the service again on every tick.
						SurfaceTexture surfaceTexture = playbackState.surfaceTexture;
						if (surfaceTexture != null) {
							playbackState.audio.setSurfaceTexture(surfaceTexture);
						}
					}
					// Status 1 shows pause and status 2 shows play; any other status leaves the
					// icon as the playing branch set it.
					if (playbackState.status == 1) {
						((View) argument)
								.setBackgroundResource(R.drawable.ic_pause);
					} else if (playbackState.status == 2) {
						((View) argument)
								.setBackgroundResource(R.drawable.ic_play);
					}
					// This check comes after the status check, so completion always wins and shows
					// the play icon.
					if (playbackState.audio.completed) {
						((View) argument)
								.setBackgroundResource(R.drawable.ic_play);
						playbackView.progressBar.setProgress(0);
						playbackView.progressBar.setSecondaryProgress(0);
						// The state is marked with status 2, the same value that selects the play
						// icon above.
						playbackState.status = 2;
					}
					// Re-posts itself every second while the audio matches this view's request.
					// The else branch resets the controls and ends the polling loop.
					playbackState.handler.postDelayed(this, 1000L);
				} else {
					// The reset uses the view's own play button rather than argument, and max goes
					// back to 100. No re-post happens on this path.
					playbackView.playButton.setBackgroundResource(R.drawable.ic_play);
					playbackView.progressBar.setProgress(0);
					playbackView.progressBar.setSecondaryProgress(0);
					playbackView.progressBar.setMax(100);
				}
				return;
			}
			case 8:
				((TranslationView) argument)
						.showAyah(((LoadAyahsTask) target).scrollToAyah);
				return;
			case 7:
				// The finally block runs onDone even if the runnable throws. The exception still
				// propagates after it.
				try {
					((Runnable) argument).run();
					return;
				} finally {
					((LoadCallback) target)
							.onDone();
				}
			case 6:
				try {
					// The reflected methods are taken from ActivityRecreator; each is invoked on
					// argument, with target as its first parameter and false as its second.
					Method method = ActivityRecreator.performStopActivity3ParamsMethod;
					// Uses the three-argument method, which takes a reason string, when it was
					// resolved. Otherwise it falls back to the two-argument one.
					if (method != null) {
						method.invoke(argument, new Object[]{target, Boolean.valueOf(false), "AppCompat recreation"});
						return;
					}
					ActivityRecreator.performStopActivity2ParamsMethod.invoke(argument, new Object[]{target, Boolean.valueOf(false)});
					return;
				} catch (RuntimeException runtimeException) {
					// Only a plain RuntimeException whose message starts with "Unable to stop" is
					// rethrown. All other runtime exceptions are dropped silently.
					if (runtimeException.getClass() == RuntimeException.class && runtimeException
							.getMessage() != null && runtimeException.getMessage().startsWith("Unable to stop")) {
						throw runtimeException;
					}
					return;
				} catch (Throwable throwable) {
					// Failures that are not runtime exceptions, such as IllegalAccessException or
					// InvocationTargetException, are logged and not thrown.
					Log.e("ActivityRecreator", "Exception while invoking performStopActivity", throwable);
					return;
				}
			case 5:
				((Application) argument)
						.unregisterActivityLifecycleCallbacks((ActivityRecreator.LifecycleCheckCallbacks) target);
				return;
			case 4:
				((ActivityRecreator.LifecycleCheckCallbacks) argument).currentlyRecreatingToken = target;
				return;
			case 3:
				ViewUtils.showKeyboard((View) argument);
				return;
			case 2: {
				View view = (View) argument;
				int left = view.getLeft();
				ScrollingTabContainerView scrollingTabContainerView = (ScrollingTabContainerView) target;
				scrollingTabContainerView.smoothScrollTo(left - (scrollingTabContainerView
						.getWidth() - view.getWidth()) / 2, 0);
				scrollingTabContainerView.mTabSelector = null;
				return;
			}
			case 1: {
				ActionMenuPresenter presenter = (ActionMenuPresenter) target;
				// The menu's callback is told the mode changed before any popup opens. This is
				// skipped when there is no menu or no callback.
				MenuBuilder menu = presenter.mMenu;
				if (menu != null) {
					MenuBuilder.Callback callback = menu.mCallback;
					if (callback != null) {
						callback.onMenuModeChange(menu);
					}
				}
				View view = (View) presenter.mMenuView;
				// Without a window token no popup is shown, but mPostedOpenRunnable is still
				// cleared below.
				if (view != null && view.getWindowToken() != null) {
					MenuPopupHelper menuPopupHelper = (MenuPopupHelper) argument;
					// mOverflowPopup is set only when the helper is already showing or could be shown because mAnchorView
					// is non-null.
					boolean shown = true;
					if (!menuPopupHelper.isShowing()) {
						if (menuPopupHelper.mAnchorView == null) {
							shown = false;
						} else {
							menuPopupHelper.showPopup(0, 0, false, false);
						}
					}
					if (shown) {
						presenter.mOverflowPopup = menuPopupHelper;
					}
				}
				// Cleared on every path through this case, whether or not a popup was shown.
				presenter.mPostedOpenRunnable = null;
				return;
			}
			case 0:
				// Debug logging only; nothing it does changes the teardown below.
				if (MediaBrowserCompat.DEBUG) {
					ComponentName componentName = (ComponentName) argument;
					String str = "MediaBrowserCompat";
					String valueOf = String.valueOf(componentName);
					String valueOf2 = String.valueOf(this);
					StringBuilder sb = new StringBuilder(
							valueOf.length() + 49 + valueOf2.length());
					sb.append("MediaServiceConnection.onServiceDisconnected name=");
					sb.append(valueOf);
					sb.append(" this=");
					sb.append(valueOf2);
					sb.append(" mServiceConnection=");
					sb.append(
							((MediaBrowserImplBase) ((OwnerHolder) target).owner)
									.mServiceConnection);
					Log.d(str, sb.toString());
					((MediaBrowserImplBase) ((OwnerHolder) target).owner)
							.dump();
				}
				// The teardown runs only when isCurrent accepts the holder for this callback name;
				// otherwise the disconnect is ignored.
				if (((OwnerHolder) target).isCurrent("onServiceDisconnected")) {
					MediaBrowserImplBase browser =
							(MediaBrowserImplBase) ((OwnerHolder) target).owner;
					browser.mServiceBinderWrapper = null;
					browser.mCallbacksMessenger = null;
					// Replaces the reference with an empty WeakReference rather than null, so
					// mCallbacksMessengerRef stays non-null and get() returns null.
					browser.mHandler.mCallbacksMessengerRef = new WeakReference<>(null);
					// State 4 is set before onConnectionSuspended is called, so the callback
					// already sees the new state.
					browser.mState = 4;
					browser.mCallback.onConnectionSuspended();
				}
		}
	}

	/**
	 * Unlike the first constructor, this one takes the argument before the target.
	 */
	public MultiTargetRunnable(Object argument,
	               Object target,
	               int kind) {
		this.kind = kind;
		this.argument = argument;
		this.target = target;
	}
}
