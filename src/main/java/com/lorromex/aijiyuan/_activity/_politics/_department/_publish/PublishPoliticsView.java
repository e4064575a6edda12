/*
 * Defines the callbacks the presenter calls to report a successful or failed publish, a failed
 * video upload, and the uploaded video's data.
 */
package com.lorromex.aijiyuan._activity._politics._department._publish;

import com.lorromex.aijiyuan._activity._community._content._publish.PublishContentBean;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

@ModuleAnnotation("APP")
interface PublishPoliticsView extends BaseView {
    void onPublishSuccess();

    void onPublishError(int code, String message);

    void onVideoFetchError(int code, String message);

    void onVideoFetched(PublishContentBean baseArrayBean);

}
