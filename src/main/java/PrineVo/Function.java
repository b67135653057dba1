/*
 * Static file helpers that read a whole file into memory, write all or part of a buffer to a file,
 * append to a file, delete a file, and walk a directory tree to collect or delete files by name
 * suffix. One reader drops the last four bytes and passes the rest through tztEncrypt.ajaxEncrypt
 * before wrapping it as a stream. Failures come back as null or false instead of being thrown. The
 * directory walkers recurse and skip entries whose names begin with a dot.
 */
package PrineVo;

import com.tztEncrypt;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public final class Function {

	/*
	 * 读取资源文件（去掉末尾4字节）并解密
	 */
	public static final InputStream getAjaxFileData(File file) {
		InputStream data = null;
		byte[] bFileData = null;
		try (FileInputStream in = new FileInputStream(file)) {
			// available() is taken as the file size. A file shorter than four bytes gives a
			// negative array size, and the catch turns that into a null return.
			int filesize = in.available();

			bFileData = new byte[filesize - 4];
			in.read(bFileData);
			in.close();

			bFileData = tztEncrypt.ajaxEncrypt(bFileData);
			data = new ByteArrayInputStream(bFileData);
		} catch (Exception e) {

		}

		return data;
	}

	/*
	 * 向文件末尾追加数据
	 */
	public static final boolean AppendFileData(String strSaveName, byte[] B) {
		try (RandomAccessFile rf = new RandomAccessFile(strSaveName, "rw")) {
			long fpointer = rf.length();
			// skipBytes stops at end of file, so asking for one byte past the length leaves the
			// pointer at the end and the write appends.
			rf.skipBytes((int) fpointer + 1);
			rf.write(B);
			rf.close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/*
	 * 将缓冲区的一段写入文件
	 */
	public static final boolean SetFileData(String strSaveName, byte[] B,
			int nOffset, int nLen) {
		if (strSaveName == null)
			return false;

		File myCaptureFile = new File(strSaveName);

		// FileOutputStream truncates an existing file, so its contents become exactly B[nOffset,
		// nOffset+nLen).
		try (OutputStream fstream = new FileOutputStream(myCaptureFile)) {
			fstream.write(B, nOffset, nLen);
			fstream.flush();
			fstream.close();

			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/*
	 * 将整个缓冲区写入文件
	 */
	public static final boolean SetFileData(String strSaveName, byte[] B) {
		// B must be non-null, because its length is read before the delegated call.
		return SetFileData(strSaveName, B, 0, B.length);
	}

	/*
	 * 读取整个文件，文件不存在或为空时返回null
	 */
	public static final byte[] GetFileData(String strSaveName) {

		File file = new File(strSaveName);
		if (file.exists()) {
			int filesize = (int) file.length();
			if (filesize == 0)
				return null;
			try (FileInputStream in = new FileInputStream(file)) {

				byte[] byData = new byte[filesize];
				in.read(byData);
				in.close();

				return byData;
			} catch (Exception e) {
				return null;
			}
		} else
			return null;
	}

	/*
	 * 删除指定文件
	 */
	public static final boolean deleteFile(String fileStr) {
		fileStr = fileStr.replace("\\", "/");
		File file = new File(fileStr);
		boolean ret = true;
		if (file.exists()) {
			ret = file.delete();
		}
		// A file that does not exist counts as deleted and returns true.
		return ret;
	}

	/*
	 * 获取某一级目录下的所有文件
	 */
	public static final void getAllFiles(File root, String filetype,
			ArrayList<File> fallFile) {
		File[] files = root.listFiles();
		
		if (files != null) {
			for (File f : files) {
				if (f.getName().startsWith(".")) {
					continue;
				}
				
				if (f.isDirectory()) {
					getAllFiles(f, filetype, fallFile);
				} else {
					// An empty filetype matches every file, since any name ends with the empty
					// string. Matches are appended to the caller's list, which is not cleared
					// first.
					if (f.getName().endsWith(filetype)) {
						fallFile.add(f);
					}
				}
			}
		}
	}
	
	/*
	 * 删除某一级目录下的所有文件
	 */
	public static final void deleteAllFiles(File root, String filetype) {
		File[] files = root.listFiles();
		
		if (files != null) {
			for (File f : files) {
				if (f.getName().startsWith(".")) {
					continue;
				}
				
				if (f.isDirectory()) {
					deleteAllFiles(f, filetype);
					
					// This check runs after the recursive call, so a subdirectory emptied by it is
					// removed too. The root passed in is never deleted.
					if (f.list().length == 0) {
						//目录下没任何文件了，说明这个目录也没用了，删除他
						f.delete();
					}
				} else {
					if (f.getName().endsWith(filetype)) {
						f.delete();
					}
				}
			}
		}
	}
	
}
