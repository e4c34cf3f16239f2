/*
 * Handles the ayah toolbar menu in PagerActivity for the range from selectionStart to
 * selectionEnd. Share, copy, translate and bookmark act at once and then end ayah mode. Tag and
 * play-from-here instead hide the toolbar, switch the sliding pager to a panel tab and post a
 * PagerRunnable. Unknown items return false, so the click is left to other handlers.
 */
package app.handlers;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import app.translation.ShareAyahTask;
import net.jalrodex.quran.qaloun.R;
import net.jalrodex.quran.ui.InfoTab;
import net.jalrodex.quran.ui.PagerActivity;
import net.jalrodex.quran.widgets.SlidingUpPanelLayout;

public final class PagerMenuClickListener implements
		MenuItem.OnMenuItemClickListener {

	public final PagerActivity activity;

	public PagerMenuClickListener(PagerActivity activity) {

		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {

		int itemId = item.getItemId();
		// A negative value closes the ayah mode, otherwise it is the panel tab to show.
		int nextView = -1;

		final PagerActivity hostActivity = activity;
		
		switch (itemId) {
		case R.id.cab_tag_ayah:
			
			// Tags use tab 0, or tab 2 when reverseTabs flips the order. Play-from-here takes the
			// opposite end.
			if (hostActivity.quranSettings.reverseTabs)
				nextView = 2;
			else
				nextView = 0;
			break;
			
		case R.id.cab_share_ayah_text:
			
			// The last argument, false here and true in the copy case, is the only difference
			// between sharing and copying.
			new ShareAyahTask(hostActivity, hostActivity.selectionStart,
			        hostActivity.selectionEnd, false).execute();
			break;
			
		case R.id.cab_copy_ayah:
			
			new ShareAyahTask(hostActivity, hostActivity.selectionStart,
			        hostActivity.selectionEnd, true).execute();
			break;
			
		case R.id.cab_play_from_here:
			
			if (hostActivity.quranSettings.reverseTabs)
				nextView = 0;
			else
				nextView = 2;
			break;
			
		case R.id.cab_translate_ayah: {
			
			Intent intent = new Intent(hostActivity, InfoTab.class);
			intent.setAction("net.jalrodex.qiblasalat.MESSAGE_RECEIVED_TF");
			hostActivity.startActivity(intent);
			
			break;
		}
			
		case R.id.cab_bookmark_ayah:
			
			// Bookmarks only the first selected ayah, taking sura, ayah and page from
			// selectionStart.
			hostActivity.bookmarkAyah(
			        hostActivity.selectionStart.sura,
			        hostActivity.selectionStart.ayah,
			        hostActivity.selectionStart.getPage());
			break;
			
		default:
			return false;
		}

		if (nextView < 0)
			hostActivity.endAyahMode();
		else {
			
			// The toolbar is hidden and its flag cleared before the pager moves, so the two stay
			// in step.
			hostActivity.ayahToolBar.showing = false;
			hostActivity.ayahToolBar.setVisibility(View.GONE);
			hostActivity.slidingPager.setCurrentItem(nextView);
			
			SlidingUpPanelLayout panel = hostActivity.slidingPanel;
			
			// If the panel has a second child, it is made visible and a layout is requested so the
			// panel can show the chosen tab.
			if (panel.getChildCount() >= 2) {
				panel.getChildAt(1).setVisibility(View.VISIBLE);
				panel.requestLayout();
			}
			
			// PagerRunnable with mode 0 is posted to the handler, so it runs after this click
			// handler has returned.
			PagerRunnable runnable = new PagerRunnable(hostActivity, 0);
			
			hostActivity.handler.post(runnable);
		}


		// Every recognised item reports the click as handled.
		return true;
	}
}
