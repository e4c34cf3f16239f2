// Stand-in for AndroidX AccessibilityNodeProviderCompat's API 19 provider, wrapping the compat provider.
package accessibility;

public class NodeProviderApi19 extends NodeProviderApi16 {
    /**
     * Adds no findFocus forwarding, unlike AndroidX's API 19 provider.
     */
    public NodeProviderApi19(Object compat) {
        super(compat);
    }
}
