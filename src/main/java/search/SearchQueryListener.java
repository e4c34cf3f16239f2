/*
 * Only target is stored, and kind is ignored, so the caller must pair each use with the matching
 * target. The query methods cast target to InfoTab. apply casts it to a folder path String.
 */
package search;

import java.io.File;
import java.util.ArrayList;

import androidx.appcompat.widget.SearchView;
import app.functional.ValueTransformer;
import app.imagecache.PageFileProbe;
import app.imagecache.SparseSplitter;
import audio.AudioEntry;
import net.jalrodex.quran.ui.InfoTab;

// kind 8: InfoTab's search box; kind 11: an audio entry to the PageSelection of its suras under the audio folder.
public final class SearchQueryListener implements SearchView.OnQueryTextListener, ValueTransformer {
    public final Object target;

    public SearchQueryListener(int kind, Object target) {
        this.target = target;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        ((InfoTab) target).broadcastQuery(query, true);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        ((InfoTab) target).broadcastQuery(query, false);
        return true;
    }

    // Gapless: the suras whose NNN.mp3 exists; else complete sura folders are included, partial ones excluded.
    @Override
    public Object apply(Object v) {
        AudioEntry entry = (AudioEntry) v;
        // Mode 0 for gapless entries and 1 otherwise. The same mode goes to both the probe and the
        // splitter.
        int mode = entry.gapless ? 0 : 1;
        PageFileProbe probe = new PageFileProbe(new File((String) target, entry.folder), mode);
        ArrayList found = new ArrayList();
        // Probes every sura from 1 to 114 and keeps only non-null results, so a folder with no
        // audio yields an empty list.
        for (int sura = 1; sura <= 114; sura++) {
            Object r = probe.apply(sura);
            if (r != null) {
                found.add(r);
            }
        }
        // found is in ascending sura order when it is split.
        return new SparseSplitter(entry, mode).split(found);
    }
}
