/*
 * Builds a horizontal tool bar for the tablet layout, with a fixed-width logo on the left and a
 * horizontally scrolling row of buttons read from the "toolbar" configuration entry. The
 * constructor styles the bar and calls onInit, which rebuilds every child view. Each button's
 * click listener highlights that button, stores its 1-based position in d.m_nSelIndex and
 * dispatches on the action code in its configuration row. Dispatch goes through the PadViewGroup
 * found from m_pView: it either opens a page and sets its title from the same row, or stores the
 * target with SetJyLoginType and starts a login. createReq shows the disclaimer dialog on the
 * first run and then sends the request.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.allaza.android.simple.app.PadViewGroup;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.qsInterface.tztSend;

import java.util.Vector;

/**
 * @Description: Pad版本的工具栏
 */
public class NewPadToolBar extends LayoutBase {

    /**
     * Button containers in creation order, so element j is the button whose tag is j; the click
     * handler relies on this to find and highlight the pressed button. A new vector replaces it on
     * every onInit.
     */
    private Vector<LinearLayout> pLayoutVector;

    public NewPadToolBar(Activity activity, View pView, int nPageType, CRect pRect) {
        super(activity, pView, pRect, nPageType, false);
        d.m_nPageType = nPageType;
        this.setPadding(0, 0, 0, 0);
        this.setBackgroundResource(Pub.getDrawabelID(Rc.m_pActivity, "tzt_toolbarbg"));
        // Builds the logo and buttons as soon as the bar is constructed, after padding and
        // background are set.
        onInit();
    }

    /**
     * @Description:功  能：首次运行时弹出免责条款对话框，然后发起请求
     */
    @Override
    public void createReq(boolean IsBg) {
        // record.m_nRunCount gates the disclaimer: only while it is zero or below is it
        // incremented and dialog 937 shown with the tzt_duty.html text; later calls go straight to
        // the request.
        if (record.m_nRunCount <= 0) {
            record.m_nRunCount++;
            String m_Content = Rc.getFileString("tzt_duty.html");
            startDialog(937, "免责条款", m_Content, 1);
        }
        // The request is sent on every call, whether or not the dialog was shown.
        createReqWithoutLink();
    }

    @Override
    public void onInit() {
        // Clears any earlier logo and buttons, so calling onInit again rebuilds the bar instead of
        // appending to it.
        this.removeAllViews();

        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);

        // The logo column is 100 dip wide; the scroll area and button row take the remaining body
        // width, GetBodyWidth() minus this value.
        final int logowidth = record.Dip2Pix(100);
        LinearLayout m_LogoLayout = new LinearLayout(getContext());
        m_LogoLayout.setLayoutParams(new LinearLayout.LayoutParams(logowidth, LayoutParams.MATCH_PARENT));
        m_LogoLayout.setGravity(Gravity.CENTER);
        m_LogoLayout.setPadding(m_nBorderPadding * 2, m_nBorderPadding, m_nBorderPadding * 2, m_nBorderPadding);
        ImageView logo = new ImageView(getContext());
        logo.setBackgroundResource(Pub.getDrawabelID(Rc.m_pActivity, "tzt_logo"));
        m_LogoLayout.addView(logo);

        HorizontalScrollView hScrollView = new HorizontalScrollView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                this.GetBodyWidth() - logowidth, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        hScrollView.setLayoutParams(layoutParams);

        hScrollView.setVerticalFadingEdgeEnabled(false);
        pLayoutVector = new Vector<LinearLayout>();
        String btnName = "toolbar";

