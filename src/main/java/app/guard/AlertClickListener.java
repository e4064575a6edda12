/*
 * Handles a click on the alert's left button. It resumes the shared strategy dispatcher and runs
 * the button's click action if the current strategy has one. It then moves the dispatcher on,
 * closes the alert and clears the controller's strategy and pending data.
 */
package app.guard;

import android.view.View;

import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.entity.Incident;
import com.ixnetec.sdk.entity.StrategyBean;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class AlertClickListener implements View.OnClickListener {
    public final AlertController controller;

    public AlertClickListener(AlertController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        WsActionMonitor.onClickEventEnter(this, "com.thedead.sea.n6", v);
        StrategyDispatcher dispatcher = StrategyDispatcher.SingletonHolder.INSTANCE;
        // Cleared before either dispatch call below, so both run with the dispatcher no longer
        // marked as suspending.
        dispatcher.suspending = false;

        StrategyBean bean = controller.strategyBean;
        if (bean != null && bean.leftButton != null) {
            Incident button = bean.leftButton;
            dispatcher.dispatch(button.clickInfo);
        }
        dispatcher.dispatchNext();

        controller.dismiss();
        // Cleared after dismiss, so a later click on the same controller finds no strategy and
        // dispatches no button action.
        controller.strategyBean = null;
        controller.pendingData = null;
        WsActionMonitor.onClickEventExit(this);
    }
}
