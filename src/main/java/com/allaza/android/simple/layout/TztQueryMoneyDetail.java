/*
 * Shows fund-query answers as a set of swipeable pages, one record per page, with a row of buttons
 * above them that act as page tabs. createReq picks the request action from the page type, and
 * setData fills that request's fields. getData parses the answer grid into d.m_pDwRect and then
 * calls dealAfterGetData. doDealAfterGetData rebuilds three parallel lists of pages, titles and
 * tab buttons, where each page is a TradeDetailLayout given a header-plus-record table through
 * shared Pub parameters, and then refreshes the pager adapter. Swipes and tab clicks both go
 * through setPageSelected, so the highlighted tab follows the page in view.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.tool.TztLog;

import java.util.ArrayList;

/***************************************************************************************
 ** classComments:
 查询资金明细，每条记录一页
 *************************************************************************************** */
public class TztQueryMoneyDetail extends LayoutBase {
    /**
     * Rows of every answer are kept in d.m_pDwRect; row 0 is the header and each later row
     * becomes one page.
     */
    int fontColor = Pub.fontColor;
    protected String[][] DwRect1;

    private LayoutInflater mInflater = null;
    private LinearLayout viewpagertitle_layout = null;
    private LinearLayout viewpager_layout = null;
    private ViewPager mViewPager = null;
    private PagerTitleStrip mPagerTitleStrip = null;
    /**
     * views, btnviews and titles are parallel: entry i of each is the page, tab button and title
     * for record row i + 1 of d.m_pDwRect, and doDealAfterGetData clears and refills all three
     * together.
     */
    private final ArrayList<View> views = new ArrayList<View>();
    private final ArrayList<Button> btnviews = new ArrayList<Button>();
    private final ArrayList<String> titles = new ArrayList<String>();

    /**
     * The page type stored here is the value createReq later switches on to pick action 116 or
     * 402.
     */
    public TztQueryMoneyDetail(Activity context, View parent, int nPageType, CRect rect) {
        super(context, parent, rect, nPageType, false);
        d.m_nPageType = nPageType;
        setTitle();
        onInit();
    }

