/*
 * Samples device-wide CPU and memory usage as percentages rounded to two decimals; -1.0 means the
 * value could not be obtained. Below Android O, getCpuUsage reads the first line of /proc/stat
 * twice, 500 ms apart, and compares the counters. From O on it parses caller-supplied text and
 * takes the figure from a line containing "TOTAL:" and "%". Memory usage combines
 * ActivityManager's available memory with the first /proc/meminfo line.
 */
package com.alberio.apm.core.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.math.BigDecimal;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class ResourceUsage {

    private static final int SLEEP_MS = 500;

    /**
     * Blocks the calling thread for at least SLEEP_MS between the two samples.
     */
    private static double getCpuUsageFromProcStat() {
        RandomAccessFile reader = null;
        double usage = -1.0;

        try {
            reader = new RandomAccessFile("/proc/stat", "r");

            String load = reader.readLine();
            // The aggregate line has two spaces after "cpu", so splitting on one space leaves an
            // empty token at index 1, and indices 2..8 hold user, nice, system, idle, iowait, irq
            // and softirq.
            String[] toks = load.split(" ");

            long aCpuWorkTime = sumCpuTimes(toks);
            long aCpuIdleTime = getIdleTime(toks);

            // When both totals are zero the sample is treated as unavailable and -1.0 is returned.
            if (aCpuWorkTime == 0 && aCpuIdleTime == 0) {
                return usage;
            }

            Thread.sleep(SLEEP_MS);

            reader.seek(0);
            load = reader.readLine();

            toks = load.split(" ");

            long bCpuWorkTime = sumCpuTimes(toks);
            long bCpuIdleTime = getIdleTime(toks);

            if (bCpuWorkTime == 0 && bCpuIdleTime == 0) {
                return usage;
            }

            // Work out the percentage of time the CPU has been working in the time period
            usage = (double) (bCpuWorkTime - bCpuIdleTime - aCpuWorkTime + aCpuIdleTime) /
                    (double) (bCpuWorkTime - aCpuWorkTime) * 100;
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                // pass
            }
        }

        return usage != -1.0 ? roundToTwoDecimals(usage) : usage;
    }

    private static double roundToTwoDecimals(double d) {
        // new BigDecimal(double) keeps the exact binary value before rounding HALF_UP to two
        // places, so 12.3456 becomes 12.35.
        return new BigDecimal(d).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    private static double getMemoryUsage(ActivityManager am) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);

        long availableSize = mi.availMem;
        long totalSize = -1;
        double usage = -1.0;

        try {
            FileReader fr = new FileReader("/proc/meminfo");
            BufferedReader br = new BufferedReader(fr, 8192);
            String load = br.readLine();

            String[] toks = load.split("\\s+");

            // MemTotal is given in kB, hence the multiply by 1024 to match availMem in bytes;
            // 4,000,000 kB total with 1,024,000,000 bytes available gives 75.0.
            totalSize = Long.parseLong(toks[1]) * 1024;

            long usedSize = totalSize - availableSize;
            usage = usedSize / (double) totalSize * 1.0 * 100;

            br.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return usage != -1.0 ? roundToTwoDecimals(usage) : usage;
    }

    public static double getMemoryUsage(Context context) {
        if (context == null) {
            return -1.0;
        }

        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        return getMemoryUsage(am);
    }

    public static double getCpuUsage(String topValue) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return getCpuUsageFromProcStat();
        } else {
            return getCpuUsageFromTop(topValue);
        }
    }

    private static long sumCpuTimes(String[] slices) {
        return Long.parseLong(slices[2]) + Long.parseLong(slices[3]) + Long.parseLong(slices[4])
                + Long.parseLong(slices[5]) + Long.parseLong(slices[6]) + Long.parseLong(slices[7])
                + Long.parseLong(slices[8]);
    }

    private static double getCpuUsageFromTop(String value) {
        if (TextUtils.isEmpty(value)) {
            return -1.0;
        }

        BufferedReader reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(value.getBytes())));
        String line;

        double cpuPercentage = 0;
        try {
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                // Only the last matching line counts, and the text before its first % is parsed; a
                // line "23.4% TOTAL: ..." yields 23.4.
                if (line.contains("TOTAL:") && line.contains("%")) {
                    String[] tmpArray = line.split("%");
                    if (tmpArray.length > 1) {
                        cpuPercentage = Float.parseFloat(tmpArray[0]);
                    }
                }
            }
        } catch (IOException e) {
            cpuPercentage = 0;
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // A result of 0, whether no line matched or the reading really was 0%, is reported as
        // -1.0.
        return cpuPercentage != 0 ? roundToTwoDecimals(cpuPercentage) : -1.0;
    }

    private static long getIdleTime(String[] slices) {
        return Long.parseLong(slices[5]);
    }
}
