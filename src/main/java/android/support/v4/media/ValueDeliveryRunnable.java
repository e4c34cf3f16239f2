/*
 * On run, kind 6 writes a list of translation rows through a TranslationStore built on the owner
 * context. Every other kind passes the value, cast to Typeface, to the client's
 * onTypefaceRetrieved.
 */
package android.support.v4.media;

import android.content.Context;
import android.graphics.Typeface;

import java.util.List;

import app.cache.TranslationStore;

/** Runnable; kind 6 saves translation rows (owner = context, value = list of model.TranslationItem); kind 1 hands typeface value to font request client. */
public final class ValueDeliveryRunnable implements Runnable {
    public final Object owner, client, value;
    public final int kind;

    public ValueDeliveryRunnable(Object owner, Object client, Object value, int kind) {
        this.owner = owner;
        this.client = client;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 6) new TranslationStore((Context) owner).saveTranslations((List) value);
        else ((FontStyleAndRequestCallback) client).onTypefaceRetrieved((Typeface) value);
    }
}
