/*
 * Two pagers share the fragment manager: one with a fragment per page, filled into pages as the
 * adapter creates them, and a three-tab sliding panel. On each page change every cached image is
 * cleared and PageLoader fills only the current one. Recitation starts in play, which builds
 * pendingPlay from the page's verse range, and startPlay then downloads timings, then missing
 * suras, then starts AudioService. Each onDownloadSuccess calls startPlay again, so one tap walks
 * through all three steps. Download and audio receivers live only between onResume and onPause.
 */
package net.jalrodex.quran.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.media.MultiTargetRunnable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import bookmarks.BookmarkModel;
import app.cache.QuranDatabase;
import app.db.DbUtils;
import app.dialog.MultiTargetHandler;
import app.dialog.QuranIntentReceiver;
import app.handlers.PagerMenuClickListener;
import app.handlers.TranslationLoadTask;
import app.imagecache.AppComponents;
import app.imagecache.ImageFiles;
import app.translation.LoadAyahsTask;
import audio.AudioEntry;
import audio.PlayRequest;
import broadcast.LocalBroadcaster;
import common.DownloadCallbacks;
import common.ProgressCallbacks;
import model.AyahText;
import model.ImageResult;
import model.TranslationItem;
import net.jalrodex.quran.dao.Bookmark;
import net.jalrodex.quran.qaloun.R;
import net.jalrodex.quran.service.AudioService;
import net.jalrodex.quran.service.QuranDownloadService;
import net.jalrodex.quran.service.util.DefaultDownloadReceiver;
import net.jalrodex.quran.widgets.AudioStatusBar;
import net.jalrodex.quran.widgets.AyahToolBar;
import net.jalrodex.quran.widgets.SlidingUpPanelLayout;
import net.jalrodex.quran.widgets.TranslationView;
import pager.PagerParams;
import playback.PlaybackMode;
import ui.PageListener;
import ui.PageLoader;

