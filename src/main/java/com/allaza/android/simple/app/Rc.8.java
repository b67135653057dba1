package com.allaza.android.simple.app;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import com.allaza.android.simple.layout.TztGridListLayout;
import com.allaza.android.simple.tool.TztLog;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Timer;

/**
 * Page-type tables decide login, layout and popup handling by numeric page type. Broker-specific
 * behaviour keys off cfg.QuanShangID.
 */
public class Rc {
    private static Rc Instance;
    public static Config cfg = new Config();
    public static Activity m_pActivity;
    public static boolean isTradeLogined = false;
    public static boolean isTradeRZRQLogined = false;
    public static boolean isTradeFuturesLogined = false;

    public String m_imei;
    public String m_imsi;
    public static String MOBILECODE = "";
    public String m_phonekind;
    public String m_phoneve;
    public String m_ipadd;
    public String m_macadd;
    public int ConnectType;
    public PopupWindow m_pPopupWindow;

    public static String _sPushMsgUniqueFlag = "";

    /**
     * Config, stock lists and the log are written before SystemOut. SystemOut may kill the
     * process, and anything not yet saved would be lost.
     */
    public void DoExit(ViewGroupBase v) {
        GetIns().SaveConfig();
        GetIns().WriteUserStock();
        GetIns().WriteRecentStock();
        GetIns().WriteTztLog();
        if (Pub.IsStringEmpty(_sPushMsgUniqueFlag) == false) {
            SetPushMsgUniqueFlag(_sPushMsgUniqueFlag);
        }
        if (v != null)
            SystemOut(v);
    }

    /**
     * Timer and keyboard cleanup failures are only logged, so the exit itself still runs. Outside
     * interface mode the whole process is killed. In interface mode only the activity finishes,
     * leaving the host process alive.
     */
    public void SystemOut(ViewGroupBase v) {
        try {
            v.cancelTimer();
            final InputMethodManager inputMethodManager = (InputMethodManager) MainApplication.getIns().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (m_pActivity != null && m_pActivity.getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(m_pActivity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            TztLog.e( "error", TztLog.getStackTraceString(e));
        }
        if (!IsInterface()) {
            if (GetIns().m_bUIInterface == false) {
                int pid = android.os.Process.myPid();
                android.os.Process.killProcess(pid);
            } else {
                v.m_tTimer = new Timer();
                m_pActivity.finish();
            }
        } else {
            v.m_tTimer = new Timer();
            m_pActivity.finish();
        }
    }

    /**
     * Sends the app to the background by starting the current home launcher in a new task. The
     * app's own activity is not finished.
     */
    public void RunOnBackground() {
        final PackageManager pm = m_pActivity.getPackageManager();
        final Intent mainIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);

        final ResolveInfo launcherInfo = pm.resolveActivity(mainIntent, 0);
        final ActivityInfo launcherActInfo = launcherInfo.activityInfo;
        final Intent homeActIntent = new Intent(Intent.ACTION_MAIN);
        homeActIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        homeActIntent.setComponent(new ComponentName(launcherActInfo.packageName, launcherActInfo.name));

        startActivitySafely(homeActIntent);
    }

    /**
     * NEW_TASK is added because the launcher runs in another task. Any failure to start it is
     * ignored.
     */
    private void startActivitySafely(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            m_pActivity.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public boolean isPopWndShow() {
        return (m_pPopupWindow != null && m_pPopupWindow.isShowing());
    }

    /**
     * Result format is "imei=<imei>#3imsi=<imsi>#3", with null shown as empty. Example: imei
     * "123", no SIM gives "imei=123#3imsi=#3". Each lookup is guarded separately, so a failure in
     * one keeps the other. A field keeps its earlier value when its call throws.
     */
    public String getImeiImsi() {
        TelephonyManager tm = null;

        try {
            tm = (TelephonyManager) m_pActivity.getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Exception ex) {
        }

        if (tm != null) {
            try {
                m_imsi = tm.getSubscriberId();
            } catch (Exception ex) {
            }
            try {
                m_imei = tm.getDeviceId();
            } catch (Exception ex) {
            }
        }
        return "imei=" + (m_imei == null ? "" : m_imei)
                + "#3imsi=" + (m_imsi == null ? "" : m_imsi)
                + "#3";
    }

    /**
     * Builds a comma list of device details, each ending with a comma, with null fields shown as
     * empty. The fields are refreshed only when the telephony service is available. Otherwise the
     * values from earlier calls are reused.
     */
    public String getHardNo() {
        TelephonyManager tm = null;

        try {
            tm = (TelephonyManager) m_pActivity.getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Exception ex) {
        }

        if (tm != null) {
            try {
                m_imsi = tm.getSubscriberId();
            } catch (Exception ex) {
            }
            try {
                m_imei = tm.getDeviceId();
            } catch (Exception ex) {
            }
            try {
                m_phonekind = android.os.Build.MODEL;
            } catch (Exception ex) {
            }
            try {
                m_phoneve = android.os.Build.VERSION.RELEASE;
            } catch (Exception ex) {
            }
            try {
                m_ipadd = getLocalIpAddress();
            } catch (Exception ex) {
            }
            try {
                m_macadd = getLocalMacAddress();
            } catch (Exception ex) {
            }
        }

        String tmp = "mobilekind:" + "android" + ","
                + "imei:" + (m_imei == null ? "" : m_imei) + ","
                + "imsi:" + (m_imsi == null ? "" : m_imsi) + ","
                + "phonekind:" + (m_phonekind == null ? "" : m_phonekind) + ","
                + "phoneve:" + (m_phoneve == null ? "" : m_phoneve) + ","
                + "ipadd:" + (m_ipadd == null ? "" : m_ipadd) + ","
                + "phonemac:" + (m_macadd == null ? "" : m_macadd) + ","
                + "connectiontype:" + ConnectType + ",";
        // Brokers 1500/1501 use "IP=" and append the raw IP and MAC again without a null check.
        // All other brokers get "IP:" and MOBILECODE only.
        if (cfg.QuanShangID == 1500 || cfg.QuanShangID == 1501) {
            tmp += "IP=" + MOBILECODE + ",";
            tmp += m_ipadd + ",";
            tmp += m_macadd;
        } else {
            tmp += "IP:" + MOBILECODE + ",";
        }
        return tmp;
    }

    /**
     * Returns the first non-loopback address of any interface, in enumeration order, which may be
     * IPv6. Returns null when there is none or when listing the interfaces fails.
     */
    public String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            TztLog.e("WifiPreference IpAddress", ex.toString());
        }
        return null;
    }

