/*
 * Marker interface with no methods; StreamingComponentImpl implements it.
 */
package app.streaming;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("06b294b0da7825109e33524a2b48cece-jetified-exoplayer-smoothstreaming-2.14.1-runtime")
public interface StreamingComponent {
}
