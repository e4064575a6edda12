package com.lorromex.aijiyuan._activity._politics._department;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garveto.news.xincai.R;
import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan._activity._politics._department._detail.PoliticsDetailActivity;
import com.veldazo.library.httpapi.bean.ListResponse;
import com.veldazo.library.network.interceptor.RxSchedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.LinkedHashMap;

import app.http.observer.BaseResponseObserver;
import io.reactivex.disposables.CompositeDisposable;

/** The questions put to the departments; a tap opens one, a new publish ("FRESHFRESH") reloads. */
public class PoliticsDepartmentFragment extends Fragment {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private BaseQuickAdapter<PoliticsItem, BaseViewHolder> adapter;

    public static PoliticsDepartmentFragment newInstance() {
        return new PoliticsDepartmentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news2_fragment_list, container, false);
        adapter = new BaseQuickAdapter<PoliticsItem, BaseViewHolder>(R.layout.news2_item_text) {
            @Override
            protected void convert(BaseViewHolder helper, PoliticsItem item) {
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setText(R.id.tv_name, item.getField());
                helper.setText(R.id.tv_time, item.getPushTime());
            }
        };
        adapter.setOnItemClickListener((a, v, position) -> startActivity(
                new Intent(getContext(), PoliticsDetailActivity.class).putExtra("depId", adapter.getItem(position).getId())));
        ((RecyclerView) view.findViewById(R.id.recyclerView)).setAdapter(adapter);
        EventBus.getDefault().register(this);
        loadList();
        return view;
    }

    private void loadList() {
        AjyApplication.getApiService().getPoliticsList(new LinkedHashMap<>())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseResponseObserver<ListResponse<PoliticsItem>>(disposables) {
                    @Override
                    protected void handleError2(int code, String msg) {
                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void handleData(ListResponse<PoliticsItem> data) {
                        adapter.setNewData(data.getData());
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(String message) {
        if ("FRESHFRESH".equals(message)) {
            loadList();
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        disposables.dispose();
        super.onDestroyView();
    }
}
