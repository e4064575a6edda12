/*
 * Shows one organization's details and lets the user join it. initView takes the "id" extra and
 * asks NoticePresenter to load it. The presenter answers through showMember, which fills the text
 * views, the web description and the image, and only then stores the organization. The participate
 * button does nothing until that has happened. After that it opens a confirm dialog, and a confirm
 * sends the join request through updateNotice; the reply arrives in showMessage, which closes the
 * screen.
 */
package com.example.zhiyuanzhe.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.RequestOptions;
import com.example.zhiyuanzhe.R;
import com.example.zhiyuanzhe.base.AppConstants;
import com.example.zhiyuanzhe.base.BaseMvpActivity;
import com.example.zhiyuanzhe.model.OrganizationDetail;
import com.example.zhiyuanzhe.presenter.NoticePresenter;
import com.example.zhiyuanzhe.view.MemberView;
import com.example.zhiyuanzhe.utils.HtmlUtils;
import com.example.zhiyuanzhe.utils.ImageLoader;
import com.example.zhiyuanzhe.utils.LoadingUtils;
import com.example.zhiyuanzhe.utils.SpUtils;
import com.example.zhiyuanzhe.view.dialog.ConfirmDialog;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 志愿组织 详情
 */
@ModuleAnnotation("comom_home")
public class HomeMenuVoluntaryOrganizationDetailsActivity extends BaseMvpActivity<NoticePresenter> implements MemberView {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.item_title)
    TextView itemTitle;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_one_text)
    TextView tvOneText;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.tv_two_text)
    TextView tvTwoText;
    @BindView(R.id.tv_three)
    TextView tvThree;
    @BindView(R.id.tv_three_text)
    TextView tvThreeText;
    @BindView(R.id.tv_four)
    TextView tvFour;
    @BindView(R.id.tv_four_text)
    TextView tvFourText;
    @BindView(R.id.tv_participate)
    TextView tvParticipate;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.item_location)
    TextView itemLocation;
    @BindView(R.id.item_service_time)
    TextView itemServiceTime;
    @BindView(R.id.item_activity_num)
    TextView itemActivityNum;
    @BindView(R.id.item_number_organizations)
    TextView itemNumberOrganizations;
    @BindView(R.id.web)
    WebView web;


    /**
     * Null until showMember succeeds; onClick treats null as "not loaded yet" and ignores the
     * participate button.
     */
    private OrganizationDetail organization;
    /**
     * Created on the first participate click and reused afterwards, so its message keeps the
     * organization name from that first creation.
     */
    private ConfirmDialog confirmDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_volunteer_organization_details;
    }

    @Override
    protected void initView() {

        String id = getIntent().getStringExtra("id");
        presenter.loadNotice(id);

    }

    @Override
    protected void initData() {
        setSupportActionBar(toolbar);
        toolbarTitle.setText("详情");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(view -> {
            try {
                WsActionMonitor.onClickEventEnter(this,
                        "com.example.zhiyuanzhe.activity.HomeMenuVoluntaryOrganizationDetailsActivity", view);
                onNavigationClick(view);
            } finally {
                WsActionMonitor.onClickEventExit(this);
            }
        });
    }

    /**
     * Bound through the ButterKnife.bind call in onCreate.
     */
    @OnClick({R.id.tv_participate})
    public void onClick(View v) {
        WsActionMonitor.onClickEventEnter(this,
                "com.example.zhiyuanzhe.activity.HomeMenuVoluntaryOrganizationDetailsActivity", v);
        switch (v.getId()) {
            case R.id.tv_participate:
                if (organization == null) {
                    // Called before the early return so that every monitor enter on this path
                    // still has its exit.
                    WsActionMonitor.onClickEventExit(this);
                    return;
                }
                if (confirmDialog == null) {
                    confirmDialog = new ConfirmDialog(context, R.style.DialogStyle, "您正在加入  " + organization.getName() + "  志愿组织,是否确定参加?");
                }
                confirmDialog.show();
                // Set on every click after showing, replacing the listener from any earlier click.
                confirmDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onCancel() {
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void onConfirm(String message) {
                        confirmDialog.dismiss();
                        LoadingUtils.show((Activity) context);
                        // The user id and access token are read from stored preferences, with ""
                        // when absent, and sent with this organization's id.
                        presenter.updateNotice((String) SpUtils.get(context, "uid", ""), (String) SpUtils.get(context, "ACCESS_TOKEN", ""), organization.getId());
                    }
                });
                break;
        }
        WsActionMonitor.onClickEventExit(this);
    }

    @Override
    public NoticePresenter createPresenter() {
        return new NoticePresenter();
    }

    private void onNavigationClick(View v) {
        finish();
    }

    @Override
    public void showLoading() {
        super.showLoading();
        LoadingUtils.dismiss();
    }

    @Override
    public void showMessage(Object msg) {
        // Any message, whatever its content, ends the loading state and closes the screen.
        LoadingUtils.dismiss();
        finish();
    }

    @Override
    public void showMember(OrganizationDetail detail) {
        // A null detail leaves the screen as it is and keeps organization null, so joining stays
        // disabled.
        if (detail == null) {
            return;
        }
        itemTitle.setText(detail.getName());
        itemLocation.setText(detail.getAddress());
        itemServiceTime.setText(detail.getZongshi());
        itemActivityNum.setText(detail.getGeshu());
        itemNumberOrganizations.setText(detail.getSheyuannum());
        // Only type "1" or "2" sets a label; any other value leaves the text from the layout.
        if (detail.getType().equals("1")) {
            tvOneText.setText("社会组织");
        }
        if (detail.getType().equals("2")) {
            tvOneText.setText("机关单位");
        }
        tvTwoText.setText(detail.getDizhi2());
        tvThreeText.setText(detail.getMobile());
        tvFourText.setText(detail.getTuanzhang());

        web.loadDataWithBaseURL("file://", HtmlUtils.wrapHtml(detail.getDescription(), 13), "text/html", "utf-8", "about:blank");
        // The image path is relative and is prefixed with AppConstants.BASE_URL before loading.
        ImageLoader.load(context, AppConstants.BASE_URL + detail.getImage(), image, new RequestOptions());

        // Stored last, so the participate button works only after the views have been filled.
        organization = detail;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        WsAppMonitor.activityOnCreateBegin(this,
                "com.example.zhiyuanzhe.activity.HomeMenuVoluntaryOrganizationDetailsActivity", bundle);
        super.onCreate(bundle);
        // Bound after super.onCreate so that the @BindView fields and the @OnClick handler are
        // attached to this activity's views.
        ButterKnife.bind(this);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    protected void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this,
                "com.example.zhiyuanzhe.activity.HomeMenuVoluntaryOrganizationDetailsActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    protected void onResume() {
        WsAppMonitor.activityOnResumeBegin(this,
                "com.example.zhiyuanzhe.activity.HomeMenuVoluntaryOrganizationDetailsActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this,
                "com.example.zhiyuanzhe.activity.HomeMenuVoluntaryOrganizationDetailsActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this,
                "com.example.zhiyuanzhe.activity.HomeMenuVoluntaryOrganizationDetailsActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this,
                "com.example.zhiyuanzhe.activity.HomeMenuVoluntaryOrganizationDetailsActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this,
                "com.example.zhiyuanzhe.activity.HomeMenuVoluntaryOrganizationDetailsActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }

}
