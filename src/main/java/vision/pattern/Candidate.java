/*
 * Holds an index, a ranges array and two result points on one row, from startX to endX at height
 * y; equality and hashing use only the index.
 */
package vision.pattern;

import com.google.zxing.ResultPoint;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c374b390ddf13bda3a5361ca854f1c87-jetified-core-3.3.3")
public final class Candidate {
    private final int index;
    private final ResultPoint[] points;
    private final int[] ranges;

    public Candidate(int index, int[] ranges, int startX, int endX, int y) {
        this.index = index;
        // Stored as given, so later changes to the caller's array show through getRanges.
        this.ranges = ranges;
        float row = y;
        points = new ResultPoint[2];
        points[0] = new ResultPoint(startX, row);
        points[1] = new ResultPoint(endX, row);
    }


    public ResultPoint[] getPoints() {
        return points;
    }


    public int[] getRanges() {
        return ranges;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Candidate)) {
            return false;
        }
        Candidate other = (Candidate) o;
        // Two candidates with the same index are equal even when their points or ranges differ.
        return index == other.index;

    }

    @Override
    public int hashCode() {
        return index;
    }
}
