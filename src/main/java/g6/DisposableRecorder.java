package g6;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.disposables.Disposable;

/** Keeps the requests still running; finished ones are dropped as new ones come. */
public class DisposableRecorder {
    private static final List<Disposable> RUNNING = new ArrayList<>();

    public static synchronized void record(Disposable d) {
        for (Iterator<Disposable> it = RUNNING.iterator(); it.hasNext(); ) {
            if (it.next().isDisposed()) {
                it.remove();
            }
        }
        RUNNING.add(d);
    }
}
