// Stand-in for AndroidX AccessibilityNodeProviderCompat's API 16 provider, wrapping the compat provider.
package accessibility;

public class NodeProviderApi16 extends android.view.accessibility.AccessibilityNodeProvider {
    /**
     * Overrides nothing, unlike AndroidX's API 16 provider, which forwards node queries and
     * actions to compat.
     */
    public final Object compat;

    public NodeProviderApi16(Object compat) {
        this.compat = compat;
    }
}
