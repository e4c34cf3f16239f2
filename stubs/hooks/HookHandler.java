// Stand-in for RxAndroidSchedulersHook: the default hook, which changes nothing.
package hooks;

public class HookHandler {
}
