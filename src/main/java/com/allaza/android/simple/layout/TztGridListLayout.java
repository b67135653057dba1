/*
 * Builds a menu page from a configuration string and shows it either as a draggable list or as an
 * icon grid. It routes a tapped item to a page change or to a special action such as logout,
 * dialing, data clearing or a network request. The constructor sets the title and background, then
 * initData parses the menu into mGridListItemInfo, and only then does onInit build the views,
 * because the list adapter is attached only when items exist. setData fills outgoing requests for
 * actions 2, 194, 340, 10116 and 25024, and getData parses their answers into the shared record
 * and layout statics. Most of those answers then call ChangePage(m_iPageIndex, bSaveChangePage).
 * Login flags, the current account and the account list live in the global Rc, and several methods
 * here read and write them.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.app.ViewGroupBase;
import com.allaza.android.simple.app.tztRestartActivity;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.CYlsFileBase;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.base.ListViewItem;
import com.allaza.android.simple.base.MyDialog;
import com.allaza.android.simple.tool.Account;
import com.allaza.android.simple.tool.DragListAdapter;
import com.allaza.android.simple.tool.DragListView;
import com.allaza.android.simple.tool.TztGridViewRoot;
import com.allaza.android.simple.tool.TztLog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TztGridListLayout extends LayoutBase {
	/**
	 * List shown in list mode. It receives the layout's handler, and its dragPosition supplies the
	 * row index recorded on each click.
	 */
	private DragListView mGridListView;
	/**
	 * Grid used instead of the list for some page types and configs. OnShow runs on init and again
	 * in every createBackReq.
	 */
	private TztGridViewRoot mGridViewRoot;
	private LinearLayout mGridListLayout;
	/**
	 * Save flag passed to ChangePage by taps and by request answers. It starts true, and nothing
	 * in this class sets it back to true after setNotSaveChangePage clears it.
	 */
	private boolean bSaveChangePage = true;
	/**
	 * Top-level menu items parsed by Load9Image. The list adapter, the index lookups for grid
	 * clicks and DPAD selection all read this list.
	 */
	private LinkedList<ListViewItem> mGridListItemInfo = new LinkedList<ListViewItem>();

	/**
	 * Row last clicked in the list. Its value of -1 before any click makes DPAD_CENTER fail the
	 * range check in onKeyChangePage(int, ...), so the key does nothing.
	 */
	private int m_nSelRowPos = -1;
    /**
     * Target page that the answers and errors of requests 25024, 340 and 194 navigate to. Taps on
     * 2608 and 2609 set it before createReqYiJian runs.
     */
    public int m_iPageIndex = 0;
	/**
	 * The title is set before initData so a cleared title can be filled in, and onInit must come
	 * after initData so the parsed items are available to the adapter.
	 */
	public TztGridListLayout(Activity pContext, View view,
			int nPageType, CRect bodyRect) {
		super(pContext, view, bodyRect, nPageType, false);
		d.m_nPageType = nPageType;
		d.m_bShowIco = false;
		setTitle();

		// Config 2700 keeps the toolbar on pages 1000, 1287 and 1220 and shrinks the body so its
		// bottom edge meets the toolbar's top edge. The background is applied only when the
		// resource lookup returns a positive ID.
		if (Rc.cfg.QuanShangID == 2700) {
			if (d.m_nPageType == 1000 || d.m_nPageType == 1287
					|| d.m_nPageType == 1220) {
				d.m_bHaveNotToolBar = false;
				m_pBodyRect.bottom = record.getViewGroup(m_pView).m_pToolBarRect.top;
			}
			int bgsrcid = Pub.getDrawabelID(getContext(), "tzt_ninegridbgimg");
			if (bgsrcid > 0)
				setBackgroundResource(bgsrcid);
		} else if (Rc.cfg.QuanShangID == 2800) {
			int bgsrcid = Pub.getDrawabelID(getContext(), "tzt_ninegridbgimg");
			if (bgsrcid > 0)
				setBackgroundResource(bgsrcid);
		}
		// 根据项目编号和系统配置改变显示的背景
		else if (Rc.cfg.QuanShangID == 2000) {
			// Under config 2000, trade show type 1 puts the grid background on every page.
			// Otherwise, root show type 0 puts it only on pages 1000 and 1287.
			if (Rc.cfg.pPageAttrSet.getTradeGridShowType() == 1) {
				int bgsrcid = Pub
						.getDrawabelID(getContext(), "tzt_ninegridbgimg");
				if (bgsrcid > 0)
					setBackgroundResource(bgsrcid);
			} else if (Rc.cfg.pPageAttrSet.getRootShowType() == 0) {
				if (d.m_nPageType == 1000 || d.m_nPageType == 1287) {
					int bgsrcid = Pub.getDrawabelID(getContext(),
							"tzt_ninegridbgimg");
					if (bgsrcid > 0)
						setBackgroundResource(bgsrcid);
				}
			}
		} else if (Rc.cfg.QuanShangID == 1602) {
			// 隐藏底部栏
			m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
		}

		initData();
		onInit();
	}

	@Override
	public void onInit() {
		// Each call rebuilds the whole view tree. Old views are dropped, and a fresh list and grid
		// are created at the current body size.
		removeAllViews();
		mGridListLayout = new LinearLayout(getContext());
		mGridListLayout.setLayoutParams(new LinearLayout.LayoutParams(
				GetBodyWidth(), GetBodyHeight()));
		mGridListLayout.setOrientation(LinearLayout.VERTICAL);
		
		mGridListView = new DragListView(getContext(),this, true);
		mGridListView.setHandler(handler);
		mGridListView.setDivider(null);
		mGridListView.setCacheColorHint(Color.parseColor("#FF1D1D1D"));
		
		
		
		// Config 2800 uses a transparent cache hint over a table-cell background. Other configs
		// pick a light or dark hint depending on whether the page type has a white background.
		if(Rc.cfg.QuanShangID != 2800)
		{
			if(Rc.cfg.IsWriteBackground(d.m_nPageType))
			{
				mGridListView.setCacheColorHint(Color.parseColor("#FFcccccc"));
			}
			else
			{
				mGridListView.setCacheColorHint(Color.parseColor("#FF1D1D1D"));
			}
		}
		else
		{
			mGridListView.setCacheColorHint(Color.TRANSPARENT);
			mGridListView.setBackgroundResource(Pub.getDrawabelID(
					getContext(), "tzt_tablegroupcelloneline"));
		}
		// 九宫格视图
		mGridViewRoot = new TztGridViewRoot(getContext());
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
				GetBodyWidth(), GetBodyHeight());
		lParams.gravity = Gravity.CENTER;
		mGridViewRoot.setLayoutParams(lParams);
		// AUTO_FIT lets the grid derive its column count from the available width.
		mGridViewRoot.setNumColumns(GridView.AUTO_FIT);
		mGridViewRoot.setHorizontalScrollBarEnabled(false);
		mGridViewRoot.setVerticalScrollBarEnabled(false);
		
		// The list is used when the config marks this page type for a root grid list. Otherwise
		// the grid is used when trade show type is 1, or root show type is 0 on page 1000 or 1287,
		// or root show type is 1 on page 1000, 1287, 1290 or 1291. Every other case falls back to
		// the list.
		if (Rc.cfg.IsRootShowGridList(d.m_nPageType)) 
		{
			if (mGridListItemInfo != null && mGridListItemInfo.size() > 0) {
				setListViewAdapter();
			}
			mGridListLayout.addView(mGridListView);
		} else {
			if (Rc.cfg.pPageAttrSet.getTradeGridShowType() == 1
					|| (Rc.cfg.pPageAttrSet.getRootShowType() == 0 && (d.m_nPageType == 1000 || d.m_nPageType == 1287))
					|| ((Rc.cfg.pPageAttrSet.getRootShowType() == 1) && (d.m_nPageType == 1000 || d.m_nPageType == 1287
							|| d.m_nPageType == 1290 || d.m_nPageType == 1291))) 
			{
				mGridListLayout.addView(mGridViewRoot);
				mGridViewRoot.OnShow(getContext(), GetBodyWidth(), GetBodyHeight(),this);

				int rows = 0;
				rows = mGridViewRoot.getRows();
				// Icon row height is body height divided by grid rows; for example, 600 px over 3
				// rows gives 200 px. getRows must be positive here, because integer division by
				// zero throws ArithmeticException.
				m_nIcoEveryLineHeight = GetBodyHeight() / rows;
				setBackgroundResource(Pub.getDrawabelID(Rc.m_pActivity,"tzt_ninegridbgimg"));
			}
			else 
			{
				if (mGridListItemInfo != null && mGridListItemInfo.size() > 0) {
					setListViewAdapter();
				}
				mGridListLayout.addView(mGridListView);
			}
		}

		addView(mGridListLayout);
	}

    /**
     * Opens a two-option logout dialog whose entries are "quit all" and the current account as
     * formatted by Rc.XinHaoXianShi, so Rc.curAccount must be non-null. The chosen option index
     * comes back through DealDialogAction, with the page type (2128 or 4043) as nAction.
     */
    public void GtjaQuitTrade(int nPageType)  {
        String[] pArray = null;
        pArray = new String[2];
        pArray[0] = "退出全部";
        pArray[1] = Rc.XinHaoXianShi(Rc.curAccount.account);

        if (pArray != null && pArray.length > 0) {
            new MyDialog(Rc.m_pActivity, m_pLayoutBase, nPageType,
                    "交易退出", pArray);
            // 重置按钮
            resetDialog();
        }
    }
	/**
	 * 点击了9宫格菜单
	 **/

	public void onKeyChangePage(ListViewItem pGridListInfo) {
		if(pGridListInfo == null) 
		{
			return;
		}
		int nPageType = -1;
		String sPageType = pGridListInfo.nActionType;
		// An action of "0", which Load9Image assigns when the action field is blank, or an empty
		// action means the item does nothing.
		if (sPageType.equals("0") || Pub.IsStringEmpty(sPageType)) {
			return;
		}
		nPageType = Pub.parseInt(sPageType);

		if (Rc.getActionWithSelectDate(nPageType)) {
			// 清空日期参数，使用当前行情日期
			Pub.SetParam("PARAM_DATE_BEGIN", "");
			Pub.SetParam("PARAM_DATE_END", "");
		}
		// InitInfo runs before the switch, so every page type gets initialized, including those
		// whose case returns early.
		record.InitInfo(nPageType);
		// Local copy of the save flag. Pages 1018 and 1019 (outside config 2800) force it to true
		// for this navigation only.
		boolean bSave = bSaveChangePage;
		switch (nPageType) {
		// Pages 2101, 2102 and 3011 clear the remembered stock name except under config 1100.
		// Pages 2500 and 2600 always clear it, and the stock code is kept in both cases.
		case 2101:
		case 2102:
		case 3011:
			if ((Rc.cfg.QuanShangID != 1100)) {
				FormBase.m_StockName = "";
			}
			Log.i("tztgrid", "FormBase.m_StockName+FormBase.m_StockCode3= "
					+ FormBase.m_StockName + ",code" + FormBase.m_StockCode);
			break;
		case 2500:
		case 2600:
			FormBase.m_StockName = "";
			Log.i("tztgrid", "FormBase.m_StockName+FormBase.m_StockCode4= "
					+ FormBase.m_StockName + ",code" + FormBase.m_StockCode);
			break;
		// Logout differs by config. Config 2700 sets the start home page to 1609 when
		// trade-logged-in and 1000 otherwise, then quits. Configs 1600 and 1602 ask for
		// confirmation through dialog 945 when logged in, config 2800 shows the two-option dialog,
		// and all others quit at once. No path here reaches ChangePage.
		case 2128:
			if (Rc.cfg.QuanShangID == 2700) {
				Pub.m_nStartHomePage = Rc.isTradeLogined ? 1609
						: 1000;
				record.QuitTrade(nPageType, this, nPageType, true);
			} else if (Rc.cfg.QuanShangID == 1600
					|| Rc.cfg.QuanShangID == 1602) {
				if (Rc.isTradeLogined)
					startDialog(945, "", "确定要注销当前登录账号?", 5);
				else
					record.QuitTrade(nPageType, this, nPageType, true);
			} else if(Rc.cfg.QuanShangID == 2800){
				GtjaQuitTrade(nPageType);
			}else
				record.QuitTrade(nPageType, this, nPageType, true);
			
			return;
		case 4043:
			if(Rc.cfg.QuanShangID == 2800){
				GtjaQuitTrade(nPageType);
			}else
				record.QuitTrade(nPageType, this, nPageType, true);
			return;
		case 4707:
			record.QuitTrade(nPageType, this, nPageType, true);
			return;
		// Login state is reset and navigation is redirected to page 2001 through the common tail.
		case 1515:
			record.ResetLogin(getContext());
			nPageType = 2001;
			break;
		case 1018:
			bSave = true;
			break;
		case 1019:
			// Under config 2800 this sends request 2 (the version check) instead of navigating.
			// GetBalanced shows the result dialog.
			if (Rc.cfg.QuanShangID == 2800) {
				m_bHaveSending = true;
				Req req = new Req(2, 0, this);
				if (req != null) {
					req.IsBg = false;
					req.sendData();
				}
				return;
			} else
				bSave = true;
			break;
		case 1034:
			// 短信推荐软件
			if(Rc.cfg.QuanShangID == 2800){
				Intent intent = new Intent();
			    intent.setAction(Intent.ACTION_SENDTO);
			    intent.setData(Uri.parse("smsto:"));
			    intent.putExtra("sms_body", "我正在使用示例理财版，觉得很不错，推荐您也来使用。请发送8至00000或登录http://wap.broker.example/down.jsp 免费下载"); 
			    Rc.m_pActivity.startActivity(intent);
			    return;
			}
				
    		break;
    	case 1987:
    		// With no stored accounts, 1987 is remembered as the goto target and the user is sent
    		// to the login page 2050 instead.
    		if(Rc.m_vMoreAccountList == null 
    				|| Rc.m_vMoreAccountList.size() <= 0)
    		{
    			//未登录，转向登录界面
    			Rc.SetGotoFunction(1987);
    			nPageType = 2050;
    		}
    		break;
    	case 1105:
    		repaint();
    		return;
		case 1549:
			{
			 	// The phone number comes from a string resource, and an empty value skips the
			 	// call.
			 	String teleString = getResources().getString(
			 			Pub.getStringID(Rc.m_pActivity, "tzt_CompanyInfo_Phone"));
			 	if(!teleString.equals("")){
			 		record.getViewGroup(m_pView).ActionCall(teleString);
			 	}
			 	return;
			}
		case 2608:
		case 2609:
			// The page index and title are stored first, because the answer to request 25024, or
			// the cached grid, drives ChangePage(m_iPageIndex) inside createReqYiJian.
			m_iPageIndex = nPageType;
			Pub.SetParam("PARAM_TITLE", pGridListInfo.text1);
			createReqYiJian();
			return;
		case 1991:
    		{
			 	// Asks for confirmation. On the positive button it recreates four storage files
			 	// (IDs 18, 31, 8 and 33), resets the run count and all login flags, shows a
			 	// notice, and then restarts the app.
			 	final String message = "该操作将清除示例账户登录信息，是否要继续执行 ？";
				final String buttonStr = "清理";
				final String title = "数据清理";
				new AlertDialog.Builder(getContext())
					.setMessage(message)
					.setTitle(title)	
					.setPositiveButton(buttonStr,
				new DialogInterface.OnClickListener() {
				
					@Override
					public void onClick(DialogInterface dialog, int which) {
				
					//清空文件
				 	CYlsFileBase InitInfoFile = new CYlsFileBase(18, false);
				 	InitInfoFile.fileDeleteAndNewCreate();
				 		
				 	InitInfoFile = new CYlsFileBase(31, false);
				 	InitInfoFile.fileDeleteAndNewCreate();
				 		
				 	InitInfoFile = new CYlsFileBase(8, false);
				 	InitInfoFile.fileDeleteAndNewCreate();
				 		
				 	InitInfoFile = new CYlsFileBase(33, false);
				 	InitInfoFile.fileDeleteAndNewCreate();
				 		
				 	record.m_nRunCount = 0;
				 	Rc.isPWChecked = false;
				 	Rc.isTradeLogined = false;
				 	Rc.isTradeRZRQLogined = false;
				 	Log.i("tztgrid", "Rc.isTradeRZRQLogined6= "+Rc.isTradeRZRQLogined);
				 	startDialog(937, "温馨提示", "清除数据成功", 1);
				 	// After a 200 ms pause on a background thread, this starts the restart
				 	// activity with restarttype "padrestart". It kills its own process unless
				 	// m_bUIInterface is set, then calls System.exit(10), so nothing after this
				 	// runs in the current process.
				 	new Thread(new Runnable() {
	                    public void run() {
	                        try {
	                            Thread.sleep(200);
	                        } catch (Exception e) {
	                        }
	            			Intent intent = new Intent(Rc.m_pActivity, tztRestartActivity.class);
	            			intent.putExtra("restarttype", "padrestart");
	            			Rc.m_pActivity.startActivity(intent);
	            			if(!Rc.cfg.m_bUIInterface)
	            			{
	            				android.os.Process.killProcess(android.os.Process.myPid());
	            			}
	            			System.exit(10);
	                        return;
	                    }
	                }).start();
				}
			}).setNegativeButton("取消",
				new DialogInterface.OnClickListener() {	
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
    		return;
    		}
		}
		// Common tail reached by every case that breaks and by unlisted page types. The info param
		// is always cleared, and the title param takes the item text except for page 1000.
		Pub.SetParam("PARAM_INFOSTRING", "");
		if (nPageType != 1000 && nPageType != 1105) {
			Pub.SetParam("PARAM_TITLE", pGridListInfo.text1);
		}
		
		if (Rc.cfg.QuanShangID == 2700) {
			Pub.m_nStartHomePage = Rc.isTradeLogined ? 1609 : 1000;
		} 
		else if(Rc.cfg.QuanShangID == 2800){
			// Page 2527 shows the agreement text from a string resource as dialog 2527. Confirming
			// that dialog in DealDialogAction opens the page, while an empty resource shows error
			// dialog 941 instead. Both paths return here.
			if(nPageType == 2527)
			{				 
					String strMsg = getResources().getString(Pub.getStringID(Rc.m_pActivity, "tzttradefundkaihuwarning"));  
					if(Pub.IsStringEmpty(strMsg))
					{
						startDialog(941, "温馨提示", "请检查配置信息是否正确!!!", 2);
						return;
					}
					else
					{
						startDialog(2527, "请阅读以下开户协议", strMsg, 4);
					}
					return;
			} 
			else if(nPageType == 4000)
			{
				// For the margin page 4000 when not margin-logged-in, the flag is set if the
				// current account has type "1". Otherwise the first listed account of type "1"
				// becomes current, and if none exists the flag stays false.
				if(!Rc.isTradeRZRQLogined){
					if((Rc.curAccount != null) && (Rc.curAccount.m_sZhangHaoType.equals("1")))
					{
						Rc.isTradeRZRQLogined = true;
					}else
					{
					
						for(int i = 0; i < Rc.m_vMoreAccountList.size(); i++)
						{
							if(Rc.m_vMoreAccountList.get(i).m_sZhangHaoType.equals("1"))
							{
								Rc.curAccount = Rc.m_vMoreAccountList.get(i);
								Rc.isTradeRZRQLogined = true;
								break;
							}
						}
					}
				}
			}else if((nPageType!= 2101) && 
					(nPageType != 2500) && 
					(nPageType != 3515)){
				// For pages that need a normal trade login while the current account has type "1",
				// the user is offered a switch (dialog 2050) when any type "0" account exists. If
				// none exists, the flag is left alone. A current account of type "0" marks normal
				// login.
				if(Rc.getActionWithJYLogin(nPageType, 0)){
					if((Rc.curAccount != null) && !(Rc.curAccount.account.equals("")) &&
							!(Rc.curAccount.m_sZhangHaoType.equals(""))){
						if(Rc.curAccount.m_sZhangHaoType.equals("1")){
							for(int i = 0; i < Rc.m_vMoreAccountList.size(); i++)
							{
								if(Rc.m_vMoreAccountList.get(i).m_sZhangHaoType.equals("0")){
									 startDialog(2050, "", 
											  "您当前的操作账号是融资融券账号，是否更换到普通账号？", 0); 		
									 return;
								}
							}
						}else{
							Rc.isTradeLogined = true;
						}
					}
				}else if(Rc.getActionWithRZRQLogin(nPageType)){
					// Mirror of the normal-login check for margin-login pages: a type "0" current
					// account triggers switch dialog 4020 when a type "1" account exists, and a
					// type "1" account marks margin login.
					if((Rc.curAccount != null) && !(Rc.curAccount.account.equals("")) &&
							!(Rc.curAccount.m_sZhangHaoType.equals(""))){
						if(Rc.curAccount.m_sZhangHaoType.equals("0")){
							for(int i = 0; i < Rc.m_vMoreAccountList.size(); i++)
							{
								if(Rc.m_vMoreAccountList.get(i).m_sZhangHaoType.equals("1")){
									 startDialog(4020, "", 
											 "您当前的操作账号是普通账号，是否更换到融资融券账号？", 0); 
									 return;
								}
							}
						}else{
							Rc.isTradeRZRQLogined = true;
						}
					}
				}
			}else if(!Rc.isTradeLogined){
				// Reached only for pages 2101, 2500 and 3515 when not logged in. The current
				// account is used if it has type "0"; otherwise the first type "0" account in the
				// list becomes current.
				if((Rc.curAccount != null) && (Rc.curAccount.m_sZhangHaoType.equals("0")))
				{
					Rc.isTradeLogined = true;
				}else
				{
					for(int i = 0; i < Rc.m_vMoreAccountList.size(); i++)
					{
						if(Rc.m_vMoreAccountList.get(i).m_sZhangHaoType.equals("0"))
						{
							Rc.curAccount = Rc.m_vMoreAccountList.get(i);
							Rc.isTradeLogined = true;
							break;
						}
					}
				}
			}
		}
		// Configs 1600 and 1602 set the title param again for pages that need a trade login.
		if(Rc.getActionWithJYLogin(nPageType, 1)){
			if(Rc.cfg.QuanShangID == 1600
					|| Rc.cfg.QuanShangID == 1602){
				Pub.SetParam("PARAM_TITLE", pGridListInfo.text1);
			}
		}
		// Page types below 1000 never navigate. Only config 2700 reports the feature as
		// unavailable; other configs do nothing.
		if (nPageType >= 1000) {
			ChangePage(nPageType, bSave);
		} else {
			if (Rc.cfg.QuanShangID == 2700) {
				showErrorMessage("该功能尚未开放，敬请期待", 0);
			}
		}
	}

	/**
	 * An empty or null list falls back to the top-level items. Positions outside the list,
	 * including -1, are ignored.
	 */
	public void onKeyChangePage(int nPosition, LinkedList<ListViewItem> pGridListInfo) {
		if (pGridListInfo == null || pGridListInfo.size() <= 0) {
			pGridListInfo = mGridListItemInfo;
		}

		if (nPosition < 0 || nPosition >= pGridListInfo.size()) {
			return;
		}

		ListViewItem pListInfo = pGridListInfo.get(nPosition);
		onKeyChangePage(pListInfo);
	}

	/**
	 * 格式title,actionId,isChild ,childLstKey
	 * 
	 * @param strCell
	 */
	public void onGridViewRootClick(String strCell) {
		// The cell string holds title, action, hasChild and childKey separated by commas. For
		// example, "Trade,2101,0,0" gives action "2101", no child and child key "0".
		if (Pub.IsStringEmpty(strCell)) {
			return;
		}

		// 解析扩充数据
		String[] tempListData = Pub.split(strCell, ",");
		// Cells with fewer than four fields are ignored.
		if (tempListData == null || tempListData.length < 4) {
			return;
		}

		String tempData = tempListData[0];
		if (Pub.IsStringEmpty(tempData)) {
			tempData = "";
		}
		ListViewItem gridListItemInfo = new ListViewItem();
		gridListItemInfo.text1 = tempData;

		tempData = tempListData[1];
		if (Pub.IsStringEmpty(tempData)) {
			tempData = "0";
		}
		gridListItemInfo.nActionType = tempData;

		tempData = tempListData[2];
		if (Pub.IsStringEmpty(tempData)) {
			tempData = "";
		}
		gridListItemInfo.bIsHaveChild = tempData.equals("1") ? true : false;

		tempData = tempListData[3];
		if (Pub.IsStringEmpty(tempData)) {
			tempData = "0";
		}
		gridListItemInfo.sChildKey = tempData;

		// The probe item is matched against the top-level items with indexOf, and only a found
		// index (0 or more) navigates.
		if (mGridListItemInfo != null && mGridListItemInfo.size() > 0) {
			int nPosition = mGridListItemInfo.indexOf(gridListItemInfo);
			if (nPosition >= 0) {
				onKeyChangePage(nPosition, mGridListItemInfo);
			}
		}

	}

	@Override
	public boolean onKeyUp(int keyCode) {
		// DPAD_CENTER opens the last clicked row. BACK opens the system quit dialog on page 1000
		// and goes back on any other page, then returns false without refreshing. Other keys
		// refresh the title, repaint and return true.
		boolean bRet = true;
		
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_CENTER:
			onKeyChangePage(m_nSelRowPos, mGridListItemInfo);
			break;
		case KeyEvent.KEYCODE_BACK:
			if (d.m_nPageType == 1000) {
				
				ViewGroupBase vg = record.getViewGroup(m_pView);
				if (vg != null) {
					vg.StartSystemQiutDialog();
				}
			} else {
				BackPage();
			}
			bRet = false;
			return bRet;
		}
		setTitle();
		repaint();
		
		return bRet;
	}

	@Override
	public void createBackReq(boolean IsBg) {
		if (Rc.getActionWithSelectDate(d.m_nPageType)) {
			// 清空日期参数，使用当前行情日期
			Pub.SetParam("PARAM_DATE_BEGIN", "");
			Pub.SetParam("PARAM_DATE_END", "");
		}
		// Drops key focus but allows focus in touch mode. dealListViewClick applies the same pair
		// after a click.
		mGridListView.setFocusable(false);
		mGridListView.setFocusableInTouchMode(true);
		// When this page is shown again, the grid is redrawn and the list adapter is invalidated
		// so rows rebind to the current items.
		if(mGridViewRoot != null)
			{
				mGridViewRoot.OnShow(getContext(), GetBodyWidth(), GetBodyHeight(),this);
			}
		if(mGridListView!=null)
		{
			DragListAdapter adapter=(DragListAdapter)mGridListView.getAdapter();
			if(adapter!=null)
			adapter.notifyDataSetInvalidated();
		}
	}

	/**
	 * After this call, taps and request answers navigate without saving the page, except for pages
	 * 1018 and 1019, which force a save on their own.
	 */
	public void setNotSaveChangePage() {
		bSaveChangePage = false;
	}

	@Override
	public void initData() {
		// Page 1115 reads its menu from the PARAM_MatchingMultiple param. Other pages read the map
		// value under the key from getGridString, which is empty for unmapped pages, so those
		// pages load no items.
		String m_sMenuStr = "";
		if (Pub.IsStringEmpty(m_sMenuStr)) {
			if (d.m_nPageType == 1115) {
				m_sMenuStr = Pub.GetParam("PARAM_MatchingMultiple", false);
			} else {
				m_sMenuStr = Rc.getMapValue().get(
						getGridString(d.m_nPageType, false),
						2);
			}
			// The settings page 1006 gets an extra log item with action 1525 appended when
			// record.m_bShowTztLog is set.
			if(d.m_nPageType == 1006 && record.m_bShowTztLog)
			{
				m_sMenuStr = m_sMenuStr + "日志,1525,0,0|";
			}
			Load9Image(m_sMenuStr);
		}
	}

	/**
	 * Maps trade page types to menu config keys. Unlisted types fall back to getHqPageString,
	 * unless bNeedTradeLogin is true, in which case they get "". For example, 2101 gives
	 * "gridtrade", 1000 with false gives "gridindex", and an unmapped type gives "".
	 */
	public static String getGridString(int PageType, boolean bNeedTradeLogin) {
		String sTmp = "";
		switch (PageType) {
		case 1062:
			sTmp = "gridtradelcy";
			break;
		case 1287:
			sTmp = "gridtradetype";
			break;
		case 1290:
			sTmp = "gridtradeteseyewu";
			break;
		case 1291:
			sTmp = "gridyewubanli";
			break;
		case 1292:
			sTmp = "gridtradeotheryewu";
			break;
		case 1293:
			sTmp = "gridtradeyewubanli";
			break;
		case 1900:
			sTmp = "gridchaifuzhongyuan";
			break;
		case 1905:
			sTmp = "gridzhaixianjiaoliu";
			break;
		case 1906:
			sTmp = "gridkehujinli";
			break;
		case 1907:
			sTmp = "gridzhaixiankefu";
			break;
		case 2101:
			sTmp = "gridtrade";
			break;
		case 2102:
			sTmp = "gridtrademore";
			break;
		case 2129:
			sTmp = "gridtransfer";
			break;
		case 2134:
			sTmp = "gridtradeyzzzdfcg";
			break;
		case 2500:
			sTmp = "gridtradefund";
			break;
		case 2536:
			sTmp = "gridtradefundquery";
			break;
		case 2600:
			sTmp = "gridtradefundin";
			break;
		case 2601:
			sTmp = "gridtradefunddingtou";
			break;
		case 2620:
			sTmp = "gridtradeloffund";
			break;
		case 2650:
			sTmp = "gridtradehuobifund";
			break;
		case 2672:
			sTmp = "gridtradefundother";
			break;
		case 3011:
			sTmp = "gridtradesanban";
			break;
		case 3515:
			sTmp = "gridtradebjhg";
			break;
		case 4000:
			sTmp = "gridninerzrq";
			break;
		case 4019:
			sTmp = "gridrzrqyzzz";
			break;
		case 4045:
			sTmp = "gridninerzrqwt";
			break;
		case 4046:
			sTmp = "gridninerzrqquery";
			break;
		case 4047:
			sTmp = "gridninerzrqquerymore";
			break;
		case 4048:
			sTmp = "gridninerzrqother";
			break;
		case 4072:
			sTmp = "gridtradezrt";
			break;
		case 4073:
			sTmp = "gridtradezrtzxrzrq";
			break;
		case 4089:
			sTmp = "gridtraderzrqtc";
			break;
		case 4101:
			sTmp = "gridtradexjlc";
			break;
		case 4120:
			sTmp = "gridtradelicaifund";
			break;
		case 4140:
			sTmp = "gridtradeyuliuxiaoxi";
			break;
		case 4151:
			sTmp = "gridtradezjlc";
			break;
		case 4251:
			sTmp = "gridtradeetf";
			break;
		case 4263:
			sTmp = "gridtradeetfkuashi";
			break;
		case 4354:
			sTmp = "gridtradejhjh";
			break;
		case 4379:
			sTmp = "gridtradetty";
			break;
		case 4451:
			sTmp = "gridtradezqhg";
			break;
		case 4611:
			sTmp = "gridtradefunddkry";
			break;
		case 4631:
			sTmp = "gridtradedzjy";
			break;
		case 4651:
			sTmp = "gridtradefundpanhou";
			break;
		case 4671:
			sTmp = "gridtradefundzyhg";
			break;
		case 4692:
			sTmp = "gridtradefutures";
			break;
		case 4700:
			sTmp = "gridtradefuturesbank";
			break;
		case 4791:
			sTmp = "gridtradezqcj";
			break;
		case 4811:
			sTmp = "gridtradexgsg";
			break;
		case 4812:
			sTmp = "gridtraderzrqxgsg";
			break;
		case 20001:
			sTmp = "gridtradefundotc";
			break;
		default:
			// 交易页之外的页面取行情页配置
			sTmp = bNeedTradeLogin ? "" : getHqPageString(PageType);
			break;
		}
		return sTmp;
	}
	
	/**
	 * Keys for non-trade pages. Both 1006 and 1200 map to "gridsetting", and any other type gives
	 * "".
	 */
	public static String getHqPageString(int PageType)
    {
        String sTmp = "";
        switch (PageType)
        {
        case 1000://行情首页
        	sTmp = "gridindex";
        	break;
        case 1006://设置
        	sTmp = "gridsetting";
        	break;
        case 1061:
        	sTmp = "gridtradecft";
        	break;
        case 1200://设置
        	sTmp = "gridsetting";
        	break;
        case 1220:
        	sTmp = "gridindex1";
        	break;
        }
        return sTmp;
    }

	/**
	 * The first four characters are skipped before splitting, so a non-empty menuStr must be at
	 * least four characters long or substring throws. Each row's fields are title, action,
	 * hasChild, childKey and an optional image name. The list is cleared first, so a reload
	 * replaces all items.
	 */
	public void Load9Image(String menuStr) {
		if (Pub.IsStringEmpty(menuStr)) {
			return;
		}

		if (mGridListItemInfo == null) {
			mGridListItemInfo = new LinkedList<ListViewItem>();
		}
		mGridListItemInfo.clear();
		String[][] tempListData = Pub.SplitStr2Array(menuStr.substring(4));

		int nGridCount = tempListData.length;
		if (nGridCount <= 0) {
			return;
		}

		for (int i = 0; i < nGridCount; ++i) {
			int nRowCount = tempListData[i].length;
			// Rows with fewer than four fields or an empty title are dropped.
			if (nRowCount < 4) {
				continue;
			}
			String tempData = tempListData[i][0];
			if (Pub.IsStringEmpty(tempData)) {
				continue;
			}
			ListViewItem gridListItemInfo = new ListViewItem();
			gridListItemInfo.text1 = tempData;

			tempData = tempListData[i][1];
			if (Pub.IsStringEmpty(tempData)) {
				gridListItemInfo.imagersid = 0;
				tempData = "0";
			}
			// The icon resource is "tzt_" plus the action; a blank action is replaced with "0",
			// which gives "tzt_0".
			gridListItemInfo.imagersid = (Pub.getDrawabelID(
					getContext(), "tzt_" + tempData));
			gridListItemInfo.nActionType = tempData;

			// 已登录时按权限过滤菜单项
			if ((Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602)
					&& Rc.isTradeLogined) {

				// Under configs 1600 and 1602 while logged in, item 4000 is shown only when the
				// margin permission equals 1. Items 4072, 4089 and 4073 are shown only when the
				// related permission string is "1".
				if (tempData.equals("4000")
						&& (record.m_nHTSCRZRQPower != 1)) {
					continue;
				} else if (tempData.equals("")
						&& !record.m_sHTSCTTFKuaiShuMaiRuPower.equals("1")) {
					continue;
				} else if((tempData.equals("4072") || tempData.equals("4089") || tempData.equals("4073"))
						&& !record.m_sHTSCZhuanRongTongPower.equals("1"))
				{
					continue;
				}
			}
			// A fifth field overrides the icon with a resource name used as is, without the "tzt_"
			// prefix.
			if(tempListData[i].length > 4)
			{
				tempData = tempListData[i][4];
				gridListItemInfo.imagersid = (Pub.getDrawabelID(
						getContext(), tempData));
			}

			if (nRowCount >= 3) {
				tempData = tempListData[i][2];
				if (Pub.IsStringEmpty(tempData)) {
					tempData = "";
				}
				gridListItemInfo.bIsHaveChild = tempData.equals("1");
			}

			// 当前是文件夹
			if (nRowCount >= 4) {
				tempData = tempListData[i][3];
				if (Pub.IsStringEmpty(tempData)) {
					tempData = "0";
				}
				gridListItemInfo.sChildKey = tempData;

				// Folder items load their children now, so the whole tree is built before any tap.
				if (gridListItemInfo.bIsHaveChild) {
					setChildListItemInfo(gridListItemInfo, i);
				}
			}
			mGridListItemInfo.add(gridListItemInfo);
		}
	}

	/**
	 * @param parentInfo
	 *            非空对象（判断是否有子对象，如果有则将子对象参数填充）
	 */
	private void setChildListItemInfo(ListViewItem parentInfo, int index) {
		// Fills a folder item's children from the map value under its sChildKey, using the same
		// row format and skip rules as Load9Image. Nested folders recurse through this method.
		if (Pub.IsStringEmpty(parentInfo.sChildKey)
				|| !parentInfo.bIsHaveChild) {
			return;
		}

		// 当前是文件夹
		String menuStr = "";
		if (parentInfo.bIsHaveChild) {
			menuStr = Rc.getMapValue().get(parentInfo.sChildKey,
					2);
		}

		if (Pub.IsStringEmpty(menuStr)) {
			return;
		}

		if (parentInfo.pChildListItem == null) {
			parentInfo.pChildListItem = new LinkedList<ListViewItem>();
		}
		parentInfo.pChildListItem.clear();
		String[][] tempListData = Pub.SplitStr2Array(menuStr.substring(4));

		int nGridCount = tempListData.length;
		if (nGridCount <= 0) {
			return;
		}

		for (int i = 0; i < nGridCount; ++i) {
			int nRowCount = tempListData[i].length;
			if (nRowCount < 4) {
				continue;
			}

			String tempData = tempListData[i][0];
			if (Pub.IsStringEmpty(tempData)) {
				continue;
			}

			ListViewItem gridListItemInfo = new ListViewItem();
			gridListItemInfo.text1 = tempData;

			tempData = tempListData[i][1];
			if (Pub.IsStringEmpty(tempData)) {
				gridListItemInfo.imagersid = 0;
				tempData = "0";
			}
			gridListItemInfo.imagersid = (Pub.getDrawabelID(
					getContext(), "tzt_" + tempData));
			gridListItemInfo.nActionType = tempData;
			// nChildSelPosition and nTag are row indexes in the source string. Skipped rows still
			// count, so they can differ from positions in the built lists.
			gridListItemInfo.nChildSelPosition = i;
			gridListItemInfo.nTag = index;

			if (nRowCount >= 3) {
				tempData = tempListData[i][2];
				if (Pub.IsStringEmpty(tempData)) {
					tempData = "";
				}
				gridListItemInfo.bIsHaveChild = tempData.equals("1");
			}

			// 当前是文件夹
			if (nRowCount >= 4) {
				tempData = tempListData[i][3];
				if (Pub.IsStringEmpty(tempData)) {
					tempData = "0";
				}
				gridListItemInfo.sChildKey = tempData;

				if (gridListItemInfo.bIsHaveChild) {
					setChildListItemInfo(gridListItemInfo, i);
				}
			}
			parentInfo.pChildListItem.add(gridListItemInfo);
		}
	}

	@Override
	public void createReq(boolean IsBg) {
		int m_nPageType = d.m_nPageType;
		createReqWithoutLink();

		// On the first run (run count 0 or less), outside configs 1600, 1602 and 1300, the run
		// count is incremented and the disclaimer from tzt_duty.html is shown. Otherwise
		// auto-login runs when it is enabled, the balance check passes or is not required, the
		// password is unchecked and a mobile code exists.
		if ((record.m_nRunCount <= 0)
				&& (Rc.cfg.QuanShangID != 1600)
				&& (Rc.cfg.QuanShangID != 1602)
				&& (Rc.cfg.QuanShangID != 1300)) {

			// 弹出免责条款
			record.m_nRunCount++;
			String m_Content = Rc.getFileString("tzt_duty.html");
			startDialog(941, "免责条款", m_Content, 3);

		} else if ((record.m_bAutoLogin && (Rc.cfg.m_bNeedJunHeng ? record.m_bIsJunhengOK
				: true))
				&& !Rc.isPWChecked
				&& !Pub.IsStringEmpty(Rc.MOBILECODE)) {
			AutoLogin();
		}

		if (Rc.cfg.QuanShangID == 2800) {
			switch (d.m_nPageType) {
			case 1000:// 行情首页
			case 1287:// 委托交易
				((NewToolBar)record.getViewGroup(m_pView).m_vToolBar).reselHxscToolbar(d.m_nPageType);
				break;
				
				default:
					break;
			}
		}

		// 检查是否有推送消息，弹出推送消息框
		record.showPushMessage(this);
	}

	/**
	 * 处理对话框按键
	 */
	@Override
	public void DealDialogAction(int nAction, int nKeyCode) {
		if (Rc.cfg.QuanShangID == 2800) {
			// For the config-2800 logout dialog, nKeyCode carries the option index. Option 0
			// ("quit all") clears the whole account list, and the other option removes only the
			// first account, so the list must not be empty. Both then navigate to 1287 without
			// saving.
			if (nAction == 2128 || nAction == 4043) {
				if (nKeyCode == 0)// 选择的是第一个注销
				{
					Rc.curAccount = new Account();
					Rc.m_vMoreAccountList.clear();
					Rc.isTradeLogined = false;
					Rc.isTradeRZRQLogined = false;
				} else
				// 选择的是第二个注销
				{
					Rc.isTradeLogined = false;
					Rc.isTradeRZRQLogined = false;
					Rc.curAccount = new Account();
					Rc.m_vMoreAccountList.remove(0);
				}
				ChangePage(1287, false);// 强制切换
				return;
			}
			// 更换账号时跳转到账户选择界面
			if (nKeyCode == KeyEvent.KEYCODE_DPAD_CENTER
					&& (nAction == 2050 || nAction == 4020)) {
				ChangePage(1987, false);
			}
		}

		switch (nKeyCode) {
		case KeyEvent.KEYCODE_DPAD_CENTER:
			// On confirm, 939 is forwarded to the view group, 2128 and 4043 return to home, 2527
			// opens the agreement page with saving, 945 logs out and 946 quits.
			if (nAction == 939) {
				ViewGroupBase vg = record.getViewGroup(m_pView);
				if (vg != null) {
					vg.DealDialogAction(nAction, nKeyCode);
				}
			} 
			else if(nAction == 2128 || nAction == 4043)
			{
				ChangePage(1000, false);
			}
			else if (nAction == 2527) 
			{
				ChangePage(nAction, true);
			}
			else if (nAction == 945) 
			{
				record.QuitTrade(2128, this, 2128, true);
			}
			else if (nAction == 946) 
			{
				record.QuitTrade(946, this, 946, true);
			}
			else if (nAction == 934 || nAction == 935) 
			{
				// The update URL comes from GetBalanced's answer when present, or otherwise from
				// the "tztupdateurl" map key.
				if(Pub.IsStringEmpty(record.m_sUpDateURL))
				{
					record.m_sUpDateURL = Rc.getMapValue().get("tztupdateurl", 1);
				}
				record.startWeb(Rc.m_pActivity, record.m_sUpDateURL, true, 
						record.getViewGroup(m_pView));
			}
			break;
		case KeyEvent.KEYCODE_BACK:
			if (nAction == 2128 || nAction == 4043) {
				// 退出交易，切换回行情首页
				ChangePage(1000, false);
			} else if (nAction == 945) {
				// Dismissing the logout confirmation with BACK still calls QuitTrade with its last
				// argument false, remembers this page as the goto target and opens the login page
				// 2050.
				record.QuitTrade(2128, this, 2128, false);
				Rc.SetGotoFunction(d.m_nPageType);
				ChangePage(2050, true);
			}
			break;
		}
	}

	@Override
	public void ChangePage(int nPageType, boolean bSavePage) {
		super.ChangePage(nPageType, bSavePage);
	}

	@Override
	public byte[] setData(Req req) throws Exception {
		byte[] dt = null;
		switch (req.action) {
		case 2:
			dt = SetBalanced(req);
			break;
		case 194:
			dt = setSearchAvailableMoney(req);
			break;
		case 340:
			dt = setMultBackTransferSecuritSearch(req);
			break;
		case 10116:
			dt = setHelp(req,"1003");
			break;
		case 25024:
			dt = setCombinationInformation(req);
			break;
		}
		return dt;
	}

	// 协议号2
	public byte[] SetBalanced(Req req) throws Exception {
		try {
			// Request 2 carries the current upgrade version. Any failure is logged and swallowed,
			// so the request is still returned to the caller.
			req.addFunction();
			// 升级版本号
			req.SetString("Version", record.m_sUpVersion);
		} catch (Exception e) {
			TztLog.e("error",TztLog.getStackTraceString(e));
		}
		return null;
	}

	private byte[] setCombinationInformation(Req req) throws Exception {
		String tempString = "\r\np_type=2\r\n";
		try {
			req.addFunction();
			// Newer protocol sends a p_type field, and the older one wraps "p_type=2" in CR-LF
			// pairs inside HsString.
			if (Rc.m_bProtocol2013) {
				req.SetString("p_type", "2");
			} else {
				req.SetString("HsString", tempString);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private byte[] setMultBackTransferSecuritSearch(Req req) throws Exception {
		try {
			req.addFunction();
			// Needs a non-null Rc.curAccount. Any exception, including a null account, is caught
			// and logged.
			req.SetString("account",
					Rc.curAccount.account);
		} catch (Exception e) {
			Log.e("error", Log.getStackTraceString(e));
		}
		return null;
	}

	private byte[] setSearchAvailableMoney(Req req) throws Exception {
		try {
			req.addFunction();
			// A fixed page of up to 100 rows starting at 0, with account, currency and direction
			// left empty.
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "100");
			req.SetString("FUNDACCOUNT", "");
			req.SetString("MONEYTYPE", "");
			req.SetString("Direction", "");
		} catch (Exception e) {
			Log.e("error", Log.getStackTraceString(e));
		}
		return null;
	}
	
	 public byte[] setHelp(Req req,String id) throws Exception
	    {
	        req.addFunction();
	        req.SetString("ContactID", id);
	        return null;
	    }

	@Override
	public synchronized void getData(Req req) throws Exception {
		switch (req.action) {
		case 2:
			GetBalanced(req);
			break;
		case 194:
			getSearchAvailableMoney(req);
			break;
		case 340:
			getBackTransferSecuritSearch(req);
			break;
		case 10116:
			getHelp(req);
			break;
		case 25024:
			getCombinationInformation(req);
			break;
		}

	}

	// 协议号2
	public boolean GetBalanced(Req req) throws Exception {
		String sUpdateSign;
		String sUpdateMsg;
		sUpdateMsg = req.errorMsg;
		// The update check is skipped entirely when m_bUIInterface is set. Sign "1" shows dialog
		// 935, sign "2" also clears the password-checked flag and shows dialog 934, and any other
		// value falls through to the up-to-date notice.
		String bUpdate = req.Ans
				.GetString("UpdateSign");
		if (bUpdate != null && bUpdate.length() > 0
				&& !Rc.cfg.m_bUIInterface) {
			sUpdateSign = bUpdate;
			String sUpdateUrl = req.Ans.GetString("UpdateAddr");
			if (sUpdateUrl != null && sUpdateUrl.length() > 0) {
				record.m_sUpDateURL = sUpdateUrl;
			}

			if (sUpdateSign.equals("1")) {
				startDialog(935, getUpversionTitle(), sUpdateMsg,
						0);
				return false;
			} else if (bUpdate.equals("2")) {
				Rc.isPWChecked = false;
				startDialog(934, getUpversionTitle(), sUpdateMsg,
						0);
				return false;
			}
		}
		sUpdateMsg = "当前已经是最新版本!";
		startDialog(934, "", sUpdateMsg, 3);

		return true;
	}


	public boolean getBackTransferSecuritSearch(Req req) throws Exception {

		String gdGrid = req.Ans.GetString("Grid");
		if (gdGrid != null) {
			// The first grid row is a header. For example, "h\nA\nB\n" has three newlines, so
			// nMaxCount is 2, parseDealInfo is asked for three rows, and two data rows are stored.
			int nMaxCount = Req.CharCount(gdGrid, '\n') - 1;
			String[][] pDwRect = Req.parseDealInfo(gdGrid, nMaxCount + 1);

			MultBankSecuritLayout.m_CurrencyIndex = req.Ans.GetInt(
					"currencyindex", -1);
			MultBankSecuritLayout.m_BankIndex = req.Ans.GetInt(
					"bankcodeindex", -1);
			// Answers without a bank code index fall back to the "bankindex" field.
			if (MultBankSecuritLayout.m_BankIndex == -1) {
				MultBankSecuritLayout.m_BankIndex = req.Ans.GetInt(
						"bankindex", -1);
			}
			MultBankSecuritLayout.m_BankNameIndex = req.Ans.GetInt(
					"banknameindex", -1);
			MultBankSecuritLayout.m_FundAccountIndex = req.Ans.GetInt(
					"fundaccountindex", -1);
			MultBankSecuritLayout.m_CurrencyCodeIndex = req.Ans.GetInt(
					"currencycodeindex", -1);
			MultBankSecuritLayout.m_UsableIndex = req.Ans.GetInt(
					"usableindex", -1);
			MultBankSecuritLayout.m_PasswordIdentifyIndex = req.Ans.GetInt(
					"passwordidentifyindex", -1);
			MultBankSecuritLayout.m_AvailableIndex = 0;

			record.money_id = new String[nMaxCount];
			record.money_name = new String[nMaxCount];
			record.money_Bank = new String[nMaxCount];
			record.money_Bank_id = new String[nMaxCount];
			record.bankAccount = new String[nMaxCount];
			record.showPassword = new String[nMaxCount];
			// 排除第一行数据，它是表头数据
			int k = 0;
			for (int i = 1; i < pDwRect.length; i++) {
				record.money_name[k] = pDwRect[i][MultBankSecuritLayout.m_CurrencyIndex];
				record.money_id[k] = pDwRect[i][MultBankSecuritLayout.m_CurrencyCodeIndex];
				record.money_Bank[k] = pDwRect[i][MultBankSecuritLayout.m_BankNameIndex];
				record.money_Bank_id[k] = pDwRect[i][MultBankSecuritLayout.m_BankIndex];
				record.bankAccount[k] = pDwRect[i][MultBankSecuritLayout.m_FundAccountIndex];
				// When the answer has no password column (index -1), each row gets "235".
				record.showPassword[k] = MultBankSecuritLayout.m_PasswordIdentifyIndex > -1 ? pDwRect[i][MultBankSecuritLayout.m_PasswordIdentifyIndex]
						: "235";
				k += 1;
			}
			// The grid is cached only when at least one data row was stored. Both outcomes still
			// navigate to m_iPageIndex.
			if (record.money_name != null && record.money_name.length > 0) {
				record.m_sMultBankSecuritGrid = gdGrid;
			}
			ChangePage(m_iPageIndex,bSaveChangePage);
			return true;
		}
		ChangePage(m_iPageIndex,bSaveChangePage);
		return false;
	}

	public boolean getSearchAvailableMoney(Req req) throws Exception {
		req.Ans.GetInt("MaxCount");
		String gdGrid = req.Ans.GetString("Grid");
		// A missing grid still navigates, so the target page opens without column data.
		if (gdGrid == null) {
			ChangePage(m_iPageIndex,bSaveChangePage);
			return false;
		}
		record.m_sMultBankSecuritGrid = gdGrid;
		MultBankSecuritLayout.m_UsableIndex = req.Ans.GetInt(
				"usableindex", -1);
		MultBankSecuritLayout.m_FundAccountIndex = req.Ans.GetInt(
				"fundaccountindex", -1);
		MultBankSecuritLayout.m_BankNameIndex = req.Ans.GetInt(
				"banknameindex", -1);
		MultBankSecuritLayout.m_CurrencyIndex = req.Ans.GetInt(
				"currencyindex", -1);
		MultBankSecuritLayout.m_CurrencyCodeIndex = req.Ans.GetInt(
				"currencycodeindex", -1);
		MultBankSecuritLayout.m_BankIndex = req.Ans.GetInt(
				"bankcodeindex", -1);
		if (MultBankSecuritLayout.m_BankIndex == -1) {
			MultBankSecuritLayout.m_BankIndex = req.Ans.GetInt(
					"bankindex", -1);
		}
		MultBankSecuritLayout.m_AvailableIndex = req.Ans.GetInt(
				"availableindex", -1);
		ChangePage(m_iPageIndex,bSaveChangePage);
		return true;
	}

	 public boolean getHelp(Req req) throws Exception
	    {
	        boolean bOn = false;
	        String tmp = req.Ans.GetString("Grid");
	        if (tmp != null && tmp.length() != 0)
	        {
	            // Needs at least three '|' characters. For "x|Title|Body|", the first field is
	            // dropped, the title is "Title" and the message is "Body". Fewer separators make
	            // substring throw.
	            tmp = tmp.substring(tmp.indexOf('|') + 1);
	            String title = tmp.substring(0, tmp.indexOf('|'));
	            tmp = tmp.substring(tmp.indexOf('|') + 1);
	            tmp = tmp.substring(0, tmp.indexOf('|'));
	            startDialog(d.m_nPageType, title, tmp, 3);
	            bOn = true;
	        }
	        return bOn;
	    }
	/**
	 * @param j
	 *            填充组合信息表格
	 * @throws Exception
	 */
	private boolean getCombinationInformation(Req req) throws Exception {
		// Each column index is copied only when the answer provides a value of 0 or more;
		// otherwise the previous static value stays.
		int index = req.Ans.GetInt("ProductIndex", -1);
		if (index > -1) {
			TztTradeFundYiJianXiaDan.m_iProductIndex = index;
		}
		index = req.Ans.GetInt("GroupCodeIndex", -1);
		if (index > -1) {
			TztTradeFundYiJianXiaDan.m_iGroupCodeIndex = index;
		}
		index = req.Ans.GetInt("GroupNameIndex", -1);
		if (index > -1) {
			TztTradeFundYiJianXiaDan.m_iGroupNameIndex = index;
		}
		index = req.Ans.GetInt("GroupStockIndex", -1);
		if (index > -1) {
			TztTradeFundYiJianXiaDan.m_iGroupStockIndex = index;
		}
		index = req.Ans.GetInt("LatestIndex", -1);
		if (index > -1) {
			TztTradeFundYiJianXiaDan.m_iLatestIndex = index;
		}
		index = req.Ans.GetInt("GroupTypeIndex", -1);
		if (index > -1) {
			TztTradeFundYiJianXiaDan.m_iGroupTypeIndex = index;
		}
		index = req.Ans.GetInt("InitDateIndex", -1);
		if (index > -1) {
			TztTradeFundYiJianXiaDan.m_iInitDateIndex = index;
		}
		index = req.Ans.GetInt("UpdateDateIndex", -1);
		if (index > -1) {
			TztTradeFundYiJianXiaDan.m_iUpdateDateIndex = index;
		}
		index = req.Ans.GetInt("RiskWarningIndex", -1);
		if (index > -1) {
			TztTradeFundYiJianXiaDan.m_iRiskWarningIndex = index;
		}
		index = req.Ans.GetInt("AmountIndex", -1);
		if (index > -1) {
			TztTradeFundYiJianXiaDan.m_iAmountIndex = index;
		}
		req.Ans.GetInt("MaxCount");
		String gdGrid = req.Ans.GetString("Grid");
		if (gdGrid != null) {
			// Once cached, the grid makes later createReqYiJian calls skip request 25024 and
			// navigate directly.
			record.m_sTempGrid = gdGrid;
			ChangePage(m_iPageIndex,bSaveChangePage);
		}
		return true;
	}

	private List<ListViewItem> getListViewDataList() {
		// Copies item references, not the items, and a null entry becomes an empty ListViewItem.
		List<ListViewItem> pData = new ArrayList<ListViewItem>();
		pData.clear();
		for (int i = 0; i < mGridListItemInfo.size(); i++) {
			ListViewItem pMapData = new ListViewItem();
			ListViewItem gridListItemInfo = mGridListItemInfo.get(i);
			if (gridListItemInfo != null) {
				pMapData = gridListItemInfo;
			}
			pData.add(pMapData);
		}
		return pData;
	}

	private void setListViewAdapter() {
		DragListAdapter mDragAdapter = new DragListAdapter(
				Rc.m_pActivity, mGridListView, getListViewDataList(),d.m_nPageType);
		mGridListView.setAdapter(mDragAdapter);
		// Restores the last clicked row; before any click this passes -1.
		mGridListView.setSelection(m_nSelRowPos);
	}

	/**
	 * Set only by onInit's grid branch; it stays 0 in list mode.
	 */
	int m_nIcoEveryLineHeight;

	public int getIcoEveryLineHeight() {
		return m_nIcoEveryLineHeight;
	}

	@Override
	public void setTitle() {
			// Titles are set only on phones and only when none is set yet, so an existing title is
			// kept. Unlisted pages take the PARAM_TITLE param.
			if (Rc.cfg.IsPhone) {
				String strDefTitle = Pub.GetParam("PARAM_TITLE", true);
				if (Pub.IsStringEmpty(d.m_sTitle)) {
					switch (d.m_nPageType) {
					case 1000:// 行情首页
					case 1220:
						d.m_sTitle = record.m_sAppName;
						break;
					case 1006:// 设置
						if (Rc.cfg.QuanShangID == 2501) 
						{
							d.m_sTitle = "系统设置";
						} 
						else if ((Rc.cfg.QuanShangID == 1600)
								|| (Rc.cfg.QuanShangID == 1602)) 
						{
							d.m_sTitle = "系统设置";
						} 
						else
							d.m_sTitle = "服务中心";
						break;
					case 1008:
						if ((Rc.cfg.QuanShangID == 1600)
								|| (Rc.cfg.QuanShangID == 1602))
							d.m_sTitle = "系统功能";
						else
							d.m_sTitle = "大盘指数";
						break;
					case 1061:
						d.m_sTitle = "财富通";
						break;
					case 1062:
						d.m_sTitle = "理财易";
						break;
					case 1115:
						d.m_sTitle = "选择股票";
						break;
					case 1200:// 设置
						d.m_sTitle = "系统设置";
						break;
					case 1287:// 委托交易
						d.m_sTitle = "委托交易";
						break;
					case 1288:
					case 1289:
						d.m_sTitle = "";
						break;
					case 1290:
						d.m_sTitle = "特色业务";
						break;
					case 1291:
						d.m_sTitle = "业务办理";
						break;
					case 1292:
						d.m_sTitle = "其他业务";
						break;
					case 1293:
						d.m_sTitle = "业务办理";
						break;
					case 2101:
						d.m_sTitle = "股票交易";
						break;
					case 2102:
						d.m_sTitle = "委托交易";
						break;
					case 2117:
						d.m_sTitle = "修改密码";
						break;
					case 2129:
						if ((Rc.cfg.QuanShangID == 1500))
							d.m_sTitle = "银证业务";
						else
							d.m_sTitle = "银证转账";
						break;
					case 2134:
						if ((Rc.cfg.QuanShangID == 1600)
								|| (Rc.cfg.QuanShangID == 1602)) {
							d.m_sTitle = "财富平台";
						} else if (Rc.cfg.QuanShangID == 1200) {
							d.m_sTitle = "银证转账";
						} else if (Rc.cfg.QuanShangID == 1500) {
							d.m_sTitle = "多银行存管";
						} else {
							d.m_sTitle = "多方存管";
						}
						break;
					case 2145:
						d.m_sTitle = "资金归集";
						break;
					case 2500:
						if ((Rc.cfg.QuanShangID == 1600)
								|| (Rc.cfg.QuanShangID == 1602)) {
							d.m_sTitle = "基金申赎";
						} else {
							d.m_sTitle = "基金交易";
						}
						break;
					case 2536:
						d.m_sTitle = "基金查询";
						break;
					case 2600:
						d.m_sTitle = "场内基金";
						break;
					case 2601:
						d.m_sTitle = "基金定投";
						break;
					case 2672:
						d.m_sTitle = "基金其他";
						break;
					case 3011:
						d.m_sTitle = "三板交易";
						break;
					case 3515:
						d.m_sTitle = "报价回购";
						if (Rc.cfg.QuanShangID == 2200
								|| Rc.cfg.QuanShangID == 2201) {
							d.m_sTitle = "保利金";
						}
						break;
					case 4000:
						d.m_sTitle = "融资融券";
						break;
					case 4019:
						d.m_sTitle = "银证转账";
						break;
					case 4045:
						d.m_sTitle = "委托";
						break;
					case 4046:
					case 4047:
						d.m_sTitle = "查询";
						break;
					case 4048:
						d.m_sTitle = "其他";
						break;
					case 4072:
						d.m_sTitle = "转融通";
						break;
					case 4073:
						d.m_sTitle = "专项融资融券";
						break;
					case 4089:
						d.m_sTitle = "公司自有证券专项头寸申报";
						break;
					case 4101:
						if ((Rc.cfg.QuanShangID == 1600)
								|| (Rc.cfg.QuanShangID == 1602)) {
							d.m_sTitle = "天天发";
						} else if (Rc.cfg.QuanShangID == 2000) {
							d.m_sTitle = "现金理财";
						} else
							d.m_sTitle = "现金宝";
						break;
					case 4151:
						d.m_sTitle = "紫金理财";
						break;
					case 4251:
						d.m_sTitle = "ETF网下";
						break;
					case 4379:
						d.m_sTitle = "天天盈";
						break;
					case 4611:
						d.m_sTitle = "多空如弈";
						break;
					case 4631:
						d.m_sTitle = "大宗交易";
						break;
					case 4651:
						d.m_sTitle = "基金盘后";
						break;
					case 4671:
						d.m_sTitle = "质押回购";
						if (Rc.cfg.QuanShangID == 2200
								|| Rc.cfg.QuanShangID == 2201) {
							d.m_sTitle = "债券回购";
						}
						if (Rc.cfg.QuanShangID == 3001
								|| Rc.cfg.QuanShangID == 3000) {
							d.m_sTitle = "债券交易";
						}
						break;
					case 4791:
						d.m_sTitle = "其他交易";
						break;
					case 4811:
						d.m_sTitle = "新股申购";
						break;
					case 4812:
						d.m_sTitle = "融资融券新股申购";
						break;
					case 20001:
						d.m_sTitle = "OTC业务";
						break;
					default:
						d.m_sTitle = strDefTitle;
						break;
					}
				}
				setSelfTitle();
			}
	}


	public void setSelfTitle() {
		setIniTitle();
		setTitle(d.m_sTitle, "", "");
	}

	@Override
	public void dealListViewClick(ListViewItem dragItem) {
		// Stores the row index for later DPAD selection and adapter restore, then dispatches the
		// item.
		m_nSelRowPos = mGridListView.dragPosition;
		onKeyChangePage(dragItem);
		mGridListView.setFocusable(false);
		mGridListView.setFocusableInTouchMode(true);
	}
	
	public void createReqYiJian(){
		Pub.GetParam("PARAM_TITLE", true);
		// Request 25024 is sent only when no grid is cached. Its answer, or its error handled in
		// SetReqErrorMsg, navigates to m_iPageIndex.
		if (Pub.IsStringEmpty(record.m_sTempGrid)) {
			m_bHaveSending = true;
			Req req = new Req(25024, 2, this);
			if (req != null) {
				req.IsBg = false;
				req.sendData();
			}
		} else {
			ChangePage(m_iPageIndex,bSaveChangePage);
		}
	}
	//银证转账
	public void createMultBackSecurit()
	{
		// The cached grid is cleared first, so the answer supplies fresh data. Page 2140 sends
		// request 194, and every other page sends 340.
		record.m_sMultBankSecuritGrid = "";
		m_bHaveSending = true;
		Req req;
		if(m_iPageIndex == 2140)
		{
			req = new Req(194, 1, this);
		}
		else
		{
			req = new Req(340, 1, this);
		}
		if (req != null) {
			req.IsBg = false;
			req.sendData();
		}
	}
	@Override
	public void SetReqErrorMsg(String msg, int nModel, Req req) 
	{
		// For requests 25024, 340 and 194, sendData(false, true, 100) runs while m_bHaveSending is
		// set, and the target page still opens unless nModel is -1. All other actions use the base
		// handling.
		if(req.action == 25024 || 
				req.action == 340 || 
				req.action == 194 )
		{
			if(m_bHaveSending )
			{
				sendData(false,true, 100);
			}
			if(nModel != -1)
			{
				ChangePage(m_iPageIndex,bSaveChangePage);
			}
		}
		else
		{
			super.SetReqErrorMsg(msg, nModel, req);
		}
	}
}
