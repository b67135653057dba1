/*
 * Downloads a file over HTTP, strips a 4-byte check value from its end, and stores the rest under
 * a per-firm folder on external storage that mirrors the URL's directory path. The constructor
 * parses the URL once, fixing saveName, fileSuffix, bImage and the target folder FILE_PATH.
 * doSaveToSdcard then writes the body as a PNG image or as raw bytes, keeping the body in textbyte
 * and any decoded image in bitmap. The text readers return the stored file run through
 * tztEncrypt.ajaxEncrypt, and the readers fall back to those in-memory copies when the file is
 * absent. Saving, getTextFile and getImageFile first check that the target lies inside ALBUM_PATH.
 */
package com.allaza.android.simple.httpServer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.tool.TztLog;
import com.tztEncrypt;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.util.EncodingUtils;

public class OperatSdcard
{
	private final String TAG = "OperatSdcard";
	/**
	 * This is the root of everything the class stores; FILE_PATH starts here and grows by one
	 * directory per URL segment in checkUrl.
	 */
	private final String ALBUM_PATH = Environment.getExternalStorageDirectory()+"/tztsoft" +  Rc.cfg.QuanShangID + "/";
	private String FILE_PATH = ALBUM_PATH;
	private String UrlPath;
	public String sourceParam;
	private String sourcePath;
	
	private String saveName;
	private String fileSuffix;
	/**
	 * Holds the last downloaded body without its 4-byte check value; it serves as the fallback
	 * text when the saved file is missing.
	 */
	private byte[] textbyte;
	
	private Bitmap bitmap;
	public boolean bImage;
	
	private final String checkKeyName = "tztfilelist.txt";
	private String checkKeyStr;
	/**
	 * These suffixes mark a file as text; any other suffix, or none, marks it as an image.
	 */
	private final String[] textSuffix = new String[]{"HTML","HTM","JS","CSS"};
	
	final int BUFFER_SIZE = 4096;   // 4KB 
	
	public OperatSdcard(String filePath)
	{
		checkUrl(filePath);
	}
	
	private void checkUrl(String filePath)
	{
		// The URL is trimmed and lower-cased first, so saveName, the folder names and the saved
		// file name are all lower case.
		String url = filePath.trim().toLowerCase();
		
		int nPos = url.indexOf("?");
		
		if(nPos>=0)
		{
			UrlPath = url.substring(0,nPos);
			sourceParam = url.substring(nPos+1,url.length());
		}
		else
		{
			UrlPath = url;
			sourceParam = "";				
		}
		
		
		if(Pub.IsStringEmpty(UrlPath))
			return ;
		
		String[] tmp = UrlPath.split("/");
		
		if(tmp.length<=0)
			return ;
		
		saveName = tmp[tmp.length-1];
		
		if(Pub.IsStringEmpty(saveName))
			return ;
		
		filePath = saveName;
		String suffix = saveName;
		
		// Keeps the text after the last dot, so "c.tar.gz" ends as "GZ". A name with no dot keeps
		// the whole name, so "readme" yields "README".
		nPos = filePath.indexOf(".");
			
		while(nPos>=0)
		{
			suffix = filePath.substring(nPos+1,filePath.length());
			filePath = suffix;
			nPos = filePath.indexOf(".");
		}
		
		fileSuffix = suffix.toUpperCase();
		
		IsGetImageFile(fileSuffix);
		
		int nStart = 0;
		
		//判断是否为ftp或http地址
		if(UrlPath.startsWith("http")||UrlPath.startsWith("ftp"))
		{
			// For http and ftp URLs the scheme, the empty part between the slashes and the host
			// are skipped, so folders start at index 3.
			nStart = 2;
		}
		
		File dir ;
		
		File file = new File(FILE_PATH);
		
		if(!file.exists())
		{
			file.mkdir(); 
		}
		
		sourcePath = "/";
		// Tracing the example, i runs from 3 to 4 and FILE_PATH becomes ALBUM_PATH + "a/b/".
		// sourcePath starts one index later, so it gets only "b/" and ends as "/b/c.png". For
		// "/x/y/z.js", nStart is 0, FILE_PATH gains "x/y/" and sourcePath is "/y/z.js".
		for(int i=(nStart+1);i<(tmp.length-1);i++)
		{
			FILE_PATH = FILE_PATH+tmp[i] +"/";
			if(i>=nStart+2)
				sourcePath = sourcePath +tmp[i]+"/";
			
			dir = new File(FILE_PATH);
			// A folder is created only when its canonical path lies under ALBUM_PATH, so a segment
			// such as ".." creates no folder outside it.
			if(!dir.exists() && isInsideAlbum(FILE_PATH))
				dir.mkdir();
		}
		sourcePath = sourcePath + saveName;
		
		TztLog.e(TAG,"sourcePath="+sourcePath);
	}
	
