package bookmarks;

import a6.JsonAdapter;
import a6.i_2;

import java.io.IOException;
import java.util.ArrayList;

import net.jalrodex.quran.dao.Bookmark;
import net.jalrodex.quran.dao.BookmarkData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Reads {"bookmarks":[{"page":n[,"sura":s,"ayah":a]},...]}; a bookmark without sura and ayah is a page bookmark. */
public final class BookmarkJsonModel {

    public final JsonAdapter adapter = new JsonAdapter() {
        @Override
        public Object fromJson(i_2 source) throws IOException {
            try {
                JSONArray items = new JSONObject(source.readUtf8()).getJSONArray("bookmarks");
                ArrayList<Bookmark> bookmarks = new ArrayList<>();
                for (int i = 0; i < items.length(); i++) {
                    JSONObject o = items.getJSONObject(i);
                    bookmarks.add(new Bookmark(o.has("sura") ? (Integer) o.getInt("sura") : null,
                            o.has("ayah") ? (Integer) o.getInt("ayah") : null, o.getInt("page"), null));
                }
                return new BookmarkData(bookmarks);
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
    };
}
