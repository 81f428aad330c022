/*
 * Keeps daily usage statistics in the u_s_statics table, one row per certificate hash, day and
 * version. save looks this triple up, then inserts or updates. toValues and fromCursor convert
 * between StaticsItem and the table columns, and fromCursor reads by position, so it depends on
 * column order. Table creation is queued as an operation in the create and upgrade callbacks
 * rather than run directly.
 */
package app.filesafe;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.database.Cursor;

import com.tencent.wesecure.dao.DBTable;
import com.tencent.wesecure.dao.DataProvider;

import java.util.ArrayList;

public class UsageStaticsDao extends DBTable {
	// 表字段定义
	// 包名证书md5、天和版本一起标识一条统计记录
	private static final String PKG_CERT             = "p_ct";
	private static final String DAY                  = "day";
	private static final String VERSION              = "vs";
	private static final String BEGIN_TIME           = "btime";
	private static final String END_TIME            = "etime";
	private static final String USE_TIMES            = "times";
	private static final String USE_SPAN             = "span";
	
	private static final String ID                   = "_id";
	/**
	 * Column list used by getAll, in the exact order fromCursor expects: _id at index 0, then the
	 * seven data columns at indexes 1 to 7.
	 */
	private String staticsColumns = String.format("%s, %s, %s, %s, %s, %s, %s, %s",
			ID,
			PKG_CERT,
			DAY,
			VERSION,
			BEGIN_TIME,
			END_TIME,
			USE_TIMES,
			USE_SPAN);
	/**
	 * getCount needs only the number of rows, so it selects just _id.
	 */
	private String idColumn = String.format("%s", ID);
	// 操作数据
	private DataProvider database;

	/**
	 * Plain holder with no checks. pkgCertMd5, day and version form the key that save and update
	 * match on.
	 */
	public static class StaticsItem{
		/**
		 * 包名证书的md5
		 */
		public String pkgCertMd5;
		/**
		 * 天
		 */
		public String day;
		/**
		 * 版本号
		 */
		public int version;
		/**
		 * 开始使用的时间
		 */
		public long beginTime;
		/**
		 * 结束使用的时间
		 */
		public long endTime;
		/**
		 * 使用的次数
		 */
		public int useTimes;
		
		/**
		 * 使用跨度
		 */
		public int useSpan;
		
		@Override
		public String toString(){
			// An item missing either key field prints as the word null rather than a partial
			// description.
			if(pkgCertMd5 == null || day == null)
				return "null";
			return "md5OfPkgCertMd5: " + pkgCertMd5 + " day: " + day + " version: " + version
					+ " beginTime: " + beginTime + " endTime: " + endTime + " useTimes: " + useTimes
					+ " useSpan: " + useSpan;
		}
	}
	public UsageStaticsDao() {
		super("u_s_statics_creator", 1);
		database = new DataProvider();
	}
	
	/**
	 * 插入一条数据
	 */
	public boolean insert(StaticsItem item){
		// Only a row id above zero counts as success.
		long id = database.insert("u_s_statics", toValues(item));
		database.close();
		return id > 0;
	}
	
	/**
	 * 保存一条数据
	 * @return 成功返回true,失败返回false
	 */
	public boolean save(StaticsItem item){
		if(item == null) return false;
		// If pkgCertMd5 or day is null, query returns null, so such items always take the insert
		// path.
		if(query(item.pkgCertMd5,item.day,item.version) == null)
			return insert(item);
		else 
			return update(item);		
	}
	
