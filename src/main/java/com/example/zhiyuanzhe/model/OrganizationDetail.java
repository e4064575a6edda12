package com.example.zhiyuanzhe.model;

import com.alberio.muf.plugin.ModuleAnnotation;

/** An organization (tuandui) record: the fields of TeamMember.Team. */
@ModuleAnnotation("comom_home")
public class OrganizationDetail extends TeamMember.Team {
}
