/*
 * Coordinates one in-app file download for a DownloadEntry and reports status to a Handler as
 * numbered messages carrying the entry. start either uses a known total length or first fetches it
 * with a ContentLengthFetcher, whose onSuccess or onError continues the flow. startDownload then
 * reuses a cached file of the right size or launches a single DownloadThread from currentLength to
 * totalLength. That thread's callbacks update a per-thread state array and change the entry's
 * status only when every thread agrees, while pause, resume and cancel forward to the fetcher and
 * threads.
 */
package cn.jpush.android.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.jpush.android.helper.JCoreHelper;
import cn.jpush.android.log.JLogger;
import cn.jpush.android.report.EventReporter;
import cn.jpush.android.util.AppUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.util.LinkedHashMap;

@ModuleAnnotation("ef4fbfd45e16bb8f22b6a059fcdb9500-jetified-jpush-4.8.1-runtime")
public class InAppDownloadTask implements ContentLengthFetcher.ConnectCallback, DownloadThread.DownloadListener {
  
  private final DownloadEntry info;
  private final Handler handler;
  /**
   * Null until a download starts; resume uses that to decide whether to run start() again.
   */
  private DownloadThread[] downloadThreads;
  /**
   * Parallel to downloadThreads; a new int array starts all zero, which matches no state constant,
   * so a thread that has not called back blocks every aggregate event.
   */
  private int[] threadStates;
  private Context context;
  /**
   * Read by onError to tell a user pause or cancel from a real connection failure.
   */
  private volatile boolean paused = false;
  private volatile boolean canceled = false;
  /**
   * Time of the last percent recalculation, limiting progress messages to about one per second.
   */
  private long lastProgressTime = 0L;
  private ContentLengthFetcher contentLengthFetcher;

  public InAppDownloadTask(Context context, DownloadEntry info, Handler handler) {
    this.info = info;
    this.handler = handler;
    this.context = context;
  }

  /**
   * Sends the entry with the given what code, then sleeps 10 ms on the calling thread;
   * synchronized callers hold the lock during that sleep. Failures are only logged.
   */
  private void notifyUpdate(DownloadEntry downloadEntry, int code) {
    try {
      Message msg = handler.obtainMessage();
      msg.what = code;
      msg.obj = downloadEntry;
      handler.sendMessage(msg);
      Thread.sleep(10L);
    } catch (Throwable throwable) {
      JLogger.error("InAppDlTask", "[notifyUpdate] error, " + throwable.getMessage());
    }
  }

  /**
   * Looks up a stored entry by the MD5 of the URL; with none, the current path itself is checked.
   * When the stored path differs, matchDownloadPath must return a non-empty path or the cache is
   * rejected. A file counts as done only if it exists and its length equals totalLength exactly;
   * its path is then written into info.
   */
  private boolean checkApkDownloadAlready(DownloadEntry info) {
    boolean fixType = false;
    String dlPath = info.getDownloadAbsFilePath();
    String fileName = info.getFileName();
    String keyUrl = AppUtils.md5(info.downloadUrl);
    LinkedHashMap<String, DownloadEntry> downloadMap = DownloadPathConfig.getInstance().loadDownloadEntries(context);
    DownloadEntry downloadEntry = downloadMap.get(keyUrl);
    String cacheDownloadPath = dlPath;
    if (downloadEntry != null) {
      cacheDownloadPath = downloadEntry.getDownloadAbsFilePath();
      JLogger.debug("InAppDlTask", "[checkApkDownloadAlready] keyURL(md5): " + keyUrl + ", cacheDownloadPath: " + cacheDownloadPath);
      if (!TextUtils.equals(dlPath, cacheDownloadPath)) {
        String newPath = DownloadPathConfig.getInstance().matchDownloadPath(context, fileName, cacheDownloadPath);
        if (TextUtils.isEmpty(newPath)) {
          return false;
        }
        fixType = true;
      }
    }
    File cacheFile = new File(cacheDownloadPath);
    if (cacheFile.exists() && cacheFile.length() == info.totalLength) {
      info.setDownloadAbsFilePath(cacheDownloadPath);
      if (fixType) {
        JLogger.debug("InAppDlTask", "fix download path, now path: " + dlPath + ", cache path: " + cacheDownloadPath);
      }
      JLogger.debug("InAppDlTask", "apk file dl already, use the cache file to install");
      return true;
    }
    return false;
  }

