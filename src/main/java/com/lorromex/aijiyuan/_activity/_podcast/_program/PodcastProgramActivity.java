/*
 * Shows one podcast's program list. start puts the podcast id in an intent extra, initData reads
 * it and sets up the refresh layout and list, and requestData asks the presenter for the data. The
 * result comes back through showPodcastProgram or showError. A successful load puts the podcast's
 * details in a header and its programs in the list, and tapping a program opens the details screen
 * with the whole loaded data. While alive the activity listens on the default EventBus, and a
 * "podcast" message makes it check overlay permission.
 */
package com.lorromex.aijiyuan._activity._podcast._program;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.veldazo.library.helper.ImageHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._podcast._details.PodcastDetailsActivity;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseRefreshActivity;
import com.garveto.news.xincai.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ModuleAnnotation("APP")
public class PodcastProgramActivity extends BaseRefreshActivity<PodcastProgramData.ProgramItem, PodcastProgramPresenter>
        implements PodcastProgramView, BaseQuickAdapter.OnItemClickListener, View.OnClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Kept from the last successful load so a row click can pass the full data, not only the
     * tapped item, to the details screen; it is null until then.
     */
    PodcastProgramData programData;
    PodcastProgramAdapter adapter;
    String podcastId;
    private AlertDialog overlayDialog;

    /**
     * 判断是否有悬浮窗权限.
     */
    private void checkOverlayPermission() {
        // Settings.canDrawOverlays exists only from API 23, so older devices skip the check and
        // never see the dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 判断是否开启悬浮窗权限
            if (!Settings.canDrawOverlays(this)) {
                showOverlayDialog();
            }
        }
    }

    /**
     * showOverlayDialog:提示是否跳转到用户设置界面授予应用悬浮窗权限.
     */
    private void showOverlayDialog() {
        // Each call builds a new dialog and replaces the stored one. The negative button has no
        // listener, so it and a cancel only dismiss the dialog.
        overlayDialog = new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage("您的手机没有授予悬浮窗权限，请开启后再试")
                .setCancelable(true)
                .setNegativeButton("暂不开启", null)
                .setPositiveButton("现在去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The "package:" URI opens the settings screen on this app's own entry,
                        // and request code 1 tags its result.
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getApplication().getPackageName()));
                        startActivityForResult(intent, 1);
                    }
                })
                .create();
        overlayDialog.show();
    }

    @Override
    public void showError(int errorStatus, String message) {
        showAdapterError(adapter, errorStatus, message);
    }

    @Override
    protected void requestData() {
        // getStringExtra yields null if the activity was started without the extra, and that value
        // is sent as is.
        presenter.requestProgramList(podcastId);
    }

    @Override
    public void showPodcastProgram(PodcastProgramData data) {
        programData = data;
        // The header takes this response's podcast info and sits in front of the program rows, so
        // every row's layout position moves up by one.
        adapter.removeAllHeaderView();
        adapter.addHeaderView(createHeaderView(data));
        setAdapterData(adapter, data.getProgramList());
        // The whole list arrives in one response, so both the refresh and load-more indicators are
        // stopped here.
        finishRefresh(false);
        finishLoadMore(false);
    }

    @Override
    public void onClick(View v) {
        // Only the header's back icon is registered with this listener, in createHeaderView.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // it is already done.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        podcastId = getIntent().getStringExtra("podcastId");
        refreshEnabled = true;
        loadMoreEnabled = true;
        bindRefreshLayout(R.id.refreshLayout);

        // The adapter is created here, so it exists before any response reaches showPodcastProgram
        // or showError.
        initRecyclerView();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        // requestData dereferences presenter, so it must be created here before any refresh
        // request.
        presenter = new PodcastProgramPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_program;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in initData, so the bus stops holding the activity once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PodcastDetailsActivity.launch(this, programData, this.adapter.getItem(position).getProgramId());
    }

    private View createHeaderView(PodcastProgramData data) {
        View view = LayoutInflater.from(PodcastProgramActivity.this).inflate(R.layout.layout_podcast_program_header, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvPlayNum = view.findViewById(R.id.tv_play_num);
        TextView tvPlayTime = view.findViewById(R.id.tv_play_time);
        TextView tvDescribe = view.findViewById(R.id.tv_describe);
        ImageView ivAvatar = view.findViewById(R.id.iv_avatar);
        // The back icon lives in the header, so it scrolls with the list and is routed to onClick.
        view.findViewById(R.id.iv_back).setOnClickListener(this);
        tvTitle.setText(data.getPodcast().getPodcastName());
        tvPlayNum.setText(String.valueOf(data.getPodcast().getViewNum()));
        tvDescribe.setText(data.getPodcast().getPodcastDesc());
        tvPlayTime.setText(data.getPodcast().getCreateTime());
        ImageHelper.load(data.getPodcast().getPodcastCover(), ivAvatar);
        return view;
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter = new PodcastProgramAdapter());
        adapter.setOnItemClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(String type) {
        // Any other string posted on the bus is ignored. ThreadMode.MAIN means the dialog is
        // always built on the main thread.
        if (type.equals("podcast")) {
            checkOverlayPermission();
        }
    }

    /**
     * Entry point for other screens: the id becomes the "podcastId" extra that initData reads.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, PodcastProgramActivity.class);
        intent.putExtra("podcastId", id);
        context.startActivity(intent);
    }
}
