/*
 * Wraps one SQLite database file, building its tables, views and indexes from a table-name list
 * and a name-to-columns map, and offers insert, update, delete and query helpers whose rows come
 * back as a Vector of column-to-string Maps. The constructor opens the database; if the helper
 * reports an upgrade, onUpgrade only raises m_bRecopy, and the constructor then closes the file,
 * deletes it, copies a raw resource over it and reopens it. Creation runs explicitly at the end of
 * every construction. All operations go through getDataBase, which reopens lazily, and both query
 * methods share the m_cCursor field.
 */
package com.allaza.android.simple.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.tool.TztLog;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Vector;

/**
 * 
 * 各种数据基本操作类表;
 * 
 */
public class TztTableData extends SQLiteOpenHelper {
	//录入数据时为个字段指定的TYPE;
	public static final int TYPE_BYTE_ARRAY = 3;
	/**
	 * These codes are only switch selectors for put and get, choosing which DataStruct field is
	 * written to or read from a column.
	 */
	public static final int TYPE_DOUBLE = 4;
	public static final int TYPE_FLOAT = 5;
	public static final int TYPE_INTEGER = 6;
	public static final int TYPE_LONG = 7;
	public static final int TYPE_NULL = 10;
	public static final int TYPE_SHORT = 8;
	public static final int TYPE_STRING = 9;
	
	protected LinkedList<String> m_pTableNameList = null;//表名列表,在构造的时候初始化; 
	protected Map<String, String[]> m_pTableColMap = null;// 每个表的key为字段名列表  是在构造的时候初始化;

	/**
	 * Shared by both query methods and closed in their finally blocks, so afterwards it still
	 * points at a closed cursor; concurrent queries on one instance would overwrite each other's
	 * cursor.
	 */
	protected Cursor m_cCursor = null;
	private String m_sCurDBName = "";
	private SQLiteDatabase m_pCurDatabase;
	/**
	 * Set inside onUpgrade while getWritableDatabase runs in the constructor, then read and
	 * cleared by the constructor; no other method reads it.
	 */
	private boolean m_bRecopy = false;

	/**
	 * 构造方法;
	 * 
	 * @param context
	 *            当前上下文;
	 * @param name
	 *            数据库名称;
	 * @param factory
	 *            游标工厂;
	 * @param version
	 *            当前版本;
	 */
	public TztTableData(Context context, String name, SQLiteDatabase.CursorFactory factory,
							int version,
							LinkedList<String> tableNameList,
							Map<String, String[]> tableColMap) {
		super(context, name, factory, version);

		this.m_sCurDBName = name;
		if (null != tableNameList && tableNameList.size() > 0) {
			setTableNameList(tableNameList);
		}
		if (null != tableColMap && tableColMap.size() > 0) {
			setTableColMap(tableColMap);
		}

		// Opening here makes SQLiteOpenHelper call onCreate or onUpgrade. During that callback
		// m_pCurDatabase is still null, so createTableList's create calls return at once, and
		// tables come only from the onCreate call at the end.
		m_pCurDatabase = getWritableDatabase();
		if (m_bRecopy) {
			// 升级时在打开完成后再替换数据库文件;
			close();
			m_pCurDatabase = null;
			if (Rc.m_pActivity.deleteDatabase(m_sCurDBName)) {
				CopyDataBase(m_sCurDBName);
			}
			m_pCurDatabase = getWritableDatabase();
			m_bRecopy = false;
		}
		// Runs on every construction, so each table entry relies on "create table if not exists";
		// view and index entries run their raw SQL again and any resulting SQLException is
		// swallowed in create.
		onCreate(m_pCurDatabase);
	}

	/**
	 * 不使用游标工厂;
	 * 
	 * @param context
	 * @param name
	 * @param version
	 * @param tableNameList
	 * @param tableColMap
	 */
	public TztTableData(Context context, String name, int version,
							LinkedList<String> tableNameList,
							Map<String, String[]> tableColMap) {
		this(context, name, null, version, tableNameList, tableColMap);
	}

	/**
	 * 默认版本为1;
	 * 
	 * @param context
	 * @param name
	 * @param tableNameList
	 * @param tableColMap
	 */
	public TztTableData(Context context, String name,
							LinkedList<String> tableNameList,
							Map<String, String[]> tableColMap) {
		this(context, name, 1, tableNameList, tableColMap);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Ignores db and works on m_pCurDatabase instead.
		createTableList();
	}