  /**
   * The thread covers currentLength to totalLength, so with range requests a resumed entry
   * continues from its recorded offset. threadStates is sized after the thread array, and the
   * thread runs on the shared executor.
   */
  private void startSingleThreadDownload() {
    try {
      info.status = DownloadThread.STATE_DOWNLOADING;
      notifyUpdate(info, 1);

      downloadThreads = new DownloadThread[1];
      downloadThreads[0] = new DownloadThread(info, 0,
          info.currentLength, info.totalLength, this);
      threadStates = new int[downloadThreads.length];
      JCoreHelper.futureExecutor(context, downloadThreads[0]);

      EventReporter.report(context, info.messageId, 1239, 0);
    } catch (Throwable throwable) {
      JLogger.error("InAppDlTask", "[startSingleThreadDownload] download failed, " + throwable.getMessage());
    }
  }

  private void startDownload() {
    // A cache hit finishes at once with code 9 and starts no thread.
    if (checkApkDownloadAlready(info)) {
      info.status = DownloadThread.STATE_COMPLETED;
      info.percent = 100;
      EventReporter.report(context, info.messageId, 1264, 0);
      notifyUpdate(info, 9);
      JLogger.debug("InAppDlTask", "apk file download already, use install directory, path: " + info.getDownloadAbsFilePath());
      return;
    }
    startSingleThreadDownload();
  }
  
  public void start() {
    // A positive totalLength skips the length request; otherwise code 6 is sent and the fetcher
    // runs asynchronously, continuing in onSuccess or onError.
    if (info.totalLength > 0) {
      JLogger.debug("InAppDlTask", "no need to request content length!");
      startDownload();
    } else {
      JLogger.debug("InAppDlTask", "start download, first to get download file length");
      info.status = DownloadThread.STATE_CONNECT_FOR_LENGTH;
      notifyUpdate(info, 6);
      contentLengthFetcher = new ContentLengthFetcher(info.downloadUrl, this);
      JCoreHelper.futureExecutor(context, contentLengthFetcher);
    }
  }
  
  @Override
  public synchronized void onDownloadCompleted(int index) {
    JLogger.debug("InAppDlTask","download completed");
    try {
      threadStates[index] = DownloadThread.STATE_COMPLETED;
      // only download all threads completed, then notify completed event
      // make sure only one completed event for all download success
      for (int i = 0; i < threadStates.length; i++) {
        if (threadStates[i] != DownloadThread.STATE_COMPLETED) {
          return;
        }
      }

      if (info.totalLength > 0 && info.currentLength != info.totalLength) {
        info.status = DownloadThread.STATE_ERROR;
        info.resetProgress();
        notifyUpdate(info, 5); // download error
        JLogger.error("InAppDlTask", "download completed, file is error, reset it");
        EventReporter.report(context, info.messageId, 1244, 0);
      } else {
        info.status = DownloadThread.STATE_COMPLETED;
        info.percent = 100;
        notifyUpdate(info, 4);
        EventReporter.report(context, info.messageId, 1245, 0);

        JLogger.debug("InAppDlTask", "download completed, file is ok");
        LinkedHashMap<String, DownloadEntry> downloadEntries = DownloadPathConfig.getInstance().loadDownloadEntries(context);
        String keyUrl = AppUtils.md5(info.downloadUrl);
        if (!downloadEntries.containsKey(keyUrl)) {
          downloadEntries.put(keyUrl, info);
          DownloadPathConfig.getInstance().saveDownloadEntries(context, downloadEntries);
        }
      }
    } catch (Throwable throwable) {
      JLogger.error("InAppDlTask", "[onDownloadCompleted] error, " + throwable.getMessage());
    }
  }

