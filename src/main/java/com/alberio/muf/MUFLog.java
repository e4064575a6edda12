package com.alberio.muf;

import com.alberio.muf.exception.KitNotRegisterException;
import com.alberio.muf.exception.RepeatCallException;
import com.alberio.muf.log.KitLogger;
import com.alberio.muf.plugin.ModuleAnnotation;

// A kit's own log file.
@ModuleAnnotation("jetified-MUF.jar")
public class MUFLog extends KitLogger {
    public MUFLog(Class<? extends MUFKit> kitClazz, MUFLogLevel level) throws KitNotRegisterException, RepeatCallException {
        super(kitClazz, level);
    }

    @Override
    public void logVerbose(String msg) {
        super.logVerbose(msg);
    }

    @Override
    public void logDebug(String msg) {
        super.logDebug(msg);
    }

    @Override
    public void logInfo(String msg) {
        super.logInfo(msg);
    }

    @Override
    public void logWarning(String msg) {
        super.logWarning(msg);
    }

    @Override
    public void logError(String msg) {
        super.logError(msg);
    }
}
