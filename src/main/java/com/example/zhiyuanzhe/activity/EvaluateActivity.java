/*
 * Lets the user write a text comment with attached images and submit it. initView fills the editor
 * and image list from intent extras and sets up a four-column image grid. When the grid asks to
 * add an image, onProgress opens the picture picker, or a permission dialog if camera permissions
 * are missing. Each picked image is uploaded in onActivityResult, and each link returned through
 * showLink is appended to imagePaths and shown in the grid. Pressing tv_sure joins imagePaths with
 * commas and submits them with the text, and showResult closes the screen once the submit call
 * returns.
 */
package com.example.zhiyuanzhe.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.zhiyuanzhe.R;
import com.example.zhiyuanzhe.adapter.GridImageAdapter;
import com.example.zhiyuanzhe.base.AppConstants;
import com.example.zhiyuanzhe.base.BaseMvpActivity;
import com.example.zhiyuanzhe.model.LinkBean;
import com.example.zhiyuanzhe.permission.PermissionHelper;
import com.example.zhiyuanzhe.presenter.SubmitPresenter;
import com.example.zhiyuanzhe.utils.LoadingUtils;
import com.example.zhiyuanzhe.utils.PermissionDialogUtils;
import com.example.zhiyuanzhe.utils.PictureSelectUtils;
import com.example.zhiyuanzhe.utils.ScreenUtils;
import com.example.zhiyuanzhe.utils.SpUtils;
import com.example.zhiyuanzhe.utils.ToastUtils;
import com.example.zhiyuanzhe.view.GridSpacingItemDecoration;
import com.example.zhiyuanzhe.view.LinkView;
import com.example.zhiyuanzhe.callback.ProgressCallback;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's LinkView, receiving showLink per uploaded image and showResult after
 * submit, and as the ProgressCallback the image adapter calls when an image should be added.
 */
@ModuleAnnotation("comom_home")
public class EvaluateActivity  extends BaseMvpActivity<SubmitPresenter> implements LinkView, ProgressCallback{

    @BindView(R.id.rl_image)
    RecyclerView rlImage;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    private GridLayoutManager layoutManager;
    private GridImageAdapter imageAdapter;
    /**
     * Media from the latest picker result; it is handed back to the picker as the current
     * selection the next time it opens.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Image links in display order: any passed in through the "images" extra, then one per
     * successful upload. Joined with commas on submit.
     */
    private List<String> imagePaths = new ArrayList<>();
    /**
     * Comma-joined form of imagePaths sent with the submit call; it stays "" when no image was
     * ever added.
     */
    private String  imageUrls = "";

    @Override
    protected ImmersionBar createImmersionBar(){
        ImmersionBar immersionBar = super.createImmersionBar();
        // Lets the bar helper adjust the layout when the soft keyboard opens, so the comment
        // editor is not hidden behind it.
        immersionBar.keyboardEnable(true);
        return immersionBar;
    }

    @Override
    protected int getLayoutId(){
        return  R.layout.activity_evaluate;
    }

    @Override
    protected void initView(){
        // Pre-fills the editor when the caller passes existing text under "pl".
        if(getIntent().getStringExtra("pl") != null){
            etContent.setText(getIntent().getStringExtra("pl"));
        }
        if(getIntent().getSerializableExtra("images") != null){
            new ArrayList<String>();
            // The extra must be a List of String values; the cast checks only that it is a List.
            List<String> strings = (List<String>) getIntent().getSerializableExtra("images");
            imagePaths.addAll(strings);
        }
        // Four columns, scrolling vertically.
        layoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        rlImage.setLayoutManager(layoutManager);
        imageAdapter = new GridImageAdapter(this);
        // Column count here must match the layout manager's 4; the spacing is 6dp converted to
        // pixels.
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(4, ScreenUtils.dp2px(context, 6), false, 10);
        rlImage.addItemDecoration(itemDecoration);
        // The same AppConstants.PAGE_SIZE limit is passed to the picker in onProgress.
        imageAdapter.setMaxCount(AppConstants.PAGE_SIZE);

        imageAdapter.setPaths(imagePaths);
        rlImage.setAdapter(imageAdapter);
        // The adapter reports "add image" taps back to onProgress.
        imageAdapter.setCallback(this);

    }

