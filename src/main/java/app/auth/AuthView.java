package app.auth;

import base.BaseView;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

// 实名认证视图接口
@ModuleAnnotation("APP")
public interface AuthView extends BaseView {
    void onInfoLoaded(AuthInfo info);
    void onSubmitSuccess(com.veldazo.library.httpapi.bean.BaseBean result);
    void onPicturesUploaded(List<String> urls, int viewType);
    void onUploadError(int code, String message);
}
