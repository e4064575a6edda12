/*
 * Abstract base for a named report that carries a payload string and is stamped with its creation
 * time; subclasses supply the body through buildBody, which getBody calls again on every request.
 */
package com.baidu.security.net.base;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public abstract class ReportTask {
	private String name;
	private String payload;
	// 报告对象创建时间，单位：second(秒)
	private long timestampSeconds;

	public ReportTask(String name, String payload) {
		this.name = name;
		this.payload = payload;

		// Integer division truncates to whole seconds, e.g. 12,345 ms becomes 12.
		this.timestampSeconds = System.currentTimeMillis() / 1000L;
	}

	public String getName() {
		return name;
	}

	public String getPayload() {
		return payload;
	}
	
	public String getBody() {
		return this.buildBody();
	}
	
	

	/**
	 * 获取报告对象创建时间
	 */
	public long getTimestamp() {
		return this.timestampSeconds;
	}

	public abstract String buildBody();
}
