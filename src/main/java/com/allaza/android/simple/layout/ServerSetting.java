/*
 * Builds a server-settings page where the user picks an address and a port for each link that
 * Rc.cfg enables (hq, trade, info), plus a toggle that decides whether those picks are forced.
 * initData merges the address and port strings stored in record for each enabled link into two
 * de-duplicated lists. onInit then rebuilds the views, and every link's spinner pair is backed by
 * those same two lists, with each listener storing its position in one of the m_nSelectIndex
 * fields. The toggle flips m_bForce and enables or disables all spinners. OnConfirm writes the
 * picks into record, or clears them when not forced, then saves and restarts the links.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.app.tztMsgService;
import com.allaza.android.simple.base.Button;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.base.TActionState;
import com.allaza.android.simple.httpServer.TztWebHttpServer;

import java.util.ArrayList;

/**
 * 服务器设置
 */

public class ServerSetting extends  LayoutBase
{
	/**
	 * Views are recreated on every onInit call, so these fields always point at the most recently
	 * built page.
	 */
	private TextView m_ForceTextView;
	private TextView m_TopLabelTextView;
	/**
	 * Address spinners for the three links; all of them show pAyAllAddress, so one address list
	 * serves every link.
	 */
	private Spinner m_SpinnerHQAdd;
	private Spinner m_SpinnerJYAdd;
	private Spinner m_SpinnerInfoAdd;
	
	/**
	 * Port spinners; like the address spinners, all three are backed by the single pAyAllPort
	 * list.
	 */
	private Spinner m_SpinnerHQPort;
	private Spinner m_SpinnerJYPort;
	private Spinner m_SpinnerInfoPort;
	/**
	 * Section containers. The hq, trade and info layouts are assigned only when their link is
	 * enabled, so they can stay null.
	 */
	private LinearLayout m_ForceLayout;
	private LinearLayout m_HqLayout;
	private LinearLayout m_JyLayout;
	private LinearLayout m_InfoLayout;
	private ImageView m_toggleButton;
	/**
	 * Cleared and refilled in place by initData and never replaced, so an adapter built on it
	 * refers to the same list object.
	 */
	private ArrayList<String> pAyAllAddress = new ArrayList<String>();
	private ArrayList<String> pAyAllPort = new ArrayList<String>();
	/**
	 * A single LayoutParams instance handed to all three address spinners; each onInitView method
	 * sets its weight to 1 before using it.
	 */
	LinearLayout.LayoutParams serverEdittLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	/**
	 * Order matters: the title is set, m_bForce is read from record, and initData fills the lists
	 * before any view exists; onInit builds the views later from createReq or createBackReq.
	 */
	public ServerSetting(Activity pContext, View view, int nId, CRect pBodyRect)
	{
		super(pContext, view, pBodyRect, nId, false);
		
		d.m_nPageType = nId;
		// For this QuanShangID the body rect is recomputed without a toolbar, matching onInit,
		// which adds its own confirm button for the same ID instead of calling setToolBar.
		if (Rc.cfg.QuanShangID==1602){
			
			m_pBodyRect=setHaveNotToolBar(true,m_pBodyRect);
		}
		setTitle();
		
		// The force flag for all links is taken from the hq address record only.
		m_bForce = record.m_pHqAddress.m_bForceAddressPort;
		initData();
		
		// When not forced, the stored forced address of each enabled link is blanked. initData
		// builds its lists from m_sHoleAddress and m_sInputAddress, so this does not change them,
		// but the spinners can then no longer fall back to a forced address.
		if(!m_bForce){
			if(Rc.cfg.hasHqLink()){
				record.m_pHqAddress.m_sQZAddress="";}
			if(Rc.cfg.hasTradeLink()){
				record.m_pTradeAddress.m_sQZAddress ="";}
			if(Rc.cfg.hasInfoLink()){
				record.m_pInfoAddress.m_sQZAddress = "";}
		}
	}
	
