package com.example.zhiyuanzhe.model;

import com.alberio.muf.plugin.ModuleAnnotation;

/** A membership of the user in an organization: the fields of TeamMember. */
@ModuleAnnotation("comom_home")
public class Category extends TeamMember {
}
