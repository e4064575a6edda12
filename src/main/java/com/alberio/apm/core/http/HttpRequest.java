/*
 * Base for request bodies: each subclass renders its payload as a string through content().
 */
package com.alberio.apm.core.http;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("83e6a82a4c995f06d702c9b07e651c5c-jetified-wsapm-sdk-v1.6.1")
public abstract class HttpRequest {
    protected int type;

    public abstract String content();
}
