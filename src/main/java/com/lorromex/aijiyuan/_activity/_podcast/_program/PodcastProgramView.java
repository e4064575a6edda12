/*
 * Callbacks through which the presenter delivers a loaded program list or a failure to the screen.
 */
package com.lorromex.aijiyuan._activity._podcast._program;

import app.base.BaseView;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("APP")
interface PodcastProgramView extends BaseView {
    void showPodcastProgram(PodcastProgramData data);
    void showError(int errorStatus, String message);
}
