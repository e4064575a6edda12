/*
 * Backs a HomeView with paged listings and a join action. loadItems picks an endpoint from type.
 * For "1" it requests RankingData and shows it via showDetail; for any other value it requests a
 * list of LeaderboardItem and shows it via showSections. Both branches receive the same userId,
 * token, type and page. updateItem posts a join for an organization, shows the server message as a
 * toast, and then passes the Object result to showMessage. Each request is built with createApi,
 * paired with an anonymous ApiResultObserver and started through subscribe, and every failure
 * callback toasts the error text.
 */
package com.example.zhiyuanzhe.presenter;

import com.example.zhiyuanzhe.AppContext;
import com.example.zhiyuanzhe.base.ApiResultObserver;
import com.example.zhiyuanzhe.base.BasePresenter;
import com.example.zhiyuanzhe.model.LeaderboardItem;
import com.example.zhiyuanzhe.model.RankingData;
import com.example.zhiyuanzhe.network.ApiService;
import com.example.zhiyuanzhe.utils.ToastUtils;
import com.example.zhiyuanzhe.view.HomeView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("comom_home")
public class ChoicePresenter extends BasePresenter<HomeView> {

    /**
     * type is compared with equals on the string. A null type therefore throws
     * NullPointerException before any request is made, and values such as " 1" or "01" take the
     * list branch.
     */
    public void loadItems(String userId,String token,String type,int page) {
        // "1" loads the ranking data, anything else the item list
        if (type.equals("1")) {
            // When no view is attached, nothing is requested, so none of the observer callbacks
            // run for this call.
            if (isViewAttached()) {
                ApiService apiService = createApi(ApiService.class);
                ApiResultObserver<RankingData> observer = new ApiResultObserver<RankingData>() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        getView().showEmpty();
                    }

                    @Override
                    protected void onFailure(int code, String errorMessage) {
                        // The toast goes through AppContext rather than the view, so it does not
                        // depend on the view; showLoading is then followed at once by hideLoading.
                        ToastUtils.show(AppContext.getContext(), errorMessage);
                        getView().showLoading();
                        getView().hideLoading();
                    }

                    @Override
                    protected void onFinish() {
                        getView().showLoading();
                    }

                    @Override
                    protected void onSuccess(RankingData list, String message) {
                        if (isViewAttached()) {
                            getView().showDetail(list);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        getView().hideLoading();
                    }
                };
                // The value "1" itself is still forwarded to getRankingData along with the page
                // number.
                subscribe(apiService.getRankingData(userId, token, type, page), observer);
            }
        } else {
            // This branch uses the same attachment guard as the ranking branch, so a detached view
            // means no leaderboard request is sent.
            if (isViewAttached()) {
                ApiService apiService = createApi(ApiService.class);
                ApiResultObserver<List<LeaderboardItem>> observer = new ApiResultObserver<List<LeaderboardItem>>() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        getView().showEmpty();
                    }

                    @Override
                    protected void onFailure(int code, String errorMessage) {
                        ToastUtils.show(AppContext.getContext(), errorMessage);
                        getView().showLoading();
                        getView().hideLoading();
                    }

                    @Override
                    protected void onFinish() {
                        getView().showLoading();
                    }

                    @Override
                    protected void onSuccess(List<LeaderboardItem> list, String message) {
                        if (isViewAttached()) {
                            getView().showSections(list);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        getView().hideLoading();
                    }
                };
                subscribe(apiService.getLeaderboard(userId, token, type, page), observer);
            }
        }
    }
    /**
     * The request is sent whether or not a view is attached. Only the success path checks
     * attachment before it touches the view.
     */
    public void updateItem(String userId,String token,String organizationId) {
        ApiService apiService = createApi(ApiService.class);
        ApiResultObserver<Object> observer = new ApiResultObserver<Object>() {
            @Override
            protected void onStart() {
                super.onStart();
                getView().showEmpty();
            }
            @Override
            protected void onFailure(int code, String errorMessage) {
                ToastUtils.show(AppContext.getContext(), errorMessage);
                getView().showLoading();
                getView().hideLoading();
            }

            @Override
            protected void onFinish() {
               getView().showLoading();
            }

            @Override
            protected void onSuccess(Object status, String message) {
                // The server message is toasted before the attachment check, so it appears even
                // when the view has gone.
                ToastUtils.show(AppContext.getContext(), message);
                if (isViewAttached()) {
                    getView().showMessage(status);
                }
            }
            @Override
            public void onComplete() {
                super.onComplete();
                getView().hideLoading();
            }
        };
        // organizationId goes to joinOrganization, the same call that NoticePresenter.updateNotice
        // issues.
        subscribe(apiService.joinOrganization(userId,token,organizationId), observer);
    }
}
