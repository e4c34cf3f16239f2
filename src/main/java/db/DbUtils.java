/*
 * Packs a verse into one int: sura 2, ayah 255 gives 2255.
 */
package db;

public final class DbUtils {
    // The id column of the verse tables.
    public static int getAyahId(int sura, int ayah) {
        return sura * 1000 + ayah;
    }
}
