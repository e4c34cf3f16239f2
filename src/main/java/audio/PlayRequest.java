/*
 * Tracks a position moving through a verse range toward a fixed end, and resolveAyah advances the
 * current verse. Parcelling saves the current verse in the place of the start, so a rebuilt
 * request resumes where playback had reached.
 */
package audio;

import android.os.Parcel;
import android.os.Parcelable;

import model.AyahText;

// A recitation of the verses start..end from a reciter's folder of sura files (NNN.mp3 + timings.db).
public final class PlayRequest implements Parcelable {
    public final String dir;
    public final int endSura, endAyah;
    public int currentSura, currentAyah;

    public PlayRequest(String dir, int sura, int ayah, int endSura, int endAyah) {
        this.dir = dir;
        currentSura = sura;
        currentAyah = ayah;
        this.endSura = endSura;
        this.endAyah = endAyah;
    }

    // The verse to play at (sura, ayah), made current; null past the end of the range.
    public AyahText resolveAyah(int sura, int ayah) {
        // Compares the sura first, then the ayah: with an end of 2:5, both 2:6 and 3:1 return null
        // while 1:200 passes. The start of the range is not checked.
        if (sura > endSura || sura == endSura && ayah > endAyah) {
            return null;
        }
        currentSura = sura;
        currentAyah = ayah;
        return new AyahText(sura, ayah);
    }

    public static final Creator<PlayRequest> CREATOR = new Creator<PlayRequest>() {
        @Override
        public PlayRequest createFromParcel(Parcel in) {
            // Reads in the order writeToParcel writes: dir, current sura and ayah, then end sura
            // and ayah.
            return new PlayRequest(in.readString(), in.readInt(), in.readInt(), in.readInt(), in.readInt());
        }

        @Override
        public PlayRequest[] newArray(int size) {
            return new PlayRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(dir);
        out.writeInt(currentSura);
        out.writeInt(currentAyah);
        out.writeInt(endSura);
        out.writeInt(endAyah);
    }
}
