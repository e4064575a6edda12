package com.alberio.apm.core.http;

import com.alberio.muf.plugin.ModuleAnnotation;

// The connections of an HttpClient: every probe opens its own connection and closes it after the answer.
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class ConnectionPool2 {
}
