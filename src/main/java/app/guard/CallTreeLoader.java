/*
 * Loads call-tree definitions from JSON assets. loadTrees lists the JSON asset names, reads each
 * file whole into a string and parses it with CallTreeParser. It keeps the latest parse in tree,
 * appends each one to the static trees list and logs every node name at debug level. The instance
 * lock is held for the whole loop, so two loads on one loader don't interleave, but the static
 * list is shared by all loaders.
 */
package app.guard;

import android.content.Context;
import android.content.res.AssetManager;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class CallTreeLoader {
    public static List<Object> pending = new CopyOnWriteArrayList<>();
    public static volatile CallTreeLoader instance = null;
    public static List<CallTreeParser> trees = new CopyOnWriteArrayList<>();
    public static ConcurrentHashMap<String, Long> loadTimes = new ConcurrentHashMap<>();
    public CallTreeParser tree;

    static {
        new ConcurrentHashMap<>();
    }

    public void loadTrees(Context ctx) {
        synchronized (this) {
            List<String> jsonFiles = AssetJsonLister.listJsonFiles(ctx);
            for (String asset : jsonFiles) {
                byte[] buffer = null;
                AssetManager am = ctx.getAssets();
                InputStream is;
                try {
                    is = am.open(asset);
                    buffer = new byte[is.available()];
                    is.read(buffer);
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    buffer = null;
                }
                // The bytes are decoded with the platform default charset, which is UTF-8 on
                // Android.
                String json = new String(buffer);
                tree = new CallTreeParser(json);
                trees.add(tree);
                // debug
                for (AttackStepInfo node : tree.nodes) {
                    SdkLogger.logDebug("CallTree", "trace-> " + node.name);
                }
            }
        }
    }

}
