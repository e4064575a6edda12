/*
 * Stands in for xUtils' @Column (relocated to com.ixnetec.sdk.xutils): a stored field, its column name,
 * and whether it is the auto-numbered id.
 */
package com.ixnetec.sdk.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    String name();

    boolean isId() default false;

    boolean autoGen() default true;
}
