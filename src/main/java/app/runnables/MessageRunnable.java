package app.runnables;

import android.support.v4.media.t_2;

/** Kind 2: tells the client that its request failed with the code. */
public final class MessageRunnable implements Runnable {
    public final int code;
    public final t_2 client;

    public MessageRunnable(int code, int kind, Object owner, t_2 client) {
        this.code = code;
        this.client = client;
    }

    @Override
    public void run() {
        client.onTypefaceRequestFailed(code);
    }
}
