package com.alberio.apm.core;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONArray;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class PageData implements Cloneable {
    public String subComponent;
    public String activity;
    public String pageType;
    // ms since the collector started
    public long startTime;
    // ms from the page's begin until it is shown
    public long timeCost;

    public PageData(String subComponent, String activity, String pageType, long startTime, long timeCost) {
        this.subComponent = subComponent;
        this.activity = activity;
        this.pageType = pageType;
        this.startTime = startTime;
        this.timeCost = timeCost;
    }

    @Override
    public PageData clone() throws CloneNotSupportedException {
        return (PageData) super.clone();
    }

    @Override
    public String toString() {
        return new JSONArray().put(activity).put(subComponent).put(pageType).put(startTime).put(timeCost).toString();
    }
}
