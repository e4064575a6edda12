/*
 * Wraps a File in Glide's SimpleResource so FileModelLoader can return the file as a Resource
 * without any conversion.
 */
package app.image.file;

import com.bumptech.glide.load.resource.SimpleResource;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;

@ModuleAnnotation("029606e80d6aff4a1d3655bce0d57fa6-jetified-glide-4.13.2-runtime")
public class FileResource extends SimpleResource<File> {

    public FileResource(File file) {
        super(file);
    }
}
