/*
 * Robolectric tests that drive the multi-kind callback classes ViewCallbacks, TranslationStore and
 * MultiTargetRunnable through their kind numbers. They run against real framework objects or
 * objects whose fields are set directly. They also check tints, natural ordering, suppressed
 * exceptions and issuer lookup. Each test logs side effects in calls and asserts its exact
 * contents and order, so the order of steps inside a test matters. Work posted to the main looper
 * runs only when idle() is called.
 */
package app.callbacks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.*;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Color;
import android.os.*;
import android.support.v4.media.*;
import android.text.method.*;
import android.view.*;
import android.view.inputmethod.*;
import android.widget.*;
import androidx.appcompat.widget.*;
import androidx.appcompat.widget.ActionMenuPresenter;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityRecreator;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;
import app.cache.TranslationStore;
import app.dispatch.DispatchState;
import app.editor.EditorDelegate;
import app.error.ThrowableSuppressor;
import app.events.ConnectionEvent;
import app.functional.Invokable;
import app.scheduler.MainSchedulerHolder;
import app.tint.*;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import androidx.appcompat.view.menu.MenuBuilder;
import menu.*;
import net.jalrodex.quran.qaloun.R;
import net.jalrodex.quran.widgets.IconPageIndicator;
import ordering.*;
import reactive.BufferedEmitter;
import solleno.CertChainVerifier;
import viewcompat.InsetsSnapshot;

import java.io.ByteArrayInputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Proxy;
import java.security.cert.*;
import java.time.Duration;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import android.support.v4.media.MediaBrowserCompat.MediaBrowserImplBase;
import androidx.appcompat.view.menu.MenuPopupHelper;

/** ViewCallbacks' other kinds, TranslationStore's non-database kinds, MultiTargetRunnable, tints, ordering, errors, certificates. */
@RunWith(RobolectricTestRunner.class)
public class LibraryRestTest {
    /**
     * A real activity, taken through setup, serves as the context for every view built in these
     * tests.
     */
    final Activity ctx = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * A shared log. Index checks such as calls.get(2) depend on everything added earlier in the
     * same test.
     */
    final List<Object> calls = new ArrayList<>();

    /**
     * Robolectric's paused main looper runs queued messages only when told to; this runs
     * everything that is due now.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /**
     * Covers three accessibility actions: closing a drawer (kind 16), moving a pager forward (kind
     * 20) and swipe-dismissing a view (kind 0).
     */
    @Test
    public void accessibilityActionsCloseDrawersPageOnAndSwipeDismiss() {
        DrawerLayout layout = new DrawerLayout(ctx); View drawer = new View(ctx);
        layout.addView(drawer, new FrameLayout.LayoutParams(10, 10, Gravity.START));
        // With lockMode 2 the close is refused. Once lockMode is 0, the START-gravity child is
        // treated as a drawer and hidden.
        ViewCallbacks close = new ViewCallbacks(16, layout); layout.lockMode = 2; assertFalse(close.perform(drawer));
        layout.lockMode = 0; assertTrue(close.perform(drawer)); assertEquals(View.GONE, drawer.getVisibility());
        // A child without drawer gravity is not a drawer, so perform refuses it and it stays
        // visible.
        View content = new View(ctx); layout.addView(content); assertFalse(close.perform(content)); assertEquals(View.VISIBLE, content.getVisibility());

        ViewPager2 pager = new ViewPager2(ctx);
        ViewCallbacks next = new ViewCallbacks(20, new pager.PagerAccessibility(pager));
        // Both calls report success, yet the pager ends on item 1, so only one of them moved it.
        assertTrue(next.perform(pager)); pager.mUserInputEnabled = false; assertTrue(next.perform(pager));
        assertEquals(1, pager.getCurrentItem());

        SwipeDismissBehavior swipe = new SwipeDismissBehavior(); swipe.swipeDirection = 1; swipe.listener = calls::add;
        // The view is 300 wide and swipeDirection is 1. Dismissing slides it one full width left,
        // to -300, and passes it to the listener.
        View view = new View(ctx); view.layout(0, 0, 300, 10); assertTrue(new ViewCallbacks(0, swipe).perform(view));
        assertEquals(-300, view.getLeft()); assertEquals(List.of(view), calls);
    }

