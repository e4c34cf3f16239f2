// Stand-in for AndroidX ContentInfoCompat.Compat.
package viewcompat;

/**
 * Lacks AndroidX's getLinkUri and getExtras.
 */
public interface ContentInfoHolder {
    android.content.ClipData getClip();

    int getFlags();

    android.view.ContentInfo getWrapped();

    int getSource();
}
