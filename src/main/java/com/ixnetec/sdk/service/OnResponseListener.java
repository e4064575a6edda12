package com.ixnetec.sdk.service;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public interface OnResponseListener<T> {
    public void onSuccess(int what, T t);

    public void onCancelled(int what);

    public void onFinished(int what);

    /**
     * 访问有error 的地方统一回调处
     * @param what 标志
     * @param code 错误code
     * @param str 错误信息
     */
    public void onError(int what, int code, String str);
}
