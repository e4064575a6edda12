package com.lorromex.aijiyuan._activity._politics._select;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garveto.news.xincai.R;
import com.lorromex.aijiyuan.AjyApplication;
import com.veldazo.library.httpapi.bean.ListResponse;
import com.veldazo.library.network.interceptor.RxSchedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedHashMap;

import app.http.observer.BaseResponseObserver;
import department.DepartmentBean;

/** Lists the departments; the chosen one is posted on EventBus and the screen closes. */
public class SelectDepartmentActivity extends AppCompatActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SelectDepartmentActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news2_activity_list);
        ((TextView) findViewById(R.id.tv_title)).setText("选择部门");
        findViewById(R.id.iv_right).setVisibility(View.GONE);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        final BaseQuickAdapter<DepartmentBean, BaseViewHolder> adapter = new BaseQuickAdapter<DepartmentBean, BaseViewHolder>(R.layout.news2_item_text) {
            @Override
            protected void convert(BaseViewHolder helper, DepartmentBean item) {
                helper.setText(R.id.tv_title, item.getField());
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            EventBus.getDefault().post(adapter.getItem(position));
            finish();
        });
        ((RecyclerView) findViewById(R.id.recyclerView)).setAdapter(adapter);
        AjyApplication.getApiService().getDepartmentList(new LinkedHashMap<>())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseResponseObserver<ListResponse<DepartmentBean>>() {
                    @Override
                    protected void handleError2(int code, String msg) {
                        Toast.makeText(SelectDepartmentActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void handleData(ListResponse<DepartmentBean> data) {
                        adapter.setNewData(data.getData());
                    }
                });
    }
}
