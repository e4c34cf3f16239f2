// Stand-in for okio BufferedSource: reads what is left as UTF-8 text.
package a6;

import java.io.IOException;

public interface i_2 {
    String readUtf8() throws IOException;
}
