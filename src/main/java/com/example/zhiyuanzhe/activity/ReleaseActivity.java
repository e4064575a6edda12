/*
 * Collects the fields for publishing an item of the kind named by the "tag" intent extra: title,
 * content, one uploaded image, category, team, region, address, contact, time span and head count.
 * submitRelease checks these fields and passes them to UploadPresenter. initData asks the
 * presenter for option lists, which come back through showGroup to fill the region and category
 * lists, while the team list comes from the user JSON saved in SpUtils. An image goes out through
 * onActivityResult and uploadFile and returns as a relative link in showLink, which becomes
 * imageUrl. initView and initData create the pickers that onClick uses, so both must run before
 * any click.
 */
package com.example.zhiyuanzhe.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.zhiyuanzhe.R;
import com.example.zhiyuanzhe.base.AppConstants;
import com.example.zhiyuanzhe.base.BaseMvpActivity;
import com.example.zhiyuanzhe.model.AddressItem;
import com.example.zhiyuanzhe.model.AreaBean;
import com.example.zhiyuanzhe.model.ClassificationItem;
import com.example.zhiyuanzhe.model.LinkBean;
import com.example.zhiyuanzhe.model.TeamItem;
import com.example.zhiyuanzhe.model.UserInfo;
import com.example.zhiyuanzhe.presenter.UploadPresenter;
import com.example.zhiyuanzhe.view.AccountView;
import com.example.zhiyuanzhe.permission.PermissionHelper;
import com.example.zhiyuanzhe.utils.DateFormatter;
import com.example.zhiyuanzhe.utils.KeyboardUtils;
import com.example.zhiyuanzhe.utils.LoadingUtils;
import com.example.zhiyuanzhe.utils.PermissionDialogUtils;
import com.example.zhiyuanzhe.utils.PictureSelectUtils;
import com.example.zhiyuanzhe.utils.SpUtils;
import com.example.zhiyuanzhe.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.zhyuanzhe.pickerview.OptionsPickerView;
import com.zhyuanzhe.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 发布活动
 */
