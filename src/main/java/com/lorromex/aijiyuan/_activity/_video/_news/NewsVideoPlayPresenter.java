/*
 * Presenter for NewsVideoPlayActivity that adds nothing to BasePresenter; the activity's
 * createPresenter creates it.
 */
package com.lorromex.aijiyuan._activity._video._news;

import app.base.BasePresenter;
import app.base.BaseView;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("APP")
class NewsVideoPlayPresenter extends BasePresenter<BaseView> {

}
