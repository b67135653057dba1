/*
 * Holds protocol fields as a case-insensitive map from name to raw bytes, and converts between
 * that map and a flat byte buffer. Setters store values as UTF-8, with integers as decimal text,
 * under the lowercased name and keep the caller's spelling in the NameValue. Getters decode the
 * bytes back and fall back to defaults. GetBuffer serializes each entry through
 * TStream.WriteFieldUTF in HashMap order. SetBuffer parses a received buffer with the inner
 * Data2HS2013 reader, which expects a 2-byte key length, the key, a 4-byte value length and the
 * value, all little-endian.
 */
package TelneTia;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/*
HS2013结构用来做协议（包含发送包和接收包）的数据存取。
*/
public class HS2013 {
	/**
	 * Shared by all instances. While it is false, GetBuffer logs every field it writes.
	 */
	private static boolean m_bPackageWithProguard = true;
	
	/**
	 * Keys are lowercased with Locale.CHINA so lookups do not depend on the device's default
	 * locale. A later set of the same name in any casing replaces the earlier entry.
	 */
	public HashMap<String, NameValue> mHS2013 = new HashMap<String, NameValue> ();
	
	//将HS2013中的key-value转成发送缓冲区内容
	public final byte[] GetBuffer()
	{
		TStream stream = new TStream();
		try
		{
	        Iterator<Map.Entry<String, NameValue>> iterator = mHS2013.entrySet().iterator(); 
	        NameValue nv;
            while(iterator.hasNext()){  
               Map.Entry<String, NameValue> mapentry = iterator.next();  
               
               nv = mapentry.getValue();
               
               // Writes the stored original-case name, not the lowercase map key.
               TStream.WriteFieldUTF(stream,nv.Name,nv.Value);
               if (m_bPackageWithProguard) {
               } else {
            	   Log.e("sendData",nv.Name+"="+ new String(nv.Value));
               }
            }
		}
		catch (Exception e)
		{
			Log.i("HS2013","GetBuffer失败！");		
		}		
		
		return stream.toByteArray();	
	}
	
	//解析接收包，将其中的字段全部填入HS2013中
	public final void SetBuffer(byte[] data)
	{
		Data2HS2013 data2hs = new Data2HS2013(data);
		data2hs.GetData(this);
	}
	
	//向HS2013中加入字符串条目 
	public final void SetString(String sName,String sValue)
	{
		if (sName == null)
		{
			return;
		}
		
		if ( sValue == null)
		{
			// A null value deletes the entry instead of storing it.
			mHS2013.remove(sName.toLowerCase(Locale.CHINA));
		}
		else
		{
			NameValue Field;
			
			byte[] Value;
			
			try
			{
				Value = sValue.getBytes("UTF-8");
			}
			catch (Exception e)
			{
				Log.i("HS2013","UTF-8编码失败,直接存入！");
				
				Value = sValue.getBytes(); //转换失败直接存入
			}
			
			Field = new NameValue(sName,Value);
			
			mHS2013.put(sName.toLowerCase(Locale.CHINA),Field);
		}		
	}
   
	//向HS2013中加入整型值条目
	public final void SetInt(String sName,int dwValue)
	{
		SetString(sName,Integer.toString(dwValue));	
	}
	
	//向HS2013中加入字节数组值条目
	public final void SetBytes(String sName, byte[] pData)
	{
		if (sName == null)
		{
			return;
		}
				
		if (pData == null )
		{
			mHS2013.remove(sName.toLowerCase(Locale.CHINA));
		}
		else
		{
			NameValue Field;
			
			Field = new NameValue(sName, pData);
			mHS2013.put(sName.toLowerCase(Locale.CHINA),Field);
		}		
	}
	
	//从HS2013结构中取出字符串条目 
	public final String GetString(String sName)
	{
		return GetString(sName,"");
	}
	
	public final String GetString(String sName, String sDefault)
	{
		if (sName == null)
		{
			return sDefault;
		}
		
		NameValue Field = mHS2013.get(sName.toLowerCase(Locale.CHINA));
		
		if (Field != null)
		{			
			try
			{				
				sDefault = new String(Field.Value,"UTF-8");
			}
			catch (Exception e)
			{
				Log.i("HS2013","UTF-8编码失败,返回默认值！");				
			}
		}
		
		return sDefault;
	}
	
	//从HS2013结构中取出整型值条目
	public final int GetInt(String sName)
	{
		return GetInt(sName,0);
	}
	
	public final int GetInt(String sName, int dwDefault)
	{
		if (sName == null)
		{
			return dwDefault;
		}
		
		// A missing field yields "", which fails to parse and so returns dwDefault. "12a" does the
		// same, while "-7" gives -7.
		String Str = GetString(sName);
		int nNum;
		
		try
		{
			nNum = Integer.parseInt(Str);
		}
		catch ( Exception e )
		{
			nNum = dwDefault;
		}
		
		return nNum;
	}
	
