/*
 * Decides what follows a high-risk virus report: it either delegates to a registered Reporter or,
 * for strategy 2, warns and then ends the process. dispatchStrategy posts message 100 to
 * uiHandler. The handler's callback shows the Toast and queues message 101 three seconds later,
 * which kills the process.
 */
package app.guard;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bridalix.drisk.AttackStrategyCallback;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 高危病毒处置策略分发。
 *
 * <ol>
 *   <li>已设置 strategyHandler 时交由其处理。</li>
 *   <li>否则 doVirusStrategy=2 时弹出 Toast 提示，3 秒后结束本进程；其他值不处理。</li>
 * </ol>
 */
@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class ThreatAlertDispatcher {

	/**
	 * Built in the static initializer with the Handler(Callback) constructor, so it uses the
	 * Looper of the thread that first loads this class and fails there if that thread has none.
	 */
	public static Handler uiHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message message) {
			switch (message.what) {
				case 100:
					// Message 100 expects a ContextInfo in obj; its context shows the Toast and
					// its processName fills the text.
					ContextInfo contextInfo = (ContextInfo)message.obj;
					String tip = String.format("当前设备含有高危病毒“%s”，请卸载病毒!", contextInfo.processName);
					Toast.makeText(contextInfo.context, tip, Toast.LENGTH_LONG).show();
					Message delayMessage = ThreatAlertDispatcher.uiHandler.obtainMessage();
					delayMessage.what = 101;
					ThreatAlertDispatcher.uiHandler.sendMessageDelayed(delayMessage, 3000L);
					break;
				case 101:
					// killProcess targets this process's own pid; System.exit(0) runs only if that
					// call returns.
					android.os.Process.killProcess(android.os.Process.myPid());
					System.exit(0);
					break;
				case 102:
					// Message 102 expects a Context itself in obj and shows a generic attack
					// warning before the same delayed message 101.
					Toast.makeText((Context)message.obj, "应用正受到攻击，请检查设备!", Toast.LENGTH_LONG).show();
					Message delayMessage2 = ThreatAlertDispatcher.uiHandler.obtainMessage();
					delayMessage2.what = 101;
					ThreatAlertDispatcher.uiHandler.sendMessageDelayed(delayMessage2, 3000L);
					break;
			}

			// Returning false lets the Handler also run its own handleMessage, which does nothing
			// unless overridden.
			return false;
		}
	});

	public static Reporter strategyHandler;
	public static AttackStrategyCallback strategyCallback;

	public static void dispatchStrategy(Context context, String processName, int doVirusStrategy) {
		StringBuilder logMessage = new StringBuilder("doVirusStrategy=");
		logMessage.append(doVirusStrategy);

		Reporter strategyEngine = ThreatAlertDispatcher.strategyHandler;
		// A registered strategyHandler receives every strategy value, including 1 and 2, and the
		// default handling is then skipped.
		if (strategyEngine != null) {
			strategyEngine.report(context, processName, doVirusStrategy);
			return;
		}

		// Value 1, and any value other than 2, ends without action.
		if (doVirusStrategy == 1) {
			return;
		}

		if (doVirusStrategy == 2) {
			final Message imMessage = uiHandler.obtainMessage();
			final ContextInfo contextInfo = new ContextInfo();
			contextInfo.context = context;
			contextInfo.processName = processName;
			imMessage.obj = contextInfo;
			imMessage.what = 100;
			uiHandler.sendMessage(imMessage);
		}
	}


}
