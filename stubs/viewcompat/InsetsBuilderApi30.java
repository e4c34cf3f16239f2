// Stand-in for AndroidX WindowInsetsCompat.BuilderImpl30.
package viewcompat;

/**
 * Empty, unlike AndroidX's BuilderImpl30, which sets and builds insets.
 */
public class InsetsBuilderApi30 extends InsetsBuilderApi29 {
}
