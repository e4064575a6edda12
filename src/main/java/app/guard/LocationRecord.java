/*
 * Pairs a platform Location with a separate long timestamp field.
 */
package app.guard;

import android.location.Location;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class LocationRecord {
    public long timestamp;
    public Location location;
}
