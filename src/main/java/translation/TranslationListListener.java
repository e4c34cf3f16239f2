/*
 * TranslationListTask calls this from onPostExecute with the merged list, or with null.
 */
package translation;

import java.util.List;

public interface TranslationListListener {
    // The list of model.TranslationItem, or null when the server list can't be had.
    void onTranslationsLoaded(List translations);
}
