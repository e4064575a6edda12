package app.guard;

import android.content.Context;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public abstract class BaseHook extends Hook implements InvocationHandler {
    public Object target;

    public BaseHook(Context context) {
        super(context);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] params) throws Throwable {
        try {
            if (!enabled) {
                return method.invoke(this.target, params);
            }
            InvocationHook hook = this.hook.getHandler(method);
            if (hook != null) {
                return hook.invokeHook(this.target, method, params);
            }
            return method.invoke(this.target, params);
        } catch (InvocationTargetException invocationTargetException) {
            Throwable targetException = invocationTargetException.getTargetException();
            if (targetException == null || !PayloadUtils.isDeclaredException(method, targetException)) {
                Throwable rumtimeException;
                if (targetException != null) {
                    if(TextUtils.isEmpty(targetException.getMessage())){
                        rumtimeException = new RuntimeException();
                    }else{
                        rumtimeException = new RuntimeException(targetException.getMessage());
                    }
                    rumtimeException.initCause(targetException);
                    throw rumtimeException;
                }
                if(TextUtils.isEmpty(invocationTargetException.getMessage())){
                    rumtimeException = new RuntimeException();
                } else {
                    rumtimeException = new RuntimeException(invocationTargetException.getMessage());
                }
                rumtimeException.initCause(invocationTargetException);
                throw rumtimeException;
            }
            throw targetException;
        } catch (IllegalArgumentException illegalArgumentException) {
            IllegalArgumentException enriched;
            try {
                StringBuilder buffer = new StringBuilder();
                buffer.append(" DROIDPLUGIN{");
                if (method != null) {
                    buffer.append("method[");
                    buffer.append(method.toString());
                    buffer.append("]");
                } else {
                    buffer.append("method[");
                    buffer.append("NULL");
                    buffer.append("]");
                }
                if (params != null) {
                    buffer.append("args[");
                    buffer.append(Arrays.toString(params));
                    buffer.append("]");
                } else {
                    buffer.append("args[");
                    buffer.append("NULL");
                    buffer.append("]");
                }
                buffer.append("}");
                enriched = new IllegalArgumentException(illegalArgumentException.getMessage() + buffer.toString(), illegalArgumentException);
            } catch (Throwable th) {
                throw illegalArgumentException;
            }
            throw enriched;
        } catch (Throwable throwable) {
            if (PayloadUtils.isDeclaredException(method, throwable)) {
                throw throwable;
            } else {
                Throwable rumtimeException;
                if(TextUtils.isEmpty(throwable.getMessage())){
                    rumtimeException = new RuntimeException();
                }else{
                    rumtimeException = new RuntimeException(throwable.getMessage());
                }
                rumtimeException.initCause(throwable);
                throw rumtimeException;
            }
        }
    }
}
