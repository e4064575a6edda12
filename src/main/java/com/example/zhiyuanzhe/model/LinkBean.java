/*
 * Serializable holder for a single String, lianjie, with a plain getter and setter; showLink in
 * several views receives it.
 */
package com.example.zhiyuanzhe.model;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("comom_home")
public class LinkBean implements Serializable {

    private String lianjie;

    public String getLianjie() {
        return lianjie;
    }

    public void setLianjie(String lianjie) {
        this.lianjie = lianjie;
    }
}
