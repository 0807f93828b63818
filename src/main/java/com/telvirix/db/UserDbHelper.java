/*
 * Keeps one SQLiteOpenHelper per signed-in user, each backed by its own database file holding a
 * single video table. getInstance hands out a shared helper and builds a new one only when the
 * requested uid differs from the last one, and close clears that shared reference so the next
 * getInstance call builds a fresh helper. The platform runs onCreate for a new file and onUpgrade
 * when an existing file carries an older version than dbVersion.
 */
package com.telvirix.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telvirix.model.User;

public class UserDbHelper extends SQLiteOpenHelper {

	/**数据库名*/
	private static final String dbName = "telvirix.db";
	/**数据库版本*/
	private static final int dbVersion = 4;
	
	/**
	 * Shared by all callers; replaced whenever getInstance sees a different uid, and set back to
	 * null by close.
	 */
	private static UserDbHelper instance;
	
	private static String currentUid = "";
	/**
	 * 获取当前用户的helper对象,用户变化时重新创建
	 * 
	 * @param context
	 * @param user
	 * @return
	 */
	protected static UserDbHelper getInstance(Context context, User user) {
		String uid;
		if (user == null) {
			uid = "0";
		} else {
			uid = user.getUid();
		}
		// A uid change opens a separate database file, named uid plus "telvirix.db", e.g. uid "42"
		// gives "42damitv.db". A null user maps to uid "0".
		if (instance == null || !uid.equals(currentUid)) {
			currentUid = uid;
			// With a null user the file is named "0telvirix.db".
			instance = new UserDbHelper(context, uid + dbName, null, dbVersion);
		}
		return instance;
	}

	private UserDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	/**
	 * 创建数据库
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 创建我的视频表
		
		db.execSQL("create table video("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "video_id varchar(10),"
				+ "video_name varchar(100),"
				+ "video_path varchar(100),"
				+ "video_icon_url varchar(100),"
				+ "video_create_time varchar(50),"
				+ "video_duration varchar(100),"
				+ "video_size varchar(100),"
				+ "is_uploading varchar(1),"
				+ "video_upload_pregress varchar(3),"
		        + "is_rename varchar(1),"
		        + "video_new_name varchar(100),"
		        + "video_title varchar(100),"
		        + "video_desc varchar(300),"
		        + "video_share_path varchar(100),"
		        + "video_status varchar(10),"
		        + "video_source varchar(1),"
				+ "video_cid varchar(10)," 
				+ "video_ownerid varchar(30)," 
				+ "video_tag varchar(30)," 
				+ "qn_Key_video varchar(100),"
				+ "qn_persistent_id varchar(100),"
				+ "video_tag_name varchar(100)"
				+ ")");
	}

	/**
	 * Clearing the shared field after closing makes the next getInstance call build a new helper,
	 * even for the same uid.
	 */
	@Override
	public synchronized void close() {
		super.close();
		instance = null;
	}

	/**
	 * 更新数据库
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Cases fall through, so an old version of 1 runs both case bodies and adds four columns,
		// 2 adds only video_tag and video_tag_name, and 3 reaches default and changes nothing.
		switch (oldVersion) {
		case 1:
			db.execSQL("ALTER TABLE video ADD COLUMN video_cid");
			db.execSQL("ALTER TABLE video ADD COLUMN video_ownerid");
		case 2:
			db.execSQL("ALTER TABLE video ADD COLUMN video_tag");
			db.execSQL("ALTER TABLE video ADD COLUMN video_tag_name");
		default:
			break;
		}	
	}

	
}
