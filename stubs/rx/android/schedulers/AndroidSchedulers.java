// Stand-in for RxAndroid 1 AndroidSchedulers: mainThread() is the app's main-looper scheduler.
package rx.android.schedulers;

public final class AndroidSchedulers {
    public static LooperScheduler mainThread() {
        return app.scheduler.MainSchedulerHolder.mainScheduler();
    }
}
