/*
 * Callback contract with two no-argument hooks, onStart and onStop.
 */
package com.example.zhiyuanzhe.callback;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("comom_home")
public interface LifecycleCallback {

    void onStart();

    void onStop();
}