	/**
	 * Rebuilds the views from the lists as they are, without calling initData, then runs the
	 * inherited request path that skips the link.
	 */
	@Override
	public void createReq(boolean IsBg){
		onInit();
			createReqWithoutLink();

	}
	/**
	 * Unlike createReq, reloads both lists from record before rebuilding the views, then defers to
	 * the base class.
	 */
	@Override
	public void createBackReq(boolean IsBg){
		initData();
		onInit();
		super.createBackReq(IsBg);

	}
	@Override
	public void initData(){
		// When m_pHqAddress is null, nothing runs and both lists keep their previous contents.
		if(record.m_pHqAddress != null){
			if(pAyAllPort.size() > 0){
				pAyAllPort.clear();
			}
			String strAllAdd = "";
			String strAllPort = "";
			if (pAyAllAddress.size() > 0) {
				pAyAllAddress.clear();
			}
			
			// For QuanShangID values from 1000 up to 1099, and only when the build is not
			// proguard-packaged or MOBILECODE equals the fixed number, each enabled link with an
			// empty input address gets a fixed two-address default string.
			if (Rc.cfg.QuanShangID>=1000 && Rc.cfg.QuanShangID<1100) {
				if ((!Rc.bPackageWithProguard()) || Rc.MOBILECODE.equals("13700000000")) {
					if (Rc.cfg.hasHqLink()&&Pub.IsStringEmpty(record.m_pHqAddress.m_sInputAddress)) {
						record.m_pHqAddress.m_sInputAddress = "203.0.113.1&203.0.113.2&";
					}
					if (Rc.cfg.hasTradeLink()&&Pub.IsStringEmpty(record.m_pTradeAddress.m_sInputAddress)) {
						record.m_pTradeAddress.m_sInputAddress = "203.0.113.1&203.0.113.2&";
					}        
					if (Rc.cfg.hasInfoLink()&&Pub.IsStringEmpty(record.m_pInfoAddress.m_sInputAddress)) {
						record.m_pInfoAddress.m_sInputAddress = "203.0.113.1&203.0.113.2&";
					}
				}
			}
			
			// For each enabled link, the current port is added first so it leads the port list,
			// and the saved address and port strings are appended to '&'-joined accumulators.
			if(Rc.cfg.hasHqLink()){//行情
				if (!pAyAllPort.contains(record.m_pHqAddress.m_nPort+"")) {
					pAyAllPort.add(record.m_pHqAddress.m_nPort + "");
				}
				// Example: an hq hole address "a&b" becomes "a&b&" after the separator check, and
				// an input address "c&" makes it "a&b&c&". A trade hole address "d" then gives
				// "a&b&c&d&".
				strAllAdd = strAllAdd + record.m_pHqAddress.m_sHoleAddress;
				if(!strAllAdd.endsWith("&")){strAllAdd = strAllAdd + "&";}
				if(!Pub.IsStringEmpty(record.m_pHqAddress.m_sInputAddress)){//判断输入的地址是否存在
					strAllAdd = strAllAdd + record.m_pHqAddress.m_sInputAddress;
				}
				strAllPort = strAllPort + record.m_pHqAddress.m_sHolePort;
				if(!strAllPort.endsWith("&")){strAllPort = strAllPort + "&";}
			}
			if(Rc.cfg.hasTradeLink()) {//交易
				if (!pAyAllPort.contains(record.m_pTradeAddress.m_nPort+"")) {
					pAyAllPort.add(record.m_pTradeAddress.m_nPort + "");
				}
				strAllAdd = strAllAdd + record.m_pTradeAddress.m_sHoleAddress;
				if(!strAllAdd.endsWith("&")){strAllAdd = strAllAdd + "&";}
				if(!Pub.IsStringEmpty(record.m_pTradeAddress.m_sInputAddress)){
					strAllAdd = strAllAdd + record.m_pTradeAddress.m_sInputAddress;
				}
				strAllPort = strAllPort + record.m_pTradeAddress.m_sHolePort;
				if(!strAllPort.endsWith("&")){strAllPort = strAllPort + "&";}
			}
			if(Rc.cfg.hasInfoLink()) {//资讯
				if (!pAyAllPort.contains(record.m_pInfoAddress.m_nPort+"")) {
					pAyAllPort.add(record.m_pInfoAddress.m_nPort + "");
				}
				strAllAdd = strAllAdd + record.m_pInfoAddress.m_sHoleAddress;
				if(!strAllAdd.endsWith("&")){strAllAdd = strAllAdd + "&";}
				if(!Pub.IsStringEmpty(record.m_pInfoAddress.m_sInputAddress)){
					strAllAdd = strAllAdd + record.m_pInfoAddress.m_sInputAddress;
				}
				// The info link is appended last, so its port string gets no trailing '&'; the
				// split below does not need one.
				strAllPort = strAllPort + record.m_pInfoAddress.m_sHolePort;
			}
			
			
			// Empty pieces and repeats are skipped, so the first occurrence wins and the merged
			// order is kept. Example: "a&b&a&" yields [a, b].
			String []strAllAddress =  Pub.split(strAllAdd,"&");
			if(strAllAddress != null && strAllAddress.length > 0){
				for(int i = 0; i < strAllAddress.length; i++){
					String strData = strAllAddress[i];
					if(!Pub.IsStringEmpty(strData) && !pAyAllAddress.contains(strData)){
						pAyAllAddress.add(strData);
					}
				}
			}
			// Current ports added earlier stay at the front. Example: hq port 8000 with hole ports
			// "8000&8001" gives ["8000"], then the split adds only "8001".
			String []strAllPorts =  Pub.split(strAllPort,"&");
			if(strAllPorts != null && strAllPorts.length > 0){
				for(int i = 0; i < strAllPorts.length; i++){
					String strData = strAllPorts[i];
					if(!Pub.IsStringEmpty(strData) && !pAyAllPort.contains(strData)){
						pAyAllPort.add(strData);
					}
				}
			}
		}
	}
	@Override
	public void onbtnClicked(Button button)
	{
		// Two action codes are handled here, mapped to OnConfirm and BackPage; every other code
		// goes to the base class.
		switch(button.m_nAcrion)
		{
		case 1104: OnConfirm(); break;
		case 1105: BackPage(); break;
		default: super.onbtnClicked(button); break;
		}
	}
	
