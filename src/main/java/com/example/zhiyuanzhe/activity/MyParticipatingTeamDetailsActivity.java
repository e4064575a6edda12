package com.example.zhiyuanzhe.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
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
import com.example.zhiyuanzhe.utils.SpUtils;
import com.example.zhiyuanzhe.view.PaymentView;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 我参与的团队详情
 */
@ModuleAnnotation("comom_home")
public class MyParticipatingTeamDetailsActivity extends BaseMvpActivity<PostPresenter> implements PaymentView {

    private TeamMember team;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_participating_team_details;
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.toolbar_title)).setText("团队详情");
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(v -> finish());
        ((RecyclerView) findViewById(R.id.rl_team)).setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        findViewById(R.id.tv_look).setOnClickListener(v -> open(MyJoinTeamMemberActivity.class));
        findViewById(R.id.tv_rank).setOnClickListener(v -> open(MyJoinTeamLeaderboardActivity.class));
    }

    @Override
    protected void initView() {
        presenter.fetchDetail((String) SpUtils.get(context, "uid", ""), (String) SpUtils.get(context, "ACCESS_TOKEN", ""), getIntent().getStringExtra("id"));
    }

    @Override
    protected PostPresenter createPresenter() {
        return new PostPresenter();
    }

    private void open(Class<?> cls) {
        if (team == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("id", team.getTuandui().getId());
        bundle.putSerializable("bean", team);
        navigateToWithBundle(cls, bundle);
    }

    @Override
    public void showNotice(TeamMember bean) {
        if (bean == null) {
            return;
        }
        team = bean;
        TeamMember.Team t = bean.getTuandui();
        ((TextView) findViewById(R.id.item_title)).setText(t.getName());
        ((TextView) findViewById(R.id.item_location)).setText(t.getDizhi2());
        ((TextView) findViewById(R.id.item_service_time)).setText(t.getZongshi());
        ((TextView) findViewById(R.id.item_activity_num)).setText(t.getGeshu());
        ((TextView) findViewById(R.id.item_number_organizations)).setText(t.getSheyuannum());
        ((TextView) findViewById(R.id.tv_one_text)).setText("1".equals(t.getType()) ? "社会组织" : "机关单位");
        ((TextView) findViewById(R.id.tv_three_text)).setText(t.getMobile());
        ((TextView) findViewById(R.id.tv_four_text)).setText(t.getTuanzhang());
        ((WebView) findViewById(R.id.web)).loadDataWithBaseURL("file://", HtmlUtils.wrapHtml(t.getDescription(), 13), "text/html", "utf-8", "about:blank");
        ImageLoader.load(context, AppConstants.BASE_URL + t.getImage(), (ImageView) findViewById(R.id.image), new RequestOptions());
        ((RecyclerView) findViewById(R.id.rl_team)).setAdapter(new TeamMemberAdapter(R.layout.item_team_photo, t.getBaoming()));
    }

    @Override
    public void showPaymentInfo(GroupMembers members) {
    }

    @Override
    public void showCharge(RankingSummary summary) {
    }

    @Override
    public void showResult(Object result) {
    }
}
