/*
 * A growable byte buffer plus static codecs for a little-endian wire format. Integers of one to
 * four bytes are written and read low byte first. Strings are written either as a 2- or 4-byte
 * length followed by bytes in the platform charset, or as counted 16-bit chars, and are read back
 * at one or two bytes per char. WriteFieldUTF produces the key/value record that HS2013 parses,
 * and the remaining helpers split, trim and check text and buffers.
 */
package TelneTia;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class TStream extends ByteArrayOutputStream{
	
	public TStream()
	{
		// Starts with 512 bytes of capacity, and ByteArrayOutputStream grows it as needed.
		super(512);
	}
	
	/**
	 * Reads nLength bytes from nStart as an unsigned little-endian number, walking from the
	 * highest byte down; more than four bytes returns -1. For example, {0x34, 0x12} gives 0x12,
	 * then 0x1200 + 0x34 = 0x1234. With four bytes, a high top byte wraps the result to a negative
	 * int.
	 */
	public static int ConvertArrayToInt(byte szSrc[], int nStart, int nLength)
	{
		int nResult = 0;
		if (nLength > 4)
		{
			return -1;
		}
		
		for (int i = nStart + nLength - 1; i >= nStart; i--)
		{
			nResult <<= 8;
			// Adding 256 undoes sign extension: byte 0xFF reads as -1, and -1 + 256 = 255.
			if (szSrc[i] < 0)
			{
				nResult += 256;
			}
			
			nResult += szSrc[i];
		}
		
		return nResult;
	}

	/**
	 * Writes the low nLength bytes of nSrc, lowest byte first. For nLength over four nothing is
	 * written.
	 */
	public static void ConvertIntToArray(int nSrc, byte szDest[], int nStart, int nLength) 
	{
		if (nLength > 4)
		{
			return;
		}
		
		for (int i = 0; i < nLength; i++)
		{
			szDest[nStart + i] = (byte) (nSrc >>> (i * 8));
		}
	}
	
	public static void WriteInt(OutputStream stream, int nData, int nLen) throws Exception 
	{
		byte m_szSteamTemp[] = new byte[4];

		ConvertIntToArray(nData, m_szSteamTemp, 0, nLen);
		stream.write(m_szSteamTemp, 0, nLen);
	}
	
	/**
	 * Null becomes an empty string, written as a 4-byte zero length with no data.
	 */
	private static void WriteUTF4(OutputStream stream, String strData) throws Exception
	{
		byte[] byte1 = null;
		
		if (strData == null)
		{
			strData = "";
		}
		
		byte1 = strData.getBytes();
		
		if (strData != null)
		{
			int nLen = byte1.length;
			
			WriteInt(stream, nLen, 4);
		}
		
		WriteByteArray(stream, byte1);
	}
	
	/**
	 * A null array writes the same zero length as an empty one.
	 */
	private static void WriteUTF4(OutputStream stream, byte[] strData) throws Exception
	{
		int len = 0;
		
		if (strData != null)
		{
			len = strData.length;
		}
		
		WriteInt(stream, len, 4);
		
		if(len > 0)
		{
			stream.write (strData);
		}		
	}

	/**
	 * Only two length bytes are written, so the encoded text must stay under 65536 bytes for its
	 * full length to be read back.
	 */
	public static void WriteUTF2(OutputStream stream, String strData)
			throws Exception 
	{
		byte[] byte1 = null;
		
		if (strData == null)
		{
			strData = "";
		}
		
		byte1 = strData.getBytes();
		
		if (strData != null)
		{
			int nLen = byte1.length;
			
			WriteInt(stream, nLen, 2);
		}
		
		WriteByteArray(stream, byte1);
	}
	
	/**
	 * Record layout read by HS2013: 2-byte key length, key bytes, 4-byte value length, value
	 * bytes.
	 */
	public static void WriteFieldUTF(OutputStream stream, String strKey, String strData)
			throws Exception 
	{
		WriteUTF2(stream, strKey);
		WriteUTF4(stream, strData);
	}
	
	public static void WriteFieldUTF(OutputStream stream, String strKey, byte[] strData)
			throws Exception 
	{
		WriteUTF2(stream, strKey);
		WriteUTF4(stream, strData);
	}
	
	public static void WriteUnicode(OutputStream stream, String strData)
			throws Exception 
	{
		ByteArrayOutputStream baos;
		DataOutputStream bos;
		byte[] bytes = null;
		{
		     baos = new ByteArrayOutputStream();
		     bos = new DataOutputStream(baos);
		     bos.writeUTF(strData);
		     bytes = baos.toByteArray();
		     // 去掉writeUTF写入的2字节长度前缀
		     int arraysize = bytes.length - 2;
		     byte[] temp = new byte[arraysize];
		     System.arraycopy(bytes, 2, temp, 0, arraysize);
		     bos.close();
		     baos.close();
		     
		     // The 2-byte big-endian prefix from writeUTF is replaced by this 4-byte little-endian
		     // length of the modified UTF-8 bytes.
		     WriteInt(stream, temp.length, 4);
		     WriteByteArray(stream, temp);		
		}
	}
	
	/**
	 * Writes a 2-byte char count into szBuf at nIndex, then each char as two little-endian bytes,
	 * after checking the room with GetUTFLen. For example, "ab" needs 6 bytes: 02 00 61 00 62 00.
	 * If szBuf is null or too short, it returns false and writes nothing.
	 */
	public static boolean WriteUTF(byte[] szBuf, int nIndex, String strData)
	{
		int nLen = 0;
		
		if ( (szBuf == null) || (szBuf.length < nIndex + GetUTFLen(strData)) )
		{
			return false;
		}
		
		if (strData == null)
		{
			nLen = 0;
		}
		else
		{
			nLen = strData.length();
		}
		
		ConvertIntToArray(nLen, szBuf, nIndex, 2);
		
		int i = 0;
		int nData;
		
		nIndex += 2;
		for (i = 0; i < nLen; i++)
		{
			nData = (int) strData.charAt(i);
			
			if (nData < 0)
			{
				nData += 32768;
			}
			
			ConvertIntToArray(nData, szBuf, nIndex, 2);
			nIndex += 2;
		}
		
		return true;
	}

	public static int ReadInt(InputStream stream, int nLen) throws Exception
	{
		byte m_szSteamTemp[] = new byte[4];
		
		int nRead = 0;
		// Loops because read may return fewer bytes than asked. At end of stream the unread bytes
		// stay zero.
		while (nRead < nLen)
		{
			int n = stream.read(m_szSteamTemp, nRead, nLen - nRead);
			if (n < 0)
			{
				break;
			}
			nRead += n;
		}
		
		return ConvertArrayToInt(m_szSteamTemp, 0, nLen);
	}	
	
	/**
	 * Same nibble assembly as the parser in HS2013, but reading from a DataInputStream, which
	 * throws at end of stream.
	 */
	public static int getInt(DataInputStream in,int len)
			throws Exception{
		
			int temp = 0;
			for(int i=0;i<len;i++){
				byte a = in.readByte();
				int m = (a >> 4) & 0xf;
				int n = a & 0xf;
				temp += (n << (i * 8));
				temp += (m << ( 4 + ( i * 8 )));
			}
			return temp;
		}


	/**
	 * Maps each byte to one char in 0..255. A non-positive nLen returns null.
	 */
	public static String ReadUTF(byte[] szBuf, int nIndex, int nLen)
			throws Exception
	{
		if (nLen > 0)
		{
			int i = 0;
			int nData;
			char[] m_strSteamTemp = new char[16];
			
			if (m_strSteamTemp.length < nLen)
			{
				m_strSteamTemp = new char[nLen];
			}
			
			for(i = 0; i < nLen; i++)
			{
				nData = ConvertArrayToInt(szBuf, nIndex, 1);
				m_strSteamTemp[i] = (char) nData;
				nIndex++;
			}			
			
			return new String(m_strSteamTemp, 0, nLen);
		}
		else
		{
			return null;			
		}
	}		
	
	public static String getString(DataInputStream in,int len,boolean isUnicode) throws Exception{
		StringBuffer temp = new StringBuffer();
		char c;
		int i1 = 0;
		int i2 = 0;
		byte byte1;
		byte byte2;
		if(isUnicode){
			i1 = len / 2;
		}
		else{
			i1 = len;
		}
		
		for(int i=0;i < i1;i++){
			if(isUnicode){
				byte1 = in.readByte();
				byte2 = in.readByte();
				// Low byte comes first. The cast to char keeps only 16 bits, so the sign extension
				// of byte2 does not show in the result.
				c = (char)((byte2 << 8) | (byte1 & 0xFF));
				i2 += 2;
			}
			else{
				byte1 = in.readByte();
				c = (char)byte1;
				i2 += 1;
			}
			// A zero char ends the text early. The skip below still moves the stream to the end of
			// the len-byte field, including a leftover odd byte in the two-byte mode.
			if(c == 0){
				break;
			}
			temp.append(c);
		}
	
		in.skip(len - i2);  
		String tmpStr = temp.toString();
		if (tmpStr.length() > 0 && tmpStr.charAt(0) == 13) {
			tmpStr = tmpStr.substring(1); //去除前置的回车
		}
		return tmpStr;
	}
	
	public static String ReadUTF(byte[] szBuf, int nIndex)
			throws Exception 
	{
		int nLen = ConvertArrayToInt(szBuf, nIndex, 2);
		
		// The count is two little-endian bytes, followed by one byte per char.
		return ReadUTF(szBuf, nIndex + 2, nLen);
	}

	public static String ReadUTF(InputStream stream, int nLen) throws Exception
	{
		if (nLen > 0)
		{
			int i = 0;
			int nData;
			char[] m_strSteamTemp = new char[16];
			
			if (m_strSteamTemp.length < nLen)
			{
				m_strSteamTemp = new char[nLen];
			}
			
			for(i = 0; i < nLen; i++)
			{
				nData = ReadInt(stream, 1);
				m_strSteamTemp[i] = (char) nData;
			}			
			
			return new String(m_strSteamTemp, 0, nLen);
		}
		else
		{
			return null;			
		}
	}	
	
	/*************************
	 * 将以 split指定字符分隔的字符串，分割成字符串数组
	 * 
	 * @param txt
	 * 要分割的字符串
	 * @param split
	 * 分隔字符
	 * @return 分割完成的字符数组
	 ************************/
	public static String[] getGyArray(String txt, char split)
	{
		// Each piece ends at a separator, so text after the last one is dropped: "a,b,c" split on
		// ',' gives {"a","b"}, and text with no separator gives an empty array.
		int count = CharCount(txt,split);
		String gyArraytemp[] = new String[count];
		
		int begin = 0;
		for (int i = 0; i < count; i++)
		{
			int end = txt.indexOf(split, begin);
			gyArraytemp[i] = txt.substring(begin, end);
			begin = end + 1;
		}
		
		return gyArraytemp;
	}
	
	//计算字符串中某个字符有多少个
	public static int CharCount(String s, int ch)
	{
		int count = 0;
		int i = s.indexOf(ch, 0);
		while (i >= 0)
		{
			count++;
			i = s.indexOf(ch, i + 1);
		}
		return count;
	}
	
	public static String ReadUTF(InputStream stream, int nLen, boolean chineses) throws Exception
	{
		if (nLen > 0)
		{
			int i = 0;
			int nData;
			char[] m_strSteamTemp = new char[16];
			
			if (m_strSteamTemp.length < nLen)
			{
				m_strSteamTemp = new char[nLen];
			}
			
			for(i = 0; i < nLen; i++)
			{
				if(chineses)
					nData = ReadInt(stream, 2);
				else 
					nData = ReadInt(stream, 1);
				// With chineses set, each char is two little-endian bytes; otherwise it is one
				// byte.
				m_strSteamTemp[i] = (char) nData;
			}			
			
			return new String(m_strSteamTemp, 0, nLen);
		}
		else
		{
			return null;			
		}
	}
	
	/**
	 * Reads the layout that WriteUTF(byte[], int, String) produces: a 2-byte count, then two bytes
	 * per char.
	 */
	public static String ReadUTF(InputStream stream) throws Exception
	{
		int nLen = ReadInt(stream, 2);
		
		return ReadUTF(stream, nLen,true);
	}
	
	public static void WriteByteArray(OutputStream stream, byte[] szData) throws Exception
	{
		int nLen = 0;
		
		if (szData == null)
		{
			nLen = 0;
		}
		else
		{
			nLen = szData.length;
		}
		
		// A null or empty array writes nothing.
		if (nLen > 0)
		{
			stream.write(szData, 0, nLen);
		}
	}
	
	
	/**
	 * Cuts the string at its first NUL char, so "ab" + NUL + "cd" becomes "ab". Null stays null.
	 */
	public static String DelZero(String str)
	{
		String returnString = str;
		
		if ( str == null)
		{
			returnString = null;
		}
		
		else
		{
			int nIndex = str.indexOf(0);
			if (nIndex >= 0)
			{
				returnString = str.substring(0, nIndex);			
			}
		}		
		return returnString;
	}
	
	/**
	 * Byte size of the WriteUTF layout: two count bytes plus two per char, for example 6 for "ab".
	 */
	public static int GetUTFLen(String strText)
	{
		int nLen = 2;
		
		if (strText != null)
		{
			nLen += strText.length() * 2;
		}
		
		return nLen;
	}

	/**
	 * Returns false once max zero bytes appear in a row, and any non-zero byte resets the run.
	 * With max 3, {1,0,0,0} fails and {0,0,1,0,0} passes. A max of 1 or less rejects any zero, and
	 * an empty buffer passes.
	 */
	public static boolean CheckBuf (byte[] buf, int max)
	{
		int nCount = 0;
		boolean bReturn = true;
		
		for (int i=0;i<buf.length;i++)
		{
			if (buf[i] == 0)
			{
				if (++nCount >= max)
				{
					bReturn = false;
					break;
				}
				continue;
			}
			else
			{
				nCount = 0;
			}
		}
		return bReturn;
	}
	
}
