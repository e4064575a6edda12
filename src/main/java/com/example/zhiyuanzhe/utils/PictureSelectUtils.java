package com.example.zhiyuanzhe.utils;

import android.app.Activity;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/** Opens the image picker; the result comes back to onActivityResult with PictureConfig.CHOOSE_REQUEST. */
@ModuleAnnotation("comom_home")
public class PictureSelectUtils {

    /** aspectX/aspectY and crop are the cropper's settings; the picker stand-in doesn't crop. */
    public static void open(Activity activity, List<LocalMedia> selected, int maxSelectNum, int selectionMode,
                            int aspectX, int aspectY, boolean crop) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxSelectNum)
                .selectionMode(selectionMode)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public static void openGallery(Activity activity, List<LocalMedia> selected, int maxSelectNum, int selectionMode,
                                   int aspectX, int aspectY, boolean crop) {
        open(activity, selected, maxSelectNum, selectionMode, aspectX, aspectY, crop);
    }

    public static void select(Activity activity, List<LocalMedia> selected, int maxSelectNum, int selectionMode,
                              int aspectX, int aspectY, boolean crop) {
        open(activity, selected, maxSelectNum, selectionMode, aspectX, aspectY, crop);
    }
}
