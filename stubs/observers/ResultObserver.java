// Stand-in for RxJava's toMap collector: a HashMap of every item under the key its key function gives.
package observers;

import java.util.HashMap;

import app.functional.ValueTransformer;
import reactive.Pipeline;
import reactive.PipelineHandle;

public final class ResultObserver {
    public final ValueTransformer key;

    public ResultObserver(ValueTransformer key, Object onError, Object onComplete, int kind) {
        this.key = key;
    }

    public HashMap collect(Pipeline upstream, PipelineHandle handle) {
        HashMap map = new HashMap();
        upstream.emit(v -> map.put(key.apply(v), v), handle);
        // Returned once emit returns, not on completion as in RxJava.
        return map;
    }
}
