/*
 * Turns user drags on a playback seek bar into seek commands for the PostCursorAdapter's player.
 * It uses the slider position and the adapter's recitation key to check that the service is still
 * on the item this list asked for.
 */
package app.handlers;

import android.widget.SeekBar;

import net.jalrodex.quran.ui.ServiceAudio;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final SliderController sliderController;
    public final PostCursorAdapter owner;

    public SeekBarListener(PostCursorAdapter owner, SliderController sliderController) {
        this.owner = owner;
        this.sliderController = sliderController;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Ignores progress changes made in code, such as updates that follow playback, and any
        // change before the player is prepared, so only real drags seek.
        if (owner.prepared && fromUser) {
            ServiceAudio service = owner.state.audio;
            int position = sliderController.getPosition();
            String dataSource = owner.state.recitationKey;
            // Seeks only when the service is still on the item this list requested. The value
            // passed is progress × 1000, e.g. 42 → 42000.
            if (service.matchesRequest(position, owner.context, dataSource))
                owner.playerControls.getTransportControls().seekTo(progress * 1000);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
