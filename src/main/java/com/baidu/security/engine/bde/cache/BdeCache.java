/*
 * Caches per-file scan results in a local SQLite table so an unchanged file need not be scanned
 * again. A lazily created singleton owns a CacheDbHelper that creates the table and rebuilds it on
 * any version change. save stores a Java-serialized ScanResult under a key made of the path's MD5,
 * the file's last-modified time and its length. load rebuilds that key from the current file, so a
 * file whose time or size has changed misses the cache. clearAll empties the table.
 */
package com.baidu.security.engine.bde.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.security.config.AppContextHolder;
import com.baidu.security.engine.model2.ScanResult;
import com.baidu.security.engine.config.EngineConstants;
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
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class BdeCache {

    /**
     * Created on the first getInstance call and never reset afterwards.
     */
    private static BdeCache instance;
    private CacheDbHelper dbHelper;

    private BdeCache() {
        // SQLiteOpenHelper opens the database file only when a read or write handle is first
        // requested, not here.
        dbHelper = new CacheDbHelper(AppContextHolder.getContext());
    }

    public static BdeCache getInstance() {
        // Locking on the class keeps two threads from each building an instance with its own
        // helper.
        synchronized (BdeCache.class) {
            if (instance == null) {
                instance = new BdeCache();
            }
        }
        return instance;
    }

    /**
     * 清除本地缓存记录
     */
    public void clearAll() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Removes every row but keeps the table, so later saves need no schema work.
        db.execSQL("delete from bde_cache_info");
    }

    /**
     * 获取该文件的扫描结果
     */
    public ScanResult load(String path) {
        ScanResult avp = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ByteArrayInputStream bais = null;
        ObjectInputStream ois = null;
        File file = new File(path);
        Cursor cursor = null;
        try {
            // The key must match what save wrote: for a 2048-byte file the size column must equal
            // the string "2048", and a missing file yields "0" for both time and length.
            String pathMd5 = PackageHasher.md5(path);
            String time = "" + file.lastModified();
            String size = "" + file.length();
            cursor = db.query("bde_cache_info", new String[]{"result"},
                    "path_md5=? and file_timestamp=? and file_size=? ",
                    new String[]{pathMd5, time, size}, null, null, null);
            // Only the first matching row is read; a miss leaves avp null.
            if (cursor != null && cursor.moveToFirst()) {
                byte[] datas = cursor.getBlob(cursor.getColumnIndex("result"));
                bais = new ByteArrayInputStream(datas);
                ois = new ObjectInputStream(bais);
                avp = (ScanResult) ois.readObject();
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (OptionalDataException e) {
            e.printStackTrace();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            com.baidu.security.util.ExceptionReporter.closeQuietly(bais);
            com.baidu.security.util.ExceptionReporter.closeQuietly(ois);
            if (cursor != null) {
                cursor.close();
            }
        }
        return avp;
    }

    /**
     * 保存文件的扫描结果
     */
    public void save(ScanResult avp) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        byte[] datas = null;
        ByteArrayOutputStream baos = null;
        ObjectOutputStream oos = null;

        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);

            // Fails with an IOException if ScanResult or anything it holds is not serializable;
            // datas then stays null and nothing is stored.
            oos.writeObject(avp);
            oos.flush();
            datas = baos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            com.baidu.security.util.ExceptionReporter.closeQuietly(baos);
            com.baidu.security.util.ExceptionReporter.closeQuietly(oos);
        }

        if (datas != null && datas.length > 0) {
            ContentValues values = new ContentValues();
            values.put("path_md5", PackageHasher.md5(avp.getPath()));
            values.put("file_timestamp", "" + (new File(avp.getPath())).lastModified());
            values.put("file_size", "" + (new File(avp.getPath())).length());
            values.put("result", datas);
            Cursor cursor = null;
            try {
                File file = new File(avp.getPath());
                // A vanished file is not cached, even though values was already filled.
                if (!file.exists()) {
                    return;
                }
                String pathMd5 = PackageHasher.md5(avp.getPath());
                String time = "" + file.lastModified();
                String size = "" + file.length();
                cursor = db.query("bde_cache_info", new String[]{"result"},
                        "path_md5=? and file_timestamp=? and file_size=? ",
                        new String[]{pathMd5, time, size}, null, null, null);
                // A row with the same path, time and size is overwritten in place; otherwise a new
                // row is added, so a file whose time or size changed gets a second row beside the
                // old one.
                if (cursor != null && cursor.moveToFirst()) {
                    db.update("bde_cache_info",
                            values,
                            "path_md5=? and file_timestamp=? and file_size=? ",
                            new String[]{pathMd5, time, size});
                } else {
                    db.insert("bde_cache_info", null, values);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    @ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
    public static class CacheDbHelper extends SQLiteOpenHelper {

        /**
         * Raising or lowering dbVersion makes both callbacks below drop and recreate the table,
         * discarding all cached results.
         */
        private static String dbName = "baidu_bde_cache.db";
        private static int dbVersion = 5;

        public CacheDbHelper(Context context) {
            super(context, dbName, null, dbVersion);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Time and size are TEXT columns, so queries must pass them as decimal strings built
            // the same way load and save build them.
            db.execSQL("create table bde_cache_info(_id INTEGER PRIMARY KEY AUTOINCREMENT,path_md5 TEXT,file_timestamp TEXT,file_size TEXT,result BLOB)");
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            DebugLog.info(EngineConstants.sdkName, "BdeCacheDBHelper onDowngrade oldVersion : " + oldVersion + " , newVersion : " + newVersion);
            if (oldVersion != newVersion) {
                db.execSQL("drop table if exists bde_cache_info");
                onCreate(db);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (oldVersion != newVersion) {
                db.execSQL("drop table if exists bde_cache_info");
                onCreate(db);
            }
        }

    }

}
