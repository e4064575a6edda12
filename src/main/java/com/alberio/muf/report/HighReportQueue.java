package com.alberio.muf.report;

import android.content.Context;

import com.alberio.muf.auth.MufEngine;
import com.alberio.muf.exception.KitNotRegisterException;
import com.alberio.muf.exception.ParameterException;
import com.alberio.muf.log.MufLogger;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.muf.utils.Utils;

import java.util.ArrayList;

import org.json.JSONObject;

@ModuleAnnotation("jetified-MUF.jar")
public class HighReportQueue extends ReportQueue {

    public HighReportQueue() {
        //high report don't set retries limit
        maxRetries = 0;
        // upload interval
        interval = 5;
        try{
            queue = Utils.requireNonNull(MufEngine.getUserData())
                    .getHighReportList();
        } catch(NullPointerException e){
            MufLogger.errorStackTrace(e);
            queue = new ArrayList<>();
        }
    }

    private void retrySend() {
        try {
            sendNext();
        } catch (Exception e) {
            e.printStackTrace();
            sending = false;
        }
    }

    @Override
    protected void upload(Context context, ReportItem item) throws ParameterException, KitNotRegisterException {
        MufLogger.logDebug("high onReport" + item.filePath);
        super.upload(context, item);
    }

    @Override
    public boolean addReportFile(String url, String filePath, boolean delete, JSONObject data) {
        boolean ret = super.addReportFile(url, filePath, delete, data);
        // crash need send immediately
        if (ret && "muf-crash".equals(data.optString("type"))) {
            retrySend();
        }
        return ret;
    }

    @Override
    void save() {
        synchronized (this) {
            try {
                Utils.requireNonNull(MufEngine.getUserData()).
                        setList("HIGH_REPORT_List", queue);
            } catch (NullPointerException e){
                MufLogger.errorStackTrace(e);
            }
        }
    }
}
