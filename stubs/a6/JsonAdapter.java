// Stand-in for Moshi JsonAdapter: reads one value from a buffered source.
package a6;

import java.io.IOException;

public abstract class JsonAdapter {
    public abstract Object fromJson(i_2 source) throws IOException;
}
