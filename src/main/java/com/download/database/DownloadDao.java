/*
 * Reads and writes the SQLite tables download_info, record_info and update_info through one shared
 * instance, turning rows into DownloadInfo, DownloadTask, TitleBean and ArticleBean objects and
 * back. download_info holds one row per download thread, keyed by url and thread_id. As a result,
 * per-url updates and deletes touch every thread of a download, while getDownloadTasks folds those
 * rows back into one task each with a summed completed size. getInstance builds the helper from
 * the first Context it receives. Statements run one at a time with no transactions, and the
 * database is left open.
 */
package com.download.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.app.bean.ArticleBean;
import com.app.bean.DownloadInfo;
import com.app.bean.TitleBean;
import com.app.common.CommonUtils;
import com.app.service.DownloadTask;
import com.aa.database.DownloadDatabaseHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadDao {
	
	private DownloadDatabaseHelper dbHelper;
	private Context context;
	private static DownloadDao instance = null;

	private DownloadDao(Context context) {
		dbHelper = new DownloadDatabaseHelper(context);
		this.context = context;
	}

	/**
	 * Lazily creates the single instance; later calls ignore their Context and reuse the one from
	 * the first call.
	 */
	public static DownloadDao getInstance(Context c){
		if (instance == null)
			instance = new DownloadDao(c);
		return instance;
	}

	// No-op: the database is kept open.
	private void releaseDatabase(SQLiteDatabase db){
	}

	/**
	 * Returns TitleBean entries newest first by _id, with name as title and num as position; the
	 * list is empty when the table is empty.
	 */
	public ArrayList getRecordInfos(){
		ArrayList downloads = new ArrayList();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select name,num from record_info ORDER BY _id desc", null);
		TitleBean title;
		while (cursor.moveToNext()) {
			title = new TitleBean();
			title.setTitle(cursor.getString(0));
			title.setPosition(cursor.getInt(1));
			downloads.add(title);
		}
		cursor.close();
		return downloads;
	}

	/**
	 * Updates the progress of one thread's row of a download; the other threads of the same url
	 * keep their values.
	 */
	public void updateCompleteSize(int threadId,int completeSize,String url){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		db.execSQL("update download_info set compelete_size=? where thread_id=? and url=?",new Object[]{completeSize,threadId,url});
	}

	/**
	 * Sets the same completed size on every thread row of the url.
	 */
	public void updateCompleteSizeByUrl(int completeSize,String url){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		db.execSQL("update download_info set compelete_size=? where url=?",new Object[]{completeSize,url});
	}

	public void insertUpdateInfo(ArticleBean record){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Values bind by position, so the getter order must match the column list. type goes to
		// apkid, code to name, alias to packagename, rank to versioncode, note to versionname,
		// author to installpath, the bitmap bytes to icon, name to iconurl, zone to remark,
		// position to states, width to size, hint to apkurl and count to min_versionsdk.
		// getUpdateInfos reads them back with the same mapping.
		db.execSQL("insert into update_info(apkid,name,packagename,versioncode,versionname,installpath,icon,iconurl,remark,states,size,apkurl,min_versionsdk) values (?,?,?,?,?,?,?,?,?,?,?,?,?)",
			new Object[]{
				record.getType(),
				record.getCode(),
				record.getAlias(),
				record.getRank(),
				record.getNote(),
				record.getAuthor(),
				CommonUtils.bitmapToBytes(record.getBitmap()),
				record.getName(),
				record.getZone(),
				record.getPosition(),
				record.getWidth(),
				record.getHint(),
				record.getCount()
		});
        Log.d("i4","databaseok");
	}

	public void insertRecordInfo(TitleBean record){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("insert into record_info(name,num) values (?,?)",
			new Object[]{
				record.getTitle(),
				record.getPosition()
		});
	}

	/**
	 * Changes the state of every thread row of the url at once; the state is passed as a string.
	 */
	public void updateStates(String url,String states){
		SQLiteDatabase db;
		db = dbHelper.getReadableDatabase();
		db.execSQL("update download_info set states=? where url=?",new Object[]{states,url});
	}

	public void updateStatesAndDate(String url,String states,long date){
		SQLiteDatabase db;
		db = dbHelper.getReadableDatabase();
		// download_date is overwritten with the given time, which BootReceiver passes as the
		// moment of the package event.
		db.execSQL("update download_info set states=? , download_date = ? where url=?",new Object[]{states,date,url});
	}

	/**
	 * Inserts one download_info row per list element, each as its own statement. Every element
	 * must be a DownloadInfo or the cast throws ClassCastException, and an empty list inserts
	 * nothing.
	 */
	public void insertDownloadInfos(List downloadInfos){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		for (Iterator iterator = downloadInfos.iterator(); iterator
				.hasNext();) {
			DownloadInfo downloadInfo = (DownloadInfo) iterator.next();
		// getLastModified is stored as download_date; the twenty values bind positionally and must
		// follow the column order.
		db.execSQL("insert into download_info(thread_id,start_pos, end_pos,compelete_size,url,local_path,file_name,package_name,states,icon_url,file_size,app_id,download_date,version_code,apkmd5,version_name,thread_count ,signature,fileCode,min_versionsdk) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
			new Object[]{
				downloadInfo.getThreadId(),
				downloadInfo.getStartPos(),
				downloadInfo.getEndPos(),
				downloadInfo.getCompleteSize(),
				downloadInfo.getUrl(),
				downloadInfo.getSavePath(),
				downloadInfo.getFileName(),
				downloadInfo.getPackageName(),
				downloadInfo.getState(),
				downloadInfo.getIconUrl(),
				downloadInfo.getFileSize(),
				downloadInfo.getAppId(),
				downloadInfo.getLastModified(),
				downloadInfo.getVersionCode(),
				downloadInfo.getApkMd5(),
				downloadInfo.getVersionName(),
				downloadInfo.getThreadCount(),
				downloadInfo.getSignature(),
				downloadInfo.getFileCode(),
				downloadInfo.getMinSdkVersion()
			});
		}
	}

	/**
	 * True only when no thread row exists yet for the url.
	 */
	public boolean isUrlNew(String url){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select count(*)  from download_info where url=? ",
				new String[]{url});
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		return count == 0 ? true:false;
	}

	public void clearRecordInfos(){
		SQLiteDatabase db;
		db = dbHelper.getReadableDatabase();
		db.delete("record_info", null, null);
		releaseDatabase(db);
	}

	/**
	 * A true result tells callers such as BootReceiver that getDownloadInfosByPackage will return
	 * at least one row.
	 */
	public boolean hasDownloadPackage(String packageName){
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		Cursor cursor = db.rawQuery("select count(*)  from download_info where package_name=? ",
				new String[]{packageName});
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		return  count > 0 ? true:false;
	}

	public List getDownloadInfosByUrl(String url){
		List downloadInfos = new ArrayList();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Column positions feed the DownloadInfo constructor positionally. states is read at index
		// 15, after version_name, which differs from the insert order. Adding a column means
		// changing the select, the index list and getDownloadInfosByPackage together.
		Cursor cursor = db.rawQuery("select thread_id, start_pos, end_pos,compelete_size,url ,local_path,file_name,package_name,icon_url ,file_size ,app_id ,download_date , version_code , apkmd5 ,version_name,states ,thread_count , signature ,filecode ,min_versionsdk from download_info where " +
				"url=?  ORDER BY thread_id asc", new String[]{url});
		while (cursor.moveToNext()) {
			DownloadInfo downloadInfo = new DownloadInfo(cursor.getInt(0),cursor.getInt(1),cursor.getInt(2),cursor.getInt(3), cursor.getString(4), cursor.getString(5),
					cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getInt(9), cursor.getInt(10), cursor.getLong(11), cursor.getInt(12), cursor.getString(13)
					, cursor.getString(14), cursor.getInt(15),cursor.getInt(16),cursor.getString(17),cursor.getString(18),cursor.getInt(19));
			downloadInfos.add(downloadInfo);
		}
		cursor.close();
		return downloadInfos;
	}

	public List getDownloadInfosByPackage(String packageName){
		List downloadInfos = new ArrayList();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Same projection and mapping as getDownloadInfosByUrl, filtered by package; thread_id
		// ascending puts the first thread's row at index 0.
		Cursor cursor = db.rawQuery("select thread_id, start_pos, end_pos,compelete_size,url ,local_path,file_name,package_name,icon_url ,file_size ,app_id ,download_date , version_code , apkmd5 ,version_name,states ,thread_count , signature ,filecode ,min_versionsdk from download_info where " +
				"package_name=?  ORDER BY thread_id asc", new String[]{packageName});
		while (cursor.moveToNext()) {
			DownloadInfo downloadInfo = new DownloadInfo(cursor.getInt(0),cursor.getInt(1),cursor.getInt(2),cursor.getInt(3), cursor.getString(4), cursor.getString(5),
					cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getInt(9), cursor.getInt(10), cursor.getLong(11), cursor.getInt(12), cursor.getString(13)
					, cursor.getString(14), cursor.getInt(15),cursor.getInt(16),cursor.getString(17),cursor.getString(18),cursor.getInt(19));
			downloadInfos.add(downloadInfo);
		}
		cursor.close();
		return downloadInfos;
	}

	/**
	 * condition is appended to the WHERE clause as raw SQL; null or empty becomes 1=1, which
	 * selects every row.
	 */
	public List getDownloadTasks(String condition){
		if (condition == null || condition.isEmpty()){
			condition = " 1=1 ";
		}
		List downloads = new ArrayList();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select  url, local_path, file_name,package_name,icon_url  ,thread_count , file_size,app_id,download_date,version_code, apkmd5 , version_name , states , compelete_size , signature ,filecode ,min_versionsdk from download_info where  "+condition,null);
		String url = null;
		DownloadTask downloadTask = null;
		int threadCount = 0;
		int completeSize = 0;
		int i = 0;
		// Folds consecutive rows of one url into a single DownloadTask; the query has no ORDER BY,
		// so this relies on rows of one url arriving together.
		while (cursor.moveToNext()) {
			threadCount = cursor.getInt(5);
			// The first row always starts a task because equalsIgnoreCase(null) is false; later
			// rows start one only when the url differs, ignoring case.
			if (!cursor.getString(0).equalsIgnoreCase(url)){
				url = cursor.getString(0);
				completeSize = cursor.getInt(13);
				downloadTask = new DownloadTask(cursor.getString(0), cursor.getString(1), cursor.getString(2),	cursor.getString(3),cursor.getString(4), cursor.getInt(5), context,
							cursor.getInt(6), cursor.getInt(7), cursor.getLong(8), cursor.getInt(9), cursor.getString(10), cursor.getString(11), cursor.getInt(12), cursor.getString(14), cursor.getString(15),cursor.getInt(16));
				downloads.add(downloadTask);
			}else{
				completeSize += cursor.getInt(13);
			}
			i++;
            //最后一个线程
			if (i >= threadCount){
				i = 0;
				if (downloadTask!=null)
				downloadTask.setDownloaded(completeSize);
			}
		}
		cursor.close();
		return downloads;
	}

	/**
	 * Removes every thread row of the download in one delete.
	 */
	public void deleteDownloadByUrl(String url){
		SQLiteDatabase db;
		db = dbHelper.getReadableDatabase();
		db.delete("download_info", "url=?", new String[]{url});
		releaseDatabase(db);
	}

	/**
	 * Returns the number of deleted rows, 0 when no record has that name.
	 */
	public int deleteRecordByName(String name){
		SQLiteDatabase db;
		db = dbHelper.getReadableDatabase();
		int i =  db.delete("record_info", "name=?", new String[]{name});
		releaseDatabase(db);
		return i;
	}
	
	/**
	 * condition is appended raw with no default, so callers must pass a complete, non-empty WHERE
	 * expression; the states column is not read back.
	 */
	public ArrayList getUpdateInfos(String condition){
		ArrayList records = new ArrayList();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select  name ,packagename,versioncode,versionname,installpath,icon,iconurl,remark ,apkid ,size,apkurl ,min_versionsdk from update_info where "+condition,
			null);
		ArticleBean info ;
		while (cursor.moveToNext()) {
			info = new ArticleBean();
			info.setCode(cursor.getString(0));
			info.setAlias(cursor.getString(1));
			info.setRank(cursor.getInt(2));
			info.setNote(cursor.getString(3));
			info.setAuthor(cursor.getString(4));
			// The icon blob is turned back into a Bitmap by CommonUtils, the reverse of
			// bitmapToBytes in insertUpdateInfo.
			info.setBitmap(CommonUtils.decodeBitmap(cursor.getBlob(5)));
			info.setName(cursor.getString(6));
			info.setZone(cursor.getString(7));
			info.setType(cursor.getInt(8));
			info.setWidth(cursor.getInt(9));
			info.setHint(cursor.getString(10));
			info.setCount(cursor.getInt(11));
			records.add(info);
		}
		cursor.close();
		return records;
	}
	
	public void deleteUpdateByPackage(String packageName){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		db.delete("update_info", "packagename=?", new String[]{packageName});
		releaseDatabase(db);
	}
	
}
