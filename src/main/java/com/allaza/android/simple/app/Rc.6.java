package com.allaza.android.simple.app;

import TelneTia.Link;
import android.content.Context;
import com.allaza.android.simple.base.CYlsFileBase;
import com.allaza.android.simple.tool.TztLog;

// This file shows part of the Rc class. This part loads and saves the
// address and login settings, builds the network links, and reads the stored mobile login.
// Members used here but declared elsewhere in the class:
//   public static void setMobilePwdChgRecord(String record)
//   public static String getImei()
//   public static String GetCodeValueByName(String text, String name)
//   public int GetIntValueByName(String text, String name, int value)
//   public String GetStringValueByName(String text, String name, String defValue)
//   public boolean GetBooleanValueByName(String text, String name)
//   public boolean GetBooleanValueByName(String text, String name, boolean defValue)
//   public static tztHashMap getMapValue()
public class Rc {
	
	public boolean m_bAutoLogin;
	
	public int m_nLoginType;
	
	public int ConnectType;
	
	private static Rc Instance;
	
	public Address m_pBalanceAddress;	
	public Address m_pHqAddress;
	public Address m_pTradeAddress;
	public Address m_pInfoAddress;
	
	public static String MOBILECODE = "";
	public static String CHECKKEY = "";
	public static String PASSWORD = "";
	public static boolean isPWChecked = false;
	
	public static Config cfg = new Config();

	boolean bJHThreadQuited;
	
	public void getSysAddress(int m_nLinkType,Address add)
	{
		switch(m_nLinkType)
		{
		case 0:
			getHqAddress(add);
			break;
		case 1:
			getTradeAddress(add);
			break;
		case 2:
			getInfoAddress(add);
			break;
		case 3:
			getBalanceAddress(add);
			break;
		}
		add.SetUionAddress();
	}
	
	public void getInfoAddress(Address add)
	{
		add.m_sCommAddress=getMapValue().get("tztZxHost",0);
		if(!add.m_sCommAddress.endsWith("&"))
		{
			add.m_sCommAddress += "&";
		}
		add.m_sHoleAddress = add.m_sCommAddress;
	
		int port = add.m_nPort;
		add.m_nPort=Pub.parseInt(getMapValue().get("tztZxPort", 0)); 
		add.m_sHolePort = add.m_nPort+"&";
		if(add.m_bForceAddressPort)
		{
			add.m_nPort = port;
		}
		if(add.m_nPort < 0)
		{
			add.m_nPort = 7778;
		}
	}
	
	public void getTradeAddress(Address add)
	{
		add.m_sCommAddress=getMapValue().get("tztJyHost",0);
		if(!add.m_sCommAddress.endsWith("&"))
		{
			add.m_sCommAddress += "&";
		}
		add.m_sHoleAddress = add.m_sCommAddress;
		
		int port = add.m_nPort;
		add.m_nPort=Pub.parseInt(getMapValue().get("tztJyPort", 0)); 
		add.m_sHolePort = add.m_nPort+"&";
		if(add.m_bForceAddressPort)
		{
			add.m_nPort = port;
		}
		if(add.m_nPort < 0)
		{
			add.m_nPort = 7778;
		}
	}
	
	public void getHqAddress(Address add)
	{
		add.m_sCommAddress=getMapValue().get("tztHqHost",0);
		if(!add.m_sCommAddress.endsWith("&"))
		{
			add.m_sCommAddress += "&";
		}
		add.m_sHoleAddress = add.m_sCommAddress;
		
		int port = add.m_nPort;
		add.m_nPort=Pub.parseInt(getMapValue().get("tztHqPort", 0)); 
		add.m_sHolePort = add.m_nPort+"&";
		if(add.m_bForceAddressPort)
		{
			add.m_nPort = port;
		}
		if(add.m_nPort < 0)
		{
			add.m_nPort = 7778;
		}
	}
	
