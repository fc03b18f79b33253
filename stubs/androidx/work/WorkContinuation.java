// Stand-in for androidx.work's WorkContinuation: the unique work that beginUniqueWork names, queued by
// enqueue() (see WorkManager).
package androidx.work;

public class WorkContinuation {
    private final WorkManager manager;
    private final String name;
    private final OneTimeWorkRequest request;

    WorkContinuation(WorkManager manager, String name, OneTimeWorkRequest request) {
        this.manager = manager;
        this.name = name;
        this.request = request;
    }

    public void enqueue() {
        manager.enqueue(name, request);
    }
}
