/*
 * Builds the View for a numeric page type and keeps the back-navigation history for those pages.
 * createPage first may replace the requested type with a login, password, date-choice or
 * type-choice page, calling Rc.SetGotoFunction with the original type before each replacement. It
 * then picks a view from a sliding layout, a landscape layout, the Rc.cfg.createPage hook or a
 * large switch, and on forward navigation starts the page's request and any popup login. addPage
 * and dealAddPage record page keys on the common stack m_CommPageID and on one of three group
 * stacks, and store the saved View under the same key in m_sPageList. BackPage pops those stacks
 * and hands the key to dealBackPage, which shows the stored view again or falls back to a default
 * page through viewGroupBase.ChangePage.
 */
package com.allaza.android.simple.app;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.CanvasInterface;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.compages.HqViewFlow;
import com.allaza.android.simple.compages.LandScapeLayout;
import com.allaza.android.simple.compages.TztGridViewFlow;
import com.allaza.android.simple.layout.AboutLayout;
import com.allaza.android.simple.layout.AddJYAcount;
import com.allaza.android.simple.layout.BackSecuritTransfer;
import com.allaza.android.simple.layout.CheckLink;
import com.allaza.android.simple.layout.ChongZhiLayout;
import com.allaza.android.simple.layout.CommonHqMenu;
import com.allaza.android.simple.layout.DetailsLauout;
import com.allaza.android.simple.layout.ErrorReportLayout;
import com.allaza.android.simple.layout.F10Layout;
import com.allaza.android.simple.layout.FundLayout;
import com.allaza.android.simple.layout.GreenSoftware;
import com.allaza.android.simple.layout.GridImageLayout;
import com.allaza.android.simple.layout.GridLayout;
import com.allaza.android.simple.layout.HQLoginLayout;
import com.allaza.android.simple.layout.HQSetting;
import com.allaza.android.simple.layout.HeadPage;
import com.allaza.android.simple.layout.HistoryTrendLayout;
import com.allaza.android.simple.layout.InfoCenterSetting;
import com.allaza.android.simple.layout.InfoContent;
import com.allaza.android.simple.layout.InformationLayout;
import com.allaza.android.simple.layout.JYBuyOrSell;
import com.allaza.android.simple.layout.JYLoginLayout;
import com.allaza.android.simple.layout.KeFuOnLine;
import com.allaza.android.simple.layout.KlineSetting;
import com.allaza.android.simple.layout.MultBankSecuritLayout;
import com.allaza.android.simple.layout.NewPadToolBar;
import com.allaza.android.simple.layout.NewToolBar;
import com.allaza.android.simple.layout.PasswordChgLayout;
import com.allaza.android.simple.layout.PromptFriendLayout;
import com.allaza.android.simple.layout.SanBanSearchType;
import com.allaza.android.simple.layout.SearchDate;
import com.allaza.android.simple.layout.SearchStock;
import com.allaza.android.simple.layout.ServerSetting;
import com.allaza.android.simple.layout.SetLocalUserStock;
import com.allaza.android.simple.layout.TableLayout;
import com.allaza.android.simple.layout.TechLayout;
import com.allaza.android.simple.layout.TestInputUrlAjax;
import com.allaza.android.simple.layout.TitleLayout;
import com.allaza.android.simple.layout.TradeDetailLayout;
import com.allaza.android.simple.layout.TradeRZRQJYLogin;
import com.allaza.android.simple.layout.TrendLayout;
import com.allaza.android.simple.layout.TztChangeUserInfoLayout;
import com.allaza.android.simple.layout.TztChaoGenFenXiangLayout;
import com.allaza.android.simple.layout.TztF10TitleListLayout;
import com.allaza.android.simple.layout.TztGridListLayout;
import com.allaza.android.simple.layout.TztHqSettingLayout;
import com.allaza.android.simple.layout.TztInfoCenterZxjtWeb;
import com.allaza.android.simple.layout.TztIntroducePageLayout;
import com.allaza.android.simple.layout.TztNewWebLayout;
import com.allaza.android.simple.layout.TztPadInformation;
import com.allaza.android.simple.layout.TztServerUpdate;
import com.allaza.android.simple.layout.TztTradeBJHGBuy;
import com.allaza.android.simple.layout.TztTradeBankScTransfer;
import com.allaza.android.simple.layout.TztTradeBankScTransferMore;
import com.allaza.android.simple.layout.TztTradeFundDingTouLayout;
import com.allaza.android.simple.layout.TztTradeFundHuoBiLayout;
import com.allaza.android.simple.layout.TztTradeFundJiaoYiSuoLayout;
import com.allaza.android.simple.layout.TztTradeFundLOFLayout;
import com.allaza.android.simple.layout.TztTradeFundLayout;
import com.allaza.android.simple.layout.TztTradeFundLiCaiLayout;
import com.allaza.android.simple.layout.TztTradeFundOTCLayout;
import com.allaza.android.simple.layout.TztTradeFundTtyLayout;
import com.allaza.android.simple.layout.TztTradeFundZhaiQuan;
import com.allaza.android.simple.layout.TztTradeFuturesBuyOrSell;
import com.allaza.android.simple.layout.TztTradeFuturesLayout;
import com.allaza.android.simple.layout.TztTradeNewStockBuyLayout;
import com.allaza.android.simple.layout.TztTradePowerSetLayout;
import com.allaza.android.simple.layout.TztTradeRZRQNormalBuyOrSell;
import com.allaza.android.simple.layout.TztTradeRZRQQuanZhengXingQuan;
import com.allaza.android.simple.layout.TztTradeRZRQXianQuanToQuan;
import com.allaza.android.simple.layout.TztTradeRZRQZhijieToMoney;
import com.allaza.android.simple.layout.TztTradeSanBan;
import com.allaza.android.simple.layout.TztTradeXJLCActivity;
import com.allaza.android.simple.layout.TztTradeZRTLayout;
import com.allaza.android.simple.layout.WebLayout;
import com.allaza.android.simple.tool.TztLog;
import com.allaza.android.simple.ui.DaPanCangWei;
import com.allaza.android.simple.ui.HqTopCanvas;
import com.allaza.android.simple.ui.MarqueeView;
import com.allaza.android.simple.ui.PadTitleBar;
import com.allaza.android.simple.ui.TableL2HQCanvas;
import com.allaza.android.simple.ui.TableL2TLJCanvas;
import com.allaza.android.simple.ui.TableTradeCanvas;
import com.allaza.android.simple.ui.TechCanvas;
import com.allaza.android.simple.ui.TrendCanvas;
import com.allaza.android.simple.ui.UserStockCanvas;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;

public class PageManager {
    /**
     * Saved views keyed by the same strings that are pushed on the stacks; a key can be longer
     * than the numeric type, and subPageType trims it. Entries are removed when a key is popped in
     * dealAddPage, dealBackPage or getLastPage, and when dealNewToolbarGroup prunes keys that no
     * stack holds.
     */
    public Hashtable<String, View> m_sPageList = new Hashtable<String, View>();
    /**
     * Common back stack that BackPage always pops first; dealNewToolbarGroup keeps its bottom
     * entry and rebuilds the rest from one group stack.
     */
    public Stack<String> m_CommPageID = new Stack<String>();
    /**
     * Keys of pages for which Rc.getActionWithStockHq holds; BackPage falls back to page 1206 when
     * such a key has no stored view.
     */
    public Stack<String> m_HqPageID = new Stack<String>();
    /**
     * Keys of pages for which Rc.getActionWithJYLogin(type, 1) holds; the fallback page for this
     * group comes from getJYDefPage.
     */
    public Stack<String> m_TradePageID = new Stack<String>();
    /**
     * Keys of pages for which Rc.getActionWithInfomation holds; the fallback page for this group
     * is 1012.
     */
    public Stack<String> m_InfoPageID = new Stack<String>();
    /**
     * Passed as singlePageType by BackPageTo; the value -1 makes BackPage pop the matching group
     * stack and makes dealBackPage drop the restored key from m_sPageList.
     */
    public final int NOWPAGETYPE = -1;

    /**
     * Taken from Rc.GetIns() once, when this object is built; several other lines call Rc.GetIns()
     * again instead of using this field.
     */
    Rc record = Rc.GetIns();
    public ViewGroupBase viewGroupBase = null;

    /**
     * Overwritten on every createPage call, including the nested call made for a popup login,
     * which is why createPage saves and restores it around that call.
     */
    public View currentCanvasBase = null;

    /**
     * viewGroupBase is dereferenced in dealBackPage (ChangePage, BackPage, m_vToolBar) and in
     * createPage on phones, so it must not be null when those paths run.
     */
    public PageManager(ViewGroupBase viewGroup) {
        viewGroupBase = viewGroup;
    }