	public void getBalanceAddress(Address add)
	{
		add.m_sCommAddress=getMapValue().get("tztJhHost",0);
		if(!add.m_sCommAddress.endsWith("&"))
		{
			add.m_sCommAddress += "&";
		}
		add.m_sHoleAddress = add.m_sCommAddress;
		
		int port = add.m_nPort;
		add.m_nPort=Pub.parseInt(getMapValue().get("tztJhPort", 0)); 
		add.m_sHolePort = add.m_nPort+"&";
		if(add.m_bForceAddressPort)
		{
			add.m_nPort = port;
		}
		if(add.m_nPort < 0)
		{
			add.m_nPort = 7778;
		}
		
		if(Pub.IsStringEmpty(add.m_sCommAddress))
		{
			add.m_sCommAddress = "eq.quotes.example";		
		}
	}
	
	public void GetAddressConfig()
	{
		try
		{
			if(cfg.m_bNeedJunHeng&&m_pBalanceAddress==null)
			{
				m_pBalanceAddress = new Address(3);
				getSysAddress(3,m_pBalanceAddress);
			}
			if(cfg.hasHqLink()&&m_pHqAddress==null)
			{
				m_pHqAddress = new Address(0);
				getSysAddress(0,m_pHqAddress);
			}
			if(cfg.hasTradeLink()&&m_pTradeAddress==null)
			{
				m_pTradeAddress = new Address(1);
				getSysAddress(1,m_pTradeAddress);
			}
			if(cfg.hasInfoLink()&&m_pInfoAddress==null)
			{
				m_pInfoAddress = new Address(2);
				getSysAddress(2,m_pInfoAddress);
			}

			CYlsFileBase InitInfoFile = new CYlsFileBase(33,false);
			byte[] buffer = InitInfoFile.readBytes();
			InitInfoFile.close();
			if(buffer!=null&&buffer.length>0)
			{
				String config = new String(buffer);
				if(Pub.IsStringEmpty(config)) return;
				
				TztLog.e("AddressConfig","========GetAddressConfig()\r\n"+config);
				
				if(cfg.hasHqLink())
				{
					m_pHqAddress.m_bForceAddressPort=GetBooleanValueByName(config,"forcehqaddressport");
					m_pHqAddress.m_sHoleAddress=GetStringValueByName(config,"commhqaddress",m_pHqAddress.m_sCommAddress);
					if(!m_pHqAddress.m_sHoleAddress.endsWith("&"))
					{
						m_pHqAddress.m_sHoleAddress += "&";
					}
					m_pHqAddress.m_sCommAddress = m_pHqAddress.m_sHoleAddress;
					TztLog.e("RefreshAddress","Rc#AddressConfig:GetAddressConfig,HoleAddress="+m_pHqAddress.m_sHoleAddress);
					m_pHqAddress.m_sQZAddress=GetStringValueByName(config,"qzhqaddress","");
					m_pHqAddress.m_sInputAddress=GetStringValueByName(config,"inputhqaddress","");
					m_pHqAddress.m_nPort=GetIntValueByName(config,"hqport",7778);
					m_pHqAddress.m_sHolePort=GetStringValueByName(config,"commhqport",m_pHqAddress.m_nPort+"");
					m_pHqAddress.SetUionAddress();
				}
				
				if(cfg.m_bNeedJunHeng)
				{
					if(m_pBalanceAddress.m_sHoleAddress==null||m_pBalanceAddress.m_sHoleAddress.isEmpty())
					{
						String jhAddress = getMapValue().get("tztJhHost",0);
						if(!jhAddress.endsWith("&"))
						{
							jhAddress += "&";
						}
						m_pBalanceAddress.m_sHoleAddress = jhAddress;
						m_pBalanceAddress.m_nPort=GetIntValueByName(config,"jhport",m_pBalanceAddress.m_nPort);
					}
					else
					{
						if(!m_pBalanceAddress.m_sHoleAddress.endsWith("&"))
						{
							m_pBalanceAddress.m_sHoleAddress += "&";
						}
						m_pBalanceAddress.m_sCommAddress = m_pBalanceAddress.m_sHoleAddress;
						m_pBalanceAddress.m_sQZAddress=GetStringValueByName(config,"qzjhaddress","");
						m_pBalanceAddress.m_sInputAddress=GetStringValueByName(config,"inputjhaddress","");
						m_pBalanceAddress.m_nPort=GetIntValueByName(config,"jhport",m_pBalanceAddress.m_nPort);
					}
					m_pBalanceAddress.SetUionAddress();
				}
				
				if(cfg.hasTradeLink())
				{
					m_pTradeAddress.m_bForceAddressPort=GetBooleanValueByName(config,"forcejyaddressport");
					m_pTradeAddress.m_sHoleAddress=GetStringValueByName(config,"commjyaddress",m_pHqAddress.m_sCommAddress);
					if(!m_pTradeAddress.m_sHoleAddress.endsWith("&"))
					{
						m_pTradeAddress.m_sHoleAddress +="&";
					}
					m_pTradeAddress.m_sCommAddress = m_pTradeAddress.m_sHoleAddress;
					m_pTradeAddress.m_sQZAddress=GetStringValueByName(config,"qzjyaddress","");
					m_pTradeAddress.m_sInputAddress=GetStringValueByName(config,"inputjyaddress","");
					m_pTradeAddress.m_nPort=GetIntValueByName(config,"jyport",7778);
					m_pTradeAddress.m_sHolePort=GetStringValueByName(config,"commjyport",m_pTradeAddress.m_nPort+"");
					m_pTradeAddress.SetUionAddress();
				}
				
				if(cfg.hasInfoLink())
				{
					m_pInfoAddress.m_bForceAddressPort=GetBooleanValueByName(config,"forcezxaddressport");
					m_pInfoAddress.m_sHoleAddress=GetStringValueByName(config,"commzxaddress",m_pHqAddress.m_sCommAddress);
					if(!m_pInfoAddress.m_sHoleAddress.endsWith("&"))
					{
						m_pInfoAddress.m_sHoleAddress += "&";
					}
					m_pInfoAddress.m_sCommAddress = m_pInfoAddress.m_sHoleAddress;
					m_pInfoAddress.m_sQZAddress=GetStringValueByName(config,"qzzxaddress","");
					m_pInfoAddress.m_sInputAddress=GetStringValueByName(config,"inputzxaddress","");
					m_pInfoAddress.m_nPort=GetIntValueByName(config,"zxport",7778);
					m_pInfoAddress.m_sHolePort=GetStringValueByName(config,"commzxport",m_pInfoAddress.m_nPort+"");
					m_pInfoAddress.SetUionAddress();
				}			
			}
			else
			{	
				SaveAddressConfig();
			}
		}
		catch(Exception e)
		{
			
		}
		
		if(cfg.m_bNeedJunHeng)
		{
			if(Pub.linkjhthread == null)
			{
				bJHThreadQuited = false;
				Pub.linkjhthread = new Link(MainApplication.getIns(), m_pBalanceAddress.GetAddressList("GetAddressConfig()"), m_pBalanceAddress.getPort(), ConnectType);					
			}
			else
			{
				Pub.linkjhthread.SetAddrList(m_pBalanceAddress.GetAddressList("GetAddressConfig()"));
			}
		}
		
		if(cfg.hasHqLink())
		{
			if(Pub.linkhqthread == null)
			{
				Pub.linkhqthread = new Link(MainApplication.getIns(), m_pHqAddress.GetAddressList("GetAddressConfig()"), m_pHqAddress.getPort(), ConnectType);				
			}
			else{
				Pub.linkhqthread.SetAddrList(m_pHqAddress.GetAddressList("GetAddressConfig()"));
			}
		}

		if(cfg.hasTradeLink())
		{
			if(Pub.linktradethread == null)
			{
				Pub.linktradethread = new Link(MainApplication.getIns(), m_pTradeAddress.GetAddressList("GetAddressConfig()"), m_pTradeAddress.getPort(), ConnectType);				
			}
			else
			{
				Pub.linktradethread.SetAddrList(m_pTradeAddress.GetAddressList("GetAddressConfig()"));
			}
		}
		
		if(cfg.hasInfoLink())
		{
			if(Pub.linkinfothread == null)
			{
				Pub.linkinfothread = new Link(MainApplication.getIns(), m_pInfoAddress.GetAddressList("GetAddressConfig()"), m_pInfoAddress.getPort(), ConnectType);				
			}
			else
			{
				Pub.linkinfothread.SetAddrList(m_pInfoAddress.GetAddressList("GetAddressConfig()"));
			}
		}	
	}
	
