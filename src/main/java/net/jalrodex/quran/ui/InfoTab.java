package net.jalrodex.quran.ui;

import android.Manifest;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.handlers.InfoPagerAdapter;

import appbar.AppBar;

import broadcast.LocalBroadcaster;

import permissions.PermissionHelper;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.b_2;

import search.SearchQueryListener;

import java.util.ArrayList;

import net.jalrodex.quran.qaloun.R;

import tabs.TabPageChangeListener;
import tabs.TabSelectedListener;

public class InfoTab extends AppCompatActivity{

    public String currentLang;
    public String lang;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public b_2 arabicTab;
    public b_2 frenchTab;
    public b_2 englishTab;
    public b_2 spanishTab;
    public b_2 tafsirTab;
    public b_2 searchTab;

    public SharedPreferences preferences;
    public final String prefsName = "MyPrefs";

    public Boolean langFr;
    public Boolean langEn;
    public Boolean langEs;
    public Boolean langTr;
    public Boolean langAr;
    public Boolean messageEs;
    public Boolean messageFr;
    public Boolean messageEn;

    public int tabCount=0;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, QuranActivity.class);
        // REORDER_TO_FRONT brings an existing QuranActivity in the task forward instead of
        // stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_tab);
        Toolbar toolbar = findViewById(R.id.toolbar);
        w(toolbar);

        AppBar actionBar = u();

        actionBar.setDisplayHomeAsUpEnabled(true);

        preferences = getSharedPreferences(prefsName, MODE_PRIVATE);
        currentLang = getString(R.string.lang_app);
        // language stored in the preferences, the app language by default
        lang = preferences.getString("lang", currentLang);
        langFr = lang.equals("fr");
        langAr = lang.equals("ar");
        langEn = lang.equals("en");
        langEs = lang.equals("es");
        langTr = lang.equals("tr");
        preferences.getBoolean("MessageAr", langAr);
        // A language tab is shown if the stored "lang" is that language or its Message flag is
        // set. The flag defaults to whether "lang" is that language.
        messageFr = preferences.getBoolean("MessageFr", langFr);
        messageEn = preferences.getBoolean("MessageEn", langEn);
        messageEs = preferences.getBoolean("MessageEs", langEs);
        preferences.getBoolean("MessageTr", langTr);

        // Create an adapter that knows which fragment should be shown on each page
        InfoPagerAdapter adapter = new InfoPagerAdapter(this, r(), 0);
        // set adapter to ViewPager
        viewPager = (ViewPager) findViewById(R.id.container);
        viewPager.setAdapter(adapter);
        // Give ViewPager as parameter ------------------------------------------------------------
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager.b(new TabPageChangeListener(tabLayout));
        // Giving TabLayout as parameter
        tabLayout.a(new TabSelectedListener(viewPager, 0));

        // The Arabic, tafsir and search tabs are always added first and in this order, so the
        // Arabic tab is always at index 0. The code string assigned to each tab is what later
        // becomes currentLang.
        arabicTab = tabLayout.k();
        arabicTab.a("عربي");
        arabicTab.a = "ar";
        tabLayout.b(arabicTab);

        tafsirTab = tabLayout.k();
        tafsirTab.a("تفسير");
        tafsirTab.a = "tf";
        tabLayout.b(tafsirTab);

        searchTab = tabLayout.k();
        searchTab.a("بحث");
        searchTab.a = "sr";
        tabLayout.b(searchTab);

        if(langFr || messageFr) {
            frenchTab = tabLayout.k();
            frenchTab.a("FR");
            frenchTab.a = "fr";
            tabLayout.b(frenchTab);
        }

        if(langEn || messageEn) {
            englishTab = tabLayout.k();
            englishTab.a("EN");
            englishTab.a = "en";
            tabLayout.b(englishTab);
        }

        if (langEs || messageEs) {
            spanishTab = tabLayout.k();
            spanishTab.a("ES");
            spanishTab.a = "es";
            tabLayout.b(spanishTab);
        } else {
            // remove the Spanish tab if it was added
            b_2 tab = spanishTab;
            if (tab != null) {
                TabLayout layout = tabLayout;
                // A tab from a different TabLayout is rejected rather than removing whatever sits
                // at its position.
                if (tab.g != layout) {
                    throw new IllegalArgumentException("Tab does not belong to this TabLayout.");
                }
                int position = tab.e;
                b_2 selectedTab = layout.i;
                int selectedPosition = selectedTab != null ? selectedTab.e : 0;
                layout.m(position);
                ArrayList tabs = layout.h;
                b_2 removedTab = (b_2) tabs.remove(position);
                if (removedTab != null) {
                    removedTab.g = null;
                    removedTab.h = null;
                    removedTab.a = null;
                    removedTab.b = null;
                    removedTab.i = -1;
                    removedTab.c = null;
                    removedTab.d = null;
                    removedTab.e = -1;
                    removedTab.f = null;
                    TabLayout.f0.c(removedTab);
                }
                int size = tabs.size();
                int newIndicatorPosition = -1;
                // Every tab after the removed one moves down by one. For example, with tabs at
                // 0..4 and position 3 removed, the tab at 4 becomes 3. The stored index is
                // remapped to the tab that held it, or -1 if that was the removed tab.
                for (int i = position; i < size; i++) {
                    if (((b_2) tabs.get(i)).e == layout.g) {
                        newIndicatorPosition = i;
                    }
                    ((b_2) tabs.get(i)).e = i;
                }
                layout.g = newIndicatorPosition;
                // If the removed tab was selected, the tab before it is selected, or the first tab
                // if it was at 0. Nothing is selected when no tabs remain.
                if (selectedPosition == position) {
                    layout.n(tabs.isEmpty() ? null : (b_2) tabs.get(Math.max(0, position - 1)), true);
                }
            }
        }

        tabCount = tabLayout.getTabCount();
        viewPager.setAdapter(adapter);
        b_2 tabOne = tabLayout.j(0);
        // currentLang is taken from the code of the tab at index 0, which replaces the preference
        // language. Unless an action below overrides it, it stays "ar".
        String lang = String.valueOf(tabOne.a);
        currentLang = lang;

        Intent intent = getIntent();
        String action = intent.getAction();
        // Figure out what to do based on the intent type
        if (action != null) {
            // Each action selects its tab and sets currentLang to the code that broadcastQuery
            // maps back to the same action. The action strings here and in broadcastQuery must
            // stay paired. An unknown action leaves the values set above. The French, English and
            // Spanish tabs are null when they were not added.
            switch (action) {
                case "net.jalrodex.quran.MESSAGE_RECEIVED":
                    currentLang = "ar";
                    tabLayout.n(arabicTab, true);
                    break;
                case "net.jalrodex.quran.MESSAGE_RECEIVED_FR":
                    currentLang = "fr";
                    tabLayout.n(frenchTab, true);
                    break;
                case "net.jalrodex.quran.MESSAGE_RECEIVED_ES":
                    currentLang = "es";
                    tabLayout.n(spanishTab, true);
                    break;
                case "net.jalrodex.quran.MESSAGE_RECEIVED_EN":
                    currentLang = "en";
                    tabLayout.n(englishTab, true);
                    break;
                case "net.jalrodex.qiblasalat.MESSAGE_RECEIVED_TF":
                    currentLang = "tf";
                    tabLayout.n(tafsirTab, true);
                    break;
                case "net.jalrodex.qiblasalat.MESSAGE_RECEIVED_SR":
                    currentLang = "sr";
                    tabLayout.n(searchTab, true);
                    break;
                case "net.jalrodex.qiblasalat.MESSAGE_RECEIVED_TN":
                    currentLang = "tn";
                    tabLayout.n(null, true);
                    break;
            }
        }

        // Handle tab selection
        tabLayout.a(new TabSelectedListener(this, 1));

        // ask for the POST_NOTIFICATIONS permission
        if (PermissionHelper.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // The request and the toast happen on every create while the permission is not
            // granted.
            PermissionHelper.requestPermissions(this,
                    new String[]{Manifest.permission.POST_NOTIFICATIONS},
                    111);
            Toast.makeText(this, "Please grant Notification permission from App Settings", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                // Unlike back, this adds no reorder flag and does not finish this activity.
                Intent intent = new Intent(this, QuranActivity.class);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_info_tab, menu);

        final MenuItem searchItem = menu.findItem(R.id.searchInfo);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        SearchView searchView = (SearchView) searchItem.getActionView();

        if (searchManager != null && searchView != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        }

        // Returning false keeps the menu from being shown.
        if (searchView == null) {
            return false;
        }
        searchView.setOnQueryTextListener(new SearchQueryListener(8, this));

        return true;
    }

    public final void broadcastQuery(String query, boolean stopCurrentAndPlay) {
        final Intent broadcastIntent = new Intent();
        broadcastIntent.putExtra("query", query);

        Intent serviceIntent = new Intent(this, MessageReceiver.class);
        serviceIntent.putExtra("query", query);

        // currentLang is set in onCreate, so the switch never sees null. If no case matches, both
        // intents keep no action.
        switch (currentLang) {
            case "tf":
                broadcastIntent.setAction("net.jalrodex.qiblasalat.MESSAGE_RECEIVED_TF");
                serviceIntent.setAction("net.jalrodex.qiblasalat.MESSAGE_RECEIVED_TF");
                break;
            case "sr":
                broadcastIntent.setAction("net.jalrodex.qiblasalat.MESSAGE_RECEIVED_SR");
                serviceIntent.setAction("net.jalrodex.qiblasalat.MESSAGE_RECEIVED_SR");
                break;
            case "tn":
                broadcastIntent.setAction("net.jalrodex.qiblasalat.MESSAGE_RECEIVED_TN");
                serviceIntent.setAction("net.jalrodex.qiblasalat.MESSAGE_RECEIVED_TN");
                break;
            case "ar":
                broadcastIntent.setAction("net.jalrodex.quran.MESSAGE_RECEIVED");
                serviceIntent.setAction("net.jalrodex.quran.MESSAGE_RECEIVED");
                break;
            case "es":
                broadcastIntent.setAction("net.jalrodex.quran.MESSAGE_RECEIVED_ES");
                serviceIntent.setAction("net.jalrodex.quran.MESSAGE_RECEIVED_ES");
                break;
            case "en":
                broadcastIntent.setAction("net.jalrodex.quran.MESSAGE_RECEIVED_EN");
                serviceIntent.setAction("net.jalrodex.quran.MESSAGE_RECEIVED_EN");
                break;
            case "fr":
                broadcastIntent.setAction("net.jalrodex.quran.MESSAGE_RECEIVED_FR");
                serviceIntent.setAction("net.jalrodex.quran.MESSAGE_RECEIVED_FR");
                break;
        }

        // The local broadcast is always sent. The service intent is enqueued only when
        // stopCurrentAndPlay is true.
        LocalBroadcaster.getInstance(this).sendBroadcast(broadcastIntent);
        if (stopCurrentAndPlay) {
            MessageService.startMessageWork(this, serviceIntent);
        }
    }

}
