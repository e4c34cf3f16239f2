// Stand-in for emoji2's MetadataRepo (compile shell: only its type is used).
package l3;

public class f_2 {
}
