/*
 * Stands in for xUtils' RequestParams (relocated to com.ixnetec.sdk.xutils): the request's
 * parameters in the order they were added.
 */
package com.ixnetec.sdk.xutils.http;

import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    private final List<Object[]> params = new ArrayList<>();

    public void addParameter(String name, Object value) {
        params.add(new Object[]{name, value});
    }
}