	/**
	 * 创建表;参照getTableNameList()和getTableColMap();
	 * 表名含"(createview)"或"(createindex)"时,字段内容直接作为SQL执行;
	 */
	public void createTableList() {
		String tableCol = "";
		if (null != getTableNameList() && getTableNameList().size() > 0
				&& null != getTableColMap() && getTableColMap().size() > 0) {
			for (int i = 0; i < getTableNameList().size(); i++) {
				String tableName = getTableNameList().get(i).toString();
				String[] tableCols = getTableColMap().get(tableName);
				if (null != tableCols && tableCols.length > 0) {
					// Example: columns {"name text","age int"} give "id integer primary key,name
					// text,age int", so every table gets an id key column first.
					tableCol = "id integer primary key,";
					boolean IsCreateTable = true;
					// The marker must appear after position 0 of the name; for such entries the
					// column strings are joined with no comma and together form a complete SQL
					// statement.
					if (tableName.indexOf("(createview)") > 0) {
						IsCreateTable = false;
						tableCol = "";// 建視圖;
					} else if (tableName.indexOf("(createindex)") > 0) {
						IsCreateTable = false;
						tableCol = "";// 建索引;
					}
					for (int j = 0; j < tableCols.length; j++) { // 字段创建;
						tableCol += tableCols[j];
						if (j == tableCols.length - 1 || !IsCreateTable) { // 最后一个字段,和是否创建表表;

						} else {
							tableCol += ",";
						}
					}

					// Skipped when a table has no entry or an empty array in the column map.
					create(m_pCurDatabase, tableName, tableCol, IsCreateTable);
				}
			}
		}
	}

	/**
	 * 创建表;
	 * 
	 * @param db
	 * @param tableName
	 * @param tableCol
	 *            例如：String StrColumnName = id integer primary key," +
	 *            "title text not null," +"body text not null";
	 */
	public void create(SQLiteDatabase db, String tableName, String tableCol,
			boolean IsCreateTable) {
		// A null db or empty name or columns does nothing, which is how the early callback during
		// getWritableDatabase ends up creating nothing.
		if (null == tableName || tableName.length() <= 0 || null == tableCol
				|| tableCol.length() <= 0 || null == db) {
			return;
		}

		// Any SQLException is dropped silently, so one bad statement doesn't stop the remaining
		// entries in createTableList.
		try {
			if (!IsCreateTable) {
				db.execSQL(tableCol);
			} else {
				db.execSQL("create table if not exists"
						+ " " + tableName
						+ "("
						+ tableCol + ")");
			}
		} catch (SQLException e) {
		}
	}

	/**
	 * 版本升级时删除数据库并从raw资源重新复制;
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only marks the file for replacement; the copy can't happen here because the helper still
		// holds the database open, so the constructor does it afterwards. Without an activity or a
		// name no recopy occurs.
		if (oldVersion < newVersion) {
			if(null == Rc.m_pActivity){
				return;
			}

			if (! Pub.IsStringEmpty(m_sCurDBName)) {
				m_bRecopy = true;
			}
		}
	}
	
	private static void closeQuietly(Closeable c) {
		try {
			c.close();
		} catch (IOException e) {
		}
	}

	public static boolean CopyDataBase(String strDBName) {
		boolean bRet = false;
		if(Pub.IsStringEmpty(strDBName)) {
			return bRet;
		}
			
		// The name must contain a dot: the part before the first one, e.g. "a" for "a.db", is
		// looked up as a raw resource, and id 0 means there is nothing to copy.
		int nRawResID = (Pub.getRawID(Rc.m_pActivity, strDBName.substring(0, strDBName.indexOf("."))));
		if(0 == nRawResID) {
			return bRet;
		}
		
		// Target path inside the app's databases directory; mkdir below creates only that last
		// directory level.
		String strDBFileName = "/data/data/" + Pub.getPackageName()
				                + "/"
				                + "databases/" + strDBName;
		
       
		FileOutputStream os = null;
		File dir = new File("/data/data/"
				           + Pub.getPackageName() 
				           + "/"
				           + "databases/");
		if(!dir.exists()) { 
			dir.mkdir();
		}
		
		try {
			os = new FileOutputStream(strDBFileName);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return bRet;
		}
		InputStream is = Rc.m_pActivity.getResources()
				.openRawResource(nRawResID);
		// Copies in 8192-byte chunks until read returns no more bytes; on a read or write failure
		// both streams are closed and false is returned.
		byte[] buffer = new byte[8192];
		int count = 0;
		
        try {
        		while ((count = is.read(buffer)) > 0) {
        			os.write(buffer, 0, count);
        			os.flush();
        		}
        } catch (IOException e) {
           closeQuietly(is);
           closeQuietly(os);
           return bRet;
        }
        
        try {
			is.close();
	        os.close();
	        
	        // True only when both closes also succeed.
	        bRet = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
        
        return bRet;
	}

	/**
	 * 插入;
	 * 
	 * @param tableName
	 * @param keyList
	 * @param keyToValue
	 */
	public void insert(String tableName, LinkedList<String> keyList,
			Map<String, String> keyToValue) {
		if (null == getDataBase()) {
			return;
		}
		ContentValues values = null;
		values = new ContentValues();

		// Loops map-size times but reads names from keyList, so at most min(map size, list size)
		// columns are put; e.g. keyList [a,b,c] with map {a,b} puts a and b. Every name reached
		// must be a key in the map, or get returns null and toString throws. All values are stored
		// as strings.
		for (int i = 0; i < keyToValue.size(); i++) {
			if (i >= 0 && i < keyList.size()) {
				values.put(keyList.get(i).toString(), keyToValue.get(
						keyList.get(i).toString()).toString());
			}
		}
		// "id" as the null-column hack lets an empty ContentValues still insert a row; a failed
		// insert returns -1 and is only logged.
		long id = getDataBase().insert(tableName, "id", values);
		Log.e("Toum", "Insert:" + id + ";;" + tableName);
	}
	
