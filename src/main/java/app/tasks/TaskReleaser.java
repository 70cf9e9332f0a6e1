/*
 * Marks its TaskHolder released while holding the holder's lock, then calls finish outside that
 * lock.
 */
package app.tasks;

public final class TaskReleaser {

    public final TaskHolder owner;

    public TaskReleaser(TaskHolder owner) {
        this.owner = owner;
    }

    public final void release() {
        synchronized (owner) {
            owner.released = true;
        }

        owner.finish();
    }
}
