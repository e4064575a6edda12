/*
 * Describes one named threat found in a scan: its name, an integer rating, and lists of risk,
 * privacy, style, action and behavior strings. ScanClient creates one per matched virus entry and
 * fills risks and privacies through the getters.
 */
package com.baidu.security.engine.request;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class ThreatInfo2 implements Serializable {
    private String name;
    private int rating;

    /**
     * The lists start empty and have no setters. Getters return the live list, so callers add to
     * it or clear it in place, as the scan parser does.
     */
    private List<String> risks = new ArrayList<>();
    private List<String> privacies = new ArrayList<>();
    private List<String> styles = new ArrayList<>();
    private List<String> actions = new ArrayList<>();
    private List<String> behaviors = new ArrayList<>();

    public List<String> getStyles() {
        return styles;
    }

    public List<String> getActions() {
        return actions;
    }

    public List<String> getBehaviors() {
        return behaviors;
    }

    public String getName() {
        return name;
    }

    public int getRating() {
        return rating;
    }

    public List<String> getPrivacies() {
        return privacies;
    }

    public List<String> getRisks() {
        return risks;
    }

    @Override
    public String toString() {
        // Each field is null-guarded so the text can be built before name is set; a missing name
        // prints as empty.
        return "BdeThreatInfo{" +
                "name='" + (null != name ? name : "") + '\'' +
                ", rating=" + rating +
                ", privacies=" + (null != privacies ? privacies.toString() : "") +
                ", risks=" + (null != risks ? risks.toString() : "") +
                ", styles=" + (null != styles ? styles.toString() : "") +
                ", actions=" + (null != actions ? actions.toString() : "") +
                ", behaviors=" + (null != behaviors ? behaviors.toString() : "") +
                '}';
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }
}
