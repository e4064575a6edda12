/* Stand-in for the JiGuang ad union SDK's JAdFileProvider (not served): builds the content Uri it would serve a
 * file under. */
package cn.jiguang.union.ads.service;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class JAdFileProvider {
    public static Uri buildUriForFile(Context context, String authority, File file) {
        return new Uri.Builder().scheme("content").authority(authority).appendPath(file.getName()).build();
    }
}
