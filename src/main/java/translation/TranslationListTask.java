/*
 * Downloads the server list and parses each entry into a TranslationItem. An entry is marked
 * installed, with the local version, when the translations table has a row with the same id. Rows
 * with no server match are appended after the server entries. If any installed translation is
 * behind the server version, an app-wide flag is set. Any failure in downloading, parsing or
 * reading the database yields null, which is passed to the listener unchanged.
 */
package translation;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.cache.TranslationStore;
import app.imagecache.AppComponents;
import app.translation.BackgroundTask;
import model.TranslationItem;

/**
 * Reads the server's translation list (a JSON array of {id, name, translator, filename, url,
 * version}) and merges the installed rows of the translations table into it.
 */
public final class TranslationListTask extends BackgroundTask {
    // Setting: where the translation list is served.
    public static String LIST_URL = "https://data.translations.example/translations.json";

    public final Context context;
    public final TranslationListListener listener;

    public TranslationListTask(Context context, TranslationListListener listener) {
        // Keeps the application context, so the task does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    public Object doInBackground(Object[] params) {
        try {
            JSONArray server;
            // try-with-resources closes the stream even when reading fails.
            try (InputStream in = new URL(LIST_URL).openStream()) {
                server = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            HashMap<Integer, TranslationItem> local = new HashMap<>();
            // Installed rows are indexed by id so each server entry finds its row in one lookup.
            for (Object o : new TranslationStore(context).loadTranslations())
                local.put(((TranslationItem) o).id, (TranslationItem) o);
            ArrayList<TranslationItem> list = new ArrayList<>();
            boolean updates = false;
            for (int i = 0; i < server.length(); i++) {
                JSONObject o = server.getJSONObject(i);
                // id, name, filename and url are required; a missing one throws and the whole
                // result becomes null. translator defaults to an empty string and version to -1.
                TranslationItem item = new TranslationItem(o.getInt("id"), o.getString("name"), o.optString("translator"),
                        o.optInt("version", -1), o.getString("filename"), o.getString("url"), false);
                // Uses remove rather than get, so whatever is left in local afterwards is exactly
                // the installed rows the server did not list. A duplicate server id matches only
                // the first time.
                TranslationItem row = local.remove(item.id);
                if (row != null) {
                    item.installed = true;
                    item.localVersion = row.localVersion;
                    // For example, server version 5 against local 3 sets updates. A missing server
                    // version (-1) never does.
                    updates |= item.latestVersion > row.localVersion;
                }
                list.add(item);
            }
            // Installed translations the server no longer lists stay manageable.
            list.addAll(local.values());
            // The flag is only ever set to true here. When nothing is behind, it is left as it
            // was.
            if (updates) AppComponents.get(context).setTranslationUpdatesAvailable(true);
            return list;
        } catch (Exception e) {
            // Every exception ends up here and becomes a null result.
            return null;
        }
    }

    @Override
    public void onPostExecute(Object result) {
        listener.onTranslationsLoaded((List) result);
    }
}
