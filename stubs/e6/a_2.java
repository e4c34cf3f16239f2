// Stand-in for RxAndroid 1 AndroidSchedulers: a = mainThread(), the app's main-looper scheduler.
package e6;

public final class a_2 {
    public static d_2 a() {
        return app.scheduler.MainSchedulerHolder.mainScheduler();
    }
}
