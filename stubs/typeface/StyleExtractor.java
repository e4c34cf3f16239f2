// Stand-in for AndroidX TypefaceCompatBaseImpl.StyleExtractor.
package typeface;

public interface StyleExtractor {
    int getWeight(Object font);

    boolean isItalic(Object font);
}
