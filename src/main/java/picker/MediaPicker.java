package picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

/** Picks photos (result request 188) or one video (request 868), and shows a picked photo. */
public class MediaPicker {
    public static final int REQUEST_VIDEO = 868;

    public static void pickVideo(Activity activity, List<LocalMedia> selected) {
        PictureSelector.create(activity).openGallery(PictureMimeType.ofVideo())
                .maxSelectNum(1).selectionMode(PictureConfig.SINGLE).forResult(REQUEST_VIDEO);
    }

    public static void pickPhotos(Activity activity, int max, List<LocalMedia> selected) {
        PictureSelector.create(activity).openGallery(PictureMimeType.ofImage())
                .maxSelectNum(max).selectionMode(PictureConfig.MULTIPLE).forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public static void previewPhotos(Activity activity, List<LocalMedia> photos, int position) {
        LocalMedia media = photos.get(position);
        String path = media.getCompressPath() != null ? media.getCompressPath() : media.getPath();
        Uri uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
        activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }
}
