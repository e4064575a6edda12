/*
 * Callbacks that CommentPresenter drives: an error and a result method for posting, and a list and
 * a load-error method for fetching.
 */
package app.reply;

import app.base.BaseView;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.httpapi.bean.BaseResponse;

import java.util.List;

@ModuleAnnotation("APP")
public interface CommentView extends BaseView {
    void showError(int code, String codeInfo);

    void showComments(List<ReplyItem> list);

    void showLoadError(int code, String codeInfo);

    void showPostResult(BaseResponse entity, int type);
}
