/*
 * Caches android cloud scan results on disk in a SQLite database reached through one shared
 * instance. The database has two tables: acs_engine_info, which holds the saved engine and library
 * version names, and local_scan_cache, which holds one row per scanned file state. Each
 * EngineRecord is Java-serialized into a BLOB and keyed by the MD5 of its path plus the file's
 * last-modified time and size as text, so a file whose time or size has changed no longer matches
 * its row. Rows with uploaded=0 are read back as JSON keyed by row id, and markUploaded later sets
 * the flag on those ids.
 */
package com.baidu.security.engine.acs.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.security.config.AppContextHolder;
import com.baidu.security.engine.config.EngineConstants;
import com.baidu.security.engine.result.EngineInfo;
import com.baidu.security.engine.result.EngineRecord;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Android cloud Scan 的本地cache管理，包含数据库访问
 *
 */
@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class AcsCache {

	/**
	 * Created lazily inside getInstance under the class lock; no shown code resets it.
	 */
	private static AcsCache instance = null;
	
	/**
	 * Opened with the context from AppContextHolder when the single instance is built, and used by
	 * every read and write below.
	 */
	private AcsDbHelper dbHelper;
	
	/**
	 * 单例，私有化构造函数
	 */
    private AcsCache(){
    	dbHelper = new AcsDbHelper(AppContextHolder.getContext());
    }

    /**
     * Every call locks on the class object, so only the first caller constructs the instance and
     * all later callers receive that same object.
     */
    public static AcsCache getInstance(){
    	synchronized (AcsCache.class) {
        	if (instance ==null){
        		instance = new AcsCache();
        	}
        	return instance;
		}
    }
    
    
    /**
     * 内部数据库的重建函数
     */
    @ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
    public static class AcsDbHelper extends SQLiteOpenHelper {

    	/**
    	 * Changing this number makes onUpgrade or onDowngrade run, and both of them drop and
    	 * recreate both tables, so all cached data is lost.
    	 */
    	private static int dbVersion = 6;
    	private static String dbName = "baidu_acs_cache.db";
    	
		public AcsDbHelper(Context context) {
			super(context, dbName, null, dbVersion);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// In the shown code only saveEngineInfo writes here, and it deletes before inserting,
			// so the table holds at most one row.
			db.execSQL("create table acs_engine_info(_id INTEGER PRIMARY KEY AUTOINCREMENT,engine_vname TEXT,lib_vname TEXT)");
			// Timestamp and size are TEXT and are matched as decimal strings, e.g. "4096";
			// uploaded defaults to 0, so a new row counts as not yet uploaded.
			db.execSQL("create table local_scan_cache(_id INTEGER PRIMARY KEY AUTOINCREMENT,path_md5 TEXT,file_timestamp TEXT,file_size TEXT,uploaded INTEGER DEFAULT 0,result BLOB)");		
		}
		
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			if (oldVersion != newVersion) {
				// There is no data migration; the tables come back empty.
				db.execSQL("drop table if exists acs_engine_info");
				db.execSQL("drop table if exists local_scan_cache");
				onCreate(db);
			}
		}
		
		@Override
		public void onDowngrade(SQLiteDatabase db, int oldVersion,int newVersion) { 
			DebugLog.info(EngineConstants.sdkName, "AcsEngineSQLiteDBHelper onDowngrade oldVersion : "+oldVersion+ " , newVersion : "+newVersion);
			if (oldVersion!=newVersion){
				db.execSQL("drop table if exists acs_engine_info");
				db.execSQL("drop table if exists local_scan_cache");
				onCreate(db);
			}
		}
    }
    
    
    /**
     * 清除本地扫描记录
     */
    public void clearScanCache(){
    	SQLiteDatabase db  = dbHelper.getWritableDatabase();
    	// Only scan rows are deleted; the engine info row stays.
    	db.execSQL("delete from local_scan_cache");
    }
    
    /**
     * 获取本地保存的EngineInfo信息
     * @return
     */
    public EngineInfo getEngineInfo(){
    	SQLiteDatabase db = dbHelper.getReadableDatabase();
    	Cursor cursor = db.query("acs_engine_info", null, null, null, null, null, null);
    	EngineInfo info = null;
    	// Only the first row is read; an empty table returns null.
    	if (cursor!=null && cursor.moveToFirst()){
    		info = new EngineInfo();
    		info.setLibVName(cursor.getString(cursor.getColumnIndex("lib_vname")));
    		info.setEngineVName(cursor.getString(cursor.getColumnIndex("engine_vname")));
    		cursor.close();
    	}
    	if (cursor != null ){
    		cursor.close(); 
    	}
    	return info;
    }
    
    /**
     * 取得所有没有上传的查杀报告
     * @return <封装了的查杀信息，对应的数据库ID-可以用于更新uploaded字段>
     */
	public Map<Integer, JSONObject> getUnuploadedResults() {
		// Keyed by the row _id, so the caller can pass the key set to markUploaded.
		Map<Integer, JSONObject> results = new HashMap<Integer, JSONObject>();

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query("local_scan_cache", new String[] { "_id",
				"result" }, "uploaded=0", null, null, null, null);

		if (cursor != null && cursor.getCount() > 0) {
			// moveToNext starts before the first row, so the loop visits every row once.
			while (cursor.moveToNext()) {
				int id = cursor.getInt(cursor.getColumnIndex("_id"));
				byte[] resultData = cursor.getBlob(cursor
						.getColumnIndex("result"));

				EngineRecord record = null;
				 
				// 获取本地的查毒扫描记录
				ByteArrayInputStream bais = null;
				ObjectInputStream ois = null;
				try {
					bais = new ByteArrayInputStream(
							resultData);
					ois = new ObjectInputStream(bais);
					// If deserialization fails, the error is reported and record stays null, so
					// the row is left out of the map and keeps uploaded=0.
					record = (EngineRecord) ois.readObject();
				} catch (IOException e) {
					ExceptionReporter.report(e);
				} catch (ClassNotFoundException e) {
                    ExceptionReporter.report(e);
				}  finally{
                    ExceptionReporter.closeQuietly(bais);
                    ExceptionReporter.closeQuietly(ois);
                }
                 
				if (record != null) {
					JSONObject resultJson;
					try {
						// A record whose JSON fails to parse is skipped the same way, so that row
						// stays unuploaded and is skipped again on later calls.
						resultJson = new JSONObject(record.getJsonResult());
						results.put(id, new JSONObject(resultJson.toString()));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				 
				} 
			} 
		} 
		if (cursor!=null){
			cursor.close();  
		}
		return results;
	}
    
    /**
     * 获取指定路径的查杀结果
     * @param path
     * @return
     */
    public EngineRecord getScanResult(String path){
  
		// 获取本地的查毒扫描记录
		ByteArrayInputStream bais = null;
		ObjectInputStream ois = null;

    	EngineRecord record = null;
		Cursor cursor = null;
		try{
	        SQLiteDatabase db = dbHelper.getWritableDatabase();
	    	// The key comes from the file as it is now, e.g. lastModified 1234 and length 4096
	    	// query as "1234" and "4096"; a missing file gives 0 for both under java.io.File.
	    	cursor = db.query("local_scan_cache", new String[]{"result"}, "path_md5=? and file_timestamp=? and file_size=? ", new String[]{PackageHasher.md5(path), ""+new File(path).lastModified(),""+new File(path).length()}, null, null, null);
	        if(cursor != null && cursor.moveToFirst()){
	        	// 找到了记录
	        	byte[] resultData = cursor.getBlob(cursor.getColumnIndex("result")); 
				bais = new ByteArrayInputStream(resultData);
				ois = new ObjectInputStream(bais);
				record = (EngineRecord) ois.readObject();
	        }
   
	    } catch (Exception e){
	        e.printStackTrace();
	    } finally{
            ExceptionReporter.closeQuietly(bais);
            ExceptionReporter.closeQuietly(ois);
			if (cursor !=null) {
				cursor.close();
			} 
		}
		return record;
    }
    
    
    /**
     * 本地缓存新的扫描结果
     * @param results
     */
    public void saveScanResults(List<EngineRecord> results){
        // A null or empty list writes nothing and opens no database.
        if (results!=null && results.size()>0 ){
        	SQLiteDatabase db  = dbHelper.getWritableDatabase();
        	try {
				// The whole batch runs in one transaction.
				db.beginTransaction();
				for (EngineRecord record: results){
					// 序列化扫描记录
					ByteArrayOutputStream baos = null;
					ObjectOutputStream oos = null;
					byte[] data = null;
					try{
						baos = new ByteArrayOutputStream();
						oos = new ObjectOutputStream(baos);
						oos.writeObject(record);
						oos.flush();
						// If serialization throws, data stays null and the record is skipped
						// without a row.
						data = baos.toByteArray(); 
				   } catch (IOException ex) {
				    ex.printStackTrace(); 
				   } finally {
				        ExceptionReporter.closeQuietly(baos);	
				        ExceptionReporter.closeQuietly(oos);
				   } 
					if (data!=null && data.length>0) {
						// 已经扫描过的，更新记录，否则插入新纪录
				        ContentValues values = new ContentValues();
				        values.put("path_md5", PackageHasher.md5(record.getPath()));
				        values.put("file_timestamp", ""+new File(record.getPath()).lastModified());
				        values.put("file_size", ""+new File(record.getPath()).length());
				        values.put("result", data); 
				        
				        File file = new File(record.getPath());
				        // A path that no longer exists is skipped, so it never gets a row with a 0
				        // timestamp and size.
				        if (!file.exists()){
				        	// 文件已经不存在了，直接跳过
				        	continue;
				        }
				        // Acts as an upsert on the full key: a matching row is updated, otherwise
				        // a new row is inserted; after a file changes, its old row remains next to
				        // the new one.
				        Cursor cursor = db.query("local_scan_cache", new String[]{"result"}, "path_md5=? and file_timestamp=? and file_size=? ", new String[]{PackageHasher.md5(record.getPath()), ""+file.lastModified(), "" + file.length()}, null, null, null); 
				        if (cursor!=null && cursor.moveToFirst()){
				        	db.update("local_scan_cache", values, "path_md5=? and file_timestamp=? and file_size=? ", new String[]{PackageHasher.md5(record.getPath()), ""+file.lastModified(), ""+file.length()});
				        } else{
				        	db.insert("local_scan_cache", null, values);
				        } 
				        
				        if (cursor!= null) {
				        	cursor.close();	
						} 
					}
			    
				}
			} finally{
				// This sits in finally, so rows written before an exception are still committed
				// while the exception propagates.
				db.setTransactionSuccessful(); 
	        	db.endTransaction();
			} 
        } 
    }
   
    /**
     * 保存返回的EngineInfo信息
     * @param info
     */
    public void saveEngineInfo(EngineInfo info){
    	
    	// info must be non-null; both version names are copied as they are.
    	ContentValues cv = new ContentValues(); 
		cv.put("lib_vname", info.getLibVName());
		cv.put("engine_vname", info.getEngineVName());

    	SQLiteDatabase db = dbHelper.getWritableDatabase();
    	db.beginTransaction();
    	// The delete and the insert share one transaction, which leaves exactly one row
    	// afterwards.
    	db.execSQL("delete from acs_engine_info");
    	db.insert("acs_engine_info", null, cv);
		db.setTransactionSuccessful();
		db.endTransaction();
    }

	/**
	 * 更新上传状态
	 * 
	 * @param ids
	 */
	public void markUploaded(Set<Integer> ids) {
		// Each id is a separate update outside any transaction; ids normally come from the keys of
		// getUnuploadedResults, and a null set throws.
		for (Integer id : ids) {
			ContentValues cv = new ContentValues();
			cv.put("uploaded", 1);
			dbHelper.getWritableDatabase().update("local_scan_cache", cv, "_id="+id, null);
		}
	}

}
