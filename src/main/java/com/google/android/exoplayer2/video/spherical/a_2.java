/*
 * Turns rotation vectors looked up by frame timestamp into frame rotation matrices, with a yaw
 * correction fixed by the first vector found. c asks the queue field for the vector at a timestamp
 * and converts it to a rotation matrix in b. On the first success it derives the yaw-only matrix a
 * from b. Every result is a multiplied by b. The static method a is also called by the sensor
 * handler in b.java to build its own yaw correction.
 */
package com.google.android.exoplayer2.video.spherical;

import android.opengl.Matrix;

import com.google.android.exoplayer2.util.TimedValueQueue;

import com.alberio.muf.plugin.ModuleAnnotation;

/** Provides frame rotations from queued rotation vectors, corrected by a yaw taken from the first one. */
@ModuleAnnotation("a167e5a7f1f999f4cfaa5e7674af2208-jetified-exoplayer-core-2.14.1-runtime")
final class a_2 {

  private final float[] a;
  private final float[] b;
  private final TimedValueQueue<float[]> c;
  /**
   * Set after the first resolved frame; from then on, matrix a stays fixed.
   */
  private boolean d;

  /** Creates an instance. */
  public a_2() {
    a = new float[16];
    b = new float[16];
    c = new TimedValueQueue<>();
  }

  /** Sets {@code arCoreFrame} to a yaw-only rotation derived from {@code target}. */
  public static void a(float[] arCoreFrame, float[] target) {
    Matrix.setIdentityM(arCoreFrame, /* smOffset= */ 0);
    // Worked example: with target[10] = 3 and target[8] = 4 the length is 5, so entries 0 and 10
    // become 0.6, entry 2 becomes 0.8 and entry 8 becomes -0.8. All other entries keep their
    // identity values.
    float forwardX = target[10];
    float forwardZ = target[8];
    float forwardLength = (float) Math.sqrt(forwardX * forwardX + forwardZ * forwardZ);
    arCoreFrame[0] = forwardX / forwardLength;
    arCoreFrame[2] = forwardZ / forwardLength;
    arCoreFrame[8] = -forwardZ / forwardLength;
    arCoreFrame[10] = forwardX / forwardLength;
  }

  /** Sets the frame rotation based on the given rotation vector. */
  private static void b(float[] rotationMatrix, float[] rotationVector) {
    float x = rotationVector[0];
    // The y and z components are negated before the matrix is built. For example, the vector (0,
    // 0, π/2) has length π/2 and gives a 90-degree rotation about the axis (0, 0, -1).
    float y = -rotationVector[1];
    float z = -rotationVector[2];
    float angle = Matrix.length(x, y, z);
    if (angle != 0.0f) {
      Matrix.setRotateM(
          rotationMatrix,
          /* rmOffset= */ 0,
          (float) Math.toDegrees(angle),
          x / angle,
          y / angle,
          z / angle);
    } else {
      Matrix.setIdentityM(rotationMatrix, /* smOffset= */ 0);
    }
  }

  /** Fills frame rotation to the given {@code outputMatrix} for frame at given timestamp. */
  public boolean c(float[] outputMatrix, long timestampUs) {
    float[] rotationVector = c.pollFloor(timestampUs);
    // When no vector exists for this timestamp, outputMatrix is left untouched, so the caller
    // keeps the rotation it already had.
    if (rotationVector == null) {
      return false;
    }

    b(b, rotationVector);
    if (!d) {
      a(a, b);
      d = true;
    }
    Matrix.multiplyMM(
        outputMatrix,
        /* resultOffset= */ 0,
        a,
        /* lhsOffset= */ 0,
        b,
        /* rhsOffset= */ 0);
    return true;
  }
}
