// Stand-in for androidx.work's ExistingWorkPolicy (see WorkManager).
package androidx.work;

public enum ExistingWorkPolicy {
    REPLACE
}
