/*
 * Wraps an id and name pair for a picker list, exposing the name as the picker text and carrying a
 * selection flag that starts false.
 */
package com.example.zhiyuanzhe.model;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.zhyuanzhe.pickerview.model.IPickerViewData;

import java.io.Serializable;

@ModuleAnnotation("comom_home")
public class TeamItem implements IPickerViewData, Serializable{
    private String id;
    private String name;
    private boolean ischeck;

    public TeamItem() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The picker label is the name, so a TeamItem built with the no-argument constructor returns
     * null here until setName runs.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    public boolean isIscheck() {
        return ischeck;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    public void setName(String name) {
        this.name = name;
    }

    public TeamItem(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
