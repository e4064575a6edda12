/*
 * Keeps a bounded history of user actions reported by the WsCub monitor, so that a crash report
 * can carry the steps that led to it. register starts WsCub with a callback that stores each
 * action's string form and id under a lock on actionList. getCrashActionPath reads that list under
 * the same lock and returns the newest entries, and brokeWithCrash stops WsCub. Every WsCub call
 * is guarded by isContainCub, so without that class nothing is started or recorded.
 */
package com.alberio.muf.crashcatch;

import android.content.Context;

import com.alberio.apm.core.ActionData;
import com.alberio.apm.core.Cubable;
import com.alberio.apm.core.PageData;
import com.alberio.apm.core.WsCub;
import com.alberio.muf.log.MufLogger;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

@ModuleAnnotation("jetified-MUF.jar")
public class CrashCubImpl {
    final List<String> actionList = new ArrayList<>();
    /**
     * Number of newest actions that getCrashActionPath returns; the constructor accepts 1 to 100
     * and otherwise keeps 20.
     */
    public int maxActionCount = 20;
    private String curActionId = "";

    public CrashCubImpl(int max){
        if(max > 0 && max <= 100){
            maxActionCount = max;
        }
    }

    /**
     * 判断是否存在 wscub
     * @return 是否存在
     */
    public static boolean isContainCub() {
        boolean hasCub;
        try {
            Class.forName("com.alberio.apm.core.WsCub");
            hasCub = true;
        } catch (ClassNotFoundException e) {
            hasCub = false;
        }
        return hasCub;
    }

    /**
     * 崩溃，停止上报
     */
    public void brokeWithCrash(){
        if(isContainCub())
            WsCub.getInstance().stop();
     }

    public JSONArray getCrashActionPath(){
        JSONArray jsonArray = new JSONArray();
        synchronized (actionList) {
            int size = actionList.size();
            if (size <= 0) return jsonArray;
            // Takes only the tail. With 120 stored actions and a limit of 20, start is 100 and
            // entries 100 to 119 are returned; with 5 stored, start is 0.
            int start = Math.max(size - maxActionCount, 0);
            for (int i = start; i < size; i ++) {
                try {
                    // Each stored string is parsed back as a JSON array, and one that fails to
                    // parse is left out of the result.
                    jsonArray.put(new JSONArray(actionList.get(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonArray;
    }

    public String getCurActionId() {
        return curActionId;
    }

    /**
     * 注册 wscub
     * @param context Context
     */
    public void register(Context context) {
        if(isContainCub())
            WsCub.getInstance().start(context, new Cubable() {
                @Override
                public void onAction(ActionData action) {
                    if (action == null) return;
                    synchronized (actionList) {
                        try {
                            curActionId = action.actionId;
                            actionList.add(action.toString());

                            // Caps storage at 120 by dropping the oldest entry, whatever
                            // maxActionCount is.
                            if (actionList.size() > 120) {
                                actionList.remove(0);
                            }
                        } catch (Exception e) {
                            MufLogger.errorStackTrace(e);
                        }
                    }
                }

                @Override
                public void onPageChange(PageData page) {

                }
            });
    }
}
