// Stand-in for emoji2's span factory (compile shell: only its type is used).
package j;

public class g_2 {
}
