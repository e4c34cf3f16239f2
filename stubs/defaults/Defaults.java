// Stand-in for RxJava's Functions.EMPTY_ACTION / EMPTY_CONSUMER.
package defaults;

import app.functional.NoOpCallback;

public final class Defaults {
    public static final NoOpCallback EMPTY_CALLBACK = new NoOpCallback(0);
}
