package com.lorromex.aijiyuan._activity._community._activity._answer._result;

import app.base.BaseView;

interface AnswerResultView extends BaseView {
    void showResult(AnswerResultInfo result);

    void onFail(int code, String errMsg);
}
