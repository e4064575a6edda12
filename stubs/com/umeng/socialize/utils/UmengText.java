/* Stand-in for Umeng share SDK's com.umeng.socialize.utils.UmengText (not served): the log texts the cache code uses. */
package com.umeng.socialize.utils;

public final class UmengText {
    public static final class IMAGE {
        public static final String CHECK_FORMAT_ERROR = "check image format error";
        public static final String CLOSE = "close image stream error";
    }
}
