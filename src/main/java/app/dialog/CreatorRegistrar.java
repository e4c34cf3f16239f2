/*
 * Holds two untyped slots, host and receiver, whose meaning is set by the constructor used, and
 * leaves the creator, the filter, the version and the message callback to subclasses. In the
 * no-argument mode, loadCreator loads a class by name from another package's context on first use
 * and caches the creator built from it in host. In the Operation mode, removeObserver and
 * isCompatible read the operation and its signal. In the ContextHolder mode, registerReceiver puts
 * a QuranIntentReceiver in the receiver slot, and that receiver calls onMessage back when a
 * matching broadcast arrives.
 */
package app.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.IBinder;

import util.ModeUtil;
import creator.ICreator;
import androidx.fragment.app.SpecialEffectsController.Operation;
import remote.CreatorException;
import androidx.core.os.CancellationSignal;
import checks.Checks;
import flags.FlagHolder;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The meaning of host and receiver depends on the constructor: a class name and the loaded
 * creator; an Operation and its CancellationSignal; or a BroadcastReceiver and a ContextHolder. Call only the
 * methods that match.
 */
public abstract class CreatorRegistrar {
    /**
     * Holds a ContextHolder, a CancellationSignal, or the cached creator, which stays null until
     * loadCreator succeeds.
     */
    public Object host;
    /**
     * Holds the class name to load, an Operation, or the registered BroadcastReceiver, which is
     * null while nothing is registered.
     */
    public Object receiver;

    /**
     * Wraps the instance that loadCreator loaded; its result becomes the cached host.
     */
    public abstract ICreator createCreator(IBinder iBinder);

    /**
     * Returning null or a filter with no actions makes registerReceiver register nothing.
     */
    public abstract IntentFilter createFilter();

    public abstract int getVersion();

    /**
     * Invoked by the kind 0 QuranIntentReceiver that registerReceiver creates.
     */
    public abstract void onMessage();

    // Without arguments, receiver holds the name of the remote creator class to load.
    public CreatorRegistrar() {
        receiver = "com.google.android.gms.common.ui.SignInButtonCreatorImpl";
    }

    /**
     * Swallowing IllegalArgumentException lets an unknown or already removed receiver still be
     * cleared, so repeated calls are harmless.
     */
    public final void unregisterReceiver() {
        Object registered = receiver;
        if (registered != null) {
            try {
                ((ContextHolder) host).context.unregisterReceiver((BroadcastReceiver) registered);
            } catch (IllegalArgumentException e) {}
            receiver = null;
        }
    }

    public CreatorRegistrar(Operation receiver, CancellationSignal host) {
        this.receiver = receiver;
        this.host = host;
    }

    public final void removeObserver() {
        Operation operation = (Operation) receiver;
        CancellationSignal key = (CancellationSignal) host;
        // The set belongs to the operation itself, so removing the key here is visible to the
        // operation.
        HashSet observers = operation.mSpecialEffectsSignals;
        // operation.complete() runs only when this key was present and was the last observer.
        if (observers.remove(key) && observers.isEmpty()) {
            operation.complete();
        }
    }

    /**
     * Only the first successful call loads anything; later calls return the cached host and ignore
     * context. A failure leaves host null, so the next call retries.
     */
    public final Object loadCreator(Context context) throws CreatorException {
        if (host == null) {
            Checks.checkNotNull(context);
            AtomicBoolean flag = FlagHolder.flag;
            Context remoteContext = null;
            try {
                remoteContext = context.createPackageContext("com.google.android.gms", 3);
            } catch (PackageManager.NameNotFoundException e) {}
            // A missing package makes createPackageContext throw, which leaves this null and is
            // reported as a CreatorException.
            if (remoteContext == null) {
                throw new CreatorException();
            }
            ClassLoader classLoader = remoteContext.getClassLoader();
            try {
                // The class name comes from the no-argument constructor, and newInstance needs a
                // public no-argument constructor on that class.
                host = createCreator((IBinder) classLoader.loadClass((String) receiver).newInstance());
            } catch (ClassNotFoundException e) {
                throw new CreatorException("Could not load creator class.", e);
            } catch (InstantiationException e) {
                throw new CreatorException("Could not instantiate creator.", e);
            } catch (IllegalAccessException e) {
                throw new CreatorException("Could not access creator.", e);
            }
        }
        return host;
    }

    /**
     * True when the two values match, or when neither is 2. For example, mode 1 and expected 3
     * give true, while mode 2 and expected 1 give false.
     */
    public final boolean isCompatible() {
        int mode = ModeUtil.resolve(((Operation) receiver).mFragment.mView);
        int expected = ((Operation) receiver).mFinalState;
        return mode == expected || mode != 2 && expected != 2;
    }

    public final void registerReceiver() {
        // Unregistering first keeps a receiver from being registered twice and leaves receiver
        // null, so each call builds a fresh QuranIntentReceiver.
        unregisterReceiver();
        IntentFilter filter = createFilter();
        if (filter != null && filter.countActions() != 0) {
            if (receiver == null) {
                receiver = new QuranIntentReceiver(0, this);
            }
            ((ContextHolder) host).context.registerReceiver((BroadcastReceiver) receiver, filter);
        }
    }

    public CreatorRegistrar(ContextHolder holder) {
        host = holder;
    }
}
