/*
 * Shows the result of a finished quiz for one activity id. start() puts the id into the launching
 * Intent and initView reads it back and styles the title bar. initData shows a loading dialog and
 * asks AnswerResultPresenter for the result, which comes back through showResult or onFail. Clicks
 * open a ranking web page for the same id, or leave the screen and post a refresh event.
 */
package com.lorromex.aijiyuan._activity._community._activity._answer._result;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorromex.aijiyuan._activity._web.WebActivity;
import com.lorromex.aijiyuan._utils.ApiUtils;
import com.veldazo.library.base.BaseActivity;
import com.veldazo.library.helper.ImageHelper;
import com.veldazo.library.helper.TimeHelper;
import com.veldazo.library.widget.RoundImageView;
import com.garveto.news.xincai.R;

import org.greenrobot.eventbus.EventBus;

public class AnswerResultActivity extends BaseActivity<AnswerResultPresenter>
        implements AnswerResultView {
    @BindView(R.id.title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_avatar)
    RoundImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_rate)
    TextView tvRate;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.tv_right)
    TextView tvRank;
    private String activityId;

    public static void start(Context context, String activityId) {
        Intent intent = new Intent(context, AnswerResultActivity.class);
        // The extra key must match the one read in initView; otherwise activityId comes back null.
        intent.putExtra("activityID", activityId);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        presenter = new AnswerResultPresenter();
    }

    @Override
    public void initData() {
        showLoadingDialog();
        // The loading dialog opened here is closed by showResult or onFail, whichever the
        // presenter calls.
        presenter.loadAnswerResult(activityId);
    }

    @OnClick({R.id.tv_right, R.id.iv_over})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // Opens the ranking page for the same activity, adding the id with '&' onto the
                // URL returned by buildUrl.
                WebActivity.start(this,
                        ApiUtils.buildUrl("/api/page/questionRank")
                                + "&activityId="
                                + activityId, false);
                break;
            case R.id.iv_over:
                onBackPressed();
                // After leaving the screen, posts a plain String event on the default EventBus so
                // String subscribers can react.
                EventBus.getDefault().post("FRESHFRESH");
                break;
            default:
                break;
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        activityId = getIntent().getStringExtra("activityID");
        rlTitle.setBackgroundColor(getResources().getColor(R.color.white));
        setTitleText("\u7b54\u9898\u7ed3\u679c");
        tvRank.setText("\u6392\u884c\u699c");
    }

    @Override
    public void showResult(AnswerResultInfo result) {
        ImageHelper.loadAvatar(result.getHeadPath(), ivAvatar);
        tvName.setText("\u606d\u559c\u4f60" + result.getNickName() + "\uff0c\u5b8c\u6210\u7b54\u9898\uff01");
        // The use time is multiplied by 1000 before formatting, so 90 is passed as 90000.
        tvTime.setText(TimeHelper.formatDuration(result.getUseTime() * 1000));
        // The rate is multiplied by the double 100.0 and concatenated, so a rate of 0.5 shows as
        // 50.0%.
        tvRate.setText(result.getRightRate() * 100.0 + "%");
        tvIntegral.setText("+" + result.getIntegral() + "\u79ef\u5206");
        dismissLoadingDialog();
    }

    @Override
    public void onFail(int code, String errMsg) {
        dismissLoadingDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_answer_result;
    }
}
