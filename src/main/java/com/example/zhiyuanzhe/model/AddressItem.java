package com.example.zhiyuanzhe.model;

import com.alberio.muf.plugin.ModuleAnnotation;

/** A picker option (id, name): a TeamItem. */
@ModuleAnnotation("comom_home")
public class AddressItem extends TeamItem {
    public AddressItem(String id, String name) {
        super(id, name);
    }
}
