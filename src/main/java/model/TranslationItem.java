/*
 * One mutable record shared by server listings, installed rows and list headers; which fields
 * matter depends on the constructor used, and callers read installed and separator to tell the
 * kinds apart.
 */
package model;

/**
 * The one translation record: a server entry, an installed row of the translations table, or a
 * section header (separator, with only a name).
 */
public final class TranslationItem {
    public int id;
    public String name, translator, filename, url;
    // -1 = unknown
    public int latestVersion = -1;
    // null = unknown
    public Integer localVersion;
    public boolean installed, separator;

    /**
     * Header form: id stays 0, latestVersion -1, localVersion null and both flags false, so a
     * caller must set separator itself.
     */
    public TranslationItem(String name) {
        this.name = name;
    }

    public TranslationItem(int id, String name, String translator, int latestVersion, String filename, String url, boolean installed) {
        this.id = id;
        this.name = name;
        this.translator = translator;
        this.latestVersion = latestVersion;
        this.filename = filename;
        this.url = url;
        this.installed = installed;
    }
}
