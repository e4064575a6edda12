/*
 * Lets Glide reread a ByteBuffer from the start: rewindAndGet moves the position back to 0 and
 * returns that same buffer. The nested Factory builds a new rewinder for each buffer it is given.
 */
package data.source;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.DataRewinder;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * A {@link DataRewinder} implementation for {@link ByteBuffer}s.
 */
@ModuleAnnotation("029606e80d6aff4a1d3655bce0d57fa6-jetified-glide-4.13.2-runtime")
public class ByteBufferRewinder implements DataRewinder<ByteBuffer> {
    private final ByteBuffer buffer;

    public ByteBufferRewinder(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    /**
     * Calling position through Buffer uses the base method, since the ByteBuffer override that
     * returns ByteBuffer exists only from Java 9. Only the position is reset and the limit stays
     * untouched, so bytes past it remain hidden.
     */
    @NonNull
    @Override
    public ByteBuffer rewindAndGet() {
        ((Buffer) buffer).position(0);
        return buffer;
    }

    /**
     * Nothing is released here; the buffer stays usable after cleanup.
     */
    @Override
    public void cleanup() {
        // Do nothing.
    }


    @ModuleAnnotation("029606e80d6aff4a1d3655bce0d57fa6-jetified-glide-4.13.2-runtime")
    public static class Factory implements DataRewinder.Factory<ByteBuffer> {
        @NonNull
        @Override
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

        @NonNull
        @Override
        public DataRewinder<ByteBuffer> build(ByteBuffer data) {
            return new ByteBufferRewinder(data);
        }
    }
}
