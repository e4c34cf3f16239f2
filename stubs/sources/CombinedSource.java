// Stand-in for RxJava's collecting operators (toMap): emits the one value its collector makes of all upstream items.
package sources;

import app.functional.ValueConsumer;
import observers.ResultObserver;
import reactive.Pipeline;
import reactive.PipelineHandle;

public final class CombinedSource extends Pipeline {
    public final Pipeline upstream;
    public final ResultObserver collector;

    public CombinedSource(int kind, Pipeline upstream, ResultObserver collector) {
        this.upstream = upstream;
        this.collector = collector;
    }

    @Override
    public void emit(ValueConsumer sink, PipelineHandle handle) {
        sink.accept(collector.collect(upstream, handle));
    }
}
