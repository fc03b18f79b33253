// Stand-in for androidx.work's OneTimeWorkRequest: which Worker to run and after what delay
// (see WorkManager).
package androidx.work;

import java.util.concurrent.TimeUnit;

public class OneTimeWorkRequest {
    final Class<? extends Worker> workerClass;
    final long delayMillis;

    OneTimeWorkRequest(Class<? extends Worker> workerClass, long delayMillis) {
        this.workerClass = workerClass;
        this.delayMillis = delayMillis;
    }

    public static class Builder {
        private final Class<? extends Worker> workerClass;
        private long delayMillis;

        public Builder(Class<? extends Worker> workerClass) {
            this.workerClass = workerClass;
        }

        public Builder setInitialDelay(long duration, TimeUnit unit) {
            delayMillis = unit.toMillis(duration);
            return this;
        }

        // Tags only name work for look-ups that this app never makes.
        public Builder addTag(String tag) {
            return this;
        }

        public OneTimeWorkRequest build() {
            return new OneTimeWorkRequest(workerClass, delayMillis);
        }
    }
}
