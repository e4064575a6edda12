/*
 * Adapter over OnResponseListener that leaves only onSuccess abstract, so subclasses get empty
 * onCancelled, onFinished and onError bodies and override just the ones they need.
 */
package com.ixnetec.sdk.service;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public abstract class SampleResponseListener<T> implements OnResponseListener<T> {

    @Override
    public abstract void onSuccess(int what, T t);

    @Override
    public void onCancelled(int what) {

    }

    @Override
    public void onFinished(int what) {

    }

    @Override
    public void onError(int what, int code, String str) {

    }
}
