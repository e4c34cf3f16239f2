// Stand-in for androidx JobIntentService: enqueued work starts the service, which runs each intent in turn on a worker thread.
package androidx.core.app;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobIntentService extends Service {
    public static final Object sLock = new Object();
    public Thread worker;

    public abstract void onHandleWork(Intent intent);

    public static abstract class WorkEnqueuer {
        public int jobId;
        public boolean hasJobId;

        public void ensureJobId(int id) {
            if (!hasJobId) {
                hasJobId = true;
                jobId = id;
            } else if (jobId != id) {
                throw new IllegalArgumentException("job id " + id + " differs from " + jobId);
            }
        }

        public abstract void enqueueWork(Intent work);
    }

    public static WorkEnqueuer getWorkEnqueuer(Context context, ComponentName component, boolean hasJobId, int jobId) {
        // A fresh enqueuer on each call, so differing job ids for one component never clash; the
        // library caches one per component and throws.
        WorkEnqueuer enqueuer = new WorkEnqueuer() {
            @Override
            public void enqueueWork(Intent work) {
                context.startService(new Intent(work).setComponent(component));
            }
        };
        if (hasJobId) enqueuer.ensureJobId(jobId);
        return enqueuer;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Thread previous = worker;
        worker = new Thread(() -> {
            try {
                if (previous != null) previous.join();
            } catch (InterruptedException e) {
                return;
            }
            onHandleWork(intent);
            stopSelf(startId);
        });
        worker.start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
