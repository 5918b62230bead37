/*
 * Opens or creates the SQLite file download.db at schema version 1. On first creation it builds
 * five tables (download_info, record_info, update_info, statistics_info and installapp_info), each
 * keyed by an autoincrement _id. The upgrade and downgrade callbacks are empty, so a version
 * change never alters these tables.
 */
package com.aa.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownloadDatabaseHelper extends SQLiteOpenHelper {

    public DownloadDatabaseHelper(Context context) {
         
         // The null argument selects the default cursor factory. onCreate runs only when
         // download.db does not exist yet, so edits to the statements below reach only devices
         // creating the file fresh.
         super(context, "download.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    	db.execSQL("create table download_info(_id integer PRIMARY KEY AUTOINCREMENT, thread_id integer, start_pos integer," +
    			" end_pos integer, compelete_size integer,url char,local_path char,file_name char,"
    			+"package_name char,states char , icon_url char, file_size integer, app_id integer, download_date integer ,"
    			+" version_code integer ,  apkmd5 char , version_name char, thread_count , signature char ,filecode char ,min_versionsdk integer)");  
      	
    	db.execSQL("create table record_info(_id integer PRIMARY KEY AUTOINCREMENT, name char , num integer )");  
    	db.execSQL("create table update_info(_id integer PRIMARY KEY AUTOINCREMENT, apkid integer , name char , packagename char , versioncode integer , versionname char , installpath char , remark char , states integer , iconurl char , icon blob, size char,apkurl char,min_versionsdk integer)");  
    	db.execSQL("create table statistics_info(_id integer PRIMARY KEY AUTOINCREMENT, deviceId char , time long , ids char )");  
    	db.execSQL("create table installapp_info(_id integer PRIMARY KEY AUTOINCREMENT, deviceId char , time long , appId char, type char )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	
    }

}
