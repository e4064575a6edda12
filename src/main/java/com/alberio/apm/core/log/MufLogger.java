/*
 * Forwards log calls to a MUFLog created for WSAPMKit at construction and prefixes each message
 * with its tag in brackets. Calls below this object's own level, which starts at INFO, are dropped
 * before they reach MUFLog. MUFLog is also given the level from MUFEngine. Unlike the chunking
 * logger, this class does not skip null messages, so string concatenation writes them as "null".
 */
package com.alberio.apm.core.log;

import android.util.Log;

import com.alberio.apm.core.mufkit.WSAPMKit;
import com.alberio.muf.MUFEngine;
import com.alberio.muf.MUFLog;
import com.alberio.muf.exception.KitNotRegisterException;
import com.alberio.muf.exception.RepeatCallException;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class MufLogger implements Logger {

    private int level = Logger.LEVEL_INFO;

    private MUFLog log;

    /**
     * KitNotRegisterException is printed and rethrown, so no logger is returned without a
     * registered kit. RepeatCallException is only printed, and construction then completes
     * normally.
     */
    public MufLogger() throws KitNotRegisterException {
        try {
            log = new MUFLog(WSAPMKit.class, MUFEngine.getLogLevel());
            log.logInfo("ApmLog initialized...");
        } catch (KitNotRegisterException e) {
            e.printStackTrace();
            throw e;
        } catch (RepeatCallException e){
            e.printStackTrace();
        }
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public void verbose(String tag, String message) {
        if (level > Logger.LEVEL_VERBOSE)
            return;

        this.log.logVerbose("[" + tag + "] " + message);
    }

    @Override
    public void logException(String tag, String string, Throwable e) {
        if (level > Logger.LEVEL_ERROR)
            return;
        // With a Throwable, its full stack trace from Log.getStackTraceString is appended after
        // the message. With null, only the tagged message is written at error level.
        if(e != null) {
            this.log.logError("[" + tag + "] " + string + ", Exception : " + Log.getStackTraceString(e));
        } else {
            this.log.logError("[" + tag + "] " + string);
        }
    }

    @Override
    public void debug(String tag, String message) {
        if (level > Logger.LEVEL_DEBUG)
            return;

        this.log.logDebug("[" + tag + "] " + message);
    }

    @Override
    public void info(String tag, String message) {
        if (level > Logger.LEVEL_INFO)
            return;

        this.log.logInfo("[" + tag + "] " + message);
    }

    @Override
    public void warning(String tag, String message) {
        if (level > Logger.LEVEL_WARNING)
            return;

        this.log.logWarning("[" + tag + "] " + message);
    }

    @Override
    public void error(String tag, String message) {
        if (level > Logger.LEVEL_ERROR)
            return;

        this.log.logError("[" + tag + "] " + message);
    }

}