	/**
	 * Sets bImage from the fileSuffix field: it is true unless fileSuffix exactly matches one of
	 * the upper-case entries in textSuffix.
	 */
	public boolean IsGetImageFile(String suffix)
	{
		bImage = true;
		
		if(!Pub.IsStringEmpty(fileSuffix))
			for(int i=0;i<textSuffix.length;i++)
			{
				if(fileSuffix.equals(textSuffix[i]))
				{
					bImage = false;
					break;
				}
			}
		
		return bImage;
	}
	
	/**
	 * filePath here is the full download URL. Every exception is caught and dropped, so a failed
	 * download leaves no file and gives no signal to the caller.
	 */
	public synchronized void doSaveToSdcard(String filePath) 
	{
		try 
		{
			InputStream inStream = getFileStream(filePath);

			byte[] srcByte = null;
			byte[] checkByte;
			if(inStream != null)
			{
				try
				{
					srcByte = InputStream2Byte(inStream);
				}
				finally
				{
					inStream.close();
				}
				
				// A body shorter than 4 bytes cannot hold the check value, so nothing is saved.
				if(srcByte.length<4)
					return ;
				
				// 末尾4字节为校验值
				checkByte = new byte[4];
				System.arraycopy(srcByte, srcByte.length-4, checkByte, 0, checkByte.length);
				
				Req req  = new Req(0,0,null);
				
				// The 4 trailing bytes are read as an int by Req.getInt, and their unsigned
				// decimal text is stored in checkKeyStr.
				checkKeyStr = req.getUnsignedInt(req.getInt(checkByte, 0, checkByte.length)) +"";
				
				textbyte = new byte[srcByte.length-4];
				System.arraycopy(srcByte, 0, textbyte, 0, textbyte.length);
			}
			else
				return ;
			
			if (inStream != null)
			{

				try
				{
					if(bImage)
					{
						// Image bodies are decoded into the bitmap field and then re-encoded as
						// PNG by saveImageFile.
						bitmap = BitmapFactory.decodeStream(byte2InputStream(textbyte));
						saveImageFile(bitmap);
					}
					else
						saveStringFile(textbyte,0,textbyte.length);
					
					TztLog.e(TAG,"save file success");
				}
				catch (IOException e) 
				{
					TztLog.e(TAG,"save file fail");
				}
			}

		} 
		catch (Exception e)
		{

		}
	}

