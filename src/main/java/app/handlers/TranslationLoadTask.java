/*
 * Background task that loads translations from TranslationStore away from the main thread. On
 * completion it builds PagerActivity's display names from the resulting list and refreshes the
 * translation view if one is showing.
 */
package app.handlers;

import android.text.TextUtils;

import app.cache.TranslationStore;
import model.TranslationItem;
import app.translation.BackgroundTask;

import java.util.ArrayList;
import java.util.List;

import net.jalrodex.quran.ui.PagerActivity;

public final class TranslationLoadTask extends BackgroundTask {

	public final PagerActivity activity;
	public ArrayList translations = null;

	public TranslationLoadTask(PagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object doInBackground(Object[] params) {
		try {
			// Any exception is swallowed and translations stays null, so onPostExecute keeps the
			// activity's existing list.
			translations =
					new TranslationStore(activity).loadTranslations();
		}
		catch (Exception e) {}

		return null;
	}

	@Override
	public void onPostExecute(Object result) {

		final PagerActivity hostActivity = activity;

		if (translations != null)
			hostActivity.translationList = translations;

		int count = 0;
		// hostActivity.translationList must not be null here, since its size is read even when
		// loading failed.
		String[] displayNames = new String[hostActivity.translationList.size()];

		// Each display name is the translator when set, otherwise the translation's name. For
		// example, an empty translator with name X gives X.
		for (TranslationItem translation : (List<TranslationItem>) hostActivity.translationList)
			displayNames[count++] =
					(TextUtils.isEmpty(translation.translator)) ?
							translation.name : translation.translator;

		hostActivity.translationNames = displayNames;
		// selectedTranslations is reset to null every time the names are rebuilt.
		hostActivity.selectedTranslations = null;

		if (hostActivity.showingTranslation) hostActivity.updateTranslationView();
	}
}
