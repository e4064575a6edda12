/*
 * Singleton map from route paths to Route objects, where each path is "wrouter.muf." followed by a
 * kit's simple name. addRouter registers a kit's class under its path. createRoute builds a
 * RouteRequest for a target simple name and passes a null route when none is registered, so
 * sendMessage reports that no target was found.
 */
package com.alberio.muf.auth;

import androidx.annotation.NonNull;

import com.alberio.muf.MUFKit;
import com.alberio.muf.log.MufLogger;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.ConcurrentHashMap;

@ModuleAnnotation("jetified-MUF.jar")
final class RouterRegistry {

    private volatile ConcurrentHashMap<String, Route> routerMap;

    private static volatile RouterRegistry mInstance;

    private RouterRegistry() {
        routerMap = new ConcurrentHashMap<>();
    }

    /**
     * Lazy singleton with double-checked locking on a volatile field.
     */
    static RouterRegistry getInstance() {
        if (mInstance == null) {
            synchronized (RouterRegistry.class) {
                if (mInstance == null) {
                    mInstance = new RouterRegistry();
                }
            }
        }
        return mInstance;
    }

    void init() {
    }

    /**
     * Synchronized so the check and the put happen together. A second kit with the same simple
     * name is logged and ignored, so the first kit keeps the path.
     */
    synchronized void addRouter(MUFKit router) {
        if (router == null) {
            MufLogger.logError("addRouterMap error, kit is null");
            return;
        }
        String routerSimpleName = router.getClass().getSimpleName();
        String url = "wrouter.muf." + routerSimpleName;
        if (routerMap == null) {
            MufLogger.logError("addRouterMap error, routerMap uninitialized");
            return;
        }
        if (routerMap.containsKey(url)) {
            MufLogger.logError("addRouterMap error, routerMap containsKey url " + routerSimpleName);
            return;
        }
        Route route = Route.create(router.getClass(), url);
        routerMap.put(url, route);
    }

    /**
     * For target "FooKit" the lookup key is "wrouter.muf.FooKit"; a request is returned whether or
     * not that route exists.
     */
    RouteRequest createRoute(@NonNull String fromKit, @NonNull String targetKitSimpleName) {
        String targetKitRouter = "wrouter.muf." + targetKitSimpleName;
        if (routerMap.containsKey(targetKitRouter)) {
            return new RouteRequest(fromKit, targetKitRouter, routerMap.get(targetKitRouter));
        }
        return new RouteRequest(fromKit, targetKitRouter, null);
    }

    boolean hasRoute(@NonNull String targetKitSimpleName) {
        String targetKitRouter = "wrouter.muf." + targetKitSimpleName;
        return routerMap.containsKey(targetKitRouter);
    }

}
