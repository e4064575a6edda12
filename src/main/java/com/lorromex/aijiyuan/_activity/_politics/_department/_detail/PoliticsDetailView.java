package com.lorromex.aijiyuan._activity._politics._department._detail;

import com.veldazo.library.httpapi.bean.ErrorInfo;

import app.base.BaseView;

interface PoliticsDetailView extends BaseView {
    void showDetail(PoliticsDetailResponse detail);

    void showError(int errorType, String message);

    void onRequestError(ErrorInfo e);

    void onProgress(int progress);
}
