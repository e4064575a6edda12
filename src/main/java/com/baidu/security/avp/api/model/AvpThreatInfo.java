/*
 * Describes one threat found by a scan: a name, a numeric rating, a free-text description and five
 * string lists for privacies, risks, styles, actions and behaviors. It is a plain bean whose only
 * logic is a toString that renders null fields as empty text. Each list starts empty, but the
 * setters store the caller's reference as given, so later changes to that list show through here,
 * and a setter can also replace a list with null.
 */
package com.baidu.security.avp.api.model;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class AvpThreatInfo implements Serializable {
    private String name; //威胁名称
    private int rating;
    /**
     * The lists are initialised empty, so on a fresh instance every list getter returns a non-null
     * list until a setter replaces it.
     */
    private List<String> privacies = new ArrayList<>();

    private List<String> risks = new ArrayList<>();

    private List<String> styles = new ArrayList<>();

    private List<String> actions = new ArrayList<>();

    private List<String> behaviors = new ArrayList<>();

    private String description;

    /**
     * Returns the stored list itself, not a copy, so callers can add entries in place. The other
     * list getters behave the same way.
     */
    public List<String> getActions() {
        return actions;
    }

    public List<String> getBehaviors() {
        return behaviors;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public List<String> getPrivacies() {
        return privacies;
    }

    public int getRating() {
        return rating;
    }

    public List<String> getRisks() {
        return risks;
    }

    public List<String> getStyles() {
        return styles;
    }

    public void setActions(List<String> actions) {
        this.actions = actions;
    }

    public void setBehaviors(List<String> behaviors) {
        this.behaviors = behaviors;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrivacies(List<String> privacies) {
        this.privacies = privacies;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setRisks(List<String> risks) {
        this.risks = risks;
    }

    public void setStyles(List<String> styles) {
        this.styles = styles;
    }

    @Override
    public String toString() {
        // Null strings and lists print as empty text. AvpScanResult, by contrast, prints a null
        // path or JSON as the word null.
        return "AvpThreatInfo{" +
                "name='" + (name != null ? name : "") + '\'' +
                ", rating=" + rating +
                ", privacies=" + (privacies != null ? privacies.toString() : "") +
                ", risks=" + (risks != null ? risks.toString() : "") +
                ", styles=" + (styles != null ? styles.toString() : "") +
                ", actions=" + (actions != null ? actions.toString() : "") +
                ", behaviors=" + (behaviors != null ? behaviors.toString() : "") +
                ", description='" + (description != null ? description : "") + '\'' +
                '}';
    }
}
