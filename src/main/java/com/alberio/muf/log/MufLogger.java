/*
 * Provides static logging for the framework itself under the tag "MUF". Each message is first
 * filtered against the global MufConstants.logLevel. When upload is enabled and the engine is on,
 * the message goes to logcat and is also appended to the shared log directory through
 * FileLogBase.log; otherwise it only goes to logcat. The stack-trace helpers turn a Throwable into
 * text before logging it.
 */
package com.alberio.muf.log;

import android.util.Log;

import com.alberio.muf.MUFKit;
import com.alberio.muf.MUFLogLevel;
import com.alberio.muf.auth.MufConstants;
import com.alberio.muf.auth.MufEngine;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * <pre>
 * 用于打印MUF本身的log; 仅当开启上传且MUF可用时，才会把log写入到磁盘文件。
 * </pre>
 *
 */
@ModuleAnnotation("jetified-MUF.jar")
public class MufLogger extends FileLogBase {
	/**
	 * Always throws after the base checks, so the class is used only through its static methods.
	 */
	public MufLogger(Class<? extends MUFKit> caller, MUFLogLevel level) throws Exception {
		super(caller, level);
		throw new Exception("cannot be instantiated");
	}

	public static void logMessage(String s) {
		//NOTHING
	}

	public static void warnStackTrace(Throwable e) {
		logAndWrite(Log.getStackTraceString(e), MUFLogLevel.WARN);
	}

	public static void debugStackTrace(Throwable e) {
		logAndWrite(Log.getStackTraceString(e), MUFLogLevel.DEBUG);
	}

	public static void errorStackTrace(Throwable e) {
		logAndWrite(Log.getStackTraceString(e), MUFLogLevel.ERROR);
	}

	/**
	 * 写入log
	 */
	private static void logAndWrite(String msg, MUFLogLevel level) {
		boolean writeLog = MufConstants.uploadEnabled.get();
		if (MufConstants.logLevel.get().value() > level.value()) {
			return;
		}
		if (writeLog && MufEngine.isEnable()) {
			log("MUF", msg, level, null, true, writeLog);
		} else {
			realLog("MUF", msg, level);
		}
	}

	public static void logDebug(String msg) {
		logAndWrite(msg, MUFLogLevel.DEBUG);
	}

	public static void logError(String msg) {
		logAndWrite(msg, MUFLogLevel.ERROR);
	}

	public static void logInfo(String msg) {
		logAndWrite(msg, MUFLogLevel.INFO);
	}

	public static void logVerbose(String msg) {
		logAndWrite(msg, MUFLogLevel.VERBOSE);
	}

	public static void logWarning(String msg) {
		logAndWrite(msg, MUFLogLevel.WARN);
	}

}
