/*
 * Keeps the device's latest latitude and longitude as strings in a process-wide singleton.
 * startLocating checks both location permissions, picks the network provider ahead of GPS, fills
 * coordinates from the last known fix and then registers listener, whose onLocationChanged passes
 * each new fix to updateLocation. coordinates is shared, mutable state that callers read directly;
 * an empty string in a slot means no position is known.
 */
package app.guard;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class LocationTracker {

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    public volatile static LocationTracker instance;

    public LocationManager locationManager;

    public String provider;

    /**
     * Slot 0 holds latitude and slot 1 longitude, as produced by String.valueOf on the doubles;
     * both start empty and are reset to empty when location is off or no usable provider is
     * enabled.
     */
    public String[] coordinates = new String[]{"", ""};

    /**
     * Lazily creates the single tracker; the second null check inside the lock stops two racing
     * threads from each creating one.
     */
    public static LocationTracker getInstance() {
        if (instance == null) {
            synchronized (LocationTracker.class) {
                if (instance == null) {
                    instance = new LocationTracker();
                }
            }
        }
        return instance;
    }

    public LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            updateLocation(location);
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    /**
     * Writes both slots from the same fix, so latitude 31.2 and longitude 121.5 become "31.2" and
     * "121.5" together.
     */
    public final void updateLocation(Location location) {
        if (!TextUtils.isEmpty(String.valueOf(location.getLatitude())) && !TextUtils.isEmpty(String.valueOf(location.getLongitude()))) {
            coordinates[0] = String.valueOf(location.getLatitude());
            coordinates[1] = String.valueOf(location.getLongitude());
        }
    }

    /**
     * Returns false only when a permission is missing or a step throws; a device with location
     * turned off still returns true, with coordinates cleared.
     */
    public boolean startLocating(Context context) {
        boolean result = true;
        try {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();

            // Fine and coarse location must both be granted; holding only one makes the method
            // return before any provider is queried.
            boolean locating = (pm.checkPermission("android.permission.ACCESS_FINE_LOCATION", packageName)
                    == PackageManager.PERMISSION_GRANTED && pm.checkPermission("android.permission.ACCESS_COARSE_LOCATION", packageName)
                    == PackageManager.PERMISSION_GRANTED);

            if (!locating) {
                return false;
            }

            boolean providerEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!providerEnabled) {
                coordinates[0] = "";
                coordinates[1] = "";
                return true;
            }

            List<String> providers = locationManager.getProviders(true);
            if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                provider = LocationManager.NETWORK_PROVIDER;
            } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
                provider = LocationManager.GPS_PROVIDER;
            } else {
                coordinates[0] = "";
                coordinates[1] = "";
                return true;
            }

            Location location = locationManager.getLastKnownLocation(provider);
            if (location == null && LocationManager.GPS_PROVIDER.equals(provider) && providers.contains(LocationManager.NETWORK_PROVIDER)) {
                provider = LocationManager.NETWORK_PROVIDER;
                location = locationManager.getLastKnownLocation(provider);
            }

            if (location != null) {
                updateLocation(location);
            }

            // Asks for updates at most every 3000 ms and only after 10000 m of movement; the
            // listener is bound to the calling thread's Looper, so calling from a thread without
            // one makes the framework throw, and the catch turns that into false.
            locationManager.requestLocationUpdates(
                    provider, 3000, 10000,
                    listener);

        } catch (Exception e) {
            result = false;
        }
        return result;
    }
}
