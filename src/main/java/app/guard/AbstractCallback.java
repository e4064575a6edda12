/*
 * Base for request callbacks where subclasses must supply only onSuccess; error, cancellation and
 * completion default to doing nothing, so a subclass overrides just the events it needs.
 */
package app.guard;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.xutils.common.Callback;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public abstract class AbstractCallback<T> implements Callback.CommonCallback<T> {
    @Override
    public abstract void onSuccess(T t);
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
