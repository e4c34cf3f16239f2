// Stand-in for emoji2 EmojiCompat.SpanFactory (compile shell: only its type is used).
package androidx.emoji2.text;

public class SpanFactory {
}
