/*
 * Robolectric tests for the dialog helpers. They cover list dialogs built through DialogBuilder,
 * AlertController's static view utilities and button wiring, the key listener and root layout, the
 * spinner dropdown click forwarder, CreatorRegistrar's receiver and operation-signal forms, and
 * LocaleConfigHelper. Every test uses the set-up activity and the calls list, where callbacks
 * record their arguments, so each assertion compares the whole recorded sequence in order.
 */
package app.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.res.Configuration;
import android.os.*;
import android.view.*;
import android.widget.*;
import androidx.appcompat.widget.AppCompatSpinner.DropdownPopup;
import androidx.fragment.app.SpecialEffectsController.Operation;
import java.util.*;
import net.jalrodex.quran.qaloun.R;
import androidx.core.os.CancellationSignal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Dialog internals, CreatorRegistrar and LocaleConfigHelper. */
@RunWith(RobolectricTestRunner.class)
public class DialogLibraryTest {
    /**
     * JUnit builds a new test instance for each test method, so every test gets its own set-up
     * activity and an empty calls list.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Shared log of callback arguments. Tests assert its exact contents and order, so an extra or
     * repeated callback fails the test.
     */
    final List<Object> calls = new ArrayList<>();

    /**
     * Builds a two-item list dialog, shows it and clicks position 1, which the listener logs.
     * keepOpen sets isSingleChoice, which the test below shows keeps the dialog showing and puts
     * the list in single-choice mode.
     */
    ThemedDialog listDialog(boolean keepOpen) {
        DialogBuilder b = new DialogBuilder(activity); DialogParams p = (DialogParams) b.payload;
        p.adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b"});
        p.onClickListener = (d, which) -> calls.add(which);
        p.isSingleChoice = keepOpen; ThemedDialog d = b.createDialog(); d.show();
        // Passing a null view still runs the list's item-click listener, with position 1 and id 1.
        d.alert.listView.performItemClick(null, 1, 1); return d;
    }

    @Test
    public void listDialogClickReportsThePositionAndClosesUnlessKeptOpen() {
        // Both dialogs click position 1, so the log ends as [1, 1]: the click is reported whether
        // or not the dialog then closes.
        assertFalse(listDialog(false).isShowing()); ThemedDialog kept = listDialog(true);
        assertTrue(kept.isShowing());
        assertEquals(AbsListView.CHOICE_MODE_SINGLE, kept.alert.listView.getChoiceMode());
        assertEquals(List.of(1, 1), calls);
    }

    @Test
    public void alertControllerStaticsAndSetButton() {
        LinearLayout group = new LinearLayout(activity); FrameLayout inner = new FrameLayout(activity);
        inner.addView(new EditText(activity)); group.addView(new TextView(activity)); group.addView(inner);
        // canTextInput finds the EditText nested two levels down inside group, but a lone TextView
        // or an empty layout gives false.
        assertTrue(AlertController.canTextInput(group)); assertFalse(AlertController.canTextInput(new TextView(activity)));
        assertFalse(AlertController.canTextInput(new LinearLayout(activity)));

        Button button = new Button(activity); group.addView(button, new LinearLayout.LayoutParams(10, 10));
        // centerButton is expected to give the button a layout weight of 0.5 in its LinearLayout
        // parent.
        AlertController.centerButton(button);
        assertEquals(0.5f, ((LinearLayout.LayoutParams) button.getLayoutParams()).weight, 0f); View up = new View(activity);
        // Passing null for the second indicator must not throw, and the first indicator ends
        // INVISIBLE for a fresh, unattached content view.
        AlertController.updateScrollIndicators(new View(activity), up, null);
        assertEquals(View.INVISIBLE, up.getVisibility());

        // When the first argument is already set, inflateIfStub returns it unchanged and detaches
        // the second view from its parent.
        assertSame(inner, AlertController.inflateIfStub(inner, button)); assertNull(button.getParent());
        FrameLayout host = new FrameLayout(activity); ViewStub stub = new ViewStub(activity, android.R.layout.simple_list_item_2);
        // With null, the ViewStub is inflated in place, so the returned group is the view that
        // replaced the stub as host's only child.
        host.addView(stub); ViewGroup inflated = AlertController.inflateIfStub(null, stub);
        assertSame(host.getChildAt(0), inflated);

        AlertController c = new ThemedDialog(activity, 0).alert; c.buttonNegativeIcon = activity.getDrawable(R.drawable.ic_play);
        // -2 selects the negative button. With a null listener no message is kept, and the icon
        // set just before is cleared.
        c.setButton(-2, "no", null); assertNull(c.buttonNegativeMessage); assertNull(c.buttonNegativeIcon);
        c.setButton(-1, "yes", (d, w) -> { });
        // With a listener, the positive message carries the button id -1 in its what field. An id
        // outside the handled set throws.
        assertEquals(-1, c.buttonPositiveMessage.what);
        assertThrows(IllegalArgumentException.class, () -> c.setButton(7, "x", null));
    }

