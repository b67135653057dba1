/*
 * Typed-row layer over the table helper: a row is a LinkedList of DataStruct, one per column.
 * insert and update pass each DataStruct with one ContentValues to the inherited put, then call
 * insertOrThrow or update; multi_insert calls insert once per row. query builds the projection
 * from the DataStructs' filed names and, for each cursor row, collects one DataStruct per column
 * through the inherited get, returning rows as a Vector of Vectors. update and query close the
 * database when done; insert does not.
 */
package com.allaza.android.simple.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.tool.TztLog;

import java.util.LinkedList;
import java.util.Map;
import java.util.Vector;

public class TztStructData extends TztTableData
{

		public TztStructData(Context context, String name, SQLiteDatabase.CursorFactory factory,
				int version, LinkedList<String> tableNameList, Map<String, String[]> tableColMap)
		{
			super(context, name, factory, version, tableNameList, tableColMap);
		}

		public TztStructData(Context context, String name,
				int version, LinkedList<String> tableNameList, Map<String, String[]> tableColMap)
		{
			this(context, name, null, version, tableNameList, tableColMap);
		}
		
		public TztStructData(Context context, String name,
				LinkedList<String> tableNameList, Map<String, String[]> tableColMap)
		{
			// Defaults to version 1 with a null cursor factory.
			this(context, name, 1, tableNameList, tableColMap);
		}
		
	    public void insert(String tableName, LinkedList<DataStruct> valueKeyMap)
	    {
	    	if(tableName != null && tableName.length()  > 0
	    			&& valueKeyMap != null && valueKeyMap.size()  > 0)
	    	{
	    		SQLiteDatabase db = this.getWritableDatabase();
	    		if(db != null)
	    		{
	    			int nMapCount = valueKeyMap.size();
	    			ContentValues cv = new ContentValues();
					for (int j = 0; j < nMapCount; j++)
						super.put(cv, valueKeyMap.get(j));
	    			
	    			try
	    			{
	    				// A failing insert throws SQLException, which is caught and printed, so
	    				// the row is skipped; nPos is the new row id.
	    				long nPos = db.insertOrThrow(tableName, "id", cv);
	    				TztLog.e("db", "insert();pos=" + nPos);
	    			}
	    			catch (SQLException e)
	    			{
	    				e.printStackTrace();
	    			}
	    		}
	    	}
	    }
	    
	    public void multi_insert(String tableName, LinkedList<LinkedList<DataStruct>> valueKeyMapList)
	    {
	    	if(tableName != null && tableName.length()  > 0
	    			&& valueKeyMapList != null && valueKeyMapList.size()  > 0)
	    	{
	    		for(int i = 0; i < valueKeyMapList.size(); i++)
	    		{
	    			LinkedList<DataStruct> pMapList = valueKeyMapList.get(i);
	    			// Each row goes through its own insert call with no enclosing transaction, so
	    			// a later failure leaves earlier rows stored.
	    			insert(tableName, pMapList);
	    		}
	    	}
	    }
	    
	    public void update(String tableName,
	    		LinkedList<DataStruct> valueKeyMapList, String whereKey, String[] whereKeyToValue)
	    {
	    	if(tableName != null && tableName.length()  > 0
	    			&& valueKeyMapList != null && valueKeyMapList.size()  > 0
	    			&& whereKey != null && whereKey.length()  > 0
	    			&& whereKeyToValue != null && whereKeyToValue.length  > 0)
	    	{
	    		SQLiteDatabase db = this.getWritableDatabase();
	    		if(db != null)
	    		{
	    			int nMapCount = valueKeyMapList.size();
	    			ContentValues cv = new ContentValues();
					for (int j = 0; j < nMapCount; j++)
						super.put(cv, valueKeyMapList.get(j));
	    			
	    			// whereKey is the whole where clause with ? placeholders bound from
	    			// whereKeyToValue, for example "code = ?" with {"600000"}; the number of
	    			// changed rows is logged.
	    			int nRows = db.update(tableName, cv, whereKey, whereKeyToValue);
	    			TztLog.e("db", "update();rows=" + nRows);
	    			db.close();
	    		}
	    	}
	    }
	    
	    /**
	     * 
	     * @param tableName
	     * @param columnStruct 要查询的列结构
	     * @param where
	     * @param selectionArgs
	     * @param orderByStr
	     * @param limit
	     * @return Vector(数据库查询出的每行数据) of Vector （每个存储着列的整个结构）
	     */
	    public Vector<Vector<DataStruct>> query(String tableName, LinkedList<DataStruct> columnStruct, String where, String[] selectionArgs, String orderByStr, String limit)
	    {
        	// Empty rather than null when the query finds no rows, throws, or the database is
        	// null; null only for an empty table name or column list.
        	Vector<Vector<DataStruct>> resultVector = new Vector<Vector<DataStruct>>();
	    	if(tableName != null && tableName.length()  > 0)
	    	{
	    		if(columnStruct != null && columnStruct.size() > 0)
	    		{
	    			SQLiteDatabase db = this.getWritableDatabase();
	    			if(db != null)
	    			{
	           	    	// An empty order string stays "", otherwise " asc" is appended: "code"
	           	    	// becomes "code asc".
	           	    	if(Pub.IsStringEmpty(orderByStr))
	           	    		orderByStr = "";
	           	    	else
	           	    		orderByStr = orderByStr + " asc";
	           	    	
	    				try
	    				{
		    				String[] colNames = new String[columnStruct.size()];
		    				
		    				for(int i=0; i<columnStruct.size(); i++)
		    					colNames[i] = columnStruct.get(i).filed;
		    				
	    	    			// The cursor is kept in the inherited m_cCursor field rather than a
	    	    			// local, and is closed in the finally block.
	    	    			m_cCursor = db.query(tableName, colNames, where, selectionArgs, null, null, orderByStr, limit);            

	    					if (m_cCursor != null)
	    					{
	    						m_cCursor.moveToFirst();
	    						while (!m_cCursor.isAfterLast())
	    						{
	    							// 每行使用单独的列结构集合
	    							Vector<DataStruct> resultStr = new Vector<DataStruct>();
	    							for (int j = 0; j < colNames.length; j++)
	    							{
	    								// Each row gets new DataStruct objects from get, matched
	    								// to columnStruct by position, so rows share no column
	    								// objects.
	    								resultStr.add(get(m_cCursor, columnStruct.get(j)));
	    							}

	    							resultVector.add(resultStr);
	    							m_cCursor.moveToNext();
	    						}
	    					}
	    				}
	    				catch (Exception e)
	    				{
	    					// Rows read before the exception stay in the result.
	    					TztLog.e("error", TztLog.getStackTraceString(e));
	    				}
	    				finally
	    				{
	    					if (m_cCursor != null)
	    						m_cCursor.close();
	    				}
	    				db.close();
	    			}
	    		}
	    		else
	    			resultVector = null;
	    	}
	    	else
	    	{
	    		resultVector = null;
	    	}
	    	
	    	return resultVector;
	    }
}
