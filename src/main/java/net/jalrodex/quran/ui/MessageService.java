/*
 * Downloads posts from a messages server, keeps them in a local "Posts" SQLite table keyed by
 * language, type and id, and notifies the user about new ones. onHandleWork runs the job: it reads
 * preferences, finds the newest cached post for each language, calls syncPosts to refresh cached
 * rows whose server version has grown, then calls saveAndNotify for the next id. saveAndNotify
 * fetches through fetchEntry and downloadUrl, then either inserts the row and may post a
 * notification, or updates the existing row, and finally broadcasts an action chosen by language
 * and type. The fields prefs, prefsEditor, notificationNumber and currentDate are set at the start
 * of onHandleWork and read later by saveAndNotify, so that order must hold.
 */
package net.jalrodex.quran.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;
import broadcast.LocalBroadcaster;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import net.jalrodex.quran.qaloun.R;

import org.json.JSONArray;
import org.json.JSONException;

import cache.DatabaseHelper;

/**
 * Work runs on the JobIntentService background thread, one intent at a time; every database call
 * opens its own DatabaseHelper with the value 2.
 */
public class MessageService extends JobIntentService {
    /**
     * Every request URL is built as baseUrl + type + "/" + lang, with "/" + id added for a single
     * entry.
     */
    public static String baseUrl = "https://api.messages.example/"; // messages server address
    public final String prefsName = "MyPrefs";
    /**
     * Assigned in onHandleWork; saveAndNotify reads it when posting a notification, so it is null
     * before the first run.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Id of the next notification; loaded from "notNumber" (default 1), incremented and stored
     * after each notification posted.
     */
    public int notificationNumber;
    /**
     * Today's date as dd/MM/yyyy; stored in the "date" column of each inserted post and compared
     * with cached dates.
     */
    public String currentDate;
    public String currentLang;

    /**
     * Does the same steps as enqueueWork but with the job id fixed at 2, holding
     * JobIntentService's lock so the enqueuer lookup and job id check happen together; every
     * caller shares this id.
     */
    public static void startMessageWork(Context context, Intent work) {
        ComponentName component = new ComponentName(context, MessageService.class);
        synchronized (JobIntentService.sLock) {
            JobIntentService.WorkEnqueuer enqueuer = JobIntentService.getWorkEnqueuer(context, component, true, 2);
            enqueuer.ensureJobId(2);
            enqueuer.enqueueWork(work);
        }
    }

