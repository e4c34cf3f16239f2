// Stand-in for AndroidX WindowInsetsCompat.BuilderImpl20.
package viewcompat;

/**
 * Empty, unlike AndroidX's BuilderImpl20, which holds insets and builds them.
 */
public class InsetsBuilderApi20 extends InsetsBuilderBase {
}
