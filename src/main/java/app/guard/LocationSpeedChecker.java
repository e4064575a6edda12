/*
 * Flags implausible movement between successive calls by comparing the device's last known
 * location with the one stored on the previous call. A GPS fix is preferred and a network fix is
 * the fallback. Speed is distance over elapsed wall-clock seconds, and SingletonHolder offers one
 * shared instance.
 */
package app.guard;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class LocationSpeedChecker {
   /**
    * Replaced on every call, even when the new record has no location; in that case the next call
    * cannot compare and returns false.
    */
   public LocationRecord lastLocation;

   @ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
   public static class SingletonHolder {
      public static final LocationSpeedChecker INSTANCE = new LocationSpeedChecker();
   }

   public LocationSpeedChecker() {
      new ArrayList<>();
   }

   public boolean checkSpeed(Context context) {
      LocationRecord current = new LocationRecord();
      current.timestamp = System.currentTimeMillis();
      LocationManager gpsLocMgr = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
      Location loc1 = null;
      try {
         // Both fine and coarse location permission are required. Without them, or if the lookup
         // throws, that provider gives null.
         if (PayloadUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
               && PayloadUtils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            loc1 = gpsLocMgr.getLastKnownLocation(LocationManager.GPS_PROVIDER);
         }
      } catch (Exception e) {

      }
      current.location = loc1;
      Location loc2 = null;
      LocationManager networkLocMgr = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
      try {
         if (PayloadUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
               && PayloadUtils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            loc2 = networkLocMgr.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
         }
      } catch (Exception e) {
      }
      if (current.location == null) {
         current.location = loc2;
      }
      boolean isSpeeding = false;
      if (this.lastLocation != null && this.lastLocation.location != null && current.location != null) {
         // Elapsed time uses the call times, not the fix times, truncated to whole seconds;
         // anything under one second counts as 1.
         final int timeSpan = (int) ((current.timestamp - this.lastLocation.timestamp) / 1000);
         // 速度上限：3200/36 ≈ 89 米/秒（约 320 km/h）
         double maxSpeed = Math.ceil((double) 3200 / 36);
         double currentDistance = Math.ceil(current.location.distanceTo(lastLocation.location));
         // Example: 1000 m in 10 s gives 100 m/s, above the limit of 89, so true; 500 m in 10 s
         // gives 50 and stays false.
         if (Math.ceil(currentDistance / Math.max(timeSpan, 1)) > maxSpeed) {
            isSpeeding = true;
         }
         this.lastLocation = current;
         return isSpeeding;
      } else this.lastLocation = current;

      return false;

   }

}
