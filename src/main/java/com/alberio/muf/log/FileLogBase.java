/*
 * Routes log messages to logcat and, optionally, appends them to per-tag log files on background
 * executors. Each tag (a kit's simple class name, or "MUF" for the framework itself) maps to its
 * current file in curWriteLogFileMap, which also acts as the registry that stops a kit from
 * creating a second logger. log is the common entry point: realLog splits long text into
 * logcat-sized pieces, while addToWrite formats a timestamped line and appends it, switching to a
 * new file through createNextFile near 5 MiB. Each new file is recorded in a persisted per-tag
 * list, so checkFileCount can hand the oldest files to reporting or deletion.
 */
package com.alberio.muf.log;

import android.text.TextUtils;
import android.util.Log;

import com.alberio.muf.MUFKit;
import com.alberio.muf.MUFLogLevel;
import com.alberio.muf.auth.MufConstants;
import com.alberio.muf.auth.MufEngine;
import com.alberio.muf.auth.StoragePaths;
import com.alberio.muf.auth.UserDataStore;
import com.alberio.muf.thread.ExecutorHolder;
import com.alberio.muf.exception.KitNotRegisterException;
import com.alberio.muf.exception.RepeatCallException;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.muf.utils.CryptoUtils;
import com.alberio.muf.utils.Utils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@ModuleAnnotation("jetified-MUF.jar")
public abstract class FileLogBase {
	/**
	 * Maximum characters passed to one logcat call; realLog cuts longer messages into pieces of
	 * this size.
	 */
	private final static int SEGMENT_SIZE = 3 * 1024;
	/**
	 * Current log file per tag; a null value means the tag is registered but has no file yet, and
	 * addToWrite then creates one.
	 */
	private static volatile Map<String, File> curWriteLogFileMap = Collections.synchronizedMap(new HashMap<String, File>());
	/**
	 * Next file index per tag, read and incremented by getNextFileName.
	 */
	public static volatile Map<String, Integer> curLogCountMap = new ConcurrentHashMap<>();//每个kit都有自己的日志标号
	/**
	 * Serializes the look-up-or-create step for a tag's file in addToWrite.
	 */
	static final Object createFileLock = new Object();
	volatile String logRootDirectory;

	public FileLogBase(Class<? extends MUFKit> caller, MUFLogLevel level) throws RepeatCallException, KitNotRegisterException {
		if (!MufEngine.isEnable()) {
			throw new KitNotRegisterException();
		}
		if (caller == null) {
			MufLogger.logError("Kit class is null.");
			throw new KitNotRegisterException("Kit class is null.");
		}
		if (!MufEngine.isContainsKit(caller)) {
			throw new KitNotRegisterException("Kit unregister, please register first.");
		}
		// The key is added further down by a successful construction, so a second logger for the
		// same kit class, or for any class with the same simple name, is rejected here.
		if (FileLogBase.curWriteLogFileMap.containsKey(caller.getSimpleName())) {
			initSuccess = false;
			MufLogger.logError("Kit class has been create logger.Please do not create repeatedly.");
			throw new RepeatCallException("Kit class has been create logger.Please do not create repeatedly.");
		}

		// The else path registers the name with a null file, which defers file creation to the
		// first write in addToWrite.
		if (isWriteLog) {
			createNextFile(StoragePaths.getKitDir(), caller.getSimpleName());
		} else {
			FileLogBase.curWriteLogFileMap.put(caller.getSimpleName(), null);
		}
		initSuccess = true;

	}

	/**
	 * Sends one piece to logcat at the priority matching the level; any level other than the five
	 * listed goes to Log.wtf.
	 */
	private static void _realLog(String tag, String msg, MUFLogLevel MUFLogLevel) {
		if (null == msg) {
			return;
		}
		if (msg.length() == 0) {
			msg = " ";
		}
		switch (MUFLogLevel) {
			case VERBOSE:
				Log.v(tag, msg);
				break;
			case DEBUG:
				Log.d(tag, msg);
				break;
			case INFO:
				Log.i(tag, msg);
				break;
			case WARN:
				Log.w(tag, msg);
				break;
			case ERROR:
				Log.e(tag, msg);
				break;
			default:
				Log.wtf(tag, msg);
				break;
		}
	}

