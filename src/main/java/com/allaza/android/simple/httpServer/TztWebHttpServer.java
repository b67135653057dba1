/*
 * Runs a loopback HTTP server for an embedded web view, extending AjaxEngine with four plugin
 * routes and with hooks that shape each outgoing Request. resetLocalParms fills ($name)
 * placeholders in page parameters through getLocalReplaceParams, using account, device, token and
 * stored-map values, and then signs a value or embeds a file. BeginReqxml stamps device, source
 * and token fields on each request and picks its Link. EndReqxml stores any returned Token in the
 * static slot that tokentype chose, and both hooks post progress start or stop to the web view.
 * Listener objects reached through pWeblayout supply local data, signatures and extra parameters.
 */
package com.allaza.android.simple.httpServer;

import PrineVo.AjaxEngine;
import PrineVo.IAjaxPlugin;
import PrineVo.NanoHTTPD;

import TelneTia.CallBackInterface;
import TelneTia.HS2013;
import TelneTia.Link;
import TelneTia.NameValue;
import TelneTia.Request;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.allaza.android.simple.app.MainApplication;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.CYlsFileBase;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.base.TztExChangeReadFileData;
import com.allaza.android.simple.tool.TztLog;
import com.allaza.android.simple.tool.web.TztWebView;

import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public  class TztWebHttpServer extends AjaxEngine
{
	private static final String TempleFiles = "/templefiles";
	private static final String ROOT = "/download";
	private static final String TOKENTYPE = "tokentype";
	public TztWebView pWeblayout;
	
    // 随机端口范围：[10240, 20239]
	public static final int port = getAvailablePort();
	
	/**
	 * Optional hook that receives BeginReqXml before the default fields are stamped, and EndReqXml
	 * only when an answer arrives; null means no hook.
	 */
	private TztWebHttpReqXmlFunction _pHttpReqXmlFunction = null;
	
	public TztWebHttpServer(final TztWebView web,boolean canCache)
	{
		// The base engine starts with getAddressPath(1), which falls to the default branch: the
		// trade link, or the quote link when no trade link is configured. It also gets the shared
		// random port and the app's files directory.
		super(MainApplication.getIns(),getAddressPath(1), port, MainApplication
				.getIns().getFilesDir(),canCache);
		
		pWeblayout = web;
		
		// Each route maps a path to a plugin; AP_reqbinary is given this server so its callbacks
		// can show dialogs and files against it.
		AddAjaxPlugin("/reqlocal", new AP_reqlocal());
		AddAjaxPlugin("/reqbinary", new AP_reqbinary(this));
		AddAjaxPlugin("/reqsofttodo", new AP_reqsofttodo());
		AddAjaxPlugin("/reqsignature", new AP_reqsignature());
	}
	

	public void setWebLayout(TztWebView web)
	{
		pWeblayout = web;
	}
	
	/**
	 * Loopback URL for pages; port is fixed once when the class loads, so every instance returns
	 * the same address.
	 */
	public static final String getServerAddrPort() {
		return "http://127.0.0.1:" + port;
	}
	
	/**
	 * Only the keys of parms matter. Each key is lowercased for lookup with token type 0 and
	 * uppercased for the JSON name, and empty results are dropped. For key AppName the output
	 * holds APPNAME with the app name; an unknown key with nothing stored yields its own ($key)
	 * placeholder, which is non-empty and so is included. Any exception ends the loop and returns
	 * what was built so far.
	 */
	private String LocalParms2Json(NanoHTTPD.Parms parms){
		JSONObject pJsonObject = new JSONObject();
		try {
			TztLog.e("resetLocalParms", "========");
			for (String key:  parms.keySet()) {
				String name = key.toLowerCase();
				String JsonName = key.toUpperCase(Locale.CHINA);
				String strValue = getLocalReplaceParams(name, 0);

				if (strValue != null && strValue.length() > 0) {
					pJsonObject.put(JsonName, strValue);
				}
				TztLog.e("LocalParms2Json",JsonName);
			}
		} catch (Exception e) {
		}
		return pJsonObject.toString();
	}
	
	/**
	 * Maps a link kind to a static Link: 0 quote, 2 info, 3 aggregate, and anything else
	 * (including 1) trade. Each falls back to the quote link when the configured link is absent or
	 * null.
	 */
	public static Link getAddressPath(int def)
	{
		Link linkret = null;
		
		switch(def)
		{
		case 0://行情
			linkret = Pub.linkhqthread;
			break;
		case 2://资讯
			if(Rc.cfg.hasInfoLink())
				linkret = Pub.linkinfothread;
			else
				linkret = Pub.linkhqthread;
			break;
		case 3://聚合服务
			linkret = Pub.linkjhthread;
			if(linkret==null)
				linkret = Pub.linkhqthread;
			break;
		default://交易
			if(Rc.cfg.hasTradeLink())
				linkret = Pub.linktradethread;
			else
				linkret = Pub.linkhqthread;
			break;
		}
		
		return linkret;
	}
	
	/**
	 * Applies page commands by parameter name, case-insensitively. jyloginflag mirrors the codes
	 * that getLocalReplaceParams produces for the same label: 2 sets logged-in and
	 * password-checked, 1 sets checked only, 0 clears both, and other values leave both unchanged.
	 * Each key has its own try, so one failing value does not stop the rest.
	 */
	private void setSoftToDoJson(NanoHTTPD.Parms parms) {
		int updatesofttype = 0;
		String url = "";
		for (String key : parms.keySet()) {
			try {
				String name = parms.getName(key);
				String value = parms.get(key);
				if (name.equalsIgnoreCase("SaveShareSetting")) {
					Rc.GetIns().m_bCaoGenShare = value.equals("1");
				} else if (name.equalsIgnoreCase("tztForceUpdateSoft")) {
					updatesofttype = Pub.parseInt(value);
				} else if (name.equalsIgnoreCase("tztUrl")) {
					url = value;
				} else if (name.equalsIgnoreCase("tztdellcaccount")) {
					TztExChangeReadFileData.delWeakAccount(value);
				} else if (name.equalsIgnoreCase("tztdeljyaccount")) {
					TztExChangeReadFileData.delJyLoginAccount(value);
				} else if (name.equalsIgnoreCase("tztdeljyaccount")) {
					TztExChangeReadFileData.delJyLoginAccount(value);
				} else if (name.equalsIgnoreCase("jyloginflag")) {
					if ("2".equals(value)) {
						Rc.isTradeLogined = true;
						Rc.isPWChecked = true;
					} else if ("1".equals(value)) {
						Rc.isTradeLogined = false;
						Rc.isPWChecked = true;
					} else if ("0".equals(value)) {
						Rc.isTradeLogined = false;
						Rc.isPWChecked = false;
					}
				} 
			} catch (Exception e) {
			}	
		}
		// Opening the page waits until every key has been read, so tztUrl and tztForceUpdateSoft
		// may arrive in any order; a type of 2 passes true, any other positive type passes false,
		// and 0 skips it.
		if (updatesofttype > 0) {
			try {
				Rc.GetIns().startWeb(
						Rc.m_pActivity,
						url, updatesofttype == 2 ? true :false, null);
			} catch (Exception e) {
			}	
		}
	}
	
	private static int getAvailablePort() {
		final int MINPORT = 10240;
		return MINPORT + Math.abs(new Random().nextInt(10000));
	}
	
	/**
	 * Rewrites incoming parameters in place before the request is built, and nTokenType selects
	 * which account and token the placeholders read. Signing and file embedding run after the loop
	 * so every placeholder is already filled. Only one of the two runs, and signing takes
	 * precedence.
	 */
	@Override
	public void resetLocalParms(NanoHTTPD.Parms parms)
	{
		boolean bIsNeedSignature = false;
		boolean bIsNeedImageSrc = false;
		
		int nTokenType = parms.getInt(TOKENTYPE, 0);
		TztLog.e("resetLocalParms", "========");
		for (String key : parms.keySet()) {
			TztLog.e("resetLocalParms",parms.getName(key));

			String name = parms.getName(key);
			String value = parms.get(key);
			String finalValue = "";
			// Expands each ($label) in turn: text before it is copied and the label is lowercased
			// and resolved. Example: id=($username)&x with user name li becomes id=li&x.
			if (value != null && value.indexOf("($") >= 0) {
				int spos;
				while ((spos = value.indexOf("($")) >= 0) {
					finalValue += value.substring(0, spos);
					int epos = value.indexOf(")", spos);
					// With no closing parenthesis, indexOf returns -1, so the remainder from ($
					// onward is kept as literal text and appended after the loop.
					if (epos <= spos) {
						value = value.substring(spos);
						break;
					}
					String lable = value.substring(spos + 2, epos)
							.toLowerCase(Locale.CHINA);
					if (lable != null && lable.length() > 0) {
						finalValue += getLocalReplaceParams(lable, nTokenType);
						
						// getLocalReplaceParams returns ($signature) unchanged for this label,
						// leaving a marker that the signing step below replaces.
						if(lable.equals("signature"))
							bIsNeedSignature = true;
					}
					else{
						// Reached only for the empty label ($): the listener's getLocalData may
						// supply text, otherwise ($) stays as written.
						String strRetValue = "";
						if(pWeblayout.getTztWebViewRequestListener()!=null){
							strRetValue = pWeblayout.getTztWebViewRequestListener().getLocalData(lable);							
						}
						if(strRetValue!=null&&strRetValue.length()>0){
							finalValue+=strRetValue;
						}else{
							finalValue += value.substring(spos,epos+1);
						}
						
					}
					// Resumes after the closing parenthesis so later placeholders in the same
					// value are found.
					value = value.substring(epos + 1, value.length());
				}
				if (value.length() > 0) {
					finalValue += value;
				}
				
				// Stored under the original name, replacing the raw value.
				parms.put(name,finalValue);
			}else if(key.equals("scrolltotop")){
				if("1".equals(value)){
					pWeblayout.doHttpServerScrollToTop();
				}
			}else if(key.equals("tztfiledata")){
				bIsNeedImageSrc = true;
			}
		}
		
		//获取签名
		if(bIsNeedSignature){
			// The value of original is signed with the requested cert type. The result replaces
			// the marker in the first parameter holding it, and then the listener's extra
			// parameters are put.
			String beforeSign = parms.get("original");
			String tztCertType = parms.get("tztcerttype");
			
			if(pWeblayout.getTztWebViewRequestListener()!=null){
				String afterSign = pWeblayout.getTztWebViewRequestListener().getSignature(beforeSign, tztCertType);	
				
				if(afterSign!=null&&afterSign.length()>0){
					for(String key:parms.keySet()){
						String strName = parms.getName(key);
						String strValue = parms.get(key);
						
						if(strValue.indexOf("($signature)")>=0){
							strValue = strValue.replace("($signature)", afterSign);
							parms.put(strName, strValue);
							break;
						}
					}
					Map<String,String> pTmpAddParams = pWeblayout.getTztWebViewRequestListener().getSignatureAddParam(tztCertType);
					if(pTmpAddParams!=null&&pTmpAddParams.size()>0){
						for(Map.Entry<String, String> entry:pTmpAddParams.entrySet()){
							parms.put(entry.getKey(), entry.getValue());
						}
					}
				}
			}
		}else if(bIsNeedImageSrc){
			//获取上传的图片
			String value = parms.get("tztfiledata");
			// tztfiledata has the form name|path: the file is read and its Base64 text is stored
			// under name. Example: photo|/a/b.jpg puts the encoded bytes under photo. Values
			// without | are ignored.
			if(value.indexOf("|")>=0){
				String name = value.substring(0, value.indexOf("|"));
				String strFile = value.substring(value.indexOf("|")+1,value.length());
				
				byte[] bData = CYlsFileBase.ReadFileToSys(pWeblayout.getContext(),strFile);
				if(bData!=null&&bData.length>0){
					// Base64.DEFAULT wraps lines, so the replacements below yield one unbroken
					// string for the request.
					String Base64encodeToString = Base64.encodeToString(bData, Base64.DEFAULT);
					Base64encodeToString = Base64encodeToString.replace("\r\n","");
					Base64encodeToString = Base64encodeToString.replace("\n","");
					Base64encodeToString = Base64encodeToString.replace(" ","");
					parms.put(name,Base64encodeToString);
					
					// The audio listener may add parameters derived from the raw bytes.
					if(pWeblayout.getTztWebViewAudioListener()!=null){
						Map<String,String> pTmpAddParams = pWeblayout.getTztWebViewAudioListener().getUpLoadImageAddParam(bData);
						if(pTmpAddParams!=null&&pTmpAddParams.size()>0){
							for(Map.Entry<String, String> entry:pTmpAddParams.entrySet()){
								parms.put(entry.getKey(), entry.getValue());
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Runs before a request is sent. The hook sees the request first, so any MobileCode,
	 * MobileType, CFrom, TFrom, Token or Account it sets is overwritten below.
	 */
	@Override
	public void BeginReqxml(Request request)
	{
		if (getTztWebHttpReqXmlFunction()!=null){
			getTztWebHttpReqXmlFunction().BeginReqXml(request);
		}
	
		if(request.Action==2)
			System.out.println("");
		
		request.SetString("MobileCode", Rc.MOBILECODE);
		request.SetString("MobileType", "3");
		request.SetString("CFrom", Rc.GetIns().m_sCFrom);
		request.SetString("TFrom", Rc.cfg.m_sTfrom);
		String token = null;
		// tokentype picks the token. 1 uses the margin token, except for action 0x68 under two
		// config IDs; 2 uses the futures token; anything else uses the trading token. EndReqxml
		// writes back into the same slot.
		switch (request.GetInt(TOKENTYPE)) {
		default: 
			token = Req.token;
			break;
		case 1: 
			if (request.Action == 0x68 && (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602)) {
				token = Req.token;
			} else {
				token = Req.rzrqToken;
				
			}
			break;
		case 2:
			token = Req.qhtoken;
			break;
		}
		request.SetString("Token", token);
		
		// reqlinktype defaults to 1, which getAddressPath treats as the trade link.
		int nReqlinktype = request.GetInt("reqlinktype", 1);
		request.link = getAddressPath(nReqlinktype);
		
		// For these config IDs on the trade link, the current account is added, except on actions
		// 100 and 104.
		if((Rc.cfg.QuanShangID==1600||Rc.cfg.QuanShangID==1602)&&nReqlinktype==1){
			if(Rc.curAccount!=null&&request.Action!=100&&request.Action!=104){
				request.SetString("Account", Rc.curAccount.account);
			}
		}
		
		// View.post runs StartProgress on the view's UI thread; the listener is read when the
		// runnable runs, not at posting time.
		if (pWeblayout!=null){
			pWeblayout.post(new Runnable() {
				@Override
				public void run() {
					if(pWeblayout.getTztWebViewProgressListener()!=null){
						pWeblayout.getTztWebViewProgressListener().StartProgress();
					}
				}
			});
			
		}
	}

	
	/**
	 * Called with a null answer on error or an empty filename, in which case only progress is
	 * stopped. With an answer, the Token it returns replaces the slot chosen by tokentype, and the
	 * old value is kept when the answer has none. The hook sees the answer after that.
	 */
	@Override
	public void EndReqxml(Request request,HS2013 Ans)
	{
		if (Ans!=null){
			String strLogData = "ReqXml DealData : ";
			// The log lists every field name in the answer, one per line.
			for (Map.Entry<String, NameValue> entry : Ans.mHS2013.entrySet()) {
				NameValue nv = entry.getValue();
				strLogData += nv.Name + "\n";
			}
			TztLog.e("strLogData", strLogData);
			int m_nTokenType = request.GetInt(TOKENTYPE);
			switch(m_nTokenType){
				default://证券交易
					Req.token = Ans.GetString("Token", Req.token);
					break;
				case 1://融资融券
					Req.rzrqToken = Ans.GetString("Token", Req.rzrqToken);
					break;
				case 2://期货
					Req.qhtoken = Ans.GetString("Token", Req.qhtoken);
					break;
			}
			
			if (getTztWebHttpReqXmlFunction()!=null){
				getTztWebHttpReqXmlFunction().EndReqXml(request,Ans);
			}
		}
		
		if (pWeblayout!=null){
			pWeblayout.post(new Runnable() {
				@Override
				public void run() {
					if(pWeblayout.getTztWebViewProgressListener()!=null){
						pWeblayout.getTztWebViewProgressListener().StopProgress();
					}
				}
			});
			
		}
	}
	
	public void setHttpReqXmlFunction(TztWebHttpReqXmlFunction pFunction) {
		this._pHttpReqXmlFunction = pFunction;
	}
	
	public TztWebHttpReqXmlFunction getTztWebHttpReqXmlFunction(){
		return this._pHttpReqXmlFunction;
	}
	
	// 打开网页时，可以调用此函数，传入map的参数
	public void onSaveMapValue(final Map<String, String> ayParam) {
		// Null or empty maps do nothing; otherwise the entries are copied into a Parms and stored
		// by the inherited saveMapValue.
		if (ayParam == null || ayParam.size() <= 0) {
			return;
		}

		NanoHTTPD.Parms parms = new NanoHTTPD.Parms();
		for (Map.Entry<String, String> entry : ayParam.entrySet()) {
			parms.put(entry.getKey(), entry.getValue());
		}

		saveMapValue(parms);
	}
	
	// 根据key读取存储在map中的值
	public String onReadMapValue(String strKey) {
		// A null or empty key returns the empty string; otherwise the key is sent with an empty
		// value and readMapJson builds the returned text.
		String strReturn = "";
		if (strKey == null || strKey.length() <= 0) {
			return strReturn;
		}

		NanoHTTPD.Parms parms = new NanoHTTPD.Parms();
		parms.put(strKey, "");
		strReturn = readMapJson(parms);
		
		return strReturn;
	}
	
	/**
	 * Forwards the update-check result only if a view and its listener exist; otherwise it is
	 * dropped.
	 */
	@Override
	public void OnCheckUpdateFinish(Request pReq,HS2013 pAns,JSONObject json){
		if(pWeblayout!=null&&pWeblayout.getTztWebViewCheckUpdateListener()!=null){
			pWeblayout.getTztWebViewCheckUpdateListener().OnCheckUpdateFinish(pReq, pAns, json);
		}
	}
	
	/**
	 * Resolves one lowercase label to text and always returns a string. Account labels read the
	 * normal account for token type 0, the margin account for 1, and nothing for 2; a missing
	 * account gives the empty string. Labels not listed fall to pSaveMap and then to the ($label)
	 * placeholder itself, so unresolved markers survive expansion.
	 */
	private String getLocalReplaceParams(String strReplaceKey,int nTokenType){
		String finalValue = "";
		String lable = strReplaceKey;
		if (lable.equals("username")) {
			if (Rc.curAccount != null)
				finalValue += Rc.curAccount.m_UserName;
		}else if(lable.equals("lastnetaddr")){
			if (Rc.curAccount != null)
				finalValue += Rc.curAccount.m_LastNetAddr;
		} else if (lable.equals("tztfundaccount")) {
			if (Rc.curAccount != null)
				finalValue += Rc.curAccount.m_FundAccount;
		} else if (lable.equals("appname")) {
			finalValue += Rc.GetIns().m_sAppName;
		} else if (lable.equals("webserverport")) {
			finalValue += TztWebHttpServer.port;
		} else if (lable.equals("tztnettype")) {
			finalValue += Rc.getInternetType(null);
		} else if (lable.equals("tztgpsx")) {
			finalValue += Rc.m_sGPSX;
		} else if (lable.equals("tztgpsy")) {
			finalValue += Rc.m_sGPSY;
		} else if (lable.equals("jyloginflag")) {
			// For this config ID the flag is only 2 or 0. Otherwise 2 needs both an account and a
			// login, 1 means only a weak account exists, and everything else gives 0.
			if (Rc.cfg.QuanShangID==2701) {
				finalValue += Rc.isTradeLogined ? "2" : "0" ;
			} else {
				finalValue += Rc.curAccount != null && Rc.isTradeLogined ? "2" : Rc.curWeakAccount != null ? "1" : "0" ;
			}
		} else if (lable.equals("tztlcaccountlist")) {
			finalValue += TztExChangeReadFileData.getWeakAccountList();
		}  else if (lable.equals("tztjyaccountlist")) {
			finalValue += TztExChangeReadFileData.getJyLoginAccountList();
		} else if (lable.equals("tztcurlcaccount")) {
			finalValue += Rc.curAccount == null ? "" : Rc.curAccount.account;
		} else if (lable.equals("tztrzrqright")) {
			// Gives 0 when the margin power is zero, 1 when the transfer power is the string 0,
			// and 2 otherwise.
			finalValue += Rc.GetIns().m_nHTSCRZRQPower == 0 ? "0" : (Rc.GetIns().m_sHTSCZhuanRongTongPower.equals("0") ? "1" : "2");
		} else if (lable.equals("tztuniqueid")) {
			finalValue += Rc._sPushMsgUniqueFlag;
		} else if (lable.equals("mobilecode")) {
			finalValue += Rc.MOBILECODE;
		} else if (lable.equals("checkkey")) {
			finalValue += Rc.CHECKKEY;
		} else if (lable.equals("cfrom")||lable.equals("from")) {
			finalValue += Rc.GetIns().m_sCFrom;
		} else if (lable.equals("tfrom")) {
			finalValue += Rc.cfg.m_sTfrom;
		} else if (lable.equals("upversion")) {
			finalValue += Rc.GetIns().m_sUpVersion;
		} else if(lable.equals("localversion")){
			finalValue+="[20150206]002";
		} else if (lable.equals("devicemodel")) {
			finalValue += Build.MODEL + " Android "+Build.VERSION.RELEASE;
		} else if (lable.equals("account")) {
			switch (nTokenType) {
			case 0: 
				// Under config 1602 after trade logout the account is left empty; otherwise the
				// full account is preferred over the weak account.
				if (Rc.GetIns().IsTradeLogout() && Rc.cfg.QuanShangID == 1602){
				} else {
					if (Rc.curAccount != null)
						finalValue += Rc.curAccount.account;
					else
						if (Rc.curWeakAccount != null) 
							finalValue += Rc.curWeakAccount.account;
				}
				break;
			case 1: 
				if (Rc.curRZRQAccount != null)
					finalValue += Rc.curRZRQAccount.account;
				break;
			case 2: 
				break;
			}
		} else if (lable.equals("accounttype")) {
			switch (nTokenType) {
			case 0: 
				if (Rc.curAccount != null)
					finalValue += Rc.curAccount.Type;

				break;
			case 1: 
				if (Rc.curRZRQAccount != null)
					finalValue += Rc.curRZRQAccount.Type;
				break;
			case 2: 
				break;
			}
		} else if (lable.equals("password")) {
			
			switch (nTokenType) {
				case 0: 
					if (Rc.curAccount != null)
						finalValue += Rc.curAccount.password;
					
					break;
				case 1: 
					if (Rc.curRZRQAccount != null)
						finalValue += Rc.curRZRQAccount.password;
					break;
				case 2: 
					break;
			}
		} else if (lable.equals("fund_account")) {
			if (Rc.curAccount != null)
				finalValue += Rc.curAccount.m_FundAccount;
		} else if (lable.equals("yybcode")) {
			switch (nTokenType) {
			case 0: 
				if (Rc.curAccount != null)
					finalValue += Rc.curAccount.departIndex;
				break;
			case 1: 
				if (Rc.curRZRQAccount != null)
					finalValue += Rc.curRZRQAccount.departIndex;
				break;
			case 2: 
				break;
			}
		} else if (lable.equals("token")) {
			switch (nTokenType) {
			case 0: 
				finalValue += Req.token;
				break;
			case 1: 
				finalValue += Req.rzrqToken;
				break;
			case 2:
				finalValue += Req.qhtoken;
				break;
			}
		} else if (lable.equals("usercode")) {
			switch (nTokenType) {
			case 0: 
				if (Rc.curAccount != null)
					finalValue += Rc.curAccount.m_UserCode;
				
				break;
			case 1: 
				if (Rc.curRZRQAccount != null)
					finalValue += Rc.curRZRQAccount.m_UserCode;
				break;
			case 2: 
				break;
			}
		}else if(lable.equals("khbranch")){
			switch(nTokenType){
				case 0:
					if(Rc.curAccount!=null)
						finalValue+=Rc.curAccount.m_khbranch;
					break;
				case 1:
					if(Rc.curRZRQAccount!=null)
						finalValue+=Rc.curRZRQAccount.m_khbranch;
					break;
			}
		}else if(lable.equals("oskey")){
			switch(nTokenType){
				case 0:
					if(Rc.curAccount!=null)
						finalValue+=Rc.curAccount.m_oskey;
					break;
				case 1:
					if(Rc.curRZRQAccount!=null)
						finalValue+=Rc.curRZRQAccount.m_oskey;
					break;
			}
		}else if(lable.equals("maxcount")){
			// Fixed page size of 30 lines.
			int nBodyLineCount = 30;
			finalValue += nBodyLineCount;
		}else if(lable.equals("stockcode")){
			finalValue += FormBase.m_StockCode;
		}else if(lable.equals("stockname")){
			finalValue += FormBase.m_StockName;
		}else if(lable.equals("selfstocklist")){
			// Loads the local self-selected stock list first when the vector is empty.
			if(Pub.IsVectorEmpty(Rc.m_vUserStock)){
				Rc.GetIns().InitLocalSelfStock();
			}
			finalValue += Rc.GetIns().GetRecentStockString(Rc.m_vUserStock);
		}else if(lable.equals("tztbadgenumber")){
			if(Rc.GetIns().IsTradeLogout()&&Rc.cfg.QuanShangID==1602){
			}else
				finalValue += Rc.GetIns().m_nNoReadMsgCount;
		}else if(lable.equals("reqno")){
			// Current time in milliseconds, so each expansion gives a fresh number.
			finalValue += System.currentTimeMillis();
		}else if(lable.equals("signature")){
			// Returns the marker itself; resetLocalParms replaces it after signing.
			finalValue += "($signature)";
		}else if(lable.equals("tztsysnodeid")){
			if(Rc.curAccount!=null)
				finalValue += Rc.curAccount.m_sSysNodeId;
			else
				finalValue += "";
		}else if(lable.equals("p10")){
			finalValue += Rc.p10;
		}else{
			// pSaveMap is the inherited store that setAjaxMap fills with lowercase keys, and
			// resetLocalParms lowercases labels so they match.
			String value = pSaveMap.get(strReplaceKey);
			if (value == null) {
				value = "($" + lable + ")";
			}
			finalValue += value;
		}
		
		return finalValue;
	}
	/**
	 * 根据键值读取Map中的值
	 * @param strReplaceKey
	 * @return
	 */
	public String getAjaxMap(String strReplaceKey){
		String strReturn = null;
		
		// Null or empty keys, or a null store, return null; the key is lowercased to match how
		// setAjaxMap stores it.
		if(!Pub.IsStringEmpty(strReplaceKey)){
			if(pSaveMap!=null){
				strReturn = pSaveMap.get(strReplaceKey.toLowerCase());
			}
		}
		return strReturn;
	}
	
	/**
	 * 设置键值到Map中
	 * @param strReplaceKey
	 * @param strValue
	 */
	public void setAjaxMap(String strReplaceKey,String strValue){
		// Empty keys are ignored; lowercasing the key lets placeholders, which resetLocalParms
		// lowercases, find the value.
		if(!Pub.IsStringEmpty(strReplaceKey)){
			if(pSaveMap!=null){
				pSaveMap.put(strReplaceKey.toLowerCase(), strValue);
			}
		}
	}
	
	
	//插件
	/**
	 * 获取本地参数到js中
	 */
	private class AP_reqlocal implements IAjaxPlugin
	{
		/**
		 * Answers with a JSON object of local values for the requested keys; no-cache tells the
		 * browser not to reuse an earlier answer.
		 */
		@Override
		public NanoHTTPD.Response GetResponse(NanoHTTPD.IHTTPSession session,NanoHTTPD.Parms parms, NanoHTTPD.Parms headers, String uri)
		{
			String text = LocalParms2Json(parms);
			NanoHTTPD.Response res = new NanoHTTPD.Response(NanoHTTPD.Response.Status.OK,"application/json; charset=utf-8", text);
			res.addHeader("Cache-Control", "no-cache");
			return res;
		}
	}
	
	/**
	 * 二进制文件推送到js中
	 */
	private class AP_reqbinary implements IAjaxPlugin
	{
		private TztWebHttpServer twhs;
		
		public AP_reqbinary(TztWebHttpServer twhs) {
			this.twhs = twhs;
		}

		/**
		 * Starts progress, sends an asynchronous request on the info link built from all page
		 * parameters, and answers at once with ERRORNO 0. The file itself arrives later through
		 * the callback.
		 */
		@Override
		public NanoHTTPD.Response GetResponse(NanoHTTPD.IHTTPSession session,NanoHTTPD.Parms parms, NanoHTTPD.Parms headers, String uri)
		{
			if (pWeblayout!=null){
				pWeblayout.post(new Runnable() {
					@Override
					public void run() {
						if(pWeblayout.getTztWebViewProgressListener()!=null){
							pWeblayout.getTztWebViewProgressListener().StartProgress();
						}
					}
				});
				
			}
			
			Link link = getAddressPath(2);
			String tmpfileName = parms.get("filename");
			// Without a filename the request is abandoned: EndReqxml(null, null) stops the
			// progress just started, and a null response is returned.
			if (Pub.IsStringEmpty(tmpfileName)) {
				EndReqxml(null, null);
				return null;
			}
			
			// The name is replaced by 0 plus its extension, so report.pdf is saved as
			// /download/templefiles/0.pdf; a name without a dot stays as given.
			int nPos = tmpfileName.lastIndexOf(".");
			if (nPos >= 0) {
				tmpfileName = Integer.toString(0) + tmpfileName.substring(nPos, tmpfileName.length());
			}

			final String fileType = parms.get("filetype");
			final String fileName = tmpfileName;
			final String fileNamePath = ROOT + TempleFiles + "/" + fileName;

			// action defaults to -1 when absent.
			int actionNo = parms.getInt("action", -1);
			
			Request req = new Request(link, actionNo, new CallBackInterface() {				
				@Override
				public void OnAns(Object Owner, HS2013 Req, HS2013 Ans) {
					// A non-negative ErrorNo means success, and grid holds Base64 file bytes
					// passed to ShowBinaryFile; otherwise the error message is shown. EndReqxml
					// follows either way, so the token is stored and progress stops.
					if (Ans.GetInt("ErrorNo") >= 0) {
						String str = Ans.GetString("grid");
						Rc.cfg.ShowBinaryFile(twhs,android.util.Base64.decode(str, Base64.DEFAULT), fileNamePath, fileName, fileType);
					} else {
						ShowError(twhs, Ans.GetString("ErrorMessage"));
					}
					
					EndReqxml((Request)Owner,Ans);
				}
				
				@Override
				public void OnError(Object Owner, HS2013 Req, String ErrorMsg) {
					ShowError(twhs, ErrorMsg);
					
					EndReqxml((Request)Owner,null);
				}
			});

			// Every page parameter, including filename and action, is copied onto the request
			// under its original name.
			for (String key : parms.keySet()) {
				String value = parms.get(key);
				if (value.length() >= 0) {
					String name = parms.getName(key);
					req.SetString(name, value);
				}
			}
			
			// BeginReqxml must run before SendReq so the token, device fields and link are set.
			BeginReqxml(req);
			req.SendReq();

			NanoHTTPD.Response res = new NanoHTTPD.Response(NanoHTTPD.Response.Status.OK, "application/json; charset=utf-8",
					"{\"ERRORNO\":\"0\"}");
			res.addHeader("Cache-Control", "no-cache");
			return res;
		}
		
		/**
		 * Shows a one-button notice dialog on the activity's UI thread; the button only dismisses
		 * it.
		 */
		public void ShowError(final TztWebHttpServer server, final String msg) {
			
			Rc.m_pActivity.runOnUiThread(new Runnable() {
				
				public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							Rc.m_pActivity);
					builder.setTitle("温馨提示");
					builder.setMessage(msg);
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});

					builder.create();
					builder.show();
				}
			});
			
		}
	}
	
	/**
	 * 发送软件操作相关
	 */
	private class AP_reqsofttodo implements IAjaxPlugin
	{
		/**
		 * Applies the commands and then always answers ERRORNO 0, since setSoftToDoJson catches
		 * failures per key.
		 */
		@Override
		public NanoHTTPD.Response GetResponse(NanoHTTPD.IHTTPSession session,NanoHTTPD.Parms parms, NanoHTTPD.Parms headers, String uri)
		{
			setSoftToDoJson(parms);
	

			NanoHTTPD.Response res = new NanoHTTPD.Response(
					NanoHTTPD.Response.Status.OK,
					"application/json; charset=utf-8", "{\"ERRORNO\":\"0\"}");
			res.addHeader("Cache-Control", "no-cache");
			return res;
		}
	}
	
	/**
	 * 对各参数的值加签,返回各参数对应的签名字符串
	 */
	private class AP_reqsignature implements IAjaxPlugin
	{
		/**
		 * Signs each parameter value except tztcerttype with the given cert type and returns the
		 * results under uppercased names, trimmed; a null signature leaves that name out. A JSON
		 * failure stops the loop, but progress is still stopped and the partial object is
		 * returned.
		 */
		@Override
		public NanoHTTPD.Response GetResponse(NanoHTTPD.IHTTPSession session,NanoHTTPD.Parms parms, NanoHTTPD.Parms headers, String uri)
		{

			String tztCertType = parms.get("tztcerttype");
			Log.e("reqsignature", "tztcerttype="+tztCertType);
			JSONObject pJsonObject = new JSONObject();

			if(pWeblayout.getTztWebViewProgressListener()!=null){
				pWeblayout.getTztWebViewProgressListener().StartProgress();
			}
			
			try {
				for (String key : parms.keySet()) {
					String strName = parms.getName(key);
					String strValue = parms.get(key);
					if(strName.equals("tztcerttype"))
						continue;
					
					strValue = pWeblayout.getTztWebViewRequestListener().getSignature(strValue, tztCertType);	
					if(strValue!=null){
						pJsonObject.put(strName.toUpperCase(), strValue.trim());
						Log.e("reqsignature", strValue);
					}
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			if(pWeblayout.getTztWebViewProgressListener()!=null){
				pWeblayout.getTztWebViewProgressListener().StopProgress();
			}
			NanoHTTPD.Response res = new NanoHTTPD.Response(
					NanoHTTPD.Response.Status.OK,
					"application/json; charset=utf-8", pJsonObject.toString());
			res.addHeader("Cache-Control", "no-cache");
			return res;
		}
	}

}
