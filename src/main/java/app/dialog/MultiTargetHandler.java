/*
 * Runs Handler messages for one of four owners, chosen by the constructor and held through a
 * WeakReference: kind 0 a dialog, 1 the audio service, 2 the download receiver and 3 the pager
 * activity. handleMessage switches on kind first, then on message.what or the intent state, so a
 * message only makes sense for the kind it was sent to. For the audio service, what 2 forms a
 * loop: each run works out which verse is playing from the player position and the verse start
 * times, then schedules the next run itself. Kinds 1 to 3 drop the message once their owner has
 * been collected.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

import common.DownloadCallbacks;
import common.ProgressCallbacks;
import model.AyahText;
import net.jalrodex.quran.qaloun.R;
import net.jalrodex.quran.service.AudioService;
import net.jalrodex.quran.service.util.DefaultDownloadReceiver;
import net.jalrodex.quran.ui.PagerActivity;
import util.DbUtils;

public final class MultiTargetHandler extends Handler {
    /**
     * Weak, so a pending message does not keep its owner alive, and get() may return null.
     */
    public final WeakReference target;
    /**
     * Selects the branch in handleMessage; kind 3 is handled by the default branch.
     */
    public final int kind;

    public MultiTargetHandler(AudioService audioService) {
        this.target = new WeakReference<>(audioService);
        this.kind = 1;
    }

    public MultiTargetHandler(DialogInterface dialogInterface) {
        this.target = new WeakReference<>(dialogInterface);
        this.kind = 0;
    }

    public MultiTargetHandler(PagerActivity activity) {
        this.target = new WeakReference<>(activity);
        this.kind = 3;
    }

    public MultiTargetHandler(DefaultDownloadReceiver receiver) {
        this.target = new WeakReference<>(receiver);
        this.kind = 2;
    }

    @Override
    public final void handleMessage(Message message) {
        Reference reference = this.target;

        switch (kind) {
            case 0: {
                int whichButton = message.what;
                switch (whichButton) {
                    // message.obj must be the OnClickListener, as AlertController.setButton
                    // builds it. If the dialog has been collected, the listener receives a null
                    // dialog.
                    case DialogInterface.BUTTON_NEUTRAL:
                    case DialogInterface.BUTTON_NEGATIVE:
                    case DialogInterface.BUTTON_POSITIVE:
                        DialogInterface.OnClickListener clickListener =
                                (DialogInterface.OnClickListener) message.obj;
                        clickListener.onClick((DialogInterface) reference.get(), message.what);
                        break;
                    default:
                }

                // The DialogInterface button ids are negative, so what 1 never collides with them;
                // obj must then be the dialog to dismiss. A button click alone never dismisses the
                // dialog here.
                if (message.what == 1) {
                    DialogInterface dialogInterface = (DialogInterface) message.obj;
                    dialogInterface.dismiss();
                }
                return;
            }

            case 1: {
                AudioService audioService = (AudioService) reference.get();
                // A collected service or a null message ends handling with nothing done.
                if (audioService == null || message == null) {
                    return;
                }

                switch (message.what) {
                    case 1:
                        audioService.handleStartMessage(true);
                        break;

                    case 2:
                        // Tracking needs a request, a player and the verse start times; if any is
                        // missing, the loop stops because nothing is rescheduled.
                        if (audioService.request == null
                                || audioService.player == null || audioService.ayahTimes == null) {
                            break;
                        }

                        int sura, ayah, maxAyahs, curAyah;
                        ayah = audioService.request.currentAyah;
                        sura = audioService.request.currentSura;
                        maxAyahs = DbUtils.getAyahCount(sura);

                        // Verse tracking runs only while the playing sura is the requested one;
                        // otherwise this run schedules nothing.
                        if (sura == audioService.playerSura) {
                            final int time = audioService.player.getCurrentPosition();
                            curAyah = ayah; // current verse
                            // If the current verse starts after the playback position, search
                            // backward for the last verse that starts at or before it. For
                            // example, ayah 5 at 12000 ms, ayah 4 at 10000 ms and position 11000
                            // gives curAyah 4. If no earlier verse qualifies, curAyah ends at 1.
                            if (audioService.ayahTimes.get(ayah) > time) {
                                int index = ayah;
                                while (--index > 0) {
                                    if (audioService.ayahTimes.get(index) <= time) {
                                        curAyah = index;
                                        break;
                                    }
                                    curAyah--;
                                }
                            } else {
                                // Otherwise search forward for the first verse that starts after
                                // the position and take the one before it. For example, ayah 6 at
                                // 12500, ayah 7 at 15000 and position 13000 gives curAyah 6. If no
                                // verse starts later, curAyah ends at maxAyahs.
                                int index = ayah;
                                while (++index <= maxAyahs) {
                                    if (audioService.ayahTimes.get(index) > time) {
                                        curAyah = index - 1;
                                        break;
                                    }
                                    curAyah++;
                                }
                            }

                            if (curAyah != ayah) {
                                // still close to the start of the current verse: check again shortly
                                if (Math.abs(time - audioService.ayahTimes.get(ayah)) < 150) {
                                    audioService.handler.sendEmptyMessageDelayed(2, 150);
                                    return;
                                }

                                // The request resolves the found verse into an AyahText; a null
                                // result stops audio with false.
                                AyahText altAyah = audioService.request.resolveAyah(sura, curAyah);
                                if (altAyah == null) {
                                    audioService.stopAudio(false);
                                    return;
                                }

                                int plyAyah = altAyah.ayah, plySura = altAyah.sura;
                                // When the resolved verse differs from the found one, pending
                                // messages are cleared, which ends this loop, and playback is
                                // redirected. It seeks if the resolved verse is the one the
                                // request was already on; otherwise playAudio runs, with follow
                                // true only if the request's sura no longer matches the sura read
                                // at the top of this message.
                                if (plySura != sura || plyAyah != curAyah) {
                                    audioService.handler.removeCallbacksAndMessages(null);

                                    final boolean onSameAyah = ayah == plyAyah && sura == plySura;

                                    if (onSameAyah) {
                                        audioService.player.seekTo(audioService.getSeekPosition(true));
                                    } else {
                                        boolean follow = sura != audioService.request.currentSura;
                                        audioService.playAudio(follow);
                                    }
                                    return;
                                }

                                // The resolved and found verses agree, so the service records the
                                // change and the loop continues below.
                                audioService.handleAyahChange();
                            } else {
                                // With no verse change, the entry stored under key 999 is used as
                                // the sura end time, and only a positive value counts.
                                final Integer suraEnd = audioService.ayahTimes.get(999);
                                if (suraEnd > 0 && time >= suraEnd) { // reached sura end
                                    // Once the end is reached, the verse after the sura is
                                    // resolved. If that still lands in the same sura, pending
                                    // messages are cleared and playback seeks to
                                    // getSeekPosition(false); otherwise playAudio runs with follow
                                    // true. Either way, this run schedules no follow-up.
                                    AyahText altAyah = audioService.request.resolveAyah(sura + 1, 1);
                                    if (altAyah != null && altAyah.sura == sura) {
                                        audioService.handler.removeCallbacksAndMessages(null);
                                        audioService.player.seekTo(audioService.getSeekPosition(false));
                                    } else {
                                        audioService.playAudio(true);
                                    }
                                    return;
                                }
                            }

                            // Reached when the verse is unchanged, or after handleAyahChange ran;
                            // the service is notified before the next check is scheduled.
                            audioService.notifyAyahUpdate();

                            curAyah++; // next
                            // The next check is timed for the start of the following verse and
                            // clamped to 100 to 10000 ms. A verse 50 ms away waits 100 ms; one
                            // 13000 ms away waits 10000 ms and is checked again then. Past the
                            // last verse, nothing is scheduled.
                            if (maxAyahs >= curAyah) {
                                final Integer timeDelayed = Integer.valueOf(audioService
                                        .ayahTimes.get(curAyah)) - audioService.player.getCurrentPosition();
                                int delay = timeDelayed < 100 ? 100 :
                                        timeDelayed > 10000 ? 10000 : timeDelayed;
                                audioService.handler.sendEmptyMessageDelayed(2, delay);
                            }
                        }
                        break;

                    default:
                }
                return;
            }

            case 2: {
                DefaultDownloadReceiver receiver = (DefaultDownloadReceiver) reference.get();
                // A collected receiver, or one with no listener, ignores the update.
                if (receiver == null || receiver.listener == null) {
                    return;
                }

                Intent intent = (Intent) message.obj;
                // The state extra of the broadcast intent picks the branch; an unmatched state
                // does nothing.
                String state = intent.getStringExtra("state");

                Context context = receiver.context;

                switch (state) {
                    case "success":
                        // The progress dialog is dismissed with any exception ignored, then
                        // dropped, so a later update creates a new one.
                        if (receiver.progressDialog != null) {
                            try {
                                receiver.progressDialog.dismiss();
                            } catch (Exception e) {

                            }
                            receiver.progressDialog = null;
                        }
                        receiver.listener.onDownloadSuccess(); // indicates success
                        break;

                    case "error":
                        int errorCode = intent.getIntExtra("errorCode", 0);
                        // The error code becomes a string resource id before the listener is told.
                        int strErrorId = DbUtils.getErrorStringId(errorCode, true);

                        if (receiver.progressDialog != null) {
                            try {
                                receiver.progressDialog.dismiss();
                            } catch (Exception e) {

                            }
                            receiver.progressDialog = null;
                        }
                        receiver.listener.onDownloadError(strErrorId);
                        break;

                    case "errorWillRetry":
                        int strErrorId2 = DbUtils.getErrorStringId(intent.getIntExtra("errorCode", 0), true);

                        DownloadCallbacks listener = receiver.listener;
                        // A listener implementing ProgressCallbacks is cast to PagerActivity,
                        // which requires it to be one, and the text goes to its audio status bar.
                        // Any other listener gets the receiver's progress dialog, which is created
                        // and shown on demand.
                        if (listener instanceof ProgressCallbacks) {
                            PagerActivity callback = (PagerActivity) listener;
                            callback.audioStatusBar.setProgressText(callback.getString(strErrorId2), false);
                        } else {
                            // createProgressDialog may leave the dialog null, so each use is
                            // null-checked; a dialog that exists but is hidden is shown again.
                            if (receiver.progressDialog == null) {
                                receiver.createProgressDialog();
                                if (receiver.progressDialog != null)
                                    receiver.progressDialog.show();
                            }
                            if (receiver.progressDialog != null) {
                                if (!receiver.progressDialog.isShowing())
                                    receiver.progressDialog.show();
                                receiver.progressDialog.setMessage(context.getString(strErrorId2));
                            }
                        }
                        break;

                    case "downloading":
                        // -1 marks an extra that is absent; a progress of -1 switches the dialog
                        // to indeterminate.
                        int percentage = intent.getIntExtra("progress", -1);
                        long currentSize = intent.getLongExtra("downloadedSize", -1);
                        long totalSize = intent.getLongExtra("totalSize", -1);
                        int sura = intent.getIntExtra("sura", -1);
                        int ayah = intent.getIntExtra("ayah", -1);

                        DownloadCallbacks downloadListener = receiver.listener;
                        if (downloadListener instanceof ProgressCallbacks) {
                            PagerActivity callback = (PagerActivity) downloadListener;
                            callback.audioStatusBar.switchMode(2);
                            callback.audioStatusBar.setProgress(percentage);
                        } else {
                            if (receiver.progressDialog == null) {
                                receiver.createProgressDialog();
                                if (receiver.progressDialog != null)
                                    receiver.progressDialog.show();
                            }
                            if (receiver.progressDialog != null) {
                                if (!receiver.progressDialog.isShowing())
                                    receiver.progressDialog.show();
                                if (percentage == -1) {
                                    receiver.progressDialog.setIndeterminate(true);
                                    receiver.progressDialog.setMessage(context.getString(R.string.downloading_title));
                                } else {
                                    receiver.progressDialog.setIndeterminate(false);
                                    receiver.progressDialog.setMax(100);
                                    receiver.progressDialog.setProgress(percentage);
                                    // Bytes to megabytes with "0.00": 1572864 gives "1.50", and
                                    // 524288 gives "0.50".
                                    String currentSizeText = new DecimalFormat("0.00")
                                            .format(currentSize * (1.0 / (1024 * 1024)));
                                    currentSizeText = context.getString(R.string.prefs_megabytes_str, currentSizeText);
                                    String totalSizeText = new DecimalFormat("0.00")
                                            .format(totalSize * (1.0 / (1024 * 1024)));
                                    totalSizeText = context.getString(R.string.prefs_megabytes_str, totalSizeText);
                                    // A sura below 1 shows sizes only, a positive ayah shows sura
                                    // and ayah, and otherwise the sizes are shown with the sura
                                    // number.
                                    String progressMessage = sura < 1 ?
                                            String.format(context.getString(R.string.download_progress), currentSizeText, totalSizeText) :
                                            ayah > 0 ? String.format(context.getString(R.string.download_sura_ayah_progress), sura, ayah) :
                                                    String.format(context.getString(R.string.download_sura_progress), currentSizeText, totalSizeText, sura);

                                    receiver.progressDialog.setMessage(progressMessage);
                                }
                            }
                        }
                        break;

                    case "processing":
                        // Follows the same steps as downloading but counts files; the text left on
                        // the dialog is the file-count message.
                        int processPercentage = intent.getIntExtra("progress", -1);
                        int processedFiles = intent.getIntExtra("processedFiles", 0);
                        int totalFiles = intent.getIntExtra("totalFiles", 0);

                        DownloadCallbacks processListener = receiver.listener;
                        if (processListener instanceof ProgressCallbacks) {
                            PagerActivity callback = (PagerActivity) processListener;
                            callback.audioStatusBar.setProgressText(callback.getString(R.string.extracting_title), false);
                            callback.audioStatusBar.setProgress(-1);
                        } else {
                            if (receiver.progressDialog == null) {
                                receiver.createProgressDialog();
                                if (receiver.progressDialog != null)
                                    receiver.progressDialog.show();
                            }
                            if (receiver.progressDialog != null) {
                                if (!receiver.progressDialog.isShowing())
                                    receiver.progressDialog.show();
                                if (processPercentage == -1) {
                                    receiver.progressDialog.setIndeterminate(true);
                                    receiver.progressDialog.setMessage(context.getString(R.string.extracting_title));
                                } else {
                                    receiver.progressDialog.setIndeterminate(false);
                                    receiver.progressDialog.setMax(100);
                                    receiver.progressDialog.setProgress(processPercentage);
                                    receiver.progressDialog.setMessage(context.getString(R.string.extracting_title));
                                    String processMessage = String.format(
                                            context.getString(R.string.process_progress), processedFiles, totalFiles);
                                    receiver.progressDialog.setMessage(processMessage);
                                }
                            }
                        }
                        break;
                }
                return;
            }

            default:
                PagerActivity activity = (PagerActivity) reference.get();
                if (activity == null) {
                    return;
                }

                switch (message.what) {
                    case 1:
                        // XOR with false leaves barsHidden unchanged, so toggleBars runs only
                        // while barsHidden is false.
                        if (!(activity.barsHidden ^ false)) {
                            activity.toggleBars();
                        }
                        return;
                    case 2:
                        activity.getWindow().setBackgroundDrawable(null);
                        return;
                    default:
                        // Any other what goes to the base Handler.
                        super.handleMessage(message);
                }
        }
    }
}