	/**
	 * 保存确认服务器数据
	 */
	public void OnConfirm()
	{
		boolean isReOnconnet = true;
		// Forced branch: the positions come from the spinner listeners. Address spinners index
		// pAyAllAddress and port spinners index pAyAllPort, and Pub.parseInt turns the chosen port
		// text into m_nPort.
		if (m_bForce) {
			String hqAddress = "";
			String jyAddress = "";
			String infoAddress = "";
			String hqprot = "0";
			String jyprot = "0";
			String infoprot = "0";
			if(Rc.cfg.hasHqLink()){
				hqAddress = pAyAllAddress.get(m_nSelectIndex1);
				hqprot = pAyAllPort.get(m_nSelectIndex4);
				record.m_pHqAddress.m_bForceAddressPort = m_bForce;
				record.m_pHqAddress.m_sQZAddress = hqAddress;//选择addlist
				record.m_pHqAddress.m_nPort = Pub.parseInt(hqprot);//选择portlist
				// Forcing hq also clears the force flag and the forced address of the balance
				// address, when that record exists.
				if(record.m_pBalanceAddress != null){
					record.m_pBalanceAddress.m_bForceAddressPort = false;
					record.m_pBalanceAddress.m_sQZAddress = "";
				}
			}
			if(Rc.cfg.hasTradeLink()) {
				jyAddress = pAyAllAddress.get(m_nSelectIndex2);
				jyprot = pAyAllPort.get(m_nSelectIndex5);
				record.m_pTradeAddress.m_bForceAddressPort = m_bForce;
				record.m_pTradeAddress.m_sQZAddress = jyAddress;//选择addlist
				record.m_pTradeAddress.m_nPort = Pub.parseInt(jyprot);//选择portlist
			}
			if(Rc.cfg.hasInfoLink()) {
				infoAddress = pAyAllAddress.get(m_nSelectIndex3);
				infoprot = pAyAllPort.get(m_nSelectIndex6);
				record.m_pInfoAddress.m_bForceAddressPort = m_bForce;
				record.m_pInfoAddress.m_sQZAddress = infoAddress;//选择addlist
				record.m_pInfoAddress.m_nPort = Pub.parseInt(infoprot);//选择portlist
			}
		}else{
			// Non-forced branch: the forced addresses are cleared, and ports are reloaded from the
			// map keys tztHqPort, tztJyPort and tztZxPort.
			if(Rc.cfg.hasHqLink()){
				record.m_pHqAddress.m_bForceAddressPort = m_bForce;
				record.m_pHqAddress.m_sQZAddress = "";
				record.m_pHqAddress.m_nPort = Pub.parseInt(Rc.getMapValue().get("tztHqPort", 0));
			}
			if(Rc.cfg.hasTradeLink()) {
				record.m_pTradeAddress.m_bForceAddressPort = m_bForce;
				record.m_pTradeAddress.m_sQZAddress = "";
				record.m_pTradeAddress.m_nPort = Pub.parseInt(Rc.getMapValue().get("tztJyPort", 0));
			}
			if(Rc.cfg.hasInfoLink()) {
				record.m_pInfoAddress.m_bForceAddressPort = m_bForce;
				record.m_pInfoAddress.m_sQZAddress = "";
				record.m_pInfoAddress.m_nPort = Pub.parseInt(Rc.getMapValue().get("tztZxPort", 0));
			}
		}
		// The steps run in this order: save the config, close the links (-1), reload the config,
		// reset the HTTP server link with path index 1, start the message service, and reload the
		// config again.
		record.SaveAddressConfig();
		//这里断开行情交易并重新连接
		record.CloseLinkThread(-1);
		record.GetAddressConfig();
		record.m_pHttpServer.resetLink(TztWebHttpServer.getAddressPath(1));
		
		record.startMsgService(record.getViewGroup(m_pView));
		
		record.GetAddressConfig();
		// Only when auto push is on, the password check has passed and the message service
		// instance exists is its connection state changed.
		if (record.m_bAutoPushMsg && Rc.isPWChecked) {
			if (tztMsgService.getIns() != null) {
				if (isReOnconnet) {
					tztMsgService.getIns().m_ConnState = TActionState.TConnectReconn;
				} else {
					tztMsgService.m_lTime = 0;
				}
			}
		}
		// A success dialog is shown, then QuitTrade is called with fixed codes.
		startDialog(941,"", "服务器设置成功",1);
		record.QuitTrade(2128,this,0,false);
	}
	
