// Stand-in for a library list element type (only used as a cast target).
package items;

public class ListItem {
}