	public void SaveAddressConfig()
	{
		try
		{
			CYlsFileBase InitInfoFile = new CYlsFileBase(33,false);
			try
			{
				InitInfoFile=new CYlsFileBase(33,true);
			}
			catch(Exception e)
			{
			}
			String record="";
			if(cfg.hasHqLink())
			{
				record=record+"forcehqaddressport="+(m_pHqAddress.m_bForceAddressPort?"1":"0") +"\r\n";
				record=record+"qzhqaddress="+m_pHqAddress.m_sQZAddress+"\r\n";
				record=record+"inputhqaddress="+m_pHqAddress.m_sInputAddress+"\r\n";
				record=record+"commhqaddress="+ m_pHqAddress.m_sHoleAddress+"\r\n";
				record=record+"hqport="+m_pHqAddress.m_nPort+"\r\n";
				record=record+"commhqport="+m_pHqAddress.m_sHolePort+"\r\n";
			}
			
			if(cfg.m_bNeedJunHeng)
			{
				record=record+"forcejhaddressport="+(m_pBalanceAddress.m_bForceAddressPort?"1":"0") +"\r\n";
				record=record+"qzjhaddress="+m_pBalanceAddress.m_sQZAddress+"\r\n";
				record=record+"inputjhaddress="+m_pBalanceAddress.m_sInputAddress+"\r\n";
				record=record+"commjhaddress="+ m_pBalanceAddress.m_sHoleAddress+"\r\n";
				record=record+"jhport="+m_pBalanceAddress.m_nPort+"\r\n";
			}		
			
			if(cfg.hasTradeLink())
			{
				record=record+"forcejyaddressport="+(m_pTradeAddress.m_bForceAddressPort?"1":"0") +"\r\n";
				record=record+"qzjyaddress="+m_pTradeAddress.m_sQZAddress+"\r\n";
				record=record+"inputjyaddress="+m_pTradeAddress.m_sInputAddress+"\r\n";
				record=record+"commjyaddress="+ m_pTradeAddress.m_sHoleAddress+"\r\n";
				record=record+"jyport="+m_pTradeAddress.m_nPort+"\r\n";
				record=record+"commjyport="+m_pTradeAddress.m_sHolePort+"\r\n";
			}
			
			if(cfg.hasInfoLink())
			{
				record=record+"forcezxaddressport="+(m_pInfoAddress.m_bForceAddressPort?"1":"0") +"\r\n";
				record=record+"qzzxaddress="+m_pInfoAddress.m_sQZAddress+"\r\n";
				record=record+"inputzxaddress="+m_pInfoAddress.m_sInputAddress+"\r\n";
				record=record+"commzxaddress="+m_pInfoAddress.m_sHoleAddress+"\r\n";
				record=record+"zxport="+m_pInfoAddress.m_nPort+"\r\n";
				record=record+"commzxport="+m_pInfoAddress.m_sHolePort+"\r\n";
			}
			TztLog.e("AddressConfig","========SaveAddressConfig()\r\n"+record);
			InitInfoFile.wrireBytes(record.getBytes());
			InitInfoFile.close();
		}
		catch(Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}
	
	public void SaveMobilePass(Context content,boolean bForceSave)
	{
		try
		{
			if(!bForceSave&&(Pub.IsStringEmpty(MOBILECODE)||(Pub.IsStringEmpty(CHECKKEY)&&Pub.IsStringEmpty(PASSWORD)))) return;
			CYlsFileBase InitInfoFile = new CYlsFileBase(18,false);
			try
			{
				InitInfoFile=new CYlsFileBase(18,true);
			}
			catch(Exception e)
			{
			}
			if(!m_bAutoLogin&&(cfg.QuanShangID == 2100 || cfg.QuanShangID == 2101))
			{
				CHECKKEY = "";
			}
			String record="mobilecode="+MOBILECODE+"\r\ncheckkey="+CHECKKEY+"\r\npassword="+PASSWORD+"\r\n";
			if(cfg.QuanShangID >= 1000 &&cfg.QuanShangID < 1100)
			{
				record += "logintype="+m_nLoginType+"\r\n";
			}
			// the check key and password are kept out of the log
			TztLog.e("SaveMobilePass", "mobilecode="+MOBILECODE);
			InitInfoFile.wrireBytes(record.getBytes());
			InitInfoFile.close();
		}
		catch(Exception e)
		{
			TztLog.e("SaveMobilePass", TztLog.getStackTraceString(e));
		}
	}
	
	public static void GetMobilePass(Context content)
	{
		if(cfg.QuanShangID == 2600 || cfg.QuanShangID == 2700 || cfg.QuanShangID == 2702 || cfg.QuanShangID == 2701)
		{
			MOBILECODE = getImei();
			CHECKKEY = "";
		}
		else
		{
			String record="GetMobilePass()\r\n";
			try
			{
				CYlsFileBase InitInfoFile = new CYlsFileBase(18,false);
				byte[] buffer = InitInfoFile.readBytes();
				InitInfoFile.close();
				String text = "";
				if(buffer != null && buffer.length > 0)
				{
					text = new String(buffer);
				}
				if(!text.equals(""))
				{
					String tmpMobilecode = GetCodeValueByName(text,"mobilecode"); 
					if(!Pub.IsStringEmpty(tmpMobilecode))
					{
						MOBILECODE = tmpMobilecode;
					}
					if(MOBILECODE == null)
					{
						MOBILECODE = "";
					}
					String tmpCheckkey = GetCodeValueByName(text,"checkkey");
					if(!Pub.IsStringEmpty(tmpCheckkey))
					{
						CHECKKEY = tmpCheckkey;
					}
					if(CHECKKEY == null)
					{
						CHECKKEY = "";
					}
					
					String tmpPassword = GetCodeValueByName(text, "password");
					if(!Pub.IsStringEmpty(tmpPassword))
					{
						PASSWORD = tmpPassword;
					}
					
					if(PASSWORD == null)
					{
						PASSWORD = "";
					}
					
					if(cfg.QuanShangID >= 1000 && cfg.QuanShangID < 1100)
					{
						String tmpLoginType = GetCodeValueByName(text, "logintype");
						if(!Pub.IsStringEmpty(tmpLoginType))
						{
							Instance.m_nLoginType = Integer.parseInt(tmpLoginType);
						}
						if(Instance.m_nLoginType < 0)
						{
							if(!Pub.IsStringEmpty(CHECKKEY))
							{
								Instance.m_nLoginType = 0;
							}else
							{
								Instance.m_nLoginType = 1;
							}
						}
					}
				}
				
				record = record + "mobilecode="+MOBILECODE+"\r\n"+"checkkey="+CHECKKEY+"\r\npassword="+PASSWORD+"\r\n";
				
				setMobilePwdChgRecord(record);
			}
			catch(Exception e)
			{
				setMobilePwdChgRecord(record+TztLog.getStackTraceString(e));
			}
		}
		
		if((cfg.QuanShangID==1600||cfg.QuanShangID==1602) && !Pub.IsStringEmpty(MOBILECODE))
		{
			isPWChecked = true;
		}
	}
 	
}