    /**
     * Returns the built view, or null when nothing was built: the permission toast, page types
     * with no match, the browser-only types 1982 to 1984, the web pages under QuanShangID 2800 and
     * the fund pages under 2800 without a signed account. The returned view is not stored here;
     * addPage records it.
     */
    public View createPage(Activity activity, View v, int nPageType, CRect pBodyRect, boolean bBack,
                           boolean bViewFlow) {
        // Any open soft keyboard for this view is hidden before a different page replaces it.
        if (!record.IsKeyBoardEmpty(v)) {
            record.getViewGroup(v).m_vKeyBoardView.hideKeyboard();
        }

        // 非滑动页面强制为竖屏
        if (Rc.IsSetRequestedOrientation()
                && !Rc.cfg.ActionWithViewFlow(nPageType)) {

            // Orientation is set before the page is built, so the new view is created with the
            // portrait setting already applied.
            Rc.set_SCREEN_ORIENTATION_PORTRAIT(v);
        }

        // Called before any login flag below is read.
        Rc.GetIns().CheckWebJyLogined();

        // The rerouting gates only apply on phones when record.m_bUIInterface is false; otherwise
        // the requested type goes straight to view selection.
        if (Rc.cfg.IsPhone && !record.m_bUIInterface) {
            if (Rc.getActionWithoutLogin(nPageType)) {
                // When Rc.getActionWithoutLogin holds, only two cases reroute. Page 1000 becomes
                // 1961 for a QuanShangID from 1200 to 1299, after the first run, while
                // record.m_bShowGongGao is set; for example, ID 1250 with m_nRunCount 3 shows 1961
                // instead of 1000.
                if (nPageType == 1000 && record.m_nRunCount > 0
                        && (Rc.cfg.QuanShangID >= 1200 && Rc.cfg.QuanShangID < 1300)
                        && record.m_bShowGongGao) {
                    // The original type is handed to Rc.SetGotoFunction before nPageType is
                    // overwritten; swapping these two lines would record the replacement page
                    // instead of the one the user asked for.
                    Rc.SetGotoFunction(nPageType);
                    nPageType = 1961;
                }

                else if (Rc.cfg.QuanShangID == 2102
                        && !Rc.isPWChecked
                        && (nPageType == 1632)) {
                    // Under QuanShangID 2102, page 1632 is sent to the password page 2001 until
                    // Rc.isPWChecked is set.
                    Rc.SetGotoFunction(nPageType);
                    nPageType = 2001;
                }
            } else {
                // Gates run in a fixed order. The password check takes precedence; then the
                // stock-trade login gate; then the margin (RZRQ) gate; then the futures gate. Only
                // the first gate whose condition holds is applied to a given request.
                if (!Rc.isPWChecked && Rc.GetIns().getCheckPwdWidhQuanshangID()) {
                    Rc.SetGotoFunction(nPageType);
                    nPageType = 2001;
                } else if (Rc.getActionWithJYLogin(nPageType, 0) && !(Rc.isTradeLogined
                        && Rc.getActionWithFuturesLogin(nPageType) && !Rc.isTradeFuturesLogined)) {
                    // Once the stock login stands, a futures page goes on to the futures gate below.
                    // 融资融券交易登录类型判定
                    if (Rc.cfg.Jy_Rzrq_Login_Type == 1) {
                        // With Jy_Rzrq_Login_Type 1, entering a stock-trade page ends the RZRQ
                        // login. If the current stock login came through the 4058 login page (flag
                        // set in that switch case), the stock login is cleared too, so the 2050
                        // gate below fires.
                        if (record.isTradeRzrqJyLoginType) {
                            record.isTradeRzrqJyLoginType = false;
                            Rc.isTradeLogined = false;
                        }

                        if (Rc.isTradeRZRQLogined) {
                            record.showToast("融资融券交易已退出.");
                        }

                        Rc.isTradeRZRQLogined = false;
                        // Logs the RZRQ flag after it has been cleared.
                        Log.i("devlog", "Rc.isTradeRZRQLogined2= " + Rc.isTradeRZRQLogined);
                    }

                    // The stock-trade login page 2050 is required when no trade login exists, or
                    // under QuanShangID 1100 while Rc.MOBILECODE is empty, even if a trade login
                    // exists.
                    if (!Rc.isTradeLogined //
                            || (Rc.MOBILECODE.equals("") //
                            && Rc.cfg.QuanShangID == 1100)) {
                        Rc.SetGotoFunction(nPageType);
                        nPageType = 2050;
                        if (Rc.cfg.QuanShangID == 1500) {
                            // QuanShangID 1500 uses the same 2050 page for both logins and tells
                            // them apart by PARAM_TRADE_LOGINTYPE: "0" here for stock trading, "1"
                            // on the RZRQ paths.
                            Pub.SetParam("PARAM_TRADE_LOGINTYPE", "0");
                        }
                    } else {
                        // With a valid stock login, the page still may need an RZRQ login (4020),
                        // a begin date (2116) or, for 3004, a type choice (3012); only the first
                        // matching one applies.
                        if (Rc.getActionWithRZRQLogin(nPageType) //
                                && !Rc.isTradeRZRQLogined) {
                            Rc.SetGotoFunction(nPageType);
                            nPageType = 4020;

                            if (Rc.cfg.QuanShangID == 1500) {
                                nPageType = 2050;
                                Pub.SetParam("PARAM_TRADE_LOGINTYPE", "1");
                            }
                        }
                        else if (Rc.getActionWithSelectDate(nPageType)) {
                            String bd = Pub.GetParam("PARAM_DATE_BEGIN", false);
                            // The stored begin date must be exactly 8 characters; any other
                            // length, such as a 6-character value, sends the user to the date page
                            // 2116 first.
                            if (bd.length() != 8) {
                                Rc.SetGotoFunction(nPageType);
                                nPageType = 2116;
                            }
                        } else if (nPageType == 3004) {
                            String bd = Pub.GetParam("PARAM_SANBAN_TYPE", false);
                            // Page 3004 needs a PARAM_SANBAN_TYPE of at least 2 characters; a
                            // shorter value routes to the choice page 3012.
                            if (bd.length() < 2) {
                                Rc.SetGotoFunction(nPageType);
                                nPageType = 3012;
                            }
                        }
                    }
                } else if (Rc.getActionWithRZRQLogin(nPageType)) {
                    // 融资融券交易登录类型判定
                    boolean bIsStockTradeLogin = true;

                    // Only QuanShangID 1600 and 1602 demand a stock login before an RZRQ page.
                    // When it is missing, bIsStockTradeLogin goes false and every RZRQ check below
                    // is skipped, so the 2050 reroute stands.
                    if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602) {
                        if (!Rc.isTradeLogined) {
                            Rc.SetGotoFunction(nPageType);
                            nPageType = 2050;
                            bIsStockTradeLogin = false;
                        }
                    } else {
                        // For every other QuanShangID the permission is forced to 1, so the
                        // refusal check just below can only trigger for 1600 and 1602, which keep
                        // the stored value.
                        record.m_nHTSCRZRQPower = 1;
                    }

                    if (bIsStockTradeLogin) {
                        // Without RZRQ permission the request ends here with a toast and null, and
                        // the view-building steps below never run.
                        if (record.m_nHTSCRZRQPower != 1) {
                            record.showToast("很抱歉，该账户没有融资融券权限！");
                            return null;
                        }

                        // In login type 1 an RZRQ login replaces the stock login, unless the stock
                        // login itself came from the 4058 login page.
                        if (Rc.cfg.Jy_Rzrq_Login_Type == 1 && !record.isTradeRzrqJyLoginType) {
                            if (Rc.isTradeLogined) {
                                record.showToast("股票交易已退出.");
                            }
                            Rc.isTradeLogined = false; // 如果是融资融券账户,则需要退出股票账户
                        }

                        // With the stock login settled, a missing RZRQ login routes to 4020, or to
                        // 2050 with login type "1" under QuanShangID 1500.
                        if (!Rc.isTradeRZRQLogined && record.m_nHTSCRZRQPower == 1) {
                            Rc.SetGotoFunction(nPageType);
                            nPageType = 4020;

                            if (Rc.cfg.QuanShangID == 1500) {
                                nPageType = 2050;
                                Pub.SetParam("PARAM_TRADE_LOGINTYPE", "1");
                            }

                        } else if (nPageType == 4026 && Rc.cfg.m_nGuiTaiType == 0 && //
                                (!Rc.isTradeLogined //
                                        || (Rc.isTradeLogined && Rc.curAccount != null && Rc.curRZRQZJAccount != null //
                                        && !Rc.curAccount.account.equals(Rc.curRZRQZJAccount.account)))) {
                            // Page 4026 with m_nGuiTaiType 0 goes to the 4058 login when there is
                            // no stock login, or when both accounts are set and their account
                            // strings differ. If either account is null while logged in, the
                            // condition fails and the page opens without rerouting.
                            Rc.SetGotoFunction(nPageType);
                            nPageType = 4058;

                        } else if (Rc.getActionWithSelectDate(nPageType)) {
                            String bd = Pub.GetParam("PARAM_DATE_BEGIN", false);
                            if (bd.length() != 8) {
                                Rc.SetGotoFunction(nPageType);
                                nPageType = 2116;
                            }
                        }
                    }
                } else if (Rc.getActionWithFuturesLogin(nPageType)) {
                    // Futures pages route to 4691 until the futures login flag is set.
                    if (!Rc.isTradeFuturesLogined) {
                        Rc.SetGotoFunction(nPageType);
                        nPageType = 4691;
                    }
                }
            }

            // 登陆界面不显示第二页面
            if ((nPageType == 2050 || nPageType == 4020)
                    && Rc.cfg.QuanShangID == 2100) {
                // Clearing bViewFlow sends the login page through the plain branch below instead
                // of a sliding layout.
                bViewFlow = false;
            }
        }
        // 滑屏处理
        if (bViewFlow && Rc.ActionWithViewFlow(nPageType) && Rc.cfg.IsPhone) {
            // 个别的需要单独处理
            currentCanvasBase = Rc.cfg.createPage(activity, v, nPageType, pBodyRect, bBack,
                    bViewFlow);
            // Sliding pages first go to the Rc.cfg.createPage hook; HqViewFlow is only built when
            // the hook returns null.
            if (currentCanvasBase == null)
                currentCanvasBase = new HqViewFlow(activity, v, nPageType, pBodyRect);
        } else if (bViewFlow && Rc.ActionWithLandScape(nPageType)
                && Rc.cfg.IsPhone) {
            // 横屏处理
            currentCanvasBase = new LandScapeLayout(activity, v, nPageType, pBodyRect);
        }
        else {
            // The hook gets first choice here too; the built-in switch only runs when it returns
            // null.
            currentCanvasBase = Rc.cfg.createPage(activity, v, nPageType, pBodyRect, bBack,
                    bViewFlow);
            if (currentCanvasBase == null) {
                // Each case builds one layout for one group of page types; a case that leaves
                // currentCanvasBase null makes createPage return null, because the check inside
                // default does not run for matched cases.
                switch (nPageType) {
                    case 1000:
                        // Page 1000 depends on m_nIndexType: 0 builds a TztGridListLayout, 1 a
                        // GridLayout, and any other value leaves the view null.
                        switch (Rc.GetIns().m_nIndexType) {
                            case 0:
                                // 表格
                                currentCanvasBase = new TztGridListLayout(activity, v, nPageType, pBodyRect);
                                break;
                            case 1:
                                // 网格
                                currentCanvasBase = new GridLayout(activity, v, nPageType, pBodyRect);
                                break;
                            default:
                                break;
                        }
                        break;
                    case 1002:
                    case 1251:
                        currentCanvasBase = new TableL2HQCanvas(activity, v, nPageType, pBodyRect);
                        break;
                    case 1003:
                    case 1255:
                    case 1587:
                    case 1605:
                    case 1627:
                        currentCanvasBase = new TrendCanvas(activity, v, nPageType, pBodyRect);
                        break;
                    case 1004:
                    case 1031:
                    case 1032:
                    case 1033:
                    case 1236:
                    case 1237:
                    case 1238:
                    case 1239:
                    case 1240:
                    case 1241:
                    case 1242:
                    case 1588:
                    case 1604:
                    case 1606:
                    case 1607:
                        currentCanvasBase = new TechCanvas(activity, v, nPageType, pBodyRect);
                        break;
                    case 1006:
                    case 1115:
                    case 1220:
                    case 1287:
                    case 1290:
                    case 1291:
                    case 1292:
                    case 1293:
                    case 1547:
                    case 1900:
                    case 1905:
                    case 1906:
                    case 1907:
                    case 2101:
                    case 2102:
                    case 2129:
                    case 2134:
                    case 2500:
                    case 2536:
                    case 2600:
                    case 2601:
                    case 2620:
                    case 2650:
                    case 2672:
                    case 3011:
                    case 3515:
                    case 4000:
                    case 4019:
                    case 4045:
                    case 4046:
                    case 4047:
                    case 4048:
                    case 4072:
                    case 4073:
                    case 4089:
                    case 4101:
                    case 4120:
                    case 4140:
                    case 4151:
                    case 4251:
                    case 4263:
                    case 4354:
                    case 4379:
                    case 4451:
                    case 4671:
                    case 4692:
                    case 4700:
                    case 4791:
                    case 4811:
                    case 4812:
                        currentCanvasBase = new TztGridListLayout(activity, v, nPageType, pBodyRect);
                        break;
                    case 1010:
                        currentCanvasBase = new TztIntroducePageLayout(activity, v, nPageType, pBodyRect);
                        break;
                    case 1011:
                    case 1030:
                    case 1037:
                    case 1074:
                    case 1152:
                    case 1524:
                    case 1527:
                    case 1533:
                    case 1534:
                    case 1535:
                    case 1536:
                    case 1543:
                    case 1544:
                    case 1608:
                    case 1609:
                    case 1621:
                    case 1624:
                    case 1630:
                    case 1631:
                    case 1632:
                    case 1634:
                    case 1635:
                    case 1636:
                    case 1901:
                    case 1902:
                    case 1903:
                    case 1904:
                    case 1908:
                    case 1909:
                    case 1910:
                    case 1911:
                    case 1912:
                    case 1913:
                    case 1914:
                    case 1915:
                    case 1943:
                    case 1945:
                    case 1946:
                    case 1947:
                    case 1950:
                    case 1951:
                    case 1960:
                    case 1961:
                    case 1962:
                    case 1963:
                    case 1964:
                    case 1966:
                    case 1969:
                    case 1970:
                    case 1971:
                    case 2149:
                    case 2150:
                    case 2671:
                    case 4380:
                    case 10021:
                    case 10062:
                    case 12333:
                    case 12334:
                    case 12396:
                    case 12847:
                    case 15031:
                    case 15032:
                    case 20013:
                        // Under QuanShangID 2800 these web pages return null at once, with no
                        // message and no request.
                        if (Rc.cfg.QuanShangID != 2800) {
                            currentCanvasBase = new WebLayout(activity, v, nPageType, pBodyRect);
                        } else {
                            return null;
                        }
                        break;
                    case 1012:
                    case 1013:
                    case 1021:
                    case 1150:
                    case 1151:
                    case 1154:
                    case 1155:
                    case 1210:
                    case 1214:
                    case 1215:
                    case 1216:
                    case 1217:
                    case 1218:
                    case 1219:
                    case 1511:
                    case 1528:
                    case 1529:
                    case 1530:
                    case 1537:
                    case 1542:
                    case 1550:
                    case 1944:
                        // Only page 1012 under QuanShangID 2300 uses the dedicated web layout;
                        // every other type in this group uses InformationLayout.
                        if (nPageType == 1012 && Rc.cfg.QuanShangID == 2300) {
                            currentCanvasBase = new TztInfoCenterZxjtWeb(activity, v, nPageType, pBodyRect);
                        } else {
                            currentCanvasBase = new InformationLayout(activity, v, nPageType, pBodyRect);
                        }
                        break;
                    case 1015:
                        currentCanvasBase = new HQSetting(activity, v, nPageType, pBodyRect);
                        break;
                    case 1018:
                    case 1153:
                    case 1211:
                    case 1513:
                    case 1525:
                    case 1622:
                        currentCanvasBase = new InfoContent(activity, v, nPageType, pBodyRect);
                        break;
                    case 1019:
                        currentCanvasBase = new AboutLayout(activity, v, nPageType, pBodyRect);
                        break;
                    case 1020:
                    case 1024:
                    case 1025:
                    case 1284:
                    case 1538:
                    case 1539:
                        // These types pass false as a fifth argument; case 1249 below uses the
                        // four-argument DetailsLauout constructor.
                        currentCanvasBase = new DetailsLauout(activity, v, nPageType, pBodyRect, false);
                        break;
                    case 1022:
                        currentCanvasBase = new TztF10TitleListLayout(activity, v, nPageType, pBodyRect);
                        break;
                    case 1026:
                        currentCanvasBase = new ServerSetting(activity, v, nPageType, pBodyRect);
                        break;
                    case 1034:
                        currentCanvasBase = new PromptFriendLayout(activity, v, nPageType, pBodyRect);
                        break;
                    case 1099:
                        currentCanvasBase = new MarqueeView(activity, v, nPageType, pBodyRect);
                        break;
                    case 1107:
                    case 10063:
                        currentCanvasBase = new SearchStock(activity, v, nPageType, pBodyRect);
                        break;
                    case 1140:
                        currentCanvasBase = new InfoCenterSetting(activity, v, nPageType, pBodyRect);
                        break;
                    case 1188:
                    case 1189:
                    case 1190:
                    case 1191:
                    case 1192:
                    case 1193:
                    case 1194:
                    case 1196:
                    case 1197:
                    case 1198:
                    case 1199:
                    case 1200:
                    case 1201:
                    case 1202:
                    case 1203:
                    case 1204:
                    case 1205:
                    case 1206:
                    case 1207:
                    case 1209:
                        currentCanvasBase = new CommonHqMenu(activity, v, nPageType, pBodyRect);
                        break;
                    case 1212:
                    case 1213:
                        currentCanvasBase = new ChongZhiLayout(activity, v, nPageType, pBodyRect);
                        break;
                    case 1221:
                        currentCanvasBase = new TztGridViewFlow(activity, v, nPageType, pBodyRect);
                        break;
                    case 1246:
                    case 1247:
                    case 1254:
                        currentCanvasBase = new TableL2TLJCanvas(activity, v, nPageType, pBodyRect);
                        break;
                    case 1249:
                        currentCanvasBase = new DetailsLauout(activity, v, nPageType, pBodyRect);
                        break;
                    case 1250:
                    case 1252:
                    case 1253:
                    case 1258:
                        currentCanvasBase = new TableL2HQCanvas(activity, v, nPageType, pBodyRect);
                        break;
                    case 1257:
                        currentCanvasBase = new HqTopCanvas(activity, v, nPageType, pBodyRect);
                        break;
                    case 1283:
                        currentCanvasBase = new KlineSetting(activity, v, nPageType, pBodyRect);
                        break;
                    case 1285:
                    case 1286:
                        currentCanvasBase = new GreenSoftware(activity, v, nPageType, pBodyRect);
                        break;
                    case 1288:
                    case 1289:
                        currentCanvasBase = new GridImageLayout(activity, v, nPageType, pBodyRect);
                        break;
                    case 1501:
                        currentCanvasBase = new TitleLayout(activity, v, nPageType, pBodyRect);
                        break;
                    case 1502:
                        // Page 1502 picks its toolbar class from Rc.cfg.IstNewToolBar, while 1504
                        // always builds the pad toolbar.
                        if (Rc.cfg.IstNewToolBar()) {
                            currentCanvasBase = new NewToolBar(activity, v, nPageType, pBodyRect);
                        } else {
                            currentCanvasBase = new NewPadToolBar(activity, v, nPageType, pBodyRect);
                        }
                        break;
                    case 1503:
                        currentCanvasBase = new PadTitleBar(activity, v, nPageType, pBodyRect);
                        break;
                    case 1504:
                        currentCanvasBase = new NewPadToolBar(activity, v, nPageType, pBodyRect);
                        break;
                    case 1508:
                        currentCanvasBase = new TztPadInformation(activity, v, nPageType, pBodyRect);
                        break;
                    case 1518:
                        currentCanvasBase = new SetLocalUserStock(activity, v, nPageType, pBodyRect);
                        break;
                    case 1523:
                        currentCanvasBase = new ErrorReportLayout(activity, v, nPageType, pBodyRect);
                        break;
                    case 1540:
                        currentCanvasBase = new DaPanCangWei(activity, v, nPageType, pBodyRect);
                        break;
                    case 1545:
                        currentCanvasBase = new KeFuOnLine(activity, v, nPageType, pBodyRect);
                        break;
                    case 1600:
                        currentCanvasBase = new TrendLayout(activity, v, nPageType, pBodyRect);
                        break;
                    case 1601:
                        currentCanvasBase = new TechLayout(activity, v, nPageType, pBodyRect);
                        break;
                    case 1602:
                        currentCanvasBase = new F10Layout(activity, v, nPageType, pBodyRect);
                        break;
                    case 1603:
                        currentCanvasBase = new HistoryTrendLayout(activity, v, nPageType, pBodyRect);
                        break;
                    case 1625:
                        currentCanvasBase = new TestInputUrlAjax(activity, v, nPageType, pBodyRect);
                        break;
                    case 1626:
                        currentCanvasBase = new TztServerUpdate(activity, v, nPageType, pBodyRect);
                        break;
                    case 1965:
                        currentCanvasBase = new TztChaoGenFenXiangLayout(activity, v, nPageType, pBodyRect);
                        break;
                    case 1968:
                        currentCanvasBase = new TztHqSettingLayout(activity, v, nPageType, pBodyRect);
                        break;
                    case 1982:
                    case 1983:
                    case 1984: {
                        // These three types only open an external browser with a URL read from
                        // Rc.getMapValue by key, then return null, so no page is built and the
                        // request and popup steps are skipped.
                        String url = "";
                        switch (nPageType) {
                            case 1982:
                                url = Rc.getMapValue().get("gtjazhuyeurl", 1);
                                break;
                            case 1983:
                                url = Rc.getMapValue().get("gtjaweibourl", 1);
                                break;
                            case 1984:
                                url = Rc.getMapValue().get("gtjawangzhanurl", 1);
                                break;
                            default:
                                break;
                        }
                        WebLayout.OpenBrowser(url);
                        return null;
                    }
                    case 2000:
                    case 2001:
                        currentCanvasBase = new HQLoginLayout(activity, v, nPageType, pBodyRect);
                        break;
                    case 2004:
                        currentCanvasBase = new HeadPage(activity, v, nPageType, pBodyRect);
                        break;
                    case 2008:
                        currentCanvasBase = new CheckLink(activity, v, nPageType, pBodyRect);
                        break;
                    // 跳转到交易登陆界面
                    case 2050:
                    case 4020:
                    case 10090:
                        // For these QuanShangIDs the login view comes only from the
                        // Rc.cfg.createPage hook, so if the hook returns null, createPage returns
                        // null.
                        if (Rc.cfg.QuanShangID == 1600 //
                                || Rc.cfg.QuanShangID == 2502 //
                                || Rc.cfg.QuanShangID == 1602) {
                            currentCanvasBase = Rc.cfg.createPage(activity, v, nPageType,
                                    pBodyRect, bBack, bViewFlow);
                        } else {
                            currentCanvasBase = new JYLoginLayout(activity, v, nPageType, pBodyRect);
                        }
                        break;
                    case 2051:
                        currentCanvasBase = new AddJYAcount(activity, v, nPageType, pBodyRect);
                        break;
                    case 2103:
                    case 2104:
                    case 2110:
                    case 2111:
                    case 2151:
                    case 2152:
                    case 4456:
                    case 4457:
                    case 12319:
                        currentCanvasBase = new JYBuyOrSell(activity, v, nPageType, pBodyRect);
                        break;
                    case 2115:
                    case 4042:
                        currentCanvasBase = new TradeDetailLayout(activity, v, nPageType, pBodyRect);
                        break;
                    case 2116:
                        currentCanvasBase = new SearchDate(activity, v, nPageType, pBodyRect);
                        break;
                    case 2117:
                    case 4015:
                    case 4705:
                        currentCanvasBase = new PasswordChgLayout(activity, v, nPageType,
                                pBodyRect);
                        break;
                    case 2119:
                        currentCanvasBase = new TztTradeFundJiaoYiSuoLayout(activity, v, nPageType, pBodyRect);
                        break;
                    case 2130:
                    case 2131:
                    case 2133:
                    case 4016:
                    case 4017:
                    case 4021: {
                        // The bank-transfer layout is chosen by getTradeTransferBankShowType: 0
                        // builds TztTradeBankScTransfer, any other value BackSecuritTransfer.
                        if (Rc.cfg.pPageAttrSet.getTradeTransferBankShowType() == 0) {
                            currentCanvasBase = new TztTradeBankScTransfer(activity, v, nPageType,
                                    pBodyRect);
                        } else {
                            currentCanvasBase = new BackSecuritTransfer(activity, v, nPageType,
                                    pBodyRect);
                        }
                    }
                    break;
                    case 2135:
                    case 2136:
                    case 2138:
                    case 2140: {
                        if (Rc.cfg.pPageAttrSet.getTradeTransferBankShowType() == 0) {
                            currentCanvasBase = new TztTradeBankScTransferMore(activity, v, nPageType,
                                    pBodyRect);
                        } else {
                            currentCanvasBase = new MultBankSecuritLayout(activity, v, nPageType,
                                    pBodyRect);
                        }
                    }
                    break;
                    case 2148:
                        currentCanvasBase = new TztChangeUserInfoLayout(activity, v, nPageType,
                                pBodyRect);
                        break;
                    case 2157:
                    case 2158:
                    case 2159:
                    case 4075:
                    case 4076:
                    case 4077:
                        currentCanvasBase = new TztTradePowerSetLayout(activity, v, nPageType, pBodyRect);
                        break;
                    case 2501:
                    case 2502:
                    case 2503:
                        // Under QuanShangID 2800 these fund pages need a current account whose
                        // m_nFundSignedID is at least 0. Opening one resets it to -1, so a second
                        // open returns null until it is set again; for example, 3 passes and
                        // becomes -1, then the next call stops at the test.
                        if (Rc.cfg.QuanShangID == 2800) {
                            if (Rc.curAccount == null || Rc.curAccount.m_nFundSignedID < 0) {
                                return null;
                            }
                            Rc.curAccount.m_nFundSignedID = -1;
                        }
                        // Same layout choice as the case below: show type 0 builds
                        // TztTradeFundLayout, any other value FundLayout.
                        if (Rc.cfg.pPageAttrSet.getTradeFundBuySellShowType() == 0) {
                            currentCanvasBase = new TztTradeFundLayout(activity, v, nPageType, pBodyRect);
                        } else {
                            currentCanvasBase = new FundLayout(activity, v, nPageType, pBodyRect);
                        }
                        break;
                    case 2504:
                    case 2505:
                    case 2506:
                    case 2514:
                    case 2516:
                    case 2517:
                    case 2518:
                    case 2527:
                    case 2537:
                        if (Rc.cfg.pPageAttrSet.getTradeFundBuySellShowType() == 0) {
                            currentCanvasBase = new TztTradeFundLayout(activity, v, nPageType, pBodyRect);
                        } else {
                            currentCanvasBase = new FundLayout(activity, v, nPageType, pBodyRect);
                        }
                        break;
                    case 2604:
                    case 2605:
                    case 2606:
                        currentCanvasBase = new TztTradeFundDingTouLayout(activity, v, nPageType, pBodyRect);
                        break;
                    case 2621:
                        currentCanvasBase = new TztTradeFundLOFLayout(activity, v, nPageType, pBodyRect);
                        break;
                    case 2651:
                    case 2652:
                    case 2653:
                        currentCanvasBase = new TztTradeFundHuoBiLayout(activity, v, nPageType, pBodyRect);
                        break;
                    case 3005:
                    case 3006:
                    case 3007:
                    case 3008:
                    case 3009:
                    case 3010:
                        currentCanvasBase = new TztTradeSanBan(activity, v, nPageType, pBodyRect);
                        break;
                    case 3012:
                        currentCanvasBase = new SanBanSearchType(activity, v, nPageType, pBodyRect);
                        break;
                    case 3501:
                        currentCanvasBase = new TztTradeBJHGBuy(activity, v, nPageType, pBodyRect);
                        break;
                    case 4001:
                    case 4002:
                    case 4003:
                    case 4004:
                    case 4005:
                    case 4006:
                    case 4022:
                    case 4023:
                        currentCanvasBase = new TztTradeRZRQNormalBuyOrSell(activity, v, nPageType, pBodyRect);
                        break;
                    case 4024:
                        currentCanvasBase = new TztTradeRZRQZhijieToMoney(activity, v, nPageType, pBodyRect);
                        break;
                    case 4025:
                    case 4026:
                    case 4027:
                    case 4060:
                        currentCanvasBase = new TztTradeRZRQXianQuanToQuan(activity, v, nPageType, pBodyRect);
                        break;
                    case 4049:
                        currentCanvasBase = new TztTradeRZRQQuanZhengXingQuan(activity, v, nPageType, pBodyRect);
                        break;
                    case 4058:
                        // The flag is set before the login view is built; the gates above read it
                        // to decide whether entering a stock or RZRQ page must drop the other
                        // login.
                        record.isTradeRzrqJyLoginType = true;
                        currentCanvasBase = new TradeRZRQJYLogin(activity, v, nPageType, pBodyRect);
                        break;
                    case 4082:
                    case 4083:
                    case 4086:
                    case 12350:
                        currentCanvasBase = new TztTradeZRTLayout(activity, v, nPageType, pBodyRect);
                        break;
                    case 4091:
                    case 12318:
                        currentCanvasBase = new TztTradeNewStockBuyLayout(activity, v, nPageType, pBodyRect);
                        break;
                    case 4103:
                    case 4104:
                    case 4105:
                    case 4107:
                    case 4108:
                    case 4109:
                    case 4110:
                    case 4111:
                    case 4112:
                    case 4114:
                    case 4115:
                    case 4116:
                        currentCanvasBase = new TztTradeXJLCActivity(activity, v, nPageType, pBodyRect);
                        break;
                    case 4121:
                    case 4122:
                    case 4123:
                        currentCanvasBase = new TztTradeFundLiCaiLayout(activity, v, nPageType, pBodyRect);
                        break;
                    case 4371:
                    case 4373:
                    case 4374:
                    case 4378:
                        currentCanvasBase = new TztTradeFundTtyLayout(activity, v, nPageType, pBodyRect);
                        break;
                    // Page 4381 is a matched case that builds nothing, so createPage returns null
                    // silently, without the message shown by the default branch.
                    case 4381:
                        break;
                    case 4452:
                    case 4453:
                        currentCanvasBase = new TztTradeFundZhaiQuan(activity, v, nPageType, pBodyRect);
                        break;
                    case 4693:
                        currentCanvasBase = new TztTradeFuturesBuyOrSell(activity, v, nPageType, pBodyRect);
                        break;
                    case 4701:
                    case 4702:
                    case 4703:
                        currentCanvasBase = new TztTradeBankScTransfer(activity, v, nPageType, pBodyRect);
                        break;
                    case 4706:
                        currentCanvasBase = new TztTradeFuturesLayout(activity, v, nPageType, pBodyRect);
                        break;
                    case 10061:
                        currentCanvasBase = new TztNewWebLayout(activity, v, nPageType, pBodyRect);
                        break;
                    case 20010:
                    case 20011:
                    case 20012:
                        currentCanvasBase = new TztTradeFundOTCLayout(activity, v, nPageType, pBodyRect);
                        break;
                    default:
                        // Unlisted types may still be table pages. On a phone with bViewFlow set,
                        // both kinds use TableLayout; otherwise trade tables use TableTradeCanvas
                        // and user-stock tables use UserStockCanvas.
                        if (Rc.GetIns().getActionWithTradeTable(nPageType)) {
                            if (bViewFlow && Rc.cfg.IsPhone) {
                                currentCanvasBase = new TableLayout(activity, v, nPageType, pBodyRect);
                            } else {
                                currentCanvasBase = new TableTradeCanvas(activity, v, nPageType,
                                        pBodyRect);
                            }
                        } else if (Rc.GetIns()
                                .getActionWithUserStockTable(nPageType)) {
                            if (bViewFlow && Rc.cfg.IsPhone) {
                                currentCanvasBase = new TableLayout(activity, v, nPageType, pBodyRect);
                            } else {
                                currentCanvasBase = new UserStockCanvas(activity, v, nPageType, pBodyRect);
                            }
                        }
                        // No view could be made for this type: the type is logged, and on forward
                        // navigation the user is told the function is not open.
                        if (currentCanvasBase == null) {
                            TztLog.e("to nPageType", nPageType + "");
                            String msg = "该功能尚未开放，敬请期待!" + "[" + nPageType + "]";
                            // Nothing is shown when bBack is set. Otherwise a CanvasInterface
                            // caller gets dialog 941, and any other caller gets a toast, except
                            // for types 1567 and 1133, which stay silent.
                            if (!bBack) {
                                if (v instanceof CanvasInterface)
                                    ((CanvasInterface) v).startDialog(941, "", msg, 3);
                                else if (nPageType != 1567 && nPageType != 1133)
                                {
                                    Rc.GetIns().showToast(msg);
                                }
                            }
                            return null;
                        }
                        break;
                }
            }
        }
        // Only forward navigation starts the page request and may show a login popup; when bBack
        // is set, the new view is returned untouched.
        if (!bBack) {
            LayoutBase hqlogin = null;
            // A positive result names a popup page; 2001 and 2050 are handled below. On phones the
            // request always starts; on other devices it only starts when the result is negative,
            // so a result of 0 or a popup type leaves the page without a request there.
            int nPopupPageType = Rc.IsNeedPopupWindow(nPageType);
            if ((Rc.cfg.IsPhone || nPopupPageType < 0)
                    && currentCanvasBase instanceof CanvasInterface) {
                ((CanvasInterface) currentCanvasBase).createReq(false);

                if (Rc.cfg.IsPhone) {
                    // On phones, viewGroupBase.m_vToolBar is cast to NewToolBar, so a toolbar of
                    // another class would throw here.
                    NewToolBar pNewToolBar = (NewToolBar) viewGroupBase.m_vToolBar;
                    if (pNewToolBar != null) {
                        pNewToolBar.reselHxscToolbar(nPageType);
                    }
                }
            }
            if (nPopupPageType > 0) {
                // The nested createPage call below overwrites currentCanvasBase, so the requested
                // page is kept here and put back at the end; the caller gets the page it asked
                // for, not the login view.
                View tmpV = currentCanvasBase;
                Rc.SetGotoFunction(nPageType);
                if (nPopupPageType == 2001) {
                    // Rc.GetMobilePass is tried first only while Rc.MOBILECODE is empty; the
                    // second test decides the popup from whatever it left.
                    if (Pub.IsStringEmpty(Rc.MOBILECODE)) {
                        Rc.GetMobilePass(activity);
                    }

                    // Still no mobile code: the 2001 page is shown as a popup window on the view
                    // group found for this view.
                    if (Pub.IsStringEmpty(Rc.MOBILECODE)) {
                        Rc.GetIns().toPopupWindow(nPopupPageType, null, null,
                                record.getViewGroup(v));
                    } else {
                        // With a mobile code the login view is built directly, by a nested call
                        // with bViewFlow false, and gets its own request; the result must be a
                        // LayoutBase, or the cast throws.
                        hqlogin = (LayoutBase) createPage(activity, v, nPopupPageType, pBodyRect,
                                false, false);
                        // A null result from the nested call still yields a login view, built from
                        // HQLoginLayout.
                        if (hqlogin == null)
                            hqlogin = new HQLoginLayout(activity, v, nPopupPageType, pBodyRect);
                        hqlogin.createReq(false);
                    }

                } else if (nPopupPageType == 2050) {
                    // The trade login popup is shown the same way as the 2001 popup without a
                    // mobile code.
                    Rc.GetIns().toPopupWindow(nPopupPageType, null, null,
                            record.getViewGroup(v));
                }
                currentCanvasBase = tmpV;
            }
        }

