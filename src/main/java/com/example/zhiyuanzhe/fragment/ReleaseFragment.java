/*
 * Offers three tiles for publishing a public need, a volunteer activity or a service project. On a
 * click, the stored user JSON is parsed into UserInfo, and the tile's rules are checked against
 * that user. When the checks pass, ReleaseActivity opens with a tag and title for that tile; when
 * they fail, a tip dialog appears instead. No presenter and no data loading are involved.
 */
package com.example.zhiyuanzhe.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.zhiyuanzhe.R;

import com.example.zhiyuanzhe.activity.ReleaseActivity;
import com.example.zhiyuanzhe.base.BaseMvpFragment;
import com.example.zhiyuanzhe.base.Presenter;
import com.example.zhiyuanzhe.model.UserInfo;
import com.example.zhiyuanzhe.utils.SpUtils;
import com.example.zhiyuanzhe.view.dialog.TipDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("comom_home")
public class ReleaseFragment extends BaseMvpFragment {

    @BindView(R.id.rl_xq)
    RelativeLayout rlXq;
    @BindView(R.id.rl_hd)
    RelativeLayout rlHd;
    @BindView(R.id.rl_xm)
    RelativeLayout rlXm;

    /**
     * Parsed again from SpUtils on every click, so it always reflects the currently stored user.
     */
    private UserInfo user;
    /**
     * Holds the most recently shown tip dialog, so that its listener callbacks can dismiss it.
     */
    private TipDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_release;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(View mView) {
    }

    /**
     * Supplies no presenter; nothing in this screen calls one.
     */
    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @OnClick({R.id.rl_xq, R.id.rl_hd, R.id.rl_xm})
    public void onViewClicked(View view) {
        // With no stored user the click is ignored, which keeps the empty string from being parsed
        // into a null user below.
        if (SpUtils.get(activity, "userBean", "").equals("")) {
            return;
        }
        String userJson = (String) SpUtils.get(activity, "userBean", "");
        Gson gson = new Gson();
        user = gson.fromJson(userJson, new TypeToken<UserInfo>() {}.getType());
        Bundle bundle = new Bundle();
        // Tags "1", "2" and "3" tell ReleaseActivity which form to show; the need tile has no
        // level check.
        if (view.getId() == R.id.rl_xq) {
            //发布群众需求
            bundle.putString("tag", "1");
            bundle.putString("title", "发布群众需求");
            activity.navigateToWithBundle(ReleaseActivity.class, bundle);
        }
        if (view.getId() == R.id.rl_hd) {
            //发布志愿活动，仅 level 为 2 的用户可用
            if (!user.getLevel().equals("2")) {
                // Any level other than "2" shows this dialog and returns without opening
                // ReleaseActivity; for example, level "1" ends here.
                dialog = new TipDialog(activity, R.style.DialogStyle, "您还不是志愿者，请注册");
                dialog.show();
                // Both buttons only dismiss the dialog.
                dialog.setListener(new TipDialog.TipDialogListener() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm(String message) {
                        dialog.dismiss();
                    }
                });
                return;
            }
            bundle.putString("tag", "2");
            bundle.putString("title", "发布志愿活动");
            activity.navigateToWithBundle(ReleaseActivity.class, bundle);
        }
        if (view.getId() == R.id.rl_xm) {
            //发布服务项目，需 level 为 2 且已有团队
            if (!user.getLevel().equals("2")) {
                showNotLeaderDialog();
                return;
            }
            // A user at level 2 with an empty team list gets the same dialog as a user at the
            // wrong level.
            if (user.getTuandui().size() == 0) {
                showNotLeaderDialog();
                return;
            }
            bundle.putString("tag", "3");
            bundle.putString("title", "发布服务项目");
            activity.navigateToWithBundle(ReleaseActivity.class, bundle);
        }
    }

    /**
     * Shared by both failing checks on the project tile, and it replaces any earlier dialog
     * reference.
     */
    private void showNotLeaderDialog() {
        dialog = new TipDialog(activity, R.style.DialogStyle, "您还不是团队长或管理员，请注册");
        dialog.show();
        dialog.setListener(new TipDialog.TipDialogListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(String message) {
                dialog.dismiss();
            }
        });
    }
}
