// Stand-in for AndroidX FontsContractCompat: only its FontInfo is used here.
package androidx.core.provider;

import android.net.Uri;

public class FontsContractCompat {
    // Stand-in for AndroidX FontsContractCompat.FontInfo.
    public static final class FontInfo {
        public final Uri uri;
        public final int weight;
        public final boolean italic;

        public FontInfo(Uri uri, int weight, boolean italic) {
            this.uri = uri;
            this.weight = weight;
            this.italic = italic;
        }
    }
}
