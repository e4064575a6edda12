/*
 * Callbacks AuthPresenter invokes: loaded info, submit success, uploaded picture URLs with the
 * caller's viewType echoed back, and upload failure.
 */
package app.auth;

import app.base.BaseView;
import com.veldazo.library.httpapi.bean.BaseResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

// 实名认证视图接口
@ModuleAnnotation("APP")
public interface AuthView extends BaseView {
    void onInfoLoaded(AuthInfo info);
    void onSubmitSuccess(BaseResponse result);
    void onPicturesUploaded(List<String> urls, int viewType);
    void onUploadError(int code, String message);
}
