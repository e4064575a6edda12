package com.lorromex.aijiyuan._push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lorromex.aijiyuan._activity._podcast._program.PodcastProgramActivity;
import com.lorromex.aijiyuan._activity._politics._department._detail.PoliticsDetailActivity;
import com.lorromex.aijiyuan._activity._web.WebActivity;

import push.PushExtra;

/** Opens what a tapped push notification points at. */
public class PushMessageReceiver {
    public static void openNotification(Context context, PushExtra extra) {
        if (extra == null) {
            return;
        }
        if ("podcast".equals(extra.getType())) {
            PodcastProgramActivity.start(context, extra.getId());
        } else if ("politics".equals(extra.getType())) {
            context.startActivity(new Intent(context, PoliticsDetailActivity.class).putExtra("depId", extra.getId()));
        } else if (!TextUtils.isEmpty(extra.getUrl())) {
            WebActivity.start(context, extra.getUrl(), true);
        }
    }
}