	/**
	 * 追加写入日志
	 */
	static void addToWrite(final String tag, final String message
			, final MUFLogLevel level, final KitLogger logger) {
		if (!MufEngine.isEnable()) {
			return;
		}
		// Kit loggers write under their own root directory; framework messages, which pass no
		// logger, go to the shared log directory.
		final String dir = null == logger ? StoragePaths.getLogDir() : logger.logRootDirectory;
		// The timestamp is taken on the caller's thread, so each line shows when it was logged,
		// not when the executor wrote it.
		final long time = System.currentTimeMillis();
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				StringBuilder sb = new StringBuilder(getData(time)).append(" ")
						.append(levelToString(level)).append(" ")
						.append(tag).append(" ")
						.append(message).append("\n");
				final int length = sb.length();
				// 5242880 is 5 × 1024 × 1024, the same cap used for rotation below; an entry
				// longer than that is dropped.
				if (length > 5242880) {
					return;
				}
				//获取需要写入到的目标文件
				File file;
				// A tag registered by the constructor has a null entry, so both the missing-key
				// case and the null-value case end in createNextFile.
				synchronized (createFileLock) {
					if (curWriteLogFileMap.containsKey(tag)) {
						file = curWriteLogFileMap.get(tag);
					} else {
						file = createNextFile(dir, tag);
					}
					if (file == null) {
						file = createNextFile(dir, tag);
					}
				}
				if (file != null) {
					// Locking on the File instance keeps appends to the same file object from
					// interleaving.
					synchronized (file) {
						File f = file;
						// When the current file plus this entry would pass the cap, or the file
						// has disappeared, a new file is created and becomes the tag's current
						// target.
						if (f.length() + sb.length() > 5242880L) {
							f = createNextFile(dir, tag);
						}
						if (!f.exists()) {
							f = createNextFile(dir, tag);
						}
						if (f != null && f.exists()) {
							FileWriter filerWriter = null;
							try {
								filerWriter = new FileWriter(f, true);
								filerWriter.write(sb.toString());
								filerWriter.flush();
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								if (filerWriter != null) {
									try {
										filerWriter.close();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							}
						}
					}
				}
			}
		};
		// Each kit logger has its own single-thread executor, so its entries are written in call
		// order; framework messages use the shared executor.
		if (logger == null) {
			ExecutorHolder.getExecutor().execute(runnable);
		} else {
			logger.thread.execute(runnable);
		}
	}

	/**
	 * 检测log文件数量是否超过上限, 超过时把多出的log交给上报(带delete标记),
	 * 没有context时直接加入待删除列表
	 *
	 * @param k 存储本地log文件路径list的key
	 */
	private static void checkFileCount(String filePath, String kit, String k) {
		UserDataStore uds = MufEngine.getUserData();
		List<String> logPathList = uds.getList(k);
		if (!logPathList.contains(filePath)) {
			logPathList.add(filePath);
		}
		// Oldest paths are taken from the front of the list. For example, with a limit of 5 and 7
		// stored paths, the first two are removed.
		if (logPathList.size() > MufConstants.logPriority) {
			//如果到了, 就删除一部分
			int size = logPathList.size() - MufConstants.logPriority;
			for (int i = 0; i < size; i++) {
				// With a context, a removed path is queued for upload with delete set to true;
				// without one, it is only queued for deletion.
				if (MufEngine.getContext() != null) {
					HashMap<String, Object> params = new HashMap<>(20);
					params.put("url", MufConstants.uploadUrl);
					params.put("filePath", logPathList.remove(0));
					params.put("delete", true);
					params.put("isHighLevel", false);
					params.put("packageName", Utils.getPackageName(MufEngine.getContext()));
					params.put("timestamp", MufEngine.getStartTime());
					params.put("platform", Utils.getPlatformName());
					params.put("type", "muf-debug");
					params.put("codec", Utils.getCodec());
					params.put("appVersion", Utils.getAppVersion(MufEngine.getContext()));
					params.put("sdkVersion", "2.3.3");
					params.put("kitVersion", MufEngine.getKitVersion(kit));
					params.put("kit", kit);
					params.put("uuid", CryptoUtils.encrypt(MufEngine.getUuid(StoragePaths.getApplicationContext()), MufConstants.authKey));
					MufEngine.addDataToReport(params);
				} else {
					MufEngine.addToDelete(logPathList.remove(0));
				}
			}
		}
		uds.setList(k, logPathList);
	}