	/**
	 * 发送数据
	 */
	@Override
	public byte[] setData(Req req) throws Exception
	{
		// This page sends no request data.
		return null;
	}
	
	/**
	 * 接收数据--加锁
	 */
	@Override
	public synchronized void getData(Req req) throws Exception
	{
		
	}
	
	/**
	 * 初始化窗口数据
	 */
	@Override
	public void onInit()
	{
		// Both createReq and createBackReq call this, so existing views are removed first to keep
		// a repeated call from stacking a second copy of the page.
		removeAllViews();

		m_TopLabelTextView = newTopTextView("服务器设置");
		m_ForceLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheader"), 1);
		m_ForceLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_ForceLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

		m_ForceTextView = newTextView("优先使用以下配置", -1, 0, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
		// Integer division runs before the multiply. Example: a body width of 725 gives 725/10 =
		// 72, times 6 = 432.
		LinearLayout.LayoutParams forceLp = new LinearLayout.LayoutParams(GetBodyWidth() / 10 * 6, LinearLayout.LayoutParams.WRAP_CONTENT);
		m_ForceTextView.setLayoutParams(forceLp);
		m_ForceTextView.setTextSize(record.m_nMainFont);
		m_toggleButton = new ImageView(getContext());
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
		);
		lp1.weight = 1;
		lp1.setMargins(m_nBorderPadding*2, 0, 0, 0);

		m_toggleButton.setLayoutParams(lp1);
		// The toggle image shows m_bForce as it is when the views are built; the click listener
		// keeps it in sync afterwards.
		if (!m_bForce) {

			m_toggleButton.setImageResource(Pub.getDrawabelID(getContext(), "tzt_toggle_off"));
		}

		else{
			m_toggleButton.setImageResource(Pub.getDrawabelID(getContext(), "tzt_toggle_on"));
		}

		m_toggleButton.setOnClickListener(pToggleClickListener);

		m_ForceLayout.addView(m_ForceTextView);
		m_ForceLayout.addView(m_toggleButton);
		// The top label is added only when Rc.cfg.IsPhone is false.
		if(!Rc.cfg.IsPhone){
			addView(m_TopLabelTextView);
		}
		addView(m_ForceLayout);



		// These two LayoutParams are shared by the label rows of all enabled links. With a width
		// of 725, the server label gets 432 and the port label 216.
		LinearLayout.LayoutParams serverTextLp = new LinearLayout.LayoutParams(GetBodyWidth() / 10 * 6, LinearLayout.LayoutParams.WRAP_CONTENT);

		LinearLayout.LayoutParams portTextLp = new LinearLayout.LayoutParams(GetBodyWidth()/10*3, LinearLayout.LayoutParams.WRAP_CONTENT);

		portTextLp.weight=1;
		portTextLp.setMargins(0, 0, m_nBorderPadding*2, 0);

		portTextLp.setMargins(0, 0, m_nBorderPadding*2, 0);
		String lLabl = "";
		if(Rc.cfg.hasHqLink()) {
			m_HqLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),0);

			m_HqLayout.setOrientation(LinearLayout.VERTICAL);

