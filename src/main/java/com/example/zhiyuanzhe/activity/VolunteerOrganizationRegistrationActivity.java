/*
 * Collects a volunteer organization registration: team name, type, logo, contact number,
 * description, region and street address. Region options come either from area data passed in the
 * intent or from presenter.fetchAreas, whose reply arrives in showGroup; the address picker turns
 * a choice into regionName and regionId. For the logo, each file picked in the gallery is read
 * into a multipart part and uploaded, and showLink stores the returned path in logoUrl. Submit
 * validates the texts and the region, then calls registerOrganization with the stored uid, token
 * and location; showInfo closes the screen on success.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.RequestOptions;
import com.example.zhiyuanzhe.R;
import com.example.zhiyuanzhe.base.AppConstants;
import com.example.zhiyuanzhe.base.BaseMvpActivity;
import com.example.zhiyuanzhe.model.AddressItem;
import com.example.zhiyuanzhe.model.AreaBean;
import com.example.zhiyuanzhe.model.LinkBean;
import com.example.zhiyuanzhe.permission.PermissionHelper;
import com.example.zhiyuanzhe.presenter.OrganizationRegistrationPresenter;
import com.example.zhiyuanzhe.utils.ImageLoader;
import com.example.zhiyuanzhe.utils.KeyboardUtils;
import com.example.zhiyuanzhe.utils.LoadingUtils;
import com.example.zhiyuanzhe.utils.PictureSelectUtils;
import com.example.zhiyuanzhe.utils.PermissionDialogUtils;
import com.example.zhiyuanzhe.utils.SpUtils;
import com.example.zhiyuanzhe.utils.ToastUtils;
import com.example.zhiyuanzhe.view.InfoView;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.zhyuanzhe.pickerview.OptionsPickerView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@ModuleAnnotation("comom_home")
public class VolunteerOrganizationRegistrationActivity extends BaseMvpActivity<OrganizationRegistrationPresenter> implements InfoView, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_one)
    RadioButton btnOne;
    @BindView(R.id.btn_two)
    RadioButton btnTwo;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.et_team_name)
    EditText etTeamName;
    @BindView(R.id.iv_upload)
    ImageView ivUpload;
    @BindView(R.id.iv_upload1)
    ImageView ivUpload1;
    @BindView(R.id.ll_upload)
    LinearLayout llUpload;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_des)
    EditText etDes;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.et_details_address)
    EditText etDetailsAddress;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    /**
     * Display name of the chosen region. submitRegistration checks this value, while regionId is
     * what gets sent; the picker sets both together.
     */
    private String regionName = "";
    /**
     * Server path of the uploaded logo, set by showLink and sent as the logo on submit.
     */
    private String logoUrl = "";
    /**
     * Either 1 or 2, set from the radio buttons; 1 matches btn_one, which initData checks at
     * start.
     */
    private int organizationType = 1;
    public OptionsPickerView addressPicker;
    public String regionId = "";
    /**
     * Last gallery result, replaced on every successful pick.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private AreaBean organizationBean;
    /**
     * Region options for the picker, filled from the intent's area data or by showGroup.
     */
    private ArrayList<AddressItem> addressItems = new ArrayList<>();

    /**
     * Wraps the whole file as an image/jpeg form part named "pic" with file name "images.jpg". Any
     * read failure, including a null path, is printed and yields null, which callers must skip.
     */
    public static MultipartBody.Part buildImagePart(String path) {
        MultipartBody.Part imgPart = null;
        RequestBody imgBody = null;
        try {
            imgBody = RequestBody.create(MediaType.parse("image/jpeg"), readFileBytes(path));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        imgPart = MultipartBody.Part.createFormData("pic", "images.jpg", imgBody);
        return imgPart;
    }

    /**
     * Reads in 1024-byte chunks until read returns -1, so the entire file is held in memory.
     */
    public static byte[] readFileBytes(String filePath) throws Exception {
        FileInputStream fis = new FileInputStream(filePath);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int readNum = 0;
        while (-1 != (readNum = fis.read(buf))) {
            bos.write(buf, 0, readNum);
        }
        bos.close();
        fis.close();
        // 该buffer即为 文件参数所在的byte数组
        byte[] buffer = bos.toByteArray();
        return buffer;
    }

    /**
     * Fields are checked in form order, and the first empty one stops with a toast. Callers pass
     * trimmed text, so whitespace-only input counts as empty. The region is checked through
     * regionName because only the picker sets it.
     */
    private void submitRegistration(String name, String mobile, String des, String address) {
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(context, "请输入团队名称");
            return;
        }

        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show(context, "请输入联系方式");
            return;
        }

        if (TextUtils.isEmpty(des)) {
            ToastUtils.show(context, "请输入介绍内容");
            return;
        }

        if (TextUtils.isEmpty(regionName)) {
            ToastUtils.show(context, "请选择地区");
            return;
        }

        if (TextUtils.isEmpty(address)) {
            ToastUtils.show(context, "请输入详细地址");
            return;
        }

        // The loading indicator stays until showInfo or showLoading dismisses it; the stored
        // location is sent along with the chosen regionId.
        LoadingUtils.show((Activity) context);
        presenter.registerOrganization(((String) SpUtils.get(context, "uid", "")), (String) SpUtils.get(context, "ACCESS_TOKEN", ""), name, logoUrl, organizationType, mobile, des, (String) SpUtils.get(context, "location", ""), regionId, address);
    }

    @Override
    public void showLoading() {
        // On a failed request only the loading indicator is cleared, leaving the form filled so
        // the user can submit again.
        super.showLoading();
        LoadingUtils.dismiss();
    }

    @Override
    public void showInfo(Object o) {
        // Registration succeeded, so the screen closes.
        LoadingUtils.dismiss();
        finish();
    }

    @Override
    public void showGroup(AreaBean areaBean) {
        // Converts each area option into an id and name pair that the picker can show.
        if (areaBean.getXiang().size() > 0) {
            for (AreaBean.AreaOption bean : areaBean.getXiang()) {
                addressItems.add(new AddressItem(bean.getId(), bean.getName()));
            }
        }
    }

    @Override
    protected ImmersionBar createImmersionBar() {
        ImmersionBar immersionBar = super.createImmersionBar();
        // keyboardEnable lets the bar adjust for the soft keyboard so the lower inputs stay
        // reachable.
        immersionBar.keyboardEnable(true);
        return immersionBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_volunteer_organization_registration;
    }

    @Override
    protected void initView() {
        // Region options come from the caller's area data when given. Otherwise they are fetched
        // for the stored location and arrive in showGroup, so the picker may be empty until then.
        if (getIntent().getSerializableExtra("bean") != null) {
            organizationBean = (AreaBean) getIntent().getSerializableExtra("bean");
            if (organizationBean.getXiang().size() > 0) {
                for (AreaBean.AreaOption bean : organizationBean.getXiang()) {
                    addressItems.add(new AddressItem(bean.getId(), bean.getName()));
                }
            }
        } else {
            presenter.fetchAreas((String) SpUtils.get(context, "location", ""));
        }
        // The picker is built once here and filled on each tap of the address field.
        addressPicker = new OptionsPickerView(context);
        addressPicker.setCancelable(true);
    }

    @Override
    protected void initData() {
        toolbarTitle.setText("志愿组织注册入口");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WsActionMonitor.onClickEventEnter(this,
                        "com.example.zhiyuanzhe.activity.VolunteerOrganizationRegistrationActivity$1", view);
                finish();
                WsActionMonitor.onClickEventExit(this);
            }
        });
        // The default is checked before the listener is attached, so this check does not reach
        // onCheckedChanged; organizationType already starts at 1 to match.
        radioGroup.check(R.id.btn_one);
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from request 188, the gallery, is handled.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 188:
                        // upload every picked image
                        selectedMedia = PictureSelector.obtainMultipleResult(data);
                        for (LocalMedia media : selectedMedia) {
                            // An unreadable file or a null compressed path gives a null part,
                            // which is skipped without an upload. Each part that is built gets its
                            // own uploadImage call, answered in showLink.
                            MultipartBody.Part imagePart = buildImagePart(media.getCompressPath());
                            if (imagePart == null) {
                                continue;
                            }
                            LoadingUtils.show(this);
                            presenter.uploadImage(((String) SpUtils.get(context, "uid", "")), (String) SpUtils.get(context, "ACCESS_TOKEN", ""), 1, imagePart);
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Any other id leaves the type as it was.
        if (i == R.id.btn_one) {
            organizationType = 1;
        }
        if (i == R.id.btn_two) {
            organizationType = 2;
        }
    }

    @Override
    public OrganizationRegistrationPresenter createPresenter() {
        return new OrganizationRegistrationPresenter();
    }

    @OnClick({R.id.tv_address, R.id.ll_upload, R.id.tv_sure})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_address) {
            KeyboardUtils.hideKeyboard((FragmentActivity) context);
            // With no options loaded yet, the tap does nothing beyond hiding the keyboard.
            if (addressItems.size() == 0) {
                return;
            }
            addressPicker.setItems(addressItems);
            addressPicker.setTitle("");
            addressPicker.setCyclic(false);
            addressPicker.setSelectedOption(0);
            // Only the first column is used. For example, picking the third option stores the name
            // and id of addressItems.get(2) and shows that name.
            addressPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    regionName = addressItems.get(options1).getName();
                    regionId = addressItems.get(options1).getId();
                    tvAddress.setText(addressItems.get(options1).getName());
                }
            });
            addressPicker.show();
        }

        if (view.getId() == R.id.ll_upload) {
            // Without storage permission the gallery is not opened, and a dialog explains the need
            // instead.
            if (PermissionHelper.getInstance().hasPermissions(context, AppConstants.STORAGE_PERMISSIONS)) {
                PictureSelectUtils.openGallery(this, selectedMedia, 1, 1, 1, 1, true);
            } else {
                PermissionDialogUtils.showPermissionDialog(this, 2, getResources().getString(R.string.storage));
            }
        }

        if (view.getId() == R.id.tv_sure) {
            // Text is trimmed here, so validation treats input such as "  " as empty.
            submitRegistration(etTeamName.getText().toString().trim(), etMobile.getText().toString().trim(), etDes.getText().toString().trim(),etDetailsAddress.getText().toString().trim());
        }
    }

    @Override
    public void showLink(LinkBean linkBean) {
        LoadingUtils.dismiss();
        // A null reply only clears the loading indicator. Otherwise the placeholder is swapped for
        // the preview and the returned path becomes logoUrl.
        if (linkBean != null) {
            ivUpload.setVisibility(View.GONE);
            ivUpload1.setVisibility(View.VISIBLE);
            logoUrl = linkBean.getLianjie();
            ImageLoader.load(context, AppConstants.BASE_URL + linkBean.getLianjie(), ivUpload1, new RequestOptions());
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The monitor's begin and end calls wrap every lifecycle super call, so each measured span
        // covers only the base class work.
        WsAppMonitor.activityOnCreateBegin(this,
                "com.example.zhiyuanzhe.activity.VolunteerOrganizationRegistrationActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this,
                "com.example.zhiyuanzhe.activity.VolunteerOrganizationRegistrationActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this,
                "com.example.zhiyuanzhe.activity.VolunteerOrganizationRegistrationActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this,
                "com.example.zhiyuanzhe.activity.VolunteerOrganizationRegistrationActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this,
                "com.example.zhiyuanzhe.activity.VolunteerOrganizationRegistrationActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this,
                "com.example.zhiyuanzhe.activity.VolunteerOrganizationRegistrationActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this,
                "com.example.zhiyuanzhe.activity.VolunteerOrganizationRegistrationActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
