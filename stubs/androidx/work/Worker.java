// Stand-in for androidx.work's Worker: WorkManager creates it and calls doWork() with the
// application as its context.
package androidx.work;

import android.content.Context;

public abstract class Worker {
    Context context;

    public enum Result {
        SUCCESS
    }

    public abstract Result doWork();

    public final Context getApplicationContext() {
        return context;
    }
}