    @Override
    protected void initData(){
        // Screen title, "Fill in comment".
        toolbarTitle.setText("填写评论");
        // The back arrow closes the screen without submitting; nothing entered is kept.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WsActionMonitor.onClickEventEnter(this, "com.example.zhiyuanzhe.activity.EvaluateActivity$1", v);
                finish();
                WsActionMonitor.onClickEventExit(this);
            }
        });
    }


    @Override
    public SubmitPresenter createPresenter(){
        return  new SubmitPresenter();
    }

    @Override
    public void showLoading() {
        super.showLoading();
        LoadingUtils.dismiss();
    }

    @Override
    public void showLink(LinkBean result) {
        LoadingUtils.dismiss();
        if (result.getLianjie() != null && !result.getLianjie().equals("")){
            imagePaths.add(result.getLianjie());
            imageAdapter.setPaths(imagePaths);
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showResult(Object result) {
        // Any result from the submit call closes the screen; its contents are not read.
        LoadingUtils.dismiss();
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // Replaces the previous selection with the new pick rather than adding to it.
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    // One upload request per picked image: picking 3 images makes 3 uploadImage
                    // calls and up to 3 showLink callbacks. Each sends the compressed file path,
                    // with uid and ACCESS_TOKEN read from SpUtils, defaulting to "".
                    for (LocalMedia media : selectedMedia) {
                        LoadingUtils.show(this);
                        presenter.uploadImage((String) SpUtils.get(context,"uid",""),(String) SpUtils.get(context,"ACCESS_TOKEN",""),1,
                                VolunteerOrganizationRegistrationActivity.buildImagePart(media.getCompressPath()));
                    }
                    break;
            }
        }
    }

    @Override
    public void onProgress(int size) {
        if(PermissionHelper.getInstance().hasPermissions(context,AppConstants.CAMERA_PERMISSIONS)){
            // 进入相册
            PictureSelectUtils.select((FragmentActivity) context, selectedMedia, AppConstants.PAGE_SIZE, 2, 1, 1, false);

        }else {
            PermissionDialogUtils.showPermissionDialog(((FragmentActivity) context),2,getResources().getString(R.string.camera_power));
        }
    }

    @OnClick(R.id.tv_sure)
    public void onClick(View view){
        WsActionMonitor.onClickEventEnter(this, "com.example.zhiyuanzhe.activity.EvaluateActivity", view);
        switch(view.getId()){
            case R.id.tv_sure:
                if(getIntent().getStringExtra("type").equals("1")){
                    submitEvaluation(etContent.getText().toString().trim());
                }else{
                    ToastUtils.showToast(context,"已参与过评论");
                }

                break;
        }
        WsActionMonitor.onClickEventExit(this);
    }

    /**
     * 提交
     */
    private void submitEvaluation(String content) {

        // The text was trimmed by the caller, so whitespace-only input is rejected here.
        if(TextUtils.isEmpty(content)){
            ToastUtils.showToast(context,"请输入内容");
            return;
        }
        StringBuilder builder = new StringBuilder();
        if (imagePaths.size() > 0) {
            // Each path gets a trailing comma: ["a","b"] builds "a,b,", and the last character is
            // cut below to give "a,b".
            for (int i = 0; i < imagePaths.size(); i++) {
                builder.append(imagePaths.get(i) + ",");
            }
        }
        if (builder.length() > 0) {
            imageUrls = builder.substring(0, builder.length() - 1);
        }
        LoadingUtils.show((Activity) context);
        // Sends the editor text as typed, not the trimmed copy, together with the intent's "id"
        // extra and the joined image links.
        presenter.submit((String) SpUtils.get(context,"uid",""),(String) SpUtils.get(context,"ACCESS_TOKEN",""),getIntent().
                getStringExtra("id"),etContent.getText().toString(),imageUrls);
    }

    @Override
    public void onCreate(Bundle bundle) {
        WsAppMonitor.activityOnCreateBegin(this, "com.example.zhiyuanzhe.activity.EvaluateActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.example.zhiyuanzhe.activity.EvaluateActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.example.zhiyuanzhe.activity.EvaluateActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.example.zhiyuanzhe.activity.EvaluateActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.example.zhiyuanzhe.activity.EvaluateActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.example.zhiyuanzhe.activity.EvaluateActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.example.zhiyuanzhe.activity.EvaluateActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }

}
