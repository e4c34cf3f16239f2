/*
 * Check-box listener that turns one of four message languages on or off in QuranActivity. It sets
 * the matching wants...Messages flag in memory and stores the same state in preferences under
 * MessageAr, MessageFr, MessageEn or MessageEs.
 */
package app.handlers;

import android.widget.CompoundButton;

import net.jalrodex.quran.ui.QuranActivity;

public final class MessageCheckListener implements CompoundButton.OnCheckedChangeListener {

	public final int messageIndex;
	public final QuranActivity activity;

	public MessageCheckListener(QuranActivity activity, int messageIndex) {

		this.messageIndex = messageIndex;
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// messageIndex 0, 1 and 2 select Arabic, French and English. Any other value, such as 3 or
		// -1, falls to Spanish.
		switch (messageIndex) {
			case 0:

				activity.wantsArabicMessages = isChecked;
				if (isChecked) {
					// Only turning a language on records a date, here under message_ar_date,
					// through saveDate. Turning it off leaves any saved date as it was.
					activity.saveDate("message_ar_date");
					activity.prefsEditor.putBoolean("MessageAr", true);
					// apply writes asynchronously, so the in-memory flag changes before the
					// preference reaches storage.
					activity.prefsEditor.apply();
				} else {
					activity.prefsEditor.putBoolean("MessageAr", false);
					activity.prefsEditor.apply();
				}
				break;
			case 1:

				activity.wantsFrenchMessages = isChecked;
				if (isChecked) {
					activity.saveDate("message_fr_date");
					activity.prefsEditor.putBoolean("MessageFr", true);
					activity.prefsEditor.apply();
				} else {
					activity.prefsEditor.putBoolean("MessageFr", false);
					activity.prefsEditor.apply();
				}
				break;
			case 2:

				activity.wantsEnglishMessages = isChecked;
				if (isChecked) {
					activity.saveDate("message_en_date");
					activity.prefsEditor.putBoolean("MessageEn", true);
					activity.prefsEditor.apply();
				} else {
					activity.prefsEditor.putBoolean("MessageEn", false);
					activity.prefsEditor.apply();
				}
				break;
			// No break is needed because default is the last case.
			default:

				activity.wantsSpanishMessages = isChecked;
				if (isChecked) {
					activity.saveDate("message_es_date");
					activity.prefsEditor.putBoolean("MessageEs", true);
					activity.prefsEditor.apply();
				} else {
					activity.prefsEditor.putBoolean("MessageEs", false);
					activity.prefsEditor.apply();
				}

		}
	}
}
