package cn.jpush.android.util;

/** A task that runs under its own thread name. */
public abstract class NamedRunnable implements Runnable {
    protected String name;

    public abstract void runTask();

    @Override
    public final void run() {
        Thread thread = Thread.currentThread();
        String old = thread.getName();
        if (name != null) {
            thread.setName(name);
        }
        try {
            runTask();
        } finally {
            thread.setName(old);
        }
    }
}
