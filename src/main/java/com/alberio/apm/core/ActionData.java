package com.alberio.apm.core;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONArray;

import java.util.UUID;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class ActionData implements Cloneable {
    public String actionId;
    public String target;
    public String subTarget;
    public String subTargetType;
    public String type;
    // seconds since the collector started
    public int time;
    // ms the action's handler took
    public long actionConsuming;

    public ActionData(Object target, Object subTarget, String subTargetType, String type, int time, Object actionId) {
        this.target = String.valueOf(target);
        this.subTarget = String.valueOf(subTarget);
        this.subTargetType = subTargetType;
        this.type = type;
        this.time = time;
        this.actionId = actionId instanceof String && !((String) actionId).isEmpty()
                ? (String) actionId : UUID.randomUUID().toString();
    }

    @Override
    public ActionData clone() throws CloneNotSupportedException {
        return (ActionData) super.clone();
    }

    @Override
    public String toString() {
        return new JSONArray().put(actionId).put(type).put(target).put(subTarget).put(subTargetType)
                .put(time).put(actionConsuming).toString();
    }
}
