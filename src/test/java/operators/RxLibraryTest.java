/*
 * Tests for the reactive operators and schedulers: observeOn delivering onto the main looper under
 * backpressure, a replay cache behind a subscribe-once wrapper, and the publish connection with
 * its inner producers. They also cover the shared main-thread scheduler with its delay, disposal
 * and error handling. Rec records every signal, and range is a source that respects requests.
 * Idling the Robolectric main looper is what runs anything scheduled on the main thread.
 */
package operators;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.scheduler.*;
import rx.Observable;
import rx.Subscriber;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicReference;
import reactive.Worker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import rx.exceptions.MissingBackpressureException;

/** The observeOn, cache and publish operators, and the schedulers. */
@RunWith(RobolectricTestRunner.class)
public class RxLibraryTest {
    /**
     * Without requestMore, Rec receives everything offered; calling it before subscribing limits
     * delivery to the requested count.
     */
    static class Rec extends Subscriber {
        final List<Object> values = new ArrayList<>(); Throwable error; int completed;

        public void onNext(Object v) { values.add(v); }
        public void onError(Throwable e) { error = e; }
        public void onCompleted() { completed++; }
        Rec requestMore(long n) { request(n); return this; }
    }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    // Emits 0..n-1 (5 as null) as requested, then completes.
    static Observable range(int n) {
        return Observable.create(s -> {
            Subscriber c = (Subscriber) s;
            // The counter lives in an array so every producer call continues where the previous
            // one stopped.
            int[] i = {0};
            c.setProducer(r -> {
                // Emits at most r values per request and completes right after the last value
                // within the same loop.
                for (; r > 0 && i[0] < n; r--) {
                    c.onNext(i[0] == 5 ? null : i[0]);
                    if (++i[0] == n) c.onCompleted();
                }
            });
        });
    }

    /**
     * Exposes the ReplayCache through out so tests can inspect its subscriber array; SubscribeOnce
     * makes the source connect a single time.
     */
    static Observable cache(Observable src, ReplayCache[] out) {
        out[0] = new ReplayCache(src); return new SubscribeOnceObservable(new SubscribeOnce(out[0]));
    }

    @Test
    public void observeOnDeliversAllInOrderOnTheLooperWithRerequests() {
        // Nothing arrives until the looper runs, and all 300 values come through, which needs more
        // than one upstream request.
        Rec r = new Rec(); range(300).observeOn(MainSchedulerHolder.mainScheduler()).subscribe(r); assertTrue(r.values.isEmpty());
        idle(); assertEquals(300, r.values.size()); assertNull(r.values.get(5));
        assertEquals(299, r.values.get(299)); assertEquals(1, r.completed);
    }

    @Test
    public void observeOnHonoursTheChildsRequests() {
        // Asking for 1 and then 2 more delivers 0 and then 1 and 2; the source has more values, so
        // there is no completion.
        Rec r = new Rec().requestMore(1); range(10).observeOn(MainSchedulerHolder.mainScheduler()).subscribe(r); idle();
        assertEquals(List.of(0), r.values); r.requestMore(2); idle();
        assertEquals(List.of(0, 1, 2), r.values); assertEquals(0, r.completed);
    }

    @Test
    public void observeOnOverflowIsMissingBackpressureAndDropsQueuedValues() {
        Rec r = new Rec();
        // This source ignores requests and pushes 200 values before the looper runs; the overflow
        // ends in MissingBackpressureException with no values delivered.
        Observable.create(s -> { for (int i = 0; i < 200; i++) ((Subscriber) s).onNext(i); }).observeOn(MainSchedulerHolder.mainScheduler()).subscribe(r);
        idle(); assertTrue(r.error instanceof MissingBackpressureException); assertTrue(r.values.isEmpty());
    }

    @Test
    public void cacheConnectsOnceAndReplaysToLateSubscribersByRequest() {
        int[] subs = {0};
        ReplayCache[] rc = new ReplayCache[1];
        Observable c = cache(Observable.create(s -> { subs[0]++; ((Subscriber) s).onNext("a"); ((Subscriber) s).onNext(null); ((Subscriber) s).onCompleted(); }), rc);
        // The late subscriber asks for one value first, so the replay stops after "a" until it
        // asks again.
        Rec first = new Rec(), late = new Rec().requestMore(1); c.subscribe(first); c.subscribe(late);
        assertEquals(1, subs[0]); assertEquals(Arrays.asList("a", null), first.values);
        assertEquals(1, first.completed); assertEquals(List.of("a"), late.values); late.requestMore(1);
        assertEquals(Arrays.asList("a", null), late.values);
        late.requestMore(0); // the terminal needs no request
        assertEquals(1, late.completed);
    }