			LinearLayout m_AddressPortLabelLayout = new LinearLayout(getContext());
			m_AddressPortLabelLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			m_AddressPortLabelLayout.setOrientation(LinearLayout.HORIZONTAL);

			TextView m_ServiceTextView = new TextView(getContext());

			m_ServiceTextView.setLayoutParams(serverTextLp);

			m_ServiceTextView.setTextColor(0xFFC6C6C6);

			m_ServiceTextView.setTextSize(record.m_nMainFont);
			// Label prefix for the hq section: with neither trade nor info it is empty, without
			// trade it is "行情交易", and with trade but no info it is "行情". With both enabled it
			// stays at its initial empty value.
			if(!Rc.cfg.hasTradeLink() && !Rc.cfg.hasInfoLink()){
				lLabl = "";
			}else if(!Rc.cfg.hasTradeLink()){
				lLabl = "行情交易";
			}else if(!Rc.cfg.hasInfoLink()){
				lLabl = "行情";
			}
			m_ServiceTextView.setText(lLabl + "服务器地址");

			TextView m_PortTextView = new TextView(getContext());
			m_PortTextView.setLayoutParams(portTextLp);

			m_PortTextView.setTextColor(0xFFC6C6C6);
			m_PortTextView.setTextSize(record.m_nMainFont);
			m_PortTextView.setText("端口");
			m_PortTextView.setGravity(Gravity.CENTER);
			m_AddressPortLabelLayout.addView(m_ServiceTextView);
			m_AddressPortLabelLayout.addView(m_PortTextView);

			LinearLayout m_AddressPortLSpinnerLayout = new LinearLayout(getContext());
			m_AddressPortLSpinnerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			m_AddressPortLSpinnerLayout.setOrientation(LinearLayout.HORIZONTAL);

			onInitViewHqNew(m_AddressPortLSpinnerLayout);

			m_HqLayout.addView(m_AddressPortLabelLayout);
			m_HqLayout.addView(m_AddressPortLSpinnerLayout);

