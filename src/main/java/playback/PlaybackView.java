/*
 * Holds a list row's play button and progress bar, looked up once by id when the holder is built.
 */
package playback;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import net.jalrodex.quran.qaloun.R;

/**
 * A row with a play button and a progress bar; its index is its position in the list.
 */
public class PlaybackView extends ViewHolder {
    public final View playButton;
    public final ProgressBar progressBar;

    public PlaybackView(View itemView) {
        super(itemView);
        // Either field is null if the row layout lacks that id.
        playButton = itemView.findViewById(R.id.post_play);
        progressBar = itemView.findViewById(R.id.post_seek);
    }

    /**
     * Returns the holder's position as the ayah index. It changes whenever the holder is rebound
     * to another row.
     */
    public final int getAyahIndex() {
        return getPosition();
    }
}
