/*
 * Handles two kinds of click. Kind 0 maps the clicked view to one of the dialog's stored button
 * messages, sends a copy, then always sends message 1 with the dialog to the controller's handler.
 * Any other kind looks up the tapped audio row and starts a download of every sura, from 1:1 to
 * the last ayah of sura 114, into the reciter's folder.
 */
package app.dialog;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import audio.AudioEntry;
import model.AyahText;
import net.jalrodex.quran.service.QuranDownloadService;
import net.jalrodex.quran.ui.AudioManagerActivity;
import util.DbUtils;

// kind 0: an AlertController button; kind 7: an audio manager row, which downloads that reciter's suras.
public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ButtonClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            AlertController controller = (AlertController) target;
            // Positive and negative fall through to the next check when their message is null. A
            // neutral button with no message gives null, so only the handler message below is
            // sent.
            Message message = v == controller.buttonPositive && controller.buttonPositiveMessage != null ? controller.buttonPositiveMessage
                    : v == controller.buttonNegative && controller.buttonNegativeMessage != null ? controller.buttonNegativeMessage
                    : v == controller.buttonNeutral ? controller.buttonNeutralMessage : null;
            // A copy is sent: the stored Message serves every click.
            if (message != null) {
                Message.obtain(message).sendToTarget();
            }
            controller.handler.obtainMessage(1, controller.dialog).sendToTarget();
            return;
        }
        AudioManagerActivity activity = (AudioManagerActivity) target;
        AudioEntry entry = (AudioEntry) activity.audioFiles.get(activity.recyclerView.getChildAdapterPosition(v));
        activity.startService(new Intent(activity, QuranDownloadService.class).setAction("net.jalrodex.quran.DOWNLOAD_URL")
                .putExtra("url", entry.url).putExtra("downloadKey", entry.folder).putExtra("downloadType", 2)
                .putExtra("notificationName", entry.title).putExtra("isGapless", entry.gapless)
                .putExtra("startVerse", new AyahText(1, 1)).putExtra("endVerse", new AyahText(114, DbUtils.getAyahCount(114)))
                .putExtra("destination", activity.audioFolder + entry.folder));
    }
}
