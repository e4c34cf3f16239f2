/*
 * Robolectric tests for the launcher screen: its three tabs, the message service started on
 * create, and the buttons that open the other screens. They also cover the message-language
 * checkboxes stored in MyPrefs, the topic subscription that follows a connectivity broadcast, and
 * the first-run translation prompt. The static translation helper is reset before each test, and
 * each test builds a fresh activity.
 */
package net.jalrodex.quran.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.dialog.ThemedDialog;
import app.imagecache.AppComponents;
import net.jalrodex.quran.qaloun.R;
import app.cache.TranslationStore;

@RunWith(RobolectricTestRunner.class)
public class QuranActivityTest {
    @org.junit.Before
    public void freshTranslationStore() {
        TranslationStore.helper = null; // static: each test's application has its own database
    }


    /**
     * Only works after a click has started an activity; otherwise the next started intent is null
     * and this throws.
     */
    static String started(QuranActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launcherShowsItsThreePagesStartsTheFetchAndOpensTheScreens() {
        QuranActivity activity = Robolectric.buildActivity(QuranActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        // Tab labels come from resources; index 1 is checked against the Arabic label.
        assertEquals("تفسير", ((TextView) tabs.getChildAt(1)).getText().toString());
        // Creating the launcher already starts MessageService, before any button is pressed.
        assertEquals(MessageService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());

        activity.findViewById(R.id.open_messages).performClick();
        assertEquals(InfoTab.class.getName(), started(activity));
        activity.findViewById(R.id.open_reader).performClick();
        Intent reader = shadowOf(activity).getNextStartedActivity();
        // Class name and page extra are joined into one string, so a wrong page 0 default or a
        // wrong class fails the same assertion.
        assertEquals(PagerActivity.class.getName() + 1, reader.getComponent().getClassName() + reader.getIntExtra("page", 0));
        activity.findViewById(R.id.open_audio).performClick();
        assertEquals(AudioManagerActivity.class.getName(), started(activity));
        activity.findViewById(R.id.open_translations).performClick();
        assertEquals(TranslationManagerActivity.class.getName(), started(activity));
    }

    @Test
    public void checkboxesSetTheFlagsAndConnectivitySubscribesTheWantedTopics() {
        QuranActivity activity = Robolectric.buildActivity(QuranActivity.class).setup().get();
        SharedPreferences prefs = activity.getSharedPreferences("MyPrefs", 0);
        // MessageFr starts unchecked and MessageAr starts checked, so one click each flips them to
        // true and false.
        activity.findViewById(R.id.message_fr).performClick();
        activity.findViewById(R.id.message_ar).performClick();
        assertTrue(prefs.getBoolean("MessageFr", false));
        assertFalse(prefs.getBoolean("MessageAr", true));
        // Checking French also stores today's date in dd/MM/yyyy form; the US locale keeps the
        // digits comparable.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date()), prefs.getString("message_fr_date", null));

        activity.findViewById(R.id.message_es).performClick();
        // The connectivity broadcast makes the launcher subscribe to the enabled topics, which it
        // logs; the log line ending in message_es shows Spanish was included.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("MessageEs", false));
        assertFalse(prefs.getBoolean("MessageAr", true));
        assertTrue(ShadowLog.getLogsForTag("QuranActivity").stream().anyMatch(l -> l.msg.endsWith("message_es")));
    }

    @Test
    public void translationPromptOpensTheManagerOrTurnsItselfOff() {
        QuranActivity activity = Robolectric.buildActivity(QuranActivity.class).setup().get();
        // The translation prompt is shown as soon as the launcher is set up.
        ThemedDialog dialog = (ThemedDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.alert.buttonPositive.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(TranslationManagerActivity.class.getName(), started(activity));

        activity = Robolectric.buildActivity(QuranActivity.class).setup().get();
        ((ThemedDialog) ShadowDialog.getLatestDialog()).alert.buttonNegative.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppComponents.get(activity).shouldShowTranslationDialog());
        // The reset clears the previous dialog, so a null result below means the third launch
        // showed no prompt at all.
        ShadowDialog.reset();
        Robolectric.buildActivity(QuranActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
