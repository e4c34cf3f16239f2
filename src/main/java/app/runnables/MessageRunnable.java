/*
 * Carries a failure code to a font request callback; the constructor keeps only code and client,
 * and run reports the code on whichever thread executes it.
 */
package app.runnables;

import android.support.v4.media.FontStyleAndRequestCallback;

/** Kind 2: tells the client that its request failed with the code. */
public final class MessageRunnable implements Runnable {
    public final int code;
    public final FontStyleAndRequestCallback client;

    public MessageRunnable(int code, int kind, Object owner, FontStyleAndRequestCallback client) {
        this.code = code;
        this.client = client;
    }

    @Override
    public void run() {
        client.onTypefaceRequestFailed(code);
    }
}
