// Stand-in for RxJava's Functions.identity().
package mappers;

import app.functional.ValueTransformer;

public final class ItemMapper {
    public static final ValueTransformer FUNCTION = v -> v;
}
