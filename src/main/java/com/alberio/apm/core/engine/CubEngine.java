package com.alberio.apm.core.engine;

import android.app.Application;

import com.alberio.apm.core.ActionData;
import com.alberio.apm.core.Cubable;
import com.alberio.apm.core.PageData;
import com.alberio.apm.core.WsCub;
import com.alberio.apm.core.report.trace.CubRecord;
import com.alberio.muf.plugin.ModuleAnnotation;

// User trace: pages and actions the Cub collector records go to the report engine; the last action id marks
// the requests that follow it.
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class CubEngine implements Cubable {
    private static final CubEngine INSTANCE = new CubEngine();
    private volatile String lastActionId = "";

    public static CubEngine getInstance() {
        return INSTANCE;
    }

    public void start(Application application) {
        WsCub.getInstance().start(application, this);
    }

    public void stop() {
        WsCub.getInstance().stop();
    }

    public String getLastActionId2() {
        return lastActionId;
    }

    @Override
    public void onAction(ActionData action) {
        if (action.actionId != null) {
            lastActionId = action.actionId;
        }
        CubRecord record = new CubRecord();
        record.actions.add(action.toString());
        ReportEngine.getInstance().report(record);
    }

    @Override
    public void onPageChange(PageData page) {
        CubRecord record = new CubRecord();
        record.pages.add(page.toString());
        ReportEngine.getInstance().report(record);
    }
}
