/*
 * Holds a link type and monitor link pair; MonitorLinkReporter.reportAll turns each one into a
 * MonitorLinkEvent carrying only these two values, so type-2 links get default durations and
 * coordinates.
 */
package cn.jpush.android.monitor;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("ef4fbfd45e16bb8f22b6a059fcdb9500-jetified-jpush-4.8.1-runtime")
public class MonitorLinkInfo {
    /**
     * Read by the reporter as 1 for a link sent unchanged or 2 for one with placeholders; other
     * values are not reported.
     */
    private int linkType;
    private String monitorLink;


    public int getLinkType() {
        return linkType;
    }

    public MonitorLinkInfo setLinkType(int linkType) {
        this.linkType = linkType;
        return this;
    }

    public MonitorLinkInfo setMonitorLink(String monitorLink) {
        this.monitorLink = monitorLink;
        return this;
    }

    public String getMonitorLink() {
        return monitorLink;
    }

    @Override
    public String toString() {
        return "\n MonitorLinkInfo{" +
                "\n linkType=" + linkType +
                ",\n monitorLink='" + monitorLink +
                "\n}";
    }
}
