/*
 * Single-method callback that receives an int percent; no range is enforced here.
 */
package com.example.zhiyuanzhe.callback;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("comom_home")
public interface ProgressCallback {

    void onProgress(int percent);
}
