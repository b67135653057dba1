/*
 * Reads and rewrites two account-list files through CYlsFileBase, one opened with 41 and one with
 * 19, and turns their text into display strings or pruned copies. Each method reads the whole
 * file, closes it, parses it into a HashMap, and builds its result by string concatenation. The
 * weak-account file holds one key=value entry per line. The login file holds a line keyed by
 * Rc.MOBILECODE, whose value lists accounts separated by '|' with fields separated by '&'. The
 * delete methods reopen the file with true to write the rebuilt text, and every method only prints
 * exceptions.
 */
package com.allaza.android.simple.base;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.tool.Account;

import java.util.HashMap;
import java.util.Map;

public class TztExChangeReadFileData {
	
//	交易登录账号及密码管理
	
	
	// 获取上一次交易登录的弱密码账号列表
	public static String getWeakAccountList() {// 获取上一次交易登录的弱密码账号列表
		String strRetAccountList="";
		try {
			CYlsFileBase InitInfoFile = new CYlsFileBase(41,false);
			byte[] bData = InitInfoFile.readBytes();//读文件
			InitInfoFile.close();
			String strAccountlist="";
			if(bData!=null && bData.length>0){
				strAccountlist = new String(bData);//转换成字符处理		
			}
			Map<String, String> ayParam = new HashMap<String, String>();
			ayParam.clear();
			// The text is parsed into ayParam with "\r\n" passed as the separator, so an empty or
			// missing file leaves the map empty and the method returns "".
			Pub.GetMapValue(strAccountlist, null, ayParam, "\r\n", false);
			for (Map.Entry<String, String> entry : ayParam.entrySet()) { 
				
				String strValue = entry.getValue();
				
				if(strValue==null || strValue.length()<=0){
				}
				else{
					// Only the first two ';' fields of a value are kept, so "p;1;x" becomes "p;1";
					// a value without ';' is kept whole.
					String[] strList = strValue.split(";");
					if(strList != null && strList.length>1){
						strValue = strList[0]+";"+strList[1];
				
					}
					else{
						strValue = entry.getValue();
					}
					
					// Each kept entry replaces Rc.curWeakAccount, so it ends holding whichever key
					// HashMap iteration reached last, and that order is not defined.
					Rc.curWeakAccount = new Account();
					Rc.curWeakAccount.account = entry.getKey();
					
					strRetAccountList = strRetAccountList+entry.getKey()+"="+strValue+"|";
				}
			}
			// Entries are joined as "key=value|" and the last '|' is trimmed, giving for example
			// "a=p;1|b=q".
			if(strRetAccountList.length()>0){
				if(strRetAccountList.lastIndexOf("|")==strRetAccountList.length()-1){
					strRetAccountList = strRetAccountList.substring(0, strRetAccountList.length()-1);
				}
			}
			
			return strRetAccountList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return  strRetAccountList;
	}
	// 删除X弱密码账号
	public static void delWeakAccount(String strDelAccount) {// 删除X弱密码账号
		try {
			CYlsFileBase InitInfoFile = new CYlsFileBase(41,false);
			byte[] bData = InitInfoFile.readBytes();//读文件
			InitInfoFile.close();
			String strAccountlist="";
			if(bData!=null && bData.length>0){
				strAccountlist = new String(bData);//转换成字符处理		
			}
			Map<String, String> ayParam = new HashMap<String, String>();
			ayParam.clear();
			Pub.GetMapValue(strAccountlist, null, ayParam, "\r\n", false);
			if(ayParam.size()>0){
				// Rc.isTradeLogined is cleared only when the account was present, but the file is
				// rewritten either way.
				if(ayParam.get(strDelAccount)!= null){
					ayParam.remove(strDelAccount);
					Rc.isTradeLogined = false;
				}
			}
			strAccountlist="";
			// Every remaining entry is written back as a "key=value\r\n" line, in HashMap order
			// rather than the file's original order.
			for (Map.Entry<String, String> entry : ayParam.entrySet()) { 
				strAccountlist = strAccountlist+entry.getKey()+"="+entry.getValue()+"\r\n";
			}
			CYlsFileBase InitInfoFile1 = new CYlsFileBase(41, true);
			InitInfoFile1.wrireString(strAccountlist);//写文件
			InitInfoFile1.close();//关闭文件

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
//	交易登录账号管理
	
	
	// 获取上一次交易登录账号列表
	public static String getJyLoginAccountList() {// 获取上一次交易登录账号列表
		String strRetAccountList="";
		CYlsFileBase InitInfoFile = new CYlsFileBase(19, false);//读账号信息
		
		try {
			byte[] buffer = InitInfoFile.readBytes();//读文件
			InitInfoFile.close();
			if(buffer!=null && buffer.length>0){
				String text = new String(buffer);//转换成字符处理
				Map<String, String> valuemap = new HashMap<String, String>();
				Rc.DealDataMapValue(text, null, valuemap);
				if(valuemap.size()>0){//取上一次登录手机识别码的账号
					String strmoile = Rc.MOBILECODE;
					if(!Pub.IsStringEmpty(strmoile)){
						String account = valuemap.get(strmoile);
						if(account!=null && account.length()>0){//存在上一次登录账号
							String[] ayAccount = Pub.split(account, "|");//分割与默认账号交互的账号|其他账号
							if(ayAccount.length>0){
								String strName = "";
								for(int i=0; i<ayAccount.length;i++){
									String[] ayAccountpwd = Pub.split(ayAccount[i], "&");
									if(ayAccountpwd!=null && ayAccount.length>0){
										strName = "";
										if(ayAccountpwd.length>4){
											strName = ayAccountpwd[4];
										}
										// The name is the fifth '&' field when present, so
										// "123&a&b&c&Ann" adds "123=Ann;0|"; unlike the weak list,
										// the trailing '|' is kept.
										strRetAccountList  = strRetAccountList+ayAccountpwd[0]+"="+strName+";0|";
									}
								}
								return strRetAccountList;
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return  strRetAccountList;
	}
	
	
	// 删除一个交易登录账号
	public static void delJyLoginAccount(String delAccount) {// 删除一个交易登录账号
		try {
			CYlsFileBase InitInfoFile = new CYlsFileBase(19, false);//读账号信息
			// The rebuilt text is one line keyed by the current mobile code, so a missing file or
			// key leaves just "code=" to be written.
			String strRetAccountList=Rc.MOBILECODE+"=";
			byte[] bData = InitInfoFile.readBytes();
			InitInfoFile.close();
			if(bData!=null && bData.length>0){
				String text = new String(bData);//转换成字符处理		
				Map<String, String> valuemap = new HashMap<String, String>();
				Rc.DealDataMapValue(text, null, valuemap);
				if(valuemap.size()>0){//取上一次登录手机识别码的账号
					String strmoile = Rc.MOBILECODE;
					if(!Pub.IsStringEmpty(strmoile)){
						String account = valuemap.get(strmoile);
						if(account!=null && account.length()>0){//存在上一次登录账号
							String[] ayAccount = Pub.split(account, "|");//分割与默认账号交互的账号|其他账号
							if(ayAccount.length>0){
								for(int i=0; i<ayAccount.length;i++){
									String[] ayAccountpwd = Pub.split(ayAccount[i], "&");//分割账号&密码
									if(ayAccountpwd!=null && ayAccount.length>0){
										// Segments whose first '&' field equals delAccount are
										// dropped, and the others are copied unchanged with a '|'
										// after each.
										if(!ayAccountpwd[0].equals(delAccount)){
											strRetAccountList = strRetAccountList +ayAccount[i]+"|";
										}
									}
								}
							}
						}
					}
				}
			}
			// Only the line built here is written, so entries for other mobile codes parsed from
			// the file are not carried over.
			CYlsFileBase InitInfoFile1 = new CYlsFileBase(19, true);
			InitInfoFile1.wrireString(strRetAccountList);//写文件
			
			InitInfoFile1.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
	

}