	/**
	 * 插入;
	 * @param tableName
	 * @param keyList
	 * @param keyToValueList
	 */
	public void insert(String tableName, LinkedList<String> keyList,
            LinkedList<Map<String, String>> keyToValueList) {
		// Each map in the list becomes one row through the single-row insert, all using the same
		// keyList.
		if(null == tableName || tableName.length() <= 0
		  || null == keyList || keyList.size() <= 0
		  || null == keyToValueList || keyToValueList.size() <= 0
		  || null == getDataBase())
		  {
				return;
		  }
		
		for(int i =0 ; i < keyToValueList.size(); i++) {
			insert(tableName, keyList, keyToValueList.get(i));
		}
	}

	/**
	 * 更新;
	 * 
	 * @param tableName
	 * @param updateColData
	 * @param whereKey
	 * @param whereKeyToValue
	 * @return 更新的行数,数据库不可用时为-1
	 */
	public int update(String tableName, Map<String, String> updateColData,
			          String whereKey, String[] whereKeyToValue) {
		if (null == getDataBase()) {
			return -1;
		}

		// Every entry of the map becomes a SET column; whereKey may contain ? placeholders filled
		// in order from whereKeyToValue. The result is the affected row count.
		ContentValues values = new ContentValues();
		Iterator<Map.Entry<String, String>> it = updateColData.entrySet()
				.iterator();
		while (it.hasNext()) {
			Map.Entry<String, String> entry2 = it
					.next();
			values.put(entry2.getKey(), entry2.getValue());
		}

		return getDataBase().update(tableName, values,
		                              whereKey, whereKeyToValue);
	}

	/**
	 * 删除;
	 * 
	 * @param tableName
	 * @param whereKey
	 * @param whereKeyToValue
	 */
	public void delete(String tableName, LinkedList<String> whereKey,
			LinkedList<String[]> whereKeyToValue) {
		if (null == tableName || tableName.length() <= 0
				|| null == whereKey || whereKey.size() <= 0
				|| null == whereKeyToValue || whereKeyToValue.size() <= 0
				|| whereKey.size() != whereKeyToValue.size()
				|| null == getDataBase())   {
			return;
		}
		// Where clauses and argument arrays pair by index, one delete call per pair, which is why
		// the two lists must be the same size.
		for (int i = 0; i < whereKey.size(); i++) {
			int delpos = getDataBase().delete(tableName, whereKey.get(i), whereKeyToValue.get(i));
			TztLog.e("db", "delete();pos=" + delpos);
		}
	}
	
	public void delete(String tableName, String whereKey, String[] whereKeyToValue) {
		if (null == getDataBase()) {
			return;
		}
		
		int delpos = getDataBase().delete(tableName, whereKey, whereKeyToValue);
		TztLog.e("db", "delete();pos=" + delpos);
	}
	
	
	/**
	 * Runs any statement with bind arguments through execSQL, not only deletes, and reports no row
	 * count.
	 */
	public void delete(String strSQL, Object[] objSel) {
		if (null == getDataBase()) {
			return;
		}
		
		getDataBase().execSQL(strSQL, objSel);
		TztLog.e("db", "delete();");
	}

