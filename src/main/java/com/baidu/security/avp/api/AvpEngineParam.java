/*
 * A plain mutable settings object, the type the scan engine interface's init method takes as its
 * engine parameter. Each of its four boolean flags has a getter and a setter with no validation,
 * and every flag starts false except the scan cache flag, which starts true.
 */
package com.baidu.security.avp.api;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class AvpEngineParam {

    // 体验计划
    private boolean openUseExperience;
    /**
     * 默认扫描使用缓存结果。设置为false，强制重新扫描文件
     */
    private boolean isScanUsedCache = true;
    private boolean isUseBdeEngine;
    private boolean isShowLowrisk;

    public boolean isOpenUseExperience() {
        return openUseExperience;
    }

    public boolean isScanUsedCache() {
        return isScanUsedCache;
    }

    public boolean isShowLowrisk() {
        return isShowLowrisk;
    }

    public boolean isUseBdeEngine() {
        return isUseBdeEngine;
    }

    /**
     * 体验计划，接入方可以开启和关闭，默认是关闭
     */
    public void setOpenUseExperience(boolean openUseExperience) {
        this.openUseExperience = openUseExperience;
    }

    /**
     * 默认扫描使用缓存结果。设置为false，强制重新扫描文件
     */
    public void setScanUsedCache(boolean scanUsedCache) {
        isScanUsedCache = scanUsedCache;
    }

    /**
     * 是否需要返回当地扫描引擎的低危信息，默认不返回
     */
    public void setShowLowrisk(boolean showLowrisk) {
        this.isShowLowrisk = showLowrisk;
    }

    /**
     * 提供接口切换到BDE的库
     */
    public void setUseBdeEngine(boolean useBdeEngine) {
        this.isUseBdeEngine = useBdeEngine;
    }

    @Override
    public String toString() {
        // Prints every flag with a space and comma between them; a fresh instance gives
        // isShowLowrisk=false , isUseBdeEngine=false , openUseExperience=false ,
        // isScanUsedCache=true.
        return "AvpEngineParam{" +
                "isShowLowrisk=" + isShowLowrisk +
                " , isUseBdeEngine=" + isUseBdeEngine +
                " , openUseExperience=" + openUseExperience +
                " , isScanUsedCache=" + isScanUsedCache +
                "}";
    }
}
