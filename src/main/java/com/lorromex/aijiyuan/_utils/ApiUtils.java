package com.lorromex.aijiyuan._utils;

import com.veldazo.library.base.BaseApplication;

import config.ApiConfig;

/** Addresses of the server's H5 pages. */
public class ApiUtils {
    /** The server's page at {@code path}, with the login token added to its query. */
    public static String buildUrl(String path) {
        String base = ApiConfig.baseUrl.endsWith("/") ? ApiConfig.baseUrl.substring(0, ApiConfig.baseUrl.length() - 1) : ApiConfig.baseUrl;
        return base + (path.startsWith("/") ? path : "/" + path) + (path.contains("?") ? "&token=" : "?token=") + BaseApplication.getInstance().getToken();
    }
}
