/*
 * Shows the signed-in user's profile screen. Each time the fragment resumes or becomes visible
 * again, it asks ProfilePresenter to refresh the profile using the uid and ACCESS_TOKEN stored in
 * SpUtils. The presenter answers through the DeliveryView callbacks: showDelivery writes mobile,
 * name and avatar back into SpUtils and fills the header views, while showGroup only keeps the
 * AreaBean it receives. onClick passes that stored bean in a Bundle to the joined-task and release
 * screens, so those two entries carry null until showGroup has been called.
 */
package com.example.zhiyuanzhe.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.zhiyuanzhe.R;

import com.example.zhiyuanzhe.activity.HomeLeaderboardActivity;
import com.example.zhiyuanzhe.activity.LengthTimeListActivity;
import com.example.zhiyuanzhe.activity.MyJoinTaskActivity;
import com.example.zhiyuanzhe.activity.MyParticipatingTeamActivity;
import com.example.zhiyuanzhe.activity.MyReleaseListActivity;
import com.example.zhiyuanzhe.activity.TeamManagementActivity;
import com.example.zhiyuanzhe.base.BaseMvpFragment;
import com.example.zhiyuanzhe.model.AreaBean;
import com.example.zhiyuanzhe.model.UserInfo;
import com.example.zhiyuanzhe.presenter.ProfilePresenter;
import com.example.zhiyuanzhe.view.DeliveryView;
import com.example.zhiyuanzhe.utils.SpUtils;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;

import de.hdodenhof.circleimageview.CircleImageView;

@ModuleAnnotation("comom_home")
public class MineFragment extends BaseMvpFragment<ProfilePresenter> implements DeliveryView {

    @BindView(R.id.tv_nickName)
    TextView tvNickName;
    @BindView(R.id.tv_role)
    TextView tvRole;
    @BindView(R.id.iv_level)
    ImageView ivLevel;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.ll_level)
    LinearLayout llLevel;
    @BindView(R.id.ll_head)
    LinearLayout llHead;
    @BindView(R.id.tv_jifen)
    TextView tvJifen;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.ll_jifen)
    LinearLayout llJifen;
    @BindView(R.id.tv_look)
    TextView tvLook;
    @BindView(R.id.ll_join_team)
    LinearLayout llJoinTeam;
    @BindView(R.id.ll_team_management)
    LinearLayout llTeamManagement;
    @BindView(R.id.ll_participate_task)
    LinearLayout llParticipateTask;
    @BindView(R.id.ll_my_release)
    LinearLayout llMyRelease;

    /**
     * Not bound by annotation; initView looks it up by hand, so it stays null until initView has
     * run, and showDelivery loads the avatar into it.
     */
    CircleImageView headImage;

    /**
     * Last AreaBean passed to showGroup, kept only so onClick can put it into the Bundle for
     * MyJoinTaskActivity and MyReleaseListActivity.
     */
    private AreaBean bean;
    @Override
    public void showDelivery(UserInfo userInfo) {
        // A null userInfo leaves both the stored preferences and the views as they were.
        if (userInfo!=null){
            SpUtils.put(activity, "mobile", userInfo.getMobile());
            // Nickname and avatar fall back to an empty string, so the stored "name" and "avatar"
            // entries are never null.
            if (userInfo.getNickname() != null) {
                SpUtils.put(activity, "name", userInfo.getNickname());
            }else {
                SpUtils.put(activity, "name", "");
            }
            if (userInfo.getHead_pic() != null) {
                SpUtils.put(activity, "avatar", userInfo.getHead_pic());
            }else {
                SpUtils.put(activity, "avatar", "");
            }
            // Loads the raw head_pic, not the fallback stored above; the ic_header drawable is
            // shown as the placeholder while it loads.
            Glide.with(activity)
                    .load(userInfo.getHead_pic())
                    .placeholder(R.drawable.ic_header)
                    .into(headImage);

            tvNickName.setText(userInfo.getNickname());
            tvRole.setText(userInfo.getJuese());
            // The level gets a fixed label in front, e.g. dengji 3 shows as "等级: 3".
            tvLevel.setText("等级: " +userInfo.getDengji());
            tvJifen.setText(userInfo.getPay_points());
            tvDuration.setText(userInfo.getUser_money());
        }
    }

    @Override
    public void showGroup(AreaBean bean) {

        this.bean = bean;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_zyz;
    }

    @Override
    protected void initData() {

        // The stored "location" value, or an empty string when none has been saved, is the only
        // input to the first profile request.
        presenter.fetchProfile((String) SpUtils.get(activity, "location", ""));

    }

    @Override
    protected void initView(View rootView) {
        headImage = rootView.findViewById(R.id.head_image);
    }

    @Override
    protected ProfilePresenter createPresenter() {
        return new ProfilePresenter();
    }

    /**
     * One handler serves six clickable views; ll_length_time has no field here and is bound only
     * for this click.
     */
    @OnClick({R.id.tv_look, R.id.ll_join_team, R.id.ll_team_management, R.id.ll_participate_task, R.id.ll_my_release, R.id.ll_length_time})
    public void onClick(View view) {
        // The monitor enter and exit calls bracket the whole handler body.
        WsActionMonitor.onClickEventEnter(this, "com.example.zhiyuanzhe.fragment.MineFragment", view);
        // A fresh Bundle is made on every click, but only the participate-task and my-release
        // branches fill it.
        Bundle bundle = new Bundle();
        // Each id is tested separately; a view has one id, so at most one branch runs per click.
        if (view.getId() == R.id.tv_look) {
            activity.navigateTo(HomeLeaderboardActivity.class);
        }
        if (view.getId() == R.id.ll_join_team) {
            activity.navigateTo(MyParticipatingTeamActivity.class);
        }
        if (view.getId() == R.id.ll_team_management) {
            activity.navigateTo(TeamManagementActivity.class);
        }
        if (view.getId() == R.id.ll_participate_task) {
            // bean may still be null here if showGroup has not been called yet.
            bundle.putSerializable("bean", bean);
            activity.navigateToWithBundle(MyJoinTaskActivity.class, bundle);
        }
        if (view.getId() == R.id.ll_my_release) {
            bundle.putSerializable("bean", bean);
            activity.navigateToWithBundle(MyReleaseListActivity.class, bundle);
        }
        if (view.getId() == R.id.ll_length_time) {
            activity.navigateTo(LengthTimeListActivity.class);
        }
        WsActionMonitor.onClickEventExit(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // isHidden() already reflects the new state, so the profile is refreshed only when the
        // fragment is being shown; hiding it sends no request.
        if (!isHidden()){
            presenter.updateProfile((String) SpUtils.get(
                    activity,
                    "uid",
                    ""
            ), (String) SpUtils.get(
                    activity,
                    "ACCESS_TOKEN",
                    ""
            ));
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the same refresh on every resume, so the profile is reloaded after returning
        // from any screen this fragment opened.
        presenter.updateProfile((String) SpUtils.get(
                activity,
                "uid",
                ""
        ), (String) SpUtils.get(
                activity,
                "ACCESS_TOKEN",
                ""
        ));
    }

}
