/*
 * Writes x coordinates from a Triplet list, most significant bit first. It writes the first
 * triplet's second point, then each later triplet's first point and, when present, its second
 * point.
 */
package app.dalralix;

import com.alberio.muf.plugin.ModuleAnnotation;

import com.google.zxing.common.BitArray;

import java.util.List;

/** Empaqueta los valores de una lista de Triplet, 12 bits cada uno, en un BitArray. */
@ModuleAnnotation("c374b390ddf13bda3a5361ca854f1c87-jetified-core-3.3.3")
final class BitPacker {

  static BitArray pack(List<Triplet> sequence) {
    final int numTriplets = sequence.size();
    // Example: 3 triplets give 5 coordinates; if the last one lacks its second point, that leaves
    // 4 numbers and a 48-bit vector.
    final int numCoordinates = numTriplets * 2 - 1;
    final int lastTriplet = numTriplets - 1;
    final int numNumbers =
        sequence.get(lastTriplet).isSecondAbsent() ? numCoordinates - 1 : numCoordinates;
    final BitArray bits = new BitArray(numNumbers * 12);
    int offset = 0;
    final Triplet first = sequence.get(0);
    int value = first.getSecond().getX();
    for (int bit = 12 - 1; bit >= 0; bit--, offset++) {
      // Only bits 11 down to 0 are tested, so any higher bits of the value are dropped.
      if ((value & (1 << bit)) != 0) {
        bits.set(offset);
      }
    }
    for (int i = 1; i < numTriplets; i++) {
      final Triplet triplet = sequence.get(i);
      value = triplet.getFirst().getX();
      for (int bit = 12 - 1; bit >= 0; bit--, offset++) {
        if ((value & (1 << bit)) != 0) {
          bits.set(offset);
        }
      }
      if (triplet.getSecond() != null) {
        value = triplet.getSecond().getX();
        for (int bit = 12 - 1; bit >= 0; bit--, offset++) {
          if ((value & (1 << bit)) != 0) {
            bits.set(offset);
          }
        }
      }
    }
    return bits;
  }

}
