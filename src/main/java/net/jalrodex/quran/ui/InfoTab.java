/*
 * Hosts the info pages in a ViewPager paired with a TabLayout: Arabic, tafsir and search tabs come
 * first, then FR, EN and ES tabs are added when the stored language or a stored message flag asks
 * for them. The launching intent's action picks the starting tab and sets currentLang, the string
 * that broadcastQuery later maps back to the same action names. Queries from the menu's search
 * view go out as a local broadcast each time and are handed to MessageService only when submitted,
 * so the action strings in onCreate and broadcastQuery must stay in step.
 */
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
import com.google.android.material.tabs.TabLayout.Tab;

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
    public Tab arabicTab;
    public Tab frenchTab;
    public Tab englishTab;
    public Tab spanishTab;
    public Tab tafsirTab;
    public Tab searchTab;

    public SharedPreferences preferences;
    /**
     * SharedPreferences file holding the "lang" key and the Message* flags.
     */
    public final String prefsName = "MyPrefs";

    public Boolean langFr;
    public Boolean langEn;
    public Boolean langEs;
    public Boolean langTr;
    public Boolean langAr;
    public Boolean messageEs;
    public Boolean messageFr;
    public Boolean messageEn;

    /**
     * Tab count once the optional tabs are in; for example the 3 fixed tabs plus FR and EN give 5.
     */
    public int tabCount=0;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, QuranActivity.class);
        // REORDER_TO_FRONT brings an existing QuranActivity forward instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_tab);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        AppBar actionBar = getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);

        preferences = getSharedPreferences(prefsName, MODE_PRIVATE);
        currentLang = getString(R.string.lang_app);
        // language stored in the preferences, the app language by default
        lang = preferences.getString("lang", currentLang);
        // At most one of these is true; for "fr", langFr holds and the FR tab is added whatever
        // MessageFr says.
        langFr = lang.equals("fr");
        langAr = lang.equals("ar");
        langEn = lang.equals("en");
        langEs = lang.equals("es");
        langTr = lang.equals("tr");
        preferences.getBoolean("MessageAr", langAr);
        // Each flag defaults to whether its language is the stored one, so with "en" stored and no
        // flags saved, messageEn is true and messageFr and messageEs are false.
        messageFr = preferences.getBoolean("MessageFr", langFr);
        messageEn = preferences.getBoolean("MessageEn", langEn);
        messageEs = preferences.getBoolean("MessageEs", langEs);
        preferences.getBoolean("MessageTr", langTr);

        // Create an adapter that knows which fragment should be shown on each page
        InfoPagerAdapter adapter = new InfoPagerAdapter(this, getSupportFragmentManager(), 0);
        // set adapter to ViewPager
        viewPager = findViewById(R.id.container);
        viewPager.setAdapter(adapter);
        // Give ViewPager as parameter ------------------------------------------------------------
        tabLayout = findViewById(R.id.tabs);
        viewPager.addOnPageChangeListener(new TabPageChangeListener(tabLayout));
        // Giving TabLayout as parameter
        tabLayout.addOnTabSelectedListener(new TabSelectedListener(viewPager, 0));

        // Arabic is added first, so position 0 holds the "ar" tab that later seeds currentLang.
        arabicTab = tabLayout.newTab();
        arabicTab.setText("عربي");
        arabicTab.tag = "ar";
        tabLayout.addTab(arabicTab);

        tafsirTab = tabLayout.newTab();
        tafsirTab.setText("تفسير");
        tafsirTab.tag = "tf";
        tabLayout.addTab(tafsirTab);

        searchTab = tabLayout.newTab();
        searchTab.setText("بحث");
        searchTab.tag = "sr";
        tabLayout.addTab(searchTab);

        // Optional tabs follow the three fixed ones in FR, EN, ES order, so their positions shift
        // down when an earlier one is absent.
        if(langFr || messageFr) {
            frenchTab = tabLayout.newTab();
            frenchTab.setText("FR");
            frenchTab.tag = "fr";
            tabLayout.addTab(frenchTab);
        }

        if(langEn || messageEn) {
            englishTab = tabLayout.newTab();
            englishTab.setText("EN");
            englishTab.tag = "en";
            tabLayout.addTab(englishTab);
        }

        if (langEs || messageEs) {
            spanishTab = tabLayout.newTab();
            spanishTab.setText("ES");
            spanishTab.tag = "es";
            tabLayout.addTab(spanishTab);
        } else {
            // remove the Spanish tab if it was added
            Tab tab = spanishTab;
            if (tab != null) {
                TabLayout layout = tabLayout;
                // Only a tab whose parent is this layout can be removed; any other tab throws.
                if (tab.parent != layout) {
                    throw new IllegalArgumentException("Tab does not belong to this TabLayout.");
                }
                int position = tab.position;
                Tab selectedTab = layout.selectedTab;
                // The selected position is read before removal because removal renumbers the tabs.
                int selectedPosition = selectedTab != null ? selectedTab.position : 0;
                layout.removeTabViewAt(position);
                ArrayList tabs = layout.tabs;
                Tab removedTab = (Tab) tabs.remove(position);
                if (removedTab != null) {
                    // Fields are reset before the tab goes back to the shared pool so a reused tab
                    // starts blank.
                    removedTab.parent = null;
                    removedTab.view = null;
                    removedTab.tag = null;
                    removedTab.icon = null;
                    removedTab.id = -1;
                    removedTab.text = null;
                    removedTab.contentDesc = null;
                    removedTab.position = -1;
                    removedTab.customView = null;
                    TabLayout.tabPool.release(removedTab);
                }
                int size = tabs.size();
                int newIndicatorPosition = -1;
                // Tabs after the removed one move down one place; for example removing position 1
                // of 3 turns the old position 2 into 1, and if the indicator sat on that tab the
                // recorded indicator index becomes 1 too.
                for (int i = position; i < size; i++) {
                    if (((Tab) tabs.get(i)).position == layout.indicatorPosition) {
                        newIndicatorPosition = i;
                    }
                    ((Tab) tabs.get(i)).position = i;
                }
                layout.indicatorPosition = newIndicatorPosition;
                // If the removed tab was selected, the one before it is selected, or the new tab 0
                // when position 0 was removed, or nothing when no tabs remain; removing selected
                // position 4 of 5 selects position 3.
                if (selectedPosition == position) {
                    layout.selectTab(tabs.isEmpty() ? null : (Tab) tabs.get(Math.max(0, position - 1)), true);
                }
            }
        }

        tabCount = tabLayout.getTabCount();
        // Setting the adapter again after the optional tabs are added makes the pager rebuild its
        // pages.
        viewPager.setAdapter(adapter);
        Tab tabOne = tabLayout.getTabAt(0);
        // String.valueOf turns the tag into "ar" here; the intent action below may override it.
        currentLang = String.valueOf(tabOne.tag);

        Intent intent = getIntent();
        String action = intent.getAction();
        // Figure out what to do based on the intent type
        if (action != null) {
            // Language actions use the quran prefix while tafsir, search and "tn" use the
            // qiblasalat prefix; broadcastQuery sends back the same strings for the same
            // currentLang.
            switch (action) {
                case "net.jalrodex.quran.MESSAGE_RECEIVED":
                    currentLang = "ar";
                    tabLayout.selectTab(arabicTab, true);
                    break;
                case "net.jalrodex.quran.MESSAGE_RECEIVED_FR":
                    currentLang = "fr";
                    tabLayout.selectTab(frenchTab, true);
                    break;
                case "net.jalrodex.quran.MESSAGE_RECEIVED_ES":
                    currentLang = "es";
                    tabLayout.selectTab(spanishTab, true);
                    break;
                case "net.jalrodex.quran.MESSAGE_RECEIVED_EN":
                    currentLang = "en";
                    tabLayout.selectTab(englishTab, true);
                    break;
                case "net.jalrodex.qiblasalat.MESSAGE_RECEIVED_TF":
                    currentLang = "tf";
                    tabLayout.selectTab(tafsirTab, true);
                    break;
                case "net.jalrodex.qiblasalat.MESSAGE_RECEIVED_SR":
                    currentLang = "sr";
                    tabLayout.selectTab(searchTab, true);
                    break;
                case "net.jalrodex.qiblasalat.MESSAGE_RECEIVED_TN":
                    currentLang = "tn";
                    // No tab exists for "tn", so nothing is selected while currentLang still
                    // becomes "tn".
                    tabLayout.selectTab(null, true);
                    break;
            }
        }

        // Handle tab selection
        tabLayout.addOnTabSelectedListener(new TabSelectedListener(this, 1));

        // ask for the POST_NOTIFICATIONS permission
        if (PermissionHelper.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // The toast is shown right away whenever the permission is missing, alongside the
            // request with code 111.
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
                // Unlike the back key, this starts QuranActivity without the REORDER_TO_FRONT flag
                // and does not finish this activity.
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
            // Searchable info is attached only when both the search service and the action view
            // exist.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        }

        if (searchView == null) {
            // Returning false keeps the menu from being shown when the search item has no action
            // view.
            return false;
        }
        searchView.setOnQueryTextListener(new SearchQueryListener(8, this));

        return true;
    }

    /**
     * Both intents carry the same "query" extra and get the action that matches currentLang; with
     * "en" and submitted true, MESSAGE_RECEIVED_EN goes out as a local broadcast and the same
     * action is passed to MessageService.startMessageWork. A currentLang matching no case leaves
     * both intents without an action.
     */
    public final void broadcastQuery(String query, boolean submitted) {
        final Intent broadcastIntent = new Intent();
        broadcastIntent.putExtra("query", query);

        // Explicit intent naming MessageReceiver, used only by MessageService.startMessageWork.
        Intent serviceIntent = new Intent(this, MessageReceiver.class);
        serviceIntent.putExtra("query", query);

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
        // the query is submitted.
        LocalBroadcaster.getInstance(this).sendBroadcast(broadcastIntent);
        if (submitted) {
            MessageService.startMessageWork(this, serviceIntent);
        }
    }

}
