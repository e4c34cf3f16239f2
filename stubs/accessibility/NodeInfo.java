// Stand-in for AndroidX AccessibilityNodeInfoCompat (type only).
package accessibility;

/**
 * Has no members, unlike AccessibilityNodeInfoCompat, which wraps a framework
 * AccessibilityNodeInfo.
 */
public class NodeInfo {
}
