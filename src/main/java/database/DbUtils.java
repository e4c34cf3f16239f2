/*
 * Builds the reciter list from a string array resource, one AudioEntry per item, with url
 * templates made from audioBaseUrl and the folder.
 */
package database;

import android.content.Context;

import java.util.ArrayList;

import audio.AudioEntry;
import net.jalrodex.quran.qaloun.R;

public final class DbUtils {
    // Base address of the reciters' audio folders.
    public static String audioBaseUrl = "https://audio.example/qaloon/";

    // Reciters from R.array.audio_entries, each "title|folder|gapless".
    public static ArrayList getAudioEntries(Context context) {
        ArrayList entries = new ArrayList();
        for (String item : context.getResources().getStringArray(R.array.audio_entries)) {
            // The pipe is escaped because split takes a regular expression; an item with fewer
            // than three fields throws ArrayIndexOutOfBoundsException.
            String[] f = item.split("\\|");
            boolean gapless = Boolean.parseBoolean(f[2]);
            // For a reciter that is not gapless, formatting with sura 2 and ayah 5 gives the
            // folder path followed by 002005.mp3.
            entries.add(new AudioEntry(f[0], f[1], gapless, audioBaseUrl + f[1] + (gapless ? "/%03d.mp3" : "/%03d%03d.mp3")));
        }
        return entries;
    }
}
