/*
 * Writes log calls to the Android log through android.util.Log and drops any call whose severity
 * is below the configured level, which starts at INFO. Verbose, debug and info messages longer
 * than 3072 characters are split by splitIntoChunks and written as consecutive entries under the
 * same tag. Warning, error and exception calls pass the message through whole. The chunked paths
 * skip null messages.
 */
package com.alberio.apm.core.log;

import android.util.Log;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class ChunkingLogger implements Logger {

    /**
     * Upper bound on the characters in one written entry; only the verbose, debug and info paths
     * apply it.
     */
    private static final int MAX_LOGGING_LENGTH = 3072;

    private int level = Logger.LEVEL_INFO;

    // Splits a message into pieces of at most MAX_LOGGING_LENGTH characters.
    private static String[] splitIntoChunks(String message) {
        if (message == null) {
            return null;
        }

        // A message at or under the limit is returned unsplit in a one-element array.
        if (message.length() <= MAX_LOGGING_LENGTH) {
            return new String[]{message};
        }

        // Ceiling division: a 7000-character message gives (7000 + 3071) / 3072 = 3 pieces,
        // covering 0–3072, 3072–6144 and 6144–7000.
        int arrLength = (message.length() + MAX_LOGGING_LENGTH - 1) / MAX_LOGGING_LENGTH;
        String[] result = new String[arrLength];
        for (int i = 0; i < arrLength; i++) {
            int beginIndex = i * MAX_LOGGING_LENGTH;
            // Only the last piece is clamped to the message length, so it can be shorter than the
            // limit.
            int endIndex = beginIndex + MAX_LOGGING_LENGTH >= message.length() ? message.length() : beginIndex + MAX_LOGGING_LENGTH;
            result[i] = message.substring(beginIndex, endIndex);
        }
        return result;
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
        // Lower constants are more verbose, so the call goes through only while the configured
        // level is at or below VERBOSE.
        if (level > Logger.LEVEL_VERBOSE)
            return;

        // Needed because splitIntoChunks returns null for a null message, and iterating over that
        // would throw.
        if (message == null)
            return;

        for (String chunk : splitIntoChunks(message)) {
            Log.v(tag, chunk);
        }
    }

    @Override
    public void logException(String tag, String message, Throwable e) {
        if (level > Logger.LEVEL_ERROR)
            return;
        Log.e(tag, message, e);
    }

    @Override
    public void debug(String tag, String message) {
        if (level > Logger.LEVEL_DEBUG)
            return;

        if (message == null)
            return;

        for (String chunk : splitIntoChunks(message)) {
            Log.d(tag, chunk);
        }
    }

    @Override
    public void info(String tag, String message) {
        if (level > Logger.LEVEL_INFO)
            return;

        if (message == null)
            return;

        for (String chunk : splitIntoChunks(message)) {
            Log.i(tag, chunk);
        }
    }

    @Override
    public void warning(String tag, String message) {
        if (level > Logger.LEVEL_WARNING)
            return;
        Log.w(tag, message);
    }

    @Override
    public void error(String tag, String message) {
        if (level > Logger.LEVEL_ERROR)
            return;
        Log.e(tag, message);
    }
}
