/*
 * Stands in for xUtils' WhereBuilder (relocated to com.ixnetec.sdk.xutils): a WHERE clause whose
 * values go as SQL parameters.
 */
package com.ixnetec.sdk.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class WhereBuilder {
    public final StringBuilder sql = new StringBuilder();
    public final List<String> args = new ArrayList<>();

    public static WhereBuilder b(String column, String op, Object value) {
        WhereBuilder b = new WhereBuilder();
        b.add(column, op, value);
        return b;
    }

    public WhereBuilder and(String column, String op, Object value) {
        sql.append(" AND ");
        add(column, op, value);
        return this;
    }

    private void add(String column, String op, Object value) {
        sql.append('"').append(column).append("\" ").append(op).append(' ');
        if (value instanceof Collection) {
            sql.append('(');
            int i = 0;
            for (Object v : (Collection<?>) value) {
                sql.append(i++ == 0 ? "?" : ",?");
                args.add(String.valueOf(v));
            }
            sql.append(')');
        } else {
            sql.append('?');
            args.add(String.valueOf(value));
        }
    }
}
