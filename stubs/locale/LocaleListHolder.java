// Stand-in for AndroidX LocaleListCompat.
package locale;

import android.os.LocaleList;

public final class LocaleListHolder {
    public final LocaleList impl;

    public LocaleListHolder(LocaleList impl) {
        this.impl = impl;
    }

    public static LocaleListHolder fromLanguageTags(String tags) {
        return new LocaleListHolder(LocaleList.forLanguageTags(tags));
    }
}
