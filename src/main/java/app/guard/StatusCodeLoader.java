/*
 * HTTP loader whose result is only the response status code. load(request) sends the request and
 * returns its code. Caching is off: save2Cache stores nothing and loadFromCache returns null. The
 * stream overload ignores its input and always returns 100.
 */
package app.guard;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.xutils.cache.DiskCacheEntity;
import com.ixnetec.sdk.xutils.http.loader.Loader;
import com.ixnetec.sdk.xutils.http.request.UriRequest;

import java.io.InputStream;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class StatusCodeLoader extends Loader<Integer> {

    @Override
    public Loader<Integer> newInstance() {
        // Each request gets a fresh loader instance.
        return new StatusCodeLoader();
    }

    @Override
    public void save2Cache(UriRequest entity) {

    }

    @Override
    public Integer load(InputStream in) {
        return 100;
    }

    @Override
    public Integer loadFromCache(DiskCacheEntity cacheEntity) {
        return null;
    }

    @Override
    public Integer load(UriRequest request) {
        request.sendRequest();
        return request.getResponseCode();
    }
}