        // Each row of m_arrButton is read by index: [0] is the title set on the opened page, [1]
        // the drawable name of the icon, [2] the action code handled in onClick.
        m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(btnName, 2));

        // With no configured buttons the method returns before the logo and scroll view are added,
        // so the bar shows only its background.
        if (m_arrButton == null || m_arrButton.length <= 0)
            return;
        int padding = m_nBorderPadding;
        // Button width starts at 1.5 times the body height and is widened to twice the height when
        // that is under two thirds of the free width; e.g. height 60 and free width 900 give 90,
        // which is below 600, so 120 is used.
        int buttonwidth = this.GetBodyHeight() * 3 / 2;
        if(buttonwidth < (this.GetBodyWidth() - logowidth) * 2 / 3){
            buttonwidth = this.GetBodyHeight() * 2;
        }
        // When the buttons need less than the free width, the leftover is split into side padding
        // to center them: 5 buttons of 120 in 900 take 600, so padding is 150 on each side; 10
        // buttons would fill all 900 and keep m_nBorderPadding.
        int totalwidth = Math.min(m_arrButton.length * buttonwidth, this.GetBodyWidth() - logowidth);
        if(totalwidth < this.GetBodyWidth() - logowidth)
            padding = (this.GetBodyWidth() - logowidth - totalwidth) / 2;
        LinearLayout m_ButtonLayout = new LinearLayout(getContext());
        m_ButtonLayout.setLayoutParams(new LinearLayout.LayoutParams(this.GetBodyWidth() - logowidth,
                LayoutParams.MATCH_PARENT));
        m_ButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
        m_ButtonLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        m_ButtonLayout.setPadding(padding, 0, padding, 0);
        for (int i = 0; i < m_arrButton.length; i++) {
            final LinearLayout m_Layout = new LinearLayout(getContext());
            LinearLayout.LayoutParams lpLayoutParams = new LinearLayout.LayoutParams(
                    buttonwidth, LayoutParams.MATCH_PARENT);
            lpLayoutParams.gravity = Gravity.CENTER;
            lpLayoutParams.weight = 1;
            m_Layout.setLayoutParams(lpLayoutParams);
            m_Layout.setOrientation(LinearLayout.VERTICAL);
            m_Layout.setGravity(Gravity.CENTER);
            // The tag holds the button index for the click listener, which compares it as a string
            // against each vector position.
            m_Layout.setTag(i);
            ImageView pIamge = new ImageView(getContext());
            pIamge.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));
            pIamge.setPadding(3, 3, 3, 0);
            pIamge.setImageResource(Pub.getDrawabelID(getContext(), m_arrButton[i][1]));
            pIamge.setId(i);
            m_Layout.addView(pIamge);
            m_Layout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(android.view.View v) {
                    // nAction stays -1 unless a button with a matching tag is found.
                    int nAction = -1;
                    for (int j = 0; j < pLayoutVector.size(); j++) {
                        // tag与j相同的按钮为被点击的按钮，其余取消选中背景
                        if (!m_Layout.getTag().toString().equals(new StringBuilder(String.valueOf(j)).toString())) {
                            pLayoutVector.elementAt(j)
                                    .setBackgroundDrawable(null);
                        } else {
                            nAction = Pub.parseInt(m_arrButton[j][2]);
                            // d.m_nSelIndex is 1-based, which is why the cases below read the
                            // title with d.m_nSelIndex - 1.
                            d.m_nSelIndex = j + 1;
                            pLayoutVector.elementAt(j)
                                    .setBackgroundResource(Pub.getDrawabelID(getContext(),
                                            "tzt_footbarselectbg"));
                        }
                    }
                    // The highlight has already moved to this button, even when its action code is
                    // zero or negative and nothing else happens.
                    if (nAction <= 0)
                        return;
                    PadViewGroup pvg = (PadViewGroup) record.getViewGroup(m_pView);
                    switch (nAction) {
                        case 1012:
                            // In interface mode this action closes the activity and, if
                            // tztSend.m_tztqs is set, sends it code 2007; no page is opened.
                            if (Rc.IsInterface()) {
                                //退出
                                Rc.m_pActivity.finish();
                                if (tztSend.m_tztqs != null)
                                    tztSend.m_tztqs.tztGetData(2007, 0, "FromZhongZhuo");
                                break;
                            }
                            if (!Pub.IsStringEmpty(Rc.getMapValue().get("tztinfohsstring", 0))) {
                                //如果在配置文件中配置了tztinfohsstring，则直接进入资讯中心界面
                                pvg.SetInfoCenter(nAction, false);
                                pvg.setTitle(m_arrButton[d.m_nSelIndex - 1][0]);
                            } else {
                                //跳转主页面
                                pvg.SetWebInfo("tzthomepage", 1012);
                                pvg.setTitle(m_arrButton[d.m_nSelIndex - 1][0]);
                            }
                            break;
                        case 1630:
                            // Same pattern as 1962: when Rc.isPWChecked is set the page opens
                            // directly; otherwise the target action is stored with SetJyLoginType
                            // before AutoLogin starts.
                            if (Rc.isPWChecked) {
                                pvg.SetServiceActivity(nAction);
                                pvg.setTitle(m_arrButton[d.m_nSelIndex - 1][0]);
                            } else {
                                pvg.SetJyLoginType(nAction);
                                record.AutoLogin(NewPadToolBar.this);
                            }
                            break;
                        case 1533:
                            // For broker IDs 2100 and 2101 this action needs the password check,
                            // and without a stored Rc.MOBILECODE the 2005 popup is shown instead
                            // of AutoLogin. Other brokers open the service page directly.
                            if (Rc.cfg.QuanShangID == 2101 || Rc.cfg.QuanShangID == 2100) {
                                if (Rc.isPWChecked) {
                                    pvg.SetServiceActivity(nAction);
                                    pvg.setTitle(m_arrButton[d.m_nSelIndex - 1][0]);
                                } else {
                                    pvg.SetJyLoginType(nAction);
                                    if (Pub.IsStringEmpty(Rc.MOBILECODE))
                                        record.toPopupWindow(2005,
                                                null, null, record.getViewGroup(m_pView));
                                    else
                                        record.AutoLogin(NewPadToolBar.this);
                                }

                            } else {
                                pvg.SetServiceActivity(nAction);
                                pvg.setTitle(m_arrButton[d.m_nSelIndex - 1][0]);
                            }
                            break;
                        case 1006: // 服务导航
                            // Reset so that the fallback below runs unless the current service
                            // left menu supplies an action.
                            nAction = -1;
                            String title = "";
                            // Takes the action (column 3) and title (column 2) from the selected
                            // row of the existing left menu's d.m_pDwRect. Any exception, such as
                            // a failed cast, is ignored and leaves nAction at -1.
                            try {
                                PadViewGroup vg = (PadViewGroup) record.getViewGroup(getM_pView());
                                if (vg != null && vg.m_vServiecLeftMenu != null) {
                                    int nSelInd = (((CommonHqMenu) vg.m_vServiecLeftMenu).d.m_nSelIndex);
                                    String[][] pDwRect = ((CommonHqMenu) vg.m_vServiecLeftMenu).d.m_pDwRect;
                                    nAction = Pub.parseInt(pDwRect[nSelInd][3]);
                                    title = pDwRect[nSelInd][2];
                                }

                            } catch (Exception e) {

                            }
                            if (nAction < 0) {
                                String tmpStr = Rc.getMapValue().get("tztLeftMenuLevel1006", 2);
                                // An empty value, or one without '|', breaks out of the switch
                                // without navigating.
                                if (Pub.IsStringEmpty(tmpStr))
                                    break;
                                int nPos = tmpStr.indexOf("|");
                                if (nPos < 0)
                                    break;
                                // Reads the first '|'-separated entry by fixed positions: the
                                // action is the four characters ending two before its end, and the
                                // title runs from index 4 to seven before its end; e.g. a
                                // 20-character entry gives action chars 14–17 and title chars
                                // 4–12.
                                tmpStr = tmpStr.substring(0, tmpStr.indexOf("|"));
                                nAction = Pub.parseInt(tmpStr.substring(
                                        tmpStr.length() - 6, tmpStr.length() - 2));
                                title = tmpStr.substring(4, tmpStr.length() - 7);
                            }
                            pvg.m_vServiecLeftMenu = null;
                            record.DealClickServerMenu(pvg, nAction, title, true);
                            break;
                        case 1544:
                            pvg.SetWebInfo("tztsdyj", 1544);
                            pvg.setTitle(m_arrButton[d.m_nSelIndex - 1][0]);
                            break;
                        case 1962:
                            if (Rc.isPWChecked) {
                                pvg.SetServiceActivity(nAction);
                                pvg.setTitle(m_arrButton[d.m_nSelIndex - 1][0]);
                            } else {
                                pvg.SetJyLoginType(nAction);
                                record.AutoLogin(NewPadToolBar.this);
                            }
                            break;
                        case 1061:
                            // Only a password check is needed before opening this web page;
                            // otherwise 1061 is stored and AutoLogin starts.
                            if (Rc.isPWChecked) {
                                pvg.SetWebInfo("tztdgzqcftrooturl", 1061);
                                pvg.setTitle(m_arrButton[d.m_nSelIndex - 1][0]);
                            } else {
                                pvg.SetJyLoginType(nAction);
                                record.AutoLogin(NewPadToolBar.this);
                            }
                            break;
                        case 1072:
                            // This action needs a trade login: when logged in the page opens; when
                            // only the password is checked popup 2050 is shown; otherwise
                            // AutoLogin starts. Both login paths store 1072 first.
                            if (Rc.isTradeLogined) {
                                pvg.SetWebInfo("tztdgzqcfthudongurl", 1072);
                                pvg.setTitle(m_arrButton[d.m_nSelIndex - 1][0]);
                            } else {
                                if (Rc.isPWChecked) {
                                    pvg.SetJyLoginType(nAction);
                                    record.toPopupWindow(2050, null, null, record.getViewGroup(m_pView));
                                } else {
                                    pvg.SetJyLoginType(nAction);
                                    record.AutoLogin(NewPadToolBar.this);
                                }
                            }
                            break;
                        case 1960:
                            pvg.SetWebInfo("tzttzzbhurl", 1960);
                            pvg.setTitle(m_arrButton[d.m_nSelIndex - 1][0]);
                            break;
                        case 1009:
                        case 1516:
                            // 1009 and 1516 set the sort parameter to 19 and fall through into
                            // default, which opens the quote ranking for the action code.
                            Pub.SetParam("PARAM_SORT", "19");
                        // default sits before 2101 and 4000, but matching is by label, so those
                        // codes still reach their own cases; default ends in break, so it never
                        // runs into them.
                        default:
                            pvg.SetHQToPaiMing(nAction, false);
                            if (nAction > 0)
                                pvg.setTitle(m_arrButton[d.m_nSelIndex - 1][0]);
                            break;
                        case 2101:
                            // The stored trade target is 2103 on every path; the trade left menu
                            // reference is cleared only in the two branches taken after the
                            // password check.
                            if (!Rc.padIsPwd()) {
                                pvg.SetJyLoginType(2103);
                                record.AutoLogin(NewPadToolBar.this);
                            } else {
                                if (!Rc.isTradeLogined) {
                                    pvg.m_vTradeLeftMenu = null;
                                    pvg.SetJyLoginType(2103);
                                    record.toPopupWindow(2050, null, null, record.getViewGroup(m_pView));
                                } else {
                                    pvg.m_vTradeLeftMenu = null;
                                    pvg.SetTrade(2103);
                                }
                            }
                            break;
                        case 4000:    //融资融券
                            if (!Rc.padIsPwd()) {
                                pvg.SetJyLoginType(4001);
                                // For brokers 2100 and 2101, PARAM_TRADE_LOGINTYPE is set to 1
                                // before AutoLogin.
                                if (Rc.cfg.QuanShangID == 2100 || Rc.cfg.QuanShangID == 2101)
                                    Pub.SetParam("PARAM_TRADE_LOGINTYPE", "1");
                                record.AutoLogin(NewPadToolBar.this);
                            } else {
                                // Margin trading uses its own login flag, Rc.isTradeRZRQLogined,
                                // and popup 4020 instead of the ordinary trade ones.
                                if (!Rc.isTradeRZRQLogined) {
                                    pvg.m_vTradeLeftMenu = null;
                                    pvg.SetJyLoginType(4001);
                                    record.toPopupWindow(4020, null, null, record.getViewGroup(m_pView));
                                } else {
                                    pvg.m_vTradeLeftMenu = null;
                                    pvg.SetRZRQTrade(4001);
                                }
                            }
                            break;
                    }
                }
            });
            // Added to the row and to the vector in the same order, keeping each vector index
            // equal to its tag.
            m_ButtonLayout.addView(m_Layout);
            pLayoutVector.addElement(m_Layout);
        }

        hScrollView.addView(m_ButtonLayout);
        // The logo is added before the scroll view, so it sits at the left edge.
        this.addView(m_LogoLayout);
        this.addView(hScrollView);
    }

}
