package app.guard;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class LogPaths {
    public static String getCollapseLogPath() {
        return WxgzHellper.getInstance().getPath() + "/publicLog/appCollapse";
    }
}