	//从HS2013结构中取出字节数组值条目
	public final byte[] GetBytes(String sName)
	{
		if (sName == null)
		{
			return null;
		}
		
		NameValue Field = mHS2013.get(sName.toLowerCase(Locale.CHINA));
		
		if (Field != null)
		{
			return Field.Value;
		}
		
		return null;
	}
	
	//获取Key对应的Name值
	public final String GetKeyName(String sName)
	{
		// Unlike the other getters, sName must be non-null here because it is lowercased directly.
		final NameValue Field = mHS2013.get(sName.toLowerCase(Locale.CHINA));
		
		if(null != Field)
		{
			return Field.Name;
		}
		else
		{
			return null;
		}
	}
	
	static public void setProguard(boolean bProguard)
	{
		m_bPackageWithProguard = bProguard;
	}

	//数据缓冲区 →HS2013类
	private final class Data2HS2013
	{
		/**
		 * RecData is the buffer being parsed and m_nRedDataLen counts its bytes already consumed.
		 * GetData clears RecData, so each instance parses only once.
		 */
		private byte[] RecData;
		private int m_nRedDataLen = 0;
		//构造函数
		public Data2HS2013(byte[] Data)
		{
			RecData = Data;
		}
		
		public void GetData(HS2013 hs2013)
		{
			int len = RecData.length;
			
			try
			{
				while (m_nRedDataLen < len)
				{
					byte[] Value;
					String Key;				    
					   
					Key = GetItemName();
					
					// A null key means fewer than two bytes remained, or the declared key length
					// ran past the buffer end, and either case ends parsing.
					if (Key == null)
					{
						break ;
					}
					
					Value = GetItemBytes();
					
					if (Value != null)
					{
						hs2013.SetBytes(Key,Value);						
					}
					else
					{
						// A value length of zero, or one that reads as negative, skips the field.
						// Its four length bytes are already consumed, so parsing resumes at the
						// next key.
						continue;
					}
				}
				
			}
			catch (Exception e)
			{
				Log.i("HS2013","GetData失败！"+e.getMessage());	
			}
			
			RecData = null;
		}
			
		/**
		 * Builds a little-endian value from each byte's low and high nibbles, which equals reading
		 * the bytes unsigned. For example, 0x34 0x12 gives 0x34, then adds 0x200 and 0x1000, for
		 * 0x1234. The cursor advances by length, so start is expected to equal m_nRedDataLen.
		 */
		private int getInt( int start,int length) throws Exception
		{
			int temp = 0;
			for(int i=0;i<length;i++)
			{
				byte a = RecData[i+start];
				int m = (a >> 4) & 0xf;
				int n = a & 0xf;
				temp += n << (i * 8);
				temp += m << ( 4 + ( i * 8 ) );
			}			
			
			m_nRedDataLen += length;
			
			return temp;
		}
		
		private String GetItemName() throws Exception
		{
			String szUnicode = null;
			int nLen;
			
			if (RecData.length - m_nRedDataLen >= 2)
			{
				byte[] Value;
				
				nLen = getInt(m_nRedDataLen, 2);
				
				if (nLen > 0 && RecData.length - m_nRedDataLen >= nLen)
				{
					Value = new byte[nLen];
					
					System.arraycopy(RecData,m_nRedDataLen,Value,0, nLen);
					
					m_nRedDataLen += nLen;
					
					szUnicode = new String(Value,"UTF-8");
				}
				else if (nLen == 0)
				{
					szUnicode = "";
				}
			}
			
						
			return szUnicode;
		}
		
		private byte[] GetItemBytes() throws Exception
		{
			int nLen;
			byte[] Value = null;
			
			if (RecData.length - m_nRedDataLen >= 4)
			{
				nLen = getInt(m_nRedDataLen, 4);
			}
			else
			{
				// With fewer than four bytes left there is no length field, so all the remaining
				// bytes are taken as the value.
				nLen = RecData.length - m_nRedDataLen;
			}
			
			if (nLen > 0)
			{
				if (RecData.length - m_nRedDataLen >= nLen)
				{
					Value = new byte[nLen];
					
					System.arraycopy(RecData,m_nRedDataLen,Value,0, nLen);
					
					m_nRedDataLen += nLen;
				}
				else
				{
					// A declared length longer than what remains is cut to the rest of the buffer,
					// and the cursor moves to the end.
					Value = new byte[RecData.length - m_nRedDataLen];
					
					System.arraycopy(RecData,m_nRedDataLen,Value,0, Value.length);
					
					m_nRedDataLen = RecData.length;					
				}
				
			}
			
			return Value;
		}
	}
}
