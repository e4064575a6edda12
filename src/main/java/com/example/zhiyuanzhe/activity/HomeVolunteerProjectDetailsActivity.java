package com.example.zhiyuanzhe.activity;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.example.zhiyuanzhe.R;
import com.example.zhiyuanzhe.adapter.ProjectBaomingMemberAdapter;
import com.example.zhiyuanzhe.base.AppConstants;
import com.example.zhiyuanzhe.base.BaseMvpActivity;
import com.example.zhiyuanzhe.model.Activity2;
import com.example.zhiyuanzhe.presenter.DetailPresenter;
import com.example.zhiyuanzhe.utils.DateFormatter;
import com.example.zhiyuanzhe.utils.HtmlUtils;
import com.example.zhiyuanzhe.utils.ImageLoader;
import com.example.zhiyuanzhe.utils.LoadingUtils;
import com.example.zhiyuanzhe.utils.SpUtils;
import com.example.zhiyuanzhe.utils.ToastUtils;
import com.example.zhiyuanzhe.view.TeamView;
import com.example.zhiyuanzhe.view.dialog.ConfirmDialog;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 需求/活动/项目详情, 报名
 */
@ModuleAnnotation("comom_home")
public class HomeVolunteerProjectDetailsActivity extends BaseMvpActivity<DetailPresenter> implements TeamView {

    private Activity2 detail;
    private ConfirmDialog confirmDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_volunteer_project_details;
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.toolbar_title)).setText("详情");
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(v -> finish());
        ((RecyclerView) findViewById(R.id.rl_member)).setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        findViewById(R.id.tv_participate).setOnClickListener(v -> confirmJoin());
    }

    @Override
    protected void initView() {
        presenter.loadDetail(getIntent().getStringExtra("id"));
    }

    @Override
    protected DetailPresenter createPresenter() {
        return new DetailPresenter();
    }

    private void confirmJoin() {
        if (detail == null) {
            return;
        }
        confirmDialog = new ConfirmDialog(context, R.style.DialogStyle, "您正在报名  " + detail.getTitle() + "  ,是否确定参加?");
        confirmDialog.show();
        confirmDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }

            @Override
            public void onConfirm(String message) {
                confirmDialog.dismiss();
                LoadingUtils.show(HomeVolunteerProjectDetailsActivity.this);
                presenter.submitRecord((String) SpUtils.get(context, "uid", ""), (String) SpUtils.get(context, "ACCESS_TOKEN", ""), detail.getId());
            }
        });
    }

    @Override
    public void showLoading() {
        super.showLoading();
        LoadingUtils.dismiss();
    }

    @Override
    public void showTeam(Activity2 bean) {
        if (bean == null) {
            return;
        }
        detail = bean;
        ((TextView) findViewById(R.id.item_title)).setText(bean.getTitle());
        ((TextView) findViewById(R.id.item_location)).setText(bean.getDizhi());
        ((TextView) findViewById(R.id.tv_time)).setText(DateFormatter.formatDate(bean.getTime1()) + " - " + DateFormatter.formatDate(bean.getTime2()));
        ((TextView) findViewById(R.id.tv_people_num)).setText(bean.getRenshu2() + "/" + bean.getRenshu1());
        ((TextView) findViewById(R.id.tv_team)).setText(bean.getZuzhi());
        ((WebView) findViewById(R.id.web)).loadDataWithBaseURL("file://", HtmlUtils.wrapHtml(bean.getDescription(), 13), "text/html", "utf-8", "about:blank");
        ImageLoader.load(context, AppConstants.BASE_URL + bean.getImage(), (ImageView) findViewById(R.id.image), new RequestOptions());
        ((RecyclerView) findViewById(R.id.rl_member)).setAdapter(new ProjectBaomingMemberAdapter(R.layout.item_team_photo, bean.getBaoming()));
    }

    @Override
    public void showResult(Object result) {
        LoadingUtils.dismiss();
        ToastUtils.show(context, "报名成功");
        presenter.loadDetail(detail.getId());
    }
}
