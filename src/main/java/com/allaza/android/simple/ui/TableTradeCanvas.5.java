package com.allaza.android.simple.ui;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.TableBase;

/**
 * @Description: 交易表格视图
 */
public class TableTradeCanvas extends TableBase {
    /**
     * True only after page 2603 has been requested.
     */
    boolean m_bKeDingTou;

    /**
     * Empty until a page that sets it is requested.
     */
    public String paramstr1 = "";

    /**
     * Builds and sends the one request for the current page type. On tablet builds it first checks
     * that the needed logins are in place and opens a login popup instead if one is missing. A
     * page whose type has no case here sends nothing.
     */
    @Override
    public void createReq(boolean IsBg) {
        Req req = null;
        // Reset on every call, including calls that return early at a login check or at the
        // in-flight guard.
        Rc.m_iHideSegemntIndex = -1;
        // Login checks run only when the config is not a phone build. They run in a fixed order:
        // general trade, then RZRQ, then futures. The first missing login opens its popup and ends
        // the call, so a page needing several logins asks for them one at a time.
        if (!Rc.cfg.IsPhone) {
            if (record.CheckLoginPopupWindow(d.m_nPageType, IsBg,
                    record.getViewGroup(m_pView)))
                return;
            // ------------------判断当前需要交易登录的功能------------------
            if (!Rc.isTradeLogined
                    && Rc.getActionWithJYLogin(d.m_nPageType, 0)) {
                // Records the page type before the login popup opens; nothing is sent on this
                // call.
                Rc.SetGotoFunction(d.m_nPageType);
                record.toPopupWindow(2050, null, null,
                        record.getViewGroup(m_pView));
                return;
            }
            if (!Rc.isTradeRZRQLogined
                            && Rc.getActionWithRZRQLogin(d.m_nPageType)) {
                Rc.SetGotoFunction(d.m_nPageType);
                record.toPopupWindow(4020,
                        null, null, record.getViewGroup(m_pView));
                return;
            }
            // 期货
            if (!Rc.isTradeFuturesLogined
                    && Rc.getActionWithFuturesLogin(d.m_nPageType)) {
                Rc.SetGotoFunction(d.m_nPageType);
                record.toPopupWindow(4691, null,
                        null, record.getViewGroup(m_pView));
                return;
            }
        }

        // A request is already in flight, or page 2100 is shown; both return before any request is
        // built. Page 2100 never sends from here.
        if (m_bHaveSending || d.m_nPageType == 2100)
            return;

        // Set before the switch, so a second call made before this flag is cleared returns at the
        // check above. createBackReq clears it before it asks again.
        m_bHaveSending = true;
        // A sort start of 1 is moved back to 0 before the request is built. Any other value is
        // left as it is.
        if (d.m_nSortStartPos == 1)
            d.m_nSortStartPos = 0;
        switch (d.m_nPageType) {
            case 541:
                req = new Req(541, 1, this);
                break;
            case 1071:
            case 2107:
                req = new Req(117, 1, this);
                break;
            case 2105:
            case 13665:
                // Two-step pages: while m_bDataPrepared is false the first request is sent. Once
                // it is true the follow-up request is sent instead. Many cases below follow this
                // pattern with different request pairs.
                if (!m_bDataPrepared)
                    req = new Req(152, 1, this);
                else
                    req = new Req(120, 1, this);
                break;
            case 2106:
                req = new Req(116, 1, this);
                break;
            case 2108:
                if (!m_bDataPrepared)
                    req = new Req(113, 1, this);
                else
                    req = new Req(120, 1, this);
                break;
            case 2109:
                req = new Req(114, 1, this);
                break;
            case 2120:
                req = new Req(631, 1, this);
                break;
            case 2121:
                // InitSeachDate runs before the Req is constructed, so the search date is in place
                // when the request is built. Keep that order in every case that calls it.
                InitSeachDate();
                req = new Req(115, 1, this);
                break;
            case 2123:
                InitSeachDate();
                req = new Req(125, 1, this);
                break;
            case 2124:
                InitSeachDate();
                req = new Req(121, 1, this);
                break;
            case 2125:
                InitSeachDate();
                req = new Req(123, 1, this);
                break;
            case 2126:
                req = new Req(122, 1, this);
                break;
            case 2132:
                req = new Req(127, 1, this);
                break;
            case 2137:
                req = new Req(341, 1, this);
                break;
            case 2139:
                if (m_bDataPrepared)
                    req = new Req(343, 1, this);
                else
                    req = new Req(194, 1, this);
                break;
            case 2141:
                req = new Req(197, 1, this);
                break;
            case 2142:
                if (m_bDataPrepared)
                    req = new Req(195, 1, this);
                else
                    req = new Req(194, 1, this);
                break;
            case 2146:
                req = new Req(117, 1, this);
                break;
            case 2153:
                InitSeachDate();
                req = new Req(630, 1, this);
                break;
            case 2154:
                InitSeachDate();
                req = new Req(511, 1, this);
                break;
            case 2155:
                InitSeachDate();
                req = new Req(651, 1, this);
                break;
            case 2515:
            case 2524:
            case 4160:
                req = new Req(137, 1, this);
                break;
            case 2519:
            case 4156:
            case 4358:
            case 4616:
                if (!m_bDataPrepared)
                    req = new Req(157, 1, this);
                else
                    req = new Req(141, 1, this);
                break;
            case 2520:
            case 4158:
            case 4620:
                InitSeachDate();
                req = new Req(135, 1, this);
                break;
            case 2521:
            case 4157:
            case 4621:
                InitSeachDate();
                req = new Req(136, 1, this);
                break;
            case 2522:
            case 4155:
            case 4362:
            case 4619:
                if (!m_bDataPrepared)
                    req = new Req(134, 1, this);
                else
                    req = new Req(141, 1, this);
                break;
            case 2523:
                req = new Req(639, 1, this);
                break;
            case 2525:
                // paramstr1 is filled before the Req is constructed. It keeps its last value on
                // pages that do not set it.
                paramstr1 = Pub.GetParam("PARAM_JIJIN_CHAXUNDAIMA", false);
                req = new Req(145, 1, this);
                break;
            case 2526:
            case 2530:
            case 4161:
                paramstr1 = Pub.GetParam("PARAM_JIJIN_CHAXUNDAIMA", false);
                req = new Req(154, 1, this);
                break;
            case 2528:
                req = new Req(149, 1, this);
                break;
            case 2529:
                req = new Req(189, 1, this);
                break;
            case 2533:
            case 4159:
            case 4361:
            case 4617:
                if (!m_bDataPrepared)
                    req = new Req(137, 1, this);
                else
                    req = new Req(141, 1, this);
                break;
            case 2534:
                req = new Req(664, 1, this);
                break;
            case 2535:
                req = new Req(665, 1, this);
                break;
            case 2602:
                req = new Req(145, 1, this);
                break;
            case 2603:
                // Set only for page 2603 and never cleared in this class. Once set it stays true
                // for later requests from this view.
                m_bKeDingTou = true;
                req = new Req(616, 1, this);
                break;
            case 2607:
                if (m_bDataPrepared)
                    req = new Req(552, 1, this);
                else
                    req = new Req(553, 1, this);
                break;
            case 2612:
                req = new Req(620, 1, this);
                break;
            case 2613:
                req = new Req(624, 1, this);
                break;
            case 2614:
                req = new Req(625, 1, this);
                break;
            case 2622:
            case 4656:
                req = new Req(635, 1, this);
                break;
            case 2623:
                InitSeachDate();
                req = new Req(636, 1, this);
                break;
            case 2624:
            case 2625:
            case 4654:
            case 4655:
                if (!m_bDataPrepared)
                    req = new Req(637, 1, this);
                else
                    req = new Req(638, 1, this);
                break;
            case 2626:
                req = new Req(634, 1, this);
                break;
            case 2654:
            case 2656:
                // Request choice depends on both the QuanShangID and m_bDataPrepared. IDs 1600 and
                // 1602 take the 593/592 pair, and every other ID takes 643/640.
                if (Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602) {
                    if (!m_bDataPrepared)
                        req = new Req(643, 1, this);
                    else
                        req = new Req(640, 1, this);
                } else if (!m_bDataPrepared)
                    req = new Req(593, 1, this);
                else
                    req = new Req(592, 1, this);
                break;
            case 2655:
                InitSeachDate();
                req = new Req(652, 1, this);
                break;
            case 2670:
                req = new Req(191, 1, this);
                break;
            case 3001:
            case 3002:
                if (!m_bDataPrepared)
                    req = new Req(179, 1, this);
                else
                    req = new Req(198, 1, this);
                break;
            case 3004:
                req = new Req(199, 1, this);
                break;
            case 3013:
                req = new Req(347, 1, this);
                break;
            case 3502:
            case 3507:
                // Only 3502 switches on m_bDataPrepared. Page 3507 always sends 388, whatever the
                // flag.
                if (d.m_nPageType == 3502 && m_bDataPrepared)
                    req = new Req(384, 1, this);
                else
                    req = new Req(388, 1, this);
                break;
            case 3503:
                // If unprepared, every ID sends 387. If prepared, the choice falls to QuanShangID:
                // 1600 and 1602 send 385, others send 383.
                if (!m_bDataPrepared)
                    req = new Req(387, 1, this);
                else if (Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602)
                    req = new Req(383, 1, this);
                else
                    req = new Req(385, 1, this);
                break;
            case 3504:
                req = new Req(650, 1, this);
                break;
            case 3505:
                InitSeachDate();
                req = new Req(389, 1, this);
                break;
            case 3508:
                req = new Req(380, 1, this);
                break;
            case 3509:
                if (!m_bDataPrepared) {
                    if (Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602)
                        req = new Req(393, 1, this);
                    else
                        req = new Req(387, 1, this);
                } else
                    req = new Req(383, 1, this);
                break;
            case 3510:
                if (m_bDataPrepared) {
                    // This branch tests IDs 2200 and 2201, not the 1600/1602 pair used by the
                    // neighbouring cases.
                    if (Rc.cfg.QuanShangID != 2200 && Rc.cfg.QuanShangID != 2201)
                        req = new Req(383, 1, this);
                    else
                        req = new Req(386, 1, this);
                } else
                    req = new Req(390, 1, this);
                break;
            case 3511:
                if (m_bDataPrepared)
                    req = new Req(385, 1, this);
                else
                    req = new Req(391, 1, this);
                break;
            case 3512:
                if (m_bDataPrepared)
                    req = new Req(385, 1, this);
                else if (Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602)
                    req = new Req(392, 1, this);
                else
                    req = new Req(388, 1, this);
                break;
            case 3516:
                req = new Req(394, 1, this);
                break;
            case 3517:
                req = new Req(372, 1, this);
                break;
            case 3518:
                req = new Req(373, 1, this);
                break;
            case 3519:
                req = new Req(374, 1, this);
                break;
            case 3521:
                if (!m_bDataPrepared)
                    req = new Req(390, 1, this);
                else
                    req = new Req(375, 1, this);
                break;
            case 3522:
                if (!m_bDataPrepared)
                    req = new Req(370, 1, this);
                else
                    req = new Req(384, 1, this);
                break;
            case 3523:
                if (!m_bDataPrepared)
                    req = new Req(371, 1, this);
                else
                    req = new Req(385, 1, this);
                break;
            // Cases in the 4007–4096 range mostly pass a fourth argument of 1, and cases 4694–4704
            // pass 2. Cases 4070 and 4071 use the three-argument form.
            case 4007:
            case 4010:
                if (!m_bDataPrepared)
                    req = new Req(404, 1, this, 1);
                else
                    req = new Req(401, 1, this, 1);
                break;
            case 4008:
                req = new Req(402, 1, this, 1);
                break;
            case 4009:
                req = new Req(403, 1, this, 1);
                break;
            case 4011:
                req = new Req(405, 1, this, 1);
                break;
            case 4012:
            case 4059:
                req = new Req(406, 1, this, 1);
                break;
            case 4013:
                req = new Req(407, 1, this, 1);
                break;
            case 4014:
                req = new Req(408, 1, this, 1);
                break;
            case 4018:
                req = new Req(426, 1, this, 1);
                break;
            case 4028:
                // InitSeachDate runs only on the unprepared path for IDs other than 2100 and 2101.
                // The prepared path and those two IDs build their request without it.
                if (m_bDataPrepared)
                    req = new Req(431, 1, this, 1);
                else if (Rc.cfg.QuanShangID != 2100 && Rc.cfg.QuanShangID != 2101) {
                    InitSeachDate();
                    req = new Req(420, 1, this, 1);
                } else
                    req = new Req(413, 1, this, 1);
                break;
            case 4029:
                InitSeachDate();
                req = new Req(433, 1, this, 1);
                break;
            case 4030:
                InitSeachDate();
                req = new Req(446, 1, this, 1);
                break;
            case 4031:
                InitSeachDate();
                // IDs 3000 and 3001 send 7109, and all others send 411. The search date is set
                // first in either case.
                if (Rc.cfg.QuanShangID != 3001 && Rc.cfg.QuanShangID != 3000)
                    req = new Req(411, 1, this, 1);
                else
                    req = new Req(7109, 1, this, 1);
                break;
            case 4032:
                req = new Req(437, 1, this, 1);
                break;
            case 4033:
                req = new Req(407, 1, this, 1);
                break;
            case 4034:
                InitSeachDate();
                req = new Req(445, 1, this, 1);
                break;
            case 4035:
                req = new Req(442, 1, this, 1);
                break;
            case 4036:
                req = new Req(462, 1, this, 1);
                break;
            case 4037:
                req = new Req(448, 1, this, 1);
                break;
            case 4038:
                req = new Req(414, 1, this, 1);
                break;
            case 4039:
                InitSeachDate();
                req = new Req(412, 1, this, 1);
                break;
            case 4040:
                InitSeachDate();
                req = new Req(463, 1, this, 1);
                break;
            case 4050:
                if (m_bDataPrepared)
                    req = new Req(431, 1, this, 1);
                else
                    req = new Req(413, 1, this, 1);
                break;
            case 4051:
                req = new Req(415, 1, this, 1);
                break;
            case 4052:
                req = new Req(416, 1, this, 1);
                break;
            case 4053:
                req = new Req(417, 1, this, 1);
                break;
            case 4054:
                req = new Req(418, 1, this, 1);
                break;
            case 4055:
                InitSeachDate();
                req = new Req(419, 1, this, 1);
                break;
            case 4056:
                if (m_bDataPrepared)
                    req = new Req(431, 1, this, 1);
                else {
                    InitSeachDate();
                    req = new Req(420, 1, this, 1);
                }
                break;
            case 4057:
                InitSeachDate();
                req = new Req(434, 1, this, 1);
                break;
            case 4061:
                req = new Req(454, 1, this, 1);
                break;
            case 4062:
                req = new Req(455, 1, this, 1);
                break;
            case 4063:
                req = new Req(456, 1, this, 1);
                break;
            case 4070:
                req = new Req(469, 1, this);
                break;
            case 4071:
                req = new Req(470, 1, this);
                break;
            case 4078:
                req = new Req(441, 1, this, 1);
                break;
            case 4079:
                InitSeachDate();
                req = new Req(474, 1, this, 1);
                break;
            case 4080:
                InitSeachDate();
                req = new Req(475, 1, this, 1);
                break;
            case 4081:
                InitSeachDate();
                if (Rc.cfg.QuanShangID != 3000 && Rc.cfg.QuanShangID != 3001)
                    req = new Req(465, 1, this, 1);
                else
                    req = new Req(413, 1, this, 1);
                break;
            case 4084:
                req = new Req(7000, 1, this, 1);
                break;
            case 4085:
                if (!m_bDataPrepared)
                    req = new Req(7004, 1, this, 1);
                else
                    req = new Req(7017, 1, this, 1);
                break;
            case 4087:
                req = new Req(7008, 1, this, 1);
                break;
            case 4088:
                req = new Req(7009, 1, this, 1);
                break;
            case 4090:
                req = new Req(7001, 1, this, 1);
                break;
            case 4092:
                req = new Req(7101, 1, this, 1);
                break;
            case 4093:
                InitSeachDate();
                req = new Req(7102, 1, this, 1);
                break;
            case 4094:
                InitSeachDate();
                req = new Req(7103, 1, this, 1);
                break;
            case 4095:
                if (!m_bDataPrepared)
                    req = new Req(7105, 1, this, 1);
                else
                    req = new Req(7106, 1, this, 1);
                break;
            case 4096:
                req = new Req(7107, 1, this, 1);
                break;
            case 4102:
                req = new Req(571, 1, this);
                break;
            case 4106:
                req = new Req(134, 1, this);
                break;
            case 4113:
                req = new Req(530, 1, this);
                break;
            case 4117:
                InitSeachDate();
                req = new Req(536, 1, this);
                break;
            case 4124:
            case 4126:
                if (!m_bDataPrepared)
                    req = new Req(356, 1, this);
                else
                    req = new Req(141, 1, this);
                break;
            case 4125:
                if (!m_bDataPrepared)
                    req = new Req(355, 1, this);
                else
                    req = new Req(141, 1, this);
                break;
            case 4127:
                req = new Req(352, 1, this);
                break;
            case 4131:
                req = new Req(353, 1, this);
                break;
            case 4132:
                req = new Req(354, 1, this);
                break;
            case 4162:
                req = new Req(10, 1, this);
                break;
            case 4254:
                if (!m_bDataPrepared)
                    req = new Req(522, 1, this);
                else
                    req = new Req(521, 1, this);
                break;
            case 4255:
                req = new Req(668, 1, this);
                break;
            case 4260:
            case 4264:
                req = new Req(670, 1, this);
                break;
            case 4262:
                req = new Req(661, 1, this);
                break;
            case 20013:
                new Req(5218, 1, this);
                // falls through: the request sent below is 671
            case 4267:
                req = new Req(671, 1, this);
                break;
            case 4268:
                req = new Req(672, 1, this);
                break;
            case 4269:
                req = new Req(673, 1, this);
                break;
            case 4270:
                if (!m_bDataPrepared)
                    req = new Req(668, 1, this);
                else
                    req = new Req(5019, 1, this);
                break;
            case 4352:
                req = new Req(647, 1, this);
                break;
            case 4353:
                req = new Req(648, 1, this);
                break;
            case 4363:
                req = new Req(357, 1, this);
                break;
            case 4375:
                if (m_bDataPrepared)
                    req = new Req(537, 1, this);
                else
                    req = new Req(536, 1, this);
                break;
            case 4383:
                if (Rc.cfg.QuanShangID != 2200 && Rc.cfg.QuanShangID != 2201)
                    req = new Req(539, 1, this);
                else
                    req = new Req(530, 1, this);
                break;
            case 4384:
                req = new Req(530, 1, this);
                break;
            case 4618:
                req = new Req(674, 1, this);
                break;
            case 4622:
                req = new Req(6016, 1, this);
                break;
            case 4623:
            case 4624:
                req = new Req(6015, 1, this);
                break;
            case 4625:
                req = new Req(6017, 1, this);
                break;
            case 4638:
                req = new Req(5001, 1, this);
                break;
            case 4674:
                req = new Req(604, 1, this);
                break;
            case 4677:
                req = new Req(605, 1, this);
                break;
            case 4678:
                req = new Req(606, 1, this);
                break;
            case 4679:
                req = new Req(608, 1, this);
                break;
            case 4694:
                if (!m_bDataPrepared)
                    req = new Req(166, 1, this, 2);
                else
                    req = new Req(366, 1, this, 2);
                break;
            case 4695:
                req = new Req(165, 1, this, 2);
                break;
            case 4696:
                req = new Req(166, 1, this, 2);
                break;
            case 4697:
                req = new Req(164, 1, this, 2);
                break;
            case 4698:
                req = new Req(170, 1, this, 2);
                break;
            case 4699:
                InitSeachDate();
                req = new Req(368, 1, this, 2);
                break;
            case 4704:
                req = new Req(163, 1, this, 2);
                break;
            case 10422:
                // The only case here that passes 0 as the second argument; all others pass 1.
                req = new Req(20271, 0, this);
                break;
            case 12335:
                req = new Req(5016, 1, this);
                break;
            case 12336:
                req = new Req(5014, 1, this, 0);
                break;
            case 12365:
                req = new Req(7006, 1, this);
                break;
            case 12366:
                req = new Req(5013, 1, this, 0);
                break;
            case 12367:
                req = new Req(5017, 1, this);
                break;
            case 12384:
                InitSeachDate();
                req = new Req(349, 1, this);
                break;
            case 12385:
                InitSeachDate();
                req = new Req(5018, 1, this);
                break;
            case 13450:
            case 13451:
                req = new Req(677, 1, this);
                break;
            case 13452:
                if (!m_bDataPrepared)
                    req = new Req(678, 1, this);
                else
                    req = new Req(141, 1, this);
                break;
            case 20050:
                req = new Req(5216, 1, this);
                break;
            case 20051:
            case 20052:
                if (!m_bDataPrepared)
                    req = new Req(5215, 1, this);
                else
                    req = new Req(5213, 1, this);
                break;
            case 20053:
                req = new Req(5214, 1, this);
                break;
            default:
                break;
        }
        // req stays null when the page type matches no case. The request is then neither flagged
        // nor sent.
        if (req != null) {
            // Set after construction and before sendData, so the background flag given by the
            // caller is the one the request goes out with.
            req.IsBg = IsBg;
            req.sendData();
        }
    }

