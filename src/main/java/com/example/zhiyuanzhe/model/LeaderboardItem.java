package com.example.zhiyuanzhe.model;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("comom_home")
public class LeaderboardItem implements Serializable {
    private String id;
    private String name;
    private String image;
    private String rank;
    private String geshu;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getRank() {
        return rank;
    }

    public String getGeshu() {
        return geshu;
    }
}