    @Test
    public void cacheReplaysErrorsAndDropsUnsubscribedAndThrowingChildren() {
        // The cached error is replayed to the second subscriber as well, not just the first.
        ReplayCache[] rc = new ReplayCache[1]; Observable failed = cache(Observable.error(new IllegalStateException("x")), rc);
        Rec a = new Rec(), b = new Rec(); failed.subscribe(a); failed.subscribe(b);
        assertEquals("x", b.error.getMessage());
        Observable open = cache(Observable.create(s -> ((Subscriber) s).onNext("v")), rc);
        // Requesting 0 keeps both subscribed without taking any value yet, so both stay in the
        // subscriber array.
        Rec kept = new Rec().requestMore(0), gone = new Rec().requestMore(0); open.subscribe(kept); open.subscribe(gone);
        assertEquals(2, rc[0].subscribers.length); gone.unsubscribe(); assertEquals(1, rc[0].subscribers.length);
        // A throwing onNext is turned into an onError whose root cause mentions the value, and the
        // thrower is not kept in the array.
        Rec thrower = new Rec() { public void onNext(Object v) { throw new IllegalArgumentException("boom"); } };
        open.subscribe(thrower); Throwable last = thrower.error; while (last.getCause() != null) last = last.getCause();
        assertTrue(last.getMessage().contains("v")); assertEquals(1, rc[0].subscribers.length);
    }

    @Test
    public void publishInnerCountsRequestsAndLeavesItsConnection() {
        AtomicReference<PublishConnection> current = new AtomicReference<>();
        PublishConnection pc = new PublishConnection(current); current.set(pc); Rec r = new Rec();
        PublishInner in = new PublishInner(pc, r), idle = new PublishInner(pc, new Rec());
        // produced fails while nothing has been requested.
        assertThrows(IllegalStateException.class, in::produced); pc.add(idle); pc.add(in);
        // One value from a request of 2 leaves 1 outstanding; requesting Long.MAX_VALUE stays at
        // that maximum rather than overflowing.
        in.request(2); pc.onNext("x"); assertEquals(List.of("x"), r.values);
        assertEquals(1, in.get()); in.request(Long.MAX_VALUE); assertEquals(Long.MAX_VALUE, in.get());
        in.unsubscribe();
        assertArrayEquals(new PublishInner[]{idle}, pc.producers.get());
        // Removing a connection that is not current marks it TERMINATED and leaves current alone;
        // removing the current one clears it.
        assertTrue(in.isUnsubscribed()); PublishConnection other = new PublishConnection(current); new RemoveAction(other).call();
        assertSame(PublishConnection.TERMINATED, other.producers.get()); assertSame(pc, current.get());
        new RemoveAction(pc).call(); assertNull(current.get());
    }

    @Test
    public void mainSchedulerDelaysDisposesPerWorkerAndIsShared() {
        HandlerSchedulerFactory s = MainSchedulerHolder.mainScheduler();
        // Repeated calls return the same scheduler, but each worker cancels only its own tasks.
        assertSame(s, MainSchedulerHolder.mainScheduler()); Worker w1 = s.createWorker(), w2 = s.createWorker();
        List<String> ran = new ArrayList<>();
        w1.schedule(() -> ran.add("a"), 100, TimeUnit.MILLISECONDS);
        w2.schedule(() -> ran.add("b"), 100, TimeUnit.MILLISECONDS);
        reactive.Disposable c = w2.schedule(() -> ran.add("c"));
        // At 99 ms nothing has run; disposing w1 drops "a", so at 100 ms only w2's "b" runs, and
        // "c" was cancelled before it could run.
        c.dispose(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(99)); assertTrue(ran.isEmpty());
        w1.dispose(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1)); assertEquals(List.of("b"), ran);
        // A disposed worker accepts no more work and returns the DISPOSED marker.
        assertSame(scheduling.Scheduler.DISPOSED, w1.schedule(() -> ran.add("d")));
    }

    @Test
    public void workerErrorsReachTheUncaughtHandlerWrapped() {
        // The thread's handler is replaced only for this test and restored in finally so other
        // tests keep the original.
        Thread t = Thread.currentThread(); Thread.UncaughtExceptionHandler old = t.getUncaughtExceptionHandler();
        List<Throwable> seen = new ArrayList<>();
        t.setUncaughtExceptionHandler((th, e) -> seen.add(e));
        try {
            Worker w = MainSchedulerHolder.mainScheduler().createWorker();
            w.schedule(() -> { throw new IllegalArgumentException(); });
            w.schedule(() -> { throw new exceptions.UnhandledErrorException(new IllegalArgumentException()); });
            idle();
        } finally {
            t.setUncaughtExceptionHandler(old);
        }
        // A plain exception reaches the handler wrapped in a fatal-exception message, while the
        // second one's message ends with the onError hint instead.
        assertEquals("Fatal Exception thrown on Scheduler.Worker thread.", seen.get(0).getMessage());
        assertTrue(seen.get(0).getCause() instanceof IllegalArgumentException);
        assertTrue(seen.get(1).getMessage().endsWith("Add `onError` handling."));
    }
}
