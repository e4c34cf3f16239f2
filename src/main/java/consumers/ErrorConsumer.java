/*
 * Replaces the audio manager adapter's download map with the received map, refreshes the list and
 * hides the progress bar. Because it touches views, accept must run on the main thread.
 */
package consumers;

import android.view.View;

import java.util.Map;

import app.functional.ValueConsumer;
import net.jalrodex.quran.ui.AudioManagerActivity;

// kind 11: the audio manager's counts (AudioEntry to PageSelection) arrive on the main thread.
public final class ErrorConsumer implements ValueConsumer {
    public final Object target;

    public ErrorConsumer(int kind, Object target) {
        this.target = target;
    }

    @Override
    public void accept(Object v) {
        AudioManagerActivity a = (AudioManagerActivity) target;
        // Clearing first drops entries that are absent from the new map.
        a.adapter.downloads.clear();
        a.adapter.downloads.putAll((Map) v);
        a.adapter.notifyDataSetChanged();
        a.progressBar.setVisibility(View.GONE);
    }
}
