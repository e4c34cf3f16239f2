// Stand-in for RxAndroidPlugins: holds the schedulers hook.
package hooks;

public final class RxHooks {
    public static final RxHooks hookHandler = new RxHooks();
    final HookHandler hook = new HookHandler();

    public HookHandler getHookHandler() {
        return hook;
    }
}
