/*
 * Immutable description of one reciter, as built by database.DbUtils.getAudioEntries; url is a
 * format string whose %03d placeholders take the sura, and the ayah too when gapless is false.
 */
package audio;

import model.SelectionSource;

// One reciter: its audio sub-folder and its url template (sura, or sura and ayah when not gapless).
public final class AudioEntry implements SelectionSource {
    public final String title, folder, url;
    public final boolean gapless;

    public AudioEntry(String title, String folder, boolean gapless, String url) {
        this.title = title;
        this.folder = folder;
        this.gapless = gapless;
        this.url = url;
    }
}
