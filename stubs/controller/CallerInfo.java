// Stand-in for androidx.media MediaSessionManager.RemoteUserInfo: who sent a session command.
package controller;

public final class CallerInfo {
    public final int pid, uid;
    public final String packageName;

    public CallerInfo(int pid, int uid, String packageName) {
        this.pid = pid;
        this.uid = uid;
        this.packageName = packageName;
    }
}
