package com.example.zhiyuanzhe.base;

import android.Manifest;

import com.example.zhiyuanzhe.AppContext;
import com.example.zhiyuanzhe.R;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("comom_home")
public class AppConstants {
    /** Server root (ends with "/"), also the prefix of image paths; set by res/values string vol_base_url. */
    public static String BASE_URL = AppContext.getContext().getString(R.string.vol_base_url);
    public static String API_URL = BASE_URL;
    /** The news tab's page (the portal's shareZone page); set by res/values string vol2_news_url. */
    public static String NEWS_URL = AppContext.getContext().getString(R.string.vol2_news_url);

    public static final int CODE_SUCCESS = 200;
    public static final int CODE_ERROR = 400;
    public static final int CODE_UNAUTHORIZED = 401;
    public static final int CODE_PAYMENT_REQUIRED = 402;

    public static final int PAGE_SIZE = 9;

    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] CAMERA_PERMISSIONS = {
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
