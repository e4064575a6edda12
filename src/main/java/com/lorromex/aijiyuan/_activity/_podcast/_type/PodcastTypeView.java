/*
 * Contract the presenter uses to hand a category's podcast list, or an error code and message,
 * back to the screen.
 */
package com.lorromex.aijiyuan._activity._podcast._type;

import app.base.BaseView;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("APP")
interface PodcastTypeView extends BaseView {
    /**
     * 展示列表
     */
    void showList(PodcastTypeData pageData);

    /**
     * 显示错误
     */
    void showError(int errorType, String message);
}