    /**
     * Returns null on any failure, for example when the Wi-Fi service is unavailable.
     */
    public String getLocalMacAddress() {
        String mac = null;
        try {
            WifiManager wifi = (WifiManager) m_pActivity.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            mac = info.getMacAddress();
        } catch (Exception ex) {
        }
        return mac;
    }

    /**
     * Returns -1 for a null view, a view with no enclosing view group, or no canvas interface.
     * Otherwise it returns that canvas's page type.
     */
    public int getPhoneMainPageIndex(View m_pView) {
        if (m_pView == null) {
            return -1;
        }
        ViewGroupBase vgp = getViewGroup(m_pView);
        if (vgp == null) {
            return -1;
        }
        if (vgp.getCanvasInterface(null) == null) {
            return -1;
        }
        return vgp.getCanvasInterface(null).getPageType();
    }

    /**
     * Pads only. A visible view tagged 999 in the view group means a request is still in flight,
     * and a phone always returns false.
     */
    public boolean IsRequestData(View v) {
        if (cfg.IsPhone == false) {
            ViewGroupBase vgp = getViewGroup(v);
            if (vgp != null) {
                View vProgressBar = vgp.getViewByTag(999);
                if (null != vProgressBar && vProgressBar.getVisibility() == View.VISIBLE)
                    return true;
            }
        }
        return false;
    }

    /**
     * Page 4084 is the only table page that also needs an edit text.
     */
    public boolean getActionWithTableNeedEditText(int nPageType) {
        switch (nPageType) {
            case 4084:
                return true;
            default:
                break;
        }

        return false;
    }

    public static boolean getActionWithSetting(int nPageType) {
        switch (nPageType) {
            case 1006:
            case 1030:
            case 1200:
                return true;
            default:
                break;
        }
        // The page number is matched with a comma on each side. So 1040 matches ",1040," in the
        // list but never ",10400,". The list strings must therefore delimit every entry with
        // commas.
        if (getMapValue().get("gridsetting", 2).indexOf("," + nPageType + ",") > 0 || getMapValue().get("gridkefu", 2).indexOf("," + nPageType + ",") > 0)
            return true;

        return false;
    }

