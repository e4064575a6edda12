/*
 * Wraps a byte array as a Glide Resource. The constructor rejects null through
 * Preconditions.checkNotNull, get returns the stored array itself, and getSize reports its length
 * in bytes.
 */
package data.source;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("029606e80d6aff4a1d3655bce0d57fa6-jetified-glide-4.13.2-runtime")
public class ByteArrayResource implements Resource<byte[]> {
  private final byte[] bytes;

  public ByteArrayResource(byte[] bytes) {
    this.bytes = Preconditions.checkNotNull(bytes);
  }

  @NonNull
  @Override
  public Class<byte[]> getResourceClass() {
    return byte[].class;
  }

  @NonNull
  @Override
  public byte[] get() {
    return bytes;
  }

  @Override
  public int getSize() {
    return bytes.length;
  }

  /**
   * Nothing to release; the array becomes garbage once no longer referenced.
   */
  @Override
  public void recycle() {
    // Do nothing.
  }
}
