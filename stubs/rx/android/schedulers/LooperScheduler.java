// Stand-in for RxAndroid 1 LooperScheduler: the app's scheduling.Scheduler family extends it.
package rx.android.schedulers;

import rx.Scheduler;

public abstract class LooperScheduler extends Scheduler {
}