        // currentCanvasBase also stays set on this object after the call.
        return currentCanvasBase;
    }

    /*
     * 截取页面类型：第5位是数字时取前5位，否则取前4位
     */
    public String subPageType(String sPageType) {
        // Only keys longer than 5 characters are cut. For "12345ab" the fifth character is a
        // digit, giving "12345"; for "1003ab" it is not, giving "1003". "10031", of length 5,
        // comes back unchanged, as does an empty key.
        if (!Pub.IsStringEmpty(sPageType) && sPageType.length() > 5) {
            if (Pub.IsNumber(sPageType.substring(4, 5))) {
                sPageType = sPageType.substring(0, 5);
            } else {
                sPageType = sPageType.substring(0, 4);
            }
        }
        return sPageType;
    }

    /**
     * Synchronized with BackPage and BackPageTo, so the stacks and m_sPageList change under one
     * lock in these methods. vSaved is the view stored under sPageType; vCurrent supplies the
     * current page type.
     */
    public synchronized void addPage(View vSaved, View vCurrent, String sPageType, boolean bFormActivity,
                                     boolean ForceAdd) {
        // Debug dump of m_CommPageID before the change; the same dump is written again after the
        // change.
        String tmpStr = "====";
        if (m_CommPageID != null && m_CommPageID.size() > 0) {
            for (int i = 0; i < m_CommPageID.size(); i++) {
                tmpStr += "\r\n" + m_CommPageID.size() + ":" + m_CommPageID.elementAt(i) + ",";
            }
        }
        TztLog.e("addPage", "start:" + tmpStr);

        // The numeric type is taken from the trimmed key, so "1003ab" is classified as 1003, while
        // the full key is what gets pushed and stored.
        int nPageType = Pub.parseInt(subPageType(sPageType));
        switch (nPageType) {
            // These page types are never recorded, so they can never be returned to with BackPage.
            case 1098:
            case 1099:
            case 1501:
            case 1502:
            case 2004:
                break;
            default:
                if (sPageType.equals("2004")) {
                    break;
                } else {
                    // The key joins the common stack only for a page in one of the three groups,
                    // and only when ForceAdd is set or the type returned by dealAddPage is in the
                    // same group. When that group stack was empty, dealAddPage returns the new
                    // page's own type, so a group's first page always qualifies.
                    boolean bAddToCommPageID = false;

                    // 相应页面需要加入行情页面
                    if (Rc.getActionWithStockHq(nPageType)) {
                        // The group stack is updated before the common stack; both calls store
                        // vSaved under the same key in m_sPageList.
                        int nCurrPageType = dealAddPage(vCurrent, m_HqPageID, vSaved, sPageType,
                                bFormActivity);
                        if (ForceAdd || Rc.getActionWithStockHq(nCurrPageType)) {
                            bAddToCommPageID = true;
                        }
                    } else if (Rc.getActionWithJYLogin(nPageType, 1)) {
                        int nCurrPageType = dealAddPage(vCurrent, m_TradePageID, vSaved, sPageType,
                                bFormActivity);
                        if (ForceAdd || Rc.getActionWithJYLogin(nCurrPageType, 1)) {
                            bAddToCommPageID = true;
                        }

                    } else if (Rc.getActionWithInfomation(nPageType)) {
                        int nCurrPageType = dealAddPage(vCurrent, m_InfoPageID, vSaved, sPageType,
                                bFormActivity);

                        if (ForceAdd || Rc.getActionWithInfomation(nCurrPageType)) {
                            bAddToCommPageID = true;
                        }
                    }

                    // Runs for every recorded page, whatever the group checks decided, and pushes
                    // sPageType unless dealAddPage returned early for a repeated page with
                    // bFormActivity set.
                    dealAddPage(vCurrent, m_CommPageID, vSaved, sPageType, bFormActivity);

                    // The contains test keeps the key from appearing twice, since the call above
                    // normally pushed it already.
                    if (bAddToCommPageID && !m_CommPageID.contains(sPageType)) {
                        m_CommPageID.push(sPageType);
                    }

                    tmpStr = "====";
                    if (m_CommPageID != null && m_CommPageID.size() > 0) {
                        for (int i = 0; i < m_CommPageID.size(); i++) {
                            tmpStr += "\r\n" + m_CommPageID.size() + ":" + m_CommPageID.elementAt(i)
                                    + ",";
                        }
                    }
                    TztLog.e("addPage", "end:" + tmpStr);
                }
                break;
        }
    }

    /**
     * 添加界面到相应的栈中
     */
    public int dealAddPage(View vCurrent, Stack<String> sPageID, View vSaved, String sPageType,
                            boolean bFormActivity) {
        // The saved page stops its refresh timer before it is put aside.
        if (vSaved instanceof CanvasInterface)
            ((CanvasInterface) vSaved).CancelRefreshTimer();

        // Stays -1 only on the early return for a repeated page opened with bFormActivity; addPage
        // then finds the type in no group.
        int nPageType = -1;
        // Duplicate checks and trimming only happen when both this stack and the map hold
        // something; otherwise the key is pushed at once.
        if (sPageID.size() > 0 && m_sPageList.size() > 0) {
            // 防止重复添加页面
            if (sPageID.contains(sPageType) && m_sPageList.containsKey(sPageType)) {
                // A key already on this stack and in the map is a return to an earlier page.
                // Entries are popped from the top, and their map views removed, until one ending
                // with sPageType is popped. For [1003, 1004, 1107] with "1004", 1107 and then 1004
                // are popped, and 1004 is pushed again below, leaving [1003, 1004].
                if (sPageID != null && !sPageID.isEmpty()) {
                    int size = sPageID.size();
                    // The loop ends through the break, the return or an empty stack.
                    for (int i = size - 1; i >= 0 && !sPageID.isEmpty(); i++) {
                        String tmpPage = sPageID.pop();
                        m_sPageList.remove(tmpPage);
                        // Asks the runtime for a collection after each removed view.
                        System.gc();

                        // Matching is by suffix, so a popped key "21004" also ends the loop for
                        // "1004".
                        if (tmpPage.endsWith(sPageType)) {
                            // When called from an activity, the method ends right after the
                            // matching pop, with nothing pushed or stored, and returns -1.
                            if (bFormActivity)
                            {
                                return nPageType;
                            } else {
                                break;
                            }
                        }
                    }
                }
            }

            // A non-null vCurrent must implement CanvasInterface, because it is cast without a
            // check; its page type becomes the return value.
            if (vCurrent != null) {
                nPageType = ((CanvasInterface) vCurrent).getPageType();

                // When the current page is a quote index page, the quote stack is cut back to the
                // last entry ending with sPageType; a CommonHqMenu only does this when it is a
                // root menu. If no entry matches, BackPageTo empties that stack.
                if (Rc.getActionWithStockHqIndex(nPageType)) {
                    if (vCurrent instanceof CommonHqMenu) {
                        CommonHqMenu pCommonHqMenu = (CommonHqMenu) vCurrent;
                        if (pCommonHqMenu.m_bRoot)
                            BackPageTo(m_HqPageID, sPageType + "", false);
                    } else
                        BackPageTo(m_HqPageID, sPageType + "", false);
                } else if (Rc.getActionWithInfomation(nPageType)) {
                    // The info stack is only trimmed when Rc.m_nInfoPageNo is -1.
                    if (Rc.m_nInfoPageNo == -1)
                        BackPageTo(m_InfoPageID, sPageType + "", false);
                }
            }
        } else {
            // With an empty stack or map, the returned type is the new page's own type.
            nPageType = Pub.parseInt(subPageType(sPageType));
        }
        // The key is always pushed, even if it is already lower on the stack, unless the early
        // return above was taken.
        sPageID.push(sPageType);
        // A later page with the same key replaces the stored view.
        m_sPageList.put(sPageType, vSaved);
        return nPageType;
    }

    /**
     * singlePageType -1 is a normal back step that also pops the group stack and drops the
     * restored view from m_sPageList; other values keep both. nowPageType is the key of the page
     * being left.
     */
    public synchronized void BackPage(int singlePageType, String nowPageType) {
        String tmpStr = "====";
        if (m_CommPageID != null && m_CommPageID.size() > 0) {
            for (int i = 0; i < m_CommPageID.size(); i++) {
                tmpStr += "\r\n" + m_CommPageID.size() + ":" + m_CommPageID.elementAt(i) + ",";
            }
        }
        TztLog.e("BackPage", "start:" + tmpStr);

        // An empty common stack means the history is used up, so the start page is looked up or
        // rebuilt.
        if (m_CommPageID.isEmpty()) {
            // QuanShangID 2200 with InterfaceDiaoYong "1" calls DoExit before the start-page
            // handling below.
            if (Rc.cfg.QuanShangID == 2200
                    && Rc.GetIns().InterfaceDiaoYong.equals("1") && viewGroupBase != null) {
                Rc.GetIns().DoExit(viewGroupBase);
            }
            // The test does not use i, so this only asks, when the map is non-empty, whether a
            // view is stored under the start page key; if so, that key is pushed and restored, and
            // the method returns.
            for (int i = 0; i < m_sPageList.size(); i++) {
                if (m_sPageList.containsKey(Pub.m_nStartHomePage + "")) {
                    if (m_CommPageID != null) {
                        m_CommPageID.push(Pub.m_nStartHomePage + "");
                        dealBackPage(Pub.m_nStartHomePage + "", m_CommPageID,
                                Pub.m_nStartHomePage, singlePageType);
                        return;
                    }
                }
            }

            // With m_bUIInterface set the activity is finished, but the phone branch below still
            // runs.
            if (Rc.cfg.m_bUIInterface) {
                Rc.m_pActivity.finish();
            }

            // 如果没有找到合适界面，直接进入默认页面
            if (Rc.cfg.IsPhone) {
                // On phones the start page is built fresh through ChangePage.
                viewGroupBase.ChangePage(null, null, Pub.m_nStartHomePage, "", false, true);
            }
        } else {
            // The popped key is removed for good, even when one of the checks below returns early.
            String popPageType = m_CommPageID.pop();
            // Empty keys and keys shorter than 4 characters end the back step, and no page is
            // shown.
            if (Pub.IsStringEmpty(popPageType) || popPageType.length() < 4)
                return;
            // For example, with common [1003, 2101] and nowPageType "2101", 2101 is popped
            // together with the top trade entry, and the recursive call then pops 1003 and shows
            // it.
            if (popPageType.equals(nowPageType)) {
                // 返回的页面包含在相应的栈里面时，弹出栈
                if (Rc.getActionWithStockHq(Pub.parseInt(popPageType))) {
                    // The group pop removes that stack's top entry, whatever key it holds.
                    if (!m_HqPageID.isEmpty())
                        m_HqPageID.pop();
                } else if (Rc.getActionWithJYLogin(Pub.parseInt(popPageType), 1)) {
                    if (!m_TradePageID.isEmpty())
                        m_TradePageID.pop();
                } else if (Rc.getActionWithInfomation(Pub.parseInt(popPageType))) {
                    if (!m_InfoPageID.isEmpty())
                        m_InfoPageID.pop();
                }

                // The recursive call repeats the whole back step, including the debug dumps.
                BackPage(singlePageType, nowPageType);
                return;
            }

            // The trimmed numeric type decides which group the key belongs to; the full key is
            // still used to look up the stored view.
            int nPageType = Pub.parseInt(subPageType(popPageType));

            // For QuanShangID 2200 with InterfaceDiaoYong "1", going back to any non-trade page
            // also calls DoExit.
            if (Rc.cfg.QuanShangID == 2200
                    && !Rc.getActionWithJYLogin(nPageType, 1)
                    && Rc.GetIns().InterfaceDiaoYong.equals("1") && viewGroupBase != null) {
                Rc.GetIns().DoExit(viewGroupBase);
            }

            // Each group pops its own stack on a normal step and gives its own fallback page:
            // quote pages 1206, trade pages getJYDefPage(), info pages 1012, all others the start
            // page.
            if (Rc.getActionWithStockHq(nPageType)) {
                if (singlePageType == -1) {
                    if (!m_HqPageID.isEmpty())
                        m_HqPageID.pop();
                }
                // The singlePageType value reaches dealBackPage's fourth parameter, which decides
                // whether the stored view is dropped.
                dealBackPage(popPageType, m_HqPageID, 1206, singlePageType);
            } else if (Rc.getActionWithJYLogin(nPageType, 1)) {
                if (singlePageType == -1) {
                    if (!m_TradePageID.isEmpty())
                        m_TradePageID.pop();
                }

                // The fallback is 1287 or 2101, depending on QuanShangID.
                dealBackPage(popPageType, m_TradePageID, getJYDefPage(), singlePageType);
            } else if (Rc.getActionWithInfomation(nPageType)) {
                if (singlePageType == -1) {
                    if (!m_InfoPageID.isEmpty())
                        m_InfoPageID.pop();
                }

                // Info pages without a stored view fall back to page 1012.
                dealBackPage(popPageType, m_InfoPageID, 1012, singlePageType);
            } else {
                // Returning to the start page resets the common stack to hold only that key.
                if (popPageType.equals(Pub.m_nStartHomePage + "")) {
                    m_CommPageID.clear();
                    m_CommPageID.push(popPageType);
                }

                // Keys outside the three groups are restored against the common stack, with the
                // start page as fallback.
                dealBackPage(popPageType, m_CommPageID, Pub.m_nStartHomePage, singlePageType);
            }
        }

        // Debug dump of the common stack after the back step.
        String tmpStr1 = "====";
        if (m_CommPageID != null && m_CommPageID.size() > 0) {
            for (int i = 0; i < m_CommPageID.size(); i++) {
                tmpStr1 += "\r\n" + m_CommPageID.size() + ":" + m_CommPageID.elementAt(i) + ",";
            }
        }
        TztLog.e("BackPage", "end:" + tmpStr1);
    }

    /**
     * 处理退栈跳出的情况，如果看不到相应的界面，就直接跳往相应的 默认页面
     *
     * @param popPageType
     * @param m_PageID
     * @param nDefPageType
     */
    public boolean dealBackPage(String popPageType, Stack<String> m_PageID, int nDefPageType,
                                int nowPageType) {
        // Returns true when a stored view was shown again, false when ChangePage built the default
        // page instead.
        boolean bResult = true;

        // A long key with no stored view is retried in trimmed form; for example, "1003ab" is
        // looked up as "1003".
        if (!m_sPageList.containsKey(popPageType) && popPageType.length() > 4) {
            popPageType = subPageType(popPageType);
        }

        // Stays null when the key has no stored view; the fallback branch then builds the default
        // page instead.
        View v = null;
        // 取出相应的layout，并显示相应的内容
        if (m_sPageList.containsKey(popPageType)) {

            // The view is read before the key may be removed below, so it is still available to
            // show.
            v = m_sPageList.get(popPageType);

            // 如果不是主要的启动界面，移除相应的列表
            if (nowPageType == -1
                    && !popPageType.equals(Pub.m_nStartHomePage + "")) {
                // On a normal back step the view is dropped from the map, except for the start
                // page, whose view is kept for later returns.
                m_sPageList.remove(popPageType);
            }

            // Stored views may be wrapped: a MyScrollView hands the back step to its
            // PhoneViewGroup and the inner m_pView is refreshed; a PhoneViewGroup handles it and
            // its m_vCommView is refreshed; a bare CanvasInterface goes to viewGroupBase.BackPage.
            if (v instanceof MyScrollView) {
                ((PhoneViewGroup) ((MyScrollView) v).m_pViewGroup).BackPage(v, popPageType);
                v = ((MyScrollView) v).m_pView;
            } else if (v instanceof PhoneViewGroup) {
                ((PhoneViewGroup) v).BackPage(v, popPageType);
                v = ((PhoneViewGroup) v).m_vCommView;
            } else if (v instanceof CanvasInterface)
                viewGroupBase.BackPage(v, popPageType);

            // The restored page is then refreshed in this order: clear the sending flag, set the
            // title, start a back request and repaint.
            if (v instanceof CanvasInterface) {
                ((CanvasInterface) v).setM_bHaveSending(false);
                ((CanvasInterface) v).setTitle();
                ((CanvasInterface) v).createBackReq(true);
                ((CanvasInterface) v).repaint();

                // On phones the toolbar selection follows the restored page's trimmed type.
                if (Rc.cfg.IsPhone) {
                    NewToolBar pNewToolBar = (NewToolBar) viewGroupBase.m_vToolBar;
                    if (pNewToolBar != null)
                        pNewToolBar.reselHxscToolbar(Pub.parseInt(popPageType.length() > 4 ? subPageType(popPageType) : popPageType));
                }
            }

            // The view is cast to CanvasInterface here without a check, so a restored view of
            // another class throws when orientation control is on.
            if (Rc.IsSetRequestedOrientation()) {
                Rc.set_SCREEN_ORIENTATION_PORTRAIT(((CanvasInterface) v).getM_pView());
            }
        } else {
            // Pages that slide may rotate with the device; all other default pages are held in
            // portrait.
            if (Rc.cfg.ActionWithViewFlow(nDefPageType)) {
                Rc.set_SCREEN_ORIENTATION_USER(null);
            } else {
                Rc.set_SCREEN_ORIENTATION_PORTRAIT(null);
            }

            // 如果没有找到合适界面，直接进入默认页面
            viewGroupBase.ChangePage(null, null, nDefPageType, "", false, true);
            // The default page is a fresh view, so the caller learns that no stored view was used.
            bResult = false;
        }

        // BackPage ignores this result.
        return bResult;
    }

    /**
     * Cuts sPageID back to its topmost entry whose key ends with nPageType. With bFocuseBackPage
     * set, it then takes one normal back step on the common stack; m_sPageList is not changed
     * here.
     */
    public synchronized void BackPageTo(Stack<String> sPageID, String nPageType, boolean bFocuseBackPage) {
        if (sPageID == null || sPageID.isEmpty()) {
            return;
        }

        // Captured before popping, so the loops below see the original positions.
        int nStackSize = sPageID.size();
        if (nStackSize < 0)
            return;

        String sPageType;
        int nPos = -1;
        // The search runs from the top, so the most recent match wins.
        for (int i = nStackSize - 1; i >= 0; i--) {
            sPageType = sPageID.elementAt(i).toString();
            // Suffix match: "1004" also matches a key "21004".
            if (sPageType.endsWith(nPageType + "")) {
                nPos = i;
                break;
            }
        }

        // With [1003, 1004, 1107] and "1004", nPos is 1 and only 1107 is popped; with no match
        // nPos stays -1 and every entry is popped.
        for (int i = nStackSize - 1; i > nPos; i--) {
            sPageID.pop();
        }

        // The back step pops the common stack, not the sPageID stack just trimmed.
        if (bFocuseBackPage)
            BackPage(NOWPAGETYPE, "");
    }

    /**
     * 记录新工具栏切换栈信息
     *
     * @param nPageGroup
     */
    public void dealNewToolbarGroup(int nPageGroup) {
        // All entries but the bottom one are popped; nCount is read once, so exactly nCount - 1
        // pops happen.
        if (m_CommPageID.size() > 0) {
            int nCount = m_CommPageID.size();
            // 0 位置是默认页面，禁止删除
            for (int i = 1; i < nCount; i++)
                m_CommPageID.pop();
        }

        // 判断是哪个功能组，把对应的栈压入公共栈
        String tmpStr = "====";
        // The chosen group stack is copied onto the common stack from bottom to top, leaving the
        // group stack as it was. For example, common [home, 1003] with trade [2101, 2115] and
        // group 1130 gives [home, 2101, 2115]; any other group value only trims.
        switch (nPageGroup) {
            case 1130:
                if (m_TradePageID.size() > 0) {
                    for (int i = 0; i < m_TradePageID.size(); i++) {
                        m_CommPageID.push(m_TradePageID.elementAt(i));
                        tmpStr += m_TradePageID.elementAt(i) + ",";
                    }
                    TztLog.e("addPage", "TradePageID:" + tmpStr);
                }
                break;
            case 1131:
                if (m_HqPageID.size() > 0) {
                    for (int i = 0; i < m_HqPageID.size(); i++) {
                        m_CommPageID.push(m_HqPageID.elementAt(i));
                        tmpStr += m_HqPageID.elementAt(i) + ",";
                    }
                    TztLog.e("addPage", "m_HqPageID:" + tmpStr);
                }
                break;
            case 1132:
                if (m_InfoPageID.size() > 0) {
                    for (int i = 0; i < m_InfoPageID.size(); i++) {
                        m_CommPageID.push(m_InfoPageID.elementAt(i));
                        tmpStr += m_InfoPageID.elementAt(i) + ",";
                    }
                    TztLog.e("addPage", "m_InfoPageID:" + tmpStr);
                }
                break;
        }

        // An empty or null map leaves nothing to prune.
        if (m_sPageList == null || m_sPageList.isEmpty())
            return;

        // Views are kept only while some stack still holds their key.
        Enumeration<String> keyEnum = m_sPageList.keys();
        String key = "";
        while (keyEnum.hasMoreElements()) {
            key = keyEnum.nextElement();
            // A key on no stack cannot be returned to, so its view is removed from the map.
            if (!m_CommPageID.contains(key) && !m_HqPageID.contains(key)
                    && !m_TradePageID.contains(key) && !m_InfoPageID.contains(key)) {
                m_sPageList.get(key);
                m_sPageList.remove(key);
            }
        }

        // Asks the runtime for a collection after the pruning.
        System.gc();
    }

    /**
     * Tells whether the stack of group 1130, 1131 or 1132 is empty.
     */
    public boolean isEmpty(int nPageGroup) {
        boolean bFlg = false;
        switch (nPageGroup) {
            case 1130:
                bFlg = m_TradePageID.isEmpty();
                break;
            case 1131:
                bFlg = m_HqPageID.isEmpty();
                break;
            case 1132:
                bFlg = m_InfoPageID.isEmpty();
                break;
            // Any unknown group counts as empty.
            default:
                bFlg = true;
                break;
        }

        return bFlg;
    }

    /**
     * Pops the top trade key, so each call consumes one entry; its view stays in m_sPageList.
     */
    public int getLastTradeGroupPageType() {
        String pagetype = "";
        if (m_TradePageID != null && m_TradePageID.size() > 0)
            pagetype = m_TradePageID.pop();
        // With an empty stack, Pub.parseInt receives an empty string.
        return Pub.parseInt(pagetype);
    }

    /**
     * Default trade page used when a trade key has no stored view: 1287 for the listed
     * QuanShangIDs, 2101 for the rest; createPage builds both as TztGridListLayout.
     */
    public static int getJYDefPage() {
        int nPageType;
        switch (Rc.cfg.QuanShangID) {
            case 1500:
            case 1600:
            case 1602:
            case 2200:
            case 2800:
                nPageType = 1287;
                break;
            default:
                nPageType = 2101;
                break;
        }
        return nPageType;
    }

    /**
     * Takes one step off the common stack and hands back its view, removing it from m_sPageList;
     * the group stacks are left as they are.
     */
    public View getLastPage() {
        View view = null;
        if (m_CommPageID == null || m_CommPageID.isEmpty()) {
            return view;
        }
        // The key is popped even when no view is stored for it, in which case null is returned.
        String nPageType = m_CommPageID.pop();
        if (m_sPageList != null && !m_sPageList.isEmpty() && m_sPageList.containsKey(nPageType)) {
            view = m_sPageList.get(nPageType);
            m_sPageList.remove(nPageType);
        }
        return view;
    }

    /**
     * Returns the live stack itself, so a caller's pushes or pops change the history this manager
     * uses.
     */
    public Stack<String> getCommPageID() {
        return m_CommPageID;
    }

    /**
     * Returns the live trade stack itself, not a copy.
     */
    public Stack<String> getTradePageID() {
        return m_TradePageID;
    }

    /**
     * Returns the live map itself; removing from it drops views that BackPage would otherwise
     * restore.
     */
    public Hashtable<String, View> getPageList() {
        return m_sPageList;
    }

    /**
     * Looks up the plain decimal key only, so views stored under longer keys such as "1003ab" are
     * not found.
     */
    public View getViewByPageyep(int popPageType) {
        return m_sPageList.get(String.valueOf(popPageType));
    }

    /**
     * 清除pagemanager数据
     */
    public void ClearPageManager() {
        // Empties the map and all four stacks, so the next BackPage finds an empty history and
        // uses the start-page path.
        if (m_sPageList != null) {
            m_sPageList.clear();
        }

        if (m_CommPageID != null) {
            m_CommPageID.clear();
        }

        if (m_HqPageID != null) {
            m_HqPageID.clear();
        }

        if (m_TradePageID != null) {
            m_TradePageID.clear();
        }

        if (m_InfoPageID != null) {
            m_InfoPageID.clear();
        }
    }
}
