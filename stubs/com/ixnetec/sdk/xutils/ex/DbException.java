/*
 * Stands in for xUtils' DbException (relocated to com.ixnetec.sdk.xutils).
 */
package com.ixnetec.sdk.xutils.ex;

public class DbException extends Exception {
    public DbException(Throwable cause) {
        super(cause);
    }
}
