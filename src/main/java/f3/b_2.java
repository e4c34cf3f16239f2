package f3;

import app.functional.ValueTransformer;
import bookmarks.transfer.BookmarkLoader;
import bookmarks.transfer.ImportController;

/** 6: maps a buffered source to an Observable that parses it with the controller's bookmark model. */
public final class b_2 implements ValueTransformer {

    public final int kind;
    public final Object target;

    public b_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object apply(Object source) {
        return c6.c_2.o(new h6.k_2(0, new BookmarkLoader(2, ((ImportController) target).model, source)));
    }
}
