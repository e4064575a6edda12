/*
 * Reports only whether a request succeeded: any status below 300 counts as reachable. Nothing is
 * cached or read from the cache.
 */
package app.guard;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.xutils.cache.DiskCacheEntity;
import com.ixnetec.sdk.xutils.http.loader.Loader;
import com.ixnetec.sdk.xutils.http.request.UriRequest;

import java.io.InputStream;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class ReachabilityLoader extends Loader<Boolean> {
    @Override
    public Loader<Boolean> newInstance() {
        return new ReachabilityLoader();
    }

    @Override
    public void save2Cache(UriRequest request) {

    }

    @Override
    public Boolean loadFromCache(DiskCacheEntity cacheEntity) {
        return null;
    }

    @Override
    public Boolean load(InputStream in) throws Throwable {
        // Stream loading plays no part in this check and always returns false.
        return false;
    }

    @Override
    public Boolean load(final UriRequest request) throws Throwable {
        request.sendRequest();
        // Example: a 204 status gives true, while 301 or 404 give false.
        return request.getResponseCode() < 300;
    }
}
