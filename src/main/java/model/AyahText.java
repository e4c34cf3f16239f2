/*
 * A parcelable verse record whose constructor sets only sura and ayah, leaving both texts null and
 * isArabic false until callers fill them in.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

// One verse: its place, and the texts a page shows for it.
public class AyahText implements Parcelable {
    public int sura, ayah;
    public String text, arabicText;
    public boolean isArabic;

    public AyahText(int sura, int ayah) {
        this.sura = sura;
        this.ayah = ayah;
    }

    public static final Creator<AyahText> CREATOR = new Creator<AyahText>() {
        @Override
        public AyahText createFromParcel(Parcel in) {
            AyahText a = new AyahText(in.readInt(), in.readInt());
            a.text = in.readString();
            a.arabicText = in.readString();
            a.isArabic = in.readInt() != 0;
            return a;
        }

        @Override
        public AyahText[] newArray(int size) {
            return new AyahText[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Fields go out as sura, ayah, text and arabicText, then isArabic as 1 or 0, and
        // createFromParcel reads them back in the same order. Any new field must be added at the
        // same place in both.
        out.writeInt(sura);
        out.writeInt(ayah);
        out.writeString(text);
        out.writeString(arabicText);
        out.writeInt(isArabic ? 1 : 0);
    }
}
