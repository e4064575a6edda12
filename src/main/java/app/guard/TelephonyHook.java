package app.guard;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Method;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class TelephonyHook extends HookMonitor {
    public TelephonyHook(Context ctx) {
        super(ctx);
    }

    @Override
    public String getCategory(Method mtd) {
        return "getDeviceId".equals(mtd.getName()) ? "deviceInfo" : "phone";
    }

    @Override
    public void registerHandlers() {
        this.handlers.put("call", new PhoneServiceHandler(TelephonyHook.this.context));
        this.handlers.put("endCall", new PhoneServiceHandler(TelephonyHook.this.context));
        this.handlers.put("getLine1NumberForDisplay", new PhoneServiceHandler(TelephonyHook.this.context));
        this.handlers.put("getDeviceId", new PhoneServiceHandler(TelephonyHook.this.context));
    }

    @ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
    public class PhoneServiceHandler extends InvocationHook {
        public PhoneServiceHandler(Context ctx) {
            super(ctx);
        }

        @Override
        public boolean onBeforeInvoke(Object proxy, Method mtd, Object[] args) {
            TelephonyHook.this.recordCall(mtd);
            return false;
        }
    }
}
