package com.baidu.security.engine.acs;

import com.baidu.security.engine.result.EngineRecord;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * AcsEngine调用结果的回调函数
 */
@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public interface AcsListener {

	/**
	 * 开始云查杀调用之前
	 */
	void onAcsStart();
	
	void onAcsCancel();
	
	/**
	 * 云查杀进度回调
	 * @param total 总文件数
	 * @param current 当前进度
	 * @param record 返回的扫描结果
	 */
	void onAcsProgress(int current ,int total,EngineRecord record);

	/**
	 * 云查杀结束回调
	 * @param result 扫描结果
	 */
	void onAcsFinish(List<EngineRecord> result);
	
	/**
	 * 云查杀后回调
	 */
	void onAcsEnd();
}
