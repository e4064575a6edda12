/*
 * Loads an HTTP response body as a JSON array, decoded with the request's charset if one is set
 * and UTF-8 otherwise. load keeps the text it reads in content so that save2Cache can store it.
 * loadFromCache rebuilds the array from cached text.
 */
package app.guard;

import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.xutils.cache.DiskCacheEntity;
import com.ixnetec.sdk.xutils.common.util.IOUtil;
import com.ixnetec.sdk.xutils.http.RequestParams;
import com.ixnetec.sdk.xutils.http.loader.Loader;
import com.ixnetec.sdk.xutils.http.request.UriRequest;

import java.io.InputStream;

import org.json.JSONArray;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class JsonArrayLoader extends Loader<JSONArray> {
    public String charset = "UTF-8";
    public String content = null;

    @Override
    public Loader<JSONArray> newInstance() {
        return new JsonArrayLoader();
    }

    @Override
    public void save2Cache(UriRequest request) {
        // Depends on an earlier load having set content; before that, null is passed to the cache.
        saveStringCache(request, content);
    }

    @Override
    public void setParams(final RequestParams params) {
        if (params != null) {
            String charset = params.getCharset();
            if (!TextUtils.isEmpty(charset)) {
                this.charset = charset;
            }
        }
    }

    @Override
    public JSONArray loadFromCache(DiskCacheEntity cacheEntity) throws Throwable {
        if (cacheEntity != null) {
            String text = cacheEntity.getTextContent();
            if (!TextUtils.isEmpty(text)) {
                return new JSONArray(text);
            }
        }
        // A missing entry or empty cached text yields null rather than an empty array.
        return null;
    }

    @Override
    public JSONArray load(InputStream in) throws Throwable {
        content = IOUtil.readStr(in, charset);
        // Malformed text makes the JSONArray constructor throw JSONException, which propagates to
        // the caller.
        return new JSONArray(content);
    }

    @Override
    public JSONArray load(final UriRequest request) throws Throwable {
        request.sendRequest();
        return load(request.getInputStream());
    }
}
