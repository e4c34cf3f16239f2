package operators;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.scheduler.*;
import c6.c_2;
import c6.g_2;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicReference;
import reactive.Worker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 10: observeOn, cache and publish operators, and the schedulers. */
@RunWith(RobolectricTestRunner.class)
public class RxLibraryTest {
    static class Rec extends g_2 {
        final List<Object> values = new ArrayList<>(); Throwable error; int completed;

        public void g(Object v) { values.add(v); }
        public void d(Throwable e) { error = e; }
        public void f() { completed++; }
        Rec request(long n) { h(n); return this; }
    }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    // Emits 0..n-1 (5 as null) as requested, then completes.
    static c_2 range(int n) {
        return c_2.o(s -> {
            g_2 c = (g_2) s;
            int[] i = {0};
            c.i(r -> {
                for (; r > 0 && i[0] < n; r--) {
                    c.g(i[0] == 5 ? null : i[0]);
                    if (++i[0] == n) c.f();
                }
            });
        });
    }

    static c_2 cache(c_2 src, ReplayCache[] out) {
        out[0] = new ReplayCache(src); return new SubscribeOnceObservable(new SubscribeOnce(out[0]));
    }

    @Test
    public void observeOnDeliversAllInOrderOnTheLooperWithRerequests() {
        Rec r = new Rec(); range(300).j(MainSchedulerHolder.mainScheduler()).l(r); assertTrue(r.values.isEmpty());
        idle(); assertEquals(300, r.values.size()); assertNull(r.values.get(5));
        assertEquals(299, r.values.get(299)); assertEquals(1, r.completed);
    }

    @Test
    public void observeOnHonoursTheChildsRequests() {
        Rec r = new Rec().request(1); range(10).j(MainSchedulerHolder.mainScheduler()).l(r); idle();
        assertEquals(List.of(0), r.values); r.request(2); idle();
        assertEquals(List.of(0, 1, 2), r.values); assertEquals(0, r.completed);
    }

    @Test
    public void observeOnOverflowIsMissingBackpressureAndDropsQueuedValues() {
        Rec r = new Rec();
        c_2.o(s -> { for (int i = 0; i < 200; i++) ((g_2) s).g(i); }).j(MainSchedulerHolder.mainScheduler()).l(r);
        idle(); assertTrue(r.error instanceof f6.c_2); assertTrue(r.values.isEmpty());
    }

    @Test
    public void cacheConnectsOnceAndReplaysToLateSubscribersByRequest() {
        int[] subs = {0};
        ReplayCache[] rc = new ReplayCache[1];
        c_2 c = cache(c_2.o(s -> { subs[0]++; ((g_2) s).g("a"); ((g_2) s).g(null); ((g_2) s).f(); }), rc);
        Rec first = new Rec(), late = new Rec().request(1); c.l(first); c.l(late);
        assertEquals(1, subs[0]); assertEquals(Arrays.asList("a", null), first.values);
        assertEquals(1, first.completed); assertEquals(List.of("a"), late.values); late.request(1);
        assertEquals(Arrays.asList("a", null), late.values);
        late.request(0); // the terminal needs no request
        assertEquals(1, late.completed);
    }

    @Test
    public void cacheReplaysErrorsAndDropsUnsubscribedAndThrowingChildren() {
        ReplayCache[] rc = new ReplayCache[1]; c_2 failed = cache(c_2.a(new IllegalStateException("x")), rc);
        Rec a = new Rec(), b = new Rec(); failed.l(a); failed.l(b);
        assertEquals("x", b.error.getMessage());
        c_2 open = cache(c_2.o(s -> ((g_2) s).g("v")), rc);
        Rec kept = new Rec().request(0), gone = new Rec().request(0); open.l(kept); open.l(gone);
        assertEquals(2, rc[0].subscribers.length); gone.c(); assertEquals(1, rc[0].subscribers.length);
        Rec thrower = new Rec() { public void g(Object v) { throw new IllegalArgumentException("boom"); } };
        open.l(thrower); Throwable last = thrower.error; while (last.getCause() != null) last = last.getCause();
        assertTrue(last.getMessage().contains("v")); assertEquals(1, rc[0].subscribers.length);
    }

    @Test
    public void publishInnerCountsRequestsAndLeavesItsConnection() {
        AtomicReference<PublishConnection> current = new AtomicReference<>();
        PublishConnection pc = new PublishConnection(current); current.set(pc); Rec r = new Rec();
        PublishInner in = new PublishInner(pc, r), idle = new PublishInner(pc, new Rec());
        assertThrows(IllegalStateException.class, in::produced); pc.add(idle); pc.add(in);
        in.b(2); pc.g("x"); assertEquals(List.of("x"), r.values);
        assertEquals(1, in.get()); in.b(Long.MAX_VALUE); assertEquals(Long.MAX_VALUE, in.get());
        in.c();
        assertArrayEquals(new PublishInner[]{idle}, pc.producers.get());
        assertTrue(in.a()); PublishConnection other = new PublishConnection(current); new RemoveAction(other).call();
        assertSame(PublishConnection.TERMINATED, other.producers.get()); assertSame(pc, current.get());
        new RemoveAction(pc).call(); assertNull(current.get());
    }

    @Test
    public void mainSchedulerDelaysDisposesPerWorkerAndIsShared() {
        HandlerSchedulerFactory s = MainSchedulerHolder.mainScheduler();
        assertSame(s, MainSchedulerHolder.mainScheduler()); Worker w1 = s.createWorker(), w2 = s.createWorker();
        List<String> ran = new ArrayList<>();
        w1.schedule(() -> ran.add("a"), 100, TimeUnit.MILLISECONDS);
        w2.schedule(() -> ran.add("b"), 100, TimeUnit.MILLISECONDS);
        reactive.Disposable c = w2.schedule(() -> ran.add("c"));
        c.dispose(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(99)); assertTrue(ran.isEmpty());
        w1.dispose(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1)); assertEquals(List.of("b"), ran);
        assertSame(scheduling.Scheduler.DISPOSED, w1.schedule(() -> ran.add("d")));
    }

    @Test
    public void workerErrorsReachTheUncaughtHandlerWrapped() {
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
        assertEquals("Fatal Exception thrown on Scheduler.Worker thread.", seen.get(0).getMessage());
        assertTrue(seen.get(0).getCause() instanceof IllegalArgumentException);
        assertTrue(seen.get(1).getMessage().endsWith("Add `onError` handling."));
    }
}
