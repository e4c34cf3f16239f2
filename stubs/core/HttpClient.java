// Stand-in for OkHttp's OkHttpClient: holds the timeouts that Call uses.
package core;

public final class HttpClient {
    /**
     * Both start at 0, which HttpURLConnection takes as no timeout; OkHttp defaults to 10 seconds.
     */
    public int connectTimeout, readTimeout;
}
