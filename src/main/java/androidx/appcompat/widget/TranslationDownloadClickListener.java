/*
 * Starts a translation download when a row in the translation manager list is tapped. The tapped
 * item becomes the activity's current item, and an installed file is moved aside first. A progress
 * receiver is created and registered on the first click only, and the download service is then
 * started with the item's url, filename and name.
 */
package androidx.appcompat.widget;

import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

import broadcast.LocalBroadcaster;
import model.TranslationItem;
import net.jalrodex.quran.service.QuranDownloadService;
import net.jalrodex.quran.service.util.DefaultDownloadReceiver;
import net.jalrodex.quran.ui.TranslationManagerActivity;

/** Item-click listener; kind 3: a translation manager row click downloads (or updates) that translation. */
public final class TranslationDownloadClickListener implements AdapterView.OnItemClickListener {
    // downloadType of translation downloads
    public static final int TRANSLATION_TYPE = 3;
    public final int kind;
    public final Object target;

    public TranslationDownloadClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        TranslationManagerActivity activity = (TranslationManagerActivity) target;
        TranslationItem item = (TranslationItem) activity.displayedItems.get(position);
        // Separator rows start no download and leave currentItem unchanged.
        if (item.separator) return;
        activity.currentItem = item;
        // An update keeps the old file as .old until the download ends (see onDownloadError).
        if (item.installed)
            new File(activity.translationsDirectory, item.filename).renameTo(new File(activity.translationsDirectory, item.filename + ".old"));
        // The receiver is created once and reused afterwards, so repeated clicks do not register
        // it again; only its listener is set on each click.
        if (activity.downloadReceiver == null) {
            activity.downloadReceiver = new DefaultDownloadReceiver(activity, TRANSLATION_TYPE);
            LocalBroadcaster.getInstance(activity).registerReceiver(activity.downloadReceiver, new IntentFilter("net.jalrodex.quran.download.ProgressUpdate"));
        }
        activity.downloadReceiver.setListener(activity);
        // The filename serves as both the output file name and the downloadKey of this download.
        activity.startService(new Intent("net.jalrodex.quran.DOWNLOAD_URL", null, activity, QuranDownloadService.class)
                .putExtra("url", item.url).putExtra("destination", activity.translationsDirectory)
                .putExtra("outputFileName", item.filename).putExtra("downloadType", TRANSLATION_TYPE)
                .putExtra("notificationName", item.name).putExtra("downloadKey", item.filename));
    }
}
