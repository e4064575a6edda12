package app.guard;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.service.OnResponseListener;
import com.ixnetec.sdk.xutils.common.Callback;
import com.ixnetec.sdk.xutils.common.task.TaskControllerImpl;

import app.guard.StrategyDispatcher;

/**
 * 回调
 */
@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class UploadCallback extends AbstractCallback<String> {
    public int requestCode;
    public OnResponseListener<String> listener;
    public long delayDelete;

    public UploadCallback(int requestCode, long delayDelete) {
        this.requestCode = requestCode;
        this.delayDelete = delayDelete;
    }

    public UploadCallback(int requestCode, long delayDelete, OnResponseListener<String> listener) {
        this.requestCode = requestCode;
        this.delayDelete = delayDelete;
        this.listener = listener;
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        if (listener != null) {
            listener.onCancelled(requestCode);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        if (listener != null) {
            listener.onError(requestCode, 103, ex == null ? "" : ex.getLocalizedMessage());
        }
        SdkLogger.logDebug("NetCallBack", "uploadDataBefore" + " result" + " onError= " + requestCode + ":" + ex.getMessage());
    }

    @Override
    public void onFinished() {
        if (listener != null) {
            listener.onFinished(requestCode);
        }
    }

    @Override
    public void onSuccess(String result) {
        String responseType = "succeed";
        if (delayDelete > 0) {
            TaskControllerImpl.getInstance().start(new DeleteRecordTask(delayDelete));
        }
        if (listener != null) {
            listener.onSuccess(requestCode, result);
        } else {
            ApiResponse apiResponse = ApiResponse.parse(result);
            if (apiResponse != null) {
                StrategyDispatcher.SingletonHolder.INSTANCE.dispatch(apiResponse.data);
                if (apiResponse.code == 200) {
                    SdkLogger.logDebug("NetCallBack", "NetCallBack onSucceed" + " type= " + requestCode + " result> " + result);
                } else {
                    responseType = "result erro";
                    SdkLogger.logDebug("NetCallBack", "NetCallBack " + responseType + "= " + requestCode + " result> " + result);
                }
            } else {
                responseType = "result erro";
                SdkLogger.logDebug("NetCallBack", "NetCallBack " + responseType + "= " + requestCode + " result> " + result);
            }
        }

    }
}
