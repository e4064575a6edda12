/*
 * Holds one option's text and a checked flag; checked has a getter but no setter here.
 */
package com.example.zhiyuanzhe.model;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("comom_home")
public class Choice {

    private boolean checked;
    public String text;

    public String getText() {
        return text;
    }

    public boolean isChecked() {
        return checked;
    }
}
