package com.example.zhiyuanzhe.utils;

import com.alberio.muf.plugin.ModuleAnnotation;

/** Wraps an HTML fragment into a page that fits the screen, text at the given size (px). */
@ModuleAnnotation("comom_home")
public class HtmlUtils {

    public static String wrapHtml(String body, int fontSize) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<style>body{font-size:" + fontSize + "px;word-wrap:break-word}img{max-width:100%;height:auto}</style>"
                + "</head><body>" + (body == null ? "" : body) + "</body></html>";
    }

    public static String formatHtml(String body, int fontSize) {
        return wrapHtml(body, fontSize);
    }
}
