/*
 * Issues article requests for the attached ArticleView. Each method builds an ordered parameter
 * map, calls the app API, applies RxSchedulers.applySchedulers, and subscribes a
 * BaseResponseObserver built with the shared disposables holder that detachView calls dispose() on.
 * Results and errors go back through the view. Delete and subscribe also hide loading and toast
 * through the null-guarded base helpers.
 */
package app.article;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.httpapi.bean.BaseResponse;
import com.veldazo.library.httpapi.bean.ObjectResponse;
import com.veldazo.library.httpapi.bean.ListResponse;

import java.util.LinkedHashMap;

import app.base.BasePresenter;
import app.article2.ArticleDetail;
import app.http.observer.BaseResponseObserver;
import com.veldazo.library.network.interceptor.RxSchedulers;

@ModuleAnnotation("APP")
public class ArticlePresenter extends BasePresenter<ArticleView> {

    public void deleteArticle(String articleId) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("articleId", articleId);
        AjyApplication.getApi().deleteArticle(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseResponseObserver<BaseResponse>(disposables) {

                    @Override
                    protected void handleError2(int code, String msg) {
                        ArticlePresenter.this.hideLoading();
                        ArticlePresenter.this.showToast(msg);
                    }

                    @Override
                    protected void handleData(BaseResponse data) {
                        ArticlePresenter.this.hideLoading();
                        ArticlePresenter.this.showToast("已删除！");
                        // Unlike the helper calls above, view is dereferenced directly here and in
                        // the other callbacks, so the view must still be attached when the
                        // response arrives.
                        view.onDeleted();
                    }
                });
    }

    public void loadList(int page, int type, boolean shield, String otherId, String keyWords) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("page", page);
        params.put("size", 20);
        // type selects the endpoint. 0 is the feed with flag 1 when shield is set, 1 the
        // publications, 2 the collections and 4 keyword search. Any other value such as 3 keeps
        // the feed URL but adds no flag.
        String url = "api/common/index";
        if (type == 0) { //资讯
            params.put("flag", shield ? 1 : 0);
        } else if (type == 1) { //发表
            // A null otherId is left out of the map rather than sent.
            if (otherId != null) {
                params.put("otherId", otherId);
            }
            // loadList(2, 1, false, null, null) sends page=2, size=20, sysFlag=1 to
            // api/user/myPublish. shield and keyWords matter only for types 0 and 4.
            params.put("sysFlag", 1);
            url = "api/user/myPublish";
        } else if (type == 2) { //收藏
            params.put("sysFlag", 1);
            url = "api/user/myCollection";
        } else if (type == 4) { //搜索资讯
            params.put("type", 1);
            params.put("keyword", keyWords);
            url = "api/common/search";
        }
        AjyApplication.getApi().getArticleList(url, params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseResponseObserver<ListResponse<Article>>(disposables) {

                    @Override
                    protected void handleError2(int code, String msg) {
                        view.showListError(code, msg);
                    }

                    @Override
                    protected void handleData(ListResponse<Article> data) {
                        view.showList(data.getData());
                    }
                });
    }

    public void loadDetail(String articleId) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("articleId", articleId);
        AjyApplication.getApi().getArticleDetail(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseResponseObserver<ObjectResponse<ArticleDetail>>(disposables) {

                    @Override
                    protected void handleError2(int code, String msg) {
                        view.showDetailError(code, msg);
                    }

                    @Override
                    protected void handleData(ObjectResponse<ArticleDetail> data) {
                        view.showDetail(data.getData());
                    }
                });
    }

    public void subscribe(String subscriptionId, int sub) {
        // Only subscriptionId is sent. sub never reaches the server and is only handed back to
        // onSubscribed on success.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("subscriptionId", subscriptionId);
        AjyApplication.getApi().subscribe(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseResponseObserver<BaseResponse>(disposables) {

                    @Override
                    protected void handleError2(int code, String msg) {
                        // On failure onSubscribed is not called; only loading is hidden and the
                        // message toasted.
                        ArticlePresenter.this.hideLoading();
                        ArticlePresenter.this.showToast(msg);
                    }

                    @Override
                    protected void handleData(BaseResponse data) {
                        ArticlePresenter.this.hideLoading();
                        view.onSubscribed(sub);
                    }
                });
    }
}
