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
public final class b3_2 implements AdapterView.OnItemClickListener {
    // downloadType of translation downloads
    public static final int TRANSLATION_TYPE = 3;
    public final int kind;
    public final Object target;

    public b3_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        TranslationManagerActivity a = (TranslationManagerActivity) target;
        TranslationItem item = (TranslationItem) a.displayedItems.get(position);
        if (item.separator) return;
        a.currentItem = item;
        // An update keeps the old file as .old until the download ends (see onDownloadError).
        if (item.installed)
            new File(a.translationsDirectory, item.filename).renameTo(new File(a.translationsDirectory, item.filename + ".old"));
        if (a.downloadReceiver == null) {
            a.downloadReceiver = new DefaultDownloadReceiver(a, TRANSLATION_TYPE);
            LocalBroadcaster.getInstance(a).registerReceiver(a.downloadReceiver, new IntentFilter("net.jalrodex.quran.download.ProgressUpdate"));
        }
        a.downloadReceiver.setListener(a);
        a.startService(new Intent("net.jalrodex.quran.DOWNLOAD_URL", null, a, QuranDownloadService.class)
                .putExtra("url", item.url).putExtra("destination", a.translationsDirectory)
                .putExtra("outputFileName", item.filename).putExtra("downloadType", TRANSLATION_TYPE)
                .putExtra("notificationName", item.name).putExtra("downloadKey", item.filename));
    }
}
