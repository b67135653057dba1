/*
 * Builds and drives a hierarchical menu list whose rows come from a menu text parsed into the
 * string table d.m_pDwRect, where column 0 is a row's ID, column 1 its parent ID ("0" for the top
 * level), column 2 its title and column 3 its action. createReq picks the text: either a cached
 * market menu refreshed by request 20190, or a config menu flattened by Code2CommonMenu. getData
 * handles the server's answer, and both paths go through dealCommonHqMenu, which parses the rows
 * and fills the parallel m_bShow flags. doDealAfterGetData turns the shown rows into mList items
 * for the drag list that onInit builds. Clicks reach dealListViewClick, which on phones opens
 * another page and on pads expands or collapses groups or dispatches the action through
 * setHsString.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;

import com.allaza.android.simple.app.PadViewGroup;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.Button;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.base.ListViewItem;
import com.allaza.android.simple.tool.DragListAdapter;
import com.allaza.android.simple.tool.DragListView;
import com.allaza.android.simple.tool.TztLog;

import java.util.ArrayList;
import java.util.Vector;

public class CommonHqMenu extends LayoutBase{
    /**
     * Row count handed to Req.parseDealInfo. It comes from the menu answer and is reset to 0 by
     * Code2CommonMenu; when it is 0 or less, dealCommonHqMenu derives it from the carriage returns
     * in the text.
     */
    private int nCount;
    /**
     * Cleared when the phone constructor finds PARAM_HQMENUParentID, so this page shows one
     * parent's children rather than the top level.
     */
    public boolean m_bRoot = true;
    /**
     * Root menu IDs that decide which rows are shown. With several IDs the matching top-level rows
     * show; with exactly one ID on a phone, that row's children show; when null, dealCommonHqMenu
     * fills it with the top-level IDs.
     */
    public String[] m_aHqMenuId;
    /**显示父菜单ID*/
    public int nShowParentMenuId;
    /**当前选择的菜单项*/
    public String sSelectMenuId;
    /**
     * Visibility flag per row of d.m_pDwRect, with the same length and index. It is recreated on
     * each parse, changed by the pad click handlers, and read by doDealAfterGetData to pick the
     * rows that become list items.
     */
    private boolean[] m_bShow;
    /**
     * Phone settings are read before onInit builds the list view, and setTitle runs only when the
     * body has a positive height.
     */
    public CommonHqMenu(Activity pactivity, View pview, int pageType, CRect pBodyRect) {
        super(pactivity, pview, pBodyRect,pageType,true);
        d.m_nPageType = pageType;
        sSelectMenuId = "";
        // On a phone, a parent ID stored under PARAM_HQMENUParentID by dealNewPhoneListViewClick
        // or dealPhoneListViewClick turns this page into that parent's child level. The ID becomes
        // the single root, so dealCommonHqMenu shows only its children.
        if(Rc.cfg.IsPhone){
            if(Rc.cfg.QuanShangID == 1602){
            	String m_sFullScreen =  Pub.GetParam("PARAM_NEEDFULLSCREEN_PARAM", true);
            	if (m_sFullScreen!=null&&m_sFullScreen.equals("1")) {
                    m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);//移除栏目条
				}
            }
        	String menuid =  Pub.GetParam("PARAM_HQMENUParentID", true);
        	if(!Pub.IsStringEmpty(menuid)){
        		m_aHqMenuId = new String[]{menuid};
        		m_bRoot = false;
        	}
        	
        }
        if(Rc.cfg.QuanShangID == 1600||Rc.cfg.QuanShangID == 1602) {
        	if (d.m_nPageType == 1200) {
        		//确认定义面板标题
        		Pub.GetParam("PARAM_TITLE", true);
			}
		}

        
        Rc.GetIns().IsDrawImageBg(record.getViewGroup(m_pView), pageType, this);
        onInit();
        if (GetBodyHeight()>0) setTitle();
    }
	/**
	 * After the base work, the list stops taking key focus but can still take focus by touch;
	 * dealListViewClick repeats the same two calls after each pad click.
	 */
	@Override
	public void createBackReq(boolean IsBg) {
		super.createBackReq(IsBg);
		this.m_ListView.setFocusable(false);
		this.m_ListView.setFocusableInTouchMode(true);
	}
    /**
     * Chooses the menu text by page type, parses it, and on phones may jump straight to a default
     * submenu. A 20190 request is queued only while Rc.m_bReqHqMenu is false; getData and
     * SetReqErrorMsg set that flag, so once an answer or error has arrived, later pages rely on
     * the copy read by record.ReadHqMenu.
     */
    @Override
    public void createReq(boolean IsBg) {
        m_bHaveSending = true;//设置已发送请求
        Req req = null;
        String m_sMenuStr = "";
        switch (d.m_nPageType) {
        case 1188:// 基金行情
        case 1189:// 资金流向
        case 1190:// 模型选股
        case 1191:
        case 1193:// 黄金看盘
        case 1196:// 港股
        case 1197:// 期货
        case 1198:// 外盘
        case 1199:// 外盘行情
        case 1205:// 关注
            // Market pages take the count from the last menu answer. Unless a root came from
            // PARAM_HQMENUParentID, they use the fixed top-level ID chosen below for their page
            // type; for example, page 1196 gives root {"6"}.
            nCount = record.m_nHqMenuAnsCount;
            if (m_aHqMenuId == null) {
                int menuid = 0;
                switch (d.m_nPageType) {
                case 1188:// 基金
                    menuid = 14;
                    break;
                case 1189:// 资金流向
                    menuid = 13;
                    break;
                case 1190:// 模型选股
                    menuid = 405;
                    break;
                case 1191:
                    menuid = 3;
                    break;
                case 1193:// 黄金看盘
                    menuid = 11;
                    break;
                case 1196:// 港股
                    menuid = 6;
                    break;
                case 1197:// 期货
                    menuid = 7;
                    break;
                case 1198:
                    menuid = 8;
                    break;
                case 1199:// 外盘
                    menuid = 10;
                    break;
                case 1205: {// 关注
                	switch (Rc.cfg.QuanShangID) {
            		case 1600:
            		case 1602:
            		case 3200: menuid = 414;
            			break;
            		default: menuid = 4;
            			break;
            		}
                } break;
                case 1207:
                    menuid = 9;
                    break;
                default:
                    break;
                }
                m_aHqMenuId = new String[] { menuid+"" };
            }
            // The cached text is parsed now; when a request is also queued, getData parses the
            // fresh answer again later.
            m_sMenuStr = record.ReadHqMenu();
            if (!Rc.m_bReqHqMenu)
                req = new Req(20190, 0, this);
            break;
        case 1192:// 客服中心
            // Service, settings and trade pages read a local config menu, so no server request is
            // made and req stays null until the default below.
            m_sMenuStr = Code2CommonMenu("gridkefu");
            break;
        case 1194:// 组合排名
            // Page 1194 shows no list of its own: DealNoChildMenu opens top-level row "12"
            // directly, and createReq stops here.
            DealNoChildMenu(new String[]{"12", "0"});
            return;
        case 1200:// 系统设置
            m_sMenuStr = Code2CommonMenu("gridsetting");
            break;
        case 1201://4000菜单
            m_sMenuStr = Code2CommonMenu("tztLeftMenuLevel4000");
            break;
        case 1202:// 行情列表
        case 1206:// 更多市场
        case 1209:// 统一菜单
            nCount = record.m_nHqMenuAnsCount;
            if (Pub.IsStringEmpty(m_sMenuStr))
                m_sMenuStr = record.ReadHqMenu();
            if (!Rc.m_bReqHqMenu)
                req = new Req(20190, 0, this);
            break;
        case 1203:// 交易菜单
            m_sMenuStr = Code2CommonMenu("tztLeftMenuLevel2000");
            break;
        case 1204:// 一级菜单
            m_sMenuStr = Code2CommonMenu("tztLeftMenuLevel1006");
            break;
        case 1207: // 全球市场
            nCount = record.m_nHqMenuAnsCount;
            if (m_aHqMenuId == null) {
                switch (Rc.cfg.QuanShangID) {
                case 2800:
                    m_aHqMenuId = new String[]{"6", "7", "11", "8", "9"};
                    break;
                default:
                    m_aHqMenuId = new String[]{"9"};
                    break;
                }
            }
            m_sMenuStr = record.ReadHqMenu();
            if (!Rc.m_bReqHqMenu)
                req = new Req(20190, 0, this);
            break;
        case 50523:
            nCount = record.m_nHqMenuAnsCount;
            // For QuanShangID 1602, this page is limited to a fixed set of top-level IDs unless a
            // root was already set.
            if(Rc.cfg.QuanShangID == 1602 && (m_aHqMenuId ==null ||m_aHqMenuId.length <=0)){
                m_aHqMenuId = new String[]{"2", "10", "6", "14", "7", "9", "11", "8"};//定义1602目前支持的菜单编号。
            }
            if (Pub.IsStringEmpty(m_sMenuStr))
                m_sMenuStr = record.ReadHqMenu();
            if (!Rc.m_bReqHqMenu)
                req = new Req(20190, 0, this);
            break;
        default:
            break;
        }
        // A Req with action 0 is still built because dealCommonHqMenu and dealAfterGetData take
        // one, but the action>0 check at the end keeps it from being sent.
        if(req == null)
        	req = new Req(0, 0, this);//用来拿到默认菜单的。
		if (!Pub.IsStringEmpty(m_sMenuStr)) {
			dealCommonHqMenu(req, m_sMenuStr);
			if (Rc.cfg.IsPhone) {
				// With a single root ID on a phone, the row holding that ID is searched for so the
				// page can forward straight to its default submenu instead of listing it.
				if (m_aHqMenuId != null && m_aHqMenuId.length == 1&& d.m_pDwRect!=null) {
					int nTag = -1;
					for (int i = 0; i < d.m_pDwRect.length; i++) {
						// && binds tighter than ||, so an ID of up to two characters must match a
						// top-level row, while a longer ID may match a row at any level. For
						// example, root "6" matches only the row with ID "6" and parent "0".
						if (m_aHqMenuId[0].length()<=2&&d.m_pDwRect[i][1].equals("0")&&d.m_pDwRect[i][0].equals(m_aHqMenuId[0])
								||(m_aHqMenuId[0].length()>2&&d.m_pDwRect[i][0].equals(m_aHqMenuId[0]))) {
							nTag = i;
							break;
						}
					}
					if (nTag >= 0) {
						// When the row has a default child, the page has already been changed, so
						// no list is built here.
						if(dealNewPhoneListViewClick_FromGrid(nTag)) return ;//已定位，直接返回。
					}
				}
			}
			// initData and dealAfterGetData fill the visible list from the parsed rows; an
			// exception here is printed, and the request below is still sent.
			try {
				this.initData();
				dealAfterGetData(req);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
        // Only a real server action is sent, with the background flag passed in copied onto it
        // first.
        if (req!=null&&req.action > 0) {
        	req.IsBg = IsBg;
            req.sendData();
        }
    }
    /**当前菜单没有子菜单时。执行。*/
	public void DealNoChildMenu (String[] nMenuId) {
		// Opens the leaf row given as {ID, parent ID} without showing a list. It falls back to
		// page 1008 when the cached menu is empty or has no such row.
		boolean bSucc = false;
		this.m_aHqMenuId = new String[]{nMenuId[0]};
		String  m_sMenuStr = record.ReadHqMenu();
		if (!Pub.IsStringEmpty(m_sMenuStr)) {
			dealCommonHqMenu(new Req(0, 0, this), m_sMenuStr);
			if (this.d.m_pDwRect!=null) {
				// A placeholder item makes mList non-empty, because dealListViewClick ignores
				// clicks while the list is empty.
				ListViewItem item = new ListViewItem();
				mList.add(item);
				int i = 0;
				// For {"12","0"} from createReq, this loop stops at the first row with ID "12" and
				// parent "0"; if none matches, i ends equal to the row count.
				for (; i < d.m_pDwRect.length; i++) {
					if (d.m_pDwRect[i][1].equals(nMenuId[1])
							&& d.m_pDwRect[i][0].equals(nMenuId[0])) {
						break;
					}
				}
				if (i<d.m_pDwRect.length) {
					ListViewItem tempitem = new ListViewItem();
					tempitem.text1 = d.m_pDwRect[i][2];
					tempitem.nActionType = d.m_pDwRect[i][0];
					tempitem.nDispType = d.m_pDwRect[i][1];
					tempitem.nTag = i;
					dealListViewClick(tempitem);
					bSucc = true;
				}
			}

		}
		// Reached when no row was clicked, including when parsing left d.m_pDwRect null.
		if (!bSucc)
			ChangePage(1008, false);
	}
    /**
     * Expands the named config menu, then turns its comma-separated fields and bar-separated items
     * into the line format dealCommonHqMenu parses. nCount is zeroed so the row count is taken
     * from the line breaks.
     */
    public String Code2CommonMenu(String codename) {
        String menuStr = Code2CommonMenuSub(codename);
        nCount = 0;
        // Worked example: "a,b|c,d|" first becomes "a,b,\r\nc,d,\r\n" and then "a|b|\r\nc|d|\r\n",
        // one bar-terminated line per item.
        String s2 = menuStr.replace("|", ",\r\n");
        s2 = s2.replace(",", "|");
        return s2;
    }

    /**
     * Returns the config menu for the given name, with each item whose text ends in 1 followed by
     * its submenu. The submenu is expanded recursively from the config entry tztLeftMenuLevel plus
     * the item's fourth field.
     */
    public String Code2CommonMenuSub(String codename) {
        String menuStr = Rc.getMapValue().get(codename, 2);
        // The item count is taken before any insertion, so the loop walks only the original items;
        // inserted text is skipped by moving nPos past it.
        int m_nIcoCount = Req.CharCount(menuStr, '|');
        if (m_nIcoCount > 0) {
            int nPos = 0;
            for (int i = 0; i < m_nIcoCount; i++) {
                int oldPos = nPos;
                nPos = menuStr.indexOf("|", nPos);
                // nPos points at the bar ending the current item, so the character before it is
                // the item's last character.
                if (menuStr.charAt(nPos - 1) == '1') {
                    String[] v = Pub.split(
                            menuStr.substring(oldPos, nPos), ",");
                    String act = v[3];
                    Rc.getMapValue().get("tztLeftMenuLevel" + act, 2);

                    String submenu = Code2CommonMenuSub("tztLeftMenuLevel"+ act);

                    // The submenu goes right after the bar. With the bar at p and a submenu of
                    // length L, nPos becomes p+L, and the ++ below moves it to p+L+1, the first
                    // original character after the insertion.
                    menuStr = menuStr.substring(0, nPos + 1) + submenu
                            + menuStr.substring(nPos + 1, menuStr.length());
                    nPos += submenu.length();
                }
                ++nPos;
            }
            return menuStr;
        }
        return menuStr;
    }

    /**
     * Only action 20190 writes request fields; the returned array is null in every case, with the
     * fields set on req itself.
     */
    @Override
    public byte[] setData(Req req) throws Exception {
        byte[] b = null;
        switch (req.action) {
        case 20190:
            b = setCommonHqMenu(req);
            break;
        default:
            break;
        }
        return b;
    }

    /**
     * Sets Rc.m_bReqHqMenu before parsing, so later pages skip the 20190 request in createReq; the
     * list is then rebuilt and redrawn whatever the action.
     */
    @Override
    synchronized public void getData(Req req) throws Exception {
        String tempString;
        Rc.m_bReqHqMenu = true;
        switch (req.action) {
        case 20190:
            tempString = getCommonHqMenu(req);
            dealCommonHqMenu(req, tempString);
            break;
        default:
            break;
        }
        dealAfterGetData(req);
        repaint();
    }
    /**
     * Saves the answer's version and check code into record, where setCommonHqMenu reads them for
     * the next request, and takes the row count from req.errorNo.
     */
    public String getCommonHqMenu(Req req) throws Exception {
        String tempString;
        tempString = req.Ans.GetString("BankIndent");
        record.m_sHqMenuVersion = tempString;// 获取本地菜单的版本
        tempString = req.Ans.GetString("Volume");
        record.m_sHqMenuCRC = tempString;// 校验码

        // 行情菜单总数
        record.m_nHqMenuAnsCount = req.errorNo;
        nCount = record.m_nHqMenuAnsCount;
        tempString = req.Ans.GetString("Grid");
        // A menu text longer than 32 characters is logged and cached for later ReadHqMenu calls; a
        // shorter or empty one is replaced by the cached copy.
        if (!Pub.IsStringEmpty(tempString)&&tempString.length()>32) {
            TztLog.e("getCommonHqMenu", tempString);
            record.WriteHqMenu(tempString);
        } else {
            tempString = record.ReadHqMenu();
        }
        return tempString;
    }

    /**
     * Sends the stored menu version and check code with AccountType "1"; the returned array is
     * null.
     */
    private byte[] setCommonHqMenu(Req req) throws Exception {
        req.addFunction();
        req.SetString("BankIndent", record.m_sHqMenuVersion);
        req.SetString("Volume", record.m_sHqMenuCRC);
        req.SetString("AccountType", "1");
        return null;
    }
    /**
     * Parses menu text into d.m_pDwRect and sets m_aHqMenuId and m_bShow. The text must contain a
     * digit, since the loop below drops leading characters until the first one is numeric.
     */
    protected void dealCommonHqMenu(Req req, String menustr) {
        //去掉开头的非数字字符
        while (!Pub.IsNumber(menustr.substring(0, 1))) {
            menustr = menustr.substring(1, menustr.length());
        }
        // When req.checkMenuStr returns null, the cache is emptied and read back, and that result
        // is parsed instead.
        menustr = req.checkMenuStr(menustr);
        if(menustr == null){
        	record.WriteHqMenu("");
        	menustr = record.ReadHqMenu();
        }
        // Character 13 is the carriage return ending each row, so "1|a|\r\n2|b|\r\n" gives nCount
        // 2.
        if (nCount<=0) {
            nCount = Req.CharCount(menustr, 13);
        }
        if (nCount > 0) {
            try {
                d.m_pDwRect = Req.parseDealInfo(menustr, nCount);// 解析获取菜单信息
            } catch (Exception e) {
                // If parsing with nCount rows throws, it is tried once more with one extra row; a
                // second failure is thrown to the caller.
                d.m_pDwRect = Req.parseDealInfo(menustr, nCount + 1);
            }
            // Without a root from the constructor or createReq, every top-level row becomes a
            // root.
            if (m_aHqMenuId == null) {
                // The column count of row 0 decides the rule for every row. With more than 8
                // columns, rows whose column 8 is "F" are left out unless QuanShangID is 1602.
                if (d.m_pDwRect[0].length > 8) {
                    Vector<String> v = new Vector<String>();
                    for (int i = 0; i < d.m_pDwRect.length; i++) {
                        if (d.m_pDwRect[i][1].equals("0")&&(!d.m_pDwRect[i][8].equals("F")||Rc.cfg.QuanShangID == 1602)) {
                            v.add(d.m_pDwRect[i][0]);
                        }
                    }
                    m_aHqMenuId = new String[v.size()];
                    for (int i = 0; i < v.size(); i++) {
                    	m_aHqMenuId[i] = v.elementAt(i);
					}
                }
                else if (m_aHqMenuId == null) {
                    Vector<String> v = new Vector<String>();
                    for (int i = 0; i < d.m_pDwRect.length; i++) {
                        if (d.m_pDwRect[i][1].equals("0")) {
                            v.add(d.m_pDwRect[i][0]);
                        }
                    }
                    m_aHqMenuId = new String[v.size()];
                    for (int i = 0; i < v.size(); i++) {
                    	m_aHqMenuId[i] = v.elementAt(i);
					}
                }
            }
            
            // A new all-false array is made on each parse, so visibility set earlier by clicks is
            // lost.
            m_bShow = new boolean[d.m_pDwRect.length]; 
            try {
            	if (Rc.cfg.IsPhone) {
                    // With several roots, each top-level row whose ID is among them is shown. For
                    // example, roots {"2","6"} show the rows "2" and "6" that have parent "0" and
                    // hide all children.
                    if (m_aHqMenuId != null && m_aHqMenuId.length > 1) {
                    	for (int i = 0; i < d.m_pDwRect.length; i++) {
        					if (d.m_pDwRect[i][1].equals("0")) {
        						for (int k = 0; k < m_aHqMenuId.length; k++) {
        							if (d.m_pDwRect[i][0].equals(m_aHqMenuId[k])) {
        								m_bShow[i] = true;
        								break;
        							}
        						}
        					}
        				}
                	} else if (m_aHqMenuId != null && m_aHqMenuId.length == 1) {
        				// With one root, the rows whose parent is that ID are shown, so root "6"
        				// lists the children of row "6". Rows with column 8 equal to "F" stay
        				// hidden unless QuanShangID is 1602.
        				for (int i = 0; i < d.m_pDwRect.length; i++) {
        					if (d.m_pDwRect[i][1].equals(m_aHqMenuId[0])) {
        						if (!(d.m_pDwRect[i].length > 8&&d.m_pDwRect[i][8].equals("F"))||Rc.cfg.QuanShangID == 1602)
        							m_bShow[i] = true;
							}
        				}
        			} else {
        				// An empty root array shows every row.
        				for (int i = 0; i < d.m_pDwRect.length; i++) {
        						m_bShow[i] = true;
        				}
        			}
			} else if (m_bShow != null) {
									// Pads start collapsed: only top-level rows are shown, either
									// all of them or those matching m_aHqMenuId. Children appear
									// when dealPadListViewClick expands a group.
									if (m_aHqMenuId == null) {
										initShowCodeMenu();
									} else {
										initShowHqMenu();
									}
				}
			} catch (Exception e) {
			}
        }
    }


    /**
     * Marks top-level rows whose ID is in m_aHqMenuId as shown. Before matching, it strips leading
     * characters that are neither letters nor digits from the ID stored in d.m_pDwRect itself, so
     * later lookups by ID see the stripped form.
     */
    public void initShowHqMenu() {
        for (int i = 0; i < d.m_pDwRect.length; i++) {
            if (d.m_pDwRect[i][1].equals("0")) {
                for (int k = 0; k < m_aHqMenuId.length; k++) {
                	// For example, "#6" becomes "6" and then matches root "6". Because this check
                	// sits inside the loop over roots, it runs again for each root until the ID
                	// starts with a letter or digit.
                	if (!Pub.IsNumLetter(d.m_pDwRect[i][0])&&d.m_pDwRect[i][0].length()>=1) {
                		d.m_pDwRect[i][0] = d.m_pDwRect[i][0].substring(1,d.m_pDwRect[i][0].length());
                		if (!Pub.IsNumLetter(d.m_pDwRect[i][0])&&d.m_pDwRect[i][0].length()>=1) {
                			d.m_pDwRect[i][0] = d.m_pDwRect[i][0].substring(1,d.m_pDwRect[i][0].length());
						}
                	}
                    if (d.m_pDwRect[i][0].equals(m_aHqMenuId[k])) {
                        m_bShow[i] = true;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Shows every row whose parent ID is "0": the whole top level, without children.
     */
    public void initShowCodeMenu() {
        for (int i = 0; i < d.m_pDwRect.length; i++) {
            if ( !Pub.IsStringEmpty(d.m_pDwRect[i][1])
                    && d.m_pDwRect[i][1].equals("0")) {
                m_bShow[i] = true;
            }
        }
    }

    /**
     * Only key code 23 carries out the dialog's action; the layout is refreshed for any key.
     */
    @Override
    public void DealDialogAction(int nAction,int nKeyCode) {
        if (nKeyCode == 23) {
            switch (nAction) {
                case 1515:// 重新激活
                    record.ResetLogin(getContext());
                    // Confirming action 1515 resets the login, then opens page 2001, or 2050 for
                    // QuanShangID 1100. Phones open it as a page and pads as a popup.
                    int i = 2001;
                    if (Rc.cfg.QuanShangID == 1100) {
                        i = 2050;
                    }
                    if(Rc.cfg.IsPhone){
                       ChangePage(i, true);
                    }
                    else{
                        record.toPopupWindow(i, null, null, record.getViewGroup(m_pView));
                    }
                    break;
                default:
                    break;
            }
        }
        RefreshLayout();
    }

    /**
     * Clicks are ignored while mList is empty, which is why DealNoChildMenu adds a placeholder
     * item before simulating one.
     */
    @Override
    public synchronized void dealListViewClick(ListViewItem dragItem) {
        if (mList != null && mList.size() > 0) {
            if (Rc.cfg.IsPhone) {
				dealNewPhoneListViewClick(dragItem);
            } else {
                dealPadListViewClick(dragItem);
                this.m_ListView.setFocusable(false);
                this.m_ListView.setFocusableInTouchMode(true);
            }
        }
    }
    /**处理listView的点击事件*/
    public void dealNewPhoneListViewClick(ListViewItem dragItem) {
        // An item's nActionType and nDispType hold the row's ID and parent ID, as set in
        // doDealAfterGetData, and nTag holds its row index.
        String selfmenuid = dragItem.nActionType;
        String supermenuid = dragItem.nDispType;
        int nTag = dragItem.nTag;
        boolean bHaveChild = haveChild(selfmenuid, nTag);

        // The title is stored before branching so the page opened next can read it.
        Pub.SetParam("PARAM_TITLE", d.m_pDwRect[dragItem.nTag][2]);
        if(bHaveChild == false){
       	 // A leaf on a market page opens the market view through ChangeToPhoneHq; on the service
       	 // and settings pages, the row's column 3 names the page to open.
       	 switch (d.m_nPageType) {
            case 1194:
            case 1207:// 全球指数
            case 1188:// 基金行情
            case 1189:// 资金流向
            case 1190:// 模型选股
            case 1199:// 外盘
            case 1205: // 关注
            case 1191:// 综合排名
            case 1193:// 黄金看盘
            case 1196:// 港股市场
            case 1197:// 期货市场
            case 1198:// 期货市场
            case 1206:
            case 1209:// 统一菜单
            case 50523:
                ChangeToPhoneHq(selfmenuid, supermenuid, dragItem);
                break;
            case 1192:// 客服中心
            case 1200:// 系统设置
                Pub.SetParam("PARAM_TITLE", d.m_pDwRect[dragItem.nTag][2]);
                int nAction = Pub.parseInt(d.m_pDwRect[dragItem.nTag][3]);
                // Action 1515 opens a confirmation instead of a page; DealDialogAction handles the
                // answer.
                if (nAction == 1515) {// 重新激活
                    Pub.SetParam("PARAM_TITLE", "");
                    startDialog(1515, "重新激活确认", "您确定要重新激活吗？",0);
                    return;
                }
                ChangePage(nAction, true);
                break;
        	default:
        		break;
        	}
        }else{
       	 //进二级页
       	String defMenu = "";
       	// Column 6 names the default child row. It is read only when the row has more than 7
       	// columns, which also keeps the column 7 read below in range.
       	if (d.m_pDwRect[dragItem.nTag].length>7) {
       		defMenu = d.m_pDwRect[dragItem.nTag][6];
			}
      	// A positive default child means the group opens directly on that child's market view,
      	// with the group's sibling rows passed on as buttons.
      	if (!Pub.IsStringEmpty(defMenu)&&Pub.parseInt(defMenu)>0) {
   				d.m_sInfoString = d.m_pDwRect[dragItem.nTag][0];
   				int nAction = 0;// 默认菜单ICON的Action
   				// The first row whose ID equals the default child supplies the action, title and
   				// sort passed on through Pub parameters; if none matches, nAction stays 0 and page
   				// 1505 is opened.
   				for (int i = 0; i < d.m_pDwRect.length; i++) {
   					if (d.m_pDwRect[i][0].equals(defMenu)) {
   						nAction = Pub.parseInt(d.m_pDwRect[i][3]);
   						Pub.SetParam("PARAM_TITLE", d.m_pDwRect[i][2]);
   						
   						Pub.SetParam("PARAM_HQMENUACTION", nAction + "");
   						if (d.m_pDwRect[i].length > 5) {
   							Pub.SetParam("PARAM_SORT", d.m_pDwRect[i][5]);
   						}
   						//将主按钮的Action 保存到子菜单v-Action里
   						record.setCommMenuToHq(nAction, i, d.m_pDwRect);
   						
   						break;
   					}
   				}
   				// Collects every row whose parent equals column 7 of the clicked row, with fields
   				// joined by bars and rows ended by "\r\n", the same line format Code2CommonMenu
   				// produces. For example, row {"61","6","T","5"} adds "61|6|T|5|\r\n".
   				String SbuMenuStr = "";
   				String defPid = d.m_pDwRect[dragItem.nTag][7];
   				int i = 0;
   				try {
   					for (; i < d.m_pDwRect.length; i++) {
   						if (d.m_pDwRect[i][1].equals(defPid)) {
   							for (int j = 0; j < d.m_pDwRect[i].length; j++) {
   								SbuMenuStr += d.m_pDwRect[i][j] + "|";
   							}
   							SbuMenuStr += "\r\n";
   						}
   					}
   				} catch (Exception e) {
   				}
   				Pub.SetParam("PARAM_HQMENUBUTTONS", SbuMenuStr);
   				// Action 20196, or one accepted by Rc.IsHtscZjlxBlockZhishu, opens page 1208; any
   				// other action opens page 1505.
   				ChangePage(nAction == 20196
   						|| Rc.IsHtscZjlxBlockZhishu(nAction) ?
   						1208 :
   						1505, true);
					return;
    		}else{
        		// Without a default child, the same page type is reopened with this row's ID as
        		// PARAM_HQMENUParentID. The constructor turns that into a single root, so only
        		// this row's children are listed.
        		Pub.SetParam("PARAM_HQMENUParentID", d.m_pDwRect[dragItem.nTag][0]);
 				ChangePage(d.m_nPageType, true);
			}
         }
    }
    /**按菜单位置定位默认子菜单并跳转，已跳转时返回true。*/
    public boolean dealNewPhoneListViewClick_FromGrid(int nTag) {
    	// Called from createReq with the row found for the single root ID. It returns true only
    	// after it has changed page, in which case the caller builds no list.
    	String defMenu = "";
    	if (d.m_pDwRect[nTag].length>7) {
    		defMenu = d.m_pDwRect[nTag][6];
    	}
    	// The row ID is stored even when no jump follows.
    	d.m_sInfoString = d.m_pDwRect[nTag][0];
    	if (!Pub.IsStringEmpty(defMenu)&&Pub.parseInt(defMenu)>0) {
    		int nAction = 0;// 默认菜单ICON的Action
    		for (int i = 0; i < d.m_pDwRect.length; i++) {
    			if (d.m_pDwRect[i][0].equals(defMenu)) {
    				nAction = Pub.parseInt(d.m_pDwRect[i][3]);
    				Pub.SetParam("PARAM_TITLE", d.m_pDwRect[i][2]);
    				
    				Pub.SetParam("PARAM_HQMENUACTION", nAction + "");
    				if (d.m_pDwRect[i].length > 5) {
    					Pub.SetParam("PARAM_SORT", d.m_pDwRect[i][5]);
    				}
    				//将主按钮的Action 保存到子菜单v-Action里
    				record.setCommMenuToHq(nAction, i, d.m_pDwRect);
    				break;
    			}
    		}
    		String SbuMenuStr = "";
    		String defPid = d.m_pDwRect[nTag][7];
    		int i = 0;
    		try {
    			// Builds the same button list as dealNewPhoneListViewClick, but rows with column 8
    			// equal to "F" are dropped unless QuanShangID is 1602 or 3200.
    			for (; i < d.m_pDwRect.length; i++) {
					if (d.m_pDwRect[i][1].equals(defPid)) {
							if (d.m_pDwRect[i].length <= 8
									|| (!d.m_pDwRect[i][8]
											.equals("F"))
									|| Rc.cfg.QuanShangID == 1602
									||Rc.cfg.QuanShangID==3200
									) {
								for (int j = 0; j < d.m_pDwRect[i].length; j++) {
									SbuMenuStr += d.m_pDwRect[i][j]
											+ "|";
								}
								SbuMenuStr += "\r\n";
							}
					}
				}
    		} catch (Exception e) {
    		}
    		
    		
    		// Unlike the click path, this also stores the page type under PARAM_MENU_PAGETYPE, and
    		// only action 20196 selects page 1208.
    		Pub.SetParam("PARAM_MENU_PAGETYPE", d.m_nPageType+"");
    		Pub.SetParam("PARAM_HQMENUBUTTONS", SbuMenuStr);
			ChangePage(nAction == 20196 ?
				1208 :
				1505, false);
    		return true;
    	}else{
    		// For QuanShangID 1602 on page 1189, the page still changes to 1505, yet false is
    		// returned, so createReq goes on to build the list.
    		if (Rc.cfg.QuanShangID == 1602 && d.m_nPageType == 1189) {//1602的资金流向，也走同一个流程。
    			Pub.SetParam("PARAM_MENU_PAGETYPE", d.m_nPageType+"");
    			ChangePage(1505, false);
			}
    	}
    
    	return false;
    }
    /**
     * Phone click handler that treats every row with children the same way: it reopens this page
     * type as that row's child level through PARAM_HQMENUParentID, with no default-child jump.
     */
    public void dealPhoneListViewClick(ListViewItem dragItem) {
        String selfmenuid = dragItem.nActionType;
        String supermenuid = dragItem.nDispType;
        int nTag = dragItem.nTag;
        boolean bHaveChild = haveChild(selfmenuid, nTag);

        Pub.SetParam("PARAM_TITLE", d.m_pDwRect[dragItem.nTag][2]);
        if(bHaveChild == false){
        	 switch (d.m_nPageType) {
             case 1194:
             case 1207:// 全球指数
             case 1188:// 基金行情
             case 1189:// 资金流向
             case 1190:// 模型选股
             case 1199:// 外盘
             case 1205: // 关注
             case 1191:// 综合排名
             case 1193:// 黄金看盘
             case 1196:// 港股市场
             case 1197:// 期货市场
             case 1198:// 期货市场
             case 1206:
             case 1209:// 统一菜单
             case 50523:
                 ChangeToPhoneHq(selfmenuid, supermenuid, dragItem);
                 break;
             case 1192:// 客服中心
             case 1200:// 系统设置
                 Pub.SetParam("PARAM_TITLE", d.m_pDwRect[dragItem.nTag][2]);
                 int nAction = Pub.parseInt(d.m_pDwRect[dragItem.nTag][3]);
                 if (nAction == 1515) {// 重新激活
                     Pub.SetParam("PARAM_TITLE", "");
                     startDialog(1515, "重新激活确认", "您确定要重新激活吗？",0);
                     return;
                 }
                 ChangePage(nAction, true);
                 break;
         	default:
         		break;
         	}
        }else{
       	 //进二级页
       	Pub.SetParam("PARAM_HQMENUParentID", d.m_pDwRect[dragItem.nTag][0]);
		ChangePage(d.m_nPageType, true);
         }
    }
    /**
     * Pad click handler. A row with children toggles its group open or closed in place, while a
     * leaf dispatches its action to the pad view group.
     */
    public void dealPadListViewClick(ListViewItem dragItem) {
        String selfmenuid = dragItem.nActionType;
        String supermenuid = dragItem.nDispType;
        // The clicked row becomes the selection that doDealAfterGetData highlights and traces up
        // through its ancestors.
        d.m_nSelIndex = dragItem.nTag;
        sSelectMenuId = selfmenuid;
        if(haveChild(selfmenuid, d.m_nSelIndex))//有子菜单
        {
            String superid ="" ;
            // The top-level ID is taken as the first two characters of the parent ID when its
            // length is even and the first one when odd. So "1402" gives "14" and "605" gives "6",
            // while IDs of up to two characters are used whole.
            if(supermenuid.length()<=2){
            	superid = supermenuid;
            }else{
            	superid = supermenuid.substring(0, 2-supermenuid.length()%2);
            }
            boolean b = false;  
            int i = 0;
            // This walk relies on rows following their top-level row. Every top-level row is
            // shown, children under any other top-level row are hidden, and those under superid
            // keep their current flags.
            for(i = 0;i<d.m_pDwRect.length;i++){
            	if(d.m_pDwRect[i][1].equals("0")){
            		b = d.m_pDwRect[i][0].equals(superid);
            		m_bShow[i] = true;
            	}else if(b==false){
            		m_bShow[i] = b;
            	}
            }
            // If a child of the clicked row is already listed, the group is open; otherwise its
            // direct children are shown here.
            boolean bShowChild = false;
            for(i = 0;i<mList.size();i++){
            	ListViewItem lv = mList.get(i);
            	if(lv.nDispType.equals(selfmenuid)){
            		bShowChild = true;
            		break;
            	}
            }
            if(!bShowChild){
                for(i = 0;i<d.m_pDwRect.length;i++){
                    if(d.m_pDwRect[i][1].equals(selfmenuid+"")){
                        m_bShow[i] = true;
                    }
                }
            }
            // dealChild hides every descendant that was listed before this click, so an open group
            // closes. For a group just opened, its children were not listed yet, so they stay
            // shown.
            dealChild(selfmenuid);
            doDealAfterGetData(0);
            return;

        } else{ // 处理点击方法
        	// The list is rebuilt first so the selection background moves to the clicked leaf.
        	doDealAfterGetData(0);
            Pub.SetParam("PARAM_TITLE", d.m_pDwRect[dragItem.nTag][2]);
            // Trade and level menus pass the row's column 3 action to setHsString; market menus go
            // through ChangeToPadHq.
            switch (d.m_nPageType) {
	            case 1201:// 4000
	            case 1203:// 2000交易菜单
	            case 1204:// 一级菜单
	                Pub.GetParam("PARAM_STOCKCODE", true);
	                setHsString(Pub.parseInt(d.m_pDwRect[dragItem.nTag][3]),d.m_pDwRect[dragItem.nTag][2]);
	                break;
	            case 1202:// 行情菜单
	            case 1209:// 统一菜单
	                ChangeToPadHq(selfmenuid,supermenuid,dragItem);
	                break;
	            default:
	                break;
            }
        }
    }
    
    /**
     * Top-level rows "1" and "2" open pages 1516 and 1009 directly; other rows publish their page
     * type, action and sort before opening the market list.
     */
    private void ChangeToPhoneHq(String selfmenuid, String supermenuid, ListViewItem dragItem) {
        if (supermenuid.equals("0")) {
            if (selfmenuid.equals("1")) {
                ChangePage(1516, true);
                return;
            } else if (selfmenuid.equals("2")) {
                ChangePage(1009, true);
                return;
            }
        }
        Pub.SetParam("PARAM_HQMENU_PAGETYPE", d.m_nPageType+"");
        final int market = Pub.parseInt(d.m_pDwRect[dragItem.nTag][3]);
        Pub.SetParam("PARAM_HQMENUACTION", d.m_pDwRect[dragItem.nTag][3]);
        if (d.m_pDwRect[dragItem.nTag].length>5) {
            Pub.SetParam("PARAM_SORT", d.m_pDwRect[dragItem.nTag][5]);
        }
        record.setCommMenuToHq(market, dragItem.nTag, d.m_pDwRect);
        // Action 20196, or one accepted by Rc.IsHtscZjlxBlockZhishu, opens page 1208 instead of
        // 1505.
        if(market == 20196
			|| Rc.IsHtscZjlxBlockZhishu(market)) {
            ChangePage(1208, true);
            return;
        }
		d.m_sInfoString = d.m_pDwRect[dragItem.nTag][0];
        // Page 1505 is opened with false as the second argument only when coming from page 1194.
        ChangePage(1505,
		d.m_nPageType != 1194/** 组合排名 */);
        
    }

    /**
     * Pad version of ChangeToPhoneHq. Rows "1" and "2" set sort "19" and switch the pad view group
     * to 1516 or 1009; other rows publish their action and sort and dispatch through setHsString.
     */
    private void ChangeToPadHq(String selfmenuid,String supermenuid,ListViewItem dragItem) {
        if (supermenuid.equals("0")) {
            PadViewGroup pvg = (PadViewGroup) record.getViewGroup(m_pView);
            if (selfmenuid.equals("1")) {
                Pub.SetParam("PARAM_SORT", "19");
                pvg.SetHQToPaiMing(1516, false);
                return;
            }
            if (selfmenuid.equals("2")) {
                Pub.SetParam("PARAM_SORT", "19");
                pvg.SetHQToPaiMing(1009, false);
                return;
            }
        }
        int market = Pub.parseInt(d.m_pDwRect[dragItem.nTag][3]);
        Pub.SetParam("PARAM_HQMENUACTION", d.m_pDwRect[dragItem.nTag][3]);
        if (d.m_pDwRect[dragItem.nTag].length>5) {
            Pub.SetParam("PARAM_SORT", d.m_pDwRect[dragItem.nTag][5]);
        }
        record.setCommMenuToHq(market, dragItem.nTag, d.m_pDwRect);
        setHsString(market, d.m_pDwRect[dragItem.nTag][2]);
        
    }

    /**
     * Returns true when any row other than nTag has selfmenuid as its parent. Rows with a null
     * parent are skipped, and a null table gives false.
     */
    private boolean haveChild(String selfmenuid, int nTag) {
        boolean bHaveChild = false;
        if(d.m_pDwRect!=null){
            for (int i = 0; i < d.m_pDwRect.length; i++) {
                if(i == nTag)
                    continue;
                if(d.m_pDwRect[i][1] == null)
                    continue;
                if (d.m_pDwRect[i][1].equals(selfmenuid+"")) {
                    bHaveChild = true;
                    break;
                }
            }
        }
        return bHaveChild;
    }
    /**
     * Recursively clears m_bShow for listed items under selfmenuid, using each item's nTag as the
     * row index; only items in the current mList are reached.
     */
    private void dealChild(String selfmenuid){
    	for(int i = 0;i<mList.size();i++){
        	ListViewItem lv = mList.get(i);
        	if(lv.nDispType.equals(selfmenuid)){
        		m_bShow[lv.nTag] = false;
        		dealChild(lv.nActionType);
        	}
        }
    }
    /**
     * On a request error, the menu is marked as requested so later pages stop asking. If nothing
     * has been parsed yet, the built-in menu from Rc.getDefaultHqMenuStr is shown instead.
     */
    @Override
    public void SetReqErrorMsg(String errorMsg, int nErrorMode,final Req req) {
        Rc.m_bReqHqMenu = true;
        if(m_bHaveSending)
            sendData(false, true,100);
        if (d.m_pDwRect == null) {
            String m_sMenuStr = Rc.getDefaultHqMenuStr();
            dealCommonHqMenu(req, m_sMenuStr);
            try {
                dealAfterGetData(req);
            } catch (Exception e) {
            }
        }
    }
    
    /**
     * Rebuilds mList from the rows flagged in m_bShow and pushes it to the adapter. d.m_nSelIndex
     * must be a valid row index, because its parent is read first.
     */
    @Override
    public void doDealAfterGetData(int nAction) {
        if (d.m_pDwRect == null) {
            return;
        }
        mList = new ArrayList<ListViewItem>();
        int w1 = GetBodyWidth();
        Vector<String>  v = new Vector<String>();
        int selindex = d.m_nSelIndex;
        // Walking up from the last row, each shown row whose ID equals the current row's parent
        // becomes the current row and is recorded. When parents come before children, this
        // collects the selection's shown ancestors in one pass: for example, selected row 7 with
        // parent "14" and shown row 3 with ID "14" and parent "0" give v = {"3"}.
        for (int i = d.m_pDwRect.length-1; i >=0  ; i--) {
			if (m_bShow[i]) {
				if(d.m_pDwRect[i][0]!=null&&d.m_pDwRect[i][0].equals(d.m_pDwRect[selindex][1])){
					selindex = i;
					v.add(String.valueOf(i)+"");
				}
	        }
        }
        // The count of shown rows lets the phone branch give the last list item the footer
        // background.
        int nShowCount = 0;//显示的行数
        for (int i = 0; i < m_bShow.length; i++) {
			if (m_bShow[i]) {
				nShowCount++;
			}
		}	
        
        
        // Pages 1201, 1203 and 1204 take pad icons named after the row's action instead of its ID.
        boolean isjy =d.m_nPageType == 1204 
                    || d.m_nPageType == 1203
                    || d.m_nPageType == 1201;

        for (int i = 0; i < d.m_pDwRect.length; i++) {
        	if (m_bShow[i]) {
        		if(d.m_pDwRect[i][0]==null){
                    continue;
                }
        		// With no selection yet, row 0's ID becomes the selected ID when row 0 is shown.
        		if(i==0&&Pub.IsStringEmpty(sSelectMenuId)){
        			sSelectMenuId = d.m_pDwRect[i][0];
        		}
        		ListViewItem item = new ListViewItem();
        		item.nTag = i;
        		String s = "";
        		if (Rc.cfg.IsPhone) {
				}
        		item.text1 = s+d.m_pDwRect[i][2];// 名称
        		item.nWidth1 = w1;
        		item.sFontSize = record.m_nMainFont;
        		item.color1 = Pub.fontColor;
        		item.nActionType = d.m_pDwRect[i][0];
        		item.nDispType = d.m_pDwRect[i][1];

        		if (!Rc.cfg.IsPhone) {
        			if (isjy) {
        				item.imagersid =  Pub.getDrawabelID(getContext(),"tzt_" + d.m_pDwRect[i][3]);
        			} else {
        				if (d.m_pDwRect[i][1].equals("0")) {
        					// Applies the same stripping as initShowHqMenu, written back into the
        					// table, before the ID names the icon "tzt_hqmenu_<ID>".
        					// "tzt_hqmenu_default" is used when no such drawable exists.
        					if (!Pub.IsNumLetter(d.m_pDwRect[i][0])&&d.m_pDwRect[i][0].length()>=1) {
        						d.m_pDwRect[i][0] = d.m_pDwRect[i][0].substring(1,d.m_pDwRect[i][0].length());
        						if (!Pub.IsNumLetter(d.m_pDwRect[i][0])&&d.m_pDwRect[i][0].length()>=1) {
        							d.m_pDwRect[i][0] = d.m_pDwRect[i][0].substring(1,d.m_pDwRect[i][0].length());
								}
        					}
        					item.imagersid = Pub.getDrawabelID(getContext(),"tzt_hqmenu_" + d.m_pDwRect[i][0]);
        					if(item.imagersid <= 0){
        					    item.imagersid = Pub.getDrawabelID(getContext(),"tzt_hqmenu_default");
        					}
        				} else {
        					item.imagersid = -1;
        				}
        			}

        			// The indent grows with ID length: border padding for up to 2 characters, one
        			// 32 dp step for up to 4, two steps for up to 6, and three for longer IDs. For
        			// example, "1402" is indented 32 dp.
        			if (d.m_pDwRect[i][0].length() <= 2)
        				item.nPaddingLeft = m_nBorderPadding;
        			else if (d.m_pDwRect[i][0].length() <= 4)
        				item.nPaddingLeft = record.Dip2Pix(32);
        			else if (d.m_pDwRect[i][0].length() <= 6)
        				item.nPaddingLeft = record.Dip2Pix(32) * 2;
        			else
        				item.nPaddingLeft = record.Dip2Pix(32) * 3;
					item.text1image = Pub.getDrawabelID(getContext(), d.m_nSelIndex == i ? "tzt_hqmenu_selectbg" : "tzt_hqmenu_bg");
        		} else {
            		item.nPaddingLeft = m_nBorderPadding;
                    // On phones, pages 1206 and 50523 give top-level rows an icon named after
                    // their ID, or the default icon.
                    if(Rc.cfg.IsPhone && (d.m_nPageType ==  1206|| d.m_nPageType ==  50523) && d.m_pDwRect[i][1].equals("0")){
                    	item.imagersid = Pub.getDrawabelID(getContext(),"tzt_hqmenu_" + d.m_pDwRect[i][0]);
                        if(item.imagersid > 0){
                            item.text1 = d.m_pDwRect[i][2];
                        }else if (d.m_pDwRect[i][1].equals("0")) {
                            item.imagersid = Pub.getDrawabelID(getContext(),"tzt_hqmenu_default");
                        }
                    }
					
					// The first item takes the header background, the item added when mList
					// already holds nShowCount-1 items takes the footer, and all others the
					// center. A single shown row gets only the header.
					if (mList.size() == 0) {
						item.text1image = Pub.getDrawabelID(Rc.m_pActivity, "tzt_tablegroupcellheader");
					} else {
						if (mList.size() == nShowCount - 1) {
							item.text1image = Pub.getDrawabelID(Rc.m_pActivity, "tzt_tablegroupcellfooter");
						} else {
							item.text1image = Pub.getDrawabelID(Rc.m_pActivity, "tzt_tablegroupcellcenter");
						}
					}
				}
        		
        		//默认高度，只有一行。
        		item.nHeight = record.getLineHeight();
        		
        		// The selected row gets a down arrow when it has children and the next row is
        		// shown and is its child, meaning its group is open. Other rows get one when they
        		// are ancestors collected in v.
        		boolean bDownArrow = false;
        		if (d.m_nSelIndex == i) {
        			if (haveChild(d.m_pDwRect[i][0], i) && i<m_bShow.length - 1 && m_bShow[i + 1]
        					&& d.m_pDwRect[i][0].equals( d.m_pDwRect[i+1][1])) {
        				bDownArrow = true;
        			}else{
        				bDownArrow = false;
        			}
        		}else{
        			for (int k = 0; k < v.size(); k++) {
    					if (i== Pub.parseInt(v.elementAt(k).toString())) {
    						bDownArrow = true;
						}
    				}
        		}
        		
        		if (bDownArrow) {
        			item.arrowrsid = Pub.getDrawabelID(getContext(), "tzt_gridlistitem_arrow_down");
        		} else {
        			item.arrowrsid = Pub.getDrawabelID(getContext(),"tzt_gridlistitem_arrow");
        		}
        		mList.add(item);
        	}
        }
        notifyListViewDataSetChanged();
      	RefreshLayout();
        // A menu ID deferred by ResizePage is selected once the list exists, then reset to -1.
        if(nShowParentMenuId>0){
            selectTradeMenu(nShowParentMenuId+"");
            nShowParentMenuId = -1;
        }
    }
    /**
     * doDealAfterGetData replaces mList with a new list, so the drag adapter is handed it through
     * setList before being notified; without an adapter, the base class handles the change.
     */
    @Override
    public void notifyListViewDataSetChanged() {
        if(mDragAdapter != null ){
            mDragAdapter.setList(mList);
            mDragAdapter.notifyDataSetChanged();
        }
        else 
            super.notifyListViewDataSetChanged();
    }
    /**
     * Replaces all child views with a fresh DragListView bound to mList through a DragListAdapter
     * for this page type. mList is created empty first if null, so the adapter starts with a list.
     */
    @Override
    public void onInit() {
        this.removeAllViews();
        m_ListView = new DragListView(Rc.m_pActivity, this,true);
        m_ListView.setCacheColorHint(0x00000000);
        m_ListView.setDividerHeight(0);
        m_ListView.setHandler(handler);
        if(mList == null)
            mList = new ArrayList<ListViewItem>();
        mDragAdapter = new DragListAdapter(Rc.m_pActivity, m_ListView, mList,d.m_nPageType);
        m_ListView.setAdapter(mDragAdapter);
        m_ListView.setDivider(null);
        m_ListView.setSelector(new ColorDrawable());
        m_ListView.setVerticalFadingEdgeEnabled(false);
        this.addView(m_ListView);
    }

    /**
     * Button 1104 goes back a page; every button is then passed on to the base handler.
     */
    @Override
    public void onbtnClicked(Button hs) {
        switch (hs.m_nAcrion) {
        case 1104:// 返回
            BackPage();
            break;
        default:
            break;
        }
        super.onbtnClicked(hs);
    }


    /**
     * Maps a market or page code to its top-level menu ID, using "1" for unlisted codes and
     * ignoring -1. It then simulates the clicks that open that row and then its first child.
     */
    @Override
    public void OpenMarket(int nMarket) {
        String SuperMenuId;
        switch (nMarket) {
        case -1:
            return;
        case 1009:
            SuperMenuId = "2";
            break;
        case 1188:// 基金
            SuperMenuId = "14";
            break;
        case 1189:// 资金流向
            SuperMenuId = "13";
            break;
        case 1190: // 模型选股
            SuperMenuId = "405";
            break;
        case 1191:
            SuperMenuId = "3";
            break;
        case 1193: // 黄金看盘
            SuperMenuId = "11";
            break;
        case 1194:
            SuperMenuId = "12";
            break;
        case 1195:
            SuperMenuId = "3";
            break;
        case 1196:
            SuperMenuId = "6";
            break;
        case 1197:
            SuperMenuId = "7";
            break;
        case 1198:
            SuperMenuId = "8";
            break;
        case 1199:
            SuperMenuId = "10";
            break;
        case 1205:// 关注
            SuperMenuId = "4";
            break;
        case 1207:
            SuperMenuId = "9";
            break;
        default:
            SuperMenuId = "1";
            break;
        }
        if (d.m_pDwRect != null ) {
        	int i = 0;
            for (; i < d.m_pDwRect.length; i++) {
                if (d.m_pDwRect[i][1].equals("0") && d.m_pDwRect[i][0].equals(SuperMenuId)) {
                    break;
                }
            }
            if(i<d.m_pDwRect.length){
            	// The list is built first if empty, since dealListViewClick ignores clicks on an
            	// empty list.
            	if (mList == null || mList.size() <= 0) {
            		doDealAfterGetData(0);
            	}
            	int showId = i;
                // When the top-level row is the last row, it is clicked as is; otherwise the row
                // after it is taken as its first child.
                if (i!=d.m_pDwRect.length-1) {
                	boolean bHaveChild0 = haveChild(d.m_pDwRect[showId][0], showId);
                	// A leaf or a closed group is clicked first, which on pads opens the group. A
                	// leaf then stops here, while a group goes on to click its first child.
                	if (!bHaveChild0||(bHaveChild0 && m_bShow[showId+1] == false)) {
                		ListViewItem item = new ListViewItem();
                		item.text1 = d.m_pDwRect[showId][2];
                		item.nActionType = d.m_pDwRect[showId][0];
                		item.nDispType = d.m_pDwRect[showId][1];
                		item.nTag = showId;
                		dealListViewClick(item);
					}
                	boolean bHaveChild = haveChild(d.m_pDwRect[showId][0], showId);
                	if (!bHaveChild) return;
					showId +=1;
				}
                
                ListViewItem item3 = new ListViewItem();
                item3.text1 = d.m_pDwRect[showId][2];
                item3.nTag = showId;
                item3.nActionType = d.m_pDwRect[showId][0];
                item3.nDispType = d.m_pDwRect[showId][1];
                sSelectMenuId = item3.nActionType;
                dealListViewClick(item3);
            }
        }
    }

    /**
     * Four codes switch the pad view group to a ranking page; any other code is passed as text to
     * its left-menu ranking.
     */
    public void setHsStringPadHQMenu(PadViewGroup pvg, int market) {
        switch (market) {
            case 1001:
            case 1008:
            case 1009:
            case 1516:
                pvg.SetHQToPaiMing(market,false);
                break;
            default:
                pvg.SetLeftMenuToPaiMing(String.valueOf(market));
                break;
        }
    }
    
    /**
     * Used by page 1202, with the same switch as setHsStringPadHQMenu.
     */
    public void setHsStringHqMenuPadHQMenu(PadViewGroup pvg, int market) {
        switch (market) {
           case 1001:
           case 1008:
           case 1009:
           case 1516:
               pvg.SetHQToPaiMing(market,false);
               break;
           default:
               pvg.SetLeftMenuToPaiMing(String.valueOf(market));
               break;
        }
    }

    /**
     * Used by page 1204: action 1515 asks for reactivation confirmation, and anything else goes to
     * record.DealClickServerMenu with the row title.
     */
    public void setHsStringHqMenuPadService(PadViewGroup pvg, int market,String title) {
        if(market==1515){
            startDialog(1515, "重新激活确认", "您确定要重新激活吗？",0);
        }else{
            record.DealClickServerMenu(pvg, market, title, false);
        }
    }
    /**
     * Used by page 1203 to route a stock-trade action on the pad. Some actions need a trade login,
     * some open at once, two quit trading, and other codes from 4000 to 4100 go to
     * setHsStringHqMenuPadRZRQTrade.
     */
    public void setHsStringHqMenuPadStockTrade(PadViewGroup pvg, int market) {
        switch (market) {
            // Logging out clears both login flags, sends a back key to the view group, and then
            // falls through as action 2103, so the login popup follows.
            case 2147: {// 退出登录
                Rc.isTradeLogined = false;
                Rc.isTradeRZRQLogined = false;
                pvg.onKeyUp(KeyEvent.KEYCODE_BACK, null);
                market = 2103;
            }
            case 2103:
            case 2104:
            case 2110:
            case 2111:
            case 2119:
            case 2149:
            case 2150:
            case 2151:
            case 2152:
            case 2157:
            case 2158:
            case 2159:
            case 2501:
            case 2502:
            case 2503:
            case 2504:
            case 2505:
            case 2506:
            case 2516:
            case 2517:
            case 2527:
            case 2604:
            case 2605:
            case 2606:
            case 2608:
            case 2609:
            case 2621:
            case 2651:
            case 2652:
            case 2653:
            case 3005:
            case 3006:
            case 3007:
            case 3008:
            case 3009:
            case 3010:
            case 3501:
            case 4075:
            case 4076:
            case 4077:
            case 4111:
            case 4112:
            case 4114:
            case 4121:
            case 4122:
            case 4123:
            case 4128:
            case 4135:
            case 4252:
            case 4253:
            case 4256:
            case 4257:
            case 4258:
            case 4261:
            case 4265:
            case 4266:
            case 4371:
            case 4373:
            case 4374:
            case 4378:
            case 4382:
            case 4672:
            case 4673:
            case 12319:
            case 12847:
            case 14014:
            case 14015:
            case 20013: {
                // When logged in, the action opens at once; otherwise it is remembered with
                // SetJyLoginType and login popup 2050 is shown.
                if (Rc.isTradeLogined) {
                    pvg.SetTradeActivity(market);
                } else {
                    pvg.SetJyLoginType(market);
                    record.toPopupWindow(2050, null, null, record.getViewGroup(m_pView));
                }
            }
            break;
            // These actions open without any login check.
            case 2117:
            case 2130:
            case 2131:
            case 2133:
            case 2135:
            case 2136:
            case 2138:
            case 2140:
            case 4141:
            case 4142:
            case 20010:
            case 20011:
            case 20012:
                pvg.SetTradeActivity(market);
                break;
            // Action 2128 clears PARAM_TITLE before quitting trade; both quit actions then send a
            // back key to the view group.
            case 2128: {
                Pub.GetParam("PARAM_TITLE", true);
                record.QuitTrade(market, this, market,true);
                pvg.onKeyUp(KeyEvent.KEYCODE_BACK, null);
            }
            break;
            case 4043: {
                record.QuitTrade(market, this, market,true);
                pvg.onKeyUp(KeyEvent.KEYCODE_BACK, null);
            }
            break;
            default:
                // Codes from 4000 to 4100 not caught earlier in this switch go to
                // setHsStringHqMenuPadRZRQTrade; 4043, 4075, 4076 and 4077 are handled above.
                if((market>=4000&&market<=4100)){
                	setHsStringHqMenuPadRZRQTrade(pvg, market);
                	break;
                }
                // Any other action opens as a trade table, with the stored date range cleared
                // first for actions flagged by Rc.getActionWithSelectDate.
                if (Rc.getActionWithSelectDate(market)) {
                    Pub.SetParam("PARAM_DATE_BEGIN", "");
                    Pub.SetParam("PARAM_DATE_END", "");
                }
                pvg.SetLeftMenuToTradeTable(String.valueOf(market));
                break;
        }
    }
    /**
     * Routes RZRQ trade actions on the pad, showing login popup 4020 when Rc.isTradeRZRQLogined is
     * false.
     */
    public void setHsStringHqMenuPadRZRQTrade(PadViewGroup pvg, int market) {
        switch (market) {
            // Action 4026 first shows popup 4058 when trade is not logged in, or when the current
            // account differs from the RZRQ fund account; otherwise it falls through to the RZRQ
            // login check below.
            case 4026: {
                //未登录，或登录账户与融资融券资金账户不同时，先登录
                if (Rc.cfg.m_nGuiTaiType == 0 && Rc.cfg.m_nGuiTaiType == 0
                        && (!Rc.isTradeLogined || Rc.isTradeLogined && Rc.curAccount != null
                        && Rc.curRZRQZJAccount != null
                        && !Rc.curAccount.account.equals(Rc.curRZRQZJAccount.account))) {
                    pvg.SetJyLoginType(market);
                    record.toPopupWindow(4058, null,null, record.getViewGroup(m_pView));
                    break;
                }
            }
            //continue
            case 4001:
            case 4002:
            case 4003:
            case 4004:
            case 4005:
            case 4006:
            case 4015:
            case 4016:
            case 4017:
            case 4021:
            case 4022:
            case 4023:
            case 4024:
            case 4025:
            case 4027:
            case 4060:
            case 4075:
            case 4076:
            case 4077: {
                if (Rc.isTradeRZRQLogined) {
                    pvg.SetRzrqTradeActivity(market);
                } else {
                    pvg.SetJyLoginType(market);
                    record.toPopupWindow(4020, null, null, record.getViewGroup(m_pView));
                }
                break;
            }
            // Quits trading and sends a back key to the view group.
            case 4043: {
            	Pub.GetParam("PARAM_TITLE", true);
            	record.QuitTrade(market, this, market,true);
            	pvg.onKeyUp(KeyEvent.KEYCODE_BACK, null);
            	break;
            }
            default:
                if (Rc.getActionWithSelectDate(market)) {
                    Pub.SetParam("PARAM_DATE_BEGIN", "");
                    Pub.SetParam("PARAM_DATE_END", "");
                }
                pvg.SetLeftMenuToTradeTable(String.valueOf(market));
                
                break;
        }
    }
    /**
     * Pad-only dispatch of a leaf row's action by page type. It does nothing when this layout has
     * no view group, and page 1507 uses setHsStringPadHQMenu.
     */
    public void setHsString(int market,String title) {
        if(record.getViewGroup(m_pView) != null){
            PadViewGroup pvg = (PadViewGroup) record.getViewGroup(m_pView);
            
            switch (d.m_nPageType) {
            case 1201:// 4000菜单
                setHsStringHqMenuPadRZRQTrade(pvg, market);
                break;
            case 1202:// 行情菜单
                setHsStringHqMenuPadHQMenu(pvg,market);
                break;
            case 1203:// 2000交易菜单
                setHsStringHqMenuPadStockTrade(pvg, market);
                break;
            case 1204:// 一级菜单
                setHsStringHqMenuPadService(pvg, market,title);
                break;
            case 1507:
                setHsStringPadHQMenu(pvg, market);
                break;
            default:
                break;
            }
        }
    }

    /**
     * Pad-only: selects a menu row from outside by the code in StockCode. It does nothing before
     * the menu is parsed or when the code is empty.
     */
    @Override
    public void ResizePage(CRect rect, String StockCode) {
        if(!Rc.cfg.IsPhone){
            if(d.m_pDwRect == null || Pub.IsStringEmpty(StockCode))
                return;
            switch(Pub.parseInt(StockCode)){
                // Codes 1009 and 1516 select top-level rows "2" and "1". A top-level-only
                // visibility array is created if none exists, then the list is rebuilt.
                case 1009:{
                	 sSelectMenuId = "2";
                	 if(m_bShow == null){
                	    m_bShow = new boolean[d.m_pDwRect.length];
                	    initShowCodeMenu();
                	 }
                	 for(int i = 0;i < d.m_pDwRect.length;i++){
                	     if(d.m_pDwRect[i][0].equals(sSelectMenuId)){
                	          d.m_nSelIndex = i;
                	          break;
                	     }
                	 }
                	 doDealAfterGetData(0);
                 
                	break;
                }
                case 1516:{
                	sSelectMenuId = "1";
               	 if(m_bShow == null){
               	    m_bShow = new boolean[d.m_pDwRect.length];
               	    initShowCodeMenu();
               	 }
               	 for(int i = 0;i < d.m_pDwRect.length;i++){
               	     if(d.m_pDwRect[i][0].equals(sSelectMenuId)){
               	          d.m_nSelIndex = i;
               	          break;
               	     }
               	 }
               	 doDealAfterGetData(0);
                	break;
                }
                // Trade codes select the matching menu row now if the list is built. Otherwise the
                // code is kept in nShowParentMenuId, and doDealAfterGetData selects it after the
                // next build.
                case 2103:
                case 2104:
                case 4001:{
                	if (mList!=null&&mList.size()>0) {
                		selectTradeMenu(StockCode);
					}else{
						nShowParentMenuId = Pub.parseInt(StockCode);
					}
                    break;
                }
                default:
                    break;
            }
        }
    }
    /**
     * 定位菜单的选中。
     * @param nPageType 菜单对应的Action
     * */
	public void selectTradeMenu(String nPageType) {
		// Finds the first row whose action in column 3 equals the code. Only a row with a positive
		// parent ID is handled, so top-level rows with parent "0" are ignored.
		int parentid = -1;
		if (d.m_pDwRect != null) {
			int i = 0;
			for (; i < d.m_pDwRect.length; i++) {
				if (d.m_pDwRect[i][3].equals(nPageType)) {
					parentid = Pub.parseInt(d.m_pDwRect[i][1]);
					break;
				}
			}
			if (parentid > 0) {
				// Moving the selection rebuilds the list; errors in that rebuild are ignored.
				if (i != d.m_nSelIndex) {
					d.m_nSelIndex = i;
					try {
						dealAfterGetData(new Req());
					} catch (Exception e) {
					}
				}
				// If the row is already shown, nothing more is done; otherwise the parent's list
				// item is clicked to open its group.
				if (m_bShow[i]) {
					return;
				}
				for (i = 0; i < mList.size(); i++) {
					ListViewItem dragItem = mList.get(i);
					if (Pub.parseInt(dragItem.nActionType) == parentid) {
						dealPadListViewClick(dragItem);
						return;
					}
				}
			}
		}
	}
    /**
     * Builds the list if it is empty, clicks the first listed item whose column 3 action equals
     * nAction, and returns true. It returns false when none matches or mList is null.
     */
    public boolean isExist(int nAction){
        boolean b = false;
        if(mList != null){
            int nLen = mList.size();
            if(nLen <= 0){
                doDealAfterGetData(0);
                nLen = mList.size();
            }
            for(int i = 0;i < nLen;i++){
                ListViewItem dragItem = mList.get(i);
                if(d.m_pDwRect[dragItem.nTag][3].equals(nAction+"")){
                    dealListViewClick(dragItem);
                    return true;
                }
            }
        }
        return b;
    }

    /**
     * Phone-only: keeps an existing title, otherwise takes PARAM_TITLE, otherwise a fixed title by
     * page type and QuanShangID, then shows it through setSelfTitle.
     */
    @Override
    public void setTitle() {
        if(Rc.cfg.IsPhone){
            if (d.m_sTitle == null || d.m_sTitle.equals("")) {

                d.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
                if (d.m_sTitle == null || d.m_sTitle.equals("")) {
                    switch (d.m_nPageType) {
                        case 1188: // 基金行情
                        case 1199: // 外盘
                            d.m_sTitle = "基金行情";
                            break;
                        case 1189: // 资金流向
                            d.m_sTitle = "资金流向";
                            break;
                        case 1207: // 全球指数
                            d.m_sTitle = "全球市场";
                            break;
                        case 1190: // 模型选股
                            d.m_sTitle = "模型选股";
                            break;
                        case 1192: {// 客服中心
                            d.m_sTitle = "客服中心";
                            break;
                        }
                        case 1193: // 黄金看盘
                            d.m_sTitle = "黄金价格";
                            break;
                        case 1200: {// 服务中心
                            if (Rc.cfg.QuanShangID >= 1500 &&  Rc.cfg.QuanShangID < 1600) {
                                d.m_sTitle = "系统设置";
                            } else if (Rc.cfg.QuanShangID == 1600 ||  Rc.cfg.QuanShangID == 1602) {
                            	d.m_sTitle = "系统设置";
                            } else {
                                d.m_sTitle = "服务中心";
                            }
                            break;
                        }
                        case 1196: // 港股市场
                            d.m_sTitle = "港股市场";
                            break;
                        case 1197: // 期货市场
                            d.m_sTitle = "期货市场";
                            break;
                        case 1198: // 外盘行情
                            d.m_sTitle = "外盘行情";
                            break;
                        case 1191: // 综合排名
                        	if (Rc.cfg.QuanShangID == 1600
        						   || Rc.cfg.QuanShangID == 1602) {
                        		d.m_sTitle = "综合排名";
							}else{
								d.m_sTitle = "沪深股市";
							}
                            break;
                        case 1205: // 热门关注
                            d.m_sTitle = "热门关注";
                            break;
                        case 1206:
                        case 50523:
                        	if (Rc.cfg.QuanShangID == 1600) {
                            d.m_sTitle = "其它市场";
                        	}else if(Rc.cfg.QuanShangID == 1602){
                               d.m_sTitle = "市场选择";
                        	}else{
                                d.m_sTitle = "综合排名";
                        	}
                            break;
                        case 1209: // 统一菜单
                            d.m_sTitle = "统一菜单";
                            break;
                        default:
                            break;
                    }
                }
            }
            d.m_sTitle.toUpperCase();
            setSelfTitle();
        }
    }
    /**
     * Shows d.m_sTitle with empty second and third arguments.
     */
    public void setSelfTitle() {
        setTitle(d.m_sTitle, "", "");
    }
}
