/*
 * Wraps one in-app ad entry for display and relays its status changes. display reports event 1446
 * and sends a position command when the ad targets the page currently shown. It then makes sure
 * the allow-running-process setting has a value and runs an InAppShowRunnable on ReportExecutor,
 * handing this task over as the listener. Statuses 0 and 3 are forwarded to the creator's handler
 * as messages, with the status in what, the style type in arg1 and the ad in obj. Status 2 goes to
 * InAppDisplayManager for interaction handling.
 */
package cn.jpush.android.inappdisplay;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.jpush.android.crypto.AdDetailInfo;
import cn.jpush.android.config.ConfigStore;
import cn.jpush.android.inapp.InAppDisplayManager;
import cn.jpush.android.inapp.InAppHelper;
import cn.jpush.android.inapp.InAppShowRunnable;
import cn.jpush.android.listener.InAppStatusListener;
import cn.jpush.android.logger.JLogger;
import cn.jpush.android.position.InAppPositionManager;
import cn.jpush.android.process.ProcessSettings;
import cn.jpush.android.report.EventReporter;
import cn.jpush.android.report.ReportExecutor;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("")
public class InAppAdTask extends InAppStatusListener {

    private Handler handler;
    private Context context;
    private AdDetailInfo entity;

    public InAppAdTask(Context context, AdDetailInfo info, Handler handler) {
        this.context = context;
        this.entity = info;
        this.handler = handler;
    }


    /**
     * obtainMessage takes a pooled Message already targeted at this handler; with a null handler
     * the status is dropped after a warning.
     */
    private void notifyStatus(AdDetailInfo ad, int code) {
        // 通知到IAAM处理
        if(handler != null){
            Message statusMessage = handler.obtainMessage();
            statusMessage.what = code;
            statusMessage.arg1 = ad.styleType;
            statusMessage.obj = ad;
            handler.sendMessage(statusMessage);
        }else {
            JLogger.w("", "notifyUpdate handler is null");
        }
    }

    public AdDetailInfo getEntity() {
        return entity;
    }

    /**
     * 状态0、3交给队列处理，状态2交给交互处理，其余状态忽略
     */
    @Override
    public void onInAppStatusChanged(Context localContext, AdDetailInfo ad, int code) {
        // A null ad returns before anything is forwarded, so no status message is sent for it.
        if (ad == null) {
            JLogger.w("", "onInAppStatusChanged entity is null");
            return;
        }

        try {

            JLogger.d("", "[onInAppStatusChanged], style: " + ad.styleType + ", status: " + code + ", msgId: " + ad.messageId);
            // The ad forwarded is the one passed in, not necessarily this task's own entity; any
            // code other than 0, 2 and 3 is ignored.
            switch (code) {
                case 0:
                case 3:
                    notifyStatus(ad, code);
                    break;
                case 2:
                    InAppDisplayManager.getInstance().handleInteraction(localContext, ad, this);
                    break;
            }
        }catch (Throwable e) {
            JLogger.w("", "handle inapp status change failed, " + e.getMessage());
        }

    }

    public void display() {

        EventReporter.report(context, entity.messageId, 1446, 0);

        // The position command is sent only when the ad names a page and that page is the current
        // one, using the entity's position id and gap.
        if(!TextUtils.isEmpty(entity.pageName) && InAppHelper.isCurrentPage(entity.pageName)){
            JLogger.d("", "inapp message receive, call cmd3, posId: " + entity.positionId + ", posGap: " + entity.positionGap + ", curPageName: " + entity.pageName);
            InAppPositionManager.getInstance().sendPositionCommand(context, entity.positionId, entity.positionGap, 0L);
        }

        // A null value means the setting was never chosen; it is then set to true both in memory
        // and in persisted settings, while an existing false is left untouched.
        if (ConfigStore.getSettings().isAllowRunningProcess() == null) {
            ConfigStore.getSettings().setAllowRunningProcess(true);
            ProcessSettings.saveAllowRunningProcess(context, true);
        }

        // The show runs asynchronously on ReportExecutor, with this task passed as the
        // InAppStatusListener whose onInAppStatusChanged is overridden above.
        ReportExecutor.execute(context, "", new InAppShowRunnable(context, entity, this));
    }
}
