/*
 * Keeps watch face entries in one SQLite table, watchface_info, with one row per package because
 * package is unique. syncSource merges a fresh list for one source: it updates rows that exist,
 * inserts new ones, then unpublishes or deletes local rows the list no longer contains. One
 * writable connection, opened in the constructor, serves every query until close. DbHelper creates
 * the version 4 schema on a fresh install and upgrades older files one step at a time.
 */
package com.quasavel.platform.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.quasavel.platform.PlatformApplication;
import com.quasavel.platform.common.util.SLog;
import com.quasavel.platform.model.WatchFaceModel;

import java.util.ArrayList;
import java.util.List;

public class WatchFaceDatabase
{
	private static final String TAG = WatchFaceDatabase.class.getSimpleName();

	private DbHelper dbHelper;
	private SQLiteDatabase database;

	WatchFaceDatabase()
	{
		// Opening the writable database here may run onCreate or onUpgrade. The same handle is
		// reused by every method below.
		this.dbHelper = new DbHelper(PlatformApplication.getAppContext());
		this.database = this.dbHelper.getWritableDatabase();
	}

	/**
	 * Columns are looked up by name. image_res_id and updated_at are stored but never read back
	 * into the model.
	 */
	private static void readModel(WatchFaceModel watchFaceModel, Cursor cursor)
	{
		watchFaceModel.packageName = cursor.getString(cursor.getColumnIndex("package"));
		watchFaceModel.displayName = cursor.getString(cursor.getColumnIndex("name"));
		watchFaceModel.imageUrl = cursor.getString(cursor.getColumnIndex("image_url"));
		watchFaceModel.serverVersion = cursor.getInt(cursor.getColumnIndex("version_newest"));
		watchFaceModel.versionCode = cursor.getInt(cursor.getColumnIndex("version_local"));
		watchFaceModel.source = cursor.getString(cursor.getColumnIndex("source"));
		watchFaceModel.supportSetting = cursor.getInt(cursor.getColumnIndex("support_setting"));
		watchFaceModel.sortIndex = cursor.getInt(cursor.getColumnIndex("sort_index"));
		watchFaceModel.unpublished = cursor.getInt(cursor.getColumnIndex("unpublished"));
		watchFaceModel.isNew = cursor.getInt(cursor.getColumnIndex("is_new"));
		watchFaceModel.isHot = cursor.getInt(cursor.getColumnIndex("is_hot"));
		watchFaceModel.imageHotUrl = cursor.getString(cursor.getColumnIndex("image_hot"));
	}

	private void loadBySource(List<WatchFaceModel> watchFaceModelList, String source)
	{
		// The source is passed as a bound argument, and rows come back in ascending sort_index.
		String query = "SELECT * FROM watchface_info WHERE source = ?" + "  ORDER BY sort_index ASC;";
		Cursor cursor = this.database.rawQuery(query, new String[] { String.valueOf(source) });
		if ((cursor != null) && (cursor.getCount() > 0))
		{
			while (cursor.moveToNext())
			{
				WatchFaceModel watchFaceModel = new WatchFaceModel();
				readModel(watchFaceModel, cursor);
				watchFaceModelList.add(watchFaceModel);
			}
		}
		// The cursor is closed whether or not it returned any rows.
		if (cursor != null)
		{
			cursor.close();
		}
	}

	/**
	 * Writes neither version_local nor image_res_id, so the locally recorded install version
	 * survives a refresh from the list. If no row has this package, nothing changes.
	 */
	private void updateModel(WatchFaceModel watchFaceModel)
	{
		if (watchFaceModel == null)
		{
			return;
		}
		ContentValues values = new ContentValues();
		values.put("package", watchFaceModel.packageName);
		values.put("name", watchFaceModel.displayName);
		values.put("image_url", watchFaceModel.imageUrl);
		values.put("version_newest", Integer.valueOf(watchFaceModel.serverVersion));
		values.put("support_setting", Integer.valueOf(watchFaceModel.supportSetting));
		values.put("source", watchFaceModel.source);
		values.put("sort_index", Integer.valueOf(watchFaceModel.sortIndex));
		values.put("unpublished", Integer.valueOf(watchFaceModel.unpublished));
		values.put("updated_at", Long.valueOf(System.currentTimeMillis()));
		values.put("is_new", Integer.valueOf(watchFaceModel.isNew));
		values.put("is_hot", Integer.valueOf(watchFaceModel.isHot));
		values.put("image_hot", watchFaceModel.imageHotUrl);
		this.database.update("watchface_info", values, "package=?",
				new String[] { String.valueOf(watchFaceModel.packageName) });
	}

