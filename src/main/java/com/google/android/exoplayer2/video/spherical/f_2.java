/*
 * Owns the SurfaceTexture that video frames arrive on, and draws its latest frame under a rotation
 * looked up by the frame's timestamp. c must run first, on the thread holding the GL context, to
 * create the texture. Its frame-available listener only sets flag a. b later consumes that flag to
 * update the texture image, refresh the rotation matrix g through a_2, and pass any stereo mode
 * found to the d_2 object. b then draws with viewProjection × g.
 */
package com.google.android.exoplayer2.video.spherical;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.Matrix;

import b4.j_2;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.atomic.AtomicBoolean;

/** Owns the external texture that frames are written to and draws it with the current frame rotation. */
@ModuleAnnotation("a167e5a7f1f999f4cfaa5e7674af2208-jetified-exoplayer-core-2.14.1-runtime")
final class f_2 implements c4.c, d4.a_2 {

  /**
   * Set from the frame listener and cleared in b, so each new frame causes at most one
   * updateTexImage call.
   */
  private final AtomicBoolean a;
  /**
   * Starts true, so the first frame drawn resets g to identity.
   */
  private final AtomicBoolean b;
  private final d_2 c;
  private final a_2 d;
  private final j_2<Long> e;
  private final j_2<c> f;
  private final float[] g;
  /**
   * Scratch array for the product computed on each draw.
   */
  private final float[] h;

  private volatile int k;

  private int i;
  private int l;
  private SurfaceTexture j;

  /** Creates an instance. */
  public f_2() {
    a = new AtomicBoolean();
    b = new AtomicBoolean(true);
    c = new d_2();
    d = new a_2();
    e = new j_2<>();
    f = new j_2<>();
    g = new float[16];
    h = new float[16];
    k = 0;
    l = -1;
  }

  /**
   * Creates the surface and owned external texture ID used by this class.
   *
   * @return The surface to be written to.
   */
  public SurfaceTexture c() {
    GLES20.glClearColor(0.5F, 0.5F, 0.5F, 1);
    b4.d_2.b();
    c.b();
    b4.d_2.b();
    i = b4.d_2.g();
    j = new SurfaceTexture(i);
    j.setOnFrameAvailableListener(texture -> d(texture));
    return j;
  }

  /**
   * Draws the current frame into the given viewProjection matrix.
   *
   * @param viewProjectionMatrix The view project matrix to draw.
   */
  public void b(float[] viewProjectionMatrix, boolean rightEye) {
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    b4.d_2.b();

    // compareAndSet consumes the flag atomically. A frame that arrives during the update sets the
    // flag again for the next draw, so that frame is not lost.
    if (a.compareAndSet(true, false)) {
      b4.a_2.b(j).updateTexImage();
      b4.d_2.b();
      // Runs only on the first update. After that, g keeps the last rotation whenever a timestamp
      // finds no vector.
      if (b.compareAndSet(true, false)) {
        Matrix.setIdentityM(g, /* smOffset= */ 0);
      }
      // The texture timestamp is in nanoseconds and is the key for both lookups below.
      long lastFrameTimestampNs = j.getTimestamp();
      Long frameTimestamp = e.b(lastFrameTimestampNs);
      if (frameTimestamp != null) {
        d.c(g, frameTimestamp);
      }
      c stereoMode = f.d(lastFrameTimestampNs);
      if (stereoMode != null) {
        c.d(stereoMode);
      }
    }
    // Runs on every draw, even without a new frame, so the previous frame is redrawn with the
    // latest view matrix.
    Matrix.multiplyMM(
        h,
        /* resultOffset= */ 0,
        viewProjectionMatrix,
        /* lhsOffset= */ 0,
        g,
        /* rhsOffset= */ 0);
    c.a(i, h, rightEye);
  }

  public void e(int stereoMode) {
    this.k = stereoMode;
  }

  /** Marks that a new frame is available on the surface texture. */
  private void d(SurfaceTexture texture) {
    // Only sets the flag, so all GL work stays on the thread that calls b.
    a.set(true);
  }
}