    public static boolean getActionWithInfomation(int nPageType) {
        switch (nPageType) {
            case 1012:
            case 1064:
            case 1065:
            case 1066:
            case 1067:
            case 1214:
            case 1215:
            case 1216:
            case 1217:
            case 1218:
            case 1513:
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * If the page is not in this list, it falls back to the index-page list. A page counts as
     * quote-related if it is in either list.
     */
    public static boolean getActionWithStockHq(int nPageType) {
        switch (nPageType) {
            case 1002:
            case 1003:
            case 1020:
            case 1021:
            case 1024:
            case 1025:
            case 1107:
            case 1208:
            case 1243:
            case 1244:
            case 1245:
            case 1246:
            case 1247:
            case 1248:
            case 1249:
            case 1250:
            case 1251:
            case 1252:
            case 1253:
            case 1254:
            case 1255:
            case 1256:
            case 1257:
            case 1258:
            case 1505:
            case 1511:
            case 1518:
            case 1540:
            case 1541:
            case 1587:
            case 1588:
            case 1599:
            case 1600:
            case 1601:
            case 1602:
            case 1603:
            case 1604:
            case 1605:
            case 1606:
            case 1607:
            case 1621:
            case 1627:
            case 1637:
            case 1946:
            case 1995:
                return true;
            default:
                break;
        }
        return getActionWithStockHqIndex(nPageType);
    }

    public static boolean getActionWithStockHqIndex(int nPageType) {
        switch (nPageType) {
            case 1001:
            case 1171:
            case 1172:
            case 1173:
            case 1174:
            case 1175:
            case 1176:
            case 1177:
            case 1178:
            case 1179:
            case 1180:
            case 1188:
            case 1189:
            case 1190:
            case 1191:
            case 1193:
            case 1194:
            case 1195:
            case 1196:
            case 1197:
            case 1198:
            case 1199:
            case 1205:
            case 1206:
            case 1207:
            case 1516:
            case 50523:
                return true;
            default:
                break;
        }
        return false;
    }

    public boolean getActionWithUserStockTable(int nPageType) {
        switch (nPageType) {
            case 1001:
            case 1005:
            case 1008:
            case 1009:
            case 1027:
            case 1028:
            case 1029:
            case 1177:
            case 1179:
            case 1208:
            case 1505:
            case 1516:
                return true;
            default: {
                return false;
            }
        }
    }

    public boolean getActionWithTradeTable(int nPageType) {
        switch (nPageType) {
            case 145:
            case 1063:
            case 1064:
            case 1065:
            case 1066:
            case 1067:
            case 1071:
            case 2100:
            case 2105:
            case 2106:
            case 2107:
            case 2108:
            case 2109:
            case 2120:
            case 2121:
            case 2123:
            case 2124:
            case 2125:
            case 2126:
            case 2132:
            case 2137:
            case 2139:
            case 2141:
            case 2142:
            case 2146:
            case 2153:
            case 2154:
            case 2155:
            case 2515:
            case 2519:
            case 2520:
            case 2521:
            case 2522:
            case 2523:
            case 2524:
            case 2525:
            case 2526:
            case 2528:
            case 2529:
            case 2530:
            case 2533:
            case 2534:
            case 2535:
            case 2602:
            case 2603:
            case 2607:
            case 2612:
            case 2613:
            case 2614:
            case 2616:
            case 2617:
            case 2622:
            case 2623:
            case 2624:
            case 2625:
            case 2626:
            case 2654:
            case 2655:
            case 2656:
            case 2670:
            case 3001:
            case 3002:
            case 3004:
            case 3013:
            case 3502:
            case 3503:
            case 3504:
            case 3505:
            case 3507:
            case 3508:
            case 3509:
            case 3510:
            case 3511:
            case 3512:
            case 3516:
            case 3517:
            case 3518:
            case 3519:
            case 3520:
            case 3521:
            case 3522:
            case 3523:
            case 3524:
            case 4007:
            case 4008:
            case 4009:
            case 4010:
            case 4011:
            case 4012:
            case 4013:
            case 4014:
            case 4018:
            case 4028:
            case 4029:
            case 4030:
            case 4031:
            case 4032:
            case 4033:
            case 4034:
            case 4035:
            case 4036:
            case 4037:
            case 4038:
            case 4039:
            case 4040:
            case 4050:
            case 4051:
            case 4052:
            case 4053:
            case 4054:
            case 4055:
            case 4056:
            case 4057:
            case 4059:
            case 4061:
            case 4062:
            case 4063:
            case 4070:
            case 4071:
            case 4078:
            case 4079:
            case 4080:
            case 4081:
            case 4084:
            case 4085:
            case 4087:
            case 4088:
            case 4090:
            case 4092:
            case 4093:
            case 4094:
            case 4095:
            case 4096:
            case 4102:
            case 4106:
            case 4113:
            case 4117:
            case 4124:
            case 4125:
            case 4126:
            case 4127:
            case 4131:
            case 4132:
            case 4155:
            case 4156:
            case 4157:
            case 4158:
            case 4159:
            case 4162:
            case 4254:
            case 4255:
            case 4260:
            case 4262:
            case 4264:
            case 4267:
            case 4268:
            case 4269:
            case 4270:
            case 4351:
            case 4352:
            case 4353:
            case 4358:
            case 4361:
            case 4362:
            case 4363:
            case 4375:
            case 4383:
            case 4384:
            case 4616:
            case 4617:
            case 4618:
            case 4619:
            case 4620:
            case 4621:
            case 4622:
            case 4623:
            case 4624:
            case 4625:
            case 4638:
            case 4654:
            case 4655:
            case 4656:
            case 4674:
            case 4677:
            case 4678:
            case 4679:
            case 4694:
            case 4695:
            case 4696:
            case 4697:
            case 4698:
            case 4699:
            case 4704:
            case 12335:
            case 12336:
            case 12365:
            case 12366:
            case 12367:
            case 12384:
            case 12385:
            case 13450:
            case 13451:
            case 13452:
            case 13665:
            case 20013:
            case 20050:
            case 20051:
            case 20052:
            case 20053:
                return true;
            default: {
                return false;
            }
        }
    }

    public static boolean getActionWithCheckWebUpVersion(int nPageType) {
        switch (nPageType) {
            case 1017:
            case 1021:
            case 1030:
            case 1035:
            case 1037:
            case 1061:
            case 1070:
            case 1071:
            case 1072:
            case 1074:
            case 1287:
            case 1527:
            case 1533:
            case 1534:
            case 1535:
            case 1536:
            case 1564:
            case 1565:
            case 1566:
            case 1567:
            case 1608:
            case 1609:
            case 1610:
            case 1612:
            case 1614:
            case 1615:
            case 1616:
            case 1617:
            case 1618:
            case 1619:
            case 1620:
            case 1621:
            case 1624:
            case 1625:
            case 1630:
            case 1631:
            case 1632:
            case 1634:
            case 1635:
            case 1636:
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
            case 1962:
            case 1963:
            case 1964:
            case 1966:
            case 1969:
            case 2061:
            case 2149:
            case 2150:
            case 4119:
            case 4351:
            case 4381:
            case 4382:
            case 4611:
            case 4614:
            case 4626:
            case 4639:
            case 4680:
            case 4681:
            case 4682:
            case 4683:
            case 10021:
            case 10061:
            case 10090:
            case 10600:
            case 10601:
            case 10602:
            case 10603:
            case 10604:
            case 12333:
            case 12334:
            case 12396:
            case 12847:
            case 15031:
            case 15032:
            case 20013:
            case 50501:
            case 50521:
                return true;

            default:
                break;
        }
        return false;
    }

    /**
     * Always false in UI-interface mode, whatever the config says for the page.
     */
    public static boolean ActionWithViewFlow(int m_nPageType) {

        if (Instance.m_bUIInterface)
            return false;

        if (cfg.ActionWithViewFlow(m_nPageType) != true)
            return false;

        return true;
    }

    /**
     * Only 1587 and 1588 force landscape. Both are also quote pages in getActionWithStockHq.
     */
    public static boolean ActionWithLandScape(int m_nPageType) {
        if (m_nPageType == 1588 || m_nPageType == 1587)
            return true;
        return false;
    }

    /**
     * Decides whether a page needs a trade login before it opens. With nswdlFlag 1, the default
     * trade page, 2050, 4020 and any page that has a grid string always need it. Broker 1600/1602
     * has its own rules. For other brokers, trade-range pages need login and everything else is
     * free, apart from the per-broker extras listed below. Those extras apply only when nswdlFlag
     * is 0.
     */
    public static boolean getActionWithJYLogin(int m_nPageType, int nswdlFlag) {
        boolean bNeedLogin = true;

        if (nswdlFlag == 1) {
            if (m_nPageType == PageManager.getJYDefPage() || m_nPageType == 2050 || m_nPageType == 4020
                    || !Pub.IsStringEmpty(TztGridListLayout.getGridString(m_nPageType, true)))
                return bNeedLogin;
        }

        // For broker 1600/1602, margin pages (see getActionWithRZRQLogin) are freed only when
        // nswdlFlag is not 1. Pages outside the trade ranges are freed too, and so are new-trade
        // pages 50502 and 50524.
        if (cfg.QuanShangID == 1600 || cfg.QuanShangID == 1602) {
            if (getActionWithRZRQLogin(m_nPageType) == true) {
                if (nswdlFlag != 1)
                    bNeedLogin = false;
            } else if (!((m_nPageType > 2100 && m_nPageType < 4000) || (m_nPageType > 4100 && m_nPageType < 4500)
                    || (m_nPageType >= 4100 && m_nPageType < 10000) ||
                    (getActionWithNewTradeLogin(m_nPageType) && (m_nPageType != 50502 && m_nPageType != 50524))))
                bNeedLogin = false;
            return bNeedLogin;
        }
        // Pages outside the trade ranges need no login, apart from some per-broker pages
        if (!((m_nPageType > 2100 && m_nPageType < 4000) || (m_nPageType > 4100 && m_nPageType < 4500)
                || (m_nPageType >= 4100 && m_nPageType < 10000 && m_nPageType != 4812) || (m_nPageType >= 4670 && m_nPageType < 4690) ||
                getActionWithNewTradeLogin(m_nPageType))) {
            bNeedLogin = false;

            if (nswdlFlag == 0) {
                if (cfg.QuanShangID == 2700 || cfg.QuanShangID == 2702) {
                    switch (m_nPageType) {
                        case 1609:
                        case 1612:
                        case 1614:
                        case 1616:
                        case 1617:
                        case 1618:
                        case 1619:
                            bNeedLogin = true;
                            break;
                        default:
                            break;
                    }
                } else if (cfg.QuanShangID == 2701 || cfg.QuanShangID == 2301){
                    switch (m_nPageType){
                        case 10601:
                        case 10602:
                            bNeedLogin = true;
                            break;
                        default:
                            break;
                    }
                } else if (cfg.QuanShangID == 1200 || cfg.QuanShangID == 1201) {
                    switch (m_nPageType) {
                        case 1063:
                        case 1064:
                        case 1065:
                        case 1066:
                        case 1067:
                        case 1071:
                        case 1072:
                            bNeedLogin = true;
                            break;
                        default:
                            break;
                    }
                } else if (cfg.QuanShangID == 2400) {
                    switch (m_nPageType) {
                        case 1911:
                        case 1912:
                        case 1913:
                        case 1914:
                        case 1915:
                            bNeedLogin = true;
                            break;
                        default:
                            break;
                    }
                } else if (cfg.QuanShangID == 1300) {
                    switch (m_nPageType) {
                        case 1616:
                            bNeedLogin = true;
                            break;
                        default:
                            break;
                    }
                } else if (cfg.QuanShangID == 1100){
                    // Page 1518 needs login for broker 1100 only while MOBILECODE is still empty.
                    if (MOBILECODE.equals("") && (m_nPageType == 1518) )
                        bNeedLogin = true;
                }
            }
        }
        return bNeedLogin;
    }

    /**
     * Margin pages are 4000..4099 plus 4812, 15031 and 15032. 4020 is excluded because
     * IsNeedPopupWindow sends margin users there before they log in, so requiring login for it
     * would loop.
     */
    public static boolean getActionWithRZRQLogin(int m_nPageType) {
        boolean bNeedLogin = false;
        if ((m_nPageType >= 4000 && m_nPageType < 4100 && m_nPageType != 4020) || m_nPageType == 4812
                || m_nPageType == 15031 || m_nPageType == 15032) {
            bNeedLogin = true;
        }
        return bNeedLogin;
    }

    /**
     * Futures pages are 4690..4789. IsNeedPopupWindow sends users who are not logged in to 4691.
     */
    public static boolean getActionWithFuturesLogin(int m_nPageType) {
        boolean bNeedLogin = false;
        if (m_nPageType >= 4690 && m_nPageType < 4790)
            bNeedLogin = true;
        return bNeedLogin;
    }

    /**
     * Pages 12301..99999 are new-trade pages. The exceptions are 15031 and 15032, which
     * getActionWithRZRQLogin claims as margin pages. Keep the two lists disjoint.
     */
    public static boolean getActionWithNewTradeLogin(int m_nPageType) {
        boolean bNeedLogin = false;

        if (m_nPageType > 12300 && m_nPageType < 100000
                && m_nPageType != 15031 && m_nPageType != 15032) {
            bNeedLogin = true;
        }

        return bNeedLogin;
    }

    /**
     * Pages in this list need a date range chosen first. For a logged-in user IsNeedPopupWindow
     * turns that into page 2116.
     */
    public static boolean getActionWithSelectDate(int m_nPageType) {
        switch (m_nPageType) {
            case 2121:
            case 2123:
            case 2124:
            case 2125:
            case 2153:
            case 2154:
            case 2155:
            case 2520:
            case 2521:
            case 2623:
            case 2626:
            case 2655:
            case 3505:
            case 3506:
            case 4029:
            case 4030:
            case 4031:
            case 4034:
            case 4039:
            case 4040:
            case 4055:
            case 4057:
            case 4079:
            case 4080:
            case 4081:
            case 4093:
            case 4094:
            case 4117:
            case 4157:
            case 4158:
            case 4620:
            case 4621:
            case 4699:
            case 12384:
            case 12385: {
                return true;
            }
            default:
                break;
        }
        return false;
    }


    /**
     * Interface mode is on if the config flag is set, or for brokers 2600, 1501 and 2900.
     */
    public static boolean IsInterface() {
        boolean bInterface = false;
        if (cfg.m_bUIInterface)
            bInterface = true;
        else {
            switch (cfg.QuanShangID) {
                case 2600:
                case 1501:
                case 2900:
                    bInterface = true;
                    break;
                default:
                    break;
            }
        }
        return bInterface;
    }

    /**
     * Only phones of brokers 2800 and 2700 hide the toolbar. Pads never do.
     */
    public static boolean haveNoToolBar() {
        boolean bHaveNoTool = false;
        if (cfg.IsPhone) {
            switch (cfg.QuanShangID) {
                case 2800:
                case 2700:
                    bHaveNoTool = true;
                    break;
                default:
                    break;
            }
        }
        return bHaveNoTool;
    }

    /**
     * Returns the page to pop up before nPageType, or -1 for none. This only applies on pads, and
     * only to pages that are not in the without-login set. A missing password gives 2001. A trade,
     * margin or futures page without its login gives 2050, 4020 or 4691. A logged-in page that
     * needs a date range gives 2116.
     */
    public static int IsNeedPopupWindow(int m_nPageType) {
        int m_nSendPage = -1;
        if (cfg.IsPhone == false && getActionWithoutLogin(m_nPageType) == false) {
            if (padIsPwd()) {
                // The first range stops at 4689, so futures pages fall through to their own branch
                // below. Margin pages 4000..4099 are not in it either.
                if ((m_nPageType >= 2100 && m_nPageType < 4000) ||
                        (m_nPageType >= 4100 && m_nPageType < 4690)
                        || getActionWithNewTradeLogin(m_nPageType)) {
                    if (!isTradeLogined)
                        m_nSendPage = 2050;
                    else {
                        if (getActionWithSelectDate(m_nPageType))
                            m_nSendPage = 2116;
                    }
                } else if (m_nPageType >= 4000 && m_nPageType < 4100) {
                    if (!isTradeRZRQLogined)
                        m_nSendPage = 4020;
                    else {
                        if (getActionWithSelectDate(m_nPageType))
                            m_nSendPage = 2116;
                    }
                } else if (m_nPageType >= 4690 && m_nPageType < 4790) {
                    if (!isTradeFuturesLogined)
                        m_nSendPage = 4691;
                    else {
                        if (getActionWithSelectDate(m_nPageType))
                            m_nSendPage = 2116;
                    }
                }
            } else
                m_nSendPage = 2001;
        }
        return m_nSendPage;
    }

}
