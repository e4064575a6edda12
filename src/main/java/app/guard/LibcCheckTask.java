package app.guard;

import android.content.Context;
import android.text.TextUtils;

import com.bridalix.drisk.NativeTool;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.AttackStep;
import com.ixnetec.sdk.xutils.common.task.AbsTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class LibcCheckTask extends AbsTask<String> {
    @Override
    public String doBackground() {
        Context app = WxgzHellper.getInstance().getContext();
        if (app == null) return null;
        ThreadLocal<SimpleDateFormat> dateFormat = DateFormats.DATE_FORMAT;
        long currentTime = System.currentTimeMillis();

        ArrayList<AttackStep> attackSteps = new ArrayList<AttackStep>();
        String cpuAbi = DeviceUtils.getCpuAbi();
        if ("x86".equalsIgnoreCase(cpuAbi) || "x86_64".equals(cpuAbi)) return null;

        // 检测 libc 是否被hook
        String[] libcFuncs = {
            "mmap", "sleep", "usleep",
            "utime", "__system_property_get",
            "memset", "memcpy", "memmove", "memcmp", "memchr", "memmem", "memswap",
            "link", "symlink", "gettimeofday", "localtime", "clock_gettime", "timer_gettime",
            "strstr", "strcmp", "strcat", "strlen", "strcpy",
            "printf", "sprintf", "getc", "getchar", "fopen", "fclose",
            "rand", "getpid", "getppid", "strsep", "strtok", "fgets",
            "fork", "execl", "execle", "execv", "execvpe", "execvp", "execlp"
        };
        final ArrayList<String> libcHooked = new ArrayList<String>();


        for (String func : libcFuncs) {
            try{
                if (NativeTool.getlchk(func) == 1) {
                    libcHooked.add(func);
                }
            } catch (Exception ex) {

            }

        }
        if (!libcHooked.isEmpty()) {
            attackSteps.add(new AttackStep(currentTime, "开始LIBC内核检测;"));
            StringBuilder sb = new StringBuilder().append("检测到LIBC以下函数被HOOK：");
            for (int i =0; i < libcHooked.size();i++) {
                sb.append(libcHooked.get(i));
                if (i < libcHooked.size() - 1) sb.append("、");
            }
            sb.append(";");
            attackSteps.add(new AttackStep(System.currentTimeMillis(), sb.toString()));
            attackSteps.add(new AttackStep(System.currentTimeMillis(), "判定为LIBC内核被破坏;"));
        }

        if (libcHooked.isEmpty() || attackSteps.isEmpty()) return null;

        AttackReport5 report5 = new AttackReport5();
        report5.steps = attackSteps;
        PayloadUtils.fillDeviceInfo(app, report5, null);

        String appkey = WxgzHellper.getInstance().getAppkey();
        JSONObject data = new JSONObject();
        try {
            if (appkey == null) {
                data.put("appKey", "");
            } else {
                data.put("appKey", appkey);
            }
            PayloadUtils.putDeviceInfo(data, report5);
            PayloadUtils.putAttackSteps(data, "attackStep", report5.steps);
        } catch (JSONException e) {
        }

        String predata = data.toString();
        String betawrdt = null;
        if (predata != null)
            betawrdt = PayloadUtils.encode(predata);

        return betawrdt;
    }


    @Override
    public void onSuccess(String s) {
        if (!TextUtils.isEmpty(s)) {
            ReportCenter.Holder.INSTANCE.uploadAsync(28, s);
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        
    }
}
