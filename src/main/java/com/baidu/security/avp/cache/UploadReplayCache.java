/*
 * Keeps scan results in a local SQLite table until they have been uploaded. `saveScanResults`
 * serializes each result into a row with `uploaded` set to 0. `getNotUploadedIds` lists the
 * pending row ids, `getScanResults` turns those rows back into objects, and `markUploaded` sets
 * their flag to 1. One lazily created instance shares a single database helper, which is built
 * from the context in `AppContextHolder`, so the holder must be initialised before the first
 * `getInstance` call.
 */
package com.baidu.security.avp.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.security.config.SecurityConstants;
import com.baidu.security.avp.api.model.AvpScanResult;
import com.baidu.security.config.AppContextHolder;
import com.baidu.security.util.DebugLog;
import com.baidu.security.util.ExceptionReporter;
import com.baidu.security.util.PackageHasher;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class UploadReplayCache {
    private ReplayDbHelper dbHelper;
    private static UploadReplayCache instance;

    private UploadReplayCache() {
        dbHelper = new ReplayDbHelper(AppContextHolder.getContext());
    }

    /**
     * Locks on the class so that threads racing on the first call still create only one instance
     * and one database helper.
     */
    public static UploadReplayCache getInstance() {
        synchronized (UploadReplayCache.class) {
            if (instance == null) {
                instance = new UploadReplayCache();
            }
            return instance;
        }
    }

    /**
     * Returns the ids of rows whose `uploaded` flag is 0, in cursor order, or an empty list when
     * none are pending.
     */
    public ArrayList<Integer> getNotUploadedIds() {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.query(ReplayDbHelper.TABLE_NAME, null, "uploaded=0", null, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            do {
                ids.add(cursor.getInt(cursor.getColumnIndex(ReplayDbHelper.ID)));
            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }

        return ids;
    }

    /**
     * All inserts share one transaction. Each result is written with Java serialization; if that
     * throws, `bytes` stays null and the row is still inserted with a null blob. The file
     * timestamp and size are stored as text and come out as 0 for a missing file.
     */
    public void saveScanResults(List<AvpScanResult> results) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.beginTransaction();

            ContentValues values = null;

            for (AvpScanResult result : results) {

                ByteArrayOutputStream bos = null;
                ObjectOutputStream oos = null;
                byte[] bytes = null;
                try {
                    bos = new ByteArrayOutputStream();
                    oos = new ObjectOutputStream(bos);

                    oos.writeObject(result);
                    oos.flush();

                    bytes = bos.toByteArray();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    ExceptionReporter.closeQuietly(bos);
                    ExceptionReporter.closeQuietly(oos);
                }

                values = new ContentValues();
                // The path is stored only as the hash from `PackageHasher.md5`, not as plain text.
                values.put(ReplayDbHelper.PATH_MD5, PackageHasher.md5(result.getPath()));
                values.put(ReplayDbHelper.FILE_TIMESTAMP, "" + new File(result.getPath()).lastModified());
                values.put(ReplayDbHelper.FILE_SIZE, "" + new File(result.getPath()).length());
                values.put(ReplayDbHelper.UPLOADED, "0");
                values.put(ReplayDbHelper.RESULT, bytes);
                db.insert(ReplayDbHelper.TABLE_NAME, null, values);
            }
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }

    }

    /**
     * Builds an IN list of quoted ids, so ids 3, 7 and 9 give `('3','7','9')` and an empty list
     * gives `()`. Rows whose blob fails to deserialize are skipped, so the returned list can be
     * shorter than `ids`. Its order follows the cursor, not `ids`.
     */
    public ArrayList<AvpScanResult> getScanResults(ArrayList<Integer> ids) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ArrayList<AvpScanResult> resultsInDb = new ArrayList<AvpScanResult>();

        Cursor cursor = null;

        StringBuilder idSb = new StringBuilder();
        idSb.append("(");
        for (int i = 0; i < ids.size(); i++) {
            idSb.append("'");
            idSb.append(ids.get(i));
            idSb.append("'");
            if (i != ids.size() - 1) {
                idSb.append(",");
            }
        }
        idSb.append(")");

        DebugLog.log(SecurityConstants.logTag, "checkNotUploadSuccessRecord ids : " + idSb.toString());
        try {
            cursor = db.query(ReplayDbHelper.TABLE_NAME, null, ReplayDbHelper.ID + " in " + idSb.toString(), null,
                    null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    byte[] bytes = cursor.getBlob(cursor.getColumnIndex(ReplayDbHelper.RESULT));

                    AvpScanResult result = null;
                    ByteArrayInputStream bais = null;
                    ObjectInputStream ois = null;
                    try {
                        bais = new ByteArrayInputStream(bytes);
                        ois = new ObjectInputStream(bais);

                        result = (AvpScanResult) ois.readObject();
                        resultsInDb.add(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        ExceptionReporter.closeQuietly(bais);
                        ExceptionReporter.closeQuietly(ois);
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return resultsInDb;
    }

    /**
     * Sends one update per id. A failure is printed and the loop moves on, so the remaining ids
     * are still marked.
     */
    public void markUploaded(ArrayList<Integer> ids) {
        ContentValues values;
        for (Integer id : ids) {
            values = new ContentValues();
            values.put(ReplayDbHelper.UPLOADED, 1);
            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                db.update(ReplayDbHelper.TABLE_NAME, values, ReplayDbHelper.ID + "=" + id, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
    public static class ReplayDbHelper extends SQLiteOpenHelper {

        private static String databaseName = "baidu_avp_replay_cache.db";
        private static int databaseVersion = 1;

        private final static String TABLE_NAME = "upload_for_replay_cache";

        private final static String ID = "_id";
        private final static String PATH_MD5 = "path_md5";
        private final static String FILE_TIMESTAMP = "file_timestamp";
        private final static String FILE_SIZE = "file_size";
        private final static String UPLOADED = "uploaded";
        private final static String RESULT = "result";

        /**
         * `_id` is assigned by AUTOINCREMENT, and `uploaded` defaults to 0 when an insert leaves
         * it out.
         */
        private static final String CREATE_TABLE = "create table "
                + TABLE_NAME
                + "(" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"              // ID
                + PATH_MD5 + " TEXT,"
                + FILE_TIMESTAMP + " TEXT,"
                + FILE_SIZE + " TEXT,"
                + UPLOADED + " INTEGER DEFAULT 0,"
                + RESULT + " BLOB)";

        public ReplayDbHelper(Context context) {
            super(context, databaseName, null, databaseVersion);
        }

        /**
         * Any change of version drops the table and recreates it empty, which discards all cached
         * results whether or not they were uploaded. `onDowngrade` does the same.
         */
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
