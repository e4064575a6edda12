/*
 * Callbacks from the presenter to the podcast screen: loaded data, or a failed load with its code
 * and message.
 */
package com.lorromex.aijiyuan._activity._podcast;

import app.base.BaseView;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("APP")
interface PodcastView extends BaseView {
    void onPodcastDataLoaded(PodcastData podcast);

    void showError(int code, String msg);
}
