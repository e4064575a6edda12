package com.baidu.security.avp.api;

import android.content.Context;

import com.baidu.security.avp.api.model.AvpThreatInfo;
import com.baidu.security.avp.api.model.AvpVulnRisk;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.Map;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public interface IAvpScanEngine {

    int Unknown = 0;
    int safe = 1;
    int LowRisk = 2;
    int HighRISK = 3;
    int Malicious = 4;

    int UPDATE_FAIL = -1;
    int UPDATE_LATEST = -2;
    int UPDATE_SUCCESS = 1;
    int UPDATE_WAIT_FOR_WIFI = -3;

    /**
     * 0-表示安全
     */
    int VULN_LEVLE_SAFE = 0;

    /**
     * 1-表示 FakeId 漏洞
     */
    int VULN_LEVLE_FAKE_ID = 1;

    /**
     * 2-表示 Master Key 漏洞
     */
    int VULN_LEVLE_MASTER_KEY = 2;

    /**
     * -1-表示未知
     */
    int VULN_LEVLE_UNKOWN = -1;

    /**
     * 初始化引擎
     */
    public void init(Context context, AvpEngineParam engineParam, Map<String,String> config);

    /**
     * 开始扫描，通过监听器回调
     *
     * 参数说明： pathList 参数是要扫描的文件的路径的列表
     * 参数说明 ： callback 是扫描后的结果回调
     * */
    public void startScan(List<String> pathList, IAvpScanEngineListener callback);

    /**
     * 停止扫描
     * */
    public void cancel();

    /**
     * 升级病毒库
     *
     * @return UPDATE_* 结果码
     * */
    public int updateLocalVirusLibrary(boolean wifiOnly);

    /**
     * 记录手动上报的病毒
     *
     * 参数说明： path 参数是上报的文件的路径
     * */
    public void markUpload(String path);

    /**
     * 获取本地的病毒库的版本
     * */
    public String getLocalVirusLibraryVersion();

    /**
     * 获取风险信息的详情
     */
    public List<AvpThreatInfo> getThreatInfoDetail(List<AvpThreatInfo> resultList);

    /**
     * 扫描系统漏洞
     * */
    public List<AvpVulnRisk> vulnScanOs();

    /**
     * 扫描安装包
     *
     *
     * 参数：apkPath apk 路径<br>
     * 返回值 ：<br>
     * 0不存在漏洞<br>
     * 1 FakeId 漏洞<br>
     * 2 Master Key 漏洞<br>
     *
     * */
    public int vulnScanApk(String apkPath);
}
