// Stand-in for RxJavaPlugins: its error handler is the default uncaught-exception handler.
package plugins;

public final class PluginRegistry {
    public static final PluginRegistry instance = new PluginRegistry();

    public Thread.UncaughtExceptionHandler getErrorHandler() {
        // RxJava returns null here unless a handler was set.
        return Thread.getDefaultUncaughtExceptionHandler();
    }
}
