/*
 * Holds one named column value: filed is the column name, type is a caller-given type code, and
 * each typed constructor fills only the field matching its argument type, leaving the rest at
 * their defaults. Every typed constructor logs key=value. The type code is not checked against the
 * field that gets filled.
 */
package com.allaza.android.simple.sql;

import com.allaza.android.simple.tool.TztLog;

public class DataStruct
{
	  public String filed;
	  public int type;
	  public String String_data;
	  public int int_data;	
	  public float float_data;	
	  public short short_data;	
	  public double double_data;	
	  public long long_data;	
	  public byte[] byte_array_data;
	  
	  public DataStruct(String key, int data_type)
	  {
		  filed = key;
		  type = data_type;
	  }
	  
	  public DataStruct(String key, int data_type, int data)
	  {
		  this(key, data_type);
		  int_data = data;
		  TztLog.i("DataStruct", key + "=" + data);
	  }
	  
	  public DataStruct(String key, int data_type, String data)
	  {
		  this(key, data_type);
		  // A null String is stored as "", so String_data is non-null when this constructor is
		  // used.
		  if(data == null)
			  data = "";
		  String_data = data;
		  TztLog.i("DataStruct", key + "=" + data);
	  }
	  
	  public DataStruct(String key, int data_type, byte[] data)
	  {
		  this(key, data_type);
		  // A null array becomes an empty one, and the log shows its length, here 0, not its
		  // contents.
		  if(data == null)
			  data = new byte[0];
		  byte_array_data = data;
		  TztLog.i("DataStruct",  key + "=" + data.length);
	  }
	  
	  public DataStruct(String key, int data_type, float data)
	  {
		  this(key, data_type);
		  float_data = data;
		  TztLog.i("DataStruct",  key + "=" + data);
	  }
	  
	  public DataStruct(String key, int data_type, short data)
	  {
		  this(key, data_type);
		  short_data = data;
		  TztLog.i("DataStruct",  key + "=" + data);
	  }
	  
	  public DataStruct(String key, int data_type, double data)
	  {
		  this(key, data_type);
		  double_data = data;
		  TztLog.i("DataStruct",  key + "=" + data);
	  }
	  
	  public DataStruct(String key, int data_type, long data)
	  {
		  this(key, data_type);
		  long_data = data;
		  TztLog.i("DataStruct",  key + "=" + data);
	  }
}
