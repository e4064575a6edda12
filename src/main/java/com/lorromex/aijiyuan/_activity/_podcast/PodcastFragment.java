/*
 * Podcast screen with a refreshable list of podcast categories. When broadcasts exist, a header is
 * added that holds an endless strip of stations, a title and a play button. initData sets up
 * refreshing and the category adapter, and loadData asks the presenter, which answers through
 * onPodcastDataLoaded or showError. The header fields are set only when the header is built, and
 * the station click handlers rely on them.
 */
package com.lorromex.aijiyuan._activity._podcast;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._podcast._program.PodcastProgramActivity;
import com.lorromex.aijiyuan._activity._podcast._type.PodcastTypeActivity;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseRefreshFragment;
import com.veldazo.library.utils.player.PlayerManager;
import com.garveto.news.xincai.R;

import java.util.List;

@ModuleAnnotation("APP")
public class PodcastFragment extends BaseRefreshFragment<PodcastData.PodcastType, PodcastPresenter> implements
        PodcastView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private PodcastAdapter podcastAdapter;
    private PodcastBrocastAdapter broadcastAdapter;
    private TextView titleView;
    ImageView playIcon;
    private RecyclerView broadcastRecyclerView;

    /**
     * Keeps the header's views in fields so later station taps can update the title and the play
     * view.
     */
    private View createBroadcastHeader(List<PodcastData.BroadcastItem> broadcastItemList) {
        View header = LayoutInflater.from(getContext()).inflate(R.layout.item_podcast_header, recyclerView, false);
        titleView = header.findViewById(R.id.tv_name);
        playIcon = header.findViewById(R.id.iv_play);
        broadcastRecyclerView = header.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        broadcastAdapter = new PodcastBrocastAdapter();
        // Starts in the middle of the endless strip so the user can scroll both ways:
        // Integer.MAX_VALUE / 2 = 1073741823, and with 3 stations that shows station 1073741823 %
        // 3 = 0. The count does not depend on data, so reading it before setNewData is fine.
        final int position = broadcastAdapter.getItemCount() / 2;
        broadcastAdapter.setNewData(broadcastItemList);
        broadcastRecyclerView.setAdapter(broadcastAdapter);
        broadcastAdapter.setOnItemChildClickListener(this);
        broadcastRecyclerView.scrollToPosition(position);
        titleView.setText(broadcastAdapter.getItem(position).getPlayerTitle());
        playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WsActionMonitor.onClickEventEnter(this, "com.lorromex.aijiyuan._activity._podcast.PodcastFragment$1", v);
                // The play button starts the middle station only when nothing is playing. While a
                // stream runs, a tap here changes nothing.
                if (!PlayerManager.getInstance(getContext()).isPlaying()) {
                    PlayerManager playerManager = PlayerManager.getInstance(getContext());
                    PodcastData.BroadcastItem broadcastItem = broadcastAdapter.getItem(position);
                    titleView.setText(broadcastItem.getPlayerTitle());
                    playerManager.setPlayView(playIcon);
                    playerManager.play(broadcastItem);
                }
                WsActionMonitor.onClickEventExit(this);
            }
        });
        return header;
    }

    private void setupPodcastList() {
        podcastAdapter = new PodcastAdapter();
        recyclerView.setAdapter(podcastAdapter);
        podcastAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void loadData() {
        presenter.loadPodcasts();
    }

    @Override
    public void showError(int code, String msg) {
        onLoadFailed(podcastAdapter, code, msg);
    }

    @Override
    public void onPodcastDataLoaded(PodcastData podcast) {
        // The header is added only on the first load that has broadcasts, so refreshes don't stack
        // headers. With no broadcasts no header is built.
        if (podcastAdapter.getHeaderLayoutCount() == 0 && podcast.getBroadcast().size() != 0)
            podcastAdapter.addHeaderView(createBroadcastHeader(podcast.getBroadcast()));
        onLoadSuccess(podcastAdapter, podcast.getPodcastList());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_podcast;
    }

    @Override
    public void initView() {
        presenter = new PodcastPresenter();
    }

    @Override
    public void initData(Bundle bundle) {
        initRefreshLayout(R.id.refreshLayout);
        // Paging is off: one request returns the whole category list.
        setLoadMoreEnabled(false);
        setupPodcastList();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_avatar) {
            // Redraws the strip so only the tapped cell is enlarged, scrolls to it and plays that
            // station at once, without the is-playing check the play button makes.
            broadcastAdapter.setSelectedPosition(position);
            broadcastRecyclerView.smoothScrollToPosition(position);
            PlayerManager playerManager = PlayerManager.getInstance(getContext());
            PodcastData.BroadcastItem broadcastItem = broadcastAdapter.getItem(position);
            titleView.setText(broadcastItem.getPlayerTitle());
            playerManager.setPlayView(playIcon);
            playerManager.play(broadcastItem);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // ProgramAdapter does not extend PodcastAdapter, so the two checks never overlap. Category
        // rows open the type screen and program cells open the program screen.
        if (adapter instanceof PodcastAdapter) {
            PodcastData.PodcastType podcastType = ((PodcastAdapter) adapter).getItem(position);
            PodcastTypeActivity.launch(getContext(), podcastType.getTypeId(), podcastType.getTypeName());
        } else if (adapter instanceof PodcastAdapter.ProgramAdapter) {
            PodcastData.PodcastType.PodcastItem podcastItem = ((PodcastAdapter.ProgramAdapter) adapter).getItem(position);
            PodcastProgramActivity.start(getContext(), podcastItem.getPodcastId());
        }
    }
}
