// Stand-in for androidx.media MediaButtonReceiver: hands a media button intent to the app's service that takes it.
package androidx.media.session;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

public class MediaButtonReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction()))
            return;
        List<ResolveInfo> services = context.getPackageManager()
                .queryIntentServices(new Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(context.getPackageName()), 0);
        // Other counts do nothing here; the library falls back to a browser service, else throws.
        if (services.size() == 1) {
            intent.setComponent(new ComponentName(context, services.get(0).serviceInfo.name));
            context.startService(intent);
        }
    }
}
