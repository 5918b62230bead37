/*
 * Stores usage statistics and install events in the statistics_info and installapp_info tables
 * through one shared instance, and returns them as lists of JSONObjects ordered by time ascending.
 * Inserts catch and print SQLException instead of throwing it, and each clear method empties its
 * whole table.
 */
package com.download.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.aa.database.DownloadDatabaseHelper;

public class StatisticsDao {

	private DownloadDatabaseHelper dbHelper;
	private static StatisticsDao instance = null;

	private StatisticsDao(Context context) {
		dbHelper = new DownloadDatabaseHelper(context);
	}

	/**
	 * Lazily creates the single instance; its Context matters only on the first call.
	 */
	public static StatisticsDao getInstance(Context c){
		if (instance == null)
			instance = new StatisticsDao(c);
		return instance;
	}

	/**
	 * Each row becomes a JSONObject with keys deviceId, time and ids; a row whose put fails is
	 * printed and skipped, and the rest are kept.
	 */
	public List getStatistics(){
		List statistics = new ArrayList();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select deviceId, time,ids from statistics_info ORDER BY time asc", null);
		JSONObject jsonObject;
		while (cursor.moveToNext()) {
			jsonObject = new JSONObject();
			try {
				jsonObject.put("deviceId",cursor.getString(0));
				jsonObject.put("time",cursor.getLong(1));
				jsonObject.put("ids",cursor.getString(2));
				statistics.add(jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		cursor.close();
		return statistics;
	}

	/**
	 * A failed insert is printed and dropped, so callers get no signal that the row was not
	 * stored.
	 */
	public void insertStatistics(String deviceId,long time,String ids){
		SQLiteDatabase db;
		db = dbHelper.getWritableDatabase();
		Object[] args = new Object[]{deviceId,time,ids};
		try{
			db.execSQL("insert into statistics_info(deviceId, time,ids) values (?,?,?)",
			   args);
		}catch(SQLException e){
			e.printStackTrace();
		}   
	}
	
	/**
	 * Same handling as insertStatistics, for one install event with its app id and type.
	 */
	public void insertInstallApp(String deviceId,long time,String appId,String type){
		SQLiteDatabase db;
		db = dbHelper.getWritableDatabase();
		Object[] args = new Object[]{deviceId,time,appId,type};
		try{
			db.execSQL("insert into installapp_info(deviceId, time,appId,type) values (?,?,?,?)",
			   args);
		}catch(SQLException e){
			e.printStackTrace();
		}   
	}

	
	/**
	 * Same shape as getStatistics, with keys deviceId, time, appId and type, oldest first.
	 */
	public List getInstallApps(){
		List installapps = new ArrayList();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select deviceId, time,appId,type from installapp_info ORDER BY time asc", null);
		JSONObject jsonObject;
		while (cursor.moveToNext()) {
			jsonObject = new JSONObject();
			try {
				jsonObject.put("deviceId",cursor.getString(0));
				jsonObject.put("time",cursor.getLong(1));
				jsonObject.put("appId",cursor.getString(2));
				jsonObject.put("type",cursor.getString(3));
				installapps.add(jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		cursor.close();
		return installapps;
	}
	
	/**
	 * Deletes every statistics row, with no filter.
	 */
	public void clearStatistics(){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		db.delete("statistics_info",null, null);
	}

	public void clearInstallApps(){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		db.delete("installapp_info",null, null);
	}
}
