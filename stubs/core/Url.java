// Stand-in for OkHttp's HttpUrl: a parsed http(s) address.
package core;

import java.net.URL;

public final class Url {
    public final URL url;

    Url(URL url) {
        this.url = url;
    }
}