	/**
	 * 删除;
	 * 
	 * @param tableName
	 * @param whereKey
	 * @param whereKeyToValue
	 */
	public void delete(String tableName, String whereKey, String whereKeyToValue) {
		if (null == tableName || tableName.length() <= 0
				|| null == whereKey || whereKey.length() <= 0
				
				||( !whereKey.equals("1") &&
				    (null == whereKeyToValue || whereKeyToValue.length() <= 0)
				)
		    
			|| null == getDataBase()) {
			return;
		}

		int delpos = 0;
		// whereKey "1" clears the table. The value itself is not used in
		// that case.
		if (whereKey.equals("1")) { // 为清表的时候;
			delpos = getDataBase().delete(tableName, whereKey, null);
		} else {
			// Builds a single equality with a bound value: whereKey "code" with value "6" runs
			// delete where code = ? with ["6"].
			delpos = getDataBase().delete(tableName,
					(whereKey + " = ?"), new String[] { whereKeyToValue });
		}

		TztLog.e("db", "delete();pos=" + delpos);
	}

	/**
	 * 删除;对列表中的每个表执行删除;
	 * 
	 * @param tableNameList
	 * @param whereKey
	 * @param whereKeyToValue
	 */
	public void delete(LinkedList<String> tableNameList, String whereKey, String whereKeyToValue) {
		if (null == tableNameList
				|| tableNameList.size() <= 0
				|| null == whereKey
				|| whereKey.length() <= 0 
				
				||( !whereKey.equals("1") && 
				    (null == whereKeyToValue || whereKeyToValue.length() <= 0)
				)
				
				|| null == getDataBase())
				
		{
			return;
		}
		
		// Each table is deleted separately through the single-table overload with the same
		// condition.
		for (int i = 0; i < tableNameList.size(); i++) {
			delete(tableNameList.get(i).toString(), whereKey, whereKeyToValue);
		}
	}

	/**
	 * 查询;
	 * 
	 * @param tableName
	 * @param selections例如
	 *            "StringKey = '" + 将要赛选的字符 + "'";
	 */
	public Vector query(String tableName, String[] columns, String selections,
			String[] selectionArgs, String orderByStr, String limit) {
		Vector resultVector = new Vector();
		// An empty table name or an exception yields null, while an unavailable database yields an
		// empty Vector, so callers can tell a failure from no rows only by null.
		if (null != tableName && tableName.length() > 0) {
			if (null != getDataBase()) {
				String orderBy = null;
				if (!Pub.IsStringEmpty(orderByStr)) {
					orderBy = orderByStr;
				}

				try {
					m_cCursor = getDataBase().query(tableName, columns, selections,
							selectionArgs, null, null, orderBy, limit);

					if (null == m_cCursor) {
						return resultVector;
					}
					
					resultVector.clear();
					m_cCursor.moveToFirst();// 降光标变到首位
					while (m_cCursor.isAfterLast() == false) {
						Map<String, String> resultStr = new HashMap<String, String>();
						resultStr.clear();

						// columns must be non-null and list every key wanted; a qualified name
						// such as "t.name" is stored and read as "name", since cursor columns
						// carry no table prefix.
						for (int i = 0; i < columns.length; i++) {
							String colName = columns[i];
							if (colName.indexOf(".") > 0) {
								colName = colName.substring(colName.indexOf(".")
										+ 1);
							}
							resultStr.put(colName, m_cCursor.getString(m_cCursor
									.getColumnIndex(colName)));
						}
						resultVector.add(resultStr);
						m_cCursor.moveToNext();
					}
				} catch (Exception e) {
					resultVector = null;
				} finally {
					if (null != m_cCursor) {
						m_cCursor.close();
					}
				}
			}
		} else {
			resultVector = null;
		}

		return resultVector;
	}
	
	/**
	 * 通过sql查询;
	 * @param strSQL
	 * @param strSelectArgs
	 * @param strRetColumns
	 * @return 结果列表,每行为字段名到值的Map
	 */
	public Vector query(String strSQL, String[] strSelectArgs, String[] strRetColumns){
		// strRetColumns names the keys read from each row; the same prefix stripping,
		// null-on-exception and cursor closing apply as in the table query.
		Vector resultVector = new Vector();
		if(null == getDataBase()) {
			return resultVector;
		}
		
		try {
			m_cCursor = getDataBase().rawQuery(strSQL, strSelectArgs);
			if (null == m_cCursor) {
				return resultVector;
			}
			
			resultVector.clear();
			m_cCursor.moveToFirst();// 降光标变到首位
			while (m_cCursor.isAfterLast() == false) {
				Map<String, String> resultStr = new HashMap<String, String>();
				resultStr.clear();

				for (int i = 0; i < strRetColumns.length; i++) {
					String colName = strRetColumns[i];
					if (colName.indexOf(".") > 0) {
						colName = colName.substring(colName.indexOf(".")
									+ 1);
					}
					
					resultStr.put(colName, m_cCursor.getString(m_cCursor.getColumnIndex(colName)));
				}
				resultVector.add(resultStr);
				m_cCursor.moveToNext();
			}
		} catch (Exception e) {
			resultVector = null;
		} finally {
			if (null != m_cCursor) {
				m_cCursor.close();
			}
		}
		
		return resultVector;
	}

