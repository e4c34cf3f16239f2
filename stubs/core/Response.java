// Stand-in for OkHttp's Response with its ResponseBody and okio source, folded into one object.
package core;

import java.io.InputStream;

public final class Response {
    public final int code;
    public final Response body = this;
    final InputStream in;

    Response(int code, InputStream in) {
        this.code = code;
        this.in = in;
    }

    public Response source() {
        return this;
    }

    public InputStream inputStream() {
        return in;
    }
}
