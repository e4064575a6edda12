/*
 * Integer counting helpers for a sequence of element widths: binomial computes n choose k, and
 * countSequences walks the elements in order, adding binomial counts for each width below an
 * element's own and subtracting terms bounded by threadEnd.
 */
package vision.pattern;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c374b390ddf13bda3a5361ca854f1c87-jetified-core-3.3.3")
public final class Combinatorics {


    /**
     * Multiplies the factors from n down to the larger of k and n-k, dividing by 1, 2 and so on as
     * it goes, then does any remaining divisions; each division is exact because a product of j
     * consecutive integers is divisible by j!. Example: binomial(5, 2) multiplies 5 and 4, divides
     * by 1 and then 2, and gives 10.
     */
    private static int binomial(int n, int k) {
        int maxDenom = n - k;
        int minDenom = k;
        if (maxDenom <= minDenom) {
            int t = maxDenom;
            maxDenom = minDenom;
            minDenom = t;
        }

        int results = 1;
        int divisor = 1;
        while (n > maxDenom) {
            results *= n--;

            if (divisor <= minDenom) {
                results /= divisor;
                divisor++;
            }
        }

        while (divisor <= minDenom) {
            results /= divisor;
            divisor++;
        }

        return results;
    }


    /**
     * Combinatorial value of a sequence of element widths.
     */
    public static int countSequences(int[] threadSize, int threadEnd, boolean threadStart) {
        int req = 0;
        for (int i = 0; i < threadSize.length; i++) {
            // req starts as the sum of all widths and drops by each element's width once that
            // element is done.
            req += threadSize[i];
        }

        int length = threadSize.length;
        int count = 0;
        int partNum = 0;
        int flag = 0;
        // Only the first length-1 elements get a loop; the last element is not walked.
        while (partNum < length - 1) {
            int index = 1 << partNum;
            flag |= index;

            int stripeCount = 1;
            while (stripeCount < threadSize[partNum]) {
                int pos = req - stripeCount;
                int left = length - partNum;
                int leftSize = left - 2;
                int saveSize = binomial(pos - 1, leftSize);

                if (threadStart && flag == 0) {
                    int right = left - 1;

                    if (pos - right >= right) {
                        saveSize -= binomial(pos - left, leftSize);
                    }
                }

                if (left - 1 > 1) {
                    int saveCount = 0;
                    for (int mid = pos - leftSize; mid > threadEnd; mid--) {
                        saveCount += binomial(pos - mid - 1, left - 3);
                    }
                    saveSize -= saveCount * (length - 1 - partNum);
                } else if (pos > threadEnd) {
                    saveSize -= 1;
                }

                count += saveSize;

                stripeCount += 1;
                flag &= ~index;
            }
            req -= stripeCount;
            partNum++;
        }

        return count;
    }
}