	/**
	 * 查询一条数据
	 */
	public StaticsItem query(String md5OfPkgCertMd5, String day, int version){
		if(md5OfPkgCertMd5 == null || day == null) return null;
		Cursor cursor = null;
		try {
			// An empty result, a null cursor and an exception all yield null, so callers cannot
			// tell a missing row from a failed read.
			cursor = database.query("u_s_statics", null,
					String.format("%s='%s' and %s='%s' and %s='%s'", 
					PKG_CERT,md5OfPkgCertMd5,DAY,day,VERSION,version),null,null);
			StaticsItem result = null;
			if (cursor != null && cursor.moveToNext()) {
				result = fromCursor(cursor);
			}
			return result;
		} catch (Exception e) {
			String msg = "getItem() " + e.toString();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}
	
	/**
	 * 获得行数
	 */
	public int getCount(){
		Cursor cursor = null;
		int count = 0;
		try {
			// Rows are counted by fetching every _id. On an exception the count stays 0.
			cursor = database.rawQuery("SELECT "+ idColumn + " FROM u_s_statics");
			if (cursor != null) {
				count = cursor.getCount();
			}
		} catch (Exception e) {
			String msg = "getCount() " + e.toString();
		} finally {
			if (cursor != null)
				cursor.close();
			database.close();
		}
		return count;
	}
	
	private boolean update(StaticsItem item){
		// Matches on the same key triple as query, with version passed as text. Success means at
		// least one affected row.
		int affectRows =database.update(
				"u_s_statics", 
				toValues(item), 
				PKG_CERT+"=?"+" AND "+DAY+"=?"+" AND "+VERSION+"=?",
				new String[]{item.pkgCertMd5,item.day,Integer.toString(item.version)});
		database.close();
		return affectRows > 0;
	}
	
	/**
	 * 获得所有数据
	 * @return 查询失败时返回null
	 */
	public ArrayList<StaticsItem> getAll() {
		// An empty table gives an empty list. An exception partway returns the rows read so far,
		// and null comes back only when rawQuery yields no cursor.
		ArrayList<StaticsItem> list = null;
		Cursor cursor = null;
		try {
			list = new ArrayList<StaticsItem>();
            cursor = database.rawQuery("SELECT " + staticsColumns + " FROM u_s_statics");
            if (cursor == null) {
                return null;
            }
            if (cursor.moveToFirst())
            {
                while (true)
                {
                    if (cursor.isAfterLast())
                        break;
                    list.add(fromCursor(cursor));
                    cursor.moveToNext();
                }
            }
		} catch (Exception e) {
			String msg = "getAllItem() " + e.toString();
		} finally {
			if (cursor != null)
				cursor.close();
			database.close();
		}
		return list;
	}
	
	/**
	 * 清空表
	 * 
	 */
	public void clear(){
		database.delete("u_s_statics", null, null);
		database.close();
	}
	
	private ContentValues toValues(StaticsItem i){
		ContentValues cv = new ContentValues();
		cv.put(PKG_CERT, i.pkgCertMd5);
		cv.put(DAY, i.day);
		cv.put(VERSION, i.version);
		cv.put(BEGIN_TIME, i.beginTime);
		cv.put(END_TIME, i.endTime);
		cv.put(USE_TIMES, i.useTimes);
		cv.put(USE_SPAN, i.useSpan);
		return cv;
	}
	
	private StaticsItem fromCursor(Cursor c){
		StaticsItem result = new StaticsItem();
		// Reads indexes 1 to 7 and skips _id at 0. This suits both getAll's explicit column list
		// and query's full-row select, since the table is created in the same order.
		result.pkgCertMd5 = c.getString(1);
		result.day = c.getString(2);
		result.version = c.getInt(3);
		result.beginTime = c.getLong(4);
		result.endTime = c.getLong(5);
		result.useTimes = c.getInt(6);
		result.useSpan = c.getInt(7);
		return result;
	}
	/**
	 * 建表事物
	 */
	@Override
	public void onTeamCreate(DataProvider db,
			ArrayList<ContentProviderOperation> list) {
		createTable(db, list);
	}

	/**
	 * 表的升级事物 保持老的数据版本
	 */
	@Override
	public void onTeamUpgrade(DataProvider db,
			ArrayList<ContentProviderOperation> list, int oldVersion,
			int newVersion) {
		String msg = "onTeamUpgrade, old version = " + oldVersion
				+ " new version = " + newVersion;
		// Upgrade reuses the create statement; IF NOT EXISTS leaves an existing table and its rows
		// untouched.
		createTable(db, list);
	}

	/**
	 * 表的降级事物 保持老的数据版本
	 */
	@Override
	public void onTeamDowngrade(DataProvider db,
			ArrayList<ContentProviderOperation> list, int oldVersion,
			int newVersion) {
		// Downgrade queues no operation, so the table is left as it is.
		String msg = "onTeamDowngrade, old version = " + oldVersion
				+ " new version = " + newVersion;
	}

	/**
	 * 新建表 android 创建自增长字段应该为 INTEGER PRIMARY KEY
	 */
	private void createTable(DataProvider db,
			ArrayList<ContentProviderOperation> list) {
		// Under SQLite's type-affinity rules the LONG columns get numeric affinity, so stored
		// times come back as integers.
		ContentProviderOperation op = db
				.execSQLOperation("CREATE TABLE IF NOT EXISTS u_s_statics "
						+ "(_id INTEGER PRIMARY KEY,"
						+ PKG_CERT + " TEXT,"
						+ DAY + " TEXT,"
						+ VERSION + " INTEGER,"
						+ BEGIN_TIME + " LONG,"
						+ END_TIME + " LONG,"
						+ USE_TIMES + " INTEGER,"
						+ USE_SPAN + " INTEGER)");
		list.add(op);
	}
	
}