    // Result: title, body, media, version, id
    public static ArrayList fetchEntry(String lang, String type, int id, String query) {
        // Builds one request, reads the reply as a JSON array by position and returns it as the
        // five-entry list described above, or an empty list when nothing came back.
        String title = null;
        String body = null;
        JSONArray result = null;
        String media = null;
        String version = null;
        String postId = null;
        ArrayList<String> textContent = new ArrayList<>();
        String param = "";
        // Only the "search" type uses the query. For lang "ar", type "search", id 0 and query "a
        // b", the URL becomes baseUrl + "tafsir/ar/0/?q=a%20b", because the type is swapped to
        // "tafsir" on the next lines.
        if (query != null && !query.isEmpty() && type.equals("search"))
            param = "/?q=" + android.net.Uri.encode(query);
        if (type.equals("search"))
            type = "tafsir";
        String url = baseUrl + type + "/" + lang + "/" + id + param;
        Log.d("Data Url", url);
        String response = downloadUrl(url);
        // A null or empty reply leaves the list empty; callers treat an empty list as "no entry".
        if (response != null && !response.isEmpty()) {
            try {
                // Positions read: 1 title, 2 body, 9 post id, then 3 media and 5 version. If the
                // title read fails, body and post id stay null, but media and version are still
                // tried because the array was parsed.
                result = new JSONArray(response);
                title = result.getString(1);
                body = result.getString(2);
                postId = result.getString(9);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (result != null) {
                try {
                    media = result.getString(3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // For "nmbr" the version is never read, so index 3 stays null and a caller's
            // Integer.parseInt on it throws.
            if (!type.equals("nmbr") && result != null) {
                try {
                    version = result.getString(5);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // With a non-empty reply the list always has exactly five entries, any of which may be
            // null.
            textContent.add(0, title);
            textContent.add(1, body);
            textContent.add(2, media);
            textContent.add(3, version);
            textContent.add(4, postId);
        }
        return textContent;
    }

    /**
     * Reads the whole reply line by line and joins the lines with no separator, so line breaks are
     * lost. Returns null on any exception or when the body has no lines. The connection is closed
     * in finally in every case.
     */
    public static String downloadUrl(String urlString) {
        String result = null;
        HttpURLConnection httpConn = null;
        try {
            URL url = new URL(urlString);
            httpConn = (HttpURLConnection) url.openConnection();
            BufferedInputStream in = new BufferedInputStream(httpConn.getInputStream());
            StringBuilder response = new StringBuilder();
            BufferedReader streamReader = new BufferedReader(new InputStreamReader(in));
            String inputStr;
            while ((inputStr = streamReader.readLine()) != null) {
                response.append(inputStr);
                result = response.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (httpConn != null) {
                httpConn.disconnect();
            }
        }
        return result;
    }

    @Override
    public final void onHandleWork(Intent intent) {
        // A non-empty "query" extra also triggers a search fetch, which requests id 0.
        String messageSearch = intent.getStringExtra("query");
        // Opened on each run; prefsEditor is reused by saveAndNotify to store notification
        // bookkeeping.
        prefs = getSharedPreferences(prefsName, MODE_PRIVATE);
        prefsEditor = prefs.edit();

        prefs.getInt("id_dar", 0);
        prefs.getInt("id_dfr", 0);
        prefs.getInt("id_den", 0);
        prefs.getInt("id_des", 0);

        // Continues numbering from the last stored value, so notification ids keep increasing
        // across runs.
        notificationNumber = prefs.getInt("notNumber", 1);
        // The app language from resources decides which languages are synced and which alerts
        // default to on.
        currentLang = getString(R.string.lang_app);
        prefs.getString("lang", currentLang);
        boolean isFrench = currentLang.equals("fr");
        boolean isEnglish = currentLang.equals("en");
        boolean isSpanish = currentLang.equals("es");
        final Date currentTime = Calendar.getInstance().getTime();
        // Locale.US keeps the digits and layout fixed; the same formatter later parses dates read
        // from the table.
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        currentDate = dateFormat.format(currentTime);

        // Arabic alerts default to on; each other language defaults to on only when it is the app
        // language.
        boolean prefArAlert = prefs.getBoolean("MessageAr", true);
        boolean prefEnAlert = prefs.getBoolean("MessageEn", isEnglish);
        boolean prefFrAlert = prefs.getBoolean("MessageFr", isFrench);
        boolean prefEsAlert = prefs.getBoolean("MessageEs", isSpanish);

        // getLatestPost gives [id, date] of the highest-id cached post. The next id to fetch is
        // that id plus one, e.g. newest 41 gives 42. With no cached post it is id 1 with an early
        // fallback date, so today is after it.
        ArrayList<String> duaEn = getLatestPost("en", "dars");
        int idDuaEnInt = 1;
        String dateDuaEn = "01/01/1980";
        if (!duaEn.isEmpty()) {
            idDuaEnInt = Integer.parseInt(duaEn.get(0)) + 1;
            dateDuaEn = duaEn.get(1);
        }

        // Same lookup for Arabic "dars"; its next id and date drive the Arabic fetch below.
        String dateDuaAr = "01/01/1980";
        int idDuaArInt = 1;
        ArrayList<String> duaAr = getLatestPost("ar", "dars");
        if (!duaAr.isEmpty()) {
            idDuaArInt = Integer.parseInt(duaAr.get(0)) + 1;
            dateDuaAr = duaAr.get(1);

        }

        ArrayList<String> duaYt = getLatestPost("ar", "dua");
        if (!duaYt.isEmpty()) {
            Integer.parseInt(duaYt.get(0));
        }

        ArrayList<String> duaFr = getLatestPost("fr", "dars");
        int idDuaFrInt = 1;
        String dateDuaFr = "01/01/1980";
        if (!duaFr.isEmpty()) {
            idDuaFrInt = Integer.parseInt(duaFr.get(0)) + 1;
            dateDuaFr = duaFr.get(1);
        }

        ArrayList<String> duaEs = getLatestPost("es", "dars");
        int idDuaEsInt = 1;
        String dateDuaEs = "01/01/1980";
        if (!duaEs.isEmpty()) {
            idDuaEsInt = Integer.parseInt(duaEs.get(0)) + 1;
            dateDuaEs = duaEs.get(1);

        }

        // All five dates are parsed in one try, so a bad stored date leaves that date and every
        // later one in the list null.
        Date date = null;
        Date latestDateAr = null;
        Date latestDateEn = null;
        Date latestDateFr = null;
        Date latestDateEs = null;
        try {
            date = dateFormat.parse(currentDate);
            latestDateAr = dateFormat.parse(dateDuaAr);
            latestDateFr = dateFormat.parse(dateDuaFr);
            latestDateEn = dateFormat.parse(dateDuaEn);
            latestDateEs = dateFormat.parse(dateDuaEs);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Only NumberFormatException is caught here; it stops the remaining languages for this
        // run.
        try {
            // Syncing first refreshes existing Arabic rows before a new id is requested, so both
            // "dars" and "tafsir" caches are current.
            syncPosts("ar", "dars");
            syncPosts("ar", "tafsir");
            // Date.after is strict, so a new Arabic "dars" is requested only when today is later
            // than the newest cached date. Since inserted rows carry today's date, this path adds
            // at most one such post per day.
            if (date.after(latestDateAr)) {
                saveAndNotify("ar", "dars", idDuaArInt, currentDate, prefArAlert, messageSearch);
            }


            ArrayList<String> tafsir;
            int idDuaTfr;
            // Tafsir requests the next id on every run, whatever the date, and never raises an
            // alert.
            tafsir = getLatestPost("ar", "tafsir");
            idDuaTfr = 1;
            if (!tafsir.isEmpty()) {
                idDuaTfr = Integer.parseInt(tafsir.get(0)) + 1;
            }
            saveAndNotify("ar", "tafsir", idDuaTfr, currentDate, false, messageSearch);

            // A search is stored under type "search" and id 0, unless the reply gives a parseable
            // post id, which then replaces it.
            if (messageSearch != null && !messageSearch.isEmpty())
                saveAndNotify("ar", "search", 0, currentDate, false, messageSearch);

            // Each other language is synced and checked only when it is the app language or its
            // alert preference is on.
            if (isFrench || prefFrAlert) {
                syncPosts("fr", "dars");
                if (date.after(latestDateFr)) {
                    saveAndNotify("fr", "dars", idDuaFrInt, currentDate, prefFrAlert, messageSearch);
                }
            }
            if (isEnglish || prefEnAlert) {
                syncPosts("en", "dars");
                if (date.after(latestDateEn)) {
                    saveAndNotify("en", "dars", idDuaEnInt, currentDate, prefEnAlert, messageSearch);
                }
            }

            if (isSpanish || prefEsAlert) {
                syncPosts("es", "dars");
                if (date.after(latestDateEs)) {
                    saveAndNotify("es", "dars", idDuaEsInt, currentDate, prefEsAlert, messageSearch);
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * The incoming id is replaced by the id in the server reply when that parses, so the row is
     * keyed by the server's id.
     */
    public final void saveAndNotify(final String lang, final String type, int id, final String date, boolean isAlert, String query) {
        if (query != null && !query.isEmpty() && type.equals("search"))
            id = 0;
        int version = 0;
        String title = null;
        String body = null;
        String img = null;
        String actionMessage = "net.jalrodex.quran.MESSAGE_RECEIVED";
        // Language picks the action; languages not listed keep the Arabic action. For "tafsir" and
        // "search" the type then overrides it with its own action.
        switch (lang) {
            case "ar":
                actionMessage = "net.jalrodex.quran.MESSAGE_RECEIVED";
                break;
            case "en":
                actionMessage = "net.jalrodex.quran.MESSAGE_RECEIVED_EN";
                break;
            case "es":
                actionMessage = "net.jalrodex.quran.MESSAGE_RECEIVED_ES";
                break;
            case "fr":
                actionMessage = "net.jalrodex.quran.MESSAGE_RECEIVED_FR";
                break;
        }
        switch (type) {
            case "tafsir":
                actionMessage = "net.jalrodex.qiblasalat.MESSAGE_RECEIVED_TF";
                break;
            case "search":
                actionMessage = "net.jalrodex.qiblasalat.MESSAGE_RECEIVED_SR";
                break;
        }

        try {
            // Title and body are set before the version parse; if the version or id parse fails,
            // version stays 0, img stays null and id keeps its requested value.
            ArrayList<String> textContent = fetchEntry(lang, type, id, query);
            if (!textContent.isEmpty()) {
                title = textContent.get(0);
                body = textContent.get(1);
                version = Integer.parseInt(textContent.get(3));
                id = Integer.parseInt(textContent.get(4));
                try {
                    img = textContent.get(2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no body nothing is stored, no notification is posted and no broadcast is sent.
        if (TextUtils.isEmpty(body))
            return;

        boolean exist = false;
        final String column = "id";

        // The existence check matches lang, type and id; if the query throws, the row is treated
        // as new and an insert is attempted.
        String selection = "lang = ?" + " AND " + "type = ?" + " AND " + column + " = ?";
        String[] selectionArgs = {String.valueOf(lang), String.valueOf(type), String.valueOf(id)};
        Cursor cursor = null;
        try {
            DatabaseHelper mTaskDbHelper = new DatabaseHelper(this, 2);
            SQLiteDatabase db = mTaskDbHelper.getReadableDatabase();
            cursor = db.query("Posts", new String[]{column}, selection, selectionArgs, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                exist = true;
            }

        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // A new row is inserted and may raise a notification; an existing row is overwritten by
        // updatePost, which keeps its stored date.
        boolean newEntry = !exist;
        if (newEntry) {
            Log.d("insert type", type);
            try {
                DatabaseHelper mTaskDbHelper = new DatabaseHelper(this, 2);
                SQLiteDatabase db = mTaskDbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("title", title);
                values.put("body", body);
                values.put("lang", lang);
                values.put("type", type);
                values.put("id", id);
                values.put("ver", version);
                values.put("date", date);
                try {
                    values.put("media", img);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                db.insert("Posts", null, values);

            } catch (Exception ignored) {
            }
            // Only new rows with alerts enabled produce a notification; updates stay silent.
            if (isAlert) {
                ArrayList<String> stringArrayList = new ArrayList<>();
                // notList holds String.valueOf of a list, e.g. "[3, 4, 5]"; cutting the brackets
                // and splitting on ", " gives back the ids.
                String notList = prefs.getString("notList", null);
                Intent tabIntent;
                tabIntent = new Intent(getApplicationContext(), InfoTab.class);
                tabIntent.setAction(actionMessage);
                PendingIntent pIntent = PendingIntent.getActivity(getApplicationContext(), 0, tabIntent, PendingIntent.FLAG_IMMUTABLE);
                String CHANNEL_ID = "Islam.ms Messages";
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                String bodyText = "", titleText = "";
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // fromHtml strips markup for display; on failure both texts stay empty and
                        // the notification still posts.
                        bodyText = Html.fromHtml(body, Html.FROM_HTML_MODE_LEGACY).toString();
                        titleText = Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY).toString();
                    } else {
                        bodyText = Html.fromHtml(body).toString();
                        titleText = Html.fromHtml(title).toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (notList != null) {
                    notList = notList.substring(1, notList.length() - 1);
                    String[] lNotList = notList.split(", ");
                    stringArrayList.addAll(Arrays.asList(lNotList));
                    // Cancel the oldest shown notification once more than three are tracked
                    if (stringArrayList.size() > 3) {
                        mNotificationManager.cancel(Integer.parseInt(stringArrayList.get(0)));
                        stringArrayList.remove(0);
                    }
                }
                // Channels exist only from API 26; creating one with an id that already exists
                // does not create a second channel.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    final int importance = NotificationManager.IMPORTANCE_LOW;
                    NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID, importance);
                    mChannel.enableLights(true);
                    mChannel.setLightColor(Color.RED);
                    mChannel.setDescription(CHANNEL_ID);
                    mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    mNotificationManager.createNotificationChannel(mChannel);
                }
                Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_notification);
                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle().bigText(bodyText);

                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setLargeIcon(icon)
                        .setAutoCancel(true)
                        .setColor(getResources().getColor(R.color.colorPrimary))
                        .setContentTitle(titleText)
                        .setContentText(bodyText)
                        .setStyle(bigTextStyle)
                        .setPriority(Notification.PRIORITY_LOW)
                        .setContentIntent(pIntent);


                // The id posted here is the same number recorded in notList, so it can be
                // cancelled later.
                mNotificationManager.notify(notificationNumber, mBuilder.build());
                // The id posted is recorded, so a later cancel(list[0]) removes the oldest one.
                stringArrayList.add(String.valueOf(notificationNumber));
                notificationNumber++;
                prefsEditor.putInt("notNumber", notificationNumber);
                prefsEditor.putString("notList", String.valueOf(stringArrayList));
                // apply writes the number and list asynchronously; the in-memory editor already
                // holds the new values for the next call in this run.
                prefsEditor.apply();

            }
        } else {
            updatePost(lang, type, title, body, img, id, version);
        }
        // Sent after both an insert and an update, so anything listening for the action can reload
        // its data.
        Intent intent = new Intent(getApplicationContext(), InfoTab.class);
        intent.setAction(actionMessage);
        LocalBroadcaster.getInstance(MessageService.this).sendBroadcast(intent);
    }

    /**
     * Returns two parallel lists, [ids, versions], for one language and type, one row per index.
     * Order is id ascending except for type "date", which is descending. Any database error gives
     * two empty lists.
     */
    public final ArrayList loadIdsAndVersions(String lang, String type) {

        String sOrder = "ASC";
        if (type.equals("date")) {
            sOrder = "DESC";
        }
        ArrayList<ArrayList> idAndVersion = new ArrayList<>();
        ArrayList<Integer> id = new ArrayList<>();
        ArrayList<Integer> ver = new ArrayList<>();
        Cursor cursor = null;

        try {
            DatabaseHelper databaseHelper = new DatabaseHelper(this, 2);
            SQLiteDatabase dbRead = databaseHelper.getReadableDatabase();

            String[] projection = {
                    "id", "ver"
            };
            String selection = "lang = ?" + " AND " + "type = ?";
            String[] selectionArgs = {String.valueOf(lang), String.valueOf(type)};
            String sortOrder =
                    "id " + sOrder;

            cursor = dbRead.query(
                    "Posts",
                    projection,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    sortOrder,
                    null
            );
            // Reading stops at the end of the cursor, so the two lists always end up the same
            // length.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    id.add(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                    ver.add(cursor.getInt(cursor.getColumnIndexOrThrow("ver")));
                }
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null)
                cursor.close();
        }
        idAndVersion.add(id);
        idAndVersion.add(ver);
        return idAndVersion;
    }

    /**
     * Returns [id as text, date] of the highest-id row for the language and type, or an empty list
     * when there is none or the query fails.
     */
    public final ArrayList getLatestPost(String lang, String type) {
        ArrayList<String> latestPost = new ArrayList<>();
        Cursor cursor = null;
        DatabaseHelper databaseHelper = null;
        try {
            databaseHelper = new DatabaseHelper(this, 2);
            SQLiteDatabase dbRead = databaseHelper.getReadableDatabase();

            String[] projection = {
                    "id",
                    "date"
            };
            String selection = "lang = ?" + " AND " + "type = ?";
            String[] selectionArgs = {String.valueOf(lang), String.valueOf(type)};
            String sortOrder =
                    "id DESC";
            // With a limit of one the loop runs at most once, so the list holds zero or two
            // entries.
            String LIMIT = "1";
            cursor = dbRead.query(
                    "Posts",
                    projection,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    sortOrder,
                    LIMIT
            );
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    latestPost.add(String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("id"))));
                    latestPost.add(cursor.getString(cursor.getColumnIndexOrThrow("date")));
                }
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return latestPost;
    }

    /**
     * Overwrites title, body, media and version of the row matching id, lang and type; the date
     * column is left as stored, and errors are ignored.
     */
    public final void updatePost(String lang, String type, String title, String body, String media, int id, int version) {
        try {

            DatabaseHelper mTaskDbHelper = new DatabaseHelper(this, 2);
            SQLiteDatabase db = mTaskDbHelper.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("title", title);
            values.put("body", body);
            values.put("lang", lang);
            values.put("type", type);
            values.put("id", id);
            values.put("ver", version);

            try {
                values.put("media", media);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String selection = "id = ?" + " AND " + "lang = ?" + " AND " + "type = ?";
            String[] selectionArgs = {String.valueOf(id), String.valueOf(lang), String.valueOf(type)};


            db.update("Posts", values, selection, selectionArgs);

        } catch (Exception ignored) {
        }
    }

    // Refreshes stored posts whose version on the server is newer
    public final void syncPosts(String lang, String type) {
        // The "date" type is handled in reverse, matching the descending order loadIdsAndVersions
        // uses for it.
        boolean reverse = false;
        if (type.equals("date")) {
            reverse = true;
        }
        // Both lists come from the same query, so id.get(i) and ver.get(i) describe the same row.
        ArrayList<Integer> id = (ArrayList<Integer>) loadIdsAndVersions(lang, type).get(0);
        ArrayList<Integer> ver = (ArrayList<Integer>) loadIdsAndVersions(lang, type).get(1);

        // The list endpoint has no id; its reply is compared with the cached versions one position
        // at a time.
        String downloadUrl = baseUrl + type + "/" + lang;
        String result = downloadUrl(downloadUrl);
        if (result != null) {
            try {
                // Drops the first character and the last two before splitting on commas, leaving
                // one version number per position.
                result = result.substring(1, result.length() - 2);
                if (reverse)
                    result = new StringBuilder(result).reverse().toString();
                String[] verSyncArray = result.split(",");
                // If the server lists fewer entries than are cached, nothing is synced; extra
                // server entries past the cached count are ignored here.
                if (verSyncArray.length < ver.size())
                    return;
                int i = 0;
                while (i < ver.size()) {
                    // Example: cached ids [10, 11] with versions [1, 2] and server versions "3,2":
                    // only id 10 is fetched again and updated.
                    if (Integer.parseInt(verSyncArray[i]) > ver.get(i)) {
                        try {
                            int postId = id.get(i);
                            ArrayList<String> textContent;
                            // An empty query means no search parameter is added to the URL.
                            textContent = fetchEntry(lang, type, postId, "");
                            String title = textContent.get(0);
                            String body = textContent.get(1);
                            int version = Integer.parseInt(textContent.get(3));
                            String img = null;
                            try {
                                img = textContent.get(2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            updatePost(lang, type, title, body, img, postId, version);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    i++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onCreate() {
        // Only the base setup runs; all per-run state is prepared in onHandleWork.
        super.onCreate();

    }
}
