/*
 * Looks up a row's title and body text views once, at construction, and keeps them in final fields
 * so binding code can set them without searching the view tree again.
 */
package app.handlers;

import android.view.View;
import android.widget.TextView;

import net.jalrodex.quran.qaloun.R;

import playback.PlaybackView;

/**
 * A post row of PostCursorAdapter; getPosition() is the request id its seek bar and play button use.
 */
public final class SliderController extends PlaybackView {
    public final TextView title;
    public final TextView body;

    public SliderController(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.post_title);
        body = itemView.findViewById(R.id.post_body);
    }
}
