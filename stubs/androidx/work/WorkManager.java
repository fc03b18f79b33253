// Stand-in for androidx.work's WorkManager (the served releases offer another API than the one this
// app calls). Written from the app's calls: queued requests run on the main looper after their delay,
// in the application, so Robolectric's clock drives them.
package androidx.work;

import android.app.ActivityThread;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class WorkManager {
    private static final WorkManager INSTANCE = new WorkManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Runnable> pending = new HashMap<>();

    public static WorkManager getInstance() {
        return INSTANCE;
    }

    public WorkContinuation beginUniqueWork(String name, ExistingWorkPolicy policy, OneTimeWorkRequest request) {
        return new WorkContinuation(this, name, request);
    }

    void enqueue(final String name, final OneTimeWorkRequest request) {
        // REPLACE, the only policy: the pending request of that name is dropped.
        cancelUniqueWork(name);
        Runnable run = new Runnable() {
            public void run() {
                pending.remove(name);
                try {
                    Worker worker = request.workerClass.newInstance();
                    worker.context = ActivityThread.currentApplication();
                    worker.doWork();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        };
        pending.put(name, run);
        handler.postDelayed(run, request.delayMillis);
    }

    public void cancelUniqueWork(String name) {
        Runnable run = pending.remove(name);
        if (run != null) {
            handler.removeCallbacks(run);
        }
    }

    public void cancelAllWork() {
        for (Runnable run : pending.values()) {
            handler.removeCallbacks(run);
        }
        pending.clear();
    }
}
