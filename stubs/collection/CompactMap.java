// Stand-in for androidx.collection ArrayMap.
package collection;

import java.util.HashMap;

public class CompactMap extends HashMap<Object, Object> {
}
