/*
 * Carries the values that MonitorLinkReporter puts into a monitor link: the link type, the link,
 * transfer type, exposure duration and touch coordinates. Setters return this so an event can be
 * built in one chained expression.
 */
package cn.jpush.android.monitor;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("ef4fbfd45e16bb8f22b6a059fcdb9500-jetified-jpush-4.8.1-runtime")
public class MonitorLinkEvent {
    private int linkType;
    private String monitorLink;
    /**
     * Starts at -1; the reporter substitutes only values above zero, so an unset or zero value
     * leaves the action placeholder in the link.
     */
    private int transferType = -1;
    /**
     * Left at 0 when unset, which the reporter writes into the impression-duration placeholder as
     * "0".
     */
    private long exposureDuration;
    private long playDuration;
    private TouchCoordinate touchCoordinate;


    public int getLinkType() {
        return linkType;
    }

    public MonitorLinkEvent setLinkType(int linkType) {
        this.linkType = linkType;
        return this;
    }

    public MonitorLinkEvent setExposureDuration(long exposureDuration) {
        this.exposureDuration = exposureDuration;
        return this;
    }

    public MonitorLinkEvent setTouchCoordinate(TouchCoordinate touchCoordinate) {
        this.touchCoordinate = touchCoordinate;
        return this;
    }

    public MonitorLinkEvent setMonitorLink(String monitorLink) {
        this.monitorLink = monitorLink;
        return this;
    }

    public MonitorLinkEvent setTransferType(int transferType) {
        this.transferType = transferType;
        return this;
    }

    public String getMonitorLink() {
        return monitorLink;
    }

    public int getTransferType() {
        return transferType;
    }

    public long getExposureDuration() {
        return exposureDuration;
    }

    public TouchCoordinate getTouchCoordinate() {
        // Returning a fresh default object when none was set lets the reporter read coordinates
        // without a null check, giving -1 for each.
        return touchCoordinate == null ? new TouchCoordinate() : touchCoordinate;
    }

    @Override
    public String toString() {
        return "\n JMonitorLinkEvent{" +
                "\n linkType=" + linkType +
                ", \n monitorLink=" + monitorLink +
                ", \n transferType=" + transferType +
                ", \n exposureDuration=" + exposureDuration +
                ", \n playDuration=" + playDuration +
                ", \n touchCoordinate=" + touchCoordinate +
                '}';
    }
}
