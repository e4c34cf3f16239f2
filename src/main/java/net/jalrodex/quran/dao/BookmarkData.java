/*
 * Wraps the bookmark list read from one import file.
 */
package net.jalrodex.quran.dao;

import java.util.List;

/** The bookmarks of an import file. */
public final class BookmarkData {

    public final List<Bookmark> bookmarks;

    public BookmarkData(List<Bookmark> bookmarks) {
        this.bookmarks = bookmarks;
    }
}
