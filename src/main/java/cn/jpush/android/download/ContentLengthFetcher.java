/*
 * Probes a download URL on the calling worker thread with a GET request and reports whether the
 * server answered 200, the content length, and whether it advertises byte ranges. The constructor
 * seeds a one-element URL list, and runTask walks that list. It stops at the first non-200 reply
 * and sums the lengths of the replies that succeeded. With a non-null listener, a bad status or
 * any throwable leads to onError, and otherwise onSuccess is called. cancel interrupts the thread
 * that runTask recorded when it started, so it has no effect before a run begins.
 */
package cn.jpush.android.download;

import cn.jpush.android.log.JLogger;
import cn.jpush.android.util.NamedRunnable;

import com.alberio.apm.agent.impl.instrumentation.WsURLConnectionInstrumentation;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@ModuleAnnotation("")
public class ContentLengthFetcher extends NamedRunnable {

    /**
     * Receives the probe result; contentLength is the sum over the probed URLs, which for the
     * single seeded URL is just that URL's reported length.
     */
    @ModuleAnnotation("")
    interface ConnectCallback{
        void onError(String msg);

        void onSuccess(boolean isSupportRange, int contentLength);
    }

    private String url;
    private List<String> urls;
    private final ConnectCallback listener;
    private volatile boolean running; //是否正在运行
    /**
     * Set by runTask to the thread executing it so that cancel can interrupt it; null until a run
     * starts.
     */
    private volatile Thread workerThread;

    public ContentLengthFetcher(String url, ConnectCallback onConnectListener) {
        this.url = url;
        this.listener = onConnectListener;
        // Double-brace initialization: an anonymous ArrayList subclass whose initializer adds the
        // constructor's url, so the list always starts with exactly one entry.
        this.urls = new ArrayList<String>() {
            {
                this.add(url);
            }
        };
        this.name = "InAppConnectThread";
    }

    @Override
    public void runTask() {
        workerThread = Thread.currentThread();
        running = true;
        String fileUrl;
        boolean isConnectSuccess = false;
        boolean isSupportRange = false;
        int fileSize = 0;
        HttpURLConnection conn = null;
        int responseCode = 0;

        try{

            Iterator<String> iter = urls.iterator();
            while (iter.hasNext()) {
                fileUrl = iter.next();
                // url tracks the address currently being tried so the catch block can log the one
                // that failed.
                url = fileUrl;
                conn = (HttpURLConnection) WsURLConnectionInstrumentation.openConnection(new URL(fileUrl).openConnection());//连接网络
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                responseCode = conn.getResponseCode();
                int len = conn.getContentLength();
                // 连接失败
                if (responseCode != 200) {
                    isConnectSuccess = false;
                    JLogger.w("InAppConnectThread", "InAppConnectThread==>run()#####" + fileUrl + "*****server error: " + responseCode);
                    // break leaves isConnectSuccess false even if earlier URLs succeeded, so any
                    // non-200 reply turns the whole run into onError carrying that status code.
                    break;
                }

                String ranges = conn.getHeaderField("Accept-Ranges");
                // Only the exact header value "bytes" counts, and once any URL sets the flag it
                // stays true for the rest of the run.
                if ("bytes".equals(ranges)) {
                    isSupportRange = true;
                }

                fileSize = fileSize + len;

                JLogger.d("InAppConnectThread", "downloadUrl: " + fileUrl + ", connect success, fileSize: " + fileSize + ", isSupportRange: " + isSupportRange);
                isConnectSuccess = true;
            }

            // With a null listener the result is only logged.
            ConnectCallback callback = listener;
            if(callback != null) {
                if(!isConnectSuccess) {
                    callback.onError("server error: " + responseCode);
                }else {
                    callback.onSuccess(isSupportRange, fileSize);
                }
            }
        }catch (Throwable e) {
            // Any throwable, for example a 15-second connect or read timeout or a malformed URL,
            // ends up here and is passed to onError as its message, which may be null.
            JLogger.w("InAppConnectThread", "connect url: " + url + ", exception: " + e.getMessage());
            running = false;
            ConnectCallback callback = listener;
            if(callback != null) {
                callback.onError(e.getMessage());
            }
        }finally {

            // Runs on every path, so isRunning reads false once runTask returns; only the
            // connection opened last is disconnected here.
            running = false;

            if(conn != null){
                conn.disconnect();
            }
        }

    }


    public boolean isRunning() {
        return running;
    }

    /**
     * Only interrupts the recorded worker thread; runTask never checks the interrupt flag itself,
     * so the run still ends through its timeouts or normal completion.
     */
    public void cancel() {
        Thread worker = this.workerThread;
        if (worker != null) {
            worker.interrupt();
        }
    }

}
