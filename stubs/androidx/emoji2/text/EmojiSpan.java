// Stand-in for emoji2 EmojiSpan (compile shell: a span type looked up with getSpans).
package androidx.emoji2.text;

public class EmojiSpan {
}