  @Override
  public synchronized void onProgressChanged(int index, int progress, boolean realtime) {
    try {
      info.currentLength += progress;
      long currentTime = System.currentTimeMillis();

      if (currentTime - lastProgressTime > 1000L) {
        lastProgressTime = currentTime;
        info.percent = (int)(info.currentLength * 100L / info.totalLength);
        int percent = info.percent;
        if (percent % 20 == 0) {
          JLogger.info("InAppDlTask", "download progress update, progress: " + progress + ", percent: " + info.percent + ", update: " + realtime);
        }
        if (realtime) {
          notifyUpdate(info, 2);
        }
      }
    } catch (Throwable throwable) {
      JLogger.error("InAppDlTask", "[onProgressChanged] error, " + throwable.getMessage());
    }
  }

  @Override
  public synchronized void onDownloadError(int index, String msg) {
    JLogger.error("InAppDlTask", "[onDownloadError] error:" + msg);
    try {
      threadStates[index] = DownloadThread.STATE_ERROR;

      for (int i = 0; i < threadStates.length; i++) {
        int threadState = threadStates[i];
        if (threadState == DownloadThread.STATE_COMPLETED || threadState == DownloadThread.STATE_ERROR) {
          continue;
        }

        downloadThreads[i].cancelByError();
        return;
      }

      info.status = DownloadThread.STATE_ERROR;
      notifyUpdate(info, 5);

      EventReporter.report(context, info.messageId, 1244, 0);
    } catch (Throwable throwable) {
      JLogger.error("InAppDlTask", "[onDownloadError] process error: " + throwable.getMessage());
    }
  }

  @Override
  public void onError(String error) {
    try {
      // maybe this is user pause the download action, so we change the status
      if (paused || canceled) {
        info.status = paused ? DownloadThread.STATE_PAUSED : DownloadThread.STATE_CANCELED;
        notifyUpdate(info, 7);
        JLogger.debug("InAppDlTask", "user pause or cancel download, isPause: " + paused + ", isCanceled: " + canceled);
      } else {
        info.status = DownloadThread.STATE_ERROR;
        notifyUpdate(info, 5);
        JLogger.error("InAppDlTask", "connect failed, error: " + error);
      }
      EventReporter.report(context, info.messageId, 1260, 0); // fetch apk length failed
    } catch (Throwable throwable) {
      JLogger.error("InAppDlTask", "[onConnectFailed] error, " + throwable.getMessage());
    }
  }

  @Override
  public void onSuccess(boolean isSupportRange, int totalLength) {
    JLogger.debug("InAppDlTask", "connect success, start download, fileSize: " + totalLength);
    try {
      EventReporter.report(context, info.messageId, 1261, 0); // fetch apk length success
      info.totalLength = totalLength;
      info.isSupportRange = isSupportRange;
      startDownload();
    } catch (Throwable throwable) {
      JLogger.error("InAppDlTask", "[onConnectSuccess] error, " + throwable.getMessage());
    }
  }

  /**
   * Cancels a running fetcher and pauses only threads currently in the downloading state.
   */
  public void pause() {
    paused = true;
    if (contentLengthFetcher != null && contentLengthFetcher.isRunning()) {
      contentLengthFetcher.cancel();
    }
    DownloadThread[] threads = downloadThreads;
    if (threads != null && threads.length > 0) {
      for (DownloadThread downloadThread : threads) {
        if (downloadThread != null && downloadThread.isDownloading()) {
          downloadThread.pause();
        }
      }
    }
  }

  @Override
  public synchronized void onDownloadResume(int index) {
    try {
      threadStates[index] = DownloadThread.STATE_DOWNLOADING;
      for (int i = 0; i < threadStates.length; i++) {
        int threadState = threadStates[i];
        if (threadState == DownloadThread.STATE_COMPLETED || threadState == DownloadThread.STATE_DOWNLOADING) {
          continue;
        }
        return;
      }
      JLogger.info("InAppDlTask", "download resume, index: " + index);
      info.status = DownloadThread.STATE_DOWNLOADING;
      notifyUpdate(info, 8);
    } catch (Throwable throwable) {
      JLogger.error("InAppDlTask", "[onDownloadResume] error, " + throwable.getMessage());
    }
  }

