/*
 * Builds the reader's audio bar in code: play, pause and stop buttons, a horizontal progress bar
 * and a status text, added in that order. switchMode decides which of these views are visible.
 * Button clicks go straight to the hosting context. The current mode and repeat count are public
 * fields, so the activity can read them back.
 */
package net.jalrodex.quran.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.jalrodex.quran.qaloun.R;

// The reader's audio controls; its buttons report clicks to the activity. Modes: 1 stopped, 2 downloading, 3 playing, 4 paused.
public final class AudioStatusBar extends LinearLayout {
    public final Button play, pause, stop;
    public final ProgressBar progress;
    public final TextView text;
    /**
     * mode holds the last value passed to switchMode. repeatCount is only stored here; this class
     * never reads it.
     */
    public int mode, repeatCount;

    public AudioStatusBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        play = button(R.string.play);
        pause = button(R.string.pause);
        stop = button(R.string.stop);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progress.setMax(100);
        // Zero width with weight 1 makes the bar fill whatever width the visible buttons leave.
        addView(progress, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        text = new TextView(context);
        addView(text);
        // Starting in mode 1 leaves only the play button showing.
        switchMode(1);
    }

    Button button(int label) {
        Button b = new Button(getContext());
        b.setText(label);
        // The context must implement View.OnClickListener, or building the bar fails with a
        // ClassCastException.
        b.setOnClickListener((View.OnClickListener) getContext());
        addView(b);
        return b;
    }

    public void switchMode(int mode) {
        this.mode = mode;
        // Play shows when stopped or paused, pause only while playing, and stop in every mode
        // except stopped. Progress and text show only while downloading, so any other mode also
        // hides text left behind by setProgressText.
        play.setVisibility(mode == 1 || mode == 4 ? VISIBLE : GONE);
        pause.setVisibility(mode == 3 ? VISIBLE : GONE);
        stop.setVisibility(mode == 1 ? GONE : VISIBLE);
        progress.setVisibility(mode == 2 ? VISIBLE : GONE);
        text.setVisibility(mode == 2 ? VISIBLE : GONE);
    }

    // -1 = indeterminate
    public void setProgress(int percent) {
        // A negative percent turns the bar indeterminate. The value is still passed on, and
        // setMax(100) makes 0 to 100 the determinate range.
        progress.setIndeterminate(percent < 0);
        progress.setProgress(percent);
    }

    public void setProgressText(String message, boolean cancelable) {
        text.setText(message);
        // Shows the text whatever the mode. The cancelable flag overrides switchMode's choice for
        // the stop button until the next switchMode call.
        text.setVisibility(VISIBLE);
        stop.setVisibility(cancelable ? VISIBLE : GONE);
    }

    // -1 = repeat forever
    public void setRepeatCount(int count) {
        repeatCount = count;
    }
}
