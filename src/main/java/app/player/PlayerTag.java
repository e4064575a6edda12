package app.player;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Marker interface implemented by the tag classes of this package.
 */
@ModuleAnnotation("a167e5a7f1f999f4cfaa5e7674af2208-jetified-exoplayer-core-2.14.1-runtime")
public interface PlayerTag {}
