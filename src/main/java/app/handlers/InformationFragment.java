/*
 * Shows a list of posts read from the local Posts table, chosen by language and post type from the
 * "section_tag" argument. The list can be narrowed by a title filter and capped by a row limit.
 * onCreateView maps the tag to a language, a type and a broadcast action, then loads the list
 * through loadPosts into a PostCursorAdapter. It also registers a QuranIntentReceiver for that
 * action, which onDestroyView unregisters. The root view is reused when the view is recreated, but
 * a new receiver is built each time.
 */
package app.handlers;

import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cache.DatabaseHelper;
import app.dialog.QuranIntentReceiver;

import broadcast.LocalBroadcaster;

import net.jalrodex.quran.qaloun.R;

public class InformationFragment extends Fragment {
    public String receiverAction;
    public String filterQuery;
    public View rootView;
    public QuranIntentReceiver receiver;
    /**
     * Used as the LIMIT of the query; null or empty means no limit.
     */
    public String queryLimit = "";

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        String sectionType;
        String filterQuery, searchQuery = this.filterQuery;
        String lang;
        Bundle bundle;
        int type = 0;
        bundle = this.mArguments;
        // getString returns null when the key is absent, replacing the initial empty string.
        if (bundle != null) queryLimit = bundle.getString("queryLimit");
        // A view kept from an earlier call is reused instead of being inflated again.
        View view = rootView;
        if (view == null)
            view = inflater.inflate(R.layout.information, container, false);
        rootView = view;
        receiver = new QuranIntentReceiver(1, this);
        if (bundle != null) {
            sectionType = bundle.getString("section_tag");
            // Throws NullPointerException when the bundle has no section tag.
            sectionType.getClass();
            // Switching on the hash code and then confirming with equals picks one of types 0 to
            // 6. Any unlisted tag, or a string whose hash matches a case but whose text does not,
            // ends at -1. Tag "ar" leaves type at 0.
            switch (sectionType.hashCode()) {
                // There is no break here, so the default falls into the "ar" case, whose equals
                // check keeps type at -1 for any tag other than "ar".
                default:
                    type = -1;
                case 3121:
                    if (!sectionType.equals("ar")) type = -1;
                    break;
                case 3241:
                    if (sectionType.equals("en"))
                        type = 1;
                    else type = -1;
                    break;
                case 3246:
                    if (sectionType.equals("es")) type = 2;
                    else type = -1;
                    break;
                case 3276:
                    if (sectionType.equals("fr")) type = 3;
                    else type = -1;
                    break;
                case 3679:
                    if (sectionType.equals("sr")) type = 4;
                    else type = -1;
                    break;
                case 3698:
                    if (sectionType.equals("tf")) type = 5;
                    else type = -1;
                    break;
                case 3706:
                    if (sectionType.equals("tn")) type = 6;
                    else type = -1;
                    break;
            }
            // Tags ar, en, es and fr load "dars" posts in that language. sr loads "search", tf
            // loads "tafsir" and tn loads "dua", all three in "ar". Each case also picks the
            // broadcast action the receiver will listen for.
            switch (type) {
                case 0:
                    lang = "ar";
                    filterQuery = searchQuery;
                    loadPosts(lang, "dars", rootView, filterQuery, queryLimit);
                    receiverAction = "net.jalrodex.quran.MESSAGE_RECEIVED";
                    break;
                case 1:
                    lang = "en";
                    filterQuery = searchQuery;
                    loadPosts(lang, "dars", rootView, filterQuery, queryLimit);
                    receiverAction = "net.jalrodex.quran.MESSAGE_RECEIVED_EN";
                    break;
                case 2:
                    lang = "es";
                    filterQuery = searchQuery;
                    loadPosts(lang, "dars", rootView, filterQuery, queryLimit);
                    receiverAction = "net.jalrodex.quran.MESSAGE_RECEIVED_ES";
                    break;
                case 3:
                    lang = "fr";
                    filterQuery = searchQuery;
                    loadPosts(lang, "dars", rootView, filterQuery, queryLimit);
                    receiverAction = "net.jalrodex.quran.MESSAGE_RECEIVED_FR";
                    break;
                case 4:
                    lang = "ar";
                    filterQuery = searchQuery;
                    loadPosts(lang, "search", rootView, filterQuery, queryLimit);
                    receiverAction = "net.jalrodex.qiblasalat.MESSAGE_RECEIVED_SR";
                    break;
                case 5:
                    lang = "ar";
                    sectionType = "tafsir";
                    filterQuery = searchQuery;
                    loadPosts(lang, sectionType, rootView, filterQuery, queryLimit);
                    receiverAction = "net.jalrodex.qiblasalat.MESSAGE_RECEIVED_TF";
                    break;
                case 6:
                    lang = "ar";
                    sectionType = "dua";
                    filterQuery = searchQuery;
                    loadPosts(lang, sectionType, rootView, filterQuery, queryLimit);
                    receiverAction = "net.jalrodex.qiblasalat.MESSAGE_RECEIVED_TN";
                    break;
                // An unknown tag loads nothing and leaves receiverAction as it was.
                default:
                    break;
            }
        }
        // Registration happens on every onCreateView call, with the action chosen above.
        LocalBroadcaster.getInstance(requireContext()).registerReceiver(receiver, new IntentFilter(receiverAction));
        return rootView;
    }

    @Override
    public final void onPause() {
        // Only sets mCalled, the flag the Fragment base class checks after a lifecycle callback;
        // no other work is done on pause.
        mCalled = true;
    }

    @Override
    public final void onResume() {
        // As in onPause, only mCalled is set.
        mCalled = true;
    }

    @Override
    public final void onDestroyView() {
        mCalled = true;
        // Unregisters the receiver created in the latest onCreateView call.
        LocalBroadcaster.getInstance(requireContext()).unregisterReceiver(receiver);
    }

    /**
     * Queries Posts for lang and type and installs a new vertical adapter on rootView's
     * listviewInfo. With a non-empty filterQuery, the title must contain it and rows come lowest
     * id first. Otherwise all matching rows come highest id first. limit caps the number of rows
     * returned.
     */
    public final void loadPosts(String lang, String type, View rootView, String filterQuery, String limit) {
        try {
            Context context = requireContext();
            SQLiteDatabase db = new DatabaseHelper(context, 2).getReadableDatabase();
            String[] projection = new String[]{"title", "body", "media"};
            String[] selectionArgs = null;
            String selection = null;
            String order = null;
            if (filterQuery != null && !filterQuery.isEmpty()) {
                order = " ASC";
                selection = "title LIKE ? AND lang = ? AND type = ?";
                // The filter is wrapped for a substring match, e.g. "fat" with lang "ar" and type
                // "tafsir" gives args {"%fat%", "ar", "tafsir"}. Any % or _ in the filter also
                // acts as a LIKE wildcard.
                String formatQuery = "%" + filterQuery + "%";
                selectionArgs = new String[]{formatQuery, lang, type};
            } else {
                order = " DESC";
                selection = "lang = ? AND type = ?";
                selectionArgs = new String[]{lang, type};
            }
            // The order strings carry a leading space, giving "id ASC" or "id DESC".
            String orderBy = "id" + order;
            Cursor cursor = db.query("Posts", projection, selection, selectionArgs, null, null, orderBy, limit);
            if (cursor != null) {
                {
                    RecyclerView recyclerView = rootView.findViewById(R.id.listviewInfo);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    // The cursor is handed to the adapter and is not closed here.
                    PostCursorAdapter adapter = new PostCursorAdapter(requireContext(), cursor, lang);
                    recyclerView.setAdapter(adapter);
                }
            }
        } catch (Exception e) {}
    }
}
