// Stand-in for AndroidX WindowInsetsCompat.BuilderImplBase.
package viewcompat;

/**
 * Empty, unlike AndroidX's BuilderImplBase, which sets and builds insets.
 */
public class InsetsBuilderBase {
}
