/*
 * Fixed list of package names of known mock-location apps, used for membership checks.
 * Arrays.asList makes the list fixed-size, so add or remove throws UnsupportedOperationException.
 */
package app.guard;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Arrays;
import java.util.List;

/**
 * 已知的模拟定位apk包名
 */
@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class MockLocationApps {

    public static final List<String> MOCK_LOCATION_APPS = Arrays.asList(
            "com.txy.anywhere",
            "com.lerist.fakelocation",
            "cz.eurosat.mobile.itinerary",
            "com.theappninjas.gpsjoystick",
            "com.huichongzi.locationmocker",
            "net.anylocation",
            "com.cn.weizhangdingweiweishang",
            "com.theappninjas.gpsjoystick"
    );
}
