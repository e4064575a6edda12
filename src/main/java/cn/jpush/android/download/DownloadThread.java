/*
 * Downloads one byte range of a file over HTTP into the file at the entry's download path, and
 * reports each step to a DownloadListener under this thread's index. runTask opens a GET
 * connection, adding a Range header when supported. It seeks a RandomAccessFile to the start
 * offset and copies the body in 10240-byte chunks, retrying after failures. pause, resume, cancel
 * and cancelByError are called from other threads and mostly just set volatile flags that the copy
 * loop polls. isDownloading and isPaused read the last phase recorded in state.
 */
package cn.jpush.android.download;

import com.alberio.apm.agent.impl.instrumentation.WsURLConnectionInstrumentation;
import com.alberio.muf.plugin.ModuleAnnotation;

import cn.jpush.android.log.JLogger;
import cn.jpush.android.util.IOUtils;
import cn.jpush.android.util.NamedRunnable;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

@ModuleAnnotation("ef4fbfd45e16bb8f22b6a059fcdb9500-jetified-jpush-4.8.1-runtime")
public class DownloadThread extends NamedRunnable {

  @ModuleAnnotation("ef4fbfd45e16bb8f22b6a059fcdb9500-jetified-jpush-4.8.1-runtime")
  interface DownloadListener {

    void onDownloadCompleted(int threadIndex);

    /**
     * progress is the byte count of the latest chunk, not a running total; the listener
     * accumulates it.
     */
    void onProgressChanged(int threadIndex, int progress, boolean updateRealtime);

    void onDownloadError(int threadIndex, String error);

    void onDownloadResume(int threadIndex);

    void onDownloadPaused(int threadIndex);

    void onDownloadCanceled(int threadIndex);

    void onDownloadTryAgain(int threadIndex);
  }

  /**
   * Written by the control methods on other threads and polled by runTask, hence volatile.
   */
  private volatile boolean paused;
  private volatile boolean canceled;
  private volatile boolean errored;
  private volatile boolean rangeSupported;
  /**
   * Lets the pause wait loop report a pause only once; pause() and resume() clear it.
   */
  private volatile boolean pauseNotified = false;

  private String url;
  private String filePath;
  private String fileName;
  private DownloadListener listener;
  private int index;
  private int rangeStart;
  private int rangeEnd;
  /**
   * Starts at 0, which matches none of the STATE_ constants, until runTask or resume sets it.
   */
  private int state;
  /**
   * Captured when runTask starts so cancel and cancelByError can interrupt its sleeps.
   */
  private volatile Thread workerThread;

  public static final int STATE_DOWNLOADING = 0x03;
  public static final int STATE_CONNECT_FOR_LENGTH = 0x02;
  public static final int STATE_PAUSED = 0x04;
  public static final int STATE_CANCELED = 0x06;
  public static final int STATE_COMPLETED = 0x07;
  public static final int STATE_ERROR = 0x08;

  public DownloadThread(final DownloadEntry info, int index, final int start, int end, DownloadListener listener) {
    super();
    this.name = "InAppDownloadThread";
    this.url = info.downloadUrl;
    this.index = index;
    this.rangeStart = start;
    this.rangeEnd = end;
    this.fileName = info.getFileName();
    this.filePath = info.getDownloadAbsFilePath();
    this.listener = listener;
    // Range requests are used only when the entry both wants them and the server supports them;
    // otherwise every attempt writes from byte 0.
    this.rangeSupported = info.isUseRange && info.isSupportRange;
  }

