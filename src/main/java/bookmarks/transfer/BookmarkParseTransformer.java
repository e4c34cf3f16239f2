/*
 * Turns one source into an Observable that loads bookmarks from it with the target
 * ImportController's model; target must be an ImportController, or apply throws
 * ClassCastException.
 */
package bookmarks.transfer;

import app.functional.ValueTransformer;
import rx.internal.operators.OnSubscribeDefer;
import rx.Observable;

/** 6: maps a buffered source to an Observable that parses it with the controller's bookmark model. */
public final class BookmarkParseTransformer implements ValueTransformer {

    public final int kind;
    public final Object target;

    public BookmarkParseTransformer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object apply(Object source) {
        return Observable.create(new OnSubscribeDefer(0, new BookmarkLoader(2, ((ImportController) target).model, source)));
    }
}