    @Override
    public void onInit() {
        // A failure while clearing old children is only printed, so the pager is still built.
        try {
            removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The title container holds the tab buttons, and the ViewPager takes its pages from
        // mPagerAdapter, which has no pages until data arrives.
        mInflater = Rc.m_pActivity.getLayoutInflater();
        viewpager_layout = (LinearLayout) mInflater.inflate(
                Pub.getLayoutID(getContext(), "tzt_querymoery_viewpager_layout"), null);
        viewpagertitle_layout = (LinearLayout) viewpager_layout
                .findViewById(Pub.getViewID(getContext(), "tzt_viewpager_title"));
        mViewPager = (ViewPager) viewpager_layout.findViewById(Pub.getViewID(getContext(), "tzt_viewpager"));
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A swipe only re-highlights the tabs, because the pager has already moved to the
                // page.
                setPageSelected(position);
            }
        });
        mViewPager.setAdapter(mPagerAdapter);

        addView(viewpager_layout);
    }

    /**
     * Gives the tab at curIndex blue text and the selected background, and resets every other tab
     * to the default font colour and a blank background. The loop counts the title container's
     * children but reads buttons from btnviews, so both must hold the same buttons in the same
     * order, as doDealAfterGetData keeps them. With no tabs the loop does nothing.
     */
    public void setPageSelected(int curIndex) {
        if (viewpagertitle_layout == null) {
            return;
        }
        int nCount = viewpagertitle_layout.getChildCount();
        for (int loop = 0; loop < nCount; loop++) {
            Button btn = btnviews.get(loop);
            if (loop == curIndex) {
                btn.setTextColor(0xff1f7fc9);
                btn.setBackgroundResource(Pub.getDrawabelID(Rc.m_pActivity, "tzt_queryfund_seltitlebg"));
            } else {
                btn.setTextColor(Pub.fontColor);
                btn.setBackgroundResource(Pub.getDrawabelID(Rc.m_pActivity, "tzt_blank"));
            }
        }
    }

    @Override
    public void doDealAfterGetData(int actionid) {
        // At least two rows are needed, the header plus one record; with only a header or no grid,
        // the existing pages and tabs stay as they were.
        if (d.m_pDwRect != null && d.m_pDwRect.length > 1) {
            views.clear();
            titles.clear();
            btnviews.clear();
            viewpagertitle_layout.removeAllViews();
            // Row 0 is the header, so records start at row 1 and each record's page index is loop
            // - 1.
            for (int loop = 1; loop < d.m_pDwRect.length; loop++) {
                // Each page gets a two-row table, header and one record, copied so the page does
                // not share rows with d.
                String[][] pDwRect = new String[2][d.m_pDwRect[0].length];
                pDwRect[0] = d.m_pDwRect[0].clone();
                pDwRect[1] = d.m_pDwRect[loop].clone();
                // Joins the columns from index 1 on, each followed by "|", with "\r\n" after each
                // of the two rows; column 0 is left out because it becomes the title. For header
                // {"n","a","b"} and record {"X","1","2"}, the content is "a|b|\r\n1|2|\r\n".
                String content = "";
                for (int i = 0; i < pDwRect.length; i++) {
                    for (int j = 1; j < pDwRect[i].length; j++) {
                        content += pDwRect[i][j] + "|";
                    }
                    content += "\r\n";
                }

                // These Pub parameters are shared and are overwritten on every pass, just before
                // that pass's TradeDetailLayout is built and sends its request.
                String action = "1|2106|0||0|0|0|";
                Pub.SetParam("PARAM_STOCKDETAIL_ACTION", action);
                Pub.SetParam("PARAM_STOCKDETAIL_CONTENT", content);

                // Each page takes the full body width and four fifths of the body height; with a
                // body 800 pixels high, a page is 640 pixels high.
                TradeDetailLayout temppagejygl = new TradeDetailLayout(Rc.m_pActivity, m_pView, 2115,
                        new CRect(0, 0, GetBodyWidth(), GetBodyHeight() * 4 / 5), false);

                temppagejygl.setLayoutParams(new LinearLayout.LayoutParams(m_pBodyRect.Width(), GetBodyHeight() * 4 / 5));
                temppagejygl.createReq(true);
                this.views.add(temppagejygl);
                this.titles.add(d.m_pDwRect[loop][0]);
                Button btn = new Button(Rc.m_pActivity);
                btn.setGravity(Gravity.CENTER);
                btn.setTextSize(record.m_nMainFont);
                btn.setText(d.m_pDwRect[loop][0]);
                btn.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.weight = 1;
                btn.setLayoutParams(lp);
                // The tag holds the page index, so clicking the tab for record row 3 selects page
                // 2 in both the tabs and the pager.
                btn.setTag(loop - 1);
                btn.setBackgroundResource(Pub.getDrawabelID(Rc.m_pActivity, "tzt_blank"));
                btn.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        setPageSelected(Pub.parseInt(v.getTag().toString()));
                        mViewPager.setCurrentItem(Pub.parseInt(v.getTag().toString()));
                    }
                });
                viewpagertitle_layout.addView(btn);
                btnviews.add(btn);
            }
            // Because getItemPosition returns POSITION_NONE, this call makes the pager drop its
            // old pages and take the new list; the first tab is then highlighted.
            mPagerAdapter.notifyDataSetChanged();
            setPageSelected(0);
        }
    }

    @Override
    public byte[] setData(Req req) throws Exception {
        byte[] sandMessage = null;
        switch (req.action) {
        case 116:
            sandMessage = setQueryFund(req);
            break;
        case 402:
            sandMessage = setRZRQ_InquireEntrust(req);
            break;
        default:
            break;
        }
        return sandMessage;
    }

    @Override
    public synchronized void getData(Req req) throws Exception {
        switch (req.action) {
        case 116:
            getQueryFund(req);
            break;
        case 402:
            getQueryFund(req);
            break;
        default:
            break;
        }
        initData();
        dealAfterGetData(req);
    }

    /**
     * Asks for up to 100 records starting at position 0; a failure while setting fields is logged,
     * and null is still returned.
     */
    private byte[] setQueryFund(Req req) throws Exception {
        try {
            req.addFunction();
            req.SetString("StartPos", "0");
            req.SetString("MaxCount", "100");
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Like setQueryFund, but it also sends the account of Rc.curRZRQAccount.
     */
    private byte[] setRZRQ_InquireEntrust(Req req) throws Exception {
        try {
            req.addFunction();
            req.SetString("account", Rc.curRZRQAccount.account);
            req.SetString("StartPos", "0");
            req.SetString("MaxCount", "100");
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    /**
     * ErrorNo is read as the record count. When it is zero or less, or Grid is empty, d.m_pDwRect
     * keeps whatever the previous answer left. The method returns true in every case.
     */
    protected boolean getQueryFund(Req req) throws Exception {
        d.m_nMaxCount = req.Ans.GetInt("MaxCount");
        d.m_nAnsCount = req.Ans.GetInt("ErrorNo");
        if (d.m_nAnsCount > 0) {
            String tempString = req.Ans.GetString("Grid");
            if (tempString != null && !tempString.equals("")) {
                d.m_pDwRect = Req.parseDealInfo(tempString, d.m_nAnsCount);
            }
        }
        return true;
    }

    @Override
    public void createReq(boolean isbg) {
        Req req = null;
        // When the login check returns true, no request is sent.
        if (record.CheckLoginPopupWindow(d.m_nPageType, isbg, record.getViewGroup(m_pView))) {
            return;
        }
        // Page type 2107 maps to action 116 and 4009 maps to action 402; any other page type sends
        // nothing.
        switch (d.m_nPageType) {
        case 2107: // 查询资金
            req = new Req(116, 1, this);
            break;
        case 4009: // 查询资金
            req = new Req(402, 1, this);
            break;
        default:
            break;
        }
        if (req != null) {
            req.IsBg = isbg;
            req.sendData();
        }

    }

    /**
     * Each page object is the view itself, so isViewFromObject compares identity, instantiateItem
     * adds and returns views.get(position), and destroyItem removes that view from the pager.
     */
    public PagerAdapter mPagerAdapter = new PagerAdapter() {

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return views.size();

        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager that every existing page is gone, so each
            // notifyDataSetChanged rebuilds all pages from the current lists.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position));
            return views.get(position);
        }
    };

}
