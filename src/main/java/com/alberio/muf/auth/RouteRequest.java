/*
 * One message delivery from a named sender to the kit of a Route, with an optional callback.
 * sendMessage looks up the kit through MUFEngine and runs its recvMsg on the route's executor for
 * the sender name. When the route or the kit is missing, the callback's onError runs on the
 * calling thread.
 */
package com.alberio.muf.auth;

import androidx.annotation.NonNull;

import com.alberio.muf.MUFEngine;
import com.alberio.muf.MUFKit;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-MUF.jar")
final class RouteRequest {

    private String kitName;
    private String path;
    private RouteCallback callback;
    private String message;
    private Route route;

    RouteRequest(@NonNull String kitName, @NonNull String path, Route route) {
        this.kitName = kitName;
        this.path = path;
        this.route = route;
    }

    private void notifyNoTarget() {
        if (callback != null) {
            callback.onError("send error: No target found");
        }
    }

    /**
     * Setters return this so they can be chained before sendMessage.
     */
    RouteRequest setCallback(RouteCallback callback) {
        this.callback = callback;
        return this;
    }

    RouteRequest setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * The queued task reads message and callback when it runs, not when it is queued. onSuccess
     * fires on the executor thread after recvMsg returns.
     */
    void sendMessage() {

        if (route != null) {
            final MUFKit kit = MUFEngine.getKit(route.getKitClass());
            if (kit != null) {
                route.getThreadPool(kitName).execute(new Runnable() {
                    @Override
                    public void run() {
                        kit.recvMsg(message);
                        if (callback != null) {
                            callback.onSuccess("send success");
                        } else {
                            notifyNoTarget();
                        }
                    }
                });
                return;
            }
        }
        notifyNoTarget();
    }

    @ModuleAnnotation("jetified-MUF.jar")
    interface RouteCallback {
        void onSuccess(String successMsg);

        void onError(String errMsg);
    }
}
