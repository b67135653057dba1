/*
 * Shows news and information lists for many page types as one scrolling list, and opens the item
 * the user picks. createReq picks a request action for the page type, setData fills that request's
 * fields, and getData parses the answer into parallel row lists (ids, titles, times, actions and
 * the info-center columns). doDealAfterGetData then turns those lists into ListViewItem rows for
 * the DragListView. Later pages are appended to the rows already held; the scroll handler drives
 * this by advancing d.m_nSortStartPos. dealListViewClick either drills one level deeper, by saving
 * the parent list in record and Rc.m_nInfoPageNo, or opens a detail page, a web page, a dialog or
 * a follow-up request; confirmed dialogs come back through DealDialogAction.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.allaza.android.simple.app.PadViewGroup;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.Button;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.base.ListViewItem;
import com.allaza.android.simple.tool.DragListAdapter;
import com.allaza.android.simple.tool.DragListView;
import com.allaza.android.simple.tool.TztLog;

import java.util.ArrayList;
import java.util.List;

public class InformationLayout extends LayoutBase
{
    /**
     * dealListViewScroll stores these three scroll values, and dealListViewScrollStateChanged
     * reads them to decide whether the list has reached its last row.
     */
    private int firstVisibleItem;
    private int visibleItemCount;
    private int totalItemCount;
    /**
     * Stock code of the last request on pages 1511 and 1021. createReq compares it with
     * FormBase.m_StockCode to notice that the user switched stock.
     */
    private String m_CurrStockCode;
    
    // 配资族要看的页面
    private int[] nPeiZiPageType;
    
    /**
     * op_SocID and op_InfoType come from the clicked info-center row in dealListViewClick, and
     * setInfoCenterDetail writes them into the 41048 request. op_type is reset to "0" by every
     * createReq, set to "1" for the list pages that need it, and then sent by setInfoCenter.
     */
    private String op_SocID;
    private String op_InfoType;
    private String op_type;
    
    //教育接口
	private String m_sEduInfostring = "\r\nmenu_kind=3";

	/**
	 * SetMarket uses this string unchanged as the info string for page 1944 at the top level.
	 */
	private String m_sWstInfostring = "S";
	
    // 每次要获取的请求数目
    private int ReqCount = 10;
    
    // 显示的信息总条数
    private int nShowInfoCount = -1;
    
    // 请求数据
    private String strReqData;
    
    /**
     * Sent as DeviceType by setF10Info, setF10InfoPad, setVipInfo and setNewStockInfo.
     */
    public String sortdirection = "0";

	// 信息中心使用
	private String m_sInfoCustomId = "";
	/**
	 * m_sMenuId and m_sInfoCenterStatusCustomId work as a one-shot pair. DealDialogAction fills
	 * them from the selected row before sending 41033, and createReq picks 41033 only while
	 * m_sMenuId is non-empty. setInfoCenterState empties both after writing them, so the next
	 * createReq on an info-center page goes back to 41035.
	 */
	private String m_sMenuId = "";
	private String m_sInfoCenterStatusCustomId = "";

	/**
	 * Background of the info-center pages; the same colour is passed to addBotomBtnBar for them.
	 */
	private int m_nInfoCenterBgColor = 0xffeaeaea;

	/**
	 * These are parallel per-row lists: entry i of each describes the same row as entry i of
	 * d.m_pInfoId and d.m_pInfoTitle. addIncoCenter2ArrayList fills url, content, state and last
	 * for menu answers (d.m_nShowType 1), and scan type, download, index, time, socid and type for
	 * article answers. The delete cases in DealDialogAction remove the same index from each list
	 * so the lists stay aligned.
	 */
	public ArrayList<String> m_pInfoCenterUrl = new ArrayList<String>();
	public ArrayList<String> m_pInfoCenterContent = new ArrayList<String>();
	public ArrayList<String> m_pInfoCenterState = new ArrayList<String>();
	public ArrayList<String> m_pInfoCenterlast = new ArrayList<String>();
	public ArrayList<String> m_pInfoCenterScanType = new ArrayList<String>();
	public ArrayList<String> m_pInfoCenterDownLoad = new ArrayList<String>();
	public ArrayList<String> m_pInfoCenterIndex = new ArrayList<String>();
	/**
	 * Times for non-info-center pages are also kept here. parseInfo fills them from a "[...]"
	 * prefix on the title column, and parseInfomation fills them from column 6.
	 */
	public ArrayList<String> m_pInfoTime = new ArrayList<String>();
	
	public ArrayList<String> m_pInfoSocID = new ArrayList<String>();
	public ArrayList<String> m_pInfoType = new ArrayList<String>();
	

	/**
	 * Marks the first list this layout builds. doDealAfterGetData clears it after running its
	 * first-time actions, and it also gates loading of nPeiZiPageType here and the cached list in
	 * createReq. ResizePage sets it again for pages 1216, 1214 and 1508.
	 */
	private boolean m_bFirst = true;
	
	// 是否第一次请求
	private boolean m_bThreeInfoFirst = true;
	
    /**
     * Sets the page type and show type, sizes the request count, prepares info-center state and
     * the cached page list, then builds the views with onInit and sets the title with setTitle.
     */
    public InformationLayout(Activity activity, View View, int nPageType, CRect pBodyRect)
    {
        super(activity, View, pBodyRect, nPageType, false);
        d.m_nShowType = 1;
        d.m_nPageType = nPageType;
        // ReqCount is twice the number of rows that fit in the body, with a floor of 10. For
        // example, body height 800 with line height 50 gives 16 × 2 = 32, while body height 200
        // gives 4 × 2 = 8, which is raised to 10.
        ReqCount = (m_pBodyRect.Height() / record.getLineHeight()) * 2;
        if (ReqCount < 10)
        {
        	ReqCount = 10;
        }
                
        // 信息中心
		if (IsInfoCenter()) {
			setBackgroundColor(m_nInfoCenterBgColor);
			// setInfoCenter sends this as custom_id. Before opening the next info-center page,
			// dealListViewClick sets PARAM_ACCOUNT_COMPANY to the clicked row's custom id, so each
			// level reads its parent's choice here.
			m_sInfoCustomId = Pub.GetParam("PARAM_ACCOUNT_COMPANY", true);

			// Pages 1154 and 1155 take their rows from local storage in record, not from the
			// network; createReq parses strReqData directly. On 1154, m_bFirst stays true only
			// when a push title parameter is set, and that later makes doDealAfterGetData open row
			// 0 by itself.
			if (d.m_nPageType == 1154) {
				String dialogtitle = Pub.GetParam("PARAM_PUSH_TITLE", true);
				strReqData = record.GetInfoCenterNoRead();
				m_bFirst = !Pub.IsStringEmpty(dialogtitle);
			} else if (d.m_nPageType == 1155) {
				Pub.SetParam("PARAM_TITLE", "我的收藏");
				strReqData = record.GetInfoCenterMyNews();
			}
			else if(d.m_nPageType == 1150 && Rc.m_nInfoPageNo == -1)
			{
				// Entering page 1150 at the top level (Rc.m_nInfoPageNo -1) starts
				// record.m_arrInfoId as a new empty list.
				record.m_arrInfoId = new ArrayList<String>();
			}
		}
		
		// m_bThreeInfoFirst defaults to true; only page 1511 on a pad can lower it here, from the
		// "tztinfohsstring" config value. doDealAfterGetData reads it for page 1215 when deciding
		// whether to pass on the first item.
		if(!Rc.cfg.IsPhone && d.m_nPageType == 1511)
		{
			m_bThreeInfoFirst = "3".equals(Rc.getMapValue().get("tztinfohsstring", 0));
		}
		
		// The "comminfotitle" config value is split into rows, and column 1 of each row is parsed
		// as a page type into nPeiZiPageType. Those pages get the cache-first display in
		// createReq, and the list reset and local caching in getData. Loading happens only while
		// m_bFirst is set.
		if(m_bFirst)
		{
			String m_sMenuStr =  Rc.getMapValue().get("comminfotitle", 3);
			 String[][] tmp = Pub.SplitStr2Array(m_sMenuStr);
			 if(tmp != null)
			 {
				nPeiZiPageType = new int[tmp.length];
				for(int i = 0; i< tmp.length;i++)
				{
					nPeiZiPageType[i] = Pub.parseInt(tmp[i][1]);
				}
			 }

		}

        onInit();
        setTitle();
    }

    /**
     * Page types handled as the info center. They get the grey background, the 41035/41033 request
     * actions, addIncoCenter2ArrayList parsing and the info-center row layouts in
     * doDealAfterGetData.
     */
    public boolean IsInfoCenter() {
		return d.m_nPageType == 1150
				|| d.m_nPageType == 1151
				|| d.m_nPageType == 1154
				|| d.m_nPageType == 1155;
	}

    @Override
    public void RefreshTradeStockInfo()
    {
        // Per-stock pages drop their held rows before asking again, so the new answer is not
        // appended to the previous stock's rows.
        if(d.m_nPageType == 1511 || d.m_nPageType == 1021)
        {
            ClearData();
        }
        createReq(false);
    }
    
    /**
     * Replaces the four shared row lists with empty ones. It then passes the page's refresh action
     * (81 for 1021, 82 for 1511, 0 otherwise) to doDealAfterGetData.
     */
    public void ClearData()
    {
        d.m_pInfoId = new ArrayList<String>();
        d.m_pInfoTitle = new ArrayList<String>();
        m_pInfoTime = new ArrayList<String>();
        d.m_pInfoAction = new ArrayList<String>();
        
        int nAction = 0;
        switch(d.m_nPageType)
        {
        case 1021:
            {
                nAction = 81;
            }
            break;
        case 1511:
            {
                nAction = 82;
            }
            break;
        default:
            break;
        }
        
        doDealAfterGetData(nAction);
    }
    
    /**
     * Takes a new body rect, empties every per-row list in place, drops mList and requests again.
     * Emptying in place matters because the parse methods append new rows to the lists held before
     * the answer; without it, the new rows would follow the old ones.
     */
    @Override
    public void ResizePage(CRect rect, String StockCode)
    {
        if(rect != null)
        {
            this.m_pBodyRect = rect;
        }
        
        //配资族重新请求最新信息
        if(d.m_nPageType == 1216 || d.m_nPageType == 1214 || d.m_nPageType == 1508)
        {
            // Setting m_bFirst again lets doDealAfterGetData repeat its first-time handling of the
            // first id on these pages after the refresh.
            m_bFirst = true;
        }
        mList = null;
        if(d.m_pInfoId != null)
        {
            d.m_pInfoId.clear();
        }
        
        if(d.m_pInfoTitle != null)
        {
            d.m_pInfoTitle.clear();
        }
        
        if(d.m_pInfoAction != null)
        {
            d.m_pInfoAction.clear();
        }

        if(m_pInfoCenterScanType != null)
        {
            m_pInfoCenterScanType.clear();
        }
        if(m_pInfoCenterIndex != null)
        {
            m_pInfoCenterIndex.clear();
        }
        if(m_pInfoCenterDownLoad != null)
        {
            m_pInfoCenterDownLoad.clear();
        }
        if(m_pInfoTime != null)
        {
            m_pInfoTime.clear();
        }
        if(m_pInfoCenterUrl != null)
        {
            m_pInfoCenterUrl.clear();
        }
        if(m_pInfoCenterContent != null)
        {
            m_pInfoCenterContent.clear();
        }
        if(m_pInfoCenterState != null)
        {
            m_pInfoCenterState.clear();
        }
        if(m_pInfoCenterlast != null)
        {
            m_pInfoCenterlast.clear();
        }
        if (d.m_pInfoCustomId != null)
        {
            d.m_pInfoCustomId.clear();
        }
        if(m_pInfoSocID != null)
        {
        	m_pInfoSocID.clear();
        }
        if(m_pInfoType != null)
        {
        	m_pInfoType.clear();
        }
        RefreshTradeStockInfo();
    }

    @Override
    public void OpenMarket(int nMarket)
    {
        // A non-negative market resets the shared level to the top (-1), so SetMarket builds the
        // info string from the page type rather than from a parent list.
        if(nMarket >= 0)
        {
            Rc.m_nInfoPageNo = -1;
            createReq(false);
        }
    }
    
    /**
     * Sends nothing while record.CheckLoginPopupWindow returns true. Otherwise SetMarket sets the
     * info string, the switch picks the request action, and the Req is sent at the end with IsBg
     * copied onto it. A page type not listed leaves req null, so no request goes out.
     */
    @Override
    public void createReq(boolean IsBg)
    {
        if(!record.CheckLoginPopupWindow(d.m_nPageType, IsBg, record.getViewGroup(m_pView)))
        {
            if((d.m_nPageType == 1511 || d.m_nPageType == 1021))
            {
                if(Pub.IsStringEmpty(m_CurrStockCode))
                {
                    m_CurrStockCode = FormBase.m_StockCode;
                }
                // Example: m_CurrStockCode holds code A from the last request and the user has
                // switched to code B. The field becomes B, and RefreshTradeStockInfo clears the
                // rows and calls createReq again; there the codes match and the request is sent.
                if(!Pub.IsStringEmpty(m_CurrStockCode) && !m_CurrStockCode.equals(FormBase.m_StockCode))
                {
                    m_CurrStockCode = FormBase.m_StockCode;
                    RefreshTradeStockInfo();
                    return ;
                }
            }
            m_bHaveSending = true;
            SetMarket();
            Req req = null;
            // op_type starts at "0" for every request; only the list cases below set it to "1"
            // before setData reads it.
            op_type = "0";
            switch(d.m_nPageType) 
            {
	            case 1012:
                case 1218:
                case 1530: 
                    // Rc.cfg.m_bInfoType chooses between the 40130 info-center action and action
                    // 80. setData and getData make the same choice for these page types, so the
                    // three places must stay in step.
                    if(Rc.cfg.m_bInfoType) {
                    	req = new Req(40130, 2, this);
                    } else {
                    	req = new Req(80, 2, this);
                    }
                    break;
                case 1013:
                case 1210:
                {
                    String tmpInfo = Pub.GetParam("PARAM_INFOSTRING", true);
                    if(tmpInfo.length() > 0)
                    {
                        this.d.m_sInfoString = tmpInfo;
                    }
                    
                    if (this.d.m_sInfoString == null || this.d.m_sInfoString.equals("")) {
                        this.d.m_sInfoString = "-1";
                    }
                    
                    req = new Req(80, 2, this);
                }
                    break;
                    
                case 1021:
                case 1216:
                {
                    // At the top level (d.m_nInfoPageNo -1 after SetMarket) the list is requested
                    // with 81; any deeper level asks for content with 82.
                    if(d.m_nInfoPageNo == -1)
                    {
                        req = new Req(81, 0, this);
                    }
                    else
                    {
                        req = new Req(82, 0, this);
                    }
                }
                break;

				case 1150:
				case 1151: {
					// An empty m_sMenuId means a plain list request (41035). A set one means a
					// subscription change queued by DealDialogAction, which setInfoCenterState
					// sends and then clears.
					if (Pub.IsStringEmpty(m_sMenuId)) {
						req = new Req(41035, 2, this);
					} else {
						req = new Req(41033, 2, this);
					}
				}
				break;

				case 1154:
				case 1155: {
					// Inbox and favourites parse the local grid from the constructor as if it were
					// an answer. The row count is the count of character 13, and j1 only carries
					// the page type into dealAfterGetData. A first row with at most one column
					// counts as no data: strReqData is emptied and the no-record message is shown.
					d.m_nShowType = 0;
					Req j1 = new Req(d.m_nPageType, 2, this);
					d.m_nAnsCount = Req.CharCount(strReqData, 13);
					d.m_pDwRect = Req.parseDealInfo(strReqData,d.m_nAnsCount);
					if(d.m_pDwRect != null && d.m_pDwRect.length >= 1 && d.m_pDwRect[0].length <=1)
					{
						d.m_pDwRect = null;
						strReqData = "";
					}
					addIncoCenter2ArrayList();
					try {
						dealAfterGetData(j1);
	               	 	} catch (Exception e) {}
					if (Pub.IsStringEmpty(strReqData)) {
	                    showErrorMessage("查无记录", 0);
	                }
	                createReqWithoutLink();
					return;
				}
                    
                case 1214:
                case 1508:
                case 1529:
                case 1537:
                case 1542:
                case 1550:
                case 1551:
                case 1552:
                case 1553:
                case 1554:
                case 1555:
                case 1556:
                case 1557:
                case 1558:
                case 1559:
                case 1560:
                case 1561:
                case 1562:
                case 1563:
                case 1944:
                {
                    op_type = "1";
                    if(Rc.cfg.m_bInfoType) {
                    	req = new Req(40130, 2, this);
                    } else {
                    	req = new Req(80, 2, this);
                    }
                }
                    break;
					
				case 1215:
				case 1219:
				{
					// Pages 1215 and 1219 need an info string, which SetMarket takes from
					// PARAM_INFO_HSSTRING. Without one, createReqWithoutLink runs and req stays
					// null.
					if(Pub.IsStringEmpty(d.m_sInfoString))
					{
						createReqWithoutLink();
					}
					else
					{
						op_type = "1";
						if(Rc.cfg.m_bInfoType) {
							req = new Req(40130, 2, this);
		                } else {
		                	req = new Req(80, 2, this);
		                }
					}
				}
				break;
				case 1217:
				{
					if(Pub.IsStringEmpty(d.m_sInfoString))
					{
						createReqWithoutLink();
					}
					else
					{
						req = new Req(82, 0, this);
					}
				}
				break;
                    
                case 1511:
                	// With QuanShangID 1201 or 2502, page 1511 uses action 80; SetMarket gives
                	// these configurations their own info strings.
                	if(Rc.cfg.QuanShangID == 1201 || Rc.cfg.QuanShangID == 2502) {
	            		req = new Req(80, 2, this);
	            		break; 
	            	}
                	req = new Req(82, 0, this);
                	break;
                case 1528:
                	req = new Req(82, 0, this);
                	break;
				
                default:
                    break;
                }
			
            // 配资族页面先显示本地缓存的资讯
            if(m_bFirst && Rc.cfg.IsPhone
		        	&& Pub.InArray(nPeiZiPageType, d.m_nPageType)
		        	&& Pub.IsStringEmpty(strReqData))
	        {
        		// Cache-first display: on a phone, on the first load of a page in nPeiZiPageType,
        		// the list that getData saved with SetShiShiJiePan is parsed and shown before the
        		// network answer. This runs only while no ids are held. d.m_nMaxCount is set to 2
        		// × ReqCount so the scroll handler can page past the cached rows, and the request
        		// built above is still sent afterwards.
        		strReqData = record.GetShiShiJiePan(d.m_nPageType);
        		if(!Pub.IsStringEmpty(strReqData) && (d.m_pInfoId == null || d.m_pInfoId.size() <= 0))
        		{
    				d.m_nAnsCount = Req.CharCount( strReqData, 13);
	 	                d.m_nMaxCount = this.ReqCount*2;
	 	                d.m_nShowType = 0;
	               try
	               {
	            	   d.m_pDwRect = Req.parseDealInfo(strReqData,d.m_nAnsCount);
		               List<String> pInfoId = d.m_pInfoId;
		               List<String> pInfoTitle = d.m_pInfoTitle;
		               List<String> pInfoTime = m_pInfoTime;
		               List<String> pInfoAction = d.m_pInfoAction;
		               d.m_pInfoId = new ArrayList<String>();
		               d.m_pInfoTitle = new ArrayList<String>();
		               m_pInfoTime = new ArrayList<String>();
		               d.m_pInfoAction = new ArrayList<String>();
		               // Cached rows use column 0 as id, column 1 as title and, for rows with at
		               // least 7 columns, column 6 as time. The new rows are then appended to
		               // whatever the lists held before.
		               for(int i=0;i<d.m_pDwRect.length;i++)
		               {
		            	   d.m_pInfoId.add(d.m_pDwRect[i][0]);
		            	   d.m_pInfoTitle.add(d.m_pDwRect[i][1]);
		                   if(d.m_pDwRect[i].length>=7)
		                   {
		                       m_pInfoTime.add(d.m_pDwRect[i][6]);
		                   }
		               }
		               d.m_pInfoId = (ArrayList<String>)collectList(d.m_pInfoId,pInfoId);
		               d.m_pInfoTitle = (ArrayList<String>)collectList(d.m_pInfoTitle,pInfoTitle);
		               if(m_pInfoTime.size() > 0)
		               {
		            	   m_pInfoTime = (ArrayList<String>)collectList(m_pInfoTime,pInfoTime);
		               }
		               d.m_pInfoAction =  (ArrayList<String>)collectList(d.m_pInfoAction,pInfoAction);
	                   dealAfterGetData(req);
	               }
	               catch(Exception ex)
	               {
	               }
        		}
	        }
            
            if(req != null)
            {
            	req.IsBg = IsBg;
                req.sendData();
            }
        }
    }
    
    /**
     * Returns true for page types 1528, 1529, 1537, 1542, 1550 to 1563 and 1944, and false for all
     * others.
     */
    public boolean IsOnGridLayout()
    {
        switch(d.m_nPageType)
        {
        case 1528:
        case 1529:
        case 1537:
        case 1542:
        case 1550:
        case 1551:
        case 1552:
        case 1553:
        case 1554:
        case 1555:
        case 1556:
        case 1557:
        case 1558:
        case 1559:
        case 1560:
        case 1561:
        case 1562:
        case 1563:
        case 1944:
            return true;
        default:
            return false;
        }
    }

	/**
	 * Going back restores the parent level that dealListViewClick saved. Rc.m_nInfoPageNo and
	 * record's id and custom-id lists return to their values from before the drill-down, so
	 * SetMarket on the returned page looks up its info string in the parent list. On the inbox the
	 * bottom bar is added again first.
	 */
	@Override
	public synchronized void createBackReq(boolean IsBg)
	{
		Rc.m_nInfoPageNo = d.m_nInfoPageNo;
		record.m_arrInfoId=d.m_pParentInfoId;
		record.m_pInfoCustomId=d.m_pParentInfoCustomId;

		if (d.m_nPageType == 1154)
		{
			addBotomBtnBar(IsInfoCenter() ? m_nInfoCenterBgColor	: Pub.BgColor, 0);
		}

		super.createBackReq(IsBg);
	}
	
    /**
     * The selection index is the position of the last mList row whose nTag equals the tapped
     * item's nTag; if none matches, nTag itself is used. Rows tapped with nDispType "41033",
     * "1156" or "1157" on their own info-center page open a confirm dialog instead of navigating.
     * nDispType is cleared first, so the next tap on that row navigates normally.
     */
    @Override
    public synchronized void dealListViewClick(ListViewItem dragItem)
    {
    	record.ClosePopupWindow();
        d.m_nSelIndex = Pub.parseInt(dragItem.nTag + "");
        
        for (int i = 0; i < mList.size(); i++)
        {
        	if(mList.get(i).nTag == dragItem.nTag)
        	{
        		d.m_nSelIndex = i;
        	}
        }
        
        if (d.m_nSelIndex >= 0)
        {
        	// When the id list has been dropped, parseInfomation rebuilds it from d.m_pDwRect.
        	if(d.m_pInfoId == null){
        		parseInfomation();
        	}
            if (d.m_pInfoId != null && d.m_pInfoId.size() > d.m_nSelIndex)
            {
                if(d.m_nPageType == 1150)
				{
                	// 信息中心订阅
				    if ("41033".equals(dragItem.nDispType))
                    {
                    	dragItem.nDispType = "";
            
                    	// The dialog offers to unsubscribe when the row shows the
                    	// "tzt_imageselecton" image and to subscribe otherwise.
                    	// setinfoCenterStateImage set that image from m_pInfoCenterState "1".
                    	// Confirming reaches DealDialogAction 41033.
                    	String strTitle = "确认要"
            				+ (Pub.getDrawabelID(getContext(), "tzt_imageselecton") == dragItem.imagersid ? "退订"
            						: "订阅") + "“" + dragItem.text2 + "”的消息推送服务么？";
            			startDialog(41033, "", strTitle, 0);
                        return;
                    }            
                }
                else if(d.m_nPageType == 1155)
                {
                	// 信息中心我的收藏
				    if ("1156".equals(dragItem.nDispType)) {
                    	dragItem.nDispType = "";
            
        				startDialog(1156, "", "确认要删除对“" + dragItem.text1 + "”的收藏么？", 0);
                        return;
                    }            
                }
                else if(d.m_nPageType == 1154)
				{
                	// 信息中心收件箱
				    if ("1157".equals(dragItem.nDispType)) {
                    	dragItem.nDispType = "";
            
        				startDialog(1157, "", "确认要删除“" + dragItem.text1 + "”么？", 0);
                        return;
                    }            
                }
                    

                // The row title goes to record.m_sInfoTitle and, on a phone, to PARAM_TITLE, which
                // setTitle reads on the next page. There, setSelfTitle strips the "N." or "■"
                // prefix that parseInfo added.
                try{
	                record.m_sInfoTitle = d.m_pInfoTitle.get(d.m_nSelIndex);
					if(Rc.cfg.IsPhone)
					{
                	 Pub.SetParam("PARAM_TITLE", record.m_sInfoTitle);
					}
                }catch (Exception e) {}
				
                // The current id list and level are saved as the parent before record.m_arrInfoId
                // points at this page's ids. That lets createBackReq restore them, and lets
                // SetMarket on the next page read the chosen id at Rc.m_nInfoPageNo.
                d.m_pParentInfoId = record.m_arrInfoId;
                d.m_nParentInfoPageNo = Rc.m_nInfoPageNo;
                record.m_arrInfoId = d.m_pInfoId;
                if(d.m_nPageType == 1150){
                	d.m_pParentInfoCustomId = d.m_pInfoCustomId;
                	// A row whose last column is "0" leaves the 1150 menu for another page. Any
                	// other row opens another level of page 1150, with its id as the info string
                	// and its custom id as PARAM_ACCOUNT_COMPANY.
                	boolean bLast = "0".equals(m_pInfoCenterlast.get(d.m_nSelIndex));
                	Rc.m_nInfoPageNo = d.m_nSelIndex;
                    String infoString = d.m_pInfoId.get(d.m_nSelIndex);                    
                    if(bLast)
                    {
                    	// An id of "yj" opens page 1527 with the row's custom id as
                    	// PARAM_INFOSTRING. Any other such row opens 1151 with the custom id as
                    	// PARAM_ACCOUNT_COMPANY, which the 1151 constructor reads into
                    	// m_sInfoCustomId.
                    	if(infoString.toLowerCase().equals("yj"))
                    	{
                    		 Pub.SetParam("PARAM_INFOSTRING", d.m_pInfoCustomId.get(d.m_nSelIndex));	                         
 	                        ChangeInfoPage(1527,"",true);
                    	}
                    	else
                    	{
	                        Pub.SetParam("PARAM_ACCOUNT_COMPANY", d.m_pInfoCustomId.get(d.m_nSelIndex));	                        
	                        ChangeInfoPage(1151,infoString,true);
                    	}
                    }
                    else
                    {
                    	Pub.SetParam("PARAM_ACCOUNT_COMPANY", d.m_pInfoCustomId.get(d.m_nSelIndex));
                    	ChangeInfoPage(d.m_nPageType,infoString,true);
                    }
                }
                else if(d.m_nPageType != 1151
                    && d.m_nPageType != 1154
                    && d.m_nPageType != 1155)
                {
                	String infoString = d.m_pInfoId.get(d.m_nSelIndex);
                	// Page 1013 stores the whole raw grid and the chosen id as parameters and sets
                	// the shared level to the row before opening 1210.
                	if(d.m_nPageType == 1013)
                	{
                		Pub.SetParam("PARAM_STOCKDETAIL_CONTENT", strReqData);
                		Pub.SetParam("PARAM_INFOSTRING", d.m_pInfoId.get(d.m_nSelIndex));
                		Rc.m_nInfoPageNo = d.m_nSelIndex;
                		ChangePage(1210, true);
                	}
                	else if(d.m_nPageType == 1210)
                	{
                		int dscPageID = 0;
                		Pub.SetParam("PARAM_STOCKDETAIL_CONTENT", strReqData);
                		Pub.SetParam("PARAM_INFOSTRING", d.m_pInfoId.get(d.m_nSelIndex));
                		Rc.m_nInfoPageNo = d.m_nSelIndex;
                		// On page 1210 an action of "0" opens 1211. Otherwise the target depends
                		// on the id text: "sj_dealeasyown" gives 1212, "sj_dealcard" gives 1213,
                		// and any other id leaves dscPageID at 0 for ChangePage.
                		if(d.m_pInfoAction.get(d.m_nSelIndex).equals("0"))
                		{
                			Pub.SetParam("PARAM_MENU_PAGETYPE", "1211");
                			Pub.SetParam("PARAM_INFO_SELEETED", d.m_nSelIndex+"");
                			ChangeInfoPage(1211, d.m_sInfoString, true);
                		}
                		else
                		{
                			String str = d.m_pInfoId.get(d.m_nSelIndex);
                			if(str != null)
                			{
                				if(str.indexOf("sj_dealeasyown") >= 0)
                				{
                					dscPageID = 1212;
                				}
                				else if(str.indexOf("sj_dealcard") >= 0)
                				{
                					dscPageID = 1213;
                				}
                			}
                		}
                		ChangePage(dscPageID, true);
                	}
                	else if (Rc.cfg.IsPhone)
                	{
                		// On a phone, a page outside the listed types whose id lacks "title"
                		// drills one level into the same page type, with the row as the new level.
                		// The listed types, and ids containing "title", open the 1513 detail page
                		// with the page type and row index passed as parameters.
                		if (d.m_nPageType != 1537
                				&& d.m_nPageType != 1542
                				&& d.m_nPageType != 1529
                				&& d.m_nPageType != 1550
                				&& d.m_nPageType != 1511
                				&& d.m_nPageType != 1528
                				&& d.m_nPageType != 1021
                				&& d.m_nPageType != 1551
                				&& d.m_nPageType != 1553
                				&& d.m_nPageType != 1552
                				&& d.m_nPageType != 1555
                				&& d.m_nPageType != 1554
                				&& d.m_nPageType != 1556
                				&& d.m_nPageType != 1557
                				&& d.m_nPageType != 1558
                				&& d.m_nPageType != 1559
                				&& d.m_nPageType != 1560
                				&& d.m_nPageType != 1562
                				&& d.m_nPageType != 1563
                				&& d.m_nPageType != 1561
                				&& infoString != null
                				&& infoString.indexOf("title") < 0)
                		{
                			Rc.m_nInfoPageNo = d.m_nSelIndex;
                			ChangeInfoPage(d.m_nPageType,d.m_sInfoString,true);
                		}
                		else {
                			Pub.SetParam("PARAM_MENU_PAGETYPE",d.m_nPageType+"");
                			Pub.SetParam("PARAM_INFO_SELEETED",d.m_nSelIndex+"");
                			d.m_sInfoString = record.m_arrInfoId.get(d.m_nSelIndex);
                			ChangeInfoPage(1513,d.m_sInfoString,true);
                		}
                	}
                	else{
                		dealPadClick();
                	}
                }
                else
				{
                	// Covers info-center article pages 1151, 1154 and 1155. getEachColumeInfoData
                	// rebuilds the row as text for the detail page. A row with both socid and type
                	// sends a 41048 detail request. Otherwise the scan type decides: 4 opens a web
                	// page, 3 a dialog with the download column, 2 page 1153 and 1 page 1152,
                	// shown as popups on a pad.
                	Pub.SetParam("PARAM_STOCKDETAIL_CONTENT", getEachColumeInfoData(d.m_nSelIndex));
                	int nScanType = Pub.parseInt(m_pInfoCenterScanType.get(d.m_nSelIndex));
                	
                	try{
                		op_SocID = m_pInfoSocID.get(d.m_nSelIndex);
                		op_InfoType = m_pInfoType.get(d.m_nSelIndex).toUpperCase();
                	} catch (Exception e){}
                	
                	if((!Pub.IsStringEmpty(op_SocID)) && (!Pub.IsStringEmpty(op_InfoType))) {
                		 Req req = new Req(41048, 2, this);
				            
                    	if(req != null)
                        {
                    		req.IsBg = false;
                        	req.sendData();
                        }
                	}else{
                    	if(nScanType == 4)//打开网页查看
	                	{
                   			// The URL is the configured base plus havenotitle=1, the row's menu id
                   			// from record.m_arrInfoId, and its scan type as type_id (4 on this
                   			// path).
                   			String url = Rc.getMapValue().get("tzttouzikuaidicontenturl", 1) + "?havenotitle=1&menu_id="
				                	+ record.m_arrInfoId.get(d.m_nSelIndex)
				                	+ "&type_id="
				                	+ m_pInfoCenterScanType.get(d.m_nSelIndex);
                   			Pub.SetParam("PARAM_HTTPServer", url);
                   			if(Rc.cfg.IsPhone)
                            {
                           	 Pub.SetParam("PARAM_TITLE", d.m_sTitle);
	                   			ChangeInfoPage(1634,d.m_sInfoString,true);
                            }
	                	    else{
							record.toPopupWindow(1634, null, null, record.getViewGroup(m_pView));
	                	    }
	                	}
	                	else if(nScanType == 3)
	                	{
	                	    startDialog(932, record.m_sInfoTitle,  d.m_pInfoId.get(d.m_nSelIndex), m_pInfoCenterDownLoad.get(d.m_nSelIndex),3); 
	                	}
	                	else if(nScanType == 2) //查看文档
	                	{
	                		Pub.SetParam("PARAM_MENU_PAGETYPE", d.m_nPageType+"");
	                		Pub.SetParam("PARAM_INFO_SELEETED", d.m_nSelIndex+"");
	                		if(Rc.cfg.IsPhone)
                            {
                					Pub.SetParam("PARAM_TITLE", d.m_sTitle);
	                				ChangeInfoPage(1153,d.m_sInfoString,true);
                            }
							else{
								record.toPopupWindow(1153, null, null, record.getViewGroup(m_pView));
							}
	                	} 
	                	else if(nScanType == 1)
	                	{
	                		String url = d.m_pInfoId.get(d.m_nSelIndex);
	                		Pub.SetParam("PARAM_INFOSTRING", url);
	                        if(Rc.cfg.IsPhone)
	                        {
	                            Pub.SetParam("PARAM_TITLE", d.m_sTitle);
	                            ChangeInfoPage(1152,d.m_sInfoString,true);
	                        }
							else{
								record.toPopupWindow(1152, null, null, record.getViewGroup(m_pView));
							}
	                		}
	                           	// The row is stored as read under its index column, its first text
	                           	// colour turns grey, and the adapter is refreshed.
	                           	// doDealAfterGetData greys rows from the same stored read list
	                           	// when it rebuilds them.
	                           	try
				                {
                            		record.SetInfoCenterHaveRead(m_pInfoCenterIndex.get(d.m_nSelIndex));
				                	if(mList != null)
				                	{
					                	ListViewItem item = mList.get(d.m_nSelIndex);
					                	item.color1 =  0xff767676;
					                	mList.set(d.m_nSelIndex, item);
					                	mDragAdapter.setList(mList);
					                	mDragAdapter.notifyDataSetChanged();
					                	RefreshLayout();
				                	}
				                }
				                catch(Exception ex)
				                {
				                	
				                }
                	}
                	}
            }
        }
    }

    /**
     * Handles a row click on a pad. Pages 1021 and 1210 need the pad password first; without it
     * record.AutoLogin starts and nothing opens. Pages 1214 and 1216 pass the id to
     * toPadInfoLianDong, and 1215 and 1508 send ids containing "title" to the 1513 detail.
     * Anything that leaves the switch opens 1513 as a popup, with the page type and index as
     * parameters.
     */
    public void dealPadClick()
    {
         if (d.m_pInfoId != null && d.m_pInfoId.size() > 0) {
            switch(d.m_nPageType)
            {
            case 1021:
            case 1210:
            {
                if(!Rc.padIsPwd())
                {
                    record.AutoLogin(this);
                    return ;
                }
            }
            break;
            case 1214:
            case 1216:
            {
            	String infoString = d.m_pInfoId.get(d.m_nSelIndex);
            	Pub.SetParam("PARAM_INFO_HSSTRING", infoString);
            	toPadInfoLianDong(d.m_nPageType);
            }
            return;
            case 1215:
            {
            	String infoString = d.m_pInfoId.get(d.m_nSelIndex);
            	if(infoString.indexOf("title") >= 0)
            	{
	                Pub.SetParam("PARAM_MENU_PAGETYPE",d.m_nPageType+"");
	                Pub.SetParam("PARAM_INFO_SELEETED",d.m_nSelIndex+"");
	                d.m_sInfoString = infoString;
	                toPadInfoLianDong(1513);
	                return;
            	}
            	Pub.SetParam("PARAM_INFO_HSSTRING", infoString);
            	toPadInfoLianDong(d.m_nPageType);
            }
            return;
            case 1508:
            {
            	String infoString = d.m_pInfoId.get(d.m_nSelIndex);
            	if(infoString.indexOf("title") >= 0)
            	{
	            	Pub.SetParam("PARAM_MENU_PAGETYPE",d.m_nPageType+"");
	                Pub.SetParam("PARAM_INFO_SELEETED",d.m_nSelIndex+"");
	                d.m_sInfoString = infoString;
	                toPadInfoLianDong(1513);
	            }
            }
            return;
            default:
            	break;
            }
            Pub.SetParam("PARAM_MENU_PAGETYPE",d.m_nPageType+"");
            Pub.SetParam("PARAM_INFO_SELEETED",d.m_nSelIndex+"");
            record.toPopupWindow(1513, null, null, record.getViewGroup(m_pView));
        }
    }
    
    public String getInfoString()
    {
    	return d.m_sInfoString;
    }
    
    public void toPadInfoLianDong(int nAction) {
    	
    }
    
    /**
     * Rebuilds one d.m_pDwRect row as grid text: each column is followed by "|", and the row ends
     * with "\r\n". A 6-column row also gets "||", two empty fields where addIncoCenter2ArrayList
     * reads socid and type. Example: a,b,c,d,e,f gives "a|b|c|d|e|f|||\r\n". DealDialogAction
     * searches strReqData for exactly this text to delete a row.
     */
    public String getEachColumeInfoData(int nSelIndex)
    {
    	String Str = "";
		int nCount = d.m_pDwRect[nSelIndex].length;
		for (int i = 0; i < nCount; i++) {
			Str += d.m_pDwRect[nSelIndex][i] + "|";
		}
		if (nCount == 6) {
			Str += "||";
		}
    	return Str + "\r\n";
    }
    
    @Override
    public void dealListViewScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount)
    {
        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
        this.totalItemCount = totalItemCount;
    }
    
    /**
     * Loads the next page when scrolling stops at the bottom. The list must not be at its top, the
     * last visible position must be the last shown row (nShowInfoCount − 1), and first + visible
     * must reach the total. Example: with 32 rows and positions 24 to 31 visible, 31 = 32 − 1 and
     * 24 + 8 ≥ 32. If d.m_nMaxCount is not above the rows shown, only a last-page message appears.
     */
    @Override
    public void dealListViewScrollStateChanged(AbsListView view, int scrollState)
    {
        if (d.m_nAnsCount > 0 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
        {
            // 判断是否滚动到底部
			if ((view.getFirstVisiblePosition() != 0 || firstVisibleItem != 0)
					&& view.getLastVisiblePosition() == (nShowInfoCount - 1)
					&& (firstVisibleItem + visibleItemCount >= totalItemCount)) {
				// 已显示全部内容时，提示“最后一页”
				if (d.m_nMaxCount <= nShowInfoCount) {
					showErrorMessage("最后一页", 0);
				} else {
					// StartPos advances by ReqCount. With ReqCount 20 and m_nMaxCount 45 it goes
					// 1, 21, 41, then 61, which is past 45 and wraps to 1.
					// The first visible row is kept as the selection, so doDealAfterGetData
					// scrolls back to it after the new rows arrive.
					d.m_nSelIndex = view.getFirstVisiblePosition();
					d.m_nSortStartPos = d.m_nSortStartPos + ReqCount;
					if (d.m_nSortStartPos - 1 >= d.m_nMaxCount) {
						d.m_nSortStartPos = 1;
					}
					createReq(false);
				}
			}
        }
    }

    /**
     * Fills the outgoing request for the current page type; action 41048 uses setInfoCenterDetail
     * on any page. Many list pages build their info string here. With m_bInfoType it is just the
     * menu id, which setInfoCenter sends as menu_id; otherwise it is an HsString with menu_id,
     * op_type and maxmenucount lines. Example: page 1551 with ReqCount 32 gives
     * "\r\nmenu_id=1010\r\nop_type=1\r\nmaxmenucount=32\r\n".
     */
    @Override
    public byte[] setData(Req req) throws Exception
    {
        byte[] SendData;
		if(req.action == 41048) {
			 SendData = setInfoCenterDetail(req);
		}else{
        String menuid;
        switch(d.m_nPageType)
        {
        case 1012:
        case 1214:
        case 1215:
        case 1219:
        case 1530:
        case 1944:
        	SendData = Rc.cfg.m_bInfoType ? setInfoCenter(req) : setF10Info(req);
        	break;
        case 1013:
        case 1210:
        	SendData = setInfoSendData(req);
        	break;
        case 1021:
        case 1216:
        	SendData = setF10Info(req);
        	break;
        case 1150:
        case 1151:
        	// Info-center pages share two actions: 41033 writes the queued subscription change,
        	// and any other action is a list request.
        	SendData = req.action == 41033 ? setInfoCenterState(req) : setInfoCenter(req);
        	break;
        case 1217:
        	SendData = setF10InfoPad(req);
        	break;
        case 1218:
        	menuid = "2002";
        	if(Rc.cfg.m_bInfoType) {
        		d.m_sInfoString = menuid + "\r\nmenu_id=" + menuid
        			+ "\r\nTitle=1\r\nop_type=1\r\niPhoneKey=" + hashCode();
        	} else {
        		d.m_sInfoString = "\r\nmenu_id=" + menuid + "\r\nop_type=1\r\nmaxmenucount=" + ReqCount + "\r\n";
        	}
        	SendData = setNewStockInfo(req);
        	break;
        case 1508:
        	d.m_sInfoString = "\r\nmenu_kind=6\r\nmenu_id=10001\r\nop_type=1\r\n";
        	SendData = setF10Info(req);
        	break;
        case 1511:
        case 1528:
        	SendData = setVipInfo(req);
        	break;
        case 1529:
        	menuid = "805632192";
        	// QuanShangID 1300 and 1301 use their own menu id. In the non-info-type format,
        	// QuanShangID 1200 to 1299 replaces the whole info string with a short code.
        	if(Rc.cfg.QuanShangID == 1300 || Rc.cfg.QuanShangID == 1301) {
        		menuid = "20";
        	}
        	if(Rc.cfg.m_bInfoType) {
        		d.m_sInfoString = menuid;
        	} else {
        		d.m_sInfoString = "\r\nmenu_id=" + menuid + "\r\nop_type=1\r\nmaxmenucount=" + ReqCount + "\r\n";
        		if(Rc.cfg.QuanShangID >= 1200 && Rc.cfg.QuanShangID < 1300) {
        			d.m_sInfoString = "020";
        		}
        	}
        	SendData = Rc.cfg.m_bInfoType ? setInfoCenter(req) : setNewStockInfo(req);
        	break;
        case 1537:
        	menuid = "2015";
        	if(Rc.cfg.m_bInfoType) {
        		d.m_sInfoString = menuid;
        		SendData = setInfoCenter(req);
        		break;
        	}
        	d.m_sInfoString = "\r\nmenu_id=" + menuid + "\r\nop_type=1\r\nmaxmenucount=" + ReqCount + "\r\n";
        	if(Rc.cfg.QuanShangID >= 1200 && Rc.cfg.QuanShangID < 1300) {
        		d.m_sInfoString = "00";
        	}
        	SendData = setNewStockInfo(req);
        	break;
        case 1542:
        	menuid = "2081";
        	if(Rc.cfg.QuanShangID == 1300 || Rc.cfg.QuanShangID == 1301) {
        		menuid = "40";
        	}
        	if(Rc.cfg.m_bInfoType) {
        		d.m_sInfoString = menuid;
        	} else {
        		d.m_sInfoString = "\r\nmenu_id=" + menuid + "\r\nop_type=1\r\nmaxmenucount=" + ReqCount + "\r\n";
        		if(Rc.cfg.QuanShangID >= 1200 && Rc.cfg.QuanShangID < 1300) {
        			d.m_sInfoString = "022";
        		}
        	}
        	SendData = Rc.cfg.m_bInfoType ? setInfoCenter(req) : setNewStockInfo(req);
        	break;
        case 1550:
        	if(Rc.cfg.m_bInfoType) {
        		d.m_sInfoString = "2068";
        	} else {
        		d.m_sInfoString = "\r\nmenu_id=2068\r\nop_type=1\r\nmaxmenucount=" + ReqCount + "\r\n";
        	}
        	SendData = Rc.cfg.m_bInfoType ? setInfoCenter(req) : setNewStockInfo(req);
        	break;
        case 1551:
        	menuid = "1010";
        	if(Rc.cfg.m_bInfoType) {
        		d.m_sInfoString = menuid;
        	} else {
        		d.m_sInfoString = "\r\nmenu_id=" + menuid + "\r\nop_type=1\r\nmaxmenucount=" + ReqCount + "\r\n";
        	}
        	SendData = Rc.cfg.m_bInfoType ? setInfoCenter(req) : setNewStockInfo(req);
        	break;
        case 1552:
        	if(Rc.cfg.m_bInfoType) {
        		d.m_sInfoString = "1045";
        	} else {
        		d.m_sInfoString = "\r\nmenu_id=1045\r\nop_type=1\r\nmaxmenucount=" + ReqCount + "\r\n";
        	}
        	SendData = Rc.cfg.m_bInfoType ? setInfoCenter(req) : setNewStockInfo(req);
        	break;
        case 1553:
        	menuid = "1037";
        	if(Rc.cfg.m_bInfoType) {
        		d.m_sInfoString = menuid;
        	} else {
        		d.m_sInfoString = "\r\nmenu_id=" + menuid + "\r\nop_type=1\r\nmaxmenucount=" + ReqCount + "\r\n";
        	}
        	SendData = Rc.cfg.m_bInfoType ? setInfoCenter(req) : setNewStockInfo(req);
        	break;
        case 1554:
        	if(Rc.cfg.m_bInfoType) {
        		d.m_sInfoString = "1036";
        	} else {
        		d.m_sInfoString = "\r\nmenu_id=1036\r\nop_type=1\r\nmaxmenucount=" + ReqCount + "\r\n";
        	}
        	SendData = Rc.cfg.m_bInfoType ? setInfoCenter(req) : setNewStockInfo(req);
        	break;
        case 1555:
        	if(Rc.cfg.m_bInfoType) {
        		d.m_sInfoString = "1047";
        	} else {
        		d.m_sInfoString = "\r\nmenu_id=1047\r\nop_type=1\r\nmaxmenucount=" + ReqCount + "\r\n";
        	}
        	SendData = Rc.cfg.m_bInfoType ? setInfoCenter(req) : setNewStockInfo(req);
        	break;
        case 1556:
        	if(Rc.cfg.m_bInfoType) {
        		d.m_sInfoString = "1044";
        	} else {
        		d.m_sInfoString = "\r\nmenu_id=1044\r\nop_type=1\r\nmaxmenucount=" + ReqCount + "\r\n";
        	}
        	SendData = Rc.cfg.m_bInfoType ? setInfoCenter(req) : setNewStockInfo(req);
        	break;
        case 1557:
        	if(Rc.cfg.m_bInfoType) {
        		d.m_sInfoString = "81";
        	} else {
        		d.m_sInfoString = "\r\nmenu_id=81\r\nop_type=1\r\nmaxmenucount=" + ReqCount + "\r\n";
        	}
        	SendData = Rc.cfg.m_bInfoType ? setInfoCenter(req) : setNewStockInfo(req);
        	break;
        case 1558:
        	if(Rc.cfg.m_bInfoType) {
        		d.m_sInfoString = "00";
        	} else {
        		d.m_sInfoString = "\r\nmenu_id=00\r\nop_type=1\r\nmaxmenucount=" + ReqCount + "\r\n";
        	}
        	SendData = Rc.cfg.m_bInfoType ? setInfoCenter(req) : setNewStockInfo(req);
        	break;
        case 1559:
        	if(Rc.cfg.m_bInfoType) {
        		d.m_sInfoString = "7";
        	} else {
        		d.m_sInfoString = "\r\nmenu_id=7\r\nop_type=1\r\nmaxmenucount=" + ReqCount + "\r\n";
        	}
        	SendData = Rc.cfg.m_bInfoType ? setInfoCenter(req) : setNewStockInfo(req);
        	break;
        case 1560:
        	menuid = "805632169";
        	if(Rc.cfg.QuanShangID == 1300 || Rc.cfg.QuanShangID == 1301) {
        		menuid = "1";
        	}
        	if(Rc.cfg.m_bInfoType) {
        		d.m_sInfoString = menuid;
        	} else {
        		d.m_sInfoString = "\r\nmenu_id=" + menuid + "\r\nop_type=1\r\nmaxmenucount=" + ReqCount + "\r\n";
        	}
        	SendData = Rc.cfg.m_bInfoType ? setInfoCenter(req) : setNewStockInfo(req);
        	break;
        case 1561:
        	if(Rc.cfg.m_bInfoType) {
        		d.m_sInfoString = "8044";
        	} else {
        		d.m_sInfoString = "\r\nmenu_id=8044\r\nop_type=1\r\nmaxmenucount=" + ReqCount + "\r\n";
        	}
        	SendData = Rc.cfg.m_bInfoType ? setInfoCenter(req) : setNewStockInfo(req);
        	break;
        case 1562:
        	if(Rc.cfg.m_bInfoType) {
        		d.m_sInfoString = "8049";
        	} else {
        		d.m_sInfoString = "\r\nmenu_id=8049\r\nop_type=1\r\nmaxmenucount=" + ReqCount + "\r\n";
        	}
        	SendData = Rc.cfg.m_bInfoType ? setInfoCenter(req) : setNewStockInfo(req);
        	break;
        case 1563:
        	if(Rc.cfg.m_bInfoType) {
        		d.m_sInfoString = "8050";
        	} else {
        		d.m_sInfoString = "\r\nmenu_id=8050\r\nop_type=1\r\nmaxmenucount=" + ReqCount + "\r\n";
        	}
        	SendData = Rc.cfg.m_bInfoType ? setInfoCenter(req) : setNewStockInfo(req);
        	break;
        default:
        	SendData = null;
            break;
        }
		}
        return SendData;
    }
    
    /**
     * Builds the info-center list request: paging from d.m_nSortStartPos and ReqCount, menu_id
     * from d.m_sInfoString, custom_id from m_sInfoCustomId, op_type from createReq and the device
     * key from record.getImeiImsi. If writing a field throws, the error is logged and the request
     * keeps the fields written so far.
     */
    public byte[] setInfoCenter(Req req) throws Exception {
        try
        {
        	 req.addFunction();
            req.SetString("StartPos", d.m_nSortStartPos + "");
            req.SetString("maxcount", ReqCount + "");
            req.SetString("menu_id", d.m_sInfoString);
            req.SetString("custom_id", m_sInfoCustomId);
            req.SetString("op_type", op_type);
            req.SetString("iphonekey", record.getImeiImsi());
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }
    
    public byte[] setInfoCenterDetail(Req req) throws Exception {
        try
        {
        	 req.addFunction();
            req.SetString("socid", op_SocID);
            req.SetString("type", op_InfoType);
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

	/**
	 * Sends the subscription change queued by DealDialogAction and then empties the pair, so only
	 * one request carries it.
	 */
	public byte[] setInfoCenterState(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("menu_id", m_sMenuId);
			req.SetString("custom_id", m_sInfoCenterStatusCustomId);

			m_sMenuId = "";
			m_sInfoCenterStatusCustomId = "";
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
    
    /**
     * Pad form of setF10Info with MaxCount "25". Under Rc.m_bProtocol2013 the device key is a
     * separate field; otherwise it is appended to HsString as an "iphonekey=" line.
     */
    public byte[] setF10InfoPad(Req req) throws Exception
    {
        try
        {
        req.addFunction();
        req.SetString("StartPos", d.m_nSortStartPos+"");
        req.SetString("MaxCount", "25");
        req.SetString("Volume", ReqCount+"");
        req.SetString("StockCode", FormBase.m_StockCode);
        req.SetString("DeviceType", sortdirection);
        if(Rc.m_bProtocol2013)
        {
            req.SetString("HsString", d.m_sInfoString);
            req.SetString("iphonekey", record.getImeiImsi());
        }
        else
        {
            req.SetString("HsString", d.m_sInfoString+"\r\niphonekey="+record.getImeiImsi());
        }
        
        req.SetString("title", "0");
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        
        return null;
    }
    
    /**
     * Stock-specific list request: MaxCount "1", Volume from ReqCount and StartPos from the paging
     * cursor.
     */
    public byte[] setF10Info(Req req) throws Exception
    {
        try
        {
        req.addFunction();
        req.SetString("StartPos",d.m_nSortStartPos+"");
        req.SetString("MaxCount", "1");
        req.SetString("Volume", ReqCount+"");
        req.SetString("StockCode", FormBase.m_StockCode);
        req.SetString("DeviceType", sortdirection);
        req.SetString("HsString", d.m_sInfoString);
        req.SetString("iphonekey",record.getImeiImsi());
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        
        return null;
    }
    
    /**
     * Phones ask for ReqCount rows and pads for 50. Title "1" is sent at the top level
     * (d.m_nInfoPageNo -1) and "0" inside an item.
     */
    public byte[] setVipInfo(Req req) throws Exception
    {
        try
        {
        req.addFunction();
        
        req.SetString("StartPos",d.m_nSortStartPos+"");
        
        if(Rc.cfg.IsPhone)
        {
            req.SetString("MaxCount", ReqCount+"");
            req.SetString("Volume", ReqCount+"");
        }
        else
        {
            req.SetString("MaxCount", "50");
            req.SetString("Volume", "50");
        }
        // 大盘资讯使用上证指数代码
        boolean bDaPan = d.m_nPageType == 1528 || (d.m_nPageType == 1511 && (record.IsIndexStockType(FormBase.m_byteStockType) || record.IsIndexStockTypeOther(FormBase.m_byteStockType))) ;
        req.SetString("StockCode", bDaPan ? "1A0001" : FormBase.m_StockCode);
        req.SetString("DeviceType", sortdirection);
        req.SetString("HsString", d.m_sInfoString);
        
        req.SetString("Title", d.m_nInfoPageNo == -1 ? "1" : "0");
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }
    
    /**
     * Column request with an empty stock code; the menu and row count travel in the HsString that
     * setData built.
     */
    private byte[] setNewStockInfo(Req req)
    {
        try{
        req.addFunction();//填写功能号
        req.SetString("StartPos", d.m_nSortStartPos+""); //起始位置
        req.SetString("MaxCount", ReqCount+"");
        req.SetString("Volume", ReqCount+"");
        req.SetString("StockCode", "");
        req.SetString("DeviceType", sortdirection);
        req.SetString("HsString", d.m_sInfoString);
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        
        return null;
    }
    
    /**
     * Single-page request: StartPos "1", MaxCount "1" and DeviceType "0" are fixed, so scrolling
     * does not change it.
     */
    private byte[] setInfoSendData(Req req)
    {
        try
        {
        req.addFunction();
        req.SetString("StartPos", "1");
        req.SetString("MaxCount", "1");
        req.SetString("Volume", ReqCount+"");
        req.SetString("StockCode", "");
        req.SetString("DeviceType", "0");
        req.SetString("HsString", d.m_sInfoString);
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        
        return null;
    }
    
    /**
     * Rebuilds the view: removes all children and loads the toolbar buttons for the page type. It
     * then creates an empty mList, the DragListView with this layout's handler, and an adapter
     * bound to mList and the page type, and adds the bottom bar.
     */
    @Override
    public void onInit()
    {
        try
        {
            removeAllViews();
        }
        catch(Exception e){e.printStackTrace();}
        
        setOrientation(LinearLayout.VERTICAL);
        setToolBar();
        if(this.m_arrButton != null && this.m_arrButton.length > 0)
        {
        	 int height = Rc.getTitleHeight();
        	 
             // The button bar takes one title height from the bottom of the body; for example, a
             // body from 0 to 1000 with title height 80 becomes 0 to 920.
             this.m_pBodyRect = new CRect(this.m_pBodyRect.left , this.m_pBodyRect.top,this.m_pBodyRect.right, this.m_pBodyRect.bottom-height);
        }
        
        mList = new ArrayList<ListViewItem>();
        if (mList != null)
        {
            m_ListView = new DragListView(Rc.m_pActivity, this,
            		IsInfoCenter() || (d.m_nPageType == 1215 && d.m_nPageType == 1217 && d.m_nPageType == 1219) ? false : true);
            m_ListView.setHandler(handler);
            mDragAdapter = new DragListAdapter(Rc.m_pActivity, m_ListView, mList, d.m_nPageType);
            m_ListView.setAdapter(mDragAdapter);
            m_ListView.setVerticalFadingEdgeEnabled(false);
            addView(m_ListView);
        }
        
		addBotomBtnBar(IsInfoCenter() ? m_nInfoCenterBgColor	: Pub.BgColor, 0);
    }

	/**
	 * Action 1112 on the favourites or inbox page asks to clear it, and the confirmation arrives
	 * in DealDialogAction. On a pad, 1140 opens the server menu. Every other action goes to the
	 * base class.
	 */
	@Override
	public void onbtnClicked(Button hs) {
		switch (hs.m_nAcrion) {
		case 1112:
			if (d.m_nPageType == 1155) {
				startDialog(hs.m_nAcrion, "", "确认要清空收藏夹么？", 0);
			}
			else if (d.m_nPageType == 1154) {
				startDialog(hs.m_nAcrion, "", "确认要清空收件箱么？", 0);
			}
			break;

		default:
			if (!Rc.cfg.IsPhone) {
				switch (hs.m_nAcrion) {
				case 1140:
					record.DealClickServerMenu(
							(PadViewGroup) record.getViewGroup(m_pView),
							hs.m_nAcrion, "快递设置", true);
					return;
				default:
					break;
				}
			}
			super.onbtnClicked(hs);
			break;
		}
	}
    
    /**
     * Builds mList from the row lists and shows it; with no titles it does nothing.
     * Non-info-center actions give one row per title, prefixed with ■ for 40130. Info-center menus
     * (show type 1) give icon, title, content and an arrow or subscription image. Other
     * info-center pages give article rows with read colouring and media or delete icons. Each
     * row's nTag is its index, which dealListViewClick uses to find the selection.
     */
    @Override
    public void doDealAfterGetData(int nAction)
    { 
        if(d.m_pInfoTitle == null || d.m_pInfoTitle.size() <= 0)
            return ;

		mList = new ArrayList<ListViewItem>();
        if(nAction != 41035 && nAction != 1150 && nAction != 1151 && nAction != 1154 && nAction != 1155)
        {
        	if(nAction == 41035)
        	{
        		createReq(false);
        		return;
        	}
        	if(nAction == 41033)
        	{
        		mDragAdapter.setList(mList);
        		mDragAdapter.notifyDataSetChanged();
        		return;
        	}
        	if(nAction == 41048)
        	{
        		PadViewGroup pvg = (PadViewGroup)record.getViewGroup(m_pView);
        		pvg.onButtonSelLeftMenu(pvg, pvg.m_vServiecLeftMenu, 1636, "", false);
        		return;
        	}
	        if(nAction == 40130 && d.m_nShowType == 0)
	        {
	            int w2 = record.Dip2Pix(40);
				int w1 = GetBodyWidth()- w2 ;    
	            for(int i = 0; d.m_pInfoTitle != null && i < d.m_pInfoTitle.size(); i++)
	            {
	                ListViewItem item = new ListViewItem();
		                item.text1 = "\u25a0" + d.m_pInfoTitle.get(i);
		                item.nWidth1 = w1 + w2;
		                item.sFontSize = record.m_nMainFont;
		                item.text2 = ((m_pInfoTime == null || m_pInfoTime.size() <= i) ?  "" : m_pInfoTime.get(i));
		                item.sFontSize2 = record.m_nHqFont;
		                item.text1bgcolor = Rc.cfg.ActionWithViewFlow(d.m_nPageType) ? Pub.fontColor : Pub.BgColor;
		                item.color1 = Rc.cfg.ActionWithViewFlow(d.m_nPageType) ? Pub.BgColor : Pub.fontColor;
		                item.nTag = i;
		                item.nActionType = d.m_nPageType + "";
		                item.bShow = true;
	                mList.add(item);
	            }
	            
	            showPageInfo();
	        }
	        else
	        {
				int w_px = GetBodyWidth();    
	            for(int i = 0; d.m_pInfoTitle != null && i < d.m_pInfoTitle.size(); i++)
	            {
	                ListViewItem item = new ListViewItem();
	                item.text1 = d.m_pInfoTitle.get(i);
	                if (m_pInfoTime != null&& m_pInfoTime.size() > i)
	                {
	                    item.text2 = m_pInfoTime.get(i);
	                }
	                if (nAction == 40130)
	                {
	                	item.text1 = "\u25a0" + d.m_pInfoTitle.get(i);
	                }
	                item.nWidth1 = w_px + 20;
	                // Pad rows outside pages 1214, 1216 and 1508 get a fixed height of three font
	                // heights; all others use nHeight -1.
	                if (!Rc.cfg.IsPhone && d.m_nPageType != 1214 && d.m_nPageType != 1216 && d.m_nPageType != 1508)
	                {
	                	item.sFontSize = record.m_nMainFont;
	                	item.nHeight = FormBase.GetFontHeight() * 3;
	                }
	                else
	                {
	                	item.sFontSize = record.m_nMainFont;
	                	item.nHeight = -1;
	                }
	                item.text1bgcolor = Pub.BgColor;
	                item.color1 = Pub.fontColor;
	                item.nTag = i;
	                item.nActionType = d.m_nPageType+"";
	                mList.add(item);
	            }
	            
	            showPageInfo();
	        }
        }
        //信息中心显示
        else if(d.m_nShowType == 1){
        	// Menu row widths: the left icon, the arrow column and a further column are
        	// record.Dip2Pix(45), (42) and (32). These and both border paddings are taken from the
        	// body width, and the remainder is the title and content width w1.
        	int nLeftIconWidth = record.Dip2Pix(45);
			
			int w2 = record.Dip2Pix(42);
			int w3 = record.Dip2Pix(32);
			int w1 = GetBodyWidth()- nLeftIconWidth - w2- w3 -m_nBorderPadding*2 ;       
            for(int i = 0; d.m_pInfoTitle != null && i < d.m_pInfoTitle.size(); i++)
            {
                ListViewItem item = new ListViewItem();
                	// Rows whose last column is "0" show the subscription image from
                	// setinfoCenterStateImage, other rows show the "more" arrow, and "yj" rows get
                	// neither.
                	boolean bLast = "0".equals(m_pInfoCenterlast.get(i));
	                item.text1 =  m_pInfoCenterUrl.get(i);
	                item.nWidth1 = nLeftIconWidth;
	                
	                item.text2 =  d.m_pInfoTitle.get(i);
	                item.sFontSize = record.m_nMainFont;
	                
	                item.text3 = m_pInfoCenterContent.get(i);
	                item.nWidth2 = w1;
	                item.sFontSize2 = record.m_nHqFont;
	                
	                String infoString = "";
	                if(d.m_pInfoId.size() > i)
	                	infoString = d.m_pInfoId.get(i);
	                
	                if(!infoString.toLowerCase().equals("yj")) //舆情不需要箭头
	                    item.imagersid = bLast ? setinfoCenterStateImage(i) : Pub.getDrawabelID(getContext(), "tzt_infomenulist_more");
	                item.nWidth3 = w2;
	                item.text1bgcolor = Rc.cfg.ActionWithViewFlow(d.m_nPageType) ? Pub.fontColor : Pub.BgColor;
	                item.color1 = Rc.cfg.ActionWithViewFlow(d.m_nPageType) ? Pub.BgColor : Pub.fontColor;
	                item.nTag = i;
	                item.nActionType = d.m_nPageType + "";
                mList.add(item);
            }
        }
        else
        {
        	// The stored have-read list is parsed as a grid, and a row whose column 0 equals the
        	// article's index column is greyed.
        	String haveReadStr = record.GetInfoCenterHaveRead();
    		int nCount = Req.CharCount( haveReadStr, 13);
    		String[][] dwRect = Req.parseDealInfo(haveReadStr, nCount);
    		
        	int w2 = record.Dip2Pix(40);
            int w1 = GetBodyWidth() - w2;
            for(int i = 0; d.m_pInfoTitle != null && i < d.m_pInfoTitle.size(); i++)
	        {
                ListViewItem item = new ListViewItem();
	            item.text1 = "\u25a0" + d.m_pInfoTitle.get(i);
	            item.nWidth1 = w1;
	            item.sFontSize = record.m_nMainFont;
	            item.text2 = m_pInfoTime.get(i);
	            item.sFontSize2 = record.m_nHqFont;
	            if(dwRect != null)
	            {
		            for(int index = 0; index< dwRect.length; index++)
		            {
			            if(dwRect[index][0].equals(m_pInfoCenterIndex.get(i)+""))
			            {
			            	item.color1 =  0xff767676;
			            	break;
			            }
		            }
	            }
	            if(nAction != 1155 && nAction != 1154)
	            {
		            // Download types 1 to 4 each pick a media icon. Any other value shows no icon
		            // and widens the text by the icon's width.
		            int downtype = Pub.parseInt(m_pInfoCenterDownLoad.get(i));
		            if(downtype == 1) //视频
		            {
		            	item.imagersid = Pub.getDrawabelID(getContext(), "tzt_infolistwithvedio");
		            }
		            else if(downtype == 2) //pdf
		            {
		            	item.imagersid = Pub.getDrawabelID(getContext(), "tzt_infolistwithpdf");
		            }
		            else if(downtype == 3) //音频
		            {
		            	item.imagersid = Pub.getDrawabelID(getContext(), "tzt_infolistwithaudio");
		            }
		            else if(downtype == 4) //word
		            {
		            	item.imagersid = Pub.getDrawabelID(getContext(), "tzt_infolistwithword");
		            }
		            else //不显示小图标
		            {
		            	item.nWidth1 = w1 + w2;
		            }
	            }
	            else //收藏夹、收件箱
	            {
	                item.imagersid = Pub.getDrawabelID(getContext(), "tzt_delbox_up");
	            }
	            item.text1bgcolor = Rc.cfg.ActionWithViewFlow(d.m_nPageType) ? Pub.fontColor : Pub.BgColor;
	            item.color1 = Rc.cfg.ActionWithViewFlow(d.m_nPageType) ? Pub.BgColor : Pub.fontColor;
	            item.nTag = i;
	            item.nActionType = d.m_nPageType + "";
	            mList.add(item);
            }
        
            showPageInfo();
        }
        
        // nShowInfoCount is the row count that the bottom-of-list test in
        // dealListViewScrollStateChanged compares against.
        if (mList != null)
        {
            nShowInfoCount = mList.size();
        }
        notifyListViewDataSetChanged();
        m_ListView.setSelection(d.m_nSelIndex);
        // First-time actions run once per load. The inbox opens row 0 as if tapped. Page 1508 sets
        // the 1513 detail parameters for its first id, page 1215 passes its first id when
        // m_bThreeInfoFirst holds, and 1214 and 1216 pass their first id.
        if(m_bFirst)
        {
        	m_bFirst = false;
        	if(nAction == 1154){
        		ListViewItem dragItem = new ListViewItem();
                dragItem.nTag = 0; 
        		dealListViewClick(dragItem);
        	}
        	else if(d.m_nPageType != 1214 && d.m_nPageType != 1216)
        	{
        		if(d.m_nPageType == 1508)
        		{
		            if(d.m_pInfoId != null && d.m_pInfoId.size() > 0)
		            {
						String infoString = d.m_pInfoId
								.get(0);
						Pub.SetParam("PARAM_MENU_PAGETYPE",d.m_nPageType+"");
		                Pub.SetParam("PARAM_INFO_SELEETED",d.m_nSelIndex+"");
						Pub.SetParam("PARAM_INFO_HSSTRING", infoString);
						record.m_arrInfoId = d.m_pInfoId;
		                toPadInfoLianDong(1513);
		            }
        		}
        		else if(d.m_nPageType == 1215 && m_bThreeInfoFirst
        				&& d.m_pInfoId != null && d.m_pInfoId.size() > 0)
        		{
					String infoString = d.m_pInfoId
							.get(0);
					Pub.SetParam("PARAM_INFO_HSSTRING", infoString);
	                toPadInfoLianDong(d.m_nPageType);
        		}
        	}
        	else if(d.m_pInfoId != null && d.m_pInfoId.size() > 0)
        	{
				String infoString = d.m_pInfoId
						.get(0);
				Pub.SetParam("PARAM_INFO_HSSTRING", infoString);
                toPadInfoLianDong(d.m_nPageType);
        	}
        }
    }
    
    private void showPageInfo()
    {
    }

    /**
     * A state of "1" gives the selected image; any other value gives the unselected one.
     */
    private int setinfoCenterStateImage(int i) {
		return "1".equals(m_pInfoCenterState.get(i)) ? Pub.getDrawabelID(getContext(), "tzt_imageselecton")
				: Pub.getDrawabelID(getContext(), "tzt_imageselectoff");
	}
    
    /**
     * 解析数据
     */
    @Override
    public synchronized void getData(Req req) throws Exception
    {
        //配资族最新信息
        if(Pub.InArray(nPeiZiPageType, d.m_nPageType))
        {
        	// For pages in nPeiZiPageType the row lists start empty, so this answer replaces the
        	// held rows instead of being appended by the parsers' collectList calls.
        	d.m_pInfoId = new ArrayList<String>();
            d.m_pInfoTitle = new ArrayList<String>();
            m_pInfoTime = new ArrayList<String>();
            d.m_pInfoAction = new ArrayList<String>();
        }
        // Each page type goes to the parser that matches the request format setData used. Both
        // m_bInfoType cases read d.m_nMaxCount and d.m_nAnsCount, which the scroll handler uses
        // for paging.
        switch(d.m_nPageType) {
            case 1012:
            case 1214:
            case 1215:
            case 1219:
            case 1508:
            case 1530:
            case 1944:
            	if(Rc.cfg.m_bInfoType) {
                    getInfomation(req);
                } else {
                    getInfo(req);
                }
                break;
                
            case 1013:
            case 1210:
            	getInfo(req);
            	break;
                
            case 1021:
            case 1216:
            case 1511:
            case 1528:
			{
				if (d.m_nInfoPageNo == -1)
				{
					getNewInfo(req);
				} else {
					getNewInfoContent(req);
				}
				break;
			}
            case 1150:
			case 1151: {
				// 41048 detail answers go to getInfoCenterDetail and skip the list handling.
				if (req.action == 41048) {
					getInfoCenterDetail(req, op_SocID, op_InfoType);
					return;
				}
				if (req.action == 41033) {
	                // A successful 41033 switches the row's state between "0" and "1" and swaps
	                // its image in mList. The adapter is refreshed when the 1158 result dialog is
	                // dismissed with either key.
	                if (req.errorNo >= 0) {
	                	boolean bLast = "0".equals(m_pInfoCenterlast.get(d.m_nSelIndex));
	                	if (bLast)
	                    {
	                    	String sign = m_pInfoCenterState.get(d.m_nSelIndex);
	                    	if (sign.equals("0")) {
	                    		m_pInfoCenterState.set(d.m_nSelIndex, "1");
	                    	} else if (sign.equals("1")) {
	                    		m_pInfoCenterState.set(d.m_nSelIndex, "0");
	                    	}
	                    	ListViewItem item = mList.get(d.m_nSelIndex);
	                    	item.imagersid = setinfoCenterStateImage(d.m_nSelIndex);
	                        mList.set(d.m_nSelIndex, item);
	                	}
	                }
	                startDialog(1158, "", req.errorMsg,1);
	                return ;
				}
				getInfoCenter(req);
				break;
			}
			case 1217:
				getNewInfo(req);
				break;
                
            case 1218:
            case 1529:
            case 1537:
            case 1542:
            case 1550:
            case 1551:
            case 1552:
            case 1553:
            case 1554:
            case 1555:
            case 1556:
            case 1557:
            case 1558:
            case 1559:
            case 1560:
            case 1561:
            case 1562:
            case 1563: {
				if (Rc.cfg.m_bInfoType) {
					getInfomation(req);
				} else {
					getInfo(req);
				}
				// 配资族首页数据缓存到本地
				if (Pub.InArray(nPeiZiPageType, d.m_nPageType) && d.m_nSortStartPos <= 1) {
					// Only the first page (start position 1 or less) is written to the cache that
					// createReq reads on the next first load.
					record.SetShiShiJiePan(strReqData, d.m_nPageType);
				}
				break;
			}
			default:
				if (req.action == 41048) {
					getInfoCenterDetail(req, op_SocID, op_InfoType);
					return;
				}
				break;
        }
        // Once one answer for such a page is handled, the array is set to null, and that is what
        // the reset, caching and cache-first steps test on later loads.
        if(Pub.InArray(nPeiZiPageType, d.m_nPageType))
        {
        	nPeiZiPageType = null;
        }
        dealAfterGetData(req);
    }
    
    /**
     * The confirm key (DPAD_CENTER) carries out the confirmed action, while the back key only
     * refreshes the adapter after the 1158 dialog. Other actions go to the base class.
     */
    @Override
    public void DealDialogAction(int nAction, int nKeyCode)
    {
		if (KeyEvent.KEYCODE_DPAD_CENTER == nKeyCode)
        {
			switch(nAction)
			{
				// Clears the stored favourites or inbox and reloads the same page.
				case 1112: {
					if (d.m_nPageType == 1155) {
						record.SetInfoCenterMyNews("");
						showErrorMessage("清空收藏夹成功", 0);
					} else if (d.m_nPageType == 1154) {
						record.DelInfoCenterNoRead();
						showErrorMessage("清空收件箱成功", 0);
					}
		
					ChangePage(d.m_nPageType, false);
					break;
				}
		
				// Deletes a favourite. The row's text from getEachColumeInfoData is cut from
				// strReqData, the rest is saved, both counts drop by one and d.m_pDwRect is
				// reparsed. Then the same index is removed from every row list and from mList. If
				// the text is not found, the stored data stays unchanged but the row still leaves
				// the screen.
				case 1156: {
					String Str = getEachColumeInfoData(d.m_nSelIndex);
		
					int nPos = strReqData.indexOf(Str);
					if (nPos >= 0) {
						strReqData = strReqData.substring(0, nPos)
								+ strReqData.substring(nPos + Str.length(),
										strReqData.length());
						record.SetInfoCenterMyNews(strReqData);
						d.m_nMaxCount--;
						d.m_nAnsCount--;
						d.m_pDwRect = Req.parseDealInfo(strReqData,
								d.m_nAnsCount);
					}
		
					d.m_pInfoTitle.remove(d.m_nSelIndex);
					if (m_pInfoSocID.size() > d.m_nSelIndex) m_pInfoSocID.remove(d.m_nSelIndex);
					if (m_pInfoType.size() > d.m_nSelIndex) m_pInfoType.remove(d.m_nSelIndex);
					m_pInfoCenterScanType.remove(d.m_nSelIndex);
		
					d.m_pInfoId.remove(d.m_nSelIndex);
					m_pInfoCenterDownLoad.remove(d.m_nSelIndex);
					m_pInfoCenterIndex.remove(d.m_nSelIndex);
		
					m_pInfoTime.remove(d.m_nSelIndex);
					mList.remove(d.m_nSelIndex);
					mDragAdapter.setList(mList);
					mDragAdapter.notifyDataSetChanged();
					break;
				}
		
				case 1157: {
					// Same steps as the favourites delete, saving the inbox through
					// SetInfoCenterNoRead instead.
					String Str = getEachColumeInfoData(d.m_nSelIndex);
		
					int nPos = strReqData.indexOf(Str);
					if (nPos >= 0) {
						strReqData = strReqData.substring(0, nPos)
								+ strReqData.substring(nPos + Str.length(),
										strReqData.length());
		
						record.SetInfoCenterNoRead(strReqData, true);
		
						d.m_nMaxCount--;
						d.m_nAnsCount--;
						d.m_pDwRect = Req.parseDealInfo(strReqData,
								d.m_nAnsCount);
					}
		
					d.m_pInfoTitle.remove(d.m_nSelIndex);
					if (m_pInfoSocID.size() > d.m_nSelIndex) m_pInfoSocID.remove(d.m_nSelIndex);
					if (m_pInfoType.size() > d.m_nSelIndex) m_pInfoType.remove(d.m_nSelIndex);
					m_pInfoCenterScanType.remove(d.m_nSelIndex);
		
					d.m_pInfoId.remove(d.m_nSelIndex);
					m_pInfoCenterDownLoad.remove(d.m_nSelIndex);
					m_pInfoCenterIndex.remove(d.m_nSelIndex);
		
					m_pInfoTime.remove(d.m_nSelIndex);
					mList.remove(d.m_nSelIndex);
					mDragAdapter.setList(mList);
					mDragAdapter.notifyDataSetChanged();
					break;
				}
		
				case 1158: {
					mDragAdapter.setList(mList);
					mDragAdapter.notifyDataSetChanged();
					break;
				}
				
				// Queues the selected row's menu id and custom id for setInfoCenterState and sends
				// 41033 in the foreground.
				case 41033: {
					m_sMenuId = d.m_pInfoId.get(d.m_nSelIndex);
					m_sInfoCenterStatusCustomId = d.m_pInfoCustomId.get(d.m_nSelIndex);
					Req req = new Req(41033, 2, this);
					if(req != null)
					{
						req.IsBg = false;
						req.sendData();
					}
					break;
				}
		
			default:
				super.DealDialogAction(nAction, nKeyCode);
				break;
			}
		
		}
		else if(nKeyCode == KeyEvent.KEYCODE_BACK)
		{
			switch (nAction) {
			case 1158: {
				mDragAdapter.setList(mList);
				mDragAdapter.notifyDataSetChanged();
				break;
			}
			default:
				super.DealDialogAction(nAction, nKeyCode);
				break;
			}
		}
    }
    
    /**
     * While m_bHaveSending is set, sendData(false, true, 100) is called first. A negative error
     * number shows the placeholder row; any other number goes to the base class.
     */
    @Override
    public void SetReqErrorMsg(String msg, int nModel, Req req)
    {
        if (m_bHaveSending)
        {
        	sendData(false, true, 100);
        }
        
        if(req.errorNo < 0)
        {
            showErrorMsg(req);
        }
        else
        {
        	super.SetReqErrorMsg(msg, nModel, req);
        }
       
    }
    
    /**
     * Replaces the row lists with one placeholder title and no ids. A tap on the placeholder finds
     * no id at the selected index, so dealListViewClick opens nothing.
     */
    private void showErrorMsg(Req req)
    {
    	d.m_pInfoId = new ArrayList<String>();
        d.m_pInfoTitle = new ArrayList<String>();
        d.m_pInfoAction = new ArrayList<String>();
        m_pInfoTime = new ArrayList<String>();
        d.m_pInfoTitle.add("暂无资讯内容");
        
        try {
			dealAfterGetData(req);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    /**
     * Handles the list-level answer for actions 81 and 82. A MaxCount of 0 or less sets a default
     * message when none came and shows the placeholder row. Otherwise parseInfo reads the Grid,
     * and the trimmed BinData becomes FormBase.m_StockName, with the title set when the name was
     * empty before. A Base64 "stocktype" of at least two bytes gives FormBase.m_byteStockType from
     * its second byte; setVipInfo uses that type to detect index stocks.
     */
    private boolean getNewInfo(Req req)throws Exception
    {
        boolean result;
        d.m_nMaxCount = req.Ans.GetInt("MaxCount");
        if (d.m_nMaxCount <= 0)
        {
            if(Pub.IsStringEmpty(req.errorMsg))
            {
            	req.errorMsg = "该资讯栏目下没有资讯信息!";
            }
            
            showErrorMsg(req);
            result = false;
        }
        else
        {
        	strReqData = req.Ans.GetString("Grid");
        	parseInfo(strReqData,req);
            
            d.m_nShowType = 1;
            if(d.m_pInfoId != null)
            {
                d.m_nAnsCount = d.m_pInfoId.size();
            }
            
		    String tempString = req.Ans.GetString("BinData");
		    if (tempString != null)
		    {
		    	tempString = tempString.trim();
		    }
		    if(tempString != null && !tempString.equals(""))
		    {
			    boolean bNameEmpty = Pub.IsStringEmpty(FormBase.m_StockName);
			    FormBase.m_StockName = tempString;
			    if(bNameEmpty)
			    {
			    	record.setTitle(m_pView, record.getViewGroup(m_pView).StockNameCode(1), "", "", this);
			    }
		    }
		    
            byte[] tmpData = req.Ans.GetBytes("stocktype");
            if(tmpData != null)
            {
	            tmpData = Base64.decode(tmpData, 0,tmpData.length,0);
	            
	            int nLen = Pub.parseInt(tmpData.length+"");
	            if(nLen >= 2)
	            {
	                req.getInt(tmpData, 0, 1);
	                FormBase.m_byteStockType = req.getInt(tmpData, 1, 1);
	            }
            }
            result = true;
        }
        
        return result;
    }
    
    /**
     * Handles the content level: the Grid text is stored as the only title with show type 2. The
     * text before the first "\r\n" becomes d.m_sTitle when it is not empty. Example:
     * "Heading\r\nBody" gives "Heading", while "\r\nBody" leaves the title unchanged.
     */
    private boolean getNewInfoContent(Req req) throws Exception
    {
        d.m_nMaxCount = req.Ans.GetInt("MaxCount");
        String tempString = req.Ans.GetString("Grid");
        d.m_nShowType = 2;
        d.m_pInfoTitle = new ArrayList<String>();
        d.m_pInfoTitle.add(tempString);
        if (tempString != null && !tempString.equals(""))
        {
            int nPos = tempString.indexOf("\r\n");
            if (nPos > 0 && nPos < tempString.length())
            {
                d.m_sTitle = tempString.substring(0, nPos);
            }
        }
        
        tempString = req.Ans.GetString("BinData");
        if (tempString != null)
        {
        	tempString = tempString.trim();
        }
	    if(tempString != null && !tempString.equals(""))
	    {
		    FormBase.m_StockName = tempString;
	    }
        
        byte[] tmpData = req.Ans.GetBytes("stocktype");
        if(tmpData != null)
        {
            tmpData = Base64.decode(tmpData, 0,tmpData.length,0);
            int nLen = Pub.parseInt(tmpData.length+"");
            if(nLen >= 2)
            {
                req.getInt(tmpData, 0, 1);
                FormBase.m_byteStockType = req.getInt(tmpData, 1, 1);
            }
        }
        
        return true;
    }
    
	/**
	 * Direction 1 means a list (show type 1) and is parsed. Direction 2 maps to show type 3 and
	 * any other value to 2; those answers are not parsed here.
	 */
	private boolean getInfo(Req req) throws Exception {
		int type = req.Ans.GetInt("Direction");
		if (type == 1) {
			d.m_nShowType = 1;
		} else if (type == 2) {
			d.m_nShowType = 3;
		} else {
			d.m_nShowType = 2;
		}
		if (this.d.m_nShowType == 1) {
			d.m_nMaxCount = req.Ans.GetInt("MaxCount");
			strReqData = req.Ans.GetString("Grid");
			parseInfo(strReqData,req);
			if (d.m_pInfoId != null) {
				d.m_nAnsCount = d.m_pInfoId.size();
			} else {
				d.m_nAnsCount = 0;
			}
		}
		return true;
	}

    /**
     * bmenu gives the show type, and ErrorNo is used as the row count for parsing the Grid. If
     * either count is 0 or less, a dialog shows the error message under the request action and the
     * row lists are left unchanged.
     */
    private boolean getInfomation(Req req) throws Exception
    {
        d.m_nShowType = req.Ans.GetInt("bmenu");
        d.m_nMaxCount = req.Ans.GetInt("MaxCount");
        d.m_nAnsCount = req.Ans.GetInt("ErrorNo");
        if (d.m_nMaxCount <= 0 || d.m_nAnsCount <=0	)
        {      
            startDialog(req.action,"",req.errorMsg,3);
        }
        else
        {            
            strReqData = req.Ans.GetString("Grid");
            d.m_pDwRect = Req.parseDealInfo(strReqData,d.m_nAnsCount);
            parseInfomation();
            
            if(d.m_pInfoId != null)
            {
                d.m_nAnsCount = d.m_pInfoId.size();
            }
            else
            {
                d.m_nAnsCount = 0;
            }
        }
        
        return true;
    }
    /**
     * Same flow as getInfomation, but the parsed rows go through addIncoCenter2ArrayList into the
     * info-center lists.
     */
    private boolean getInfoCenter(Req req) throws Exception
    {
        d.m_nShowType = req.Ans.GetInt("bmenu");
        d.m_nMaxCount = req.Ans.GetInt("MaxCount");
        d.m_nAnsCount = req.Ans.GetInt("ErrorNo");
        if (d.m_nMaxCount <= 0 || d.m_nAnsCount <=0	)
        {        	
            startDialog(req.action,"",req.errorMsg,3);
        }
        else
        {            
            strReqData = req.Ans.GetString("Grid");
            d.m_pDwRect = Req.parseDealInfo(strReqData,d.m_nAnsCount);
            addIncoCenter2ArrayList();
            
            if(d.m_pInfoId != null)
            {
                d.m_nAnsCount = d.m_pInfoId.size();
            }
            else
            {
                d.m_nAnsCount = 0;
            }
        }
        return true;
    }
    
    /**
     * Splits d.m_pDwRect into the row lists and appends them to the lists held before: each fresh
     * list is collected into the old one. Menu answers (show type 1) read url, id, title, content,
     * custom id, state and last. Other answers read title, scan type, id, download and index, plus
     * time, socid and type when present, using "" for missing ones. m_pInfoCenterIndex is added to
     * directly rather than rebuilt.
     */
    public void addIncoCenter2ArrayList()
    {
    	 if(d.m_pDwRect != null)
         {
     		List<String> pInfoId = d.m_pInfoId;
     		List<String> pInfoTitle = d.m_pInfoTitle;
     		List<String> pInfoAction = d.m_pInfoAction;
     		d.m_pInfoId = new ArrayList<String>();
     		d.m_pInfoTitle = new ArrayList<String>();
     		d.m_pInfoAction = new ArrayList<String>();
     		if(d.m_nShowType == 1)
     		{
     			List<String> pInfoCenterUrl = m_pInfoCenterUrl;
     			List<String> pInfoCenterContent = m_pInfoCenterContent;
     			List<String> pInfoCenterState = m_pInfoCenterState;
     			List<String> pInfoCenterlast = m_pInfoCenterlast;
     			List<String> pInfoCustomId = d.m_pInfoCustomId;

     			m_pInfoCenterUrl = new ArrayList<String>();
     			m_pInfoCenterContent = new ArrayList<String>();
     			m_pInfoCenterState = new ArrayList<String>();
     			m_pInfoCenterlast = new ArrayList<String>();
     			d.m_pInfoCustomId = new ArrayList<String>();
     			
     			// Menu rows are read up to column 6, so each must have at least 7 columns.
     			for (int i = 0; i < d.m_pDwRect.length; i++) {
     				m_pInfoCenterUrl.add(d.m_pDwRect[i][0]);
     				d.m_pInfoId.add(d.m_pDwRect[i][1]);
     				d.m_pInfoTitle.add(d.m_pDwRect[i][2]);
     				m_pInfoCenterContent.add(d.m_pDwRect[i][3]);
     				d.m_pInfoCustomId.add(d.m_pDwRect[i][4]);
     				m_pInfoCenterState.add(d.m_pDwRect[i][5]);
     				m_pInfoCenterlast.add(d.m_pDwRect[i][6]);
     			}
     			m_pInfoCenterUrl = (ArrayList<String>) collectList(m_pInfoCenterUrl, pInfoCenterUrl);
     			m_pInfoCenterContent = (ArrayList<String>) collectList(m_pInfoCenterContent, pInfoCenterContent);
     			m_pInfoCenterState = (ArrayList<String>) collectList(m_pInfoCenterState, pInfoCenterState);
     			m_pInfoCenterlast = (ArrayList<String>) collectList(m_pInfoCenterlast, pInfoCenterlast);
     			d.m_pInfoCustomId = (ArrayList<String>) collectList(d.m_pInfoCustomId, pInfoCustomId);
     		}
     		else
     		{
     			List<String> pInfoCenterScanType = m_pInfoCenterScanType;
     			List<String> pInfoCenterDownLoad = m_pInfoCenterDownLoad;
     			List<String> pInfoTime = m_pInfoTime;
     			List<String> pInfoSocID = m_pInfoSocID;
     			List<String> pInfoType = m_pInfoType;
     			
     			m_pInfoCenterScanType = new ArrayList<String>();
     			m_pInfoCenterDownLoad = new ArrayList<String>();
     			m_pInfoTime = new ArrayList<String>();
     			m_pInfoSocID = new ArrayList<String>();
     			m_pInfoType = new ArrayList<String>();
     			
     			if(d.m_pDwRect != null)
                {
     				for(int i=0;i<d.m_pDwRect.length;i++)
                    {
     					d.m_pInfoTitle.add(d.m_pDwRect[i][0]);
     					m_pInfoCenterScanType.add(d.m_pDwRect[i][1]);
     					d.m_pInfoId.add(d.m_pDwRect[i][2]);
     					m_pInfoCenterDownLoad.add(d.m_pDwRect[i][3]);
     					m_pInfoCenterIndex.add(d.m_pDwRect[i][4]);
     					m_pInfoTime.add(d.m_pDwRect[i].length >5 ? d.m_pDwRect[i][5]: "");
     					m_pInfoSocID.add(d.m_pDwRect[i].length >6 ? d.m_pDwRect[i][6]: "");
     					m_pInfoType.add(d.m_pDwRect[i].length >7 ? d.m_pDwRect[i][7]: "");
                    }
     				m_pInfoCenterScanType = (ArrayList<String>) collectList(m_pInfoCenterScanType, pInfoCenterScanType);
     				m_pInfoCenterDownLoad = (ArrayList<String>) collectList(m_pInfoCenterDownLoad, pInfoCenterDownLoad);
     				m_pInfoTime = (ArrayList<String>) collectList(m_pInfoTime, pInfoTime);
     				m_pInfoSocID = (ArrayList<String>) collectList(m_pInfoSocID, pInfoSocID);
     				m_pInfoType = (ArrayList<String>) collectList(m_pInfoType, pInfoType);
                }
     		}
     		d.m_pInfoId = (ArrayList<String>) collectList(d.m_pInfoId, pInfoId);
     		d.m_pInfoTitle = (ArrayList<String>) collectList(d.m_pInfoTitle, pInfoTitle);
     		d.m_pInfoAction = (ArrayList<String>) collectList(d.m_pInfoAction, pInfoAction);
         }
    }

    /**
     * On a phone, an empty title is taken from PARAM_TITLE or from a fixed default per page type.
     * The listed column pages return here and keep their title unchanged. setSelfTitle then shows
     * the result.
     */
    @Override
    public void setTitle()
    {
        if(Rc.cfg.IsPhone)
        {
        	if(d.m_sTitle == null || d.m_sTitle.equals(""))
        	{
        		switch(d.m_nPageType)
        		{
	        		case 1012:
	        			d.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
	        			if (d.m_sTitle.equals("")) {
	        				d.m_sTitle = "资讯中心";
	        			}
	                    break;                
	                case 1013:
	                	d.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
	                	if (Pub.IsStringEmpty(d.m_sTitle)) {
	                		d.m_sTitle = "软件充值";
	                	}
	                    break;
	                case 1021:
	                	if (d.m_nInfoPageNo == -1) {
	                		d.m_sTitle = "个股资料";
	                	}
	                    break;
	                case 1150:
	                case 1151:
	                	d.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
	                	if (d.m_sTitle.equals("")) {
	                		d.m_sTitle = "投资快递";
	                	}
	                    break;
	                case 1154:
	                	d.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
	                	if (d.m_sTitle.equals("")) {
	                		d.m_sTitle = "收件箱";
	                	}
	                    break;
	                case 1155:
	                	d.m_sTitle = "我的收藏";
	                    break;
	                case 1210:
	                case 1218:
	                case 1944:
	                	d.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
	                    break;
	                case 1214:
	                case 1215:
	                case 1219:
	                case 1528:
	                case 1529:
	                case 1537:
	                case 1542:
	                case 1550:
	                case 1551:
	                case 1552:
	                case 1553:
	                case 1554:
	                case 1555:
	                case 1556:
	                case 1557:
	                case 1558:
	                case 1559:
	                case 1560:
	                case 1561:
	                case 1562:
	                case 1563:
	                	return;
	                case 1216:
	                case 1217:
	                	d.m_sTitle = FormBase.m_StockName;
	                	break;
	                case 1511:
	                	d.m_sTitle = "信息地雷";
	                    break;
	                case 1530:
	                	d.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
	                	if (d.m_sTitle.equals("")) {
	                		d.m_sTitle = "投资教育";
	                	}
	                    break;
	                default:
	                	break;
        		}
        	}
        	setSelfTitle();
        }
    }
    /**
     * Stock pages 1021, 1511 and 1528 show the stock name and code. Other pages drop a leading
     * "N." when N is a number, then everything up to and including the first ■, and append
     * d.m_sExtTitle. Example: "12.■Market" becomes "■Market" and then "Market".
     */
    public void setSelfTitle()
	{
    	if(d.m_nPageType != 1021
    			&& d.m_nPageType != 1511
    			&& d.m_nPageType != 1528)
		{
			int n = d.m_sTitle.indexOf(".");
			if(n>0){
				String nNum = d.m_sTitle.substring(0,n);
				if(Pub.IsNumber(nNum)){
					d.m_sTitle = d.m_sTitle.substring(n+1, d.m_sTitle.length());
				}
			}
			n = d.m_sTitle.indexOf("\u25a0");
			if(n>=0){
				d.m_sTitle = d.m_sTitle.substring(n+1, d.m_sTitle.length());
			}
			setTitle(d.m_sTitle+d.m_sExtTitle,"","");
		}
		else
		{
			setTitle(record.getViewGroup(m_pView).StockNameCode(1), "", "");
		}
    }

	/**
	 * Inbox and favourites load their button bar definition from config. Other pages leave
	 * m_arrButton unchanged, and onInit sizes the body from it.
	 */
	@Override
	public void setToolBar() {
		String btnName = "";
		switch (d.m_nPageType) {
		case 1154:
			btnName = "infocenternoreadbar";
			break;
		case 1155:
			btnName = "infocentersavedbar";
			break;
		default:
			break;
		}

		if (btnName.length() > 0) {
			m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(btnName, 3));
		}
	}
    
    /** 信息类型 */
	public void SetMarket() {
		// Copies the shared level Rc.m_nInfoPageNo into this page. At the top level (-1) the info
		// string comes from the page type: config, parameters, fixed strings, or the Pub.market
		// row whose column 0 matches the page type. Cases that break out of the switch end with a
		// null string. At a deeper level it is the id at that index in record.m_arrInfoId, the
		// list the user picked from.
		d.m_nInfoPageNo = Rc.m_nInfoPageNo;
		if(d.m_nInfoPageNo == -1)
		{
		    switch(d.m_nPageType)
		    {
		    case 1012:
		    case 1214:
		        if(Rc.cfg.QuanShangID >= 1200 && Rc.cfg.QuanShangID < 1300){
		        	d.m_sInfoString = Rc.getMapValue().get("tztinfohsstring", 0);
		        	return;
		        }
			    break;
			
		    case 1021:
		    case 1216:
		    case 1529:
		    case 1537:
		    case 1542:
		    case 1550:
		    case 1551:
		    case 1552:
		    case 1553:
		    case 1554:
		    case 1555:
		    case 1556:
		    case 1557:
		    case 1558:
		    case 1559:
		    case 1560:
		    case 1561:
		    case 1562:
		    case 1563:
		        break;
		    case 1150:
		    	d.m_sInfoString = null;
		        return;
		    case 1215:
		    case 1217:
		    case 1218:
		    case 1219:
		    	d.m_sInfoString = Pub.GetParam("PARAM_INFO_HSSTRING", false);
		    	return;
		    // Page 1511 with QuanShangID 1201 or 2502 gets its own string; other configurations
		    // continue into the 1528 case.
		    case 1511:
		    	if(Rc.cfg.QuanShangID == 1201)
		    	{
		            d.m_sInfoString = "3E";
		            d.m_nInfoPageNo = -1;
		            return;
		    	}
		    	if(Rc.cfg.QuanShangID == 2502)
		    	{
		            d.m_sInfoString = "P0";
		            d.m_nInfoPageNo = -1;
		            return;
		    	}
		    case 1528:
		    	d.m_sInfoString = "000";
		    	d.m_nInfoPageNo = -1;
		    	return;
		    case 1530:
		    	d.m_sInfoString = m_sEduInfostring;
		    	return;
		    case 1944:
		    	d.m_sInfoString = m_sWstInfostring;
		    	return;
		    default:
	                for(int i = 0; i < Pub.market.length; i++)
	                {
	                    if(Pub.market[i][0].equals(""+d.m_nPageType))
	                    {
	                    	d.m_sInfoString = Pub.market[i][1];
	                        return ;
	                    }
	                }
	            return;
		    }
		    d.m_sInfoString = null;
		}
		else
		{
			// If no parent list is recorded, this page's own ids and level become the shared ones
			// before the lookup. A lookup outside the list throws, is caught, and leaves the
			// previous info string in place.
			if(Rc.m_nInfoPageNo == -1 && record.m_arrInfoId == null)
			{
				Rc.m_nInfoPageNo = d.m_nInfoPageNo;
				record.m_arrInfoId = d.m_pInfoId;
			}
			
			try{
				d.m_sInfoString = record.m_arrInfoId.get(Rc.m_nInfoPageNo);
				if(d.m_nPageType == 1530)
		        {
					d.m_sInfoString += m_sEduInfostring;
		        }
				d.m_nInfoPageNo = Rc.m_nInfoPageNo;
			}
			catch(Exception ex){
				
			}
		}
    }
    
    /**
     * Parses a grid of CRLF-ended rows into ids, titles, actions and times. The row count starts
     * as the count of character 13. A grid without "\r\n" gets one appended, and if splitting
     * finds more rows than that count, the split count is used and a final "\r\n" added, so each
     * row has a terminator for indexOf.
     */
    public void parseInfo(String s1,Req req)
    {
        if(s1 != null)
        {
        	int row =  Req.CharCount(s1, 13);
        	if( s1.indexOf("\r\n") < 0)
        	{
        		s1 = s1 +  "\r\n";
        	}
        	int nRealRow = s1.split("\r\n").length;
        	if(nRealRow>row)
        	{
        		s1 = s1 +  "\r\n";
        		row = nRealRow;
        	}
            List<String> pInfoId = d.m_pInfoId;
            List<String> pInfoTitle = d.m_pInfoTitle;
            List<String> pInfoAction = d.m_pInfoAction;
            List<String> pInfoTime = m_pInfoTime;
            d.m_pInfoId = new ArrayList<String>();
            d.m_pInfoTitle = new ArrayList<String>();
            d.m_pInfoAction = new ArrayList<String>();
            m_pInfoTime = new ArrayList<String>();
            String Spinfo[][] = new String[row][];
            int beginpos = 0;
            
            for(int i1 = 0; i1 < row ; i1++)
            {
                int endpos = s1.indexOf("\r\n", beginpos);
                Spinfo[i1] = Req.Row2Str(s1.substring(beginpos, endpos),10);
        		// A title of the form "[time] text" is split: the part through "]" goes to the
        		// time list, and the text after "] " stays as the title. Example: "[09:30] Rates"
        		// gives time "[09:30]" and title "Rates". A title without "] " after position 0
        		// gets an empty time.
        		int tpos = Spinfo[i1][1].indexOf("] ");
        		m_pInfoTime.add((tpos > 0 ? Spinfo[i1][1].substring(0, tpos + 1):""));
        		if(tpos > 0)
        		{
        			Spinfo[i1][1] = Spinfo[i1][1].substring(tpos + 2, Spinfo[i1][1].length());
        		}
        		// With QuanShangID 2700 at the top level, only rows 0 and 2 are kept, numbered
        		// from d.m_nSortStartPos and the number after it; starting at 1 they become "1."
        		// and "2.".
        		if(d.m_nInfoPageNo == -1 && Rc.cfg.QuanShangID == 2700)
        		{
	        		if((i1 == 0) || (i1 == 2))
	        		{
	        			if (Rc.cfg.pPageAttrSet.getInfoListShowType() == 0) {
	        				d.m_pInfoTitle.add("■" + Spinfo[i1][1]);
	        			} else {
	        				d.m_pInfoTitle.add(((i1 == 0? 0: 1) + d.m_nSortStartPos)+"."+ Spinfo[i1][1]);
	        			}
        				d.m_pInfoId.add(Spinfo[i1][0]);
        				d.m_pInfoAction.add(Spinfo[i1][2]);
	        		}
        		}
        		else
                {
        			// Show type 0 prefixes titles with ■; otherwise each title gets its position,
        			// so start 11 and row 2 give "13.".
        			if (Rc.cfg.pPageAttrSet.getInfoListShowType() == 0) {
        					d.m_pInfoTitle.add("■" + Spinfo[i1][1]);
        				} else {
        					d.m_pInfoTitle.add((d.m_nSortStartPos + i1) + "."+ Spinfo[i1][1]);
        				}
	            	d.m_pInfoId.add(Spinfo[i1][0]);
	            	d.m_pInfoAction.add(Spinfo[i1][2]);
                }

            	beginpos = endpos + 2;
            }
            // Page 1021 replaces its rows with each answer; other pages append the new rows after
            // those already held.
            if(d.m_nPageType != 1021)
            {
	            d.m_pInfoId = (ArrayList<String>)collectList(d.m_pInfoId,pInfoId);
	            d.m_pInfoTitle = (ArrayList<String>)collectList(d.m_pInfoTitle,pInfoTitle);
	            d.m_pInfoAction =  (ArrayList<String>)collectList(d.m_pInfoAction,pInfoAction);
	            m_pInfoTime = (ArrayList<String>)collectList(m_pInfoTime,pInfoTime);
            }
        }
    }
    
	/**
	 * Fills ids, titles and times from d.m_pDwRect, using columns 0 and 1 and, for rows with 7 or
	 * more columns, column 6. When the first row's column 4 is "0" the new rows are appended to
	 * the held ones; otherwise they replace them.
	 */
	public void parseInfomation() {
		if (d.m_pDwRect == null || d.m_pDwRect.length <= 0) {
			return;
		}
		boolean bCollect = false;
		List<String> pInfoId = null;
		List<String> pInfoTitle = null;
		List<String> pInfoTime = null;
		List<String> pInfoAction = null;
		if (d.m_pDwRect[0][4].trim().equals("0")) {
			bCollect = true;
			pInfoId = d.m_pInfoId;
			pInfoTitle = d.m_pInfoTitle;
			pInfoTime = m_pInfoTime;
			pInfoAction = d.m_pInfoAction;
		}
		d.m_pInfoId = new ArrayList<String>();
		d.m_pInfoTitle = new ArrayList<String>();
		m_pInfoTime = new ArrayList<String>();
		d.m_pInfoAction = new ArrayList<String>();

		for (int i = 0; i < d.m_pDwRect.length; i++) {
			d.m_pInfoId.add(d.m_pDwRect[i][0]);
			d.m_pInfoTitle.add(d.m_pDwRect[i][1]);
			m_pInfoTime.add (  d.m_pDwRect[i].length >= 7? d.m_pDwRect[i][6]: ""); // 获取时间
		}
		if (bCollect) {
			d.m_pInfoId = (ArrayList<String>) collectList(
					d.m_pInfoId, pInfoId);
			d.m_pInfoTitle = (ArrayList<String>) collectList(
					d.m_pInfoTitle, pInfoTitle);
			m_pInfoTime = (ArrayList<String>) collectList(m_pInfoTime,
					pInfoTime);
			d.m_pInfoAction = (ArrayList<String>) collectList(
					d.m_pInfoAction, pInfoAction);
		}
	}

    
    /**
     * Appends copyData to copyToList, creating a list when copyToList is null, and returns the
     * combined list; null or empty copyData returns null. Callers pass the freshly parsed rows
     * first and the previously held list second, so older rows stay in front.
     */
    private List<String> collectList(List<String> copyData,List<String> copyToList)
    {
    	if(copyData != null && copyData.size() > 0)
    	{
            if(copyToList == null)
            {
                copyToList = new ArrayList<String>();
            }
	    	copyToList.addAll(copyData);
	    	return copyToList;
    	}
    	
    	return null;
    }
}
