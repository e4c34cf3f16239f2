// Stand-in for AndroidX FontResourcesParserCompat.FontFileResourceEntry.
package fontres;

public final class FontFileEntry {
    public final int resourceId, weight;
    public final String fileName;
    public final boolean italic;

    public FontFileEntry(String fileName, int weight, boolean italic, int resourceId) {
        this.fileName = fileName;
        this.weight = weight;
        this.italic = italic;
        this.resourceId = resourceId;
    }
}