			addView(m_HqLayout);
		}


		if (Rc.cfg.hasTradeLink()){
			m_JyLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),0);

			m_JyLayout.setOrientation(LinearLayout.VERTICAL);

			LinearLayout m_AddressPortLabelLayout = new LinearLayout(getContext());
			m_AddressPortLabelLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			m_AddressPortLabelLayout.setOrientation(LinearLayout.HORIZONTAL);

			TextView m_ServiceTextView = new TextView(getContext());

			m_ServiceTextView.setLayoutParams(serverTextLp);

			m_ServiceTextView.setTextColor(0xFFC6C6C6);

			m_ServiceTextView.setTextSize(record.m_nMainFont);
			// The trade and info sections reuse lLabl with fixed prefixes, so the hq choice above
			// does not carry over.
			lLabl = "交易";
			m_ServiceTextView.setText(lLabl+"服务器地址");

			TextView m_PortTextView = new TextView(getContext());
			m_PortTextView.setLayoutParams(portTextLp);

			m_PortTextView.setTextColor(0xFFC6C6C6);
			m_PortTextView.setTextSize(record.m_nMainFont);
			m_PortTextView.setText("端口");
			m_PortTextView.setGravity(Gravity.CENTER);
			m_AddressPortLabelLayout.addView(m_ServiceTextView);
			m_AddressPortLabelLayout.addView(m_PortTextView);

			LinearLayout m_AddressPortLSpinnerLayout = new LinearLayout(getContext());
			m_AddressPortLSpinnerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			m_AddressPortLSpinnerLayout.setOrientation(LinearLayout.HORIZONTAL);

			onInitViewJyNew(m_AddressPortLSpinnerLayout);

			m_JyLayout.addView(m_AddressPortLabelLayout);
			m_JyLayout.addView(m_AddressPortLSpinnerLayout);

			addView(m_JyLayout);
		}

		if (Rc.cfg.hasInfoLink()){
			m_InfoLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),0);

			m_InfoLayout.setOrientation(LinearLayout.VERTICAL);

			LinearLayout m_AddressPortLabelLayout = new LinearLayout(getContext());
			m_AddressPortLabelLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			m_AddressPortLabelLayout.setOrientation(LinearLayout.HORIZONTAL);

			TextView m_ServiceTextView = new TextView(getContext());

			m_ServiceTextView.setLayoutParams(serverTextLp);

			m_ServiceTextView.setTextColor(0xFFC6C6C6);

			m_ServiceTextView.setTextSize(record.m_nMainFont);
			lLabl = "资讯";
			m_ServiceTextView.setText(lLabl+"服务器地址");

			TextView m_PortTextView = new TextView(getContext());
			m_PortTextView.setLayoutParams(portTextLp);

			m_PortTextView.setTextColor(0xFFC6C6C6);
			m_PortTextView.setTextSize(record.m_nMainFont);
			m_PortTextView.setText("端口");
			m_PortTextView.setGravity(Gravity.CENTER);
			m_AddressPortLabelLayout.addView(m_ServiceTextView);
			m_AddressPortLabelLayout.addView(m_PortTextView);

			LinearLayout m_AddressPortLSpinnerLayout = new LinearLayout(getContext());
			m_AddressPortLSpinnerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			m_AddressPortLSpinnerLayout.setOrientation(LinearLayout.HORIZONTAL);

			onInitViewInfoNew(m_AddressPortLSpinnerLayout);
			m_InfoLayout.addView(m_AddressPortLabelLayout);
			m_InfoLayout.addView(m_AddressPortLSpinnerLayout);
			addView(m_InfoLayout);
		}

		// For this QuanShangID the page adds its own confirm button with a fixed height of 45 dip
		// on a dark background. The click calls OnConfirm directly rather than going through
		// onbtnClicked; other IDs get the standard toolbar.
		if (Rc.cfg.QuanShangID==1602){
		LinearLayout m_btnConfimBackLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellfooter"), 2);
		   m_btnConfimBackLayout.setBackgroundColor(Color.rgb(34,34,34));
			m_btnConfimBackLayout.setOrientation(LinearLayout.HORIZONTAL);
			android.widget.Button btnButton = newButton("确定", -1, 0);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btnButton.getLayoutParams();
			//手动设置高度，不采用自适应
			layoutParams.height = record.Dip2Pix(45);
			btnButton.setLayoutParams(layoutParams);
			btnButton.setTextColor(Color.WHITE);
			btnButton.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_htsccfttradebtnbg"));
			btnButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v != null) {
						OnConfirm();
					}
				}
			});
			m_btnConfimBackLayout.addView(btnButton);
			addView(m_btnConfimBackLayout);
		}else{
			setToolBar();
		}

		// The same ID paints every section dark. The null checks skip sections whose link is
		// disabled and which were therefore never assigned.
		if (Rc.cfg.QuanShangID==1602) {
			int nBgColor = Color.rgb(34, 34, 34);;
			m_ForceLayout.setBackgroundColor(nBgColor);
			if(m_HqLayout!=null){
				m_HqLayout.setBackgroundColor(nBgColor);
			}
			if(m_JyLayout!=null){
				m_JyLayout.setBackgroundColor(nBgColor);
			}
			if(m_InfoLayout!=null){
				m_InfoLayout.setBackgroundColor(nBgColor);
			}
		}

	}
	
	/**
	 * 处理连接状态、地址、端口
	 */
	public String format(String sIpAddress, int nPort)
	{
		// Null or empty addresses give the not-connected text; otherwise the result is
		// "host:port", for example "host" and 8000 give "host:8000".
		if (Pub.IsStringEmpty(sIpAddress)) {
			return "尚未连接服务器";
		} else {
			return sIpAddress + ":" + nPort;
		}
	}
	
	/**
	 * 获取标题名称
	 */
	@Override
	public void setTitle()
	{
		// The title is stored in d first, and setSelfTitle then passes it to the base setTitle
		// with empty second and third arguments.
		d.m_sTitle = "服务器设置";
		setSelfTitle();
	}
	public void setSelfTitle()
	{
		setTitle(d.m_sTitle, "", "");
	}
	
	
	

	/**
	 * 初始化行情地址、端口选择 UI
	 */
	private void onInitViewHqNew(LinearLayout parentView)
	{

		m_SpinnerHQAdd = newSpinner("选择地址");
		m_SpinnerHQAdd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				m_nSelectIndex1 = position;
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		serverEdittLp.weight = 1;
		m_SpinnerHQAdd.setLayoutParams(serverEdittLp);
		ArrayAdapter<String> pHqAddAdapter = new ArrayAdapter<String>(
				Rc.m_pActivity,
				android.R.layout.simple_spinner_item, pAyAllAddress);
		pHqAddAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_SpinnerHQAdd.setAdapter(pHqAddAdapter);
		// The default comes from the hq link thread's current address, falling back to the saved
		// forced address. If both are missing, the spinner shows position 0 while m_nSelectIndex1
		// holds -1 until the listener reports a position.
		m_nSelectIndex1 = pAyAllAddress.indexOf(Pub.linkhqthread.getCurrAddress());
		if(m_nSelectIndex1 < 0){
			m_nSelectIndex1 = pAyAllAddress.indexOf(record.m_pHqAddress.m_sQZAddress);
		}
		// Negative indexes are clamped to 0 before setSelection.
		m_SpinnerHQAdd.setSelection(m_nSelectIndex1 < 0 ? 0 : m_nSelectIndex1);

		m_SpinnerHQPort = newSpinner("端口");
		m_SpinnerHQPort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				m_nSelectIndex4 = position;
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// Example: a body width of 725 gives 725/10 = 72, times 5 = 360, minus 60 dip converted to
		// pixels.
		m_SpinnerHQPort.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth() / 10 * 5-record.Dip2Pix(60), LinearLayout.LayoutParams.WRAP_CONTENT));
		ArrayAdapter<String> pHqPortAdapter = new ArrayAdapter<String>(
				Rc.m_pActivity,
				android.R.layout.simple_spinner_item, pAyAllPort);
		pHqPortAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_SpinnerHQPort.setAdapter(pHqPortAdapter);
		m_nSelectIndex4 = pAyAllPort.indexOf(Pub.linkhqthread.getPort()+"");
		if(m_nSelectIndex4 < 0){
			m_nSelectIndex4 = pAyAllPort.indexOf(record.m_pHqAddress.m_nPort+"");
		}
		m_SpinnerHQPort.setSelection(m_nSelectIndex4 < 0 ? 0 : m_nSelectIndex4);

		// Spinners are enabled only while forcing is on, so in non-forced mode they show the
		// defaults but cannot be changed.
		setForceAddOrHq(m_SpinnerHQAdd);
		setForceAddOrHq(m_SpinnerHQPort);

		if (parentView != null) {
			parentView.addView(m_SpinnerHQAdd);
			parentView.addView(m_SpinnerHQPort);
		}
	}
	private void onInitViewJyNew(LinearLayout parentView)
	{
		m_SpinnerJYAdd = newSpinner("选择地址");
		m_SpinnerJYAdd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				m_nSelectIndex2 = position;
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		serverEdittLp.weight = 1;
		m_SpinnerJYAdd.setLayoutParams(serverEdittLp);
		ArrayAdapter<String> pHqAddAdapter = new ArrayAdapter<String>(
				Rc.m_pActivity,
				android.R.layout.simple_spinner_item, pAyAllAddress);
		pHqAddAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_SpinnerJYAdd.setAdapter(pHqAddAdapter);
		m_nSelectIndex2 = pAyAllAddress.indexOf(m_bForce ? record.m_pTradeAddress.m_sQZAddress : record.m_pTradeAddress.m_CurrAddress);
		// The trade selection is taken from the trade link thread's current address, falling back
		// to the saved forced address, in the same way as hq.
		m_nSelectIndex2 = pAyAllAddress.indexOf(Pub.linktradethread.getCurrAddress());
		if(m_nSelectIndex2 < 0){
			m_nSelectIndex2 = pAyAllAddress.indexOf(record.m_pTradeAddress.m_sQZAddress);
		}
		m_SpinnerJYAdd.setSelection(m_nSelectIndex2 < 0 ? 0 : m_nSelectIndex2);

		m_SpinnerJYPort = newSpinner("端口");
		m_SpinnerJYPort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				m_nSelectIndex5 = position;
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		m_SpinnerJYPort.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth() / 10 * 5-record.Dip2Pix(60), LinearLayout.LayoutParams.WRAP_CONTENT));
		ArrayAdapter<String> pHqPortAdapter = new ArrayAdapter<String>(
				Rc.m_pActivity,
				android.R.layout.simple_spinner_item, pAyAllPort);
		pHqPortAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_SpinnerJYPort.setAdapter(pHqPortAdapter);
		m_nSelectIndex5 = pAyAllPort.indexOf(Pub.linktradethread.getPort()+"");
		if(m_nSelectIndex5 < 0){
			m_nSelectIndex5 = pAyAllPort.indexOf(record.m_pTradeAddress.m_nPort+"");
		}
		m_SpinnerJYPort.setSelection(m_nSelectIndex5 < 0 ? 0 : m_nSelectIndex5);

		setForceAddOrHq(m_SpinnerJYAdd);
		setForceAddOrHq(m_SpinnerJYPort);

		if (parentView != null) {
			parentView.addView(m_SpinnerJYAdd);
			parentView.addView(m_SpinnerJYPort);
		}
	}
	private void onInitViewInfoNew(LinearLayout parentView)
	{
		m_SpinnerInfoAdd = newSpinner("选择地址");
		m_SpinnerInfoAdd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				m_nSelectIndex3 = position;
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		serverEdittLp.weight = 1;
		m_SpinnerInfoAdd.setLayoutParams(serverEdittLp);
		ArrayAdapter<String> pHqAddAdapter = new ArrayAdapter<String>(
				Rc.m_pActivity,
				android.R.layout.simple_spinner_item, pAyAllAddress);
		pHqAddAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_SpinnerInfoAdd.setAdapter(pHqAddAdapter);
		m_nSelectIndex3 = pAyAllAddress.indexOf(m_bForce ? record.m_pInfoAddress.m_sQZAddress : record.m_pInfoAddress.m_CurrAddress);
		// The info selection is taken from the info link thread's current address, falling back to
		// the saved forced address.
		m_nSelectIndex3 = pAyAllAddress.indexOf(Pub.linkinfothread.getCurrAddress());
		if(m_nSelectIndex3 < 0){
			m_nSelectIndex3 = pAyAllAddress.indexOf(record.m_pInfoAddress.m_sQZAddress);
		}
		m_SpinnerInfoAdd.setSelection(m_nSelectIndex3 < 0 ? 0 : m_nSelectIndex3);

		m_SpinnerInfoPort = newSpinner("端口");
		m_SpinnerInfoPort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				m_nSelectIndex6 = position;
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		m_SpinnerInfoPort.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth() / 10 * 5-record.Dip2Pix(60), LinearLayout.LayoutParams.WRAP_CONTENT));
		ArrayAdapter<String> pHqPortAdapter = new ArrayAdapter<String>(
				Rc.m_pActivity,
				android.R.layout.simple_spinner_item, pAyAllPort);
		pHqPortAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_SpinnerInfoPort.setAdapter(pHqPortAdapter);
		m_nSelectIndex6 = pAyAllPort.indexOf(Pub.linkinfothread.getPort()+"");
		if(m_nSelectIndex6 < 0){
			m_nSelectIndex6 = pAyAllPort.indexOf(record.m_pInfoAddress.m_nPort+"");
		}
		m_SpinnerInfoPort.setSelection(m_nSelectIndex6 < 0 ? 0 : m_nSelectIndex6);

		setForceAddOrHq(m_SpinnerInfoAdd);
		setForceAddOrHq(m_SpinnerInfoPort);

		if (parentView != null) {
			parentView.addView(m_SpinnerInfoAdd);
			parentView.addView(m_SpinnerInfoPort);
		}
	}
	/**
	 * Flipping the toggle changes only m_bForce and the spinner states; record is untouched until
	 * OnConfirm runs.
	 */
	View.OnClickListener pToggleClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The image and every enabled link's spinners are resynchronised from the new value,
			// so the UI always matches m_bForce.
			m_bForce = !m_bForce;
			if (m_bForce) {
				m_toggleButton.setImageResource(Pub.getDrawabelID(getContext(), "tzt_toggle_on"));
			} else {
				m_toggleButton.setImageResource(Pub.getDrawabelID(getContext(), "tzt_toggle_off"));
			}
			//同步地址、端口选择框的可用状态
			if (Rc.cfg.hasTradeLink()) {
				setForceAddOrHq(m_SpinnerJYAdd);
				setForceAddOrHq(m_SpinnerJYPort);
			}
			if (Rc.cfg.hasHqLink()) {
				setForceAddOrHq(m_SpinnerHQAdd);
				setForceAddOrHq(m_SpinnerHQPort);
			}
			if (Rc.cfg.hasInfoLink()) {
				setForceAddOrHq(m_SpinnerInfoAdd);
				setForceAddOrHq(m_SpinnerInfoPort);
			}

		}
	};

	/**
	 * Enabled and clickable states both follow m_bForce. A null spinner is skipped, which covers
	 * links whose views were never built.
	 */
	private void setForceAddOrHq(View curSpinner) {
		if (curSpinner != null) {
			curSpinner.setEnabled(m_bForce);
			curSpinner.setClickable(m_bForce);
		}
	}
	/**
	 * Shared state: set in the constructor from record, flipped by the toggle, read by the spinner
	 * setup and written back to record by OnConfirm.
	 */
	private boolean m_bForce;
}
