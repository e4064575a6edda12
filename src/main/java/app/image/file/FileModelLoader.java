/*
 * Decoder that accepts every File and returns it unchanged, wrapped in a FileResource, so the
 * image pipeline yields the file itself instead of decoded pixels.
 */
package app.image.file;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;

import load.DecodeOptions;
import load.Decoder;

@ModuleAnnotation("029606e80d6aff4a1d3655bce0d57fa6-jetified-glide-4.13.2-runtime")
public class FileModelLoader implements Decoder<File, File> {

    @Override
    public boolean handles(@NonNull File file, @NonNull DecodeOptions options) {
        // Always true, so no file is ever rejected at this step.
        return true;
    }

    @Override
    public Resource<File> buildLoadData(@NonNull File file, int width, int height, @NonNull DecodeOptions options) {
        return new FileResource(file);
    }
}
