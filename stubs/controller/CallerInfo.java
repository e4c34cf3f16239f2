// Stand-in for androidx.media MediaSessionManager.RemoteUserInfo: who sent a session command; nothing here reads it.
package controller;

public final class CallerInfo {
    /**
     * Drops its arguments; RemoteUserInfo keeps them.
     */
    public CallerInfo(int pid, int uid, String packageName) {
    }
}
