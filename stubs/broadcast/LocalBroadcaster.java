// Stand-in for androidx LocalBroadcastManager: in-app broadcasts matched by IntentFilter, delivered later on the main
// looper through MediaSessionHandler type 2.
package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.media.session.MediaSessionHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.cache.TranslationStore;

public final class LocalBroadcaster {
    private static LocalBroadcaster instance;
    public final Context context;
    public final HashMap<BroadcastReceiver, ArrayList<ReceiverRecord>> receivers = new HashMap<>();
    private final HashMap<String, ArrayList<ReceiverRecord>> actions = new HashMap<>();
    public final ArrayList<TranslationStore> pendingBroadcasts = new ArrayList<>();
    private final Handler handler;

    private LocalBroadcaster(Context context) {
        this.context = context;
        handler = new MediaSessionHandler(this, context.getMainLooper(), 2);
    }

    // One per application (a new application, as in each test, gets a fresh one).
    public static synchronized LocalBroadcaster getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Unlike androidx, which keeps its first instance for the life of the process, a different
        // application context replaces the instance here.
        if (instance == null || instance.context != app) instance = new LocalBroadcaster(app);
        return instance;
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (receivers) {
            ReceiverRecord record = new ReceiverRecord(filter, receiver);
            receivers.computeIfAbsent(receiver, k -> new ArrayList<>()).add(record);
            for (Iterator<String> it = filter.actionsIterator(); it.hasNext(); ) {
                actions.computeIfAbsent(it.next(), k -> new ArrayList<>()).add(record);
            }
        }
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (receivers) {
            ArrayList<ReceiverRecord> records = receivers.remove(receiver);
            if (records == null) return;
            for (ReceiverRecord record : records) {
                record.dead = true;
                for (Iterator<String> it = record.filter.actionsIterator(); it.hasNext(); ) {
                    String action = it.next();
                    ArrayList<ReceiverRecord> list = actions.get(action);
                    if (list != null && list.remove(record) && list.isEmpty()) actions.remove(action);
                }
            }
        }
    }

    public boolean sendBroadcast(Intent intent) {
        synchronized (receivers) {
            ArrayList<ReceiverRecord> list = actions.get(intent.getAction());
            if (list == null) return false;
            String type = intent.resolveTypeIfNeeded(context.getContentResolver());
            ArrayList<ReceiverRecord> matched = new ArrayList<>();
            for (ReceiverRecord record : list) {
                if (record.filter.match(intent.getAction(), type, intent.getScheme(), intent.getData(),
                        intent.getCategories(), "LocalBroadcaster") >= 0) matched.add(record);
            }
            if (matched.isEmpty()) return false;
            pendingBroadcasts.add(new TranslationStore(5, intent, matched));
            if (!handler.hasMessages(1)) handler.sendEmptyMessage(1);
            return true;
        }
    }
}
