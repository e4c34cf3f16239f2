// Stand-in for emoji2's MetadataRepo (compile shell: only its type is used).
package androidx.emoji2.text;

public class MetadataRepo {
}
