/*
 * Mutable progress record of one download. The constructor keeps the type and notification name
 * but not downloadKey. DownloadNotifier reads currentFile as counting from 1.
 */
package download;

// What one download request is and how far it has got.
public final class DownloadDetails {
    public final int downloadType;
    public final String notificationName;
    public boolean isGapless;
    public int totalFiles, currentFile, sura, ayah;

    public DownloadDetails(int downloadType, String notificationName, String downloadKey) {
        this.downloadType = downloadType;
        this.notificationName = notificationName;
    }
}
