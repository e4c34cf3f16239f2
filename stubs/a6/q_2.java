// Stand-in for okio RealBufferedSource: a buffered source over a Source.
package a6;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class q_2 implements i_2 {
    final d_2 source;

    public q_2(d_2 source) {
        this.source = source;
    }

    @Override
    public String readUtf8() throws IOException {
        try (java.io.InputStream in = source.in) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
