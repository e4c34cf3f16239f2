// Stand-in for OkHttp's RealCall: runs the GET over HttpURLConnection.
package core;

import java.io.IOException;
import java.net.HttpURLConnection;

public final class Call {
    final HttpClient client;
    final Request request;

    public Call(HttpClient client, Request request) {
        this.client = client;
        this.request = request;
    }

    public Response execute() throws IOException {
        HttpURLConnection c = (HttpURLConnection) request.url.url.openConnection();
        c.setConnectTimeout(client.connectTimeout);
        c.setReadTimeout(client.readTimeout);
        int code = c.getResponseCode();
        // For 400 and up this body may be null; OkHttp's never is.
        return new Response(code, code < 400 ? c.getInputStream() : c.getErrorStream());
    }
}
