package com.example.zhiyuanzhe.model;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("comom_home")
public class MineMenuItem implements Serializable {
    private final String name;
    private final int image;

    public MineMenuItem(String name, int image) {
        this.name = name;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public int getImage() {
        return image;
    }
}
