package android.support.v4.media;

import android.content.Context;
import android.graphics.Typeface;

import java.util.List;

import app.cache.TranslationStore;

/** Runnable; kind 6 saves translation rows (a = context, c = list of model.TranslationItem); kind 1 hands typeface c to font request client b. */
public final class i_2 implements Runnable {
    public final Object a, b, c;
    public final int kind;

    public i_2(Object a, Object b, Object c, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 6) new TranslationStore((Context) a).saveTranslations((List) c);
        else ((t_2) b).onTypefaceRetrieved((Typeface) c);
    }
}
