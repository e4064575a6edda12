/*
 * Holds three public, mutable int fields, height, width and depth, as a PlayerTag with no
 * behavior.
 */
package app.player;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("a167e5a7f1f999f4cfaa5e7674af2208-jetified-exoplayer-core-2.14.1-runtime")
public final class PlayerTagCounts implements PlayerTag {
    public int height;
    public int width;
    public int depth;
}
