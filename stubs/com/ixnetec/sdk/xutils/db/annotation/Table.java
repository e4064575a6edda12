/*
 * Stands in for xUtils' @Table (relocated to com.ixnetec.sdk.xutils): the table an entity class is stored in.
 */
package com.ixnetec.sdk.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    String name();
}
