/*
 * Holds one shared HlsExtractor instance, created once when the class is initialized.
 */
package media.hls;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("96dc0fe698b8fb3f6d1fdc8f9230014a-jetified-exoplayer-hls-2.14.1-runtime")
public final class HlsDefaults {
    public static final HlsExtractor DEFAULT = new HlsExtractorImpl();
}
