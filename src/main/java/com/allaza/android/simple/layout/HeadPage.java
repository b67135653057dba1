/*
 * Runs the startup splash page. It shows a welcome image that fades in steps while a chain of
 * startup requests is sent one after another, then leaves for the first real page. The constructor
 * builds the ordered action codes in arrAction. createReq sends the code held in nPageType, and
 * getData, or SetReqErrorMsg on failure, uses getAction to pick the next code until the list runs
 * out, which sets bPreReqOver. A thread started by showImg calls updateApp on each tick; updateApp
 * lowers alpha and posts to m_Handler1, which leaves the page once bHandleMessage allows it. A
 * second thread copies bundled web assets into app storage when they are not there yet.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.allaza.android.simple.app.MainApplication;
import com.allaza.android.simple.app.PadViewGroup;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.app.ViewGroupBase;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.CYlsFileBase;
import com.allaza.android.simple.base.CanvasInterface;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.tool.Image;
import com.allaza.android.simple.tool.TztLog;
import com.allaza.android.simple.tool.ViewFlow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class HeadPage extends LayoutBase
{
    /**
     * Splash image view. It stays null until onInit runs, and repaint and showImg skip it while it
     * is null.
     */
    public ImageView initImage;
    public WebLayout m_CheckAjaxWebLayout;
    /**
     * Fade thread state: 0 before its first tick, 1 while ticking, and 2 tells the loop in showImg
     * to stop. The handler sets 2 when it leaves the page, and so does the back key on some IDs.
     */
    public int loadStep;
    public Message msg = new Message();
    public ViewFlow viewFlow;
    public final int ALPHA = 255; // 图像透明度
    /**
     * Current splash opacity, from 0 to 255. updateApp lowers it by 2 per tick, and bHandleMessage
     * treats 50 or below as done.
     */
    public int alpha = ALPHA;
    public int nSunAction;
    /**
     * Time in ms when the fade started; bHandleMessage and SetReqErrorMsg compare it with MAXlONG.
     */
    public long nStartThreadTime;
    /**
     * Fade tick period in ms; showImg triples it when record.ConnectType is 1.
     */
    public final int nRefreshDelay = 60;
    /**
     * Action code that the next createReq call sends. getData and SetReqErrorMsg set it from
     * getAction before they call createReq.
     */
    public int nPageType;
    /**
     * Lets the pad path call autologin at most once.
     */
    public boolean m_bShowdialog = true;
    public LinearLayout m_MainLayout;
    public ViewGroupBase vgb;
    /**
     * Set after the 20190 reply. The handler's next tick clears it and loads the pad first page,
     * and initReqList reads it to decide whether to queue 20190.
     */
    public boolean bCanInitPadFirstPage = false;
    /**
     * True once the request chain has ended. createReq then sends nothing unless
     * Rc.cfg.m_bUIInterface is set, and on phones this flag lets the handler leave the page.
     */
    public boolean bPreReqOver = false;
    /**
     * Set when the handler leaves the page, so it leaves only once.
     */
    public boolean bHandleOver = false;
    /**
     * Keeps createReq from running onInit a second time.
     */
    public boolean bLoaded = false;
    public int index = -1;
    /**
     * Drawable resource name used for the splash when no stored image file gives a bitmap.
     */
    public String mHeadPageImage = "tzt_welcomeimg";

    public int m_nPressDownY = 0; // 按下的y左边
    public int nTouchDeltaY = 0;
    /**
     * Time limit for the splash in ms: 6 * 1000 * 1000 is 6,000,000 ms, or 100 minutes.
     * initReqList adds 4000 when the full cloud stock list has to be fetched.
     */
    public int MAXlONG = 6 * 1000 * 1000;

    public HeadPage(Activity pActivity, View pView, int pageType, CRect pBodyRect)
    {
        super(pActivity, pView, pBodyRect, pageType, false);
        record.GetAddressConfig();
        d.m_nPageType = pageType;
        vgb = record.getViewGroup(pView);
        // hqbalance and hqmenuView are built before addActions, so they exist when setData and
        // getData route actions 2 and 20190 to them.
        hqbalance = new HQLoginLayout(Rc.m_pActivity, vgb, 2000, new CRect());
        hqmenuView = new CommonHqMenu(Rc.m_pActivity, vgb, 1209, new CRect());
        // Tries to load a stored push flag when none is in memory. initReqList checks the flag
        // again and queues 44802 if it is still empty.
        if (Pub.IsStringEmpty(Rc._sPushMsgUniqueFlag))
        {
            Rc.GetPushMsgUniqueFlag();
        }
        addActions();
        record.startHttpServer();
        toPreloadAssertAjaxFiles();
        // Throwaway spinners supply the default spinner backgrounds that Pub keeps.
        Pub.SpinnerDefBg = newSpinner("").getBackground();
        Pub.SpinnerDefBg2 = newSpinner("").getBackground();
        Pub.SpinnerDefBg3 = newSpinner("").getBackground();
    }

    /**
     * Runs on the UI thread for each fade tick posted by updateApp; the message content is not
     * read. Each tick either leaves the page, once bHandleMessage allows it, or repaints with the
     * current alpha.
     */
    public Handler m_Handler1 = new Handler()
    {
        @Override
        public void handleMessage(android.os.Message msg)
        {
            if (bHandleMessage())
            {
                // Setting loadStep to 2 ends the fade thread's loop, and the helper refresh timers
                // are cancelled as the splash is left.
                loadStep = 2;
                record.m_bCanShowToast = true;
                bHandleOver = true;
                hqmenuView.CancelRefreshTimer();
                hqbalance.CancelRefreshTimer();
                if (Rc.cfg.IsPhone)
                {
                    bPreReqOver = true;
                    // A saved version other than this fixed tag clears m_sSysVersion before
                    // Rc.IsShowIntroPage reads it. CoverTheOldversion writes the tag for
                    // QuanShangID 1100, 1300, 2100 and 2101, so those IDs keep their version.
                    if(!"[20150206]002".equals(record.m_sPreSaveVersion))
                    {
                        record.m_sSysVersion = "";
                    }
                    // Page 1010 is shown when Rc.IsShowIntroPage says so for the version;
                    // otherwise the page goes to Pub.m_nStartHomePage.
                    if (Rc.IsShowIntroPage(record.m_sSysVersion))
                    {
                        ChangePage(1010, false);
                    }
                    else
                    {
                        ChangePage(Pub.m_nStartHomePage, false);
                    }
                }
                else
                {
                    // On pads, QuanShangID 1003 goes to the ranking page only after
                    // Rc.isPWChecked; until then it tries autologin once, guarded by
                    // m_bShowdialog. Every other ID goes straight to the ranking page.
                    if ((Rc.cfg.QuanShangID == 1003 && Rc.isPWChecked) || Rc.cfg.QuanShangID != 1003)
                    {
                        ((PadViewGroup) record.getViewGroup(m_pView)).SetHQToPaiMing(Pub.m_nStartHomePage, false);
                    }
                    else if (m_bShowdialog)
                    {
                        m_bShowdialog = false;
                        autologin();
                    }
                    // Popup 1961 shows when record.m_bShowGongGao is set, which getReqGongGaoData
                    // does when it sees a new notice url.
                    if (record.m_bShowGongGao)
                    {
                        record.toPopupWindow(1961, null, null, record.getViewGroup(m_pView));
                    }
                }
            }
            else
            {
                if (bCanInitPadFirstPage)// 如果可以执行初始化第一页的话，则执行初始化第一页
                {
                    bCanInitPadFirstPage = false;
                    initPadFirstPage();
                }
                // repaint applies the lowered alpha to the image.
                repaint();
            }
        };
    };

    /**
     * Returns true at most once per page, when the page has not yet been left and one of these
     * holds: alpha is 50 or below, the time limit has passed, or on phones the chain has ended.
     * Pads ignore bPreReqOver. Example: alpha starts at 255 and loses 2 per tick, so it first
     * reaches 50 or below after 103 ticks (255 - 206 = 49), about 6.2 s at 60 ms per tick.
     */
    public boolean bHandleMessage()
    {
        boolean bOverMax = false;
        if ((System.currentTimeMillis() - nStartThreadTime) > MAXlONG)
        {
            bOverMax = true;
        }
        boolean bComm = false;
        if (alpha <= 50 || bOverMax || (Rc.cfg.IsPhone && bPreReqOver))
        {
            bComm = true;
        }
        if (bHandleOver || !bComm)
        {
            return false;
        }
        return true;
    }

    /**
     * Loads the pad ranking list for the start page only when PadViewGroup has none yet; on phones
     * it does nothing.
     */
    public void initPadFirstPage()
    {
        if (!Rc.cfg.IsPhone)
        {
            PadViewGroup pvg = (PadViewGroup) record.getViewGroup(m_pView);
            if (pvg.m_vPaiMing == null)
            {
                pvg.LoadPaiMing(Pub.m_nStartHomePage, false);
            }
        }
    }

    /**
     * Calls AutoLogin only when record.m_bAutoLogin is set and Rc.MOBILECODE is non-empty.
     */
    public void autologin()
    {
        if (record.m_bAutoLogin && !Pub.IsStringEmpty(Rc.MOBILECODE))
        {
            AutoLogin();
        }
    }

    /**
     * Ordered action codes of the startup chain, kept as strings. The order in which initReqList
     * adds them is the order they are sent, and getAction walks the list by value.
     */
    public Vector<String> arrAction = new Vector<String>();
    public CanvasInterface hqbalance;
    public CommonHqMenu hqmenuView;

    /**
     * The local stock store is created first, because initReqList calls ReadUserStockLocal on it
     * when local stock is needed.
     */
    public void addActions()
    {
        if (Rc.cfg.pPageAttrSet.IsNeedLocalUserStock())
        {
            if (record.m_pUserStockLocal == null)
            {
                record.m_pUserStockLocal = new TztUserStockLocal(record);
            }
        }
        initReqList();
        CoverTheOldversion();
        Rc.isWebUpVersionChecked = true;
        record.startHttpServer();
    }

    /*** 
     * 版本特殊处理
     */
    public void CoverTheOldversion()
    {
        // For these four IDs the saved version is set to the fixed tag, which stops the handler
        // from clearing m_sSysVersion.
        switch (Rc.cfg.QuanShangID)
        {
            case 1100:
            case 1300:
            case 2100:
            case 2101:
                if(!"[20150206]002".equals(record.m_sPreSaveVersion))
                {
                    record.m_sPreSaveVersion = "[20150206]002";
                }
                break;
        }
    }
 
    /**
     * Builds the chain in send order: 2 when balancing is needed, 20401 for index type 1, 20190
     * unless the pad first page is already pending, then the push codes and one cloud stock code.
     * When this runs from the constructor, bCanInitPadFirstPage is still false, so 20190 is
     * queued.
     */
    public void initReqList()
    {
        if (Rc.cfg.m_bNeedJunHeng)// 加载均衡设置参数
        {
            arrAction.add("2");
        }
        if (record.m_nIndexType == 1)
        {
            arrAction.add("20401");
        }
        if (!bCanInitPadFirstPage)
        {
            arrAction.add("20190");
        }
        // With push enabled, 44802 fetches a unique id only when none is stored; if one is stored,
        // the message service starts now. 44804 is queued after it either way, and
        // setSendAndroidDevice reads the id that the 44802 reply stores.
        if (Rc.cfg.m_bAutoPushMsg)
        {
            if (Pub.IsStringEmpty(Rc._sPushMsgUniqueFlag))
            {
                arrAction.add("44802");
            }
            else
            {
                startMsgService();
            }
            arrAction.add("44804");
        }

        if (Rc.cfg.pPageAttrSet.IsNeedLocalUserStock())
        {
            // When no local copy can be read, 41059 fetches the whole list and the time limit
            // grows by 4000 ms. Otherwise 41056 is queued, and it sends the stored date as
            // BeginDate.
            if (!record.m_pUserStockLocal.ReadUserStockLocal())
            {
                arrAction.add("41059");
                MAXlONG += 4000;
            }
            else
            {
                arrAction.add("41056");
            }
        }
    }

    boolean bAnimated = false;
    boolean bStartedService = false;

    /**
     * Starts the asset copy on its own thread, so the constructor does not wait for it.
     */
    public void toPreloadAssertAjaxFiles()
    {
        new DownloadAjaxFile().start();
    }

    /**
     * Sends the request for nPageType. The first call also builds the splash through onInit.
     * Nothing is sent once bPreReqOver is set, unless Rc.cfg.m_bUIInterface is on.
     */
    @Override
    public void createReq(boolean IsBg)
    {
        if (initImage == null && !bLoaded)
        {
            onInit();
            bLoaded = true;
        }
        if (!bPreReqOver || Rc.cfg.m_bUIInterface)
        {
            m_bHaveSending = true;
            Req req = null;
            switch (nPageType)
            {
                // -1 means there is no next code, so nothing is sent.
                case -1:
                    return;

                case 2:
                {
                    // Action 2 is the only one built with 3 as the second Req argument.
                    req = new Req(2, 3, this);
                }
                break;

                case 3010:
                {
                    req = new Req(nPageType, 0, this);
                }
                break;

                case 20190:
                {
                    Rc.m_bReqHqMenu = true;
                    req = new Req(20190, 0, this);
                }
                break;

                case 20401:
                {
                    req = new Req(nPageType, 0, this);
                }
                break;
                case 44802:// 获取推送唯一标识
                {
                    req = new Req(44802, 0, this);
                }
                break;
                case 44804:// 推送发送Android设备
                {
                    req = new Req(44804, 0, this);
                }
                break;
                case 41056:// 更新本地云自选股
                {
                    req = new Req(nPageType, 0, this);
                }
                break;
                case 41059:// 获取所有云自选股
                {
                    req = new Req(nPageType, 0, this);
                }
                break;
                case 44001:// 获取设备温馨提示
                {
                    req = new Req(nPageType, 0, this);
                }
                break;
                // Any other code runs createReqWithoutLink, then, if the list is not empty,
                // restarts with the list's first code. Every code initReqList adds has a case
                // above, so this recursion goes only one level deep.
                default :
                    createReqWithoutLink();
                    if (arrAction.size() > 0)
                    {
                        nPageType = getAction(-1);
                        createReq(IsBg);
                    }
                    return;
            }
            if (req != null)
            {
                // IsBg is kept on the request, so the reply handlers in getData can pass it on to
                // the next createReq.
                req.IsBg = IsBg;
                req.sendData();
            }
        }
    }

    /**
     * Returns the code that follows nlastindex in arrAction, or the first code when nlastindex is
     * -1. It gives -1 when nlastindex is the last entry or is not in the list, and with duplicates
     * the first match is used. Example: with [2, 20190, 44804], getAction(2) is 20190,
     * getAction(44804) is -1 and getAction(44001) is -1.
     */
    public int getAction(int nlastindex)
    {
        int actioncode = -1;
        String ls = nlastindex + "";
        if (!ls.equals("-1"))
        {
            for (int i = 0; i < arrAction.size(); i++)
            {
                if (arrAction.elementAt(i).toString().equals(ls))
                {
                    if (i < arrAction.size() - 1)
                    {
                        actioncode = Pub.parseInt(arrAction.elementAt(i + 1));
                    }
                    break;
                }
            }
        }
        else
        {
            // With -1 the list must not be empty; createReq checks the size before it asks.
            actioncode = Pub.parseInt(arrAction.elementAt(0).toString());
        }
        return actioncode;
    }

    /**
     * Builds the body of an outgoing request by action. Actions 2 and 20190 return whatever the
     * helper layouts build. The others only add fields to req and return null, and an action with
     * no case also returns null.
     */
    @Override
    public byte[] setData(Req req) throws Exception
    {
        byte[] byteBuffer = null;
        switch (req.action)
        {
            case 2:
            {
                byteBuffer = hqbalance.setData(req);
            }
            break;

            case 20190:
            {
                byteBuffer = hqmenuView.setData(req);
            }
            break;
            case 20401:
            {
                byteBuffer = setInternationalCriticalIndex(req);
            }
            break;
            case 44804:// 推送发送Android设备
            {
                byteBuffer = setSendAndroidDevice(req);
            }
            break;
            case 41059: // 获取云自选股
            {
                byteBuffer = setUserStockLocal(req);
            }
            break;
            case 41056: // 更新云自选股
            {
                byteBuffer = setUserStockLocalUpdate(req);
            }
            break;
            case 44001:
            {
                byteBuffer = setReqGlscGongGaoData(req);
            }
            break;
            case 44802:
            {
                req.addFunction();
            }
            break;
        }
        return byteBuffer;
    }

    /**
     * Only calls req.addFunction; any exception is dropped and null is returned.
     */
    public byte[] setReqGlscGongGaoData(Req req) throws Exception
    {
        try
        {
            req.addFunction();
        }
        catch (Exception e)
        {
        }
        return null;
    }

    // 获取更新云自选股
    public byte[] setUserStockLocalUpdate(Req req) throws Exception
    {
        try
        {
            req.addFunction();
            req.SetString("BeginDate", record.m_pUserStockLocal.getCurDate());
        }
        catch (Exception e)
        {
            // Errors are logged here instead of reaching the caller, and null is returned either
            // way.
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    // 获取云自选股
    public byte[] setUserStockLocal(Req req) throws Exception
    {
        try
        {
            req.addFunction();
        }
        catch (Exception e)
        {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Handles a reply. For chain codes, it then sends the next code with the same IsBg when
     * getAction finds one. The method is synchronized on this page, so replies are handled one at
     * a time.
     */
    @Override
    public synchronized void getData(Req req) throws Exception
    {
        // A result of -1 or 0 marks this response as the end of the chain, and bPreReqOver is set
        // before the response is handled. The notice 44001, sent outside the chain, also gives -1,
        // but its reply leaves the chain running.
        int nTmpAction = getAction(req.action);
        if (nTmpAction <= 0 && req.action != 44001)
        {
            bPreReqOver = true;
        }
        TztLog.e("HeadPage", "getData();j.action=" + req.action);
        switch (req.action)
        {
            case 2:
            {
                hqbalance.getData(req);
                // Link thread 3 is closed after the balancing reply is handled and before the next
                // code is sent.
                record.CloseLinkThread(3);
                if (nTmpAction >= 0)
                {
                    nPageType = nTmpAction;
                    createReq(req.IsBg);
                }
            }
            break;

            case 20190:
            {
                // Here the next code is sent before the menu reply is handled.
                if (nTmpAction >= 0)
                {
                    nPageType = nTmpAction;
                    createReq(req.IsBg);
                }
                hqmenuView.getCommonHqMenu(req);
                // The handler's next tick sees this flag and loads the pad first page.
                bCanInitPadFirstPage = true;
            }
            break;
            case 20401:
            {
                getInternationalCriticalIndex(req);
                if (nTmpAction >= 0)
                {
                    nPageType = nTmpAction;
                    createReq(req.IsBg);
                }
                // For QuanShangID 1200 to 1299 the notice request 44001 is also sent, outside
                // arrAction, and nPageType is left at 44001 afterwards. It goes out only while
                // bPreReqOver is false or Rc.cfg.m_bUIInterface is on.
                if (Rc.cfg.QuanShangID >= 1200 && Rc.cfg.QuanShangID < 1300)
                {
                    nPageType = 44001;
                    createReq(false);
                }
            }
            break;
            case 41056:
            {
                getUserStockLocalUpdate(req); // 处理本地云自选股数据
                if (nTmpAction >= 0)
                {
                    nPageType = nTmpAction;
                    createReq(req.IsBg);
                }
            }
            break;
            case 41059:
            {
                getUserStockLocal(req);
                if (nTmpAction >= 0)
                {
                    nPageType = nTmpAction;
                    createReq(req.IsBg);
                }
            }
            break;
            case 44001:
            {
                getReqGongGaoData(req);
                // initReqList never queues 44001, so getAction gives -1 here and nothing further
                // is sent.
                if (nTmpAction >= 0)
                {
                    nPageType = nTmpAction;
                    createReq(req.IsBg);
                }
            }
            break;
            case 44802: // 获取推送唯一标识
            {
                // A missing or empty id is ignored. A new id is stored in memory and through
                // Rc.SetPushMsgUniqueFlag, and then the message service is started.
                String strPushUniqueFlag = req.Ans.GetString("uniqueid");
                if (strPushUniqueFlag != null)
                {
                    if (strPushUniqueFlag.length() > 0)
                    {
                        Rc._sPushMsgUniqueFlag = strPushUniqueFlag;
                        Rc.SetPushMsgUniqueFlag(strPushUniqueFlag);
                        startMsgService();
                    }
                }
                if (nTmpAction >= 0)
                {
                    nPageType = nTmpAction;
                    createReq(req.IsBg);
                }
            }
            break;
            case 44804:
            {
                // Nothing in this reply is used; only the chain moves on.
                if (nTmpAction >= 0)
                {
                    nPageType = nTmpAction;
                    createReq(req.IsBg);
                }
            }
            break;
        }
    }

    /**
     * When the url differs from the stored one, the notice is saved and marked for the popup; the
     * same url leaves everything unchanged. Always returns true.
     */
    private boolean getReqGongGaoData(Req req) throws Exception
    {
        boolean bSuc = true;
        String tempString = req.Ans.GetString("url");
        if (!tempString.equals(record.m_sGongGaoUrl))
        {
            record.m_sGongGaoUrl = tempString;
            record.m_bShowGongGao = true;
            record.saveGongGao();
        }
        return bSuc;
    }

    /*** 
     * 更新本地云自选股
     */
    public boolean getUserStockLocalUpdate(Req req) throws Exception
    {
        // Returns false when errorno is below 0 (a missing errorno counts as -1), when MaxCount is
        // 0 or less, when endDate is empty, or when GRID parses to no rows. bindata, if present
        // and not just a line break, becomes the market grid; otherwise the market grid stays
        // null.
        int nErrorNo = -1;
        nErrorNo = req.Ans.GetInt("errorno", -1);

        if (nErrorNo < 0)
        {
            return false;
        }
        else
        {
            int nMaxCount = req.Ans.GetInt("MaxCount");
            if (nMaxCount <= 0)
            {
                return false;
            }
            else
            {
                String strCurDate = req.Ans.GetString("endDate", "");
                if (Pub.IsStringEmpty(strCurDate))
                {
                    return false;
                }
                String[][] strMarketGrid = null;

                String tempString = req.Ans.GetString("bindata");
                if (!Pub.IsStringEmpty(tempString))
                {
                    if (!tempString.equals("\r\n"))
                    {
                        strMarketGrid = Req.parseDealInfo(tempString, nMaxCount);
                    }
                }

                // A missing GRID, or one that is only a line break, returns true without touching
                // the local store.
                tempString = req.Ans.GetString("GRID");
                if (!Pub.IsStringEmpty(tempString))
                {
                    if (!tempString.equals("\r\n"))
                    {
                        long startTime = System.currentTimeMillis();
                        String[][] strGridData = Req.parseDealInfo(tempString, nMaxCount);
                        if (strGridData == null || strGridData.length <= 0)
                        {
                            return false;
                        }
                        else
                        {
                            long endTime = System.currentTimeMillis();
                            // Logs the parse time in whole seconds, because the division is done
                            // on longs.
                            Log.e("Toum", "DealUserStockTime:" + (endTime - startTime) / 1000);
                        }

                        if (record.m_pUserStockLocal == null)
                        {
                            record.m_pUserStockLocal = new TztUserStockLocal(record);
                        }
                        record.m_pUserStockLocal.UpdateUserStockLocal(strGridData, strMarketGrid, strCurDate);
                    }
                }
                return true;
            }
        }
    }

    /*** 
     * 获取本地云自选股数据
     */
    public boolean getUserStockLocal(Req req) throws Exception
    {
        // Runs the same checks as getUserStockLocalUpdate, but a parsed grid is stored through
        // SaveUserSotckLocal instead of UpdateUserStockLocal. It returns true also when GRID is
        // absent.
        boolean bSuc = false;
        int nErrorNo = -1;

        nErrorNo = req.Ans.GetInt("errorno", -1);
        if (nErrorNo >= 0)
        {
            int nMaxCount = req.Ans.GetInt("MaxCount");
            if (nMaxCount > 0)
            {
                String strCurDate = req.Ans.GetString("endDate", "");
                if (Pub.IsStringEmpty(strCurDate))
                {
                    return bSuc;
                }
                String[][] strMarketGrid = null;
                String tempString = req.Ans.GetString("bindata");
                if (!Pub.IsStringEmpty(tempString))
                {
                    if (!tempString.equals("\r\n"))
                    {
                        strMarketGrid = Req.parseDealInfo(tempString, nMaxCount);
                    }
                }

                tempString = req.Ans.GetString("GRID");
                if (!Pub.IsStringEmpty(tempString))
                {
                    if (!tempString.equals("\r\n"))
                    {
                        String[][] strGridData = Req.parseDealInfo(tempString, nMaxCount);
                        if (strGridData == null || strGridData.length <= 0)
                        {
                            return bSuc;
                        }
                        else
                        {
                            if (record.m_pUserStockLocal == null)
                            {
                                record.m_pUserStockLocal = new TztUserStockLocal(record);
                            }
                            record.m_pUserStockLocal.SaveUserSotckLocal(strGridData, strMarketGrid, strCurDate);
                        }
                    }
                }
                bSuc = true;
            }
        }
        return bSuc;
    }

    /**
     * Asks for up to 100 rows from position 0, with DeviceType 0 and NewMarketNo 1; exceptions
     * while adding fields are dropped.
     */
    public byte[] setInternationalCriticalIndex(Req req) throws Exception
    {
        try
        {
            req.addFunction();
            req.SetString("StartPos", "0");
            req.SetString("MaxCount", "100");
            req.SetString("DeviceType", "0");
            req.SetString("NewMarketNo", "1");
        }
        catch (Exception e)
        {
        }
        return null;
    }

    /**
     * ErrorNo is read as the row count. With at least one row, and a Grid whose first row has five
     * or more columns, the shared data in record.m_InternationalCriticalIndex is replaced;
     * otherwise nothing there changes.
     */
    public void getInternationalCriticalIndex(Req req) throws Exception
    {
        d.m_nMaxCount = req.Ans.GetInt("MaxCount");
        d.m_nAnsCount = req.Ans.GetInt("ErrorNo");

        if (d.m_nAnsCount > 0)
        {
            String tempString = req.Ans.GetString("Grid");
            if (null != tempString && !tempString.equals(""))
            {
                String[][] tmp = Req.parseDealInfo(tempString, d.m_nAnsCount);
                if (tmp.length >= 1 && tmp[0].length >= 5)
                {
                    record.m_InternationalCriticalIndex.setReqDataSuccessed();
                    record.m_InternationalCriticalIndex.m_pDwRect = tmp;

                    String DeviceType = req.Ans.GetString("DeviceType");
                    String newMarketNo = req.Ans.GetString("NewMarketNo");

                    // NewMarketNo takes priority over DeviceType for the market list. Both are
                    // split on '|', and the shared copy is a clone of d.m_pMarket, so the two
                    // arrays do not share elements' slots.
                    if (newMarketNo != null && !newMarketNo.equals(""))
                    {
                        d.m_pMarket = Pub.StringToArray(newMarketNo, '|');
                        record.m_InternationalCriticalIndex.m_pMarket = d.m_pMarket.clone();
                        tempString += "DeviceType=" + newMarketNo;

                    }
                    else if (DeviceType != null && !DeviceType.equals(""))
                    {
                        d.m_pMarket = Pub.StringToArray(DeviceType, '|');
                        record.m_InternationalCriticalIndex.m_pMarket = d.m_pMarket.clone();
                        tempString += "DeviceType=" + DeviceType;

                    }

                    // Column positions from the reply. When the reply omits them, they fall back
                    // to 2, 0, 5, 3, 1 and 4, in the order of these lines.
                    record.m_InternationalCriticalIndex.m_nNewPriceIndex = req.Ans.GetInt("newpriceindex", 2);
                    record.m_InternationalCriticalIndex.m_nStockNameIndex = req.Ans.GetInt("stocknameindex", 0);
                    record.m_InternationalCriticalIndex.m_nStockCodeIndex = req.Ans.GetInt("stockcodeindex", 5);
                    record.m_InternationalCriticalIndex.m_nUpDownIndex = req.Ans.GetInt("updownindex", 3);
                    record.m_InternationalCriticalIndex.m_nUpDownPIndex = req.Ans.GetInt("updownpindex", 1);
                    record.m_InternationalCriticalIndex.m_nTotalMIndex = req.Ans.GetInt("totalmindex", 4);
                }
            }
        }
    }

    /**
     * Called when a request fails. With nModel -1, only the sendData call above runs and the chain
     * is left as it is.
     */
    @Override
    public void SetReqErrorMsg(String msg, int nModel, Req req)
    {
        // 发送下一条. 即使有错误.
        if (m_bHaveSending)
        {
            sendData(false, true, 100);
        }
        if (nModel != -1)
        {
            if ((System.currentTimeMillis() - nStartThreadTime) > MAXlONG)
            {
            }
            // While the chain is still running, a failed request moves on to the next code after
            // 50 ms. Failing on the last code ends the chain and pushes a fade tick so the handler
            // can run at once; a failed 44001, sent outside the chain, changes nothing.
            if (!bPreReqOver)
            {
                // 正在请求当中, 再次出现问题. 则不在询问, 发送下一条请求.
                try
                {
                    // The 50 ms pause runs on the calling thread before the next code is sent.
                    Thread.sleep(50);
                }
                catch (Exception e)
                {
                }
                int nTmpAction = getAction(req.action);
                TztLog.e("HeadPage", "SetReqErrorMsg();j.action=" + req.action);
                if (nTmpAction >= 0)
                {
                    nPageType = nTmpAction;
                    createReq(false);
                }
                else if (req.action != 44001)
                {
                    bPreReqOver = true;
                    updateApp();
                }

            }
            // A failed action 128 also closes link thread 3.
            if ((req.action) == 128)
            {
                record.CloseLinkThread(3);
            }
        }
    }

    /**
     * QuanShangID 1602 keeps its full-body image at full opacity, because alpha is never applied
     * for that ID.
     */
    @Override
    public void repaint()
    {
        if (initImage != null && Rc.cfg.QuanShangID != 1602)
        {
            initImage.setAlpha(alpha);
        }
        super.repaint();
    }

    /**
     * Back on QuanShangID 2200 or 2201 stops the fade thread and goes back. Other IDs ask to quit
     * through the view group, if there is one. Always returns false.
     */
    @Override
    public boolean onKeyUp(int keyCode)
    {
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                if (Rc.cfg.QuanShangID == 2200 || Rc.cfg.QuanShangID == 2201)
                {
                    loadStep = 2;
                    BackPage();
                }
                else
                {
                    ViewGroupBase vg = record.getViewGroup(m_pView);
                    if (vg != null)
                    {
                        vg.StartSystemQiutDialog();
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onInit()
    {
        // Builds the splash once. A bitmap from stored file 23 is tried first, except for
        // QuanShangID 1001, and then the drawable named by mHeadPageImage. Any exception is
        // dropped, and the image view is still added, so showImg and the web check run anyway.
        if (initImage == null && !bLoaded)
        {
            removeAllViews();
            setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

            initImage = new ImageView(this.getContext());
            Bitmap m_bitmap = null;
            try
            {
                if (Rc.cfg.QuanShangID != 1001)
                {
                    CYlsFileBase InitInfoFile = new CYlsFileBase(23, false);
                    if (InitInfoFile.file.exists())
                    {
                        m_bitmap = BitmapFactory.decodeStream(InitInfoFile.fileIn);
                    }
                }
                if (m_bitmap == null)
                {
                    m_bitmap = new Image(Rc.m_pActivity, Pub.getDrawabelID(getContext(), mHeadPageImage)).bitmap;
                }
                if (m_bitmap != null)
                {
                    Image img = new Image(m_bitmap);
                    int[] size = CaltWelcomeSize(img);
                    int finalw = size[0];
                    int finalh = size[1];
                    // For 1602 the image fills the body instead of taking the size from
                    // CaltWelcomeSize.
                    if (Rc.cfg.QuanShangID == 1602)
                    {
                        finalw = GetBodyWidth();
                        finalh = GetBodyHeight();
                    }
                    img.transImage(finalw, finalh);
                    initImage.setLayoutParams(new LinearLayout.LayoutParams(finalw, finalh));
                    initImage.setImageBitmap(img.bitmap);
                }
            }
            catch (Exception e)
            {
            }

            // The fade thread and the hidden web layout start only after the image view is in
            // place.
            this.addView(initImage);
            showImg();
            CheckAjaxWebLayout();
        }
    }

    /**
     * On phones, it scales the image to cover the canvas while keeping its height-to-width ratio.
     * It matches the canvas width when the image is relatively taller, and the canvas height
     * otherwise. Example: 720x1440 (ratio 2.0) on a 1080x1920 canvas (ratio about 1.78) gives
     * 1080x2160, while 1080x1620 (ratio 1.5) gives 1280 wide by 1920 high. On pads the image is
     * stretched to the canvas size.
     */
    public static int[] CaltWelcomeSize(Image img)
    {
        int finalw = 0;
        int finalh = 0;
        if (Rc.cfg.IsPhone)
        {
            float imgbl = img.getHeight() / (float) img.getWidth();
            float bodybl = Rc.GetCanvasHeight() / (float) Rc.GetCanvasWidth();
            if (imgbl >= bodybl)
            {
                finalw = Rc.GetCanvasWidth();
                finalh = (int) (finalw * imgbl);
            }
            else
            {
                finalh = Rc.GetCanvasHeight();
                finalw = (int) (finalh / imgbl);
            }
        }
        else
        {
            finalw = Rc.GetCanvasWidth();
            finalh = Rc.GetCanvasHeight();
        }
        return new int[] { finalw, finalh };
    }

    /**
     * Starts the fade thread. The first pass calls updateApp at once, and each later pass first
     * waits 60 ms, or 180 ms when record.ConnectType is 1. The loop runs until loadStep reaches 2;
     * an exception is logged and the loop goes on.
     */
    public void showImg()
    {
        if (initImage != null)
        {
            initImage.setAlpha(alpha);
            nStartThreadTime = System.currentTimeMillis();
            loadStep = 0;
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    while (loadStep < 2)
                    {
                        try
                        {
                            if (loadStep == 0)
                            {
                                loadStep = 1;
                            }
                            else
                            {
                                Thread.sleep((record.ConnectType == 1 ? 3 : 1) * nRefreshDelay);
                            }
                            updateApp();
                        }
                        catch (Exception e)
                        {
                            TztLog.e("error", TztLog.getStackTraceString(e));
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Replaces any earlier check layout with a new WebLayout. Its page comes from the config key,
     * read with default 0 and raised to 0 if negative.
     */
    public void CheckAjaxWebLayout()
    {
        if (m_CheckAjaxWebLayout != null)
        {
            removeView(m_CheckAjaxWebLayout);
        }
        int page = Pub.parseInt(Rc.getMapValue().get("tztHeadPageLoadWeblayoutPageType", 0));
        if (page < 0)
        {
            page = 0;
        }
        m_CheckAjaxWebLayout = new WebLayout(Rc.m_pActivity, vgb, page, new CRect())
        {
            // Both title overrides leave the layout untitled, and its request is sent before it is
            // added to the page.
            @Override
            public void setTitle()
            {

            }

            @Override
            public void setSelfTitle()
            {
                d.m_sTitle = "";
            }

        };
        m_CheckAjaxWebLayout.createReq(false);
        addView(m_CheckAjaxWebLayout);
    }

    /**
     * One fade tick. With Rc.cfg.m_bUIInterface set it does nothing, so no tick reaches the
     * handler from here. Otherwise alpha drops by 2, goes back to 255 on every ID once it reaches
     * 0 or below, and a message is posted to m_Handler1. Counting down from 255, alpha reaches 49
     * first, so bHandleMessage normally ends the fade before the wrap.
     */
    public void updateApp()
    {
        if (Rc.cfg.m_bUIInterface)
        {
            return;
        }
        alpha = alpha - 2;
        if (alpha <= 0)
        {
            if (Rc.cfg.QuanShangID == 2700 || Rc.cfg.QuanShangID == 2702) {
                alpha = ALPHA;
            } else {
                alpha = ALPHA;
            }
        }
        m_Handler1.sendMessage(m_Handler1.obtainMessage(alpha));
    }

    @Override
    public void startMsgService()
    {
        // Runs once per page; later calls return at once. It starts the record's message service,
        // saves the config, then calls the base version.
        if (bStartedService)
        {
            return;
        }
        bStartedService = true;
        record.startMsgService(record.getViewGroup(m_pView));
        record.SaveConfig();
        super.startMsgService();
    }

    // 发送Android设备信息
    private byte[] setSendAndroidDevice(Req req) throws Exception
    {
        // Sends the push id, app version, device id, canvas size, OS release, model, SIM operator
        // name and Wi-Fi MAC as request fields. nettype is always sent empty, and null is returned
        // because the fields travel on req.
        WifiManager wifi = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        TelephonyManager pTelephonyManager = (TelephonyManager) this.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String strUniqueID = Rc._sPushMsgUniqueFlag;
        String strVersion = record.m_sUpVersion;
        String strIMEI = pTelephonyManager.getDeviceId();
        String strWidthAndHeight = Rc.GetCanvasWidth() + "," + Rc.GetCanvasHeight();
        String strDeviceFrom = "Android";
        String strMobileVersion = Build.VERSION.RELEASE;
        String strModel = Build.MODEL;
        String strNetType = "";
        String strSimName = pTelephonyManager.getSimOperatorName();
        String strMAC = info.getMacAddress();

        req.addFunction();
        req.SetString("uniqueid", strUniqueID);
        req.SetString("version", strVersion);
        req.SetString("imei", strIMEI);
        req.SetString("resolution", strWidthAndHeight);
        req.SetString("platform", strDeviceFrom);
        req.SetString("mobileversion", strMobileVersion);
        req.SetString("model", strModel);
        req.SetString("nettype", strNetType);
        req.SetString("carriername", strSimName);
        req.SetString("mac", strMAC);
        return null;
    }

    /**
     * Copies the 'files' asset tree into the app files directory, only when the zlcftajax folder
     * is not there yet.
     */
    class DownloadAjaxFile extends Thread
    {
        String destPath;

        @Override
        public void run()
        {
            destPath = MainApplication.getIns().getFilesDir().getAbsolutePath();
            String oldPath = "files";

            File file = new File(destPath + "/zlcftajax");
            if (!file.exists())
            {
                deepFile(getContext(), oldPath);
            }
        }

        /**
         * Recurses through the assets. A path that lists children is a directory: it is created
         * with mkdirs and each child is handled in turn. A path that lists none is copied as a
         * file in 1 KB chunks. The target drops the leading asset folder: 'files/zlcftajax/a.js'
         * goes to destPath + '/zlcftajax/a.js', and 'files' itself maps to destPath.
         */
        public void deepFile(Context ctxDealFile, String path)
        {
            try
            {
                String[] names = ctxDealFile.getAssets().list(path);
                if (names.length > 0)
                {
                    String dest = destPath;
                    if (path.indexOf('/') >= 0)
                    {
                        dest += path.substring(path.indexOf('/'));
                    }
                    File file = new File(dest);
                    file.mkdirs();

                    for (String name : names)
                    {
                        deepFile(ctxDealFile, path + "/" + name);
                    }
                }
                else
                {
                    InputStream is = ctxDealFile.getAssets().open(path);
                    String dest = destPath;
                    if (path.indexOf('/') >= 0)
                    {
                        dest += path.substring(path.indexOf('/'));
                    }
                    FileOutputStream fos = new FileOutputStream(new File(dest));
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while (true)
                    {
                        len = is.read(buffer);
                        if (len == -1)
                        {
                            break;
                        }
                        fos.write(buffer, 0, len);
                    }
                    is.close();
                    fos.close();
                }
            }
            catch (IOException e)
            {
                // An I/O error is printed and ends the handling of this path only; the caller's
                // loop goes on with its next child.
                e.printStackTrace();
            }
        }
    }
}
