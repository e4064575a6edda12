package com.lorromex.aijiyuan._activity._login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.garveto.news.xincai.R;
import com.lorromex.aijiyuan.AjyApplication;
import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.httpapi.bean.ObjectResponse;
import com.veldazo.library.network.interceptor.RxSchedulers;

import java.io.Serializable;
import java.util.LinkedHashMap;

import app.http.observer.BaseResponseObserver;

/** Signs in with phone and password; keeps the server's token and the user's id, then closes. */
public class LoginActivity extends AppCompatActivity {

    /** The server's answer to a login. */
    public static class LoginInfo implements Serializable {
        private String token;
        private String personId;

        public String getToken() {
            return token;
        }

        public String getPersonId() {
            return personId;
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news2_activity_login);
        ((TextView) findViewById(R.id.tv_title)).setText("登录");
        findViewById(R.id.iv_right).setVisibility(View.GONE);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_login).setOnClickListener(v -> login(
                ((EditText) findViewById(R.id.et_phone)).getText().toString().trim(),
                ((EditText) findViewById(R.id.et_password)).getText().toString()));
    }

    private void login(String phone, String password) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("phone", phone);
        params.put("password", password);
        AjyApplication.getApiService().login(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseResponseObserver<ObjectResponse<LoginInfo>>() {
                    @Override
                    protected void handleError2(int code, String msg) {
                        Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void handleData(ObjectResponse<LoginInfo> data) {
                        BaseApplication.getInstance().setLoginToken(data.getData().getToken());
                        BaseApplication.getInstance().setLoginUser(data.getData().getPersonId());
                        finish();
                    }
                });
    }
}
