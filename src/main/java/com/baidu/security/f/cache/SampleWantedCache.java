/*
 * Keeps a local SQLite queue of sample files waiting to be sent to the server. A process-wide
 * singleton owns one SampleWantedDbHelper. insertSample adds a row whose is_upload defaults to 0,
 * getUnuploadedSamples reads those pending rows back, and markUploaded sets the flag by _id once
 * an upload succeeds. isSampleExist looks for a row with the same path hash, modification time and
 * size, whatever its upload flag, so a file recorded once is not queued again until it changes.
 * Rows are never deleted; only a schema version change wipes them.
 */
package com.baidu.security.f.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.security.config.AppContextHolder;
import com.baidu.security.f.config.AvpConfig;
import com.baidu.security.f.model.SampleUploadInfo;
import com.baidu.security.util.DebugLog;
import com.baidu.security.util.PackageHasher;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class SampleWantedCache {
    /**
     * Created lazily by getInstance under the class lock, so concurrent first calls still share
     * one helper and one database file.
     */
    private static SampleWantedCache instance = null;
    private SampleWantedDbHelper dbHelper;

    public static SampleWantedCache getInstance() {
        synchronized (SampleWantedCache.class) {
            if (instance == null) {
                instance = new SampleWantedCache();
            }
            return instance;
        }
    }

    private SampleWantedCache() {
        // The helper takes its context from AppContextHolder here, but SQLiteOpenHelper opens or
        // creates the database file only on the first getReadableDatabase or getWritableDatabase
        // call.
        dbHelper = new SampleWantedDbHelper(AppContextHolder.getContext());
    }

    public List<SampleUploadInfo> getUnuploadedSamples() {
        List<SampleUploadInfo> result = new ArrayList<SampleUploadInfo>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Selects only rows never marked uploaded. is_upload is not copied into the items, so each
        // returned item reports isUpload() false.
        String selection  = "is_upload=0";
        Cursor cursor = db.query(SampleWantedDbHelper.WANTED_TABLE_NAME, null, selection, null, null, null, null);

        // A null or empty cursor yields an empty list, never null.
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                SampleUploadInfo item = new SampleUploadInfo();
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                String backUpFilePath = cursor.getString(cursor.getColumnIndex("backup_file_path"));
                String virusList = cursor.getString(cursor.getColumnIndex("virus_list"));
                int deviceAdminFlag = cursor.getInt(cursor.getColumnIndex("device_admin_flag"));
                String sourcePathMd5 = cursor.getString(cursor.getColumnIndex("source_path_md5"));
                String sourceFileSize = cursor.getString(cursor.getColumnIndex("source_file_size"));
                String sourceFileTimestamp = cursor.getString(cursor.getColumnIndex("source_file_timestamp"));

                item.setId(id);
                item.setBackupFilePath(backUpFilePath);
                item.setVirusList(virusList);
                item.setDeviceAdminFlag(deviceAdminFlag);
                item.setSourcePathMd5(sourcePathMd5);
                item.setSourceFileSize(sourceFileSize);
                item.setSourceFileTimestamp(sourceFileTimestamp);

                result.add(item);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return result;
    }

    public boolean isSampleExist(String apkPath) {
        File file = new File(apkPath);
        boolean result = false;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String selection  = "source_path_md5=? and source_file_timestamp=? and source_file_size=? ";
        // The arguments are compared as TEXT, matching how recordUploadSample stores them: both
        // sides are decimal strings of lastModified() and length(). For example, a 2048-byte file
        // matches source_file_size "2048". A file that does not exist gives 0 for both values.
        String[] selectionArgs = new String[] {PackageHasher.hash(apkPath), file.lastModified() + "", "" + file.length() };
        Cursor cursor = db.query(SampleWantedDbHelper.WANTED_TABLE_NAME, null, selection, selectionArgs, null, null, null);

        // Any matching row counts, whether it has been uploaded or not.
        if (cursor != null && cursor.getCount() > 0) {
            result = true;
            DebugLog.log(AvpConfig.sdkName, "isSampleUploadInfoExist cursor count : " + cursor.getCount());
        }

        if (cursor != null) {
            cursor.close();
        }

        return result;
    }

    public boolean insertSample(SampleUploadInfo sampleUploadInfo) {
        boolean result = false;
        ContentValues contentValues = new ContentValues();
        contentValues.put("source_path_md5", sampleUploadInfo.getSourcePathMd5());
        contentValues.put("source_file_timestamp", sampleUploadInfo.getSourceFileTimestamp());
        contentValues.put("source_file_size", sampleUploadInfo.getSourceFileSize());
        contentValues.put("backup_file_path", sampleUploadInfo.getBackupFilePath());
        // Concatenating with "" turns a null virus list into the text "null" instead of SQL NULL.
        contentValues.put("virus_list", sampleUploadInfo.getVirusList()+"");
        // is_upload is left out, so the column default of 0 marks the new row as pending.
        contentValues.put("device_admin_flag", sampleUploadInfo.getDeviceAdminFlag());

        long number = dbHelper.getWritableDatabase().insert(SampleWantedDbHelper.WANTED_TABLE_NAME, null, contentValues);
        // SQLiteDatabase.insert returns -1 on failure and otherwise the new row id.
        result = (number != -1);
        return result;
    }

    public void markUploaded(SampleUploadInfo sampleUploadInfo) {
        SQLiteDatabase db = null;
        ContentValues values = new ContentValues();
        // The boolean is bound as 1 or 0. Callers set it to true first, so the row drops out of
        // getUnuploadedSamples.
        values.put("is_upload", sampleUploadInfo.isUpload());
        db = dbHelper.getWritableDatabase();
        // Matches one row by primary key. The id must come from getUnuploadedSamples: an item
        // built by recordUploadSample keeps id 0, which an autoincrement key never takes, so it
        // would match nothing.
        db.update(SampleWantedDbHelper.WANTED_TABLE_NAME, values, "_id="+sampleUploadInfo.getId(), null);
    }

    @ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
    public static class SampleWantedDbHelper extends SQLiteOpenHelper {
        private static String dbName  = "baidu_sample_wanted_cache.db";
        /**
         * Raising this number triggers onUpgrade, which discards every cached row.
         */
        private static int    dbVersion = 5;

        public SampleWantedDbHelper(Context context) {
            super(context, dbName, null, dbVersion);
        }

        public static final String WANTED_TABLE_NAME = "sample_wanted_info";
        @Override
        public void onCreate(SQLiteDatabase db) {
            // _id autoincrements from 1, size and timestamp are TEXT, and is_upload defaults to 0
            // so inserts need not set it.
            db.execSQL("create table " + WANTED_TABLE_NAME + "("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT"
                    + ",source_path_md5 TEXT"
                    + ",source_file_timestamp TEXT"
                    + ",source_file_size TEXT"
                    + ",backup_file_path TEXT"
                    + ",virus_list TEXT"
                    + ",device_admin_flag INTEGER"
                    + ",is_upload INTEGER DEFAULT 0"
                    + ")");
        }

        /**
         * Overriding this replaces the platform default, which throws when the stored version is
         * newer. Running an older build therefore keeps working, at the cost of the queued rows.
         */
        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            DebugLog.log(AvpConfig.sdkName, "SampleWantedSQLiteDBHelper onDowngrade oldVersion : " + oldVersion + " , newVersion : " + newVersion);
            if (oldVersion != newVersion) {
                // Any version change rebuilds the table from scratch
                db.execSQL("drop table if exists " + WANTED_TABLE_NAME);
                onCreate(db);
            }
        }

        /**
         * Runs when dbVersion exceeds the stored version; pending rows are lost rather than
         * migrated.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (oldVersion != newVersion) {
                // Any version change rebuilds the table from scratch
                db.execSQL("drop table if exists " + WANTED_TABLE_NAME);
                onCreate(db);
            }
        }
    }
}
