/*
 * Lists translations split into a downloaded section and an available section, and reacts to the
 * outcome of a translation download. onCreate builds the list and adapter, then starts a
 * TranslationListTask that reports back through onTranslationsLoaded, which stores the list and
 * calls rebuildList. The download callbacks act on currentItem: success marks it installed at its
 * latest version, removes the ".old" backup and hands it to a ValueDeliveryRunnable on a new
 * thread, while an error restores the backup when the new file is absent. rebuildList regenerates
 * the displayed rows with header separators and clears the updates-available setting when no
 * downloaded item is behind its latest version.
 */
package net.jalrodex.quran.ui;

import android.os.Bundle;
import android.support.v4.media.ValueDeliveryRunnable;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.TranslationDownloadClickListener;

import common.DownloadCallbacks;

import broadcast.LocalBroadcaster;

import translation.TranslationListListener;
import translation.TranslationListTask;

import app.handlers.TranslationAdapter;

import app.imagecache.AppComponents;
import app.imagecache.ImageFiles;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.jalrodex.quran.qaloun.R;
import net.jalrodex.quran.service.util.DefaultDownloadReceiver;

import model.TranslationItem;

import bar.TitleBar;

/**
 * Activity for managing translation downloads.
 */
public class TranslationManagerActivity extends QuranActionBarActivity implements DownloadCallbacks, TranslationListListener
{

    public static final int INITIAL_STATE = 0;


    public ListView translationListView;
    public TextView messageArea;
    public AppComponents settings;
    public String translationsDirectory;

    /**
     * Raw result of the load task, read as TranslationItem; null before loading finishes or when
     * loading fails, and rebuildList does nothing while it is null.
     */
    public List translationList;
    /**
     * Rows as shown, header separators included; the adapter holds the same list.
     */
    public ArrayList displayedItems;
    public TranslationAdapter translationAdapter;
    public DefaultDownloadReceiver downloadReceiver = null;

    /**
     * Non-null only while the load task is running; cleared when results arrive and on destroy.
     */
    public TranslationListTask loadTask = null;
    /**
     * The item both download callbacks act on; each callback clears it, so a later callback with
     * no current item only rebuilds or returns.
     */
    public TranslationItem currentItem;

    @Override
    public final void onTranslationsLoaded(List translations)
    {
        translationList = translations;
        // On failure only the message text changes; the list view is left as it is.
        if (translations == null) {
            messageArea.setText(R.string.error_getting_translation_list);
        } else {
            messageArea.setVisibility(View.GONE);
            translationListView.setVisibility(View.VISIBLE);
            rebuildList();
        }
        loadTask = null;
    }

    @Override
    public final void onDownloadSuccess()
    {
        if (currentItem != null) {
            // An already installed item means this download was an update, so the backup of the
            // previous file is no longer needed.
            if (currentItem.installed) {
                try {
                    File oldFile = new File(translationsDirectory, currentItem.filename + ".old");
                    if (oldFile.exists()) {
                        oldFile.delete();
                    }
                } catch (Exception x) {
                }
            }
            currentItem.installed = true;
            currentItem.localVersion = currentItem.latestVersion;
            ArrayList<TranslationItem> justDownloadedItem = new ArrayList<TranslationItem>();
            justDownloadedItem.add(currentItem);
            // Runs on a new thread with this activity passed twice and a one-item list holding the
            // finished download.
            new Thread(new ValueDeliveryRunnable( this, this, justDownloadedItem, 6)).start();
        }
        currentItem = null;
        rebuildList();
    }

    @Override
    public final void onDownloadError(int stringResId)
    {
        // For an update, the backup is renamed back when the new file is missing, e.g. "x.old"
        // present and "x" absent restores "x"; otherwise the backup is deleted.
        if ((currentItem != null) && (currentItem.installed)) {
            try {
                File oldFile = new File(translationsDirectory, currentItem.filename + ".old");
                File newFile = new File(translationsDirectory, currentItem.filename);
                if ((oldFile.exists()) && ( !newFile.exists())) {
                    oldFile.renameTo(newFile);
                } else {
                    oldFile.delete();
                }
            } catch(Exception e) {}
        }
        currentItem = null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.translation_manager);

        // interface
        translationListView = findViewById(R.id.translation_list);
        translationAdapter = new TranslationAdapter(this, this);
        translationListView.setAdapter(translationAdapter);

        // message area
        messageArea = findViewById(R.id.message_area);

        // enable list click listener
        translationListView.setOnItemClickListener(new TranslationDownloadClickListener(3, this));

        // The backup files used by the download callbacks live in this directory.
        translationsDirectory = ImageFiles.getDatabaseDir(this);

        TitleBar ab = getTitleBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle(R.string.prefs_translations);
        }
        settings = AppComponents.get(this);

        // This activity serves as both context and listener, so results arrive in
        // onTranslationsLoaded.
        loadTask = new TranslationListTask( this, this);
        loadTask.execute();

    }

    @Override
    public final void onDestroy()
    {
        // Cancelling with interruption stops a pending load from calling back into a destroyed
        // activity.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = null;
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onStop() {
        // The listener is cleared before unregistering, and the field is nulled so a second onStop
        // does not unregister twice.
        if (downloadReceiver != null) {
            downloadReceiver.setListener(null);
            LocalBroadcaster.getInstance(this).unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
        super.onStop();
    }

    /**
     * Rows are rebuilt from scratch on each call, so installed flags changed elsewhere show up
     * after it runs.
     */
    public final void rebuildList() {
        if (translationList == null) {
            return;
        }

        // split into previously downloaded and new items
        List<TranslationItem> downloadedItems = new ArrayList<>();
        List<TranslationItem> availableItems = new ArrayList<>();
        for (TranslationItem item : (List<TranslationItem>) translationList)
        {
            if (item.installed)
            {
                downloadedItems.add(item);
            }
            else
            {
                availableItems.add(item);
            }
        }

        ArrayList<TranslationItem> newList = new ArrayList<>();

        if (downloadedItems.size() > 0)
        {
            // add a section header
            TranslationItem downloadedHeader = new TranslationItem(getString(R.string.downloaded_translations));
            downloadedHeader.separator = true;
            newList.add(downloadedHeader);

            boolean allGood = true;
            for (TranslationItem item: downloadedItems)
            {
                newList.add(item);
                // An update counts only when the latest version is known (above -1) and the local
                // version is set; e.g. latest 3, local 2 marks an update, while latest -1 is
                // ignored.
                if ((item.latestVersion > -1) && (item.localVersion != null) && (item.latestVersion > item.localVersion))
                {
                    allGood = false;
                }
            }

            if (allGood)
            {
                // This only clears the flag; nothing here sets it back to true.
                settings.setTranslationUpdatesAvailable(false);
            }
        }

        // add a section header to switch to the next section
        TranslationItem availableTranslations = new TranslationItem(getString(R.string.available_translations));
        availableTranslations.separator = true;
        // The available header is added even when no item is available.
        newList.add(availableTranslations);

        // add all the remaining items to the new list
        for (TranslationItem item : availableItems) {
            newList.add(item);
        }

        displayedItems = newList;
        translationAdapter.items = newList;
        // The adapter shares the new list, so notifyDataSetChanged redraws from it.
        translationAdapter.notifyDataSetChanged();
    }


}
