/*
 * Shows one RecyclerView row per audio entry, with its title and the number of files downloaded
 * for it. That number is the size of the PageSelection kept for the entry in downloads. No rows
 * appear until downloads holds at least one entry. The activity fills items and downloads, and
 * rows are built by AudioRowViewHolder, whose clicks go back to the activity.
 */
package app.handlers;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.RecyclerView.Adapter;

import app.imagecache.PageSelection;

import audio.AudioEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.jalrodex.quran.qaloun.R;
import net.jalrodex.quran.ui.AudioManagerActivity;

public final class AudioManagerAdapter extends Adapter {
    public final LayoutInflater inflater;
    public final HashMap downloads;
    public final List items;
    public final AudioManagerActivity activity;

    public AudioManagerAdapter(AudioManagerActivity activity, ArrayList items) {
        super();
        this.activity = activity;
        this.items = items;
        downloads = new HashMap();
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public final int getItemCount() {
        // Reports zero rows while downloads is empty, so binding never runs before download data
        // exists. After that every item counts, e.g. 5 items and 1 download entry give 5 rows.
        return downloads.size() == 0 ? 0 : items.size();
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        AudioRowViewHolder rowViewHolder = (AudioRowViewHolder) holder;
        String name = ((AudioEntry) items.get(position)).title;
        rowViewHolder.nameView.setText(name);
        // Each item must have a PageSelection in downloads at bind time; otherwise get returns
        // null and this line throws.
        int count = ((PageSelection) downloads.get(items.get(position))).included.size();
        // The first count chooses the plural form and the second fills the number into the string.
        String downloadText = activity.getResources()
                .getQuantityString(R.plurals.files_downloaded, count, count);
        rowViewHolder.quantityView.setText(downloadText);
    }

    @Override
    public final ViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        View row = inflater.inflate(R.layout.audio_manager_row, parent, false);
        return new AudioRowViewHolder(activity, row);
    }
}
