package com.alberio.muf.log;

import com.alberio.muf.MUFKit;
import com.alberio.muf.MUFLogLevel;
import com.alberio.muf.auth.MufConstants;
import com.alberio.muf.auth.StoragePaths;
import com.alberio.apm.core.util.NamedThreadFactory;
import com.alberio.muf.exception.KitNotRegisterException;
import com.alberio.muf.exception.RepeatCallException;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Abstract base class of logger for all kit, You need to inherit this class to
 * implement a logger class.
 *
 */
@ModuleAnnotation("jetified-MUF.jar")
public abstract class KitLogger extends FileLogBase {
	Class<? extends MUFKit> kitClazz;
	ExecutorService thread;
	private String tag = "";
	protected MUFLogLevel curLevel;

	/**
	 * Public constructor called by implementers needs to pass two parameters
	 * Class and MUFLogLevel.
	 *
	 * @param kitClazz The Class object of the kit used to perform permission check.
	 * @param level    logging level
	 * @throws KitNotRegisterException
	 */
	public KitLogger(Class<? extends MUFKit> kitClazz, MUFLogLevel level) throws KitNotRegisterException, RepeatCallException {
		super(kitClazz, level);
		this.kitClazz = kitClazz;
		tag = kitClazz.getSimpleName();
		this.logRootDirectory = StoragePaths.getKitDir();
		this.curLevel = level;
		NamedThreadFactory threadFactory = new NamedThreadFactory(kitClazz.getSimpleName() + "-log");
		thread = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), threadFactory);
	}

	private void logAndWrite(String msg, MUFLogLevel level) {
		if (!isInitSuccess()) {
			return;
		}
		boolean writeLog = isWriteLog;
		if (MufConstants.uploadEnabled.get()) {
			if (MufConstants.logLevel.get().value() > level.value()) {
				return;
			}
			writeLog = true;
		} else {
			if (this.curLevel.value() > level.value()) {
				return;
			}
		}
		log(tag, msg, level, this, isPrintLog, writeLog);
	}

	/**
	 * get current level
	 *
	 * @return return MUFLogLevel
	 */
	protected MUFLogLevel getLevel() {
		return this.curLevel;
	}

	/**
	 * print debug log
	 *
	 * @param msg message to log.
	 */
	protected void logDebug(String msg) {
		logAndWrite(msg, MUFLogLevel.DEBUG);
	}

	/**
	 * print error log
	 *
	 * @param msg message to log.
	 */
	protected void logError(String msg) {
		logAndWrite(msg, MUFLogLevel.ERROR);
	}

	/**
	 * print info log
	 *
	 * @param msg message to log.
	 */
	protected void logInfo(String msg) {
		logAndWrite(msg, MUFLogLevel.INFO);
	}

	/**
	 * print verbose log
	 *
	 * @param msg message to log.
	 */
	protected void logVerbose(String msg) {
		logAndWrite(msg, MUFLogLevel.VERBOSE);
	}

	/**
	 * print warning log
	 *
	 * @param msg message to log.
	 */
	protected void logWarning(String msg) {
		logAndWrite(msg, MUFLogLevel.WARN);
	}

	/**
	 * set level
	 */
	public void setLevel(MUFLogLevel level) {
		this.curLevel = level;
	}

}
