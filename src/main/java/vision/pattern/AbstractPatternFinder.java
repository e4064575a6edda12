/*
 * Base class for row-scanning pattern finders; it owns reusable working arrays and provides static
 * helpers over run-length counters. Subclasses reach the arrays through protected final getters,
 * so they share one set of buffers per instance and must reset them themselves. The helpers move
 * one counter up or down by variance, test the proportions of four runs, and return the first
 * pattern that matches a stripe closely enough.
 */
package vision.pattern;

import com.google.zxing.NotFoundException;
import com.google.zxing.oned.OneDReader;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c374b390ddf13bda3a5361ca854f1c87-jetified-core-3.3.3")
public abstract class AbstractPatternFinder extends OneDReader {

    /**
     * Decrements the counter whose variance is smallest.
     *
     * @param variance where to find stored variances
     * @param counts array of counters
     */
    protected static void decrementMinIndex(int[] counts, float[] variance) {
        // On ties the lowest index is kept, because only a strictly smaller variance replaces the
        // minimum. variance must be at least as long as counts.
        int min = 0;
        float low = variance[0];
        int len = counts.length;
        for (int i = 1; i < len; i++) {
            float v = variance[i];
            if (v < low) {
                min = i;
                low = v;
            }
        }

        counts[min]--;
    }


    /**
     * Increments the counter whose variance is largest.
     *
     * @param variance where to find stored variances
     * @param counts array of counters
     */
    protected static void incrementMaxIndex(int[] counts, float[] variance) {
        int max = 0;
        // Here low tracks the largest variance seen, and ties again keep the first index; example:
        // variances {0.1, 0.4, 0.4, 0.2} raise counts[1].
        float low = variance[0];
        int len = counts.length;
        for (int i = 1; i < len; i++) {
            float v = variance[i];
            if (v > low) {
                max = i;
                low = v;
            }
        }

        counts[max]++;
    }

    protected AbstractPatternFinder() {
        this.counts = new int[4];
        this.states = new int[8];
        this.averages = new float[4];
        this.variances = new float[4];
        // One slot per pair of states, so four each.
        this.startPositions = new int[states.length / 2];
        this.endPositions = new int[states.length / 2];
    }

    /**
     * Checks the share of the first two runs in the total and that no run is ten times the smallest.
     *
     * @param ratios run lengths
     * @return true if the value is found acceptable
     */
    protected static boolean isFinderRatio(int[] ratios) {
        int nums = ratios[0] + ratios[1];
        // Share of the first two runs in the four-run total; example: runs {5, 4, 1, 1} give 9/11,
        // about 0.818, which is inside the window. If all runs are zero the division gives NaN,
        // both bounds fail and the method returns false.
        float blackHead = (float) nums / (nums + ratios[2] + ratios[3]);
        if (blackHead >= 0.7916667f && blackHead <= 0.89285713f) {
            int min = Integer.MAX_VALUE;
            int max = Integer.MIN_VALUE;
            for (int r : ratios) {
                if (r > max) {
                    max = r;
                }
                if (r < min) {
                    min = r;
                }
            }

            // In the example, max 5 is below min 1 times 10, so the method returns true. A
            // zero-length run makes the bound zero, which fails for non-negative runs.
            if (max < min * 10) {
                return true;
            }
        }

        return false;
    }

    /**
     * @param stripe counters to match
     * @param patterns candidate patterns
     * @return the index of the first pattern whose variance is below the threshold
     * @throws NotFoundException if no pattern matches
     */
    protected static int findBestPattern(int[] stripe, int[][] patterns) throws NotFoundException {
        for (int idx = 0; idx < patterns.length; idx++) {
            // Patterns are tried in order, and the first one under the cutoff is returned, not the
            // one with the lowest variance.
            float match = OneDReader.patternMatchVariance(stripe, patterns[idx], 0.45f);
            if (match < 0.2f) {
                return idx;
            }
        }
        throw NotFoundException.getNotFoundInstance();
    }

    protected final int[] getStates() {
        return states;
    }

    protected final int[] getCounts() {
        return counts;
    }

    protected final int[] getEndPositions() {
        return endPositions;
    }

    protected final float[] getVariances() {
        return variances;
    }

    protected final int[] getStartPositions() {
        return startPositions;
    }

    protected final float[] getAverages() {
        return averages;
    }

    private final int[] counts;
    private final int[] states;
    private final float[] averages;
    private final float[] variances;
    private final int[] startPositions;
    private final int[] endPositions;
}