	/**
	 * 获取表名列表;
	 * 
	 * @return 表名列表
	 */
	public LinkedList<String> getTableNameList() {
		return m_pTableNameList;
	}

	/**
	 * 设置表名列表
	 * 
	 * @param m_pTableNameList
	 */
	public void setTableNameList(LinkedList<String> m_pTableNameList) {
		this.m_pTableNameList = m_pTableNameList;
	}

	/**
	 * 每个表的key为字段名列表
	 * 
	 * @return 表名到字段列表的Map
	 */
	public Map<String, String[]> getTableColMap() {
		return m_pTableColMap;
	}

	/**
	 * 设置每个表字段列表
	 * 
	 * @param m_pTableColMap
	 */
	public void setTableColMap(Map<String, String[]> m_pTableColMap) {
		this.m_pTableColMap = m_pTableColMap;
	}

	/**
	 * ds.filed is the column name; an unknown type adds nothing to values.
	 */
	public void put(ContentValues values, DataStruct ds) {
		if (null == values)
			return;
		if (null == ds)
			return;

		switch (ds.type) {
		case TYPE_BYTE_ARRAY:
			values.put(ds.filed, ds.byte_array_data);
			break;
		case TYPE_DOUBLE:
			values.put(ds.filed, ds.double_data);
			break;
		case TYPE_FLOAT:
			values.put(ds.filed, ds.float_data);
			break;
		case TYPE_INTEGER:
			values.put(ds.filed, ds.int_data);
			break;
		case TYPE_LONG:
			values.put(ds.filed, ds.long_data);
			break;
		case TYPE_SHORT:
			values.put(ds.filed, ds.short_data);
			break;
		case TYPE_STRING:
			values.put(ds.filed, ds.String_data);
			break;
		case TYPE_NULL:
			values.putNull(ds.filed);
			break;
		default:
			break;
		}
	}

	public DataStruct get(Cursor cursor, DataStruct ds) {
		if (null == cursor)
			return ds;
		if (null == ds)
			return ds;

		// TYPE_NULL and unknown types fall to default, returning ds unchanged.
		switch (ds.type) {
		case TYPE_BYTE_ARRAY:
			ds.byte_array_data = cursor.getBlob(cursor.getColumnIndex(ds.filed));
			break;
		case TYPE_DOUBLE:
			ds.double_data = cursor.getDouble(cursor.getColumnIndex(ds.filed));
			break;
		case TYPE_FLOAT:
			ds.float_data = cursor.getFloat(cursor.getColumnIndex(ds.filed));
			break;
		case TYPE_INTEGER:
			ds.int_data = cursor.getInt(cursor.getColumnIndex(ds.filed));
			break;
		case TYPE_LONG:
			ds.long_data = cursor.getLong(cursor.getColumnIndex(ds.filed));
			break;
		case TYPE_SHORT:
			ds.short_data = cursor.getShort(cursor.getColumnIndex(ds.filed));
			break;
		case TYPE_STRING:
			ds.String_data = cursor.getString(cursor.getColumnIndex(ds.filed));
			break;
		default:
			break;
		}

		return ds;
	}

	/**
	 * Values are inserted exactly as given, with no quoting or binding: key {"a","b"}, value
	 * {"1","'x'"} gives "a = 1 and b = 'x'". Missing or unequal-length arrays give "".
	 */
	public String where(String[] key, String[] value) {
		String where = "";
		if (null == key || key.length <= 0)
			return where;
		if (null == value || value.length <= 0)
			return where;
		if (key.length != value.length)
			return where;

		for (int i = 0; i < key.length; i++) {
			where += (((i > 0) ? " and " : "") + key[i] + " = " + value[i]);
		}

		return where;
	}

	/**
	 * Reopens the database when the field was cleared, as happens while the constructor replaces
	 * the file.
	 */
	public SQLiteDatabase getDataBase() {
		if (null == m_pCurDatabase) {
			m_pCurDatabase = getWritableDatabase();
		}

		return m_pCurDatabase;
	}

}
