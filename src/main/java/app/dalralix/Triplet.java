/*
 * Groups two points and a candidate as an immutable value. The second point may be null, which
 * isSecondAbsent reports, so BitPacker can skip it. Equality and hashing cover first, second and
 * third through null-tolerant helpers, so Triplets compare by content inside lists such as
 * Sequence's.
 */
package app.dalralix;

import com.alberio.muf.plugin.ModuleAnnotation;

import vision.pattern.Candidate;
import vision.pattern.Point2;

/**
 * Dos Point2 y un Candidate; el segundo Point2 puede faltar.
 */
@ModuleAnnotation("c374b390ddf13bda3a5361ca854f1c87-jetified-core-3.3.3")
final class Triplet {
  private final Point2 first;
  private final Point2 second;
  private final Candidate third;
  /**
   * marked is stored but read by none of equals, hashCode or toString, so two Triplets that differ
   * only here compare equal.
   */
  private final boolean marked;

  Triplet(Point2 first, Point2 second, Candidate third, boolean marked) {
    this.first = first;
    this.second = second;
    this.third = third;
    this.marked = marked;
  }

  private static boolean equalsNullSafe(Object first, Object second) {
    return first == null ? second == null : first.equals(second);
  }

  private static int hashNullSafe(Object o) {
    return o == null ? 0 : o.hashCode();
  }

  Candidate getThird() {
    return third;
  }

  Point2 getFirst() {
    return first;
  }

  Point2 getSecond() {
    return second;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof Triplet)) {
      return false;
    }
    final Triplet t2 = (Triplet) o;
    return equalsNullSafe(first, t2.first)
        && equalsNullSafe(second, t2.second)
        && equalsNullSafe(third, t2.third);
  }

  public boolean isSecondAbsent() {
    return second == null;
  }

  @Override
  public int hashCode() {
    // XOR of the three hashes, with null counting as 0, keeps hashCode consistent with equals.
    return hashNullSafe(first) ^ hashNullSafe(second) ^ hashNullSafe(third);
  }

  @Override
  public String toString() {
    // Prints the candidate's index instead of the whole candidate, giving output such as [ p , q :
    // 4 ].
    return '['
        + " "
        + first
        + " , "
        + second
        + " : "
        + (third == null ? "null" : third.getIndex())
        + " ]";
  }
}