    /**
     * Checks that menu callbacks reach the presenter's callback, the toolbar's menu builder
     * callback and the window callback, in the order the log shows.
     */
    @Test
    public void menuCallbacksForwardToPresenterToolbarAndWindow() {
        MenuBuilder root = new MenuBuilder(ctx); SubMenuModel sub = new SubMenuModel(root, new MenuItemModel(7));
        ActionMenuPresenter presenter = new ActionMenuPresenter();
        presenter.mCallback = new PresenterCallback() {
            public void onCloseMenu(MenuModel m, boolean all) { calls.add(m); }
            public boolean onOpenSubMenu(MenuModel m) { return calls.add("open"); }
        };
        // Kind 5 on the presenter forwards a submenu close to the presenter's callback, which logs
        // the submenu.
        presenter.mMenu = root; ViewCallbacks vc = new ViewCallbacks(5, presenter); vc.onCloseMenu(sub, true);
        // Opening the root menu is refused without calling the callback. A submenu is forwarded,
        // and its item id 7 is recorded as mOpenSubMenuId.
        assertFalse(vc.onOpenSubMenu(root)); assertTrue(vc.onOpenSubMenu(sub)); assertEquals(7, presenter.mOpenSubMenuId);

        Toolbar toolbar = new Toolbar(ctx, null); toolbar.mMenuView = new ActionMenuView(ctx); toolbar.mMenuView.mPresenter = presenter;
        toolbar.mMenuBuilderCallback = new MenuCallback() {
            public boolean onMenuItemSelected(MenuModel m, MenuItem i) { return calls.add("item"); }
            public void onMenuModeChange(MenuModel m) { calls.add("mode"); }
        };
        // Kind 0 passes item selection to the toolbar's menu builder callback.
        assertTrue(new ViewCallbacks(0, toolbar).onMenuItemSelected(root, null));
        // Kind 3 on a toolbar returns false and does not call that callback, so only one "item"
        // entry appears.
        assertFalse(new ViewCallbacks(3, toolbar).onMenuItemSelected(root, null));
        new ViewCallbacks(0, toolbar).onMenuModeChange(root);
        // A dynamic proxy stands in for Window.Callback. It logs every method name and answers
        // true to any method that returns boolean.
        Window.Callback window = (Window.Callback) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{Window.Callback.class},
                (p, m, a) -> { calls.add(m.getName()); return m.getReturnType() == boolean.class ? true : null; });
        ViewCallbacks bar = new ViewCallbacks(3, new actionbar.ToolbarBackedActionBar(toolbar, window));
        // The first mode change on the action bar logs onPreparePanel and onMenuOpened. Once an
        // overflow popup is showing, the next change logs onPanelClosed.
        bar.onMenuModeChange(root); presenter.mOverflowPopup = new MenuPopupHelper(); presenter.mOverflowPopup.showPopup(0, 0, false, false);
        bar.onMenuModeChange(root);
        // The full log fixes the order of every forwarded call in this test.
        assertEquals(List.of(sub, "open", "item", "mode", "onPreparePanel", "onMenuOpened", "onPanelClosed"), calls);
    }

    /**
     * Covers window insets on two app bars, the extended button's height, and demand handling on a
     * buffered emitter.
     */
    @Test
    public void insetsFabSizeAndRequest() {
        // Both padding flags are on and a menu animation is running, so applying insets has
        // something to store and something to stop.
        BottomAppBar bottom = new BottomAppBar(ctx); bottom.paddingBottomSystemWindowInsets = bottom.paddingLeftSystemWindowInsets = true;
        bottom.menuAnimator = ValueAnimator.ofInt(0, 1); bottom.menuAnimator.start();
        InsetsSnapshot insets = new InsetsSnapshot(5, 0, 0, 9);
        // Kind 0 on the BottomAppBar returns the same insets object it was given.
        assertSame(insets, new ViewCallbacks(0, bottom).onApplyInsets(bottom, insets, null));
        // Left 5 and bottom 9 are stored from the snapshot, and the running menu animation is
        // stopped.
        assertEquals(9, bottom.bottomInset); assertEquals(5, bottom.leftInset); assertFalse(bottom.menuAnimator.isStarted());

        AppBarLayout appBar = new AppBarLayout(ctx); appBar.setFitsSystemWindows(true);
        // A fitsSystemWindows AppBarLayout keeps the exact insets object it was given.
        new ViewCallbacks(0, appBar).onApplyWindowInsets(appBar, insets); assertSame(insets, appBar.lastInsets);

        ExtendedFloatingActionButton fab = new ExtendedFloatingActionButton(ctx); fab.setPadding(10, 0, 20, 0);
        // The height works out as icon 24 plus paddings 10 and 20, giving 44.
        fab.iconSize = 24; assertEquals(44, new ViewCallbacks(0, fab).getLayoutParams().height);
        // Passing a null EditText to the one-argument constructor throws NullPointerException.
        assertThrows(NullPointerException.class, () -> new ViewCallbacks((EditText) null));

        BufferedEmitter emitter = new BufferedEmitter(calls::add); emitter.pending = "v";
        // request(0) emits nothing.
        ViewCallbacks request = new ViewCallbacks(0, emitter); request.request(0); assertTrue(calls.isEmpty());
        // request(3) delivers the pending "v" and leaves 2 outstanding.
        request.request(3); assertEquals(2, emitter.requested);
        // Adding Long.MAX_VALUE to 2 would overflow, so demand is capped at Long.MAX_VALUE, and
        // nothing further is emitted.
        request.request(Long.MAX_VALUE); assertEquals(List.of("v"), calls); assertEquals(Long.MAX_VALUE, emitter.requested);
        // A negative request is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> request.request(-1));
    }

    /**
     * Covers TranslationStore's messenger, key-listener and card-padding kinds.
     */
    @Test
    public void translationStoreMessengerEditorAndCard() throws Exception {
        // The recorder keeps a copy made with Message.obtain, because the looper recycles the
        // original after handling it.
        Handler recorder = new Handler(Looper.getMainLooper()) { public void handleMessage(Message m) { calls.add(Message.obtain(m)); } };
        Messenger reply = new Messenger(recorder);
        // A store built around a binder sends a message with what 7, arg1 1 and the reply
        // messenger as replyTo.
        new TranslationStore(reply.getBinder(), new Bundle()).sendMessage(7, new Bundle(), reply); idle();
        Message sent = (Message) calls.get(0); assertEquals(7, sent.what); assertEquals(1, sent.arg1);
        assertSame(reply, sent.replyTo);

        TranslationStore editor = new TranslationStore(new EditText(ctx));
        KeyListener digits = DigitsKeyListener.getInstance(), text = TextKeyListener.getInstance();
        // The digits listener comes back unchanged, while the text listener is wrapped in a new
        // one.
        assertSame(digits, editor.filterKeyListener(digits)); KeyListener filtered = editor.filterKeyListener(text);
        assertNotSame(text, filtered);
        // Setting the attribute to false turns the input handler off. Passing null attributes
        // turns it on again.
        editor.applyAttributes(Robolectric.buildAttributeSet().addAttribute(R.attr.emojiCompatEnabled, "false").build(), 0);
        assertFalse(((EditorDelegate) editor.secondary).inputHandler.enabled); editor.applyAttributes(null, 0);
        assertTrue(((EditorDelegate) editor.secondary).inputHandler.enabled);
        // Given a null InputConnection, createInputConnection returns null.
        assertNull(editor.createInputConnection(null, new EditorInfo()));

        CardView card = new CardView(ctx); card.mContentPadding.set(4, 4, 4, 4);
        // The four values become the shadow bounds. Bottom padding 7 is shadow bottom 3 plus
        // content padding 4.
        new TranslationStore(card).setCardPadding(8, 1, 2, 3); assertEquals(new Rect(8, 1, 2, 3), card.mShadowBounds);
        assertEquals(7, card.getPaddingBottom());
    }

    /**
     * Covers kind-9 dispatch across threads, posted typeface callbacks, and the apply kinds 6 and
     * 5.
     */
    @Test
    public void translationStoreDispatchCallbacksAndApply() throws Exception {
        DispatchState state = new DispatchState(new Handler(Looper.getMainLooper()));
        TranslationStore dispatcher = new TranslationStore(9, (app.work.Sink) calls::add, state);
        // A call on the main thread reaches the sink at once, as a long.
        dispatcher.dispatch(1);
        Thread other = new Thread(() -> dispatcher.dispatch(2));
        // While the state is active, a call from another thread is not delivered yet.
        other.start(); other.join(); assertEquals(List.of(1L), calls);
        // idle runs the posted 2.
        idle(); state.active = false;
        other = new Thread(() -> dispatcher.dispatch(3));
        // With active false, a background call goes straight through, giving 1, 2, 3 without
        // another idle.
        other.start(); other.join(); assertEquals(List.of(1L, 2L, 3L), calls);

        calls.clear();
        FontStyleAndRequestCallback client = new FontStyleAndRequestCallback(0, null) {
            public void onTypefaceRetrieved(Typeface tf) { calls.add(tf); }
            public void onTypefaceRequestFailed(int reason) { calls.add(reason); }
        };
        TranslationStore poster = new TranslationStore(9, client, new Handler(Looper.getMainLooper()));
        poster.postCallback(new ConnectionEvent(-3, null));
        // Callbacks are posted rather than called, so the log stays empty until the looper runs.
        poster.postCallback(new ConnectionEvent(0, Typeface.SERIF)); assertTrue(calls.isEmpty()); idle();
        // After idle, the failure reason -3 and then the typeface arrive in posting order.
        assertEquals(List.of(-3, Typeface.SERIF), calls);

        // Kind 6 answers TRUE when given a value equal to the one it holds.
        assertEquals(Boolean.TRUE, new TranslationStore(6, "a", null).apply("a"));
        // Kind 5 schedules the Invokable on the main scheduler.
        Object worker = new TranslationStore(5, MainSchedulerHolder.mainScheduler(), null).apply((Invokable) () -> calls.add("ran"));
        // After idle it has run, logging "ran" at index 2 after the two callback entries, and the
        // returned worker is disposed.
        idle(); assertTrue(((reactive.Worker) worker).isDisposed()); assertEquals("ran", calls.get(2));
    }

    /**
     * Lays out a 500-wide strip over 1000-wide content, with a tab spanning 300 to 400. The given
     * kind must put the tab's centre 350 at the strip's centre 250, which means scrollX 100.
     */
    void assertCentres(HorizontalScrollView strip, int kind) {
        View content = new View(ctx), tab = new View(ctx); content.setMinimumWidth(1000); strip.addView(content);
        strip.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), 0);
        strip.layout(0, 0, 500, 10); tab.layout(300, 0, 400, 10); new MultiTargetRunnable(kind, strip, tab).run();
        // Advances the clock one second so a smooth scroll can finish; computeScroll then applies
        // the final position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); strip.computeScroll();
        assertEquals(100, strip.getScrollX());
    }

    /**
     * Covers MultiTargetRunnable kinds 7, 5, 4, 2, 11, 1 and 0 against their different targets.
     */
    @Test
    public void sharedRunnableCases() {
        // Kind 7 runs the Runnable, whose exception escapes, yet the LoadCallback still logs
        // "done".
        assertThrows(IllegalStateException.class, () -> new MultiTargetRunnable(7, (translation.LoadCallback) () -> calls.add("done"),
                (Runnable) () -> { throw new IllegalStateException(); }).run());
        Application app = new Application() {
            public void unregisterActivityLifecycleCallbacks(ActivityLifecycleCallbacks cb) { calls.add(cb); }
        };
        // Kind 5 unregisters the lifecycle callbacks from the application, which logs them. Kind 4
        // records the activity as the recreating token.
        ActivityRecreator.LifecycleCheckCallbacks lifecycle = new ActivityRecreator.LifecycleCheckCallbacks(); new MultiTargetRunnable(5, lifecycle, app).run(); new MultiTargetRunnable(4, ctx, lifecycle).run();
        assertSame(ctx, lifecycle.currentlyRecreatingToken); assertEquals(List.of("done", lifecycle), calls);

        ScrollingTabContainerView tabs = new ScrollingTabContainerView(ctx);
        tabs.mTabSelector = () -> { };
        // Kind 2 centres a tab strip and clears its pending mTabSelector. Kind 11 centres an
        // IconPageIndicator the same way.
        assertCentres(tabs, 2); assertNull(tabs.mTabSelector); assertCentres(new IconPageIndicator(ctx), 11);

        ActionMenuPresenter presenter = new ActionMenuPresenter(); presenter.mMenu = new MenuBuilder(ctx); presenter.mMenu.mCallback = calls::add;
        // Kind 1 closes the presenter's menu through its callback, which logs the menu at index 2.
        presenter.mPostedOpenRunnable = "opener"; new MultiTargetRunnable(1, presenter, new MenuPopupHelper()).run(); assertSame(presenter.mMenu, calls.get(2));
        // Kind 1 also clears the posted opener and the overflow popup.
        assertNull(presenter.mPostedOpenRunnable); assertNull(presenter.mOverflowPopup);

        MediaBrowserImplBase browser = new MediaBrowserImplBase(new MediaBrowserCompat.ConnectionCallback() { public void onConnectionSuspended() { calls.add("suspended"); } });
        OwnerHolder connection = new OwnerHolder(browser); browser.mServiceConnection = connection; browser.mState = 3;
        browser.mServiceBinderWrapper = "binder"; browser.mCallbacksMessenger = new Messenger(new Handler(Looper.getMainLooper()));
        // Kind 0 on the connection holder moves a browser in state 3 to state 4.
        browser.mHandler.mCallbacksMessengerRef = new WeakReference<>(browser.mCallbacksMessenger); new MultiTargetRunnable(0, connection, null).run(); assertEquals(4, browser.mState);
        // The binder wrapper, the messenger and the handler's reference to it are all cleared.
        assertNull(browser.mServiceBinderWrapper); assertNull(browser.mCallbacksMessenger); assertNull(browser.mHandler.mCallbacksMessengerRef.get());
        // The connection callback is told the connection was suspended.
        assertEquals("suspended", calls.get(3));
    }

    /**
     * Checks that a copied tint state keeps the original's settings and that drawables built from
     * it wrap fresh copies of the wrapped drawable.
     */
    @Test
    public void tintedDrawableStateCopiesAndMakesTintedDrawables() {
        TintedDrawableState state = new TintedDrawableState(null);
        state.wrappedState = new ColorDrawable(Color.RED).getConstantState(); state.changingFlags = 1;
        TintedDrawableState copy = new TintedDrawableState(state);
        // The copy's changing configurations combine its own flag 1 with those of the wrapped
        // state.
        assertEquals(1 | state.wrappedState.getChangingConfigurations(), copy.getChangingConfigurations());
        TintedDrawableApi21 drawable = (TintedDrawableApi21) copy.newDrawable();
        // newDrawable returns a wrapper around a fresh ColorDrawable, with the copy as its
        // constant state.
        assertSame(copy, drawable.getConstantState()); assertTrue(drawable.wrapped instanceof ColorDrawable);
        copy.wrappedState = ctx.getDrawable(R.drawable.ic_play).getConstantState(); // a tint that changes with the pressed state
        copy.tintList = new android.content.res.ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}}, new int[]{Color.RED, Color.BLUE});
        // A state-dependent tint on the wrapper must leave ic_play, loaded again from resources,
        // not stateful.
        copy.newDrawable(ctx.getResources()); assertFalse(ctx.getDrawable(R.drawable.ic_play).isStateful());
    }

    /**
     * Covers natural ordering, suppressed exceptions and issuer lookup over fixed certificates.
     */
    @Test
    public void orderingSuppressionAndIssuerLookup() throws Exception {
        List<Object> items = new ArrayList<>(List.of(3, 1, 2)); items.sort(NaturalOrder.INSTANCE);
        // NaturalOrder sorts ascending, and its reversed comparator sorts descending.
        assertEquals(List.of(1, 2, 3), items); items.sort(NaturalOrder.INSTANCE.reversed());
        assertEquals(List.of(3, 2, 1), items);
        // Reversing the reverse order gives back the same NaturalOrder instance.
        assertSame(NaturalOrder.INSTANCE, ReverseNaturalOrder.INSTANCE.reversed());
        // Comparing against null throws NullPointerException instead of placing null first or
        // last.
        assertThrows(NullPointerException.class, () -> ReverseNaturalOrder.INSTANCE.compare(1, null));

        Throwable cause = new Exception(), extra = new Exception();
        new ThrowableSuppressor().addSuppressed(cause, extra);
        // The extra exception becomes cause's only suppressed exception.
        assertArrayEquals(new Throwable[]{extra}, cause.getSuppressed());
        // A null target throws NullPointerException.
        assertThrows(NullPointerException.class, () -> new ThrowableSuppressor().addSuppressed(null, extra));

        X509Certificate ca = cert("MIIBFjCBvQIUV3D2FrQD6KojClQU3xkPkVIwKhswCgYIKoZIzj0EAwIwDTELMAkGA1UEAwwCY2EwIBcNMjYxMjE2MDUxNDMwWhgPMjA1MTA4MDcwNTE0MzBaMA0xCzAJBgNVBAMMAmNhMFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAExb78EuuubQm8LnhlygsMOMETSKTYSTp7RnJDRYXEfdCvYwLPrRXtWIZjO7NNsvriqrIxubRRHPa5p48AoinIHjAKBggqhkjOPQQDAgNIADBFAiBoAHOStNrCy+FV57glvCMMG2PzGLTdF3pe8Ltss24QZwIhALkI0zxoruTO+IEQ9sR/Zw/iB2kPG04eiZhZHFdfj7vf"), sameName = cert("MIIBFjCBvQIUdkt5w0eAJggpyapA8/sdCG/AlTEwCgYIKoZIzj0EAwIwDTELMAkGA1UEAwwCY2EwIBcNMjYxMjE2MDUxNDMwWhgPMjA1MTA4MDcwNTE0MzBaMA0xCzAJBgNVBAMMAmNhMFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEMfPpb0uNRM14tGuo7GZaOuQeJ7L6oFif8PUi8rPJTifkhWtn7a4bYbnop9xO7BsW0s3LKWyYGB3GZJxjTjw2OzAKBggqhkjOPQQDAgNIADBFAiAJqiJVDDpxsKZCo1NZymkM0EshSrd2l98gFYwdA2sW/gIhAL6SK3QkqVNy4qPcNh91NDwnMfZ0wEPswQSRDwIXtw7i"), leaf = cert("MIIBBDCBrAIBATAKBggqhkjOPQQDAjANMQswCQYDVQQDDAJjYTAgFw0yNjEyMTYwNTE0MzBaGA8yMDUxMDgwNzA1MTQzMFowDzENMAsGA1UEAwwEbGVhZjBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABLcf5q6tsEskCaanZf+f3/9VWGYIoc8x/w8qotAm1EiviEk9NoQvp3wqvqzJ9hsBtVKCTTnyQiUn1SMvfuJ79E0wCgYIKoZIzj0EAwIDRwAwRAIgQykOi/LuIpUNOypHYoeS9QVFV4pkPG4A4xvjNkeVK3cCIF4nbEjDK/9o33lgCgvHAb/faNW5tG8Rxc5N7UOB3ANF");
        // Even with sameName listed first, the lookup returns ca as leaf's issuer.
        assertSame(ca, new CertChainVerifier(sameName, ca).findIssuer(leaf));
        // Holding only sameName, no issuer is found for leaf.
        assertNull(new CertChainVerifier(sameName).findIssuer(leaf));
        // Holding only leaf, it is not returned as its own issuer.
        assertNull(new CertChainVerifier(leaf).findIssuer(leaf));
        // Verifiers compare equal whether or not ca is repeated, so a duplicate does not change
        // equality.
        assertEquals(new CertChainVerifier(ca, sameName), new CertChainVerifier(ca, sameName, ca));
    }

    static X509Certificate cert(String base64) throws Exception {
        // Turns base64 DER text into an X.509 certificate through the standard certificate
        // factory.
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(base64)));
    }
}
