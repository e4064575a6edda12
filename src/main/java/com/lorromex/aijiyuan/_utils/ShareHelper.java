package com.lorromex.aijiyuan._utils;

import android.app.Activity;
import android.content.Intent;

/** Shares a page through the system's share sheet: title, description and link as text. */
public class ShareHelper {
    public void share(Activity activity, String url, String title, String desc) {
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, title + "\n" + desc + "\n" + url);
        activity.startActivity(Intent.createChooser(send, title));
    }
}
