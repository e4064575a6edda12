/*
 * A plain holder for one public int, with no methods of its own.
 */
package com.google.android.exoplayer2.video.spherical;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("a167e5a7f1f999f4cfaa5e7674af2208-jetified-exoplayer-core-2.14.1-runtime")
final class c {

  public int a;
}
