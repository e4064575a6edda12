/*
 * Sends two requests for the attached view: adding a subscription by node id, and loading another
 * user's profile by id. Each builds a one-entry parameter map, calls the app API, applies the
 * shared scheduler transformer and subscribes an observer registered in the presenter's
 * disposables, so it can be cleared with the presenter. Results go back to the view through the
 * SubscribeView callbacks.
 */
package app.user;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.httpapi.bean.BaseResponse;
import com.veldazo.library.httpapi.bean.ObjectResponse;

import java.util.LinkedHashMap;

import app.base.BasePresenter;
import com.veldazo.library.network.interceptor.RxSchedulers;
import app.http.observer.BaseResponseObserver;

@ModuleAnnotation("APP")
public class SubscriptionPresenter extends BasePresenter<SubscribeView> {

  public void subscribe(String nodeId) {
    LinkedHashMap<String, Object> params = new LinkedHashMap<>();
    params.put("subscriptionId", nodeId);
    AjyApplication.getApi().addSubscription(params)
        .compose(RxSchedulers.applySchedulers())
        .subscribe(new BaseResponseObserver<BaseResponse>(disposables) {
          @Override
          protected void handleError2(int errorCode, String errorMsg) {
            // A failed subscription is only shown as a toast; onOtherFailed is used only by the
            // profile request.
            hideLoading();
            showToast(errorMsg);
          }

          @Override
          protected void handleData(BaseResponse data) {
            hideLoading();
            view.onSubscribed();
          }
        });
  }

  public void fetchOther(String otherId) {
    LinkedHashMap<String, Object> params = new LinkedHashMap<>();
    params.put("otherId", otherId);
    AjyApplication.getApi().getOtherInfo(params)
        .compose(RxSchedulers.applySchedulers())
        .subscribe(new BaseResponseObserver<ObjectResponse<UserProfile>>(disposables) {
          @Override
          protected void handleError2(int errorCode, String errorMsg) {
            // Both branches hide loading before reporting, so the view's progress state ends on
            // success and on error alike.
            view.hideLoading();
            view.onOtherFailed(errorCode, errorMsg);
          }

          @Override
          protected void handleData(ObjectResponse<UserProfile> data) {
            view.hideLoading();
            view.onUserProfileLoaded(data.getData());
          }
        });
  }
}
