/*
 * The launcher screen is built in onCreate. It joins the message pager and tab bar both ways,
 * restores the four message-language flags from preferences into their checkboxes, registers a
 * connectivity receiver, and shows the translation prompt when the settings ask for it and no
 * translation is stored. Each onStart asks MessageService to run the message work again. prefs and
 * prefsEditor are shared with the listeners that receive this activity. saveDate only stages a
 * value in that editor, and nothing is written until something commits or applies it.
 */
package net.jalrodex.quran.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.cache.TranslationStore;
import app.dialog.DialogBuilder;
import app.dialog.QuranIntentReceiver;
import app.handlers.DialogClickListener;
import app.handlers.InfoPagerAdapter;
import app.handlers.MessageCheckListener;
import app.imagecache.AppComponents;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayout.Tab;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.jalrodex.quran.qaloun.R;

import tabs.TabPageChangeListener;
import tabs.TabSelectedListener;

/** The launcher: the ar, tf and sr message pages, the message-language checkboxes and the buttons that open the other screens. */
public class QuranActivity extends AppCompatActivity {
    /**
     * Parallel to ALTERNATE_TAB_TITLES, both in ar, tf, sr order.
     */
    public static final int[] TAB_TITLES = {R.string.tab_ar, R.string.tab_tf, R.string.tab_sr};
    public static final int[] ALTERNATE_TAB_TITLES = {R.string.alt_tab_ar, R.string.alt_tab_tf, R.string.alt_tab_sr};
    /**
     * True for every app language other than "ar".
     */
    public boolean useAlternateTitles;
    /**
     * Copied from preferences at creation; MessageCheckListener indexes 0 to 3 follow this order.
     */
    public boolean wantsArabicMessages, wantsFrenchMessages, wantsEnglishMessages, wantsSpanishMessages;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public AppComponents appSettings;
    public QuranIntentReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quran);
        prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        appSettings = AppComponents.get(this);
        // Without a stored choice the language comes from the app's resource string.
        String lang = prefs.getString("lang", getString(R.string.lang_app));
        useAlternateTitles = !lang.equals("ar");

        InfoPagerAdapter adapter = new InfoPagerAdapter(this, getSupportFragmentManager(), 1);
        ViewPager viewPager = findViewById(R.id.container);
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        viewPager.addOnPageChangeListener(new TabPageChangeListener(tabLayout));
        // With the listener above, a swipe moves the tab and a tab tap moves the pager.
        tabLayout.addOnTabSelectedListener(new TabSelectedListener(viewPager, 0));
        // Tabs are added by hand, one per adapter page, with the adapter's titles.
        for (int i = 0; i < adapter.getCount(); i++) {
            Tab tab = tabLayout.newTab();
            tab.setText(adapter.getPageTitle(i));
            tabLayout.addTab(tab);
        }

        // Same defaults as MessageService: Arabic on, another language on when it is the app language.
        wantsArabicMessages = check(R.id.message_ar, "MessageAr", true, 0);
        wantsFrenchMessages = check(R.id.message_fr, "MessageFr", lang.equals("fr"), 1);
        wantsEnglishMessages = check(R.id.message_en, "MessageEn", lang.equals("en"), 2);
        wantsSpanishMessages = check(R.id.message_es, "MessageEs", lang.equals("es"), 3);

        receiver = new QuranIntentReceiver(3, this);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // && means the stored translations are loaded only when the settings flag is on.
        if (appSettings.shouldShowTranslationDialog() && new TranslationStore(this).loadTranslations().isEmpty()) {
            DialogBuilder builder = new DialogBuilder(this);
            builder.setMessage(R.string.translation_prompt);
            builder.setPositiveButton(R.string.translation_prompt_yes, new DialogClickListener(this, 0));
            builder.setNegativeButton(R.string.translation_prompt_no, new DialogClickListener(this, 1));
            builder.createDialog().show();
        }
    }

    private boolean check(int id, String key, boolean byDefault, int index) {
        // Example: with lang "fr" and no stored value, MessageFr is on and MessageEn off.
        boolean on = prefs.getBoolean(key, byDefault);
        CheckBox box = findViewById(id);
        // Set before the listener is attached, so restoring the state fires no change.
        box.setChecked(on);
        box.setOnCheckedChangeListener(new MessageCheckListener(this, index));
        return on;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, not only on first launch.
        MessageService.startMessageWork(this, new Intent(this, MessageReceiver.class));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    public void open(View v) {
        int id = v.getId();
        // Any id other than messages, reader or audio opens the translation manager.
        startActivity(id == R.id.open_messages ? new Intent(this, InfoTab.class)
                : id == R.id.open_reader ? new Intent(this, PagerActivity.class).putExtra("page", 1)
                : new Intent(this, id == R.id.open_audio ? AudioManagerActivity.class : TranslationManagerActivity.class));
    }

    public void saveDate(String key) {
        // Day/month/year with US digits, staged in the shared editor and not committed here.
        prefsEditor.putString(key, new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date()));
    }

    // There is no push service here, so subscribing to a topic only records it in the log.
    public void subscribeToTopic(String topic) {
        Log.i("QuranActivity", "subscribed to " + topic);
    }
}
