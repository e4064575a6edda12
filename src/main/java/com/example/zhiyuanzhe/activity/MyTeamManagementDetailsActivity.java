package com.example.zhiyuanzhe.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.example.zhiyuanzhe.R;
import com.example.zhiyuanzhe.adapter.TeamMemberAdapter;
import com.example.zhiyuanzhe.base.AppConstants;
import com.example.zhiyuanzhe.base.BaseMvpActivity;
import com.example.zhiyuanzhe.model.GroupMembers;
import com.example.zhiyuanzhe.model.RankingSummary;
import com.example.zhiyuanzhe.model.TeamMember;
import com.example.zhiyuanzhe.presenter.PostPresenter;
import com.example.zhiyuanzhe.utils.HtmlUtils;
import com.example.zhiyuanzhe.utils.ImageLoader;
import com.example.zhiyuanzhe.utils.LoadingUtils;
import com.example.zhiyuanzhe.utils.SpUtils;
import com.example.zhiyuanzhe.view.PaymentView;
import com.example.zhiyuanzhe.view.dialog.ConfirmDialog;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 团队管理详情
 */
@ModuleAnnotation("comom_home")
public class MyTeamManagementDetailsActivity extends BaseMvpActivity<PostPresenter> implements PaymentView {

    TextView toolbarTitle;
    Toolbar toolbar;
    ImageView image;
    TextView itemTitle;
    TextView itemLocation;
    TextView itemServiceTime;
    TextView itemActivityNum;
    TextView itemNumberOrganizations;
    TextView tvLook;
    RecyclerView rlTeam;
    WebView web;
    TextView tvCheck;
    TextView tvDisband;
    TextView tvMore;
    LinearLayout llMore;
    LinearLayout llCheck;
    View vOne;
    TextView tvOne;
    TextView tvOneText;
    TextView tvTwo;
    TextView tvTwoText;
    TextView tvThree;
    TextView tvThreeText;
    TextView tvFour;
    TextView tvFourText;

    private TeamMember team;
    private ConfirmDialog confirmDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_team_management_details;
    }

    @Override
    protected void initView() {
        presenter.fetchDetail((String) SpUtils.get(context, "uid", ""), (String) SpUtils.get(context, "ACCESS_TOKEN", ""), getIntent().getStringExtra("id"));
    }

    @Override
    protected void initData() {
        toolbarTitle.setText("团队详情");
        toolbar.setNavigationOnClickListener(v -> finish());
        rlTeam.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
    }

    @Override
    protected PostPresenter createPresenter() {
        return new PostPresenter();
    }

    public void onClick(View view) {
        if (team == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("id", team.getTuandui().getId());
        bundle.putSerializable("bean", team);
        if (view.getId() == R.id.tv_look) {
            navigateToWithBundle(MyTeamManagementMemberActivity.class, bundle);
        }
        if (view.getId() == R.id.tv_check) {
            navigateToWithBundle(TeamMemberCheckActivity.class, bundle);
        }
        if (view.getId() == R.id.ll_more) {
            boolean open = web.getVisibility() != View.VISIBLE;
            web.setVisibility(open ? View.VISIBLE : View.GONE);
            tvMore.setText(open ? "收起" : "展开");
        }
        if (view.getId() == R.id.tv_disband) {
            confirmDialog = new ConfirmDialog(context, R.style.DialogStyle, "确定解散  " + team.getTuandui().getName() + "  吗?");
            confirmDialog.show();
            confirmDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                @Override
                public void onCancel() {
                    confirmDialog.dismiss();
                }

                @Override
                public void onConfirm(String message) {
                    confirmDialog.dismiss();
                    LoadingUtils.show(MyTeamManagementDetailsActivity.this);
                    presenter.submit((String) SpUtils.get(context, "uid", ""), (String) SpUtils.get(context, "ACCESS_TOKEN", ""), team.getTuandui().getId());
                }
            });
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
        LoadingUtils.dismiss();
    }

    @Override
    public void showNotice(TeamMember bean) {
        if (bean == null) {
            return;
        }
        team = bean;
        TeamMember.Team t = bean.getTuandui();
        itemTitle.setText(t.getName());
        itemLocation.setText(t.getDizhi2());
        itemServiceTime.setText(t.getZongshi());
        itemActivityNum.setText(t.getGeshu());
        itemNumberOrganizations.setText(t.getSheyuannum());
        tvOneText.setText("1".equals(t.getType()) ? "社会组织" : "机关单位");
        tvTwoText.setText(t.getDizhi2());
        tvThreeText.setText(t.getMobile());
        tvFourText.setText(t.getTuanzhang());
        web.loadDataWithBaseURL("file://", HtmlUtils.wrapHtml(t.getDescription(), 13), "text/html", "utf-8", "about:blank");
        ImageLoader.load(context, AppConstants.BASE_URL + t.getImage(), image, new RequestOptions());
        rlTeam.setAdapter(new TeamMemberAdapter(R.layout.item_team_photo, t.getBaoming()));
    }

    @Override
    public void showResult(Object result) {
        LoadingUtils.dismiss();
        finish();
    }

    @Override
    public void showPaymentInfo(GroupMembers members) {
    }

    @Override
    public void showCharge(RankingSummary summary) {
    }
}
