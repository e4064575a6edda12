/*
 * Immutable integer point whose equality compares both coordinates and whose hash XORs them.
 */
package vision.pattern;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c374b390ddf13bda3a5361ca854f1c87-jetified-core-3.3.3")
public class Point2 {
    private final int x;
    private final int y;

    public Point2(int x, int y) {
        this.x = x;
        this.y = y;
    }


    public final int getY() {
        return y;
    }

    public final int getX() {
        return x;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof Point2)) {
            return false;
        }
        Point2 other = (Point2) o;
        return x == other.x && y == other.y;
    }

    @Override
    public final int hashCode() {
        // XOR makes mirrored points collide: (2,5) and (5,2) both hash to 7, and equals still
        // tells them apart.
        return x ^ y;
    }

    @Override
    public final String toString() {
        // Prints x, then y in parentheses, for example 3(4).
        return x + "(" + y + ')';
    }

}
