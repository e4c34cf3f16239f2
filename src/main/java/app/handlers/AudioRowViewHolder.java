/*
 * Holds the name and quantity text views of one audio manager row and sends a click on the whole
 * row to the activity's completeConsumer listener.
 */
package app.handlers;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import net.jalrodex.quran.qaloun.R;
import net.jalrodex.quran.ui.AudioManagerActivity;

public final class AudioRowViewHolder extends ViewHolder {
    public final TextView nameView;
    public final TextView quantityView;

    public AudioRowViewHolder(AudioManagerActivity activity, View row) {
        super(row);
        nameView = row.findViewById(R.id.name);
        quantityView = row.findViewById(R.id.quantity);
        row.setOnClickListener(activity.completeConsumer);
    }
}
