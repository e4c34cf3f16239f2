/*
 * Shows the audio entries from the database in a RecyclerView and rebuilds the list through a
 * reactive pipeline on creation and after every download success or error. A
 * DefaultDownloadReceiver for download type 2 exists only between onResume and onPause, so
 * download callbacks and the progress dialog appear only while the screen is in the foreground.
 * Each loadAudioList call cancels the previous pipeline, so at most one load runs at a time.
 */
package net.jalrodex.quran.ui;

import observers.ResultObserver;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ProgressBar;

import androidx.lifecycle.PageSelectionKeySelector;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.handlers.AudioManagerAdapter;

import appbar.AppBar;

import broadcast.LocalBroadcaster;

import app.dialog.ButtonClickListener;

import app.scheduler.MainSchedulerHolder;

import app.imagecache.ImageFiles;

import consumers.ErrorConsumer;

import reactive.Pipeline;
import reactive.PipelineHandle;

import search.SearchQueryListener;

import common.DownloadCallbacks;

import collection.ListSource;

import java.util.ArrayList;

import net.jalrodex.quran.qaloun.R;
import net.jalrodex.quran.service.util.DefaultDownloadReceiver;

import database.DbUtils;

import schedulers.IoSchedulers;

import defaults.Defaults;

import sources.CombinedSource;

import mappers.ItemMapper;

public class AudioManagerActivity extends QuranActionBarActivity implements DownloadCallbacks {

    public RecyclerView recyclerView;
    public AudioManagerAdapter adapter;
    /**
     * The same list instance is handed to the adapter and wrapped in a ListSource on every reload.
     */
    public ArrayList audioFiles;
    public String audioFolder;
    public ProgressBar progressBar;
    public DefaultDownloadReceiver downloadReceiver;

    /**
     * Handle of the current load; replaced on each loadAudioList call and cancelled in onDestroy.
     */
    public PipelineHandle disposable;

    /**
     * Passed to subscribe in loadAudioList as the consumer of the pipeline.
     */
    public final ErrorConsumer errorConsumer = new ErrorConsumer(11, this);

    public final ButtonClickListener completeConsumer = new ButtonClickListener(7, this);

    @Override
    public final void onDownloadSuccess() {
        loadAudioList();
    }

    @Override
    public final void onDownloadError(int stringResId) {
        // The error message resource is not used; the list is reloaded just as on success.
        loadAudioList();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.audio_manager);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setContentView(R.layout.audio_manager);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        audioFiles = DbUtils.getAudioEntries(this);
        adapter = new AudioManagerAdapter(this, audioFiles);
        recyclerView.setAdapter(adapter);
        progressBar = findViewById(R.id.progress);

        // Must be set before loadAudioList, which chains SearchQueryListener with this folder.
        audioFolder = ImageFiles.getAudioDir(this);
        loadAudioList();
    }

	public final void loadAudioList() {
        // Cancelling first keeps a slower, older load from delivering after a newer one.
        if (disposable != null) {
            disposable.cancel();
        }
        final Pipeline done = Pipeline.wrap(new ListSource(audioFiles))
                .chain(new SearchQueryListener(11, audioFolder));
        final PageSelectionKeySelector keySelector = new PageSelectionKeySelector();
        // Combined with the inner pipeline in a CombinedSource; its callbacks are the empty
        // defaults.
        final ResultObserver subscribeResult = new ResultObserver(keySelector, Defaults.EMPTY_CALLBACK,
                Defaults.EMPTY_CALLBACK, 0);

        // load on the io scheduler, deliver on the main thread
        this.disposable = Pipeline.wrap(new CombinedSource(1, done, subscribeResult))
                .transform(ItemMapper.FUNCTION)
                .subscribeOn(IoSchedulers.io())
                .observeOn(MainSchedulerHolder.mainScheduler())
                .subscribe(errorConsumer);
	}

    @Override
    public final void onPause() {
        // Clearing the listener first dismisses the progress dialog before the receiver stops
        // getting broadcasts.
        this.downloadReceiver.setListener(null);
        LocalBroadcaster.getInstance(this).unregisterReceiver(downloadReceiver);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.downloadReceiver = new DefaultDownloadReceiver(this, 2);
        // Set before setListener, which builds the dialog and reads this flag only then, so the
        // dialog gets its cancel listener and cancel button.
        this.downloadReceiver.cancelable = true;
        LocalBroadcaster.getInstance(this)
                .registerReceiver(this.downloadReceiver, new IntentFilter("net.jalrodex.quran.download.ProgressUpdate"));
        this.downloadReceiver.setListener(this);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onDestroy() {
        // Not null here, since onCreate starts a load through loadAudioList.
        disposable.cancel();
        super.onDestroy();
    }
}
