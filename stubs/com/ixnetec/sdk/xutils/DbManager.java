/*
 * Stands in for xUtils' DbManager (relocated to com.ixnetec.sdk.xutils), on Android's SQLite: tables
 * made from the @Table/@Column entity classes, save, and the selectors the SDK uses.
 */
package com.ixnetec.sdk.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixnetec.sdk.xutils.db.annotation.Column;
import com.ixnetec.sdk.xutils.db.annotation.Table;
import com.ixnetec.sdk.xutils.db.sqlite.WhereBuilder;
import com.ixnetec.sdk.xutils.db.table.DbModel;
import com.ixnetec.sdk.xutils.ex.DbException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class DbManager {
    private final SQLiteOpenHelper helper;

    public DbManager(Context context, String name) {
        helper = new SQLiteOpenHelper(context, name, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    private SQLiteDatabase db(Class<?> type) {
        SQLiteDatabase db = helper.getWritableDatabase();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table(type)).append("\" (");
        int i = 0;
        for (Field f : type.getFields()) {
            Column c = f.getAnnotation(Column.class);
            if (c != null) {
                boolean number = f.getType() == int.class || f.getType() == long.class;
                sql.append(i++ == 0 ? "" : ", ").append('"').append(c.name()).append("\" ")
                        .append(number ? "INTEGER" : "TEXT").append(c.isId() ? " PRIMARY KEY AUTOINCREMENT" : "");
            }
        }
        db.execSQL(sql.append(')').toString());
        return db;
    }

    private static String table(Class<?> type) {
        return type.getAnnotation(Table.class).name();
    }

    /** Saves one entity or a list of them. */
    public void save(Object entity) throws DbException {
        try {
            List<?> list = entity instanceof List ? (List<?>) entity : java.util.Collections.singletonList(entity);
            for (Object e : list) {
                ContentValues values = new ContentValues();
                Field id = null;
                for (Field f : e.getClass().getFields()) {
                    Column c = f.getAnnotation(Column.class);
                    if (c == null) {
                        continue;
                    }
                    if (c.isId() && c.autoGen()) {
                        id = f;
                    } else {
                        Object v = f.get(e);
                        values.put(c.name(), v == null ? null : String.valueOf(v));
                    }
                }
                long rowId = db(e.getClass()).insertOrThrow(table(e.getClass()), null, values);
                if (id != null) {
                    id.setLong(e, rowId);
                }
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /** Deletes the entity of the given type whose id column holds the given value. */
    public void deleteById(Class<?> type, Object id) throws DbException {
        for (Field f : type.getFields()) {
            Column c = f.getAnnotation(Column.class);
            if (c != null && c.isId()) {
                db(type).delete(table(type), "\"" + c.name() + "\" = ?", new String[]{String.valueOf(id)});
            }
        }
    }

    public <T> Selector<T> selector(Class<T> type) {
        return new Selector<>(type);
    }

    public final class Selector<T> {
        private final Class<T> type;
        private String where;

        Selector(Class<T> type) {
            this.type = type;
        }

        public Selector<T> expr(String expr) {
            where = expr;
            return this;
        }

        public DbModelSelector select(String... columns) {
            return new DbModelSelector(type, columns);
        }

        public List<T> findAll() throws DbException {
            List<T> result = new ArrayList<>();
            try (Cursor cursor = db(type).query(table(type), null, where, null, null, null, null)) {
                while (cursor.moveToNext()) {
                    T item = type.newInstance();
                    for (Field f : type.getFields()) {
                        Column c = f.getAnnotation(Column.class);
                        int index = c == null ? -1 : cursor.getColumnIndex(c.name());
                        if (index < 0) {
                            continue;
                        }
                        if (f.getType() == long.class) {
                            f.setLong(item, cursor.getLong(index));
                        } else if (f.getType() == int.class) {
                            f.setInt(item, cursor.getInt(index));
                        } else {
                            f.set(item, cursor.getString(index));
                        }
                    }
                    result.add(item);
                }
            } catch (Exception e) {
                throw new DbException(e);
            }
            return result;
        }
    }

    public final class DbModelSelector {
        private final Class<?> type;
        private final String[] columns;
        private WhereBuilder where;

        DbModelSelector(Class<?> type, String[] columns) {
            this.type = type;
            this.columns = columns;
        }

        public DbModelSelector where(WhereBuilder where) {
            this.where = where;
            return this;
        }

        public List<DbModel> findAll() throws DbException {
            List<DbModel> result = new ArrayList<>();
            try (Cursor cursor = db(type).query(table(type), columns, where == null ? null : where.sql.toString(),
                    where == null ? null : where.args.toArray(new String[0]), null, null, null)) {
                while (cursor.moveToNext()) {
                    DbModel model = new DbModel();
                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        model.values.put(cursor.getColumnName(i), cursor.getString(i));
                    }
                    result.add(model);
                }
            } catch (Exception e) {
                throw new DbException(e);
            }
            return result;
        }
    }
}
