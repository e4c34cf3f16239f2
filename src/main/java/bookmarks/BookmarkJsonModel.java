/*
 * Parses a bookmarks document into BookmarkData by reading the whole remaining source as UTF-8 and
 * walking it with org.json; writing is refused.
 */
package bookmarks;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;

import net.jalrodex.quran.dao.Bookmark;
import net.jalrodex.quran.dao.BookmarkData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A Moshi adapter that reads {"bookmarks":[{"page":n[,"sura":s,"ayah":a]},...]}; a bookmark without sura and ayah is a page bookmark. */
public final class BookmarkJsonModel {

    public final JsonAdapter adapter = new JsonAdapter() {
        @Override
        public Object fromJson(JsonReader reader) throws IOException {
            // try (reader) closes the reader even when parsing fails.
            try (reader) {
                JSONArray items = new JSONObject(reader.nextSource().readUtf8()).getJSONArray("bookmarks");
                ArrayList<Bookmark> bookmarks = new ArrayList<>();
                for (int i = 0; i < items.length(); i++) {
                    JSONObject o = items.getJSONObject(i);
                    // sura and ayah are each optional: {"page":3} gives Bookmark(null, null, 3,
                    // null), and an item without a page throws.
                    bookmarks.add(new Bookmark(o.has("sura") ? (Integer) o.getInt("sura") : null,
                            o.has("ayah") ? (Integer) o.getInt("ayah") : null, o.getInt("page"), null));
                }
                return new BookmarkData(bookmarks);
            } catch (JSONException e) {
                // JSONException is a checked exception that fromJson cannot declare, so errors
                // such as a missing bookmarks array are rethrown as IOException.
                throw new IOException(e);
            }
        }

        @Override
        public void toJson(JsonWriter writer, Object value) {
            throw new UnsupportedOperationException("bookmarks are only read");
        }
    };
}