// The reader (extra "page", 1..604): page images, the page's verses in a TranslationView, the actions of a
// selected verse and the recitation bar, whose missing audio is downloaded first (downloadType 1).
public final class PagerActivity extends FragmentActivity implements ProgressCallbacks, DownloadCallbacks,
        View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Carries the delayed messages 1 and 2 posted in onCreate and the runnable posted on each page
     * change.
     */
    public final MultiTargetHandler handler = new MultiTargetHandler(this);
    /**
     * Filled only by bookmarkAyah; a missing page reads as not bookmarked when the title is built.
     */
    public final HashMap<Integer, Boolean> pageBookmarks = new HashMap<>();
    /**
     * Index is page minus one; an entry stays null until the pager creates that fragment.
     */
    final Page[] pages = new Page[604];
    final QuranIntentReceiver audioReceiver = new QuranIntentReceiver(2, this);
    public AppComponents quranSettings;
    public ViewPager viewPager, slidingPager;
    public SlidingUpPanelLayout slidingPanel;
    public AyahToolBar ayahToolBar;
    public AudioStatusBar audioStatusBar;
    public TranslationView translationView;
    /**
     * barsHidden flips in toggleBars; showingTranslation flips from the options menu.
     */
    public boolean barsHidden, showingTranslation;
    /**
     * Fallback when nothing is selected; only element 0's filename is used.
     */
    public List translationList = new ArrayList();
    public String[] translationNames;
    /**
     * null until the first check; checking the same item twice adds it twice, and each remove
     * takes out one copy.
     */
    public ArrayList<TranslationItem> selectedTranslations;
    /**
     * Both point to the same Selection after startAyahMode and are null before it.
     */
    public Selection selectionStart, selectionEnd;
    public PlayRequest playRequest;
    /**
     * Set by play and never cleared here, so each later onDownloadSuccess re-checks it.
     */
    PlayRequest pendingPlay;
    /**
     * The first gapless audio entry; while null, play does nothing.
     */
    AudioEntry reciter;
    DefaultDownloadReceiver downloadReceiver;
    View panelPlay;
    /**
     * 0 means no verse is highlighted; it is passed to LoadAyahsTask.
     */
    int highlightedAyah;

    // A selected verse and its page.
    public static final class Selection {
        public final int sura, ayah, page;

        Selection(int sura, int ayah, int page) {
            this.sura = sura;
            this.ayah = ayah;
            this.page = page;
        }

        public int getPage() {
            return page;
        }
    }

    // One page, whose image PageLoader loads when the page is shown.
    final class Page extends Fragment implements PageListener {
        /**
         * 1-based page number.
         */
        final int page;
        ImageView image;

        Page(int page) {
            this.page = page;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container) {
            image = new ImageView(PagerActivity.this);
            image.setBackgroundColor(Color.WHITE);
            // A tap on a page image falls into onClick's last branch and toggles the bars.
            image.setOnClickListener(PagerActivity.this);
            return image;
        }

        @Override
        public void onPageLoaded(ImageResult result) {
            // A null result or a failed load with a null bitmap empties the image.
            image.setImageBitmap(result == null ? null : result.bitmap);
        }
    }

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.pager);
        quranSettings = AppComponents.get(this);
        // Called only for its effect; the returned instance is not kept.
        QuranDatabase.getInstance(this, "quran.ar.db");
        viewPager = findViewById(R.id.pager);
        slidingPager = findViewById(R.id.sliding_pager);
        slidingPanel = findViewById(R.id.sliding_panel);
        ayahToolBar = findViewById(R.id.ayah_toolbar);
        audioStatusBar = findViewById(R.id.audio_status_bar);
        translationView = findViewById(R.id.translation_view);
        // Only the first gapless entry is kept; later gapless ones are skipped.
        for (Object entry : database.DbUtils.getAudioEntries(this)) {
            if (reciter == null && ((AudioEntry) entry).gapless) reciter = (AudioEntry) entry;
        }
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            public int getCount() {
                return pages.length;
            }

            public CharSequence getPageTitle(int position) {
                return null;
            }

            public Fragment getItem(int position) {
                // Position 0 makes Page(1), and the new fragment replaces whatever pages held at
                // that index.
                return pages[position] = new Page(position + 1);
            }
        });
        String[] tabs = getResources().getStringArray(R.array.panel_tabs);
        slidingPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            public int getCount() {
                return 3;
            }

            public CharSequence getPageTitle(int position) {
                // With reverseTabs, position 0 shows tabs[2] and position 2 shows tabs[0].
                return tabs[quranSettings.reverseTabs ? 2 - position : position];
            }

            public Fragment getItem(int position) {
                return new Fragment() {
                    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
                        // == works because getPageTitle returns the array element itself; the
                        // audio tab is position 2, or position 0 when reversed.
                        boolean audio = getPageTitle(position) == tabs[2];
                        TextView tab = audio ? new Button(PagerActivity.this) : new TextView(PagerActivity.this);
                        tab.setText(audio ? getString(R.string.play_from_here) : getPageTitle(position));
                        if (audio) {
                            tab.setOnClickListener(PagerActivity.this);
                            // Kept so onClick can recognise this button by identity.
                            panelPlay = tab;
                        }
                        return tab;
                    }
                };
            }
        });
        ayahToolBar.inflateMenu(R.menu.ayah_menu);
        PagerMenuClickListener listener = new PagerMenuClickListener(this);
        Menu menu = ayahToolBar.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            // All menu items share one listener.
            menu.getItem(i).setOnMenuItemClickListener(listener);
        }
        // The extra is 1-based and the pager 0-based, so page 1 is item 0.
        viewPager.setCurrentItem(getIntent().getIntExtra("page", 1) - 1);
        viewPager.addOnPageChangeListener(this);
        // Adding a listener does not report the current item, so the first page is loaded by hand
        // here.
        onPageSelected(viewPager.getCurrentItem());
        new TranslationLoadTask(this).execute();
        // The bars go once the reader has been seen; the pages cover the window background.
        handler.sendEmptyMessageDelayed(1, 3000);
        handler.sendEmptyMessage(2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcaster broadcaster = LocalBroadcaster.getInstance(this);
        // A fresh receiver each resume; 1 is the same downloadType that startPlay sends.
        downloadReceiver = new DefaultDownloadReceiver(this, 1);
        broadcaster.registerReceiver(downloadReceiver, new IntentFilter("net.jalrodex.quran.download.ProgressUpdate"));
        downloadReceiver.setListener(this);
        broadcaster.registerReceiver(audioReceiver, new IntentFilter(AudioService.ACTION_UPDATE));
    }

    @Override
    protected void onPause() {
        // The listener is detached before unregistering, so nothing calls back into a paused
        // screen.
        downloadReceiver.setListener(null);
        LocalBroadcaster.getInstance(this).unregisterReceiver(downloadReceiver);
        LocalBroadcaster.getInstance(this).unregisterReceiver(audioReceiver);
        super.onPause();
    }

    @Override
    public void onPageSelected(int position) {
        // Only the shown page keeps its bitmap; the pager holds every page's view.
        for (Page p : pages) if (p != null) p.image.setImageDrawable(null);
        // Loads page position+1 into its fragment.
        PageLoader.load(this, position + 1, pages[position]);
        handler.post(new MultiTargetRunnable(10, new PagerParams(position + 1), this));
        if (showingTranslation) updateTranslationView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.pager_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        int page = viewPager.getCurrentItem() + 1;
        // Boolean.TRUE.equals treats a missing map entry, which is null, as not bookmarked.
        setTitle(getString(Boolean.TRUE.equals(pageBookmarks.get(page)) ? R.string.page_bookmarked : R.string.page_title, page));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.show_translation) return super.onOptionsItemSelected(item);
        showingTranslation = !showingTranslation;
        updateTranslationView();
        return true;
    }

    // The current page's verses from the selected (else the first installed) translation.
    public void updateTranslationView() {
        translationView.setVisibility(showingTranslation ? View.VISIBLE : View.GONE);
        // Visibility is set before the early return, so switching the view off still hides it.
        List list = selectedTranslations != null && !selectedTranslations.isEmpty() ? selectedTranslations : translationList;
        if (!showingTranslation) return;
        if (list.isEmpty()) {
            // No selected or installed translation: the view shows its missing-data state.
            translationView.setDataMissing(true);
        } else {
            // Loads the current page with the highlighted verse from the first list entry's file.
            new LoadAyahsTask(this, viewPager.getCurrentItem() + 1, highlightedAyah, ((TranslationItem) list.get(0)).filename, translationView).execute();
        }
    }

    public void onTranslationChecked(TranslationItem item, Boolean checked, boolean update) {
        if (selectedTranslations == null) selectedTranslations = new ArrayList<>();
        if (checked) selectedTranslations.add(item);
        else selectedTranslations.remove(item);
        // update false lets callers check several items without a reload each time.
        if (update) updateTranslationView();
    }

    public void startAyahMode(AyahText ayah) {
        // The page is the one on screen, not looked up from sura and ayah.
        selectionStart = selectionEnd = new Selection(ayah.sura, ayah.ayah, viewPager.getCurrentItem() + 1);
        ayahToolBar.showing = true;
        ayahToolBar.setVisibility(View.VISIBLE);
    }

    public void endAyahMode() {
        ayahToolBar.showing = false;
        ayahToolBar.setVisibility(View.GONE);
        slidingPanel.collapsePanel();
    }

    public void bookmarkAyah(int sura, int ayah, int page) {
        // Saved with no ayah text; the page is then marked and the menu invalidated so
        // onPrepareOptionsMenu rebuilds the title.
        new BookmarkModel(this, 14).save(Collections.singletonList(new Bookmark(sura, ayah, page, null)));
        pageBookmarks.put(page, true);
        invalidateOptionsMenu();
    }

    public void toggleBars() {
        barsHidden = !barsHidden;
        if (barsHidden) getActionBar().hide();
        else getActionBar().show();
        // The audio bar hides and shows together with the action bar.
        audioStatusBar.setVisibility(barsHidden ? View.GONE : View.VISIBLE);
    }

    public void highlightAyah(int sura, int ayah, PlaybackMode mode) {
        // Remembered so a later translation reload keeps the highlight; mode is not used.
        highlightedAyah = ayah;
        translationView.highlight(sura, ayah);
        translationView.showAyah(ayah);
    }

    public void clearHighlight(PlaybackMode mode) {
        // 0 clears both the stored highlight and the view's.
        highlightedAyah = 0;
        translationView.highlight(0, 0);
    }

    @Override
    public void onClick(View v) {
        // One intent is reused for whichever action the button needs.
        Intent audio = new Intent(this, AudioService.class);
        int page = viewPager.getCurrentItem() + 1;
        if (v == panelPlay) {
            // Recites from the selected verse to the end of its page.
            play(selectionStart.sura, selectionStart.ayah, selectionStart.page);
        } else if (v == audioStatusBar.play) {
            // Mode 4 resumes the service; any other mode starts over from the page's first verse,
            // because sura 0 means the page start.
            if (audioStatusBar.mode == 4) startService(audio.setAction("resume"));
            else play(0, 0, page);
        } else if (v == audioStatusBar.pause) {
            startService(audio.setAction("pause"));
        } else if (v == audioStatusBar.stop && audioStatusBar.mode == 2) {
            startService(new Intent(this, QuranDownloadService.class).setAction(QuranDownloadService.ACTION_CANCEL));
            audioStatusBar.switchMode(1);
        } else if (v == audioStatusBar.stop) {
            startService(audio.setAction("stop"));
        } else {
            toggleBars();
        }
    }

    // Recites from sura:ayah (sura 0: the page start) to the end of the page.
    void play(int sura, int ayah, int page) {
        // range[0] and range[1] give the page's first verse, used when sura is 0; range[2] and
        // range[3] are passed on as the end.
        Integer[] range = DbUtils.toRange(page);
        if (range == null || reciter == null) return;
        pendingPlay = new PlayRequest(ImageFiles.getAudioDir(this) + reciter.folder, sura > 0 ? sura : range[0],
                sura > 0 ? ayah : range[1], range[2], range[3]);
        startPlay();
    }

    // Downloads the timings, then the missing sura files, before the service plays.
    void startPlay() {
        PlayRequest r = pendingPlay;
        Intent download = new Intent(this, QuranDownloadService.class).setAction("net.jalrodex.quran.DOWNLOAD_URL")
                .putExtra("downloadType", 1).putExtra("destination", r.dir)
                .putExtra("notificationName", reciter.title).putExtra("downloadKey", reciter.folder);
        boolean missing = false;
        // Example: suras 2 to 3 check "002.mp3" and "003.mp3", and one absent file is enough to
        // download.
        for (int sura = r.currentSura; sura <= r.endSura; sura++) {
            missing |= !new File(r.dir, String.format(Locale.US, "%03d.mp3", sura)).exists();
        }
        if (!new File(r.dir, "timings.db").exists()) {
            // Replaces the last path segment of the reciter url, so "a/b/c" becomes
            // "a/b/timings.db".
            download.putExtra("url", reciter.url.substring(0, reciter.url.lastIndexOf('/') + 1) + "timings.db");
        } else if (missing) {
            // The gapless download gets the whole verse range to fetch.
            download.putExtra("url", reciter.url).putExtra("isGapless", true)
                    .putExtra("startVerse", new AyahText(r.currentSura, r.currentAyah)).putExtra("endVerse", new AyahText(r.endSura, r.endAyah));
        } else {
            // Everything is on disk, so the service plays and no download starts.
            startService(new Intent(this, AudioService.class).setAction("play").putExtra("request", r));
            return;
        }
        audioStatusBar.text.setText(null);
        audioStatusBar.switchMode(2);
        // -1 marks the progress as not yet known.
        audioStatusBar.setProgress(-1);
        startService(download);
    }

    @Override
    public void onDownloadSuccess() {
        if (pendingPlay != null) startPlay(); // a download left by an earlier instance of this screen
    }

    @Override
    public void onDownloadError(int stringResId) {
        // Back to mode 1 with the error text.
        audioStatusBar.switchMode(1);
        audioStatusBar.setProgressText(getString(stringResId), false);
    }
}
