/*
 * Point2 tied to an owning Candidate, with a counter that starts at zero and only rises through
 * increment.
 */
package vision.pattern;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * A point that belongs to a candidate and keeps a counter.
 */
@ModuleAnnotation("c374b390ddf13bda3a5361ca854f1c87-jetified-core-3.3.3")
final class CountedPoint extends Point2 {
    private final Candidate owner;
    private int count;

    CountedPoint(int size, int start, Candidate owner) {
        // size is stored as x and start as y, so getX and getY return them in that role.
        super(size, start);
        this.owner = owner;
    }

    int getCount() {
        return count;
    }


    Candidate getOwner() {
        return owner;
    }

    void increment() {
        count++;
    }
}
