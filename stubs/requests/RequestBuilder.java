// Stand-in for OkHttp's Request.Builder.
package requests;

import core.Request;
import core.Url;

public final class RequestBuilder {
    public Url url;

    public Request build() {
        // Builds even with a null url; OkHttp's build throws IllegalStateException when no url was
        // set.
        return new Request(url);
    }
}
