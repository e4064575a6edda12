package com.alberio.muf.report;

import android.content.Context;

import com.alberio.muf.auth.MufEngine;
import com.alberio.muf.exception.KitNotRegisterException;
import com.alberio.muf.exception.ParameterException;
import com.alberio.muf.log.MufLogger;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.muf.utils.Utils;

import java.util.ArrayList;

@ModuleAnnotation("jetified-MUF.jar")
public class LowReportQueue extends ReportQueue {

    public LowReportQueue() {
        // upload failure times
        maxRetries = 5;
        // upload interval
        interval = 5;
        try{
            queue = Utils.requireNonNull(MufEngine.getUserData())
                    .getReportList();
        } catch (NullPointerException e){
            MufLogger.errorStackTrace(e);
            queue = new ArrayList<>();
        }
    }

    @Override
    protected void upload(Context context, ReportItem item) throws ParameterException, KitNotRegisterException {
        super.upload(context, item);
        MufLogger.logDebug("low onReport" + item.filePath);
    }

    @Override
    void save() {
        synchronized (this) {
            try {
                Utils.requireNonNull(MufEngine.getUserData())
                        .setList("REPORT_List", queue);
            } catch (NullPointerException e){
                MufLogger.errorStackTrace(e);
            }
        }
    }
}
