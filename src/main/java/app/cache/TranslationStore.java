/*
 * Holds a kind code and two untyped slots, primary and secondary, whose contents depend on which
 * constructor ran, and each method casts the slots to the types its role needs, so calling a
 * method on an object built for another role fails at the cast. The Context constructor sets up a
 * store for a translations table: loadTranslations and saveTranslations lazily open a writable
 * database from the static helper into primary and read or write rows. Other constructors wrap a
 * Messenger with a Bundle, an EditText with its EditorDelegate, or a CardView. The generic
 * constructors let callers supply any pair of objects for apply, dispatch, accept and
 * postCallback.
 */
package app.cache;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.media.FontStyleAndRequestCallback;
import android.support.v4.media.ValueDeliveryRunnable;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.cardview.widget.CardView;

import app.functional.Invokable;
import app.functional.ValueConsumer;
import app.functional.ValueTransformer;

import app.imagecache.ImageFiles;

import app.dispatch.DispatchState;
import app.dispatch.DispatchTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.input.InputHandler;

import app.tasks.InvokeTask;

import net.jalrodex.quran.ui.PagerActivity;

import app.callbacks.Dispatcher;

import app.scheduling.Scheduler;

import app.work.Sink;
import app.work.Worker;

import app.editor.EditorDelegate;

import app.runnables.MessageRunnable;

import app.styles.Styleables;

import app.events.ConnectionEvent;


import model.TranslationItem;

import net.jalrodex.quran.qaloun.R;

public final class TranslationStore implements ValueTransformer, Dispatcher, ValueConsumer, Sink {
    /**
     * Records which role filled the slots; apply also switches on it, treating 6 as a string
     * comparison.
     */
    public final int kind;
    public Object primary;
    public Object secondary;

    // Every kind except 10 keeps a pair of rects.
    public TranslationStore(int kind) {
        this.kind = kind;
        if (kind != 10) {
            primary = new Rect();
            secondary = new Rect();
        }
    }

    /**
     * Stores the application context rather than the one passed in, and leaves primary null until
     * a database is first needed.
     */
    public TranslationStore(Context context) {
        kind = 0;
        Context co = context.getApplicationContext();
        this.secondary = co;
        ensureHelper(co);
    }

    public TranslationStore(IBinder iBinder, Bundle bundle) {
        kind = 1;
        primary = new Messenger(iBinder);
        secondary = bundle;
    }

    public TranslationStore(EditText view) {
        kind = 2;
        primary = view;
        secondary = new EditorDelegate(view);
    }

    public TranslationStore(CardView cardView) {
        kind = 3;
        secondary = cardView;
    }

