// Stand-in for AndroidX AccessibilityNodeProviderCompat's API 26 provider, wrapping the compat provider.
package accessibility;

public class NodeProviderApi26 extends NodeProviderApi19 {
    /**
     * Adds no extra-data forwarding, unlike AndroidX's API 26 provider.
     */
    public NodeProviderApi26(Object compat) {
        super(compat);
    }
}