  @Override
  public void runTask() {
    workerThread = Thread.currentThread();

    boolean needUpdate = false;
    // Offset reached before a non-range restart; progress stays non-realtime until the new attempt
    // catches up to it.
    int lastPosition = 0;
    int retry = 0;
    // Absolute offset of the next byte to write, advanced by each chunk, so a range retry resumes
    // where the last attempt stopped.
    int startPos = this.rangeSupported ? rangeStart : 0;
    // retry the download a limited number of times if an error occurs
    do {
      try {
        File targetFile = new File(filePath);
        RandomAccessFile downloadFile = null;
        HttpURLConnection connection = null;
        InputStream is = null;
        state = STATE_DOWNLOADING;

        try {
          JLogger.debug("InAppDlThread", "start downloadUrl: " + url);
          // The connection is passed through the instrumentation helper before use; connect and
          // read each time out after 15 s.
          connection = (HttpURLConnection) WsURLConnectionInstrumentation.openConnection(new URL(url).openConnection());
          connection.setRequestMethod("GET");
          connection.setConnectTimeout(15000);
          connection.setReadTimeout(15000);
          connection.setRequestProperty("Connection", "Keep-Alive");
          connection.setRequestProperty("Charset", "UTF-8");
          // Identity encoding asks for an uncompressed body, so bytes read equal bytes written and
          // offsets stay aligned with the file.
          connection.setRequestProperty("Accept-Encoding", "identity");

          int range = startPos;
          if (rangeSupported) {
            // Requests bytes startPos through rangeEnd; with 4096 bytes already on disk and
            // rangeEnd 20000 the header is bytes=4096-20000.
            connection.setRequestProperty("Range", "bytes=" + startPos + "-" + rangeEnd);
            JLogger.verbose("InAppDlThread", "use range download, startPos: " + startPos + ", endPos: " + rangeEnd);
          } else {
            range = 0;
          }
          connection.connect();
          // The file is opened without truncation, and seek places the pointer at the resume
          // offset, or at 0 without range support.
          downloadFile = new RandomAccessFile(targetFile, "rwd");
          downloadFile.seek(range);
          int responseCode = connection.getResponseCode();
          connection.getContentLength();
          
          // Both 200 and 206 are accepted; any other status ends the task with an error and no
          // retry.
          if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL) {
            final byte[] data = new byte[10240];
            int len;
            is = connection.getInputStream();
            while ((len = is.read(data)) != -1) {
              // A cancel or error flag seen mid-stream deletes the partial file and reports a
              // cancel, also for cancelByError, then returns so no retry follows.
              if (canceled || errored) {
                JLogger.error("InAppDlThread", "user interrupt apk download task");
                if (targetFile.exists()) {
                  targetFile.delete();
                }
                if (this.listener != null) {
                  this.listener.onDownloadCanceled(index);
                }
                return;
              }
              downloadFile.write(data, 0, len);
              startPos += len;

              // notify view, download progress
              if (retry <= 0 || startPos >= lastPosition) {
                needUpdate = true;
              }
              if (this.listener != null) {
                this.listener.onProgressChanged(index, len, needUpdate);
              }

              // set needUpdate field
              needUpdate = false;
              // wait here while paused, unless canceled or stopped by an error
              while (this.paused) {
                // Holds the copy loop while paused, polling every 30 ms; an interrupt from cancel
                // is swallowed and the flags are checked again after the next sleep.
                state = STATE_PAUSED;
                try {
                  Thread.sleep(30L);
                  if (canceled || errored) {
                    break;
                  }
                  if (this.paused && this.listener != null && !pauseNotified) {
                    this.listener.onDownloadPaused(index);
                    pauseNotified = true;
                  }
                } catch (InterruptedException e) {
                  // keep waiting while paused
                }
              }
            }
            
            // Reached when the stream ends; the pause branch does not return, so control continues
            // to the retry step below.
            if (this.paused) {
              JLogger.debug("InAppDlThread", "download thread -> pause");
              state = STATE_PAUSED;
              if (this.listener != null) {
                this.listener.onDownloadPaused(index);
              }
            } else if (canceled) {
              JLogger.debug("InAppDlThread", "download thread -> cancel");
              state = STATE_CANCELED;
              if (this.listener != null) {
                this.listener.onDownloadCanceled(index);
              }
              return;
            } else if (errored) {
              JLogger.debug("InAppDlThread","download thread -> error");
              state = STATE_ERROR;
              if (this.listener != null) {
                this.listener.onDownloadError(index, "cancel manually by error");
              }
              return;
            } else {
              // A normal end of stream counts as completed; the listener checks the byte total
              // itself.
              JLogger.debug("InAppDlThread","download thread -> completed");
              state = STATE_COMPLETED;
              if (this.listener != null) {
                this.listener.onDownloadCompleted(index);
              }
              return;
            }
          } else {
            JLogger.error("InAppDlThread", ("download with server error, code: " + responseCode));
            // no retry on a server error code, just return here.
            state = STATE_ERROR;
            if (this.listener != null) {
              this.listener.onDownloadError(index, ("server error:" + responseCode));
            }
            return;
          }
        } catch (Throwable error) {
          // Any failure during the attempt lands here. Without range support an existing partial
          // file is deleted and the offset rewound to 0, with the old offset kept in lastPosition
          // for the progress check above.
          JLogger.error("InAppDlThread", ("download apk, url: " + url + " failed, " + error.getMessage()));

          if (!rangeSupported && targetFile.exists()) {
            targetFile.delete();
            lastPosition = startPos;
            startPos = 0;
          }
          // A pending pause, cancel or error turns the failure into that outcome; cancel and error
          // return, while pause falls through to the retry step.
          if (this.paused) {
            JLogger.error("InAppDlThread", "user pause download task");
            state = STATE_PAUSED;
            if (this.listener != null) {
              this.listener.onDownloadPaused(index);
            }
          } else if (canceled) {
            JLogger.error("InAppDlThread", "user cancel download task");
            state = STATE_CANCELED;
            if (this.listener != null) {
              this.listener.onDownloadCanceled(index);
            }
            return;
          } else if (errored) {
            state = STATE_ERROR;
            if (this.listener != null) {
              this.listener.onDownloadError(index, "cancel manually by error");
            }
            return;
          }
        } finally {
          // Runs on every exit, including the returns above, releasing the connection, stream and
          // file.
          if (connection != null)
            connection.disconnect();
          if (is != null) {
            IOUtils.close(is);
          }
          if (downloadFile != null) {
            IOUtils.close(downloadFile);
          }
        }
      } catch (Exception e) {
        // Only failures outside the inner catch reach here, such as those raised while closing;
        // the attempt is then retried like any other.
        JLogger.debug("InAppDlThread", "http client execute error:" + e.getMessage());
      } catch (AssertionError err) {
        JLogger.warn("InAppDlThread", "Catch AssertionError to avoid http close crash - " + err.toString());
      }
      final int MAX_REQUEST_COUNT = 5;
      // Five retries after the first attempt, six attempts in all, each preceded by a 5 s sleep
      // and onDownloadTryAgain; once retry reaches 5 the thread reports an error and leaves the
      // loop.
      if (retry < MAX_REQUEST_COUNT) {// 5 times
        retry++;
        try {
          Thread.sleep(5 * 1000L);
        } catch (InterruptedException e) {
        }
        if (listener != null) {
          listener.onDownloadTryAgain(index);
        }
        needUpdate = false;
      } else {
        JLogger.error("InAppDlThread", ("try times: " + retry + " download apk failed."));
        state = STATE_ERROR;
        if (this.listener != null) {
          this.listener.onDownloadError(index, ("try " + retry + " times steal failed"));
        }
        break;
      }
    } while (true);
  }

  /**
   * Only raises the flag; the copy loop stops after its current chunk. Clearing pauseNotified lets
   * the wait loop send a fresh paused callback.
   */
  public void pause() {
    JLogger.debug("InAppDlThread", "[pause], index: " + index);
    this.paused = true;
    pauseNotified = false;
  }

  /**
   * Unpauses only when a listener is set; it then restores the downloading state and reports the
   * resume from the caller's thread.
   */
  public void resume() {
    JLogger.debug("InAppDlThread", "[resume], index: " + index);
    if (this.paused) {
      if (this.listener != null) {
        this.paused = false;
        this.state = STATE_DOWNLOADING;
        this.listener.onDownloadResume(index);
      }
    }
    pauseNotified = false;
  }

  /**
   * The interrupt cuts short the pause poll or retry sleep; the flag itself is checked after each
   * chunk, in the pause wait and after a failure.
   */
  public void cancel() {
    JLogger.debug("InAppDlThread", "[cancel], index: " + index);
    this.canceled = true;
    Thread worker = this.workerThread;
    if (worker != null) {
      worker.interrupt();
    }
  }

  public boolean isDownloading() {
    // Reflects the recorded phase, which can lag the flags: pause() leaves state unchanged until
    // the wait loop runs.
    return this.state == STATE_DOWNLOADING;
  }

  public boolean isPaused() {
    return this.state == STATE_PAUSED;
  }

  /**
   * Like cancel but raises the error flag, which the task uses to stop the remaining threads after
   * one fails; mid-stream it still deletes the file and reports a cancel.
   */
  public void cancelByError() {
    JLogger.debug("InAppDlThread", "[cancelByError], index: " + index);
    this.errored = true;
    Thread worker = this.workerThread;
    if (worker != null) {
      worker.interrupt();
    }
  }
}
