/*
 * Implemented by records that render all their contents as one string through serialize.
 */
package com.alberio.apm.core.report;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public interface Reportable {
    int CODE_ERROR = -1;
    int CODE_OK = 0;
    String serialize();
}
