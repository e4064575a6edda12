/*
 * Defines the logging contract shared by the chunking, MUF-backed and no-op loggers. It has a
 * settable minimum level, one method per severity and one that also takes a Throwable.
 */
package com.alberio.apm.core.log;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public interface Logger {

    /**
     * Levels rise with severity. The implementations shown drop a call when their configured level
     * is greater than the call's level.
     */
    int LEVEL_VERBOSE = 0;
    int LEVEL_DEBUG = 1;
    int LEVEL_INFO = 2;
    int LEVEL_WARNING = 3;
    int LEVEL_ERROR = 4;

    int getLevel();
    void setLevel(int level);

    void verbose(String tag, String message);

    void logException(String tag, String message, Throwable e);

    void debug(String tag, String message);
    void info(String tag, String message);

    void warning(String tag, String message);
    void error(String tag, String message);
}
