/*
 * Implements Logger with every method doing nothing, so all output is discarded. getLevel always
 * reports INFO and setLevel ignores its argument, so a level set on it cannot be read back.
 */
package com.alberio.apm.core.log;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class NoOpLogger implements Logger {

    @Override
    public int getLevel() {
        return Logger.LEVEL_INFO;
    }

    @Override
    public void setLevel(int level) {

    }

    @Override
    public void verbose(String tag, String message) {

    }

    @Override
    public void logException(String tag, String string, Throwable e) {

    }

    @Override
    public void debug(String tag, String message) {

    }

    @Override
    public void info(String tag, String message) {

    }

    @Override
    public void warning(String tag, String message) {

    }

    @Override
    public void error(String tag, String message) {

    }

}
