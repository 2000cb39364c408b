/*
 * Shares one manager per process for the cached home-ad images stored in the ImageByte table.
 */
package com.teltalio.union.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.teltalio.dao.ImageByte;
import com.teltalio.db.DBManager;

/** 首页广告图片: 存在本地数据库 (ImageByte) 里的缓存 */
public class AdvertAsyncManager {

	public interface AdvertAsyncManagerListener {
		void onStart(int position, int needDownLoadCount);

		void onDownloadCompelete(int position);

		void onDownloadError(int position, String message);

		void onAllDownloadCompelete();
	}

	private static AdvertAsyncManager instance;
	private final Context context;

	private AdvertAsyncManager(Context context) {
		// Keeps the application context, so a singleton made from an activity does not hold that
		// activity.
		this.context = context.getApplicationContext();
	}

	public static synchronized AdvertAsyncManager getInstance(Context context) {
		if (instance == null) {
			instance = new AdvertAsyncManager(context);
		}
		return instance;
	}

	/** 清空缓存的广告图片 */
	public void clearLocalCache() {
		DBManager dm = DBManager.getInstance(context);
		SQLiteDatabase db = dm.getDb(true);
		// Removes every row of the ImageByte table, which drops all cached ad images at once. The
		// database is closed right after.
		dm.deleteTableData(ImageByte.TABLE_NAME, db);
		db.close();
	}
}