	/**
	 * Checks the whole table, not one source. The finally block closes the cursor even on the
	 * early return of true.
	 */
	private boolean existsPackage(String packageName)
	{
		Cursor cursor = null;
		try
		{
			cursor = this.database.query("watchface_info", null, "package = ?",
					new String[] { String.valueOf(packageName) }, null, null, null);
			if ((cursor != null) && (cursor.getCount() > 0))
			{
				return true;
			}
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}

		return false;
	}

	final int deleteByPackage(String packageName)
	{
		// A null or empty name returns 0 without touching the database; otherwise the result is
		// the number of rows deleted.
		if (!TextUtils.isEmpty(packageName))
		{
			return database.delete("watchface_info", "package = ?", new String[] { packageName });
		}
		else
		{
			return 0;
		}
	}

	public final void close()
	{
		if (this.database != null)
			this.database.close();
	}

	final void insertModel(WatchFaceModel watchFaceModel)
	{
		if (watchFaceModel == null)
		{
			return;
		}

		ContentValues values = new ContentValues();
		values.put("package", watchFaceModel.packageName);
		values.put("name", watchFaceModel.displayName);
		values.put("image_url", watchFaceModel.imageUrl);
		values.put("version_newest", Integer.valueOf(watchFaceModel.serverVersion));
		values.put("support_setting", Integer.valueOf(watchFaceModel.supportSetting));
		values.put("source", watchFaceModel.source);
		values.put("sort_index", Integer.valueOf(watchFaceModel.sortIndex));
		values.put("updated_at", Long.valueOf(System.currentTimeMillis()));
		values.put("image_res_id", Integer.valueOf(watchFaceModel.imageResId));
		values.put("version_local", Integer.valueOf(watchFaceModel.versionCode));
		values.put("unpublished", Integer.valueOf(watchFaceModel.unpublished));
		values.put("is_new", Integer.valueOf(watchFaceModel.isNew));
		values.put("is_hot", Integer.valueOf(watchFaceModel.isHot));
		values.put("image_hot", watchFaceModel.imageHotUrl);
		// insertOrThrow throws an SQLException if the insert fails, for example when a row with
		// the same package already exists under the UNIQUE constraint.
		this.database.insertOrThrow("watchface_info", "id", values);
	}

	/**
	 * Touches only the local version, the setting flag and the timestamp. A package with no row
	 * updates nothing.
	 */
	final void updateVersion(String packageName, int version, int supportSetting)
	{
		ContentValues values = new ContentValues();
		values.put("version_local", Integer.valueOf(version));
		values.put("support_setting", Integer.valueOf(supportSetting));
		values.put("updated_at", Long.valueOf(System.currentTimeMillis()));
		this.database.update("watchface_info", values, "package=?", new String[] { String.valueOf(packageName) });
	}

