package app.guard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.util.Base64;

import com.ixnetec.sdk.WxgzSdk;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DetectionRulesTest {
    private Thread.UncaughtExceptionHandler previousHandler;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        WxgzSdk.setPrivacyModel(true);
        previousHandler = Thread.getDefaultUncaughtExceptionHandler(); // the SDK installs its CrashHandler
        WxgzSdk.initialize(app, "key1", "secret12");
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
    }

    /** A report's data (DES with the app secret, Base64), as the SDK's server reads it; the guard tests share it. */
    static String decode(String payload) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        byte[] key = Arrays.copyOf("secret12".getBytes(StandardCharsets.UTF_8), 8);
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)));
        return new String(cipher.doFinal(Base64.decode(payload, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    @Test
    public void cloneAppIsFoundFromTheDataPath() {
        Context cloned = new ContextWrapper(app) {
            @Override
            public File getFilesDir() {
                return new File("/data/user/0/com.lbe.parallel/virtual/data/com.garveto.news.xincai/files");
            }
        };
        assertEquals("com.lbe.parallel", CloneAppDetector.getInstance().findClonePackage(cloned));
        assertNull(CloneAppDetector.getInstance().findClonePackage(app));
    }

    @Test
    public void installedMockLocationAppIsReported() throws Exception {
        assertNull(new VirtualLocationTask().doBackground());
        assertFalse(DeviceUtils.isMockLocationEnabled(app));
        PackageInfo info = new PackageInfo();
        info.packageName = "com.lerist.fakelocation";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(app.getPackageManager()).installPackage(info);

        assertTrue(DeviceUtils.isMockLocationEnabled(app));
        String report = decode(new VirtualLocationTask().doBackground());
        assertTrue(report, report.contains("\"packageName\":\"com.lerist.fakelocation\""));
        assertTrue(report, report.contains("\"appKey\":\"key1\""));
    }

    @Test
    public void locationJumpTooFastIsSpeeding() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        LocationSpeedChecker checker = new LocationSpeedChecker();
        setLastKnown(lm, LocationManager.GPS_PROVIDER, 39.90, 116.40);
        assertFalse(checker.checkSpeed(app));
        assertFalse(checker.checkSpeed(app));

        setLastKnown(lm, LocationManager.GPS_PROVIDER, 31.23, 121.47);
        assertTrue(checker.checkSpeed(app));
    }

    @Test
    public void smallMoveWithinASecondIsNotSpeeding() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        LocationSpeedChecker checker = new LocationSpeedChecker();
        setLastKnown(lm, LocationManager.GPS_PROVIDER, 39.90, 116.40);
        assertFalse(checker.checkSpeed(app));

        setLastKnown(lm, LocationManager.GPS_PROVIDER, 39.9001, 116.40);
        assertFalse(checker.checkSpeed(app));
    }

    @Test
    public void networkLocationJumpWithoutGpsIsSpeeding() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        LocationSpeedChecker checker = new LocationSpeedChecker();
        setLastKnown(lm, LocationManager.NETWORK_PROVIDER, 39.90, 116.40);
        assertFalse(checker.checkSpeed(app));

        setLastKnown(lm, LocationManager.NETWORK_PROVIDER, 31.23, 121.47);
        assertTrue(checker.checkSpeed(app));
    }

    private static void setLastKnown(LocationManager lm, String provider, double latitude, double longitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        shadowOf(lm).setLastKnownLocation(provider, location);
    }
}