  /**
   * No threads plus a fetcher that is no longer running means the length request ended before any
   * download, so start() begins again; otherwise paused threads are resumed.
   */
  public void resume() {
    paused = false;
    if (downloadThreads == null && contentLengthFetcher != null && !contentLengthFetcher.isRunning()) {
      start();
    }
    DownloadThread[] threads = downloadThreads;
    if (threads != null && threads.length > 0) {
      for (DownloadThread downloadThread : threads) {
        if (downloadThread != null && downloadThread.isPaused()) {
          downloadThread.resume();
        }
      }
    }
  }

  @Override
  public synchronized void onDownloadPaused(int index) {
    try {
      threadStates[index] = DownloadThread.STATE_PAUSED;
      for (int i = 0; i < threadStates.length; i++) {
        int threadState = threadStates[i];
        if (threadState == DownloadThread.STATE_COMPLETED || threadState == DownloadThread.STATE_PAUSED) {
          continue;
        }
        return;
      }
      JLogger.info("InAppDlTask", "download pause, index: " + index);
      info.status = DownloadThread.STATE_PAUSED;
      notifyUpdate(info, 3);
    } catch (Throwable throwable) {
      JLogger.error("InAppDlTask", "[onDownloadPaused] error, " + throwable.getMessage());
    }
  }

  /**
   * Stops a running fetcher and cancels threads that are downloading or paused.
   */
  public void cancel() {
    canceled = true;
    if (contentLengthFetcher != null && contentLengthFetcher.isRunning()) {
      contentLengthFetcher.cancel();
    }
    DownloadThread[] threads = downloadThreads;
    if (threads != null && threads.length > 0) {
      for (DownloadThread downloadThread : threads) {
        if (downloadThread != null && (downloadThread.isDownloading() || downloadThread.isPaused())) {
          downloadThread.cancel();
        }
      }
    }
  }

  @Override
  public synchronized void onDownloadCanceled(int index) {
    try {
      threadStates[index] = DownloadThread.STATE_CANCELED;
      for (int i = 0; i < threadStates.length; i++) {
        int threadState = threadStates[i];
        if (threadState == DownloadThread.STATE_COMPLETED || threadState == DownloadThread.STATE_CANCELED) {
          continue;
        }
        return;
      }
      JLogger.info("InAppDlTask", "download cancel, index: " + index);
      info.status = DownloadThread.STATE_CANCELED;
      info.resetProgress();
      notifyUpdate(info, 7);
      EventReporter.report(context, info.messageId, 1243, 0);
    } catch (Throwable throwable) {
      JLogger.error("InAppDlTask", "[onDownloadCanceled] error, " + throwable.getMessage());
    }
  }

  @Override
  public synchronized void onDownloadTryAgain(int index) {
    try {
      threadStates[index] = DownloadThread.STATE_CANCELED;
      boolean useRangeDownload = false;
      for (int i = 0; i < threadStates.length; i++) {
        int threadState = threadStates[i];
        if (threadState == DownloadThread.STATE_COMPLETED || threadState == DownloadThread.STATE_CANCELED) {
          continue;
        }
        return;
      }
      JLogger.info("InAppDlTask", "connect error, try download again, index: " + index);
      info.status = DownloadThread.STATE_DOWNLOADING;
      if (info.isSupportRange && info.isUseRange) {
        useRangeDownload = true;
      }
      if (useRangeDownload) {
        notifyUpdate(info, 2);
      } else {
        info.resetProgress();
      }
    } catch (Throwable throwable) {
      JLogger.error("InAppDlTask", "[onDownloadTryAgain] error, " + throwable.getMessage());
    }
  }
}
