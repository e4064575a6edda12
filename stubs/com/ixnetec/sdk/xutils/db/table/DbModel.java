/*
 * Stands in for xUtils' DbModel (relocated to com.ixnetec.sdk.xutils): one selected row by column name.
 */
package com.ixnetec.sdk.xutils.db.table;

import java.util.HashMap;

public final class DbModel {
    public final HashMap<String, String> values = new HashMap<>();

    public String getString(String column) {
        return values.get(column);
    }
}
