/*
 * Download callbacks: onStart first, onProgress percentages from saveToFile, then onSuccess or
 * onFailure, chosen by FallbackHttpClient.downloadFile's result.
 */
package com.baidu.security.net;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Description: 文件下载回调接口
 */
@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public interface DownloadListener {
    void onProgress(int percent);

    void onSuccess();

    void onFailure();

    void onStart();
}
