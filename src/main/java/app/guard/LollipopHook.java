package app.guard;

import android.annotation.TargetApi;
import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
@TargetApi(22)
public class LollipopHook extends PackageInfoReader {
    public LollipopHook(Context ctx) {
        super(ctx);
    }
}
