// Stand-in for OkHttp's Request: a GET of one address.
package core;

public final class Request {
    public final Url url;

    public Request(Url url) {
        this.url = url;
    }
}
