/*
 * Serializable data holder for one live session: a title, remark and jump link, one main seat, a
 * list of seats and a list of process items, all set and read through plain accessors with no
 * checks or defaults.
 */
package app.seat;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

import x1.ProcessItem;

@ModuleAnnotation("APP")
public class LiveSession implements Serializable {
    private String title;
    private String remark;
    private String jumpUrl;
    /**
     * Kept apart from seatList; nothing here checks that the main seat also appears in that list.
     */
    private SeatItem mainSeat;
    private List<ProcessItem> processList;
    private List<SeatItem> seatList;

    public String getJumpUrl() {
        return jumpUrl;
    }

    public SeatItem getMainSeat() {
        return mainSeat;
    }

    public List<ProcessItem> getProcessList() {
        // Returns the stored list itself, or null if never set, so edits through it change this
        // session.
        return processList;
    }

    public String getRemark() {
        return remark;
    }

    public List<SeatItem> getSeatList() {
        return seatList;
    }

    public String getTitle() {
        return title;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setMainSeat(SeatItem mainSeat) {
        this.mainSeat = mainSeat;
    }

    public void setProcessList(List<ProcessItem> processList) {
        this.processList = processList;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSeatList(List<SeatItem> seatList) {
        this.seatList = seatList;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
