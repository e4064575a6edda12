/*
 * Converts each rotation-vector sensor event into a device orientation matrix and a roll angle,
 * and passes both to every listener. onSensorChanged runs a fixed pipeline on the shared matrix a:
 * build it from the vector, remap it for the display rotation, read the roll, rotate it 90 degrees
 * about X, apply a yaw correction fixed from the first event, then notify. The order matters
 * because the roll is read before the X rotation and the yaw correction change the matrix. The
 * arrays are reused for every event and b serves as scratch in several steps, so overlapping calls
 * would overwrite each other's intermediate values.
 */
package com.google.android.exoplayer2.video.spherical;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.Matrix;
import android.view.Display;
import android.view.Surface;

import androidx.annotation.BinderThread;

import com.alberio.muf.plugin.ModuleAnnotation;

/** Turns rotation sensor events into a corrected rotation matrix and roll and passes them to listeners. */
@ModuleAnnotation("a167e5a7f1f999f4cfaa5e7674af2208-jetified-exoplayer-core-2.14.1-runtime")
final class b implements SensorEventListener {

  /** Listener called when the orientation of the device changes. */
  @ModuleAnnotation("a167e5a7f1f999f4cfaa5e7674af2208-jetified-exoplayer-core-2.14.1-runtime")
  public interface a_2 {
    void a(float[] deviceOrientationMatrix, float deviceRoll);
  }

  private final Display e;
  private final a_2[] f;
  /**
   * Working rotation matrix. Listeners receive this same array, so the next event overwrites what
   * they were given.
   */
  private final float[] a;
  /**
   * Scratch matrix used by a, c and d as a copy or remap target.
   */
  private final float[] b;
  /**
   * Yaw correction computed once, from the first event's matrix.
   */
  private final float[] c;
  /**
   * Filled by getOrientation with azimuth, pitch and roll in radians; only index 2 is read.
   */
  private final float[] d;
  /**
   * Becomes true once c has computed the yaw correction.
   */
  private boolean g;

  /**
   * Creates an instance.
   *
   * @param display The {@link Display} being used.
   * @param listeners The listeners to notify on device orientation change.
   */
  public b(Display display, a_2... listeners) {
    a = new float[16];
    b = new float[16];
    c = new float[16];
    d = new float[3];

    this.e = display;
    this.f = listeners;
  }

  // SensorEventListener methods.

  @BinderThread
  @Override
  public void onSensorChanged(SensorEvent event) {
    // event.values must hold a rotation vector for this conversion to give a rotation matrix.
    SensorManager.getRotationMatrixFromVector(a, event.values);
    d(a, e.getRotation());
    float roll = a(a);
    e(a);
    c(a);
    b(a, roll);
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {
    // Do nothing.
  }

  // Internal methods.

  /** Returns the roll angle of the given rotation matrix. */
  private float a(float[] rotationMatrix) {
    // The remap writes into b, so the input matrix keeps its values for the steps that follow.
    SensorManager.remapCoordinateSystem(
        rotationMatrix,
        /* X= */ SensorManager.AXIS_X,
        /* Y= */ SensorManager.AXIS_MINUS_Z,
        b);
    SensorManager.getOrientation(b, d);
    return d[2];
  }

  /** Notifies all registered listeners of the new rotation. */
  private void b(float[] rotationMatrix, float roll) {
    // Every listener receives the same array instance.
    for (a_2 listener : f) {
      listener.a(rotationMatrix, roll);
    }
  }

  /** Applies a yaw correction taken from the first rotation matrix seen. */
  private void c(float[] rotationMatrix) {
    // Only the first event's matrix sets c, so c stays fixed for the life of this listener.
    if (!g) {
      com.google.android.exoplayer2.video.spherical.a_2.a(c, rotationMatrix);
      g = true;
    }

    // multiplyMM needs a result array separate from its inputs. The input is therefore copied to b
    // first, and the product b × c is written back.
    System.arraycopy(
        rotationMatrix,
        /* srcPos= */ 0,
        b,
        /* destPos= */ 0,
        b.length);
    Matrix.multiplyMM(
        rotationMatrix,
        /* resultOffset= */ 0,
        b,
        /* lhsOffset= */ 0,
        c,
        /* rhsOffset= */ 0);
  }

  /**
   * Remaps the rotation matrix according to the rotation of the display.
   *
   * @param rotationMatrix The rotation matrix to be remapped.
   * @param displayRotation The rotation of the device display relative to its natural rotation.
   */
  private void d(float[] rotationMatrix, int displayRotation) {
    int sourceAxisForDeviceX;
    int sourceAxisForDeviceY;
    switch (displayRotation) {
      // ROTATION_0 needs no remap, so the matrix is left unchanged.
      case Surface.ROTATION_0:
        // Do nothing.
        return;
      case Surface.ROTATION_90:
        sourceAxisForDeviceX = SensorManager.AXIS_Y;
        sourceAxisForDeviceY = SensorManager.AXIS_MINUS_X;
        break;
      case Surface.ROTATION_180:
        sourceAxisForDeviceX = SensorManager.AXIS_MINUS_X;
        sourceAxisForDeviceY = SensorManager.AXIS_MINUS_Y;
        break;
      case Surface.ROTATION_270:
        sourceAxisForDeviceX = SensorManager.AXIS_MINUS_Y;
        sourceAxisForDeviceY = SensorManager.AXIS_X;
        break;
      // Any value other than the four Surface rotations throws.
      default:
        throw new IllegalStateException();
    }
    // The matrix is copied out first because remapCoordinateSystem needs separate input and output
    // arrays.
    System.arraycopy(
        rotationMatrix,
        /* srcPos= */ 0,
        b,
        /* destPos= */ 0,
        b.length);
    SensorManager.remapCoordinateSystem(
        b,
        /* X= */ sourceAxisForDeviceX,
        /* Y= */ sourceAxisForDeviceY,
        rotationMatrix);
  }

  /**
   * Rotates the rotation matrix by 90 degrees around the X axis.
   *
   * @param rotationMatrix The rotation matrix to be corrected.
   */
  private static void e(float[] rotationMatrix) {
    // Rotates in place; this runs after the roll has already been read.
    Matrix.rotateM(
        rotationMatrix,
        /* mOffset= */ 0,
        /* a= */ 90.0f,
        /* x= */ 1.0f,
        /* y= */ 0.0f,
        /* z= */ 0.0f);
  }
}
