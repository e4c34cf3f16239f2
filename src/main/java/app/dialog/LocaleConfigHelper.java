/*
 * Static helpers that copy, read and apply locale lists on Android Configuration objects,
 * converting between the platform LocaleList and LocaleListHolder by round-tripping through
 * language-tag strings.
 */
package app.dialog;

import android.content.res.Configuration;
import android.os.LocaleList;

import locale.LocaleListHolder;
import androidx.core.util.ObjectsCompat;

public abstract class LocaleConfigHelper {
    public static void syncLocales(Configuration from, Configuration to, Configuration result) {
        LocaleList fromList = from.getLocales();
        LocaleList toList = to.getLocales();
        // When both configurations already hold equal locale lists, result is left untouched;
        // otherwise it takes to's whole list and also its primary locale field.
        if (ObjectsCompat.equals(toList, fromList)) return;
        result.setLocales(toList);
        result.locale = to.locale;
    }

    public static LocaleListHolder getLocaleList(Configuration config) {
        return LocaleListHolder.fromLanguageTags(config.getLocales().toLanguageTags());
    }

    public static void setDefaultLocales(LocaleListHolder locales) {
        LocaleList.setDefault(LocaleList.forLanguageTags(locales.impl.toLanguageTags()));
    }

    public static void setLocales(Configuration config, LocaleListHolder locales) {
        config.setLocales(LocaleList.forLanguageTags(locales.impl.toLanguageTags()));
    }
}
