// Stand-in for Play services' shared "remote context loaded" flag.
package flags;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FlagHolder {
    public static final AtomicBoolean flag = new AtomicBoolean();
}
