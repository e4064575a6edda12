/*
 * Keeps throwable messages in a local SQLite table until they are uploaded. `saveThrowable` adds a
 * row with `uploaded` set to 0, and `getAllThrowables` returns every such row keyed by its id.
 * `deleteThrowable` removes one row by that id. A single lazily created instance owns the database
 * helper, whose context comes from `AppContextHolder`.
 */
package com.baidu.security.avp.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.security.config.SecurityConstants;
import com.baidu.security.config.AppContextHolder;
import com.baidu.security.util.DebugLog;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class UploadThrowableCache {
    private ThrowableCacheDbHelper dbHelper;
    private static UploadThrowableCache instance;

    private UploadThrowableCache() {
        dbHelper = new ThrowableCacheDbHelper(AppContextHolder.getContext());
    }

    public static UploadThrowableCache getInstance() {
        synchronized (UploadThrowableCache.class) {
            if (instance == null) {
                instance = new UploadThrowableCache();
            }
            return instance;
        }
    }

    /**
     * A new cursor starts before its first row, so the `moveToNext` loop visits every pending row.
     * The map is keyed by `_id`, which is the value `deleteThrowable` expects.
     */
    public Map<Integer, String> getAllThrowables() {
        Map<Integer, String> throwableMsgMap = new HashMap<Integer, String>();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.query(ThrowableCacheDbHelper.TABLE_NAME, null, "uploaded=0", null, null, null, null);

        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                Integer key = cursor.getInt(cursor.getColumnIndex(ThrowableCacheDbHelper.ID));
                String value = cursor.getString(cursor.getColumnIndex(ThrowableCacheDbHelper.THROWABLE_MSG));
                throwableMsgMap.put(key, value);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return throwableMsgMap;
    }

    /**
     * Each call adds a new row, so saving the same message twice stores it twice.
     */
    public void saveThrowable(String throwableMsg) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ThrowableCacheDbHelper.THROWABLE_MSG, throwableMsg);
        values.put(ThrowableCacheDbHelper.UPLOADED, 0);
        db.insert(ThrowableCacheDbHelper.TABLE_NAME, null, values);
    }

    /**
     * The id is passed as a bound argument instead of being spliced into the WHERE clause.
     */
    public void deleteThrowable(int id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete(ThrowableCacheDbHelper.TABLE_NAME, " _id = ? ", new String[]{id+""});
    }

    @ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
    public static class ThrowableCacheDbHelper extends SQLiteOpenHelper {
        /**
         * This file is separate from the replay database and is at version 3. Any version change
         * drops the throwable table and recreates it empty.
         */
        private static String databaseName = "baidu_avp_cache.db";
        private static int databaseVersion = 3;

        private final static String TABLE_NAME = "avp_upload_throwable_cache";
        private final static String ID = "_id";
        private final static String THROWABLE_MSG = "throwable_msg";
        private final static String UPLOADED = "uploaded";

        private static final String CREATE_TABLE = "create table "
                + TABLE_NAME
                + "(" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"              // ID
                + THROWABLE_MSG + " TEXT,"
                + UPLOADED + " INTEGER DEFAULT 0)";

        public ThrowableCacheDbHelper(Context context) {
            super(context, databaseName, null, databaseVersion);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (oldVersion == newVersion) {
                return;
            }
            db.execSQL("drop table if exists " + TABLE_NAME);
            onCreate(db);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_TABLE);
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            DebugLog.log(SecurityConstants.logTag, "AvpEngineSQLiteDBHelper onDowngrade oldVersion : " + oldVersion
                    + " , newVersion : " + newVersion);
            if (oldVersion == newVersion) {
                return;
            }

            db.execSQL("drop table if exists " + TABLE_NAME);
            onCreate(db);
        }
    }

}
