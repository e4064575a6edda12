/*
 * Caches cloud scan results and threat descriptions in a local SQLite database so a repeat scan
 * can skip the cloud. Each scan result is stored as a Java-serialized AvpScanResult, keyed by the
 * MD5 of the file path plus the file's last-modified time and size, so a changed file misses the
 * cache. On read, rows older than one hour (scan results) or one week (threat descriptions) are
 * deleted and reported as a miss. One lazily created instance owns the database helper, whose
 * nested class creates both tables and rebuilds them on any version change.
 */
package com.baidu.security.engine.cloud.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.security.config.AppContextHolder;
import com.baidu.security.config.SecurityConstants;
import com.baidu.security.avp.api.model.AvpScanResult;
import com.baidu.security.engine.cloud.model.ThreatDescription;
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
import java.util.List;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class CloudCacheManager {
	// set cloudcache effective timeout as 1 hour
	private static long cacheTimeoutMs = 1 * 60 * 60 * 1000;

	/**
	 * Because the manager is a singleton, every read and write goes through this one helper.
	 */
	private CloudCacheDbHelper dbHelper;
	private static CloudCacheManager instance = null;

	/**
	 * Reads the context from AppContextHolder once, when the first instance is built.
	 */
	private CloudCacheManager() {
		dbHelper = new CloudCacheDbHelper(AppContextHolder.getContext());
	}

	public static CloudCacheManager getInstance() {
		// Locking on the class for each call means the instance is created only once, even if
		// several threads ask for it at the same time.
		synchronized (CloudCacheManager.class) {
			if (instance == null) {
				instance = new CloudCacheManager();
			}
			return instance;
		}
	}

	/**
	 * 从应用缓存数据库中取数据
	 */
	public AvpScanResult loadCloudResult(String path) {
		ByteArrayInputStream bais = null;
		ObjectInputStream ois = null;
		AvpScanResult result = null;
		File file = new File(path);
		if (!file.exists()){
			ExceptionReporter.closeQuietly(bais);
			ExceptionReporter.closeQuietly(ois);
			return null;
		}
		// This key matches what saveCloudResults stores: the path's MD5, and the last-modified
		// time and length as strings. For example, a file rewritten with a new length no longer
		// matches, so the lookup is a miss.
		String[] where = new String[]{PackageHasher.md5(path),
				file.lastModified() + "", file.length() + ""};
		Cursor cursor = null;
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			cursor = db.query("cloud_cache_info", new String[]{"insert_time",
							"result"},
					"path_md5=? and file_timestamp=? and file_size=? ", where, null, null,
					null);
			// Only the first matching row is read; saveCloudResults updates an existing key
			// instead of inserting a second row.
			if (cursor != null && cursor.moveToFirst()) {
				long timestamp = cursor.getLong(cursor
						.getColumnIndex("insert_time"));
				// Example: a row inserted 3,700,000 ms ago is past the 3,600,000 ms limit, so it
				// is deleted and null is returned, which forces a new cloud scan.
				if (System.currentTimeMillis() - timestamp > cacheTimeoutMs){
					// cache timeout
					int row = dbHelper.getWritableDatabase().delete("cloud_cache_info",
							"path_md5=? and file_timestamp=? and file_size=? "
							, where);
					DebugLog.log(SecurityConstants.logTag, "cloudscan queryCloudScanResult cache timeout, go cloudscan"
							+ ", delete from table, row : " + row);
					return null;
				} else {
					// The blob holds the serialized AvpScanResult that saveCloudResults wrote;
					// readObject rebuilds it, and the cast expects that type.
					byte[] bytes = cursor.getBlob(cursor.getColumnIndex("result"));
					bais = new ByteArrayInputStream(bytes);
					ois = new ObjectInputStream(bais);
					result = (AvpScanResult) ois.readObject();
					DebugLog.log(SecurityConstants.logTag, "cloudscan queryCloudScanResult cache : "
							+ result.toString());
					return result;
				}
			}
		} catch (OptionalDataException e) {
			ExceptionReporter.report(e);
		} catch (StreamCorruptedException e) {
			ExceptionReporter.report(e);
		} catch (IOException e) {
			ExceptionReporter.report(e);
		} catch (ClassNotFoundException e) {
			ExceptionReporter.report(e);
		} finally {
			// The cursor is closed on every exit, including the early returns inside the try.
			if (cursor != null) {
				cursor.close();
			}
			ExceptionReporter.closeQuietly(bais);
			ExceptionReporter.closeQuietly(ois);
		}
		// Reached on a cache miss or after a reported exception; result is still null in both
		// cases, because it is only assigned just before the hit path returns.
		return result;
	}

	/**
	 * Inserts or updates each description by name within one transaction. Being synchronized, two
	 * calls cannot both find no row for a name and insert it twice.
	 */
	public synchronized void saveVirusInfos(List<ThreatDescription> tdList) {
		// A null list does nothing, while an empty list opens and commits an empty transaction.
		if (tdList == null) return;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = null;
		try {
			db.beginTransaction();
			for (ThreatDescription td : tdList) {
				ContentValues cv = new ContentValues();
				cv.put("name", td.getName());
				cv.put("description", td.getDescription());
				// Each save refreshes insert_time, which restarts the one-week expiry that
				// getVirusDescription checks.
				cv.put("insert_time", System.currentTimeMillis());
				String where = "name = ? ";
				String[] whereValue = {td.getName()};
				cursor = db.query("threatinfo", null, where, whereValue, null, null, null);
				// Checks for the name first, so an existing row is overwritten rather than
				// duplicated.
				if (cursor == null || cursor.getCount() == 0) {
					db.insert("threatinfo", null, cv);
				} else {
					db.update("threatinfo", cv, where, whereValue);
				}
				if (cursor != null) {
					cursor.close();
				}
			}
			// The batch is marked successful only after the whole loop completes; if any query,
			// insert or update throws, endTransaction rolls back the entire batch.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Returns the cached description for a name, or null when there is no row or the row has
	 * expired.
	 */
	public ThreatDescription getVirusDescription(String virusName) {
		ThreatDescription td = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String where = "name = ? ";
		String[] whereValue = {virusName};
		Cursor cursor = null;
		try {
			cursor = db.query("threatinfo", null, where, whereValue, null, null, null);
			if (cursor != null && cursor.moveToNext()) {
				td = new ThreatDescription();
				long timestamp = cursor.getLong(cursor
						.getColumnIndex("insert_time"));
				// One week: 3,600,000 * 24 * 7 = 604,800,000 ms.
				long cacheVirusTimeout = cacheTimeoutMs * 24 * 7;
				// An expired entry is deleted for this name and reported as a miss, and the
				// ThreatDescription created above is discarded.
				if (System.currentTimeMillis() - timestamp > cacheVirusTimeout){
					// cache timeout
					int row = dbHelper.getWritableDatabase().delete("threatinfo"
							,where, whereValue);
					DebugLog.log(SecurityConstants.logTag, " getVirusDescriptionFromCache "
							+ "cache timeout, delete from table, row : " + row);
					return null;
				} else {
					td.setName(cursor.getString(cursor.getColumnIndex("name")));
					td.setDescription(cursor.getString(cursor.getColumnIndex("description")));
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return td;
	}

	/**
	 * 缓存云查杀结果到应用数据库
	 */
	public void saveCloudResults(List<AvpScanResult> results) {
		// Each result is serialized and stored under the same path, timestamp and size key that
		// loadCloudResult queries.
		if (results == null) return; //no cloudresult return directly
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ByteArrayOutputStream baos = null;
		ObjectOutputStream oos = null;
		// All rows are written in one transaction, which is committed only if the loop finishes
		// without throwing.
		db.beginTransaction();
		try {
			for (AvpScanResult result : results) {
				byte[] data = null;
				try {
					// New streams for each result, so each blob holds exactly one serialized
					// object.
					baos = new ByteArrayOutputStream();
					oos = new ObjectOutputStream(baos);
					oos.writeObject(result);
					oos.flush();
					data = baos.toByteArray();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					ExceptionReporter.closeQuietly(baos);
					ExceptionReporter.closeQuietly(oos);
				}
				// A result that failed to serialize is skipped rather than stored as an empty
				// blob.
				if (data == null || data.length <= 0) {
					continue;
				}
				ContentValues cv = new ContentValues();
				cv.put("path_md5",
						PackageHasher.md5(result.getPath()));
				cv.put("file_timestamp", new File(
						result.getPath())
						.lastModified() + "");
				cv.put("file_size", new File(result.getPath())
						.length() + "");
				cv.put("insert_time", System.currentTimeMillis());
				cv.put("result", data);
				File file = new File(result.getPath());
				// A result whose file no longer exists is skipped, because its key could never be
				// matched later.
				if (!file.exists()) continue;
				String[] where = new String[]{PackageHasher.md5(result.getPath()),
						file.lastModified() + "", file.length() + ""};
				Cursor cursor = null;
				try {
					cursor = db.query("cloud_cache_info",
							new String[]{"insert_time", "result"},
							"path_md5=? and file_timestamp=? and file_size=? ",
							where, null, null, null);
					// An existing row for this key is updated in place, keeping one row per key
					// and refreshing its insert_time.
					if (cursor != null && cursor.moveToFirst()) {
						//update
						db.update(
								"cloud_cache_info",
								cv,
								"path_md5=? and file_timestamp=? and file_size=? ",
								where);
					} else {
						// insert
						db.insert("cloud_cache_info", null, cv);
					}
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Empties only the scan-result table; cached threat descriptions are kept.
	 */
	public void clearCache() {
		dbHelper.getWritableDatabase().execSQL("delete from cloud_cache_info");
	}

	/**
	 * Opens the cache database. onCreate builds both tables, and any version change in either
	 * direction drops and rebuilds them, discarding all cached data.
	 */
	@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
	public static class CloudCacheDbHelper extends SQLiteOpenHelper {

		private static String DB_NAME = "baidu_cloud_cache.db";
		/**
		 * Changing this number sends existing databases through onUpgrade or onDowngrade, both of
		 * which drop the two tables.
		 */
		private static int DB_VERSION = 6;

		public CloudCacheDbHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Timestamp and size are TEXT columns, and the queries compare them against strings
			// built with + "", so both sides must be formatted the same way.
			String sql = "create table cloud_cache_info" +
					"(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
					"path_md5 TEXT," +
					"file_timestamp TEXT," +
					"file_size TEXT," +
					"insert_time TEXT," +
					"result BLOB)";
			db.execSQL(sql);
			sql = "create table threatinfo" +
					"(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
					"name TEXT," +
					"description TEXT," +
					"insert_time TEXT)";
			db.execSQL(sql);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			if (oldVersion != newVersion) {
				db.execSQL("drop table if exists cloud_cache_info");
				db.execSQL("drop table if exists threatinfo");
				onCreate(db);
			}
		}

		/**
		 * SQLiteOpenHelper's default onDowngrade throws, so this override lets an older build open
		 * a newer database by rebuilding it.
		 */
		@Override
		public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			DebugLog.log(SecurityConstants.logTag,
					"CloudCacheDBHelper onDowngrade oldVersion : "
							+ oldVersion + " , " + "newVersion : " + newVersion);
			if (oldVersion != newVersion) {
				db.execSQL("drop table if exists cloud_cache_info");
				db.execSQL("drop table if exists threatinfo");
				onCreate(db);
			}
		}
	}
}
