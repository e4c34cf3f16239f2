// Stand-in for RxJava's ObservableFromIterable: emits the list's items.
package collection;

import java.util.ArrayList;

import app.functional.ValueConsumer;
import reactive.Pipeline;
import reactive.PipelineHandle;

public final class ListSource extends Pipeline {
    public final ArrayList list;

    public ListSource(ArrayList list) {
        this.list = list;
    }

    @Override
    public void emit(ValueConsumer sink, PipelineHandle handle) {
        // Ignores cancellation and signals no completion, unlike RxJava.
        for (Object item : list) {
            sink.accept(item);
        }
    }
}
