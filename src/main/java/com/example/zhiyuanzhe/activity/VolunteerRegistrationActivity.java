/*
 * Volunteer-registration screen that collects name, gender, mobile, employer and ID number, checks
 * them and passes them to RegistrationPresenter. Views are bound through the BindView annotations;
 * initData sets the toolbar and prepares the gender picker, and onViewClicked either opens that
 * picker or submits the form. submitRegistration stops at the first empty or malformed field with
 * a toast; otherwise it shows a loading indicator and calls the presenter. showInfo, the view
 * callback, dismisses the indicator and closes the screen. Each lifecycle override wraps its
 * superclass call in monitor begin and end hooks.
 */
package com.example.zhiyuanzhe.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.zhiyuanzhe.R;
import com.example.zhiyuanzhe.base.BaseMvpActivity;
import com.example.zhiyuanzhe.presenter.RegistrationPresenter;
import com.example.zhiyuanzhe.view.ProfileView;
import com.example.zhiyuanzhe.utils.KeyboardUtils;
import com.example.zhiyuanzhe.utils.LoadingUtils;
import com.example.zhiyuanzhe.utils.SpUtils;
import com.example.zhiyuanzhe.utils.ToastUtils;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.zhyuanzhe.pickerview.OptionsPicker;

import java.util.ArrayList;

@ModuleAnnotation("comom_home")
public class VolunteerRegistrationActivity extends BaseMvpActivity<RegistrationPresenter> implements ProfileView {

    /**
     * Gender code sent to the presenter: picker index plus one, so 1 for the first option and 2
     * for the second. It stays 1 if the picker is never used.
     */
    private int gender = 1;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.ll_gender)
    LinearLayout llGender;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_danwei)
    EditText etDanwei;
    @BindView(R.id.et_id)
    EditText etId;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @Override
    public void showLoading() {
        super.showLoading();
        LoadingUtils.dismiss();
    }

    /**
     * Any info object closes the screen; the argument itself is not inspected.
     */
    @Override
    public void showInfo(Object info) {
        LoadingUtils.dismiss();
        finish();
    }
    /**
     * Labels in picker order; the chosen index sets both tvGender's text and gender.
     */
    private ArrayList<String> genderOptions = new ArrayList<>();
    public OptionsPicker genderPicker;
    
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_volunteer_registration;
    }

    
    @Override
    protected void initView() {

    }

    
    @Override
    protected void initData() {
        toolbarTitle.setText("志愿者注册入口");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WsActionMonitor.onClickEventEnter(this,
                        "com.example.zhiyuanzhe.activity.VolunteerRegistrationActivity$1", v);
                finish();
                WsActionMonitor.onClickEventExit(this);
            }
        });
        // The first entry is at index 0, which onViewClicked preselects and which matches gender's
        // default of 1.
        genderOptions.add("男");
        genderOptions.add("女");
        // Created once here and reused on every tap of ll_gender, so initData must have run before
        // a click reaches onViewClicked.
        genderPicker = new OptionsPicker<>(context);
        genderPicker.setCancelable(true);
    }

    @OnClick({R.id.ll_gender, R.id.tv_sure})
    public void onViewClicked(View view) {
        // The two ids are checked separately; a view has only one id, so each click takes at most
        // one branch.
        if (view.getId() == R.id.ll_gender) {
            // context is cast to FragmentActivity here, so this branch relies on context being
            // that kind of activity.
            KeyboardUtils.hideKeyboard((FragmentActivity) context);
            // Options, title, cyclic mode and selection are reset on every open, so the picker
            // always starts at the first option rather than at the last choice.
            genderPicker.setOptions(genderOptions);
            genderPicker.setTitle("");
            genderPicker.setCyclic(false);
            genderPicker.setSelectedOption(0);
            genderPicker.setOnoptionsSelectListener(new OptionsPicker.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    tvGender.setText(genderOptions.get(options1));
                    gender = options1 + 1;
                }
            });
            genderPicker.show();
        }
        if (view.getId() == R.id.tv_sure) {
            // All four inputs are trimmed, so entries made only of spaces count as empty in the
            // checks.
            submitRegistration(etName.getText().toString().trim(), etMobile.getText().toString().trim(), etDanwei.getText().toString().trim(), etId.getText().toString().trim());
        }
    }

    @Override
    public RegistrationPresenter createPresenter() {
        return new RegistrationPresenter();
    }

    /**
     * Checks run in field order and return at the first failure, so each tap shows at most one
     * toast and the presenter is not called.
     */
    private void submitRegistration(String name, String telephone,String danwei,String id) {
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(context, "请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(telephone)) {
            ToastUtils.show(context, "请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(danwei)) {
            ToastUtils.show(context, "请输入所在单位");
            return;
        }
        if (TextUtils.isEmpty(id)) {
            ToastUtils.show(context, "请输入身份证号");
            return;
        }
        // Only the length is checked: any 18-character value passes, while a 17-character value
        // gets its own toast.
        if (id.length() != 18) {
            ToastUtils.show(context, "请输入18位身份证号");
            return;
        }
        // Loading appears only after every check passes; showInfo dismisses it.
        LoadingUtils.show((Activity) context);
        // The uid and access token are read from stored values with empty defaults, cast to String
        // and sent along with the trimmed fields and the gender code.
        presenter.registerVolunteer((String) SpUtils.get(context, "uid", ""), (String) SpUtils.get(context, "ACCESS_TOKEN", ""), name, gender, telephone, danwei, id);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The begin and end hooks bracket the superclass call so its duration falls between the
        // two events; the other lifecycle overrides follow the same pattern.
        WsAppMonitor.activityOnCreateBegin(this, "com.example.zhiyuanzhe.activity.VolunteerRegistrationActivity",
                bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.example.zhiyuanzhe.activity.VolunteerRegistrationActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.example.zhiyuanzhe.activity.VolunteerRegistrationActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.example.zhiyuanzhe.activity.VolunteerRegistrationActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.example.zhiyuanzhe.activity.VolunteerRegistrationActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.example.zhiyuanzhe.activity.VolunteerRegistrationActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.example.zhiyuanzhe.activity.VolunteerRegistrationActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
