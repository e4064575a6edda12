/*
 * Shows one podcast category as a single, unpaged list. launch passes a category id and display
 * name as Intent extras, and initView reads them, sets the toolbar title and wires up the refresh
 * layout and RecyclerView. The loadData override asks the presenter for that category. The
 * presenter answers through showList or showError, which hand the result to the base-class list
 * helpers. Tapping a row opens the program screen for that item's podcast id.
 */
package com.lorromex.aijiyuan._activity._podcast._type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._podcast._program.PodcastProgramActivity;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseRefreshActivity;
import com.garveto.news.xincai.R;

/**
 * 创作类别
 *
 */
@ModuleAnnotation("APP")
public class PodcastTypeActivity extends BaseRefreshActivity<PodcastTypeData.PodcastItem, PodcastTypePresenter> implements PodcastTypeView, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created in initRecyclerView, which initView calls. showList, showError and onItemClick all
     * use it, so they depend on initView having run first.
     */
    PodcastTypeAdapter adapter;

    /**
     * Both come from the launch extras. typeId is the only value loadData sends to the presenter,
     * and typeName only sets the title. Starting this screen without launch leaves both null.
     */
    String typeId, typeName;
    /**
     * Holds the most recent response passed to showList.
     */
    PodcastTypeData pageData;

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new PodcastTypeAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    /**
     * The extra keys "typeId" and "typeName" written here must match the keys initView reads back.
     */
    public static void launch(Context context, String typeId, String typeName) {
        Intent intent = new Intent(context, PodcastTypeActivity.class);
        intent.putExtra("typeId", typeId);
        intent.putExtra("typeName", typeName);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_podcast_type;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        typeId = getIntent().getStringExtra("typeId");
        typeName = getIntent().getStringExtra("typeName");
        setToolbarTitle(typeName);
        // The refresh layout is set up before the list. R.id.refreshLayout must exist in
        // activity_podcast_type.
        initRefreshLayout(R.id.refreshLayout);
        initRecyclerView();
    }

    @Override
    public void createPresenter() {
        presenter = new PodcastTypePresenter();
    }

    @Override
    protected void loadData() {
        // Only the category id is sent. The answer arrives later, through showList on success or
        // showError on failure.
        presenter.loadList(typeId);
    }

    @Override
    public void showList(PodcastTypeData pageData) {
        this.pageData = pageData;
        setListData(adapter, pageData.getList());
        // After the first result, both load-more and pull-to-refresh are switched off, so the list
        // is loaded once per screen and never paged.
        setLoadMoreEnabled(false);
        setRefreshEnabled(false);
    }

    @Override
    public void showError(int errorType, String message) {
        // The adapter is passed along so the base helper can show the error state inside the list.
        showListError(adapter, errorType, message);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Looks up the tapped item by position in the adapter's current data and opens the program
        // screen with its podcast id.
        PodcastProgramActivity.start(this, this.adapter.getItem(position).getPodcastId());
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The begin call comes before super.onCreate and the end call after it, so the monitored
        // span covers all of the base class's creation work.
        WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._activity._podcast._type.PodcastTypeActivity",
                bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        // Uses the same begin, super, end pattern as onCreate; the class-name string passed here
        // must be updated if this class is moved or renamed.
        WsAppMonitor.activityOnDestroyBegin(this, "com.lorromex.aijiyuan._activity._podcast._type.PodcastTypeActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._activity._podcast._type.PodcastTypeActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.lorromex.aijiyuan._activity._podcast._type.PodcastTypeActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._activity._podcast._type.PodcastTypeActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._activity._podcast._type.PodcastTypeActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._activity._podcast._type.PodcastTypeActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
