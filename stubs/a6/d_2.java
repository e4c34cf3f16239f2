// Stand-in for an okio Source over an InputStream.
package a6;

import java.io.InputStream;

public final class d_2 {
    final InputStream in;

    public d_2(InputStream in, y_2 timeout) {
        this.in = in;
    }
}