	// 为所有已记录的日志创建新的日志文件
	public static void createNewFileForAllLog() {
		// Keys are copied to an array first because createNextFile replaces entries in the map
		// during the loop.
		synchronized (FileLogBase.class) {
			Object[] keys = curWriteLogFileMap.keySet().toArray();
			for (Object key : keys) {
				createNextFile("MUF".equals(key) ? StoragePaths.getLogDir() : StoragePaths.getKitDir() ,key.toString());
			}
		}
	}

	private static File createNextFile(String dir, String tag) {
		synchronized (FileLogBase.class) {
			String directory = dir.trim();
			// A directory shorter than two characters after trimming yields null instead of a
			// file.
			if (directory.length() < 2) {
				return null;
			}
			if (!directory.endsWith("/")) {
				directory = dir + "/";
			}
			directory = directory + getNextFileName(tag);
			// Collapses the doubled slash that appears when the directory already ended with one.
			directory = directory.replaceAll("//", "/");
			File newFile = new File(directory);
			String absPath = newFile.getParent();
			File parent = new File(absPath);
			if (!parent.exists()) {
				parent.mkdirs();
			}
			// Only a newly created file is added to the count list, so an existing path is not
			// recorded again.
			if (!newFile.exists()) {
				try {
					newFile.createNewFile();
					checkFileCount(newFile.getAbsolutePath(), tag, tag + "_LOG_List");
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			curWriteLogFileMap.remove(tag);
			curWriteLogFileMap.put(tag, newFile);
			System.out.println("createLogFile " + newFile.getAbsolutePath());
			MufLogger.logDebug("createLogFile " + newFile.getAbsolutePath());

			return newFile;
		}
	}

	private static String getData(long time) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss.SSS");
		return dateFormat.format(new Date(time));
	}

	/**
	 * The counter starts at 0 for each tag, and the start time stays fixed during the process, so
	 * the counter is what separates files. For example, tag "MUF" gets a name ending in
	 * _MUF_0.log, then _MUF_1.log.
	 */
	private static String getNextFileName(String tag) {
		if (TextUtils.isEmpty(tag)) {
			return null;
		}
		Map<String, Integer> logCountMap = curLogCountMap;
		if (logCountMap != null) {
			int i = 0;
			if (logCountMap.containsKey(tag)) {
				i = logCountMap.get(tag);
			}
			logCountMap.put(tag, i + 1);
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HHmmss.SSS");
			return dateFormat.format(new Date(MufEngine.getStartTime())) + "_" + tag + "_" + i + ".log";
		}
		return null;
	}

	/**
	 * Single-letter level code that is written into each file line between the timestamp and the
	 * tag.
	 */
	protected static String levelToString(MUFLogLevel MUFLogLevel) {
		switch (MUFLogLevel) {
			case VERBOSE:
				return "V";
			case DEBUG:
				return "D";
			case INFO:
				return "I";
			case WARN:
				return "W";
			case ERROR:
				return "E";
			default:
				return "?";
		}
	}

	/**
	 * This is core method for all log print
	 */
	protected static void log(String tag, String message, MUFLogLevel level
			, KitLogger logger, boolean isPrintLog, boolean isWriteLog) {
		// Printing and writing are independent, so a message may go to logcat, to a file, to both
		// or to neither.
		if (isPrintLog) {
			realLog(tag, message, level);
		}
		if (isWriteLog) {
			addToWrite(tag, message, level, logger);
		}
	}

	static void realLog(String tag, String message, MUFLogLevel level) {
		// Example: a 7000-character message is sent as 3072 and 3072 characters inside the loop,
		// then the remaining 856 by the final call; a null or short message goes straight to the
		// final call.
		if (message != null && message.length() > SEGMENT_SIZE) {
			while (message.length() > SEGMENT_SIZE) {
				String substring = message.substring(0, SEGMENT_SIZE);
				message = message.substring(SEGMENT_SIZE);
				_realLog(tag, substring, level);
			}
		}
		_realLog(tag, message, level);
	}

	private volatile boolean initSuccess = false;

	/**
	 * True only once the constructor has passed all checks; KitLogger drops messages while it is
	 * false.
	 */
	protected final boolean isInitSuccess() {
		return initSuccess;
	}

	protected boolean isWriteLog = false;
	protected boolean isPrintLog = true;
}
