package cn.jpush.android.storage;

import android.os.Environment;

public final class StorageState {
    public static boolean externalStorageWritable =
            Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
}
