/*
 * Collects a title, content capped at maxContentLength characters, a target department, photos
 * (the picker is asked for at most 9) and at most one local video, then hands them to
 * PublishPresenter to publish. The department comes from the "bean" intent extra or from a
 * DepartmentBean posted on EventBus. The video comes from onActivityResult, which builds a
 * VideoBean with a cover frame and passes it through receiveMessage. Tapping tv_right validates
 * the input, then either publishes directly, uploads photos first, or fetches video info first and
 * resumes in onVideoUploaded. The title, content and departmentAdminId fields set at tap time are
 * read again in that later callback, so that order matters.
 */
package com.lorromex.aijiyuan._activity._politics._department._publish;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._politics._select.SelectDepartmentActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseActivity;
import com.veldazo.library.helper.picture.adapter.EditPhotoAdapter;
import com.garveto.news.xincai.R;

import util.BitmapUtils;
import util.FileUtils;
import com.veldazo.library.helper.ImageHelper;

import picker.MediaPicker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import department.DepartmentBean;

import com.veldazo.library.util.json.JsonUtils;

import com.veldazo.library.common.Logger;

import upload.VideoInfo;

import app.video2.VideoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/***
 *  描述:                   发布问政
 */
@ModuleAnnotation("APP")
public class PublishPoliticsActivity extends BaseActivity<PublishPresenter> implements PublishView, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;//发布
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.line_top)
    View lineTop;
    /**
     * The same list instance is given to EditPhotoAdapter in setupPhotoList, so changing it here
     * changes the grid after notifyDataSetChanged; it is also passed to the picker as the current
     * selection.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    @BindView(R.id.et_title)
    EditText etTitle;//问政标题
    @BindView(R.id.et_content)
    EditText etContent;//问政内容

    @BindView(R.id.rv_photo)
    RecyclerView rvPhoto;//图片列表
    EditPhotoAdapter photoAdapter;
    @BindView(R.id.tv_hint)
    TextView tvHint; //提示
    @BindView(R.id.rl_video)
    View rlVideo; //视频
    @BindView(R.id.jzvdStd)
    JzvdStd jzvdStd;//视频

    /**
     * Drives both the LengthFilter on etContent and the remaining-character hint; for example, 120
     * typed characters leave 380 in the hint.
     */
    private int maxContentLength = 500;

    /**
     * Stays null until a department is chosen or passed in; publishing is refused while it is
     * null.
     */
    private String departmentAdminId;


    //发布问政视频相关
    String title;
    String content;
    String videoPath;
    String videoCoverPath;
    int videoDuration;
    /**
     * Set only by onVideoUploaded and cleared when the video is deleted.
     */
    String uploadedVideoUrl;
    String uploadedCoverUrl;

    @Override
    public void onBackPressed() {
        // Only the positive button leaves the screen, so a back press never closes it without
        // confirmation.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确认放弃发布？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", (dialog, which) -> {
                    // Calls the inherited Activity behaviour directly, skipping this override so
                    // the dialog is not shown again.
                    super.onBackPressed();
                })
                .create().show();
    }

    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_video:
                // Only one video is kept; the user must delete the current one before picking
                // another.
                if (videoPath != null) {
                    showToast("已存在一个视屏，添加前请先删除！");
                    return;
                }
                MediaPicker.pickVideo(this, new ArrayList<>());
                break;
            case R.id.iv_video_delete:
                //删除视频
                Jzvd.releaseAllVideos();
                rlVideo.setVisibility(View.GONE);
                videoPath = null;
                videoCoverPath = null;
                uploadedVideoUrl = null;
                uploadedCoverUrl = null;
                break;
            case R.id.tv_left:
                onBackPressed();
                break;
            case R.id.tv_right: {
                // Trimming makes input made only of whitespace count as empty.
                title = etTitle.getText().toString().trim();
                content = etContent.getText().toString().trim();
                if (title.length() == 0) {
                    showToast("请输入标题！");
                    return;
                }
                if (content.length() == 0) {
                    showToast("请输入内容！");
                    return;
                }
                if (departmentAdminId == null) {
                    showToast("请选择问政部门！");
                    return;
                }
                // 有视频走视频上传流程
                showLoading();
                hideSoftInput();
                // Three routes: no video and no photos publishes with an empty list; photos only
                // are uploaded first; with a video, fetchVideoInfo runs and onVideoUploaded
                // continues the flow.
                if (videoPath == null) {
                    if (selectedMedia.size() == 0) {
                        presenter.publishArticle(title, content, departmentAdminId, new ArrayList<>(), null, null);
                    } else {
                        presenter.uploadPhotosThenPublish(title, content, departmentAdminId, selectedMedia, null, null);
                    }
                } else {
                    presenter.fetchVideoInfo(videoPath, videoCoverPath);
                }
                break;
            }
            case R.id.tv_department: {
                SelectDepartmentActivity.launch(this);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(Object object) {
        // Runs on the main thread for EventBus posts, and is also called directly from
        // onActivityResult with a VideoBean; any other object type is ignored.
        if (object instanceof DepartmentBean) {
            tvDepartment.setText(((DepartmentBean) object).getField());
            departmentAdminId = ((DepartmentBean) object).getPersonId();
        } else if (object instanceof VideoBean) {
            VideoBean videoBean = (VideoBean) object;
            // Relies on generateVideoCover having already set the cover file and the duration in
            // seconds.
            videoCoverPath = videoBean.getVideoCover().getPath();
            videoPath = videoBean.getVideoPath();
            videoDuration = videoBean.getVideoTime();
            rlVideo.setVisibility(View.VISIBLE);
            jzvdStd.setUp(videoPath, "", 0);
            Jzvd.setVideoImageDisplayType(0);
            ImageHelper.display(videoCoverPath, jzvdStd.posterImageView);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_delete:
                // Removing from the adapter data also shrinks selectedMedia, because both are the
                // same list; for example, 3 photos left gives "可添加6图".
                photoAdapter.getData().remove(position);
                tvHint.setText("可添加" + (9 - photoAdapter.getData().size()) + "图"
                        + (maxContentLength - etContent.getText().toString().length()) + "字");
                photoAdapter.notifyDataSetChanged();
                break;
            case R.id.iv_photo:
                // Passes selectedMedia so the picker starts from the photos already chosen.
                if (photoAdapter.getItemViewType(position) == 1) {//点击添加按钮
                    hideSoftInput();
                    MediaPicker.pickPhotos(this, 9, selectedMedia);
                } else {
                    MediaPicker.previewPhotos((BaseActivity) view.getContext(), photoAdapter.getData(),
                            position);
                }
                break;
        }
    }

    @Override
    public void initView(Bundle bundle) {
        findViewById(R.id.iv_back).setVisibility(View.GONE);
        tvRight.setText("发布");
        tvLeft.setText("取消");
        tvLeft.setVisibility(View.VISIBLE);
        setTitleText("发布问政");
        setupPhotoList();
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxContentLength)});
        // The check avoids registering this activity twice with EventBus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // An optional department chosen before this screen opened; without it, the user must pick
        // one.
        DepartmentBean departmentBean = (DepartmentBean) getIntent().getSerializableExtra("bean");
        if (departmentBean != null) {
            departmentAdminId = departmentBean.getPersonId();
            tvDepartment.setText(departmentBean.getField());
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initPresenter() {
        presenter = new PublishPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_politics;
    }

    @OnTextChanged
    public void afterTextChanged(Editable s) {
        // s is the content text. With 2 photos and 50 characters, the hint reads "可添加7图450字".
        tvHint.setText("可添加" + (9 - selectedMedia.size()) + "图"
                + (maxContentLength - s.length()) + "字");
    }

    /**
     * 设置图片列表
     */

    private void setupPhotoList() {
        // Three columns, so the nine-photo limit fills three rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rvPhoto.setLayoutManager(layoutManager);
        rvPhoto.addItemDecoration(new EditPhotoAdapter.GridSpacingItemDecoration(3));
        photoAdapter = new EditPhotoAdapter(selectedMedia, 9);
        photoAdapter.setEditable(false);
        rvPhoto.setAdapter(photoAdapter);
        photoAdapter.setOnItemChildClickListener(this);
    }

    /**
     * Reads the duration and frame index 1 through PLMediaFile, saves the frame as a PNG in the
     * cache directory named by the current millis, then stores the duration in whole seconds
     * (12500 ms becomes 12) and the cover file in the bean. It runs synchronously on the calling
     * thread.
     */
    private void generateVideoCover(VideoBean videoBean) {
        Logger.debug("getCover", "文件存在：" + new File(videoBean.getVideoPath()).exists());
        Logger.debug("videoBean", JsonUtils.toJson(videoBean));
        PLMediaFile plMediaFile = new PLMediaFile(videoBean.getVideoPath());
        long duration = plMediaFile.getDurationMs();
        PLVideoFrame plVideoFrame = plMediaFile.getVideoFrameByIndex(1, true);
        Logger.debug("getCover", "plMediaFile存在：" + (plMediaFile != null));
        Logger.debug("getCover", "plVideoFrame：" + (plVideoFrame != null));
        Bitmap bitmap = plVideoFrame.toBitmap();
        // The media file is released once the bitmap has been taken from the frame.
        plMediaFile.release();
        File coverFile = new File(FileUtils.getCacheDir() + "/" + System.currentTimeMillis() + ".png");
        BitmapUtils.saveBitmap(coverFile, bitmap);
        videoBean.setVideoTime((int) (duration / 1000L));
        videoBean.setVideoCover(coverFile);
    }

    //Results
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 868: {
                    // Only the first selected item is used as the video.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    Logger.debug("videoPath", selectList.get(0).getPath());
                    String videoPath = selectList.get(0).getPath();
                    Logger.debug("CHOOSE_REQUEST_SINGLE_VIDEO", JsonUtils.toJson(selectList));
                    VideoBean videoBean = new VideoBean();
                    // The picker's path is parsed as a Uri and turned into a file path before a
                    // cover is generated from it.
                    videoBean.setVideoPath(FileUtils.getFilePathFromUri(this, Uri.parse(videoPath)));
                    generateVideoCover(videoBean);
                    // Reuses the EventBus handler so a picked video is shown the same way as a
                    // posted one.
                    receiveMessage(videoBean);
                    break;
                }
                case 188:
                    List<LocalMedia> newSelectedMedia = PictureSelector.obtainMultipleResult(data);
                    // Replaces the list instead of appending, since the result holds the whole new
                    // selection.
                    selectedMedia.clear();
                    selectedMedia.addAll(newSelectedMedia);
                    photoAdapter.notifyDataSetChanged();
                    tvHint.setText("可添加" + (9 - selectedMedia.size()) + "图"
                            + (maxContentLength - etContent.getText().toString().length()) + "字");
                    break;
            }
        }
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, PublishPoliticsActivity.class));
    }

    @Override
    public void onPublishSuccess() {
        // Notifies EventBus subscribers with the string "FRESHFRESH", then closes without the
        // confirmation dialog.
        EventBus.getDefault().post("FRESHFRESH");
        super.onBackPressed();
    }

    @Override
    public void onPublishError(int code, String msg) {
        showToast(msg);
    }

    @Override
    public void onVideoUploaded(VideoInfo videoInfo) {
        // Continues the same photo branching as the path without a video, now carrying the
        // uploaded video and cover URLs.
        uploadedVideoUrl = videoInfo.getVideo();
        uploadedCoverUrl = videoInfo.getCover();
        if (selectedMedia.size() == 0) {
            presenter.publishArticle(title, content, departmentAdminId, new ArrayList<>(), uploadedCoverUrl, uploadedVideoUrl);
        } else {
            presenter.uploadPhotosThenPublish(title, content, departmentAdminId, selectedMedia, uploadedCoverUrl, uploadedVideoUrl);
        }
    }

    @Override
    public void onVideoUploadError(int code, String msg) {
        // fetchVideoInfo's error path does not hide loading, so it is hidden here.
        hideLoading();
        showToast(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the players and unregisters from EventBus, matching the registration in
        // initView.
        Jzvd.releaseAllVideos();
        EventBus.getDefault().unregister(this);
    }

}
