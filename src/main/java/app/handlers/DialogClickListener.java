/*
 * Dialog button handler for QuranActivity. Action 0 dismisses the dialog and opens
 * TranslationManagerActivity. Any other action dismisses it and turns off the translation dialog
 * setting.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import net.jalrodex.quran.ui.QuranActivity;
import net.jalrodex.quran.ui.TranslationManagerActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {

	public final int action;
	public final QuranActivity activity;

	public DialogClickListener(QuranActivity activity, int action) {

		this.action = action;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		switch (action) {
			case 0:
				dialog.dismiss();

				// Go to the translation manager.
				activity.startActivity(
						new Intent(activity, TranslationManagerActivity.class));
				break;
			default:
				dialog.dismiss();

				// Stores the choice through appSettings, so the show-translation-dialog setting
				// reads false from then on.
				activity.appSettings.setShowTranslationDialog(false);
				break;
		}
	}
}
