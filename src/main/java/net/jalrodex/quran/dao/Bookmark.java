/*
 * Immutable bookmark record; withAyahText returns a copy instead of changing this one.
 */
package net.jalrodex.quran.dao;

/** A page bookmark (no sura/ayah) or an ayah bookmark; ayahText holds the ayah's first words once looked up. */
public final class Bookmark {

    public final Integer sura;
    public final Integer ayah;
    public final int page;
    public final String ayahText;

    public Bookmark(Integer sura, Integer ayah, int page, String ayahText) {
        this.sura = sura;
        this.ayah = ayah;
        this.page = page;
        this.ayahText = ayahText;
    }

    public boolean isPageBookmark() {
        // A bookmark with either sura or ayah missing counts as a page bookmark.
        return sura == null || ayah == null;
    }

    public Bookmark withAyahText(String text) {
        return new Bookmark(sura, ayah, page, text);
    }
}
