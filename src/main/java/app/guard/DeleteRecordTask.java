package app.guard;

import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.xutils.common.task.AbsTask;

/**
 * Deletes a stored report (CollectRecord) once the server has taken it.
 */
public final class DeleteRecordTask extends AbsTask<Void> {
    private final long recordId;

    public DeleteRecordTask(long recordId) {
        this.recordId = recordId;
    }

    @Override
    public Void doBackground() throws Throwable {
        WxgzHellper.getDb().deleteById(CollectRecord.class, recordId);
        return null;
    }

    @Override
    public void onSuccess(Void result) {
    }

    @Override
    public void onError(Throwable ex, boolean isCallbackError) {
        SdkLogger.logDebug("DeleteRecordTask", "delete " + recordId + ": " + ex);
    }
}
