/*
 * Collects relative paths such as "forest/a.json" for every .json entry directly inside the assets
 * forest folder, ready to be opened later through the asset manager.
 */
package app.guard;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 列出assets/forest目录下json文件的路径
 */
@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class AssetJsonLister {

    public static List<String> listJsonFiles(Context context) {
        List<String> jsonPaths = new ArrayList<>();
        try {
            // Only the top level of the folder is listed; subfolders are not walked.
            String[] files = context.getAssets().list("forest");
            if (files.length > 0) {
                for (String fileName : files) {
                    if (fileName.endsWith(".json")) {
                        jsonPaths.add("forest" + File.separator + fileName);
                    }
                }
            }
        } catch (IOException ignore) {
            // If listing fails, the error is printed and the list is returned still empty.
            ignore.printStackTrace();
        }
        return jsonPaths;
    }

}