	final void syncSource(String source, List<WatchFaceModel> watchFaceModelList)
	{
		// An empty or null list returns early, so an empty response never unpublishes or deletes
		// local rows.
		if ((watchFaceModelList == null) || (watchFaceModelList.size() <= 0))
		{
			return;
		}

		List<WatchFaceModel> localList = new ArrayList<WatchFaceModel>();
		// The snapshot is taken before any writes, so it holds the rows as they were before this
		// sync.
		loadBySource(localList, source);

		List<String> onlinePackages = new ArrayList<String>();
		for (WatchFaceModel watchFaceModel : watchFaceModelList)
		{
			SLog.v(TAG, "try to insert watchface : " + watchFaceModel.packageName);
			onlinePackages.add(watchFaceModel.packageName);

			// Because existsPackage checks the whole table, a package already stored under another
			// source is updated, and its source column is overwritten with this one.
			boolean exists = existsPackage(watchFaceModel.packageName);
			if (exists)
			{
				updateModel(watchFaceModel);
			}
			else
			{
				insertModel(watchFaceModel);
			}
		}

		if ((localList.size() > 0) && (onlinePackages.size() > 0))
		{
			for (WatchFaceModel watchFaceModel : localList)
			{
				if ((watchFaceModel != null) && (!onlinePackages.contains(watchFaceModel.packageName)))
				{
					// Example: local a (versionCode 2) and b (versionCode 0), list {c}. c is
					// inserted, a is kept with unpublished = 1, and b is deleted.
					if (watchFaceModel.versionCode > 0)
					{
						watchFaceModel.unpublished = 1;
						updateModel(watchFaceModel);
					}
					else
					{
						this.deleteByPackage(watchFaceModel.packageName);
					}
				}
			}
		}
	}

	final void loadAll(List<WatchFaceModel> watchFaceModelList)
	{
		// Reads every source together, ordered only by sort_index.
		String query = "SELECT * FROM watchface_info ORDER BY sort_index ASC;";
		Cursor cursor = this.database.rawQuery(query, null);
		if ((cursor != null) && (cursor.getCount() > 0))
		{
			while (cursor.moveToNext())
			{
				WatchFaceModel watchFaceModel = new WatchFaceModel();
				readModel(watchFaceModel, cursor);
				watchFaceModelList.add(watchFaceModel);
			}
		}
		if (cursor != null)
		{
			cursor.close();
		}
	}

	private static final class DbHelper extends SQLiteOpenHelper
	{
		public DbHelper(Context context)
		{
			// Schema version 4. Raising it requires a matching new step in onUpgrade.
			super(context, "watchface.db", null, 4);
		}

		public final void onCreate(SQLiteDatabase sqLiteDatabase)
		{
			// A fresh install gets every column here, and onUpgrade is not called.
			sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS watchface_info (id INTEGER PRIMARY KEY AUTOINCREMENT,package TEXT UNIQUE,name TEXT,image_url TEXT,image_res_id INTEGER DEFAULT 0,version_newest INTEGER,version_local INTEGER,support_setting INTEGER,source TEXT DEFAULT 'featured',sort_index INTEGER,unpublished INTEGER DEFAULT 0,is_new INTEGER,is_hot INTEGER,image_hot TEXT,updated_at BIGINT);");
			SLog.v(WatchFaceDatabase.TAG, "DbHelper onCreate success");
		}

		public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion)
		{
			// The steps add up, so a version 1 file runs all three blocks in order and ends with
			// the same columns onCreate makes.
			if (oldVersion < 2)
			{
				sqLiteDatabase.execSQL("ALTER TABLE watchface_info ADD COLUMN source TEXT DEFAULT 'featured'");
				sqLiteDatabase.execSQL("ALTER TABLE watchface_info ADD COLUMN sort_index INTEGER");
				sqLiteDatabase.execSQL("DROP TABLE watchface_list");
			}
			if (oldVersion < 3)
			{
				sqLiteDatabase.execSQL("ALTER TABLE watchface_info ADD COLUMN unpublished INTEGER DEFAULT 0");
			}
			if (oldVersion < 4)
			{
				sqLiteDatabase.execSQL("ALTER TABLE watchface_info ADD COLUMN is_new INTEGER");
				sqLiteDatabase.execSQL("ALTER TABLE watchface_info ADD COLUMN is_hot INTEGER");
				sqLiteDatabase.execSQL("ALTER TABLE watchface_info ADD COLUMN image_hot TEXT");
			}
		}
	}
}
