/*
 * Wraps SQLiteOpenHelper to create tables from a list of table names plus a map from name to
 * column names, and to insert, update, delete and query rows given as string maps. onCreate builds
 * tables only when both collections are non-empty and equal in size. The write methods get the
 * writable database, build ContentValues or a where string by concatenation, and do nothing when a
 * guard fails. query returns a column-to-value map.
 */
package com.allaza.android.simple.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.allaza.android.simple.tool.TztLog;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class TztSqliteHelper extends SQLiteOpenHelper
{
		//保存表名列表
		private LinkedList<String> m_pTableNameList = null;
		//保存需要创建的表的列信息
		private Map<String, String[]> m_pTableColMap = null;
		
		public TztSqliteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
				int version, LinkedList<String> tableNameList, Map<String, String[]> tableColMap)
		{
			super(context, name, factory, version);
			
			// Empty collections are not stored, leaving the field null, which makes onCreate
			// create no tables.
			if(tableNameList != null && tableNameList.size() > 0)
				setTableNameList(tableNameList);
			
			if(tableColMap != null && tableColMap.size() > 0)
				setTableColMap(tableColMap);
		}

		public TztSqliteHelper(Context context, String name,
				int version, LinkedList<String> tableNameList, Map<String, String[]> tableColMap)
		{
			this(context, name, null, version, tableNameList, tableColMap);
		}
		
		public TztSqliteHelper(Context context, String name,
				LinkedList<String> tableNameList, Map<String, String[]> tableColMap)
		{
			// Defaults to version 1 and, through the next constructor, a null cursor factory.
			this(context, name, 1, tableNameList, tableColMap);
		}
		
		@Override
		public void onCreate(SQLiteDatabase db)
		{
			//执行建表的sql动作
			if(getTableNameList() != null && getTableNameList().size() > 0 &&
					getTableColMap() != null && getTableColMap().size() > 0 &&
					getTableNameList().size() == getTableColMap().size())
			{				//根据表名列表建表
				// Table "stock" with columns {"code","name"} gives "id integer primary key,code
				// varchar,name varchar"; a name with no entry in the map is skipped.
				for(int i = 0; i < getTableNameList().size(); i++)
				{
					String sTableName = getTableNameList().get(i).toString();
					
					
					String[] sColArrayStr = getTableColMap().get(sTableName);
					
					if(sColArrayStr != null && sColArrayStr.length > 0)
					{
						String sTableStr = "id integer primary key,";
						
						for(int j = 0; j < sColArrayStr.length; j++)
							sTableStr += sColArrayStr[j] + " varchar,";
						// Drops the trailing comma left by the loop.
						sTableStr = sTableStr.substring(0, sTableStr.length() - 1);
					
						create(db, sTableName, sTableStr);
					}
				}
			}
		}

		/**
		 * Empty, so raising the version changes no schema.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase sd, int i, int j)
		{
		}
		
		public void create(SQLiteDatabase db, String tableName, String tableCol)
		{
			if(tableName != null && tableName.length() > 0 &&
					tableCol != null && tableCol.length() > 0 && db != null)
			{
				// "if not exists" leaves an existing table as it is.
				String tableStr = "create table if not exists " + tableName + "(" + tableCol + ")";
				db.execSQL(tableStr);
			}
		}
		
	    public void insert(String tableName,
	    		LinkedList<String> valueKeyList, Map<String, String> valueKeyMap)
	    {
	    	// Key list and value map must have the same size; columns are written in the list's
	    	// order.
	    	if(tableName != null && tableName.length()  > 0
	    			&& valueKeyList != null && valueKeyList.size() > 0
	    			&& valueKeyMap != null && valueKeyMap.size()  > 0
	    			&& valueKeyList.size() == valueKeyMap.size())
	    	{
	    		SQLiteDatabase db = this.getWritableDatabase();
	    		if(db != null)
	    		{
				   //创建ContentValues对象
			        ContentValues cv = new ContentValues();
			        //向该对象中插入键值对
			        for(int i=0; i < valueKeyMap.size(); i++)
			        {
			        	if(i >=0 && i < valueKeyList.size())
			        	{
			        		// Each value is looked up by the list key, so a key missing from the
			        		// map puts a null value.
			        		cv.put(valueKeyList.get(i).toString(), valueKeyMap.get(valueKeyList.get(i))); 
			        		TztLog.v("SQLiteDatabase", "Insert is key:" + valueKeyList.get(i).toString()
			        				+ ":value:" + valueKeyMap.get(valueKeyList.get(i))); 
			        	}
			        }
			        //插入
			        db.insert(tableName, "id", cv);
	    		}
	    	}
	    }
	    
	    public void insert(String tableName, LinkedList<String> valueKeyList,
	    		LinkedList<Map<String, String>> valueKeyMapList)
	    {
	    	if(tableName != null && tableName.length()  > 0
	    			&& valueKeyList != null && valueKeyList.size() > 0
	    			&& valueKeyMapList != null && valueKeyMapList.size()  > 0
	    			&& valueKeyList.size() == valueKeyMapList.get(0).size())
	    	{
	    		for(int i = 0; i < valueKeyMapList.size(); i++)
	    		{
	    			insert(tableName, valueKeyList, valueKeyMapList.get(i));
	    		}
	    	}
	    }
	    
	    public void update(String tableName,
	    		LinkedList<String> valueKeyList, Map<String, String> valueKeyMap, String whereKey, String whereKeyToValue)
	    {
	    	if(tableName != null && tableName.length()  > 0
	    			&& valueKeyList != null && valueKeyList.size() > 0
	    			&& valueKeyMap != null && valueKeyMap.size()  > 0
	    			&& valueKeyList.size() == valueKeyMap.size()
	    			&& whereKey != null && whereKey.length()  > 0
	    			&& whereKeyToValue != null && whereKeyToValue.length()  > 0)
	    	{
	    		// The where clause is whereKey + " = " + whereKeyToValue, for example "code =
	    		// 600000"; the value is inserted as given, so a text value needs its quotes from
	    		// the caller.
	    		SQLiteDatabase db = this.getWritableDatabase();
	    		if(db != null)
	    		{
				   //创建ContentValues对象
			        ContentValues cv = new ContentValues();
			        //向该对象中插入键值对
			        for(int i=0; i < valueKeyMap.size(); i++)
			        	cv.put(valueKeyList.get(i).toString(), valueKeyMap.get(valueKeyList.get(i))); 
			        //修改条件 
			        String whereClause = whereKey + " = " + whereKeyToValue;  
			        //修改条件 
			        String[] whereArgs = null;
			        //修改添加的数据
			        db.update(tableName, cv, whereClause, whereArgs);
	    		}
	    	}
	    }
	    
	    public void delete(String tableName, String whereKey, String whereKeyToValue)
	    {
	    	if(tableName != null && tableName.length()  > 0
	    			&& whereKey != null && whereKey.length()  > 0
	    			&& (whereKey.equals("1") ||
	    			(whereKeyToValue != null && whereKeyToValue.length()  > 0)))
	    	{
	    		SQLiteDatabase db = this.getWritableDatabase();
	    		if(db != null)
	    		{
	    			
	    			// A whereKey of "1" is passed as the where clause itself, which matches every
	    			// row, and whereKeyToValue is then ignored.
	    			if(whereKey.equals("1"))
	    			{
	    				 db.delete(tableName, whereKey, null);
	    			}
	    			else
	    			{
				        // For example "id = 5".
				        String whereClause = whereKey + " = " + whereKeyToValue;  
				        db.delete(tableName, whereClause, null);
	    			}
	    		}
	    	}
	    }
	    
	    public void delete(LinkedList<String> tableNameList, String whereKey, String whereKeyToValue)
	    {
	    	if(tableNameList != null && tableNameList.size() > 0
	    			&& whereKey != null && whereKey.length()  > 0
	    			&& (whereKey.equals("1") ||
	    			(whereKeyToValue != null && whereKeyToValue.length()  > 0)))
	    	{
	    		// Each per-table call gets the writable database again and rechecks the guards.
	    		SQLiteDatabase db = this.getWritableDatabase();
	    		if(db != null)
	    		{
	    			for(int i = 0; i < tableNameList.size(); i++)
	    			{
	    				delete(tableNameList.get(i).toString(), whereKey, whereKeyToValue);
	    			}
	    		}
	    	}
	    }
	    
	    public Map<String, String> query(String tableName, String[] colNames,
	    		String where, String orderByStr, String limit)
	    {
	    	if(tableName != null && tableName.length()  > 0)
	    	{
	    		Map<String, String> resultMap = null;
	    		// Reads also go through the writable database.
	    		SQLiteDatabase db = this.getWritableDatabase();
	    		if(db != null)
	    		{
	    			// " asc" is appended to orderByStr as given, so it must name a column.
	    			Cursor cursor = db.query(tableName, colNames, where, null, null, null, orderByStr + " asc", limit);            
	           	    if(cursor != null)
	        	    {
	        	    	// The map is keyed by column name, so each row overwrites the last: with
	        	    	// rows it holds the last row's values, with none it is empty, and a null
	        	    	// database gives null.
	        	    	resultMap = new HashMap<String, String>();
	                	cursor.moveToFirst(); 
	           		    while (!cursor.isAfterLast())             
	           		    {  
	           		        for(int j = 0; j < colNames.length; j++)
	           		        {
	           		            // colNames drives both the projection and this loop, so it must be
	           		            // non-null.
	           		            String sCellValue = cursor.getString(cursor.getColumnIndex(colNames[j]));
	           		            resultMap.put(colNames[j], sCellValue);
	           		        }
	           		        cursor.moveToNext();
	           		    }
	           		    cursor.close();
	        	    }
	    		}
	    		
	    		return resultMap;
	    	}
	    	
	    	return null;
	    }
	    
		public LinkedList<String> getTableNameList()
		{
			return m_pTableNameList;
		}
		public void setTableNameList(LinkedList<String> m_pTableNameList)
		{
			this.m_pTableNameList = m_pTableNameList;
		}
		public Map<String, String[]> getTableColMap()
		{
			return m_pTableColMap;
		}
		public void setTableColMap(Map<String, String[]> m_pTableColMap)
		{
			this.m_pTableColMap = m_pTableColMap;
		}
}
