/*
 * Drives the identity screen for an attached AuthView. loadAuthInfo and submitAuth build a
 * parameter map, run the call through RxSchedulers.ioToMain and handle the reply in a
 * BaseResponseObserver built with the inherited disposables. uploadPictures hands the pictures and
 * such an observer to UploadUtils. Loading yields an AuthInfo, submitting sends seven fields, and
 * uploading returns URLs tagged with the caller's viewType. Load and submit failures only show a
 * toast, while upload failures also hide the loading indicator and notify the view.
 */
package app.auth;

import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan._utils.UploadUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.LinkedHashMap;
import java.util.List;

import app.base.BasePresenter;
import com.veldazo.library.httpapi.bean.BaseResponse;
import com.veldazo.library.httpapi.bean.ListResponse;
import com.veldazo.library.httpapi.bean.ObjectResponse;
import app.http.observer.BaseResponseObserver;
import com.veldazo.library.network.interceptor.RxSchedulers;

// 实名认证Presenter
@ModuleAnnotation("APP")
public class AuthPresenter extends BasePresenter<AuthView> {
    
    /**
     * 加载实名认证信息
     */
    public void loadAuthInfo() {
        // The info request carries no parameters, but getAuthInfo still takes a map, so an empty
        // one is passed.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        
        AjyApplication.api().getAuthInfo(map)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new BaseResponseObserver<ObjectResponse<AuthInfo>>(disposables) {
                    @Override
                    protected void handleError2(int code, String msg) {
                        showToast(msg);
                    }
                    
                    @Override
                    protected void handleData(ObjectResponse<AuthInfo> result) {
                        // Whatever getData returns goes to the view unchecked, including null.
                        view.onInfoLoaded(result.getData());
                    }
                });
    }
    
    /**
     * 提交实名认证
     */
    public void submitAuth(int state, String field, String idCard, String userName, String idCardPositive, String idCardNegative, String headPath) {
        // A LinkedHashMap iterates in insertion order, so the parameters come out as state, field,
        // idCard, userName, idCardPositive, idCardNegative, headPath.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("state", state);
        map.put("field", field);
        map.put("idCard", idCard);
        map.put("userName", userName);
        map.put("idCardPositive", idCardPositive);
        map.put("idCardNegative", idCardNegative);
        map.put("headPath", headPath);
        
        AjyApplication.api().submitAuthInfo(map)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new BaseResponseObserver<BaseResponse>(disposables) {
                    @Override
                    protected void handleError2(int code, String msg) {
                        showToast(msg);
                    }
                    
                    @Override
                    protected void handleData(BaseResponse result) {
                        view.onSubmitSuccess(result);
                    }
                });
    }
    
    /**
     * 上传图片
     */
    public void uploadPictures(List<LocalMedia> pictures, int viewType) {
        // viewType is never sent with the upload; the observer captures it and hands it back with
        // the URLs, so the view can match the result to the request that produced it.
        UploadUtils.uploadFiles(2, pictures, new BaseResponseObserver<ListResponse<String>>(disposables) {
            @Override
            protected void handleError2(int code, String msg) {
                // Only this error path calls hideLoading; the success path passes the URLs
                // straight to the view.
                hideLoading();
                showToast(msg);
                view.onUploadError(code, msg);
            }
            
            @Override
            protected void handleData(ListResponse<String> result) {
                view.onPicturesUploaded(result.getData(), viewType);
            }
        });
    }
}
