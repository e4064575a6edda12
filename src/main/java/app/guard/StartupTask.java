package app.guard;

import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.xutils.common.task.AbsTask;
import com.ixnetec.sdk.xutils.ex.DbException;

import java.text.SimpleDateFormat;
import java.util.List;

public final class StartupTask extends AbsTask<List<CollectRecord>> {

    @Override
    public void onUpdate(int i, Object... objects) {
        if (objects != null && objects.length > 0 && objects[0] instanceof CollectRecord) {
            ReportCenter.Holder.INSTANCE.upload(((CollectRecord) objects[0]).type, ((CollectRecord)objects[0]).data,((CollectRecord) objects[0]).id, null);
        }
    }

    @Override
    public List<CollectRecord> doBackground() {

        List<CollectRecord> reportList = null;
        try {
            ThreadLocal<SimpleDateFormat> dateFormat = DateFormats.DATE_FORMAT;
            String whereCls = "c_timestamp" + " < " + (System.currentTimeMillis() - 3 * 60 * 1000L);
            reportList = WxgzHellper.getDb().selector(CollectRecord.class)
                    .expr(whereCls).findAll();
        } catch (DbException e) {

        }
        if (reportList != null && !reportList.isEmpty()) {
            for (CollectRecord recordD : reportList) {
                this.update(recordD.type, recordD);
                try{Thread.sleep(1000);}catch (Exception ttt){}
            }
        }

        return reportList;
    }

    @Override
    public void onSuccess(List<CollectRecord> s) {

    }

    @Override
    public void onError(Throwable throwable, boolean b) {

    }
}
