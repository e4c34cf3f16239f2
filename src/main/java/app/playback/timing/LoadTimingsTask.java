/*
 * Loads the timing values for one index off the main thread and hands them to the AudioService.
 * doInBackground gets or creates the shared TimingCache for cacheKey, queries rows for the index
 * and fills a SparseIntArray. onPostExecute then runs on the main thread, stores the index and
 * array on the service and clears service.timingsTask.
 */
package app.playback.timing;

import android.database.Cursor;
import android.os.AsyncTask;
import android.util.SparseIntArray;

import net.jalrodex.quran.service.AudioService;

import util.DbUtils;

import app.cache.TimingCache;

public final class LoadTimingsTask extends AsyncTask<Integer, Void, SparseIntArray> {

    public int index = 0;
    public final AudioService service;
    public String cacheKey = null;

    public LoadTimingsTask(AudioService service, String cacheKey) {this.service = service; this.cacheKey = cacheKey;}

    @Override
    public final SparseIntArray doInBackground(Integer... params) {
        // Only the first parameter is read, so execute must be given at least one Integer or this
        // throws ArrayIndexOutOfBoundsException.
        index = params[0];
        TimingCache cache;
        // One shared cache instance per key
        synchronized (TimingCache.class) {
            cache = (TimingCache) TimingCache.instances.get(cacheKey);
            if (cache == null) {
                cache = new TimingCache(cacheKey);
                TimingCache.instances.put(cacheKey, cache);
            }
        }
        Cursor cursor = null;
        SparseIntArray array = null;
        try {
            cursor = cache.queryTimings(index);
            // array stays null if the query returns no cursor or an empty one, and onPostExecute
            // still stores that null in service.ayahTimes.
            if (cursor != null && cursor.moveToFirst()) {
                array = new SparseIntArray();
                // Column 1 is the key and column 2 the value; if a key repeats, put overwrites the
                // earlier entry, so the last row wins.
                do array.put(cursor.getInt(1), cursor.getInt(2));
                while (cursor.moveToNext());
            }
        } finally {
            DbUtils.closeQuietly(cursor);
        }
        return array;
    }

    @Override
    public final void onPostExecute(SparseIntArray array) {
        service.timingsIndex = index;
        service.ayahTimes = array;
        service.timingsTask = null;
    }
}
