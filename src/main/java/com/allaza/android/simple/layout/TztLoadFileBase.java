/*
 * Saves downloaded bytes to a file in a given directory and then opens that file in another app
 * through a VIEW intent, based on a file-type code passed to the constructor. The constructor
 * normalises the name and type and sets the private category that onOpenFile switches on.
 * onOpenFile points its intent at the same path and name that onSaveFile writes. getMIMEType gives
 * the intent's content type from the extension. GetMapValue and the two split helpers parse
 * key=value text with embedded GRID blocks into maps.
 */
package com.allaza.android.simple.layout;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.Button;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.tool.TztLog;
import com.allaza.android.simple.tool.web.TztWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;

public class TztLoadFileBase extends LayoutBase {
	protected String m_sFileName = "";
	protected String m_sFilePath = "";
	/**
	 * Holds the type exactly as passed, so a one-letter code such as P stays P here; onOpenFile
	 * only checks that it is non-empty.
	 */
	protected String m_sFileType = "";
	/**
	 * Stays 0 unless setFileType matches: 1 documents, 2 text, 3 video, 4 html. onOpenFile builds
	 * no intent for 0 or 4.
	 */
	private int m_nFileType = 0;
	protected Context m_pContext;

	public TztLoadFileBase(Context pContext, String sFilePath, String sFileName, String sFileType) {
		super(pContext, null, null, 0, false);
		m_sFilePath = sFilePath;
		m_sFileName = sFileName;
		m_sFileType = sFileType;
		// One-letter codes P, T and V become pdf, txt and mp4 before classification and before use
		// as the extension below; other values pass through unchanged.
		if (sFileType != null && sFileType.length() > 0) {
			if (sFileType.equals("P")) {
				sFileType = "pdf";
			} else if (sFileType.equals("T")) {
				sFileType = "txt";
			} else if (sFileType.equals("V")) {
				sFileType = "mp4";
			}
			setFileType(sFileType);
		}
		if (sFileName != null && sFileName.length() > 0) {
		} else {
			sFileName = "tempfile";
		}
		// Spaces are stripped, and an extension is added when the name has no dot or only a
		// leading one. For example, name "my report" with type P becomes "myreport.pdf", while
		// "a.doc" is kept.
		sFileName = sFileName.replace(" ", "");
		if (sFileName != null && sFileName.indexOf(".") <= 0) {
			sFileName = sFileName + "." + sFileType;
		}
		m_sFileName = sFileName;
		m_pContext = pContext;
	}

