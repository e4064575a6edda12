package app.guard;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Date;

public final class LogWriteTask implements Runnable {
    public final int level;
    public final String tag;
    public final String format;
    public final Object[] args;
    public final Throwable throwable;
    public LogWriteTask(int level, String tag, String format, Object[] args,
            Throwable throwable) {
        this.level = level;
        this.tag = tag;
        this.format = format;
        this.args = args;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        PrintWriter writer = null;
        try {
            if (!ErrorLog.enabled) return;
            File writeTo = ErrorLog.getLogFile();
            if (writeTo.length() > 8 * 1024 * 1024) {
                writeTo.delete();
            }

            writer = new PrintWriter(new FileWriter(writeTo, true));
            String message = String.format(format, args);
            writer.println(String.format("%s %s-%s/%s %s/%s %s",
                    ErrorLog.dateFormat.format(new Date()), android.os.Process.myPid(),
                    android.os.Process.myUid(), "?", levelToString(level), tag, message));
            if (throwable != null) {
                throwable.printStackTrace(writer);
                writer.println();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Throwable ignored) { }
            }
        }
    }
    private String levelToString(int level) {
        switch (level) {
            case 2:
                return "V";
            case 3:
                return "D";
            case 4:
                return "I";
            case 5:
                return "W";
            case 6:
                return "E";
            case 7:
                return "A";

            default:
                return "UNKNOWN";
        }
    }
}