    @Test
    public void keyListenerAndRootLayoutHandOnKeysAndOutsideTouches() {
        // The listener consumes a back key press for a showing dialog.
        ThemedDialog d = new ThemedDialog(activity, 0); d.show(); DialogKeyListener keys = new DialogKeyListener(d);
        assertTrue(keys.dispatchKey(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        DialogRootLayout root = new DialogRootLayout(d.getDelegate(), new theme.ThemedContext(activity, 0));
        // Laid out at 100 by 100 so the touch checks below have fixed bounds.
        root.layout(0, 0, 100, 100);
        // Both points lie outside the 100 by 100 bounds, yet only the one at x -6 is intercepted.
        // The point at x 50, y 105 is not.
        assertTrue(root.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, -6, 0, 0)));
        assertFalse(root.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 105, 0)));
        // The root layout does not consume an ordinary letter key.
        assertFalse(root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        root.setBackgroundResource(R.drawable.ic_play); assertNotNull(root.getBackground());
    }

    @Test
    public void spinnerPopupClickSelectsForwardsAndDismisses() {
        ListView list = new ListView(activity);
        // dismiss is overridden to log, so the test sees when the forwarder closes the popup.
        DropdownPopup popup = new DropdownPopup() { public void dismiss() { calls.add("dismiss"); } };
        popup.mAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b"});
        list.setAdapter(popup.mAdapter);
        list.setOnItemClickListener((p, v, pos, id) -> calls.add(pos * 10 + id));
        // The forwarder gets position 1 with id 0, yet the list listener logs 1*10+1 = 11. The id
        // it passes on is the adapter's id for position 1, not the argument, and dismiss follows.
        popup.mSpinner = list; new DispatchingItemClickListener(1, popup, null).onItemClick(list, null, 1, 0);
        assertEquals(List.of(11L, "dismiss"), calls);
    }

    /**
     * Covers CreatorRegistrar's three constructors: the broadcast form with a ContextHolder, the
     * bare form used for loadCreator, and the Operation-with-signal form. onMessage logs the
     * action so delivery is visible.
     */
    class Registrar extends CreatorRegistrar {
        final String action;

        Registrar(String action) { super(new ContextHolder(RuntimeEnvironment.getApplication())); this.action = action; }
        Registrar() { action = null; }
        Registrar(Operation op, CancellationSignal key) { super(op, key); action = null; }
        public creator.ICreator createCreator(IBinder b) { return null; }
        /**
         * A null action gives a filter with no actions. For such a registrar, registerReceiver
         * leaves receiver null, as checked below.
         */
        public IntentFilter createFilter() { return action == null ? new IntentFilter() : new IntentFilter(action); }
        public int getVersion() { return 0; }
        public void onMessage() { calls.add(action); }
    }

    @Test
    public void creatorRegistrarForms() {
        Application app = RuntimeEnvironment.getApplication();
        Registrar r = new Registrar(Intent.ACTION_TIMEZONE_CHANGED), none = new Registrar((String) null);
        // Registering twice and sending one broadcast produces a single log entry, so the second
        // register does not add another receiver.
        r.registerReceiver(); r.registerReceiver(); app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        // Broadcast delivery runs on the main looper, so it is idled before checking the log.
        shadowOf(Looper.getMainLooper()).idle(); assertEquals(List.of(Intent.ACTION_TIMEZONE_CHANGED), calls);
        // Unregistering twice must not throw.
        r.unregisterReceiver(); r.unregisterReceiver(); none.registerReceiver();
        assertNull(none.receiver);
        // On the bare form, whose createCreator returns null, loadCreator throws CreatorException.
        assertThrows(remote.CreatorException.class, () -> new Registrar().loadCreator(app));

        View view = new View(activity); Operation op = new Operation(view, 2);
        CancellationSignal k1 = new CancellationSignal(), k2 = new CancellationSignal(); op.mSpecialEffectsSignals.addAll(List.of(k1, k2));
        // Removing the observer for k1 twice leaves completed at 0 while k2 is still in the signal
        // set. Removing k2 then completes the operation exactly once.
        new Registrar(op, k1).removeObserver(); new Registrar(op, k1).removeObserver(); assertEquals(0, op.completed);
        new Registrar(op, k2).removeObserver(); assertEquals(1, op.completed);
        // Under operation kind 2, isCompatible is true while the view is visible and false once it
        // is GONE. Kind 4 stays true even for the GONE view.
        assertTrue(new Registrar(op, k1).isCompatible()); view.setVisibility(View.GONE);
        assertFalse(new Registrar(op, k1).isCompatible());
        assertTrue(new Registrar(new Operation(view, 4), k1).isCompatible());
    }

    @Test
    public void localeHelpersCopyOnlyDifferingLists() {
        Configuration from = new Configuration(), to = new Configuration(), result = new Configuration();
        from.setLocales(LocaleList.forLanguageTags("en-US")); to.setLocales(LocaleList.forLanguageTags("fr-FR"));
        // Passing the same configuration as source and target leaves result's de-DE untouched,
        // because the lists do not differ.
        result.setLocales(LocaleList.forLanguageTags("de-DE")); LocaleConfigHelper.syncLocales(to, to, result);
        assertEquals("de-DE", result.getLocales().toLanguageTags()); LocaleConfigHelper.syncLocales(from, to, result);
        // With differing lists, result takes to's fr-FR list, and its locale field follows as
        // Locale.FRANCE.
        assertEquals(Locale.FRANCE, result.locale);
        // getLocaleList and setLocales carry a list from one configuration to another unchanged.
        LocaleConfigHelper.setLocales(from, LocaleConfigHelper.getLocaleList(to));
        assertEquals("fr-FR", from.getLocales().toLanguageTags());
    }
}