	/**
	 * The connect timeout is 5 seconds. On HTTP 200 the open stream is returned and the caller
	 * must close it; on any other status the connection is dropped and null is returned.
	 */
	public InputStream getFileStream(String path) throws Exception
	{
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
		{
			return conn.getInputStream();
		}
		conn.disconnect();
		return null;
	}

	
	/**
	 * Reads to the end in 1 KB chunks, then closes both the input stream and the buffer stream.
	 */
	public byte[] readStream(InputStream inStream) throws Exception 
	{
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = inStream.read(buffer)) != -1) 
		{
		       outStream.write(buffer, 0, len);
		}
		
		outStream.close();
		inStream.close();
		return outStream.toByteArray();
   }

	/**
	 * A separator is appended to both canonical paths, so ALBUM_PATH itself matches while a
	 * sibling folder whose name only begins with the same text does not.
	 */
	private boolean isInsideAlbum(String path)
	{
		try
		{
			String base = new File(ALBUM_PATH).getCanonicalPath() + File.separator;
			String target = new File(path).getCanonicalPath() + File.separator;
			return target.startsWith(base);
		}
		catch (IOException e)
		{
			return false;
		}
	}

	/**
	 * Throws IOException when the target falls outside ALBUM_PATH. Otherwise it creates the last
	 * folder if missing and overwrites any existing file.
	 */
	public synchronized void saveImageFile(Bitmap bm) throws IOException
	{
		if (!isInsideAlbum(FILE_PATH + saveName))
			throw new IOException("invalid file path");
		File dir = new File(FILE_PATH);
		if (!dir.exists())
			dir.mkdir();
		File myCaptureFile = new File(FILE_PATH + saveName);
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(myCaptureFile));
		try
		{
			// PNG is lossless, so the quality value 80 does not change the output.
			bm.compress(Bitmap.CompressFormat.PNG, 80, bos);
			bos.flush();
		}
		finally
		{
			bos.close();
		}
	}
	
	/**
	 * The third argument goes to write as the byte count, so callers pass start 0 and the buffer
	 * length.
	 */
	public synchronized void saveStringFile(byte[] buffer,int start , int end) throws IOException
	{
		if (!isInsideAlbum(FILE_PATH + saveName))
			throw new IOException("invalid file path");
		File dir = new File(FILE_PATH);
		if (!dir.exists())
			dir.mkdir();
		File myCaptureFile = new File(FILE_PATH + saveName);
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(myCaptureFile));
		
		try
		{
			bos.write(buffer,start,end);
			bos.flush();
		}
		finally
		{
			bos.close();
		}
	}
	
	public boolean checkFileExists()
	{
		File file = new File(FILE_PATH + saveName);
		
		return file.exists();
	}
	
	public String getFileExt()
	{
		return fileSuffix ;
	}
		
	public boolean isImage()
	{
		return bImage;
	}
	
	/**
	 * Reads tztfilelist.txt from ALBUM_PATH, runs its bytes through tztEncrypt.ajaxEncrypt and
	 * decodes the result as UTF-8. It returns "" when the file is missing or reading fails.
	 */
	public String getChencKeyFile()
	{
		String filePath = ALBUM_PATH+checkKeyName;
		File file = new File(filePath);
		String myResult = "";
		
		  if(!file.exists())
		  {
			  // 校验文件不存在时，清空目录下所有文件
			  File dir = new File(ALBUM_PATH);
			  
			  // deleteFile removes the whole ALBUM_PATH tree, including the folder itself.
			  deleteFile(dir);
			  
		  }
		  else
		  {
			  try
			  {
			   //以byte流的方式打开文件
			   FileInputStream fin = new FileInputStream(file.getPath());
			   // available() is taken as the whole file size, and a single read fills the buffer.
			   int length = fin.available();
	
			   byte [] buffer = new byte[length];
			   fin.read(buffer);
			   fin.close();
			   myResult = EncodingUtils.getString(tztEncrypt.ajaxEncrypt(buffer), "UTF-8");
			  }
			  catch(Exception e)
			  {
			  }
		  }
		  
		  return myResult;
	}
	public InputStream getTextFile()
	{
		if (!isInsideAlbum(FILE_PATH + saveName))
			return null;
		return getTextFileInputStream(FILE_PATH + saveName,true);
	}
	
	/**
	 * Returns the file's bytes run through tztEncrypt.ajaxEncrypt, as a stream. If the file is
	 * absent and bUseDefault is set, the same transform is applied to textbyte from the last
	 * download; otherwise it returns null.
	 */
	public InputStream getTextFileInputStream(String filePath,boolean bUseDefault) 
	{
		  File file = new File(filePath);
		  if(file.exists())
		  {
			  try
			  {
			   //以byte流的方式打开文件
			   FileInputStream fin = new FileInputStream(file.getPath());
			   try
			   {
			   int length = fin.available();
			   byte [] buffer = new byte[length];
			   fin.read(buffer);
			   
			   buffer = tztEncrypt.ajaxEncrypt(buffer);
			   
			   return byte2InputStream(buffer);
			   }
			   finally
			   {
			   fin.close();
			   }
			  }catch(FileNotFoundException e1)
			  {
			   
			  }catch(Exception e)
			  {
				  TztLog.e(TAG,"read file fail");
			  }
		  }
		  else
		  {
			  if(bUseDefault&&textbyte!=null)
			  {
				  try
				{
					return byte2InputStream(tztEncrypt.ajaxEncrypt(textbyte));
				} catch (Exception e)
				{
				}
			  }
		  }
		  return null; 
	}
	
	/**
	 * Uses the same read and transform as getTextFileInputStream but returns the bytes and has no
	 * fallback. It returns null when the file is missing or reading fails.
	 */
	public synchronized byte[] getTextFileBytes(String fullPath)
	{
		File file = new File(fullPath);
		
		byte[] data=null;
		if(file.exists())
		{
			try
			{
				   //以byte流的方式打开文件
				   FileInputStream fin = new FileInputStream(file.getPath());
				   try
				   {
				   int length = fin.available();
				   byte [] buffer = new byte[length];
				   fin.read(buffer);
				   
				   byte[] bs = tztEncrypt.ajaxEncrypt(buffer);
				   
				   data = bs;
				   }
				   finally
				   {
				   fin.close();
				   }
				
			}catch(FileNotFoundException e1)
			{
			   
			}
			catch(Exception e)
			{
				TztLog.e(TAG,"read file fail");
			}
		}
		
		return data;
		
	}
	
	/**
	 * Returns the stored image unchanged, without the transform used for text. When the file is
	 * absent it re-encodes the in-memory bitmap as PNG at quality 100.
	 */
	public InputStream getImageFile()
	{
		if (!isInsideAlbum(FILE_PATH + saveName))
			return null;
		
		File file = new File(FILE_PATH + saveName);
		if(file.exists())
		{
			try
			{
				return new FileInputStream(file);
			} catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
			catch (IOException e) 
			{
				e.printStackTrace();
			}
		}
		else
		{
			if(bitmap !=null)
			{
				return Bitmap2InputStream(bitmap);
			}
		}
		return null; 
	}
	
	
	public boolean deleteFile(String filepath)
	{
		return false;
	}
	public void checkFileAndList(String filepath)
	{
		
	}
	
	public String InputStream2String(InputStream in) throws Exception
	{
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] data = new byte[BUFFER_SIZE];
		int count = -1;
		while((count = in.read(data,0,BUFFER_SIZE)) != -1)
			outStream.write(data, 0, count);

		// ISO-8859-1 maps each byte to exactly one char, so String2InputStream turns the result
		// back into the same bytes.
		return new String(outStream.toByteArray(),"ISO-8859-1");
	}

	public String InputStream2String(InputStream in,String encoding) throws Exception
	{
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] data = new byte[BUFFER_SIZE];
		int count = -1;
		while((count = in.read(data,0,BUFFER_SIZE)) != -1)
			outStream.write(data, 0, count);

		return new String(outStream.toByteArray(),encoding);
	}
	
	public InputStream String2InputStream(String in) throws Exception
	{
		return new ByteArrayInputStream(in.getBytes("ISO-8859-1"));
	}
	
	/**
	 * Reads to the end in 4 KB chunks; the caller is left to close the stream.
	 */
	public byte[] InputStream2Byte(InputStream in) throws IOException
	{

		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] data = new byte[BUFFER_SIZE];
		int count = -1;
		while ((count = in.read(data, 0, BUFFER_SIZE)) != -1)
			outStream.write(data, 0, count);

		return outStream.toByteArray();
	}
	
	public InputStream byte2InputStream(byte[] in)  throws Exception
	{
		return new ByteArrayInputStream(in);
	}
	
	public String byte2String(byte[] in) throws Exception
	{
		InputStream is = byte2InputStream(in);
		return InputStream2String(is);
	}
	
	public InputStream Bitmap2InputStream(Bitmap bm)
	{
		ByteArrayOutputStream baos=new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return new ByteArrayInputStream(baos.toByteArray());
	}
	
	/**
	 * A plain file is deleted directly. Anything else goes to deleteDir, which returns true for a
	 * path that does not exist.
	 */
	private static boolean deleteFile(File file)
	{
		boolean flag = false;
		
		if (file.isFile()) 
		{    
			flag = file.delete();
        } 
		else 
		{    
			flag = deleteDir(file);
        }   
		return flag;
	}
	
	private static boolean deleteDir(File dir)
	{
		boolean flag = true;
        if (dir.isDirectory())
        {    
            File[] files = dir.listFiles();    
            // The loop stops at the first child that cannot be deleted. The folder delete below
            // then fails if the folder is not empty, and that result is returned.
            for (File file : files)
            {    
                //递归删除目录中的子目录下    
                if (!deleteFile(file))    
                {    
                    break;    
                }    
            }    
            // 删除目录本身    
            flag = dir.delete();
        }    
        return flag;   
	}
}
