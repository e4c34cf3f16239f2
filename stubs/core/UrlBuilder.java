// Stand-in for OkHttp's HttpUrl.Builder: parse gives 1 for a valid http(s) address, 0 otherwise.
package core;

import java.net.URL;

public final class UrlBuilder {
    URL url;

    public int parse(Url base, String text) {
        try {
            url = base == null ? new URL(text) : new URL(base.url, text);
            return url.getProtocol().startsWith("http") ? 1 : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public Url build() {
        return new Url(url);
    }
}