    /**
     * After the base class handles the back action, selected pages reload their data at once. All
     * other pages do nothing more here.
     */
    @Override
    public void createBackReq(boolean IsBg) {
        super.createBackReq(IsBg);
        // Runs after the base class call and before any reload below.
        initSubData();
        switch (d.m_nPageType) {
            case 1071:
            case 2107:
            case 2515:
            case 2607:
            case 4160:
            case 12367:
                // Clearing the in-flight flag is needed, or createReq would return at its guard
                // without sending. The table is also marked for a reset so the reloaded rows
                // replace the old ones.
                m_bHaveSending = false;
                bForceResetTableData = true;
                createReq(IsBg);
                break;
            default:
                break;
        }

    }

    /**
     * Takes the page type as a decimal string, resets sorting and paging, then either opens the
     * date picker or requests the first page.
     */
    @Override
    public void setStrReq(String hsstring) {
        // The string is parsed as the new page type before anything else reads d.m_nPageType.
        d.m_nPageType = Pub.parseInt(hsstring);
        d.m_nSortStartPos = 0;
        m_bUpPage = false;
        // Pages that need a date range open popup 2116 and send no request from here. The sort and
        // page state above is still reset.
        if (Rc.getActionWithSelectDate(d.m_nPageType))
            record.toPopupWindow(2116, null, null,
                    record.getViewGroup(m_pView));
        else {
            // Marks the table for a reset and a scroll to the top before the request, so the new
            // page does not show rows or a scroll position from the old one.
            bForceResetTableData = true;
            bNeedScrollToZero = true;
            // Sent with IsBg false, so this first load always goes out as a foreground request.
            createReq(false);
        }
    }

}