@ModuleAnnotation("comom_home")
public class ReleaseActivity extends BaseMvpActivity<UploadPresenter> implements AccountView {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.iv_upload)
    ImageView ivUpload;
    @BindView(R.id.ll_upload)
    LinearLayout llUpload;
    @BindView(R.id.tv_classification)
    TextView tvClassification;
    @BindView(R.id.ll_classification)
    LinearLayout llClassification;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.tv_begin_time)
    TextView tvBeginTime;
    @BindView(R.id.ll_begin_time)
    LinearLayout llBeginTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.ll_end_time)
    LinearLayout llEndTime;
    @BindView(R.id.et_people_num)
    EditText etPeopleNum;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.et_details_address)
    EditText etDetailsAddress;
    @BindView(R.id.ll_team)
    LinearLayout llTeam;
    @BindView(R.id.iv_upload1)
    ImageView ivUpload1;
    @BindView(R.id.tv_team)
    TextView tvTeam;
    @BindView(R.id.ll_select_team)
    LinearLayout llSelectTeam;

    /**
     * Passed to PictureSelectUtils.open and replaced by each picker result in onActivityResult.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private UserInfo userBean;
    private TimePickerView datePicker;
    private TimePickerView hourMinutePicker;
    /**
     * Stays empty until the date picker fires; while empty it blocks both the end-time picker and
     * submission.
     */
    private String beginTime = "";
    /**
     * Built from beginTime's date part plus a chosen hour and minute; stays empty until then.
     */
    private String endTime = "";
    /**
     * Relative link returned by the upload; it is sent as is and prefixed with
     * AppConstants.BASE_URL only for the preview, and empty means no image yet.
     */
    private String imageUrl = "";
    /**
     * 0 means no category chosen; showGroup may preselect the first category, and submitRelease
     * does not check this value.
     */
    private int classificationId = 0;
    /**
     * 0 means no team; submitRelease rejects 0 only when releaseType is "3".
     */
    private int teamId = 0;
    /**
     * One picker instance is reused for category, team and region; each open replaces its data and
     * its listener.
     */
    public OptionsPickerView optionsPicker;
    public String addressId = "";
    /**
     * Copied from the "tag" extra in initData. "1", "2" and "3" choose the category group in
     * showGroup, and "3" also shows and requires the team. It is sent to the server as an int.
     */
    private String releaseType = "";
    //地区
    private ArrayList<AddressItem> addressList = new ArrayList<>();
    //分类
    private ArrayList<ClassificationItem> classificationList = new ArrayList<>();
    //团队
    private ArrayList<TeamItem> teamList = new ArrayList<>();


    /**
     * Dispatches all seven bound clicks by view id; the checks are separate ifs, but the ids
     * differ, so one click runs one branch.
     */
    @OnClick({R.id.ll_upload, R.id.ll_classification, R.id.ll_select_team, R.id.ll_begin_time, R.id.ll_end_time, R.id.ll_address, R.id.tv_sure})
    public void onClick(View view) {
        if (view.getId() == R.id.ll_upload) {
            // Without storage permission the picker is not opened, and a dialog about the
            // permission is shown instead.
            if (PermissionHelper.getInstance().hasPermissions(context, AppConstants.STORAGE_PERMISSIONS)) {
                PictureSelectUtils.open(this, selectedMedia, 1, 1, 5, 3, true);
            } else {
                PermissionDialogUtils.show(this, 2, getResources().getString(R.string.storage));
            }
        }
        if (view.getId() == R.id.ll_classification) {
            // Hides the soft keyboard before the picker appears.
            KeyboardUtils.hide((FragmentActivity) context);
            // The shared picker gets this list and a fresh listener, so a selection writes only
            // the category fields; the highlighted row resets to the first.
            optionsPicker.setPicker(classificationList);
            optionsPicker.setTitle("");
            optionsPicker.setCyclic(false);
            optionsPicker.setSelectOptions(0);
            optionsPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    tvClassification.setText(classificationList.get(options1).getName());
                    // Item ids are strings and are parsed to int for the request; the region id,
                    // by contrast, stays a string.
                    classificationId = Integer.parseInt(classificationList.get(options1).getId());
                }
            });
            optionsPicker.show();
        }
        if (view.getId() == R.id.ll_select_team) {
            KeyboardUtils.hide((FragmentActivity) context);
            // teamList is filled only in initData from the saved user JSON, so it is empty when no
            // user is stored.
            optionsPicker.setPicker(teamList);
            optionsPicker.setTitle("");
            optionsPicker.setCyclic(false);
            optionsPicker.setSelectOptions(0);
            optionsPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    tvTeam.setText(teamList.get(options1).getName());
                    teamId = Integer.parseInt(teamList.get(options1).getId());
                }
            });
            optionsPicker.show();
        }
        if (view.getId() == R.id.ll_begin_time) {
            KeyboardUtils.hide((FragmentActivity) context);
            // Picks a full date and time; its listener sets beginTime.
            datePicker.show();
        }
        if (view.getId() == R.id.ll_end_time) {
            KeyboardUtils.hide((FragmentActivity) context);
            // The end picker supplies only hour and minute and takes its date from beginTime, so
            // it will not open until a start time exists.
            if (TextUtils.isEmpty(beginTime)) {
                ToastUtils.show(context, "请选择开始时间");
                return;
            }
            hourMinutePicker.show();
        }
        if (view.getId() == R.id.ll_address) {
            KeyboardUtils.hide((FragmentActivity) context);
            // addressList is filled by showGroup; until the presenter answers, this list is empty.
            optionsPicker.setPicker(addressList);
            optionsPicker.setTitle("");
            optionsPicker.setCyclic(false);
            optionsPicker.setSelectOptions(0);
            optionsPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    tvAddress.setText(addressList.get(options1).getName());
                    addressId = addressList.get(options1).getId();
                }
            });
            optionsPicker.show();
        }
        if (view.getId() == R.id.tv_sure) {
            // All text inputs are trimmed, so entries of only whitespace fail the emptiness
            // checks.
            submitRelease(etTitle.getText().toString().trim(), etContent.getText().toString().trim(),
                    etMobile.getText().toString().trim(), etPeopleNum.getText().toString().trim(),
                    etDetailsAddress.getText().toString().trim());
        }
    }

    /**
     * 提交信息
     */
    private void submitRelease(String title, String content, String contactInformation, String peopleNum, String address) {
        // Checks run in a fixed order and stop at the first failure with a toast: title, content,
        // image, team (type "3" only), region, detail address, contact, begin, end, head count.
        if (TextUtils.isEmpty(title)) {
            ToastUtils.show(context, "请输入标题");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(context, "请输入内容");
            return;

        }
        if (TextUtils.isEmpty(imageUrl)) {
            ToastUtils.show(context, "请上传图片");
            return;
        }
        // Only type "3" requires a team; other types send whatever teamId holds, 0 by default.
        if (releaseType.equals("3")) {
            if (teamId == 0) {
                ToastUtils.show(context, "请选择团队");
                return;
            }
        }
        if (TextUtils.isEmpty(addressId)) {
            ToastUtils.show(context, "请选择地区");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            ToastUtils.show(context, "请输入详细地址");
            return;
        }
        if (TextUtils.isEmpty(contactInformation)) {
            ToastUtils.show(context, "请输入联系方式");
            return;
        }
        if (TextUtils.isEmpty(beginTime)) {
            ToastUtils.show(context, "请选择开始时间");
            return;
        }
        if (TextUtils.isEmpty(endTime)) {
            ToastUtils.show(context, "请选择结束时间");
            return;
        }
        if (TextUtils.isEmpty(peopleNum)) {
            ToastUtils.show(context, "请输入需求人数");
            return;
        }
        // The loading dialog opened here is closed in showResult.
        LoadingUtils.show((Activity) context);
        // uid, ACCESS_TOKEN and location are read from SpUtils with "" as default, releaseType is
        // parsed to an int, and the two time strings are converted back by
        // DateFormatter.parseDate.
        presenter.submitUpload((String) SpUtils.get(context, "uid", ""), (String) SpUtils.get(context, "ACCESS_TOKEN", ""), Integer.parseInt(releaseType),
                title, content, imageUrl, classificationId, teamId, contactInformation, DateFormatter.parseDate(beginTime),
                DateFormatter.parseDate(endTime), peopleNum, (String) SpUtils.get(context, "location", ""), addressId, address);
    }

    @Override
    public void showLoading() {
        // Runs the base loading behaviour, then closes any dialog opened through LoadingUtils.
        super.showLoading();
        LoadingUtils.dismiss();
    }

    @Override
    protected UploadPresenter createPresenter() {
        return new UploadPresenter();
    }

    @Override
    protected void initData() {
        // The screen title and the release type both come from the launching intent.
        toolbarTitle.setText(getIntent().getStringExtra("title"));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        releaseType = getIntent().getStringExtra("tag");
        // Only type "3" shows the team row, matching the team check in submitRelease.
        if (releaseType.equals("3")) {
            llTeam.setVisibility(View.VISIBLE);
        }
        // The answer arrives in showGroup and fills the region and category lists.
        presenter.fetchUploadInfo((String) SpUtils.get(context, "location", ""));
        // Created here, before any click can open it.
        optionsPicker = new OptionsPickerView<>(context);
        optionsPicker.setCancelable(true);
        // The saved user is optional; without it teamList stays empty.
        if (!SpUtils.get(context, "userBean", "").equals("")) {
            String json = (String) SpUtils.get(context, "userBean", "");
            // Gson rebuilds UserInfo from the saved JSON, and each getTuandui entry becomes a
            // TeamItem built from its id and name.
            userBean = new Gson().fromJson(json, new TypeToken<UserInfo>() {
            }.getType());
            if (userBean.getTuandui().size() > 0) {
                for (UserInfo.TeamMember teamMember : userBean.getTuandui()) {
                    teamList.add(new TeamItem(teamMember.getId(), teamMember.getName()));
                }
            }
        }
    }

    @Override
    public void showResult(Object result) {
        // Closes the dialog opened in submitRelease and leaves the screen.
        LoadingUtils.dismiss();
        finish();
    }

    @Override
    public void showGroup(AreaBean areaBean) {
        // Every getXiang entry becomes a region option.
        if (areaBean.getXiang().size() > 0) {
            for (AreaBean.AreaOption areaOption : areaBean.getXiang()) {
                addressList.add(new AddressItem(areaOption.getId(), areaOption.getName()));
            }
        }
        // The release type picks one group from getFenlei: index 0 for "1", 1 for "2" and 2 for
        // "3". The size checks make sure that index exists; for example, type "2" with only one
        // group leaves the category list empty.
        if (releaseType.equals("1")) {
            if (areaBean.getFenlei().size() > 0) {
                for (AreaBean.FilterGroup.SubCategory subCategory : areaBean.getFenlei().get(0).getFenlei2()) {
                    classificationList.add(new ClassificationItem(subCategory.getId(), subCategory.getName()));
                }
                // Preselects the first category, so classificationId is set even if the user never
                // opens the picker.
                if (classificationList.size() > 0) {
                    tvClassification.setText(classificationList.get(0).getName());
                    classificationId = Integer.parseInt(classificationList.get(0).getId());
                }
            }

        }
        if (releaseType.equals("2")) {
            if (areaBean.getFenlei().size() >= 2) {
                for (AreaBean.FilterGroup.SubCategory subCategory : areaBean.getFenlei().get(1).getFenlei2()) {
                    classificationList.add(new ClassificationItem(subCategory.getId(), subCategory.getName()));
                }
                if (classificationList.size() > 0) {
                    tvClassification.setText(classificationList.get(0).getName());
                    classificationId = Integer.parseInt(classificationList.get(0).getId());
                }
            }
        }
        if (releaseType.equals("3")) {
            if (areaBean.getFenlei().size() >= 3) {
                for (AreaBean.FilterGroup.SubCategory subCategory : areaBean.getFenlei().get(2).getFenlei2()) {
                    classificationList.add(new ClassificationItem(subCategory.getId(), subCategory.getName()));
                }
                if (classificationList.size() > 0) {
                    tvClassification.setText(classificationList.get(0).getName());
                    classificationId = Integer.parseInt(classificationList.get(0).getId());
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release;
    }

    @Override
    protected void initView() {
        // datePicker picks the start date and time; hourMinutePicker picks only the end hour and
        // minute.
        datePicker = new TimePickerView(context, TimePickerView.Type.ALL);
        hourMinutePicker = new TimePickerView(context, TimePickerView.Type.HOURS_MINS);
        datePicker.setTime(new Date(), Calendar.getInstance().get(Calendar.YEAR));
        datePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                beginTime = DateFormatter.formatDate(date);
                tvBeginTime.setText(beginTime);
            }
        });
        hourMinutePicker.setTime(new Date(), Calendar.getInstance().get(Calendar.YEAR));
        hourMinutePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                if (!TextUtils.isEmpty(beginTime)) {
                    // Keeps beginTime up to two characters past its last hyphen, then adds a space
                    // and the chosen time. If beginTime has the form "Y-M-DD hh:mm", the prefix is
                    // "Y-M-DD", so the end falls on the same day as the start.
                    endTime = beginTime.substring(0, beginTime.lastIndexOf("-") + 3) + " " + DateFormatter.formatTime(date);
                    tvEndTime.setText(endTime);
                }
            }
        });
    }

    @Override
    protected ImmersionBar createImmersionBar() {
        ImmersionBar mImmersionBar = super.createImmersionBar();
        // Lets ImmersionBar adjust the layout when the soft keyboard opens, so the lower inputs
        // stay reachable.
        mImmersionBar.keyboardEnable(true);
        return mImmersionBar;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 188: picture selection request
            if (requestCode == 188) {
                // Replaces the stored selection, then uploads each item by its compressed path
                // with a loading dialog per upload; each answer arrives in showLink.
                selectedMedia = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia localMedia : selectedMedia) {
                    LoadingUtils.show(this);
                    presenter.uploadFile((String) SpUtils.get(context, "uid", ""), (String) SpUtils.get(context, "ACCESS_TOKEN", ""), 1, VolunteerOrganizationRegistrationActivity.buildImagePart(localMedia.getCompressPath()));
                }
            }
        }
    }

    @Override
    public void showLink(LinkBean linkBean) {
        LoadingUtils.dismiss();
        // A null link leaves imageUrl unchanged but still closes the dialog.
        if (linkBean != null) {
            // Stores the relative link for submission and swaps the upload prompt for a preview
            // loaded from BASE_URL plus that link, with a gray placeholder while it loads.
            imageUrl = linkBean.getLianjie();
            ivUpload.setVisibility(View.GONE);
            ivUpload1.setVisibility(View.VISIBLE);
            Glide.with(context).load(AppConstants.BASE_URL + linkBean.getLianjie()).placeholder(R.color.gray7).into(ivUpload1);
        }
    }
}
