/*
 * Chooses between Chinese text and a fallback, based on whether SecurityConstants.LANGUAGE is
 * "zh-cn", compared without regard to case.
 */
package com.baidu.security.locale;

import android.text.TextUtils;

import com.baidu.security.config.SecurityConstants;
import com.baidu.security.util.PackageHasher;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class LocaleHelper {
    private static LocaleHelper instance;

    private LocaleHelper() {
        
    }
    
    public static LocaleHelper getInstance() {
        if (instance == null) {
            synchronized (LocaleHelper.class) {
                if (instance == null) {                
                    instance = new LocaleHelper();
                }
            }
        }
        return instance;
    }
    
    public boolean isChinese() {
        if (!"zh-cn".equalsIgnoreCase(SecurityConstants.LANGUAGE)) {
            return false;
        }
        return true;
    }
    
    /**
     * In Chinese mode the input is returned unchanged. Otherwise the result is an empty string,
     * unless fallback is set; then it is PackageHasher.hash of the input, provided that hash is
     * non-null and non-empty.
     */
    public String localize(String infoCN, boolean fallback) {
        String ret = "";
        if ("zh-cn".equalsIgnoreCase(SecurityConstants.LANGUAGE)) {
            ret = infoCN;
        } else {
            ret = "";
            if (fallback) {
                String hash = PackageHasher.hash(infoCN);
                if (!TextUtils.isEmpty(hash)) {
                    ret =  hash;
                }
            }
        }
        return ret;
    }
}
