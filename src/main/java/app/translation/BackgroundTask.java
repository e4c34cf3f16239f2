package app.translation;

import android.os.AsyncTask;

/** Base of the app's background tasks: doInBackground off the main thread, onPostExecute on it. */
public abstract class BackgroundTask extends AsyncTask<Object, Object, Object> {
}
