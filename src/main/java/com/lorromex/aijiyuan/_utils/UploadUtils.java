package com.lorromex.aijiyuan._utils;

import com.lorromex.aijiyuan.AjyApplication;
import com.luck.picture.lib.entity.LocalMedia;
import com.veldazo.library.httpapi.bean.ListResponse;
import com.veldazo.library.httpapi.bean.ObjectResponse;
import com.veldazo.library.network.interceptor.RxSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.http.observer.BaseResponseObserver;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import upload.VideoInfo;

/** Uploads picked files to the news server, which answers with their URLs. */
public class UploadUtils {
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");

    /** Uploads the photos (kind tells the server what they are for); the answer lists their URLs in order. */
    public static void uploadFiles(int kind, List<LocalMedia> files, BaseResponseObserver<ListResponse<String>> observer) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (LocalMedia media : files) {
            parts.add(part("files", media.getCompressPath() != null ? media.getCompressPath() : media.getPath()));
        }
        AjyApplication.getApiService().uploadFiles(kind, parts)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /** Uploads a video and its cover picture; the answer holds both URLs. */
    public static void getVideoInfo(String videoPath, String coverPath, int kind, BaseResponseObserver<ObjectResponse<VideoInfo>> observer) {
        AjyApplication.getApiService().uploadVideo(kind, part("video", videoPath), part("cover", coverPath))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    private static MultipartBody.Part part(String name, String path) {
        File file = new File(path);
        return MultipartBody.Part.createFormData(name, file.getName(), RequestBody.create(OCTET, file));
    }
}
