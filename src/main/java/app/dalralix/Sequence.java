/*
 * Wraps its own copy of a Triplet list together with a length and a flag. The copy keeps later
 * changes to the caller's list from reaching it.
 */
package app.dalralix;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

/** Copia de una lista de Triplet con una longitud y un indicador. */
@ModuleAnnotation("c374b390ddf13bda3a5361ca854f1c87-jetified-core-3.3.3")
final class Sequence {
  private final List<Triplet> sequence;
  private final int length;
  private final boolean marked;

  Sequence(List<Triplet> sequence, int length, boolean marked) {
    this.sequence = new ArrayList<>(sequence);
    this.length = length;
    this.marked = marked;
  }

  List<Triplet> getSequence() {
    return sequence;
  }

  int getLength() {
    return length;
  }

  /**
   * Compares the contents element by element through Triplet.equals and ignores length and marked.
   */
  boolean isSequence(List<Triplet> sequence) {
    return this.sequence.equals(sequence);
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof Sequence)) {
      return false;
    }
    final Sequence other = (Sequence) o;
    // length is left out, so Sequences with equal triplets and flag but different lengths are
    // equal, and hashCode matches that.
    return sequence.equals(other.getSequence()) && marked == other.marked;
  }

  @Override
  public int hashCode() {
    return sequence.hashCode() ^ Boolean.valueOf(marked).hashCode();
  }

  @Override
  public String toString() {
    return "{ " + sequence + " }";
  }
}
