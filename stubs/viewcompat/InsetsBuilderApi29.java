// Stand-in for AndroidX WindowInsetsCompat.BuilderImpl29.
package viewcompat;

/**
 * Empty, unlike AndroidX's BuilderImpl29, which sets and builds insets.
 */
public class InsetsBuilderApi29 extends InsetsBuilderApi20 {
}