	/**
	 * Returns false without touching the disk when the path or name is empty. Otherwise it creates
	 * missing directories, replaces any existing file with an empty one and writes pData. Any
	 * exception is logged and reported as false, including one from a null pData.
	 */
	protected boolean onSaveFile(byte[] pData) {
		if (m_sFilePath == null || m_sFilePath.length() <= 0 || m_sFileName == null || m_sFileName.length() <= 0) {
			return false;
		}
		boolean bRet = true;
		try {
			File pFileBaseDir = new File(m_sFilePath);
			if (!pFileBaseDir.exists()) {
				pFileBaseDir.mkdirs();
			}
			File pFile = new File(m_sFilePath, m_sFileName);
			if (pFile.exists()) {
				pFile.delete();
				pFile.createNewFile();
			}
			if (!pFile.exists()) {
				pFile.createNewFile();
			}
			// Append mode adds nothing extra here, because the file was just emptied or created,
			// so it ends up holding exactly pData.
			FileOutputStream fos = new FileOutputStream(pFile, true);
			try {
				fos.write(pData);
			} finally {
				fos.close();
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
			bRet = false;
		}
		return bRet;
	}
	
	/**
	 * Starts the intent on the constructor's context. Nothing is started when the raw type is
	 * empty or when the category is 0 or 4.
	 */
	protected void onOpenFile(TztWebView pWebView) {
		if (m_sFileType == null || m_sFileType.length() <= 0) {
			return;
		}
		Intent intent = null;
		switch (m_nFileType) {
		case 1: {
			Uri uri = Uri.parse("file://" + m_sFilePath + "/" + m_sFileName);
			File file = new File(m_sFilePath, m_sFileName);
			try {
				// A failure here is only logged, and the intent is still sent.
				file.setReadable(true, false);
			} catch (Exception e) {
				Log.e(getClass().getName(), "", e);
			}
			intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction("android.intent.action.VIEW");
			String type = getMIMEType(m_sFileName);
			intent.setDataAndType(uri, type);
		}
			break;
		case 2: {
			Uri uri = Uri.parse("file://" + m_sFilePath + "/" + m_sFileName);
			File file = new File(m_sFilePath, m_sFileName);
			try {
				file.setReadable(true, false);
			} catch (Exception e) {
				Log.e(getClass().getName(), "", e);
			}
			intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction("android.intent.action.VIEW");
			String type = getMIMEType(m_sFileName);
			intent.setDataAndType(uri, type);
		}
			break;
		// The video URI is built from m_sFilePath joined with m_sFileName. The fallback
		// parses the same path as a URI string.
		case 3:
			try {
			File pFileBaseDir = new File(m_sFilePath, m_sFileName);
			Uri urip = Uri.fromFile(pFileBaseDir);
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setDataAndType(urip, "video/mp4");
			} catch (Exception e) {
				intent = new Intent(Intent.ACTION_VIEW);
				String type = "video/mp4";
				Uri data = Uri.parse(m_sFilePath + "/" + m_sFileName);
				intent.setDataAndType(data, type);
			}
			break;
		default:
			break;
		}
		if (intent != null) {
			m_pContext.startActivity(intent);
		}
	}

	public String getMIMEType(String fName) {
		String type = "*";
		String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();
		if (end.equals("m4a") || end.equals("mp3") || end.equals("mid") || end.equals("xmf") || end.equals("ogg")
				|| end.equals("wav")) {
			type = "audio";
		} else if (end.equals("3gp") || end.equals("mp4")) {
			type = "video";
		} else if (end.equals("jpg") || end.equals("gif") || end.equals("png") || end.equals("jpeg")
				|| end.equals("bmp")) {
			type = "image";
		} else if (end.equals("apk")) {
			type = "application/vnd.android.package-archive";
		} else if (end.equalsIgnoreCase("doc") || end.equalsIgnoreCase("xls") || end.equalsIgnoreCase("octet-stream")) {
			type = "application/msword";
		} else if (end.equalsIgnoreCase("txt")) {
			type = "text/plain";
		} else if (end.equalsIgnoreCase("pdf")) {
			type = "application/pdf";
		} else if (end.equalsIgnoreCase("html")) {
			type = "text/html";
		} else if (end.equalsIgnoreCase("ppt")) {
			type = "application/vnd.ms-powerpoint";
		} else {
			type = "*";
		}
		if (end.equals("apk")) {
		} else {
			if (type.lastIndexOf("/") == -1) {
				type += "/*";
			}
		}
		return type;
	}
	

	/**
	 * Matches only the listed spellings, case-sensitively. For example, Pdf matches nothing and
	 * leaves m_nFileType at 0.
	 */
	private void setFileType(String sFileType) {
		if (sFileType.equals("PDF") || sFileType.equals("pdf") || sFileType.equals("DOC") || sFileType.equals("doc")
				|| sFileType.equals("WORD") || sFileType.equals("word")) {
			m_nFileType = 1;
		} else if (sFileType.equals("TXT") || sFileType.equals("TEXT") || sFileType.equals("txt")
				|| sFileType.equals("text")) {
			m_nFileType = 2;
		} else if (sFileType.equals("VIDEO") || sFileType.equals("MP4") || sFileType.equals("mp4")
				|| sFileType.equals("3gp") || sFileType.equals("3GP") || sFileType.equals("FLV")
				|| sFileType.equals("flv")) {
			m_nFileType = 3;
		} else if (sFileType.equals("HTML") || sFileType.equals("html") || sFileType.equals("HTM")
				|| sFileType.equals("htm")) {
			m_nFileType = 4;
		}
	}

	/**
	 * Plain text outside GRID blocks is collected in order, and each block body goes into GridMap
	 * under its tag name. Both maps are cleared first, and either may be null. Example with flag
	 * ",": A=1,<GRID0>x,y</GRID0>B=2 gives GridMap {GRID0: [x, y]} and VlaueMap {A: 1, B: 2}.
	 */
	public void GetMapValue(String strSrc, Map<String, String[]> GridMap, Map<String, String> VlaueMap,
			String strSplitFlag, boolean bKeyToUpp) {
		int iBegin = strSrc.indexOf("<GRID");
		int iGridb = -1;
		int iSubBegin = 0;

		LinkedList<String> ValueList = new LinkedList<String>();
		if (GridMap != null) {
			GridMap.clear();
		}
		if (VlaueMap != null) {
			VlaueMap.clear();
		}

		int lCountSize = strSrc.length();
		while (iSubBegin < lCountSize) {
			if (iBegin >= 0) {
				iGridb = strSrc.indexOf(">", iBegin);
			}
			// When no tag remains, or the tag has no closing >, the rest of the string becomes one
			// plain segment and parsing stops.
			if (iGridb < iSubBegin) {
				String strValue = strSrc.substring(iSubBegin);
				ValueList.add(strValue);
				break;
			} else if (iGridb > iSubBegin) {
				String strValue = strSrc.substring(iSubBegin, iBegin);
				ValueList.add(strValue);
			}
			String strGrid = strSrc.substring(iBegin + 1, iGridb);
			int iEnd = strSrc.indexOf(new StringBuilder("</").append(strGrid).append(">").toString(), iGridb);
			if (iEnd < iSubBegin) {
				String strValue = strSrc.substring(iSubBegin);
				ValueList.add(strValue);
				break;
			} else {
				if (GridMap != null) {
					String strGridValue = strSrc.substring(strGrid.length() + iBegin + 2, iEnd);
					// String.split treats strSplitFlag as a regular expression, unlike the literal
					// split used for plain segments.
					String[] ayGridValue = strGridValue.split(strSplitFlag);
					GridMap.put(strGrid, ayGridValue);
				}
			}
			// Moves past the closing tag, whose length is the tag name plus 3. In the example, 14
			// + 5 + 3 = 22, which is where B=2 starts.
			iSubBegin = strGrid.length() + iEnd + 3;
			iBegin = strSrc.indexOf("<GRID", iSubBegin);
		}
		if (null != VlaueMap) {
			for (int i = 0; i < ValueList.size(); i++) {
				String strValue = ValueList.get(i);
				String[] ayValue = split(strValue, strSplitFlag);
				// split returns null for an empty segment
				if (ayValue == null) {
					continue;
				}
				for (int j = 0; j < ayValue.length; j++) {
					String strKeyValue = ayValue[j];
					int iKey = strKeyValue.indexOf("=");
					// Only entries with a non-empty key before the first = are kept. A later
					// duplicate key overwrites an earlier one.
					if (iKey > 0 && iKey < strKeyValue.length()) {
						String finalkey = strKeyValue.substring(0, iKey);
						if (bKeyToUpp) {
							finalkey = finalkey.toUpperCase();
						}
						String finalValue = strKeyValue.substring(iKey + 1);
						VlaueMap.put(finalkey, finalValue);
					}
				}
			}
		}
	}

	/**
	 * Splits on regex as literal text. Empty middle pieces are kept but a trailing one is dropped:
	 * "a,,b," gives [a, "", b].
	 */
	public void split(String original, String regex, ArrayList<String> AyList) {
		if (AyList == null) {
			AyList = new ArrayList<String>();
		}
		int index = 0;
		for (int startIndex = original.indexOf(regex); startIndex < original.length() && startIndex != -1; startIndex = original
				.indexOf(regex, regex.length() + startIndex)) {
			AyList.add(original.substring(index, startIndex));
			index = startIndex + regex.length();
		}
		if (index < original.length()) {
			AyList.add(original.substring(index));
		}
	}

	public String[] split(String original, String regex) {
		String[] result = null;
		if (original != null && original.length() > 0) {
			ArrayList<String> AyList = new ArrayList<String>();
			split(original, regex, AyList);
			result = new String[AyList.size()];
			for (int i = 0; i < AyList.size(); i++) {
				result[i] = AyList.get(i);
			}
		}
		return result;
	}

	/**
	 * The LayoutBase hooks from here on have empty bodies; setData returns null and
	 * isM_bHaveSending returns false.
	 */
	@Override
	public void createReq(boolean IsBg) {

	}

	@Override
	public void ChangePage(int nPageType, boolean bSavePage) {

	}

	@Override
	public byte[] setData(Req request) throws Exception {
		return null;
	}

	@Override
	public void sendData(boolean isRepeat, boolean NeedRP, int bar) {

	}

	@Override
	public void getData(Req request) throws Exception {

	}

	@Override
	public void onbtnClicked(Button button) {

	}

	@Override
	public void setScrollMessage(String msg) {

	}

	@Override
	public void initData() {

	}

	@Override
	public void SetReqErrorMsg(String msg, int nModel, Req request) {

	}

	@Override
	public void showErrorMessage(String msg, int nModel) {

	}

	@Override
	public void setM_bHaveSending(boolean bSend) {

	}

	@Override
	public boolean isM_bHaveSending() {
		return false;
	}

	@Override
	public void startDialog(int nAction, final String sTitle, final String sContent, int nBtnType) {

	}
}
