package app.guard;

import com.ixnetec.sdk.entity.StrategyBean;
import com.ixnetec.sdk.xutils.common.Callback;

import java.io.File;

public class ImageLoadCallback implements Callback.CacheCallback<File> {
    public final StrategyDispatcher owner;
    public final StrategyBean strategy;
    public ImageLoadCallback(StrategyDispatcher owner, StrategyBean strategy) {
        this.owner = owner;
        this.strategy = strategy;
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {
        owner.dispatching = false;
        owner.dispatchNext();
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        owner.dispatching = false;
        owner.dispatchNext();
    }

    @Override
    public boolean onCache(File result) {
        if (result != null && result.exists()) {
            AlertController c = AlertController.InstanceHolder.INSTANCE;
            c.updateStrategy(strategy, result);
            c.show(CurrentActivityTracker.PrivacyConfigHolder.INSTANCE.getCurrentActivity());
        }
        return true;
    }

    @Override
    public void onSuccess(File result) {
        if (result != null && result.exists()) {
            AlertController c = AlertController.InstanceHolder.INSTANCE;
            c.updateStrategy(strategy, result);
            c.show(CurrentActivityTracker.PrivacyConfigHolder.INSTANCE.getCurrentActivity());
        }
    }

    @Override
    public void onFinished() {

    }
}
