/*
 * Reports how a download ended: success, or an error carrying a string resource id.
 */
package common;

public interface DownloadCallbacks {
    void onDownloadSuccess();

    void onDownloadError(int stringResId);
}