    /**
     * Takes the same values as the constructor below, in a different argument order.
     */
    public TranslationStore(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    public TranslationStore(Object secondary, Object primary, int kind) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Shared by every instance and created by the first Context constructor, with version 1.
     */
    public static TranslationDbHelper helper;

    /**
     * Synchronized so that two threads constructing at once still create only one helper.
     */
    public static synchronized void ensureHelper(Context context) {
        if (helper == null)
            helper = new TranslationDbHelper(context, 1);
    }

    public final ArrayList loadTranslations() {
        if (primary == null) {
            // If no Context constructor has run yet, helper is null and the method returns null
            // instead of a list.
            if (primary == null && helper != null)
                this.primary = helper.getWritableDatabase();
            if (primary == null)
                return null;
        }
        Cursor c = ((SQLiteDatabase) primary).query("translations", null, null, null, null, null, "id ASC");
        if (c == null)
            return null;
        ArrayList list = new ArrayList();
        while (c.moveToNext()) {
            // Columns are read by position, so the table's columns must be in the order id, name,
            // translator, filename, url, version.
            int id = c.getInt(0);
            String name = c.getString(1);
            String translator = c.getString(2);
            String filename = c.getString(3);
            String url = c.getString(4);
            int version = c.getInt(5);
            // Rows whose database file is missing are skipped but not deleted, so the table can
            // list more translations than are returned.
            if (ImageFiles.databaseExists((Context) secondary, filename)) {
                // Built as installed, with -1 as the fourth argument; the stored version goes into
                // localVersion.
                TranslationItem translation = new TranslationItem(id, name, translator, -1, filename, url, true);
                translation.localVersion = version;
                list.add(translation);
            }
        }
        c.close();
        return list;
    }

    public final void saveTranslations(List translations) {
        // Opens the database lazily in the same way; with no helper the save is dropped without
        // notice.
        if (primary == null) {
            if (primary == null && helper != null)
                this.primary = helper.getWritableDatabase();
            if (primary == null)
                return;
        }
        ((SQLiteDatabase) this.primary).beginTransaction();
        // If any item throws, for example one that is not a TranslationItem, the exception is
        // swallowed and setTransactionSuccessful is skipped, so endTransaction rolls back the
        // whole batch.
        try {
            Iterator it = translations.iterator();
            while (it.hasNext()) {
                TranslationItem translation = (TranslationItem) it.next();
                int id = translation.id;
                // Installed items are written with replace, which inserts a row or replaces one
                // that conflicts on a unique key; other items are deleted by id. For example, id 3
                // installed and id 5 not installed leaves row 3 written and row 5 gone.
                if (translation.installed) {
                    ContentValues values = new ContentValues();
                    values.put("id", id);
                    values.put("name", translation.name);
                    values.put("translator", translation.translator);
                    values.put("filename", translation.filename);
                    values.put("url", translation.url);
                    values.put("version", translation.localVersion);
                    ((SQLiteDatabase) this.primary).replace("translations", null, values);
                } else {
                    ((SQLiteDatabase) this.primary).delete("translations", "id = " + id, null);
                }
            }
            ((SQLiteDatabase) this.primary).setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            ((SQLiteDatabase) this.primary).endTransaction();
        }
    }

    @Override
    public final Object apply(Object inp) {
        switch (this.kind) {
            case 6:
                // Primary holds a String here, and the result is a Boolean telling whether the
                // input equals it.
                return ((String) primary).equals((String) inp);
            default:
                Invokable fn = (Invokable) inp;
                // Takes a new worker from the Scheduler in primary, submits a task that runs the
                // invokable, and returns that worker to the caller.
                Worker worker = ((Scheduler) primary).newWorker();
                worker.submit(new InvokeTask(fn, worker));
                return worker;
        }
    }

    @Override
    public final void dispatch(long time) {
        // Calls the Sink in primary directly when the current thread owns the state or the state
        // is inactive; otherwise it posts a DispatchTask for this object and time to the state's
        // handler, so the Sink runs on that handler's thread.
        if (((DispatchState) this.secondary).ownerThread == Thread.currentThread() || !((DispatchState) this.secondary).active) {
            ((Sink) primary).dispatch(time);
        } else {
            ((DispatchState) this.secondary).handler.post(new DispatchTask(this, time));
        }
    }

    @Override
    public final void accept(Object value) {
        Boolean checked = (Boolean) value;
        PagerActivity pagerActivity = ((PagerActivity) secondary);
        TranslationItem translation = (TranslationItem) primary;
        // Passes the checked state for the translation held in primary, with false as the third
        // argument.
        pagerActivity.onTranslationChecked(translation, checked, false);
    }

    public final KeyListener filterKeyListener(KeyListener keyListener) {
        // Number key listeners are returned unchanged; any other listener is wrapped by the
        // delegate's input handler.
        if (keyListener instanceof NumberKeyListener) return keyListener;
        final InputHandler input = ((EditorDelegate) secondary).inputHandler;
        return input.filter(keyListener);
    }

    public final void sendMessage(int what, Bundle bundle, Messenger replyTo) throws RemoteException {
        Message message = Message.obtain();
        message.what = what;
        // arg1 is always 1, while what, the data and the reply target come from the caller; send
        // throws RemoteException if the target process has died.
        message.arg1 = 1;
        message.setData(bundle);
        message.replyTo = replyTo;
        ((Messenger) primary).send(message);
    }

    public final void postCallback(ConnectionEvent event) {
        int code = event.code;
        // Code 0 delivers the event's value; any other code is delivered as that code. Both are
        // posted to the Handler in secondary, so the client is called on that handler's thread.
        if (code == 0) {
            FontStyleAndRequestCallback client = (FontStyleAndRequestCallback) primary;
            ((Handler) secondary).post(new ValueDeliveryRunnable(this, client, event.value, 1));
        } else {
            FontStyleAndRequestCallback client = (FontStyleAndRequestCallback) primary;
            ((Handler) secondary).post(new MessageRunnable(code, 2, this, client));
        }
    }

    public final void applyAttributes(AttributeSet attrs, int defStyle) {
        TypedArray a = ((EditText) primary).getContext().obtainStyledAttributes(attrs, Styleables.ATTRIBUTES, defStyle, 0);
        // Stays enabled unless the attribute is present and set to false.
        boolean isEnabled = true;
        try {
            if (a.hasValue(R.styleable.EmojiEditText_emojiCompatEnabled)) {
                isEnabled = a.getBoolean(R.styleable.EmojiEditText_emojiCompatEnabled, true);
            }
        } finally {
            // Recycling in finally returns the TypedArray even if reading the attribute throws.
            a.recycle();
        }
        ((EditorDelegate) secondary).inputHandler.setEnabled(isEnabled);
    }

    /**
     * Keeps the requested padding in mShadowBounds and applies it plus mContentPadding's offsets. For example,
     * left 8 with mContentPadding.left 4 gives 12.
     */
    public final void setCardPadding(int left, int top, int right, int bottom) {
        ((CardView) secondary).mShadowBounds.set(left, top, right, bottom);
        CardView.superSetPadding((CardView) secondary, left + ((CardView) secondary).mContentPadding.left,
                top + ((CardView) secondary).mContentPadding.top,
                right + ((CardView) secondary).mContentPadding.right,
                bottom + ((CardView) secondary).mContentPadding.bottom);
    }

    public final InputConnection createInputConnection(InputConnection conn, EditorInfo outAttrs) {
        EditorDelegate delegate = ((EditorDelegate) secondary);
        // A null connection is returned as null without wrapping.
        if (conn == null) return null;
        return delegate.inputHandler.wrap(conn, outAttrs);
    }

}
