/*
 * Passes every broadcast it receives, intent unchanged, to MessageService.startMessageWork with
 * the receiving context.
 */
package net.jalrodex.quran.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Receives the message pushes and runs the message fetch with the intent's "query". */
public final class MessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MessageService.startMessageWork(context, intent);
    }
}
