/*
 * Builds a version and contact screen as a vertical stack of rows, plus two action rows whose
 * buttons dial a number or open a web page. Each table row is a horizontal LinearLayout holding a
 * label and an orange, right-aligned value. onInit creates every row first, then attaches only
 * some of them, in an order chosen by a switch on Rc.cfg.QuanShangID, so one set of views serves
 * several screen variants. The field m_mobile is shared between that switch and the phone button's
 * listener, which reads it only when the button is clicked. The back key and BackPage remove all
 * rows before leaving, and the constructor calls setTitle before any row exists.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.LayoutBase;

/**
 * Every row and its views are kept in fields, so onInit can build them all first and then decide
 * in one switch which to attach. Rows that a variant does not attach are still built but never
 * shown.
 */
public class AboutLayout extends LayoutBase {
    /**
     * Most pairs below are a label (Info in its name, layout weight 2) and a value (weight 3,
     * orange, right-aligned). The code, not the name, decides the row: m_CompanyNameTitleTextView
     * is the value of the name row child2, and m_CompanyNameNumTitle shows record.m_sSysVersion in
     * child3.
     */
    private TextView                m_CompanyTextView;
    private TextView                m_CompanyInfoTextView;

    private TextView                m_CompanyNameTitleTextView; //公司名称
    private TextView                m_CompanyInfoNameTileTextView;
    
    private TextView                m_CompanyNameNumTitle; //名称
    private TextView                m_CompanyInfoNameNumTitle; //名称
    
    private TextView                m_CompanyInNameNumTitle;
    private TextView                m_CompanyInfoInNameNumTitle;

    /**
     * Sole view of the greeting row child7, with no value partner. It is attached only in the 1002
     * variant.
     */
    private TextView                m_CompanyHuanYinTextView;
    
    
    private TextView                m_CompanyEmailTextView;
    private TextView                m_CompanyInfoEmailTextView;
    
    private TextView                m_CompanyQQTextView;
    private TextView                m_CompanyInfoQQTextView;
    
    private TextView                m_m_CompanyMoblieTextView;
    private TextView                m_m_CompanyInfoMoblieTextView;
    
    private TextView                m_m_CompanyMSNTextView;
    private TextView                m_m_CompanyInfoMSNTextView;
    
    private TextView                m_m_CompanyAddressTextView;
    private TextView                m_m_CompanyInfoAddressTextView;
    
    private TextView                m_m_CompanyZhuChiTextView;
    private TextView                m_m_CompanyInfoZhuChiTextView;
    
    private TextView                m_CompanyBanQuanTextView;
    private TextView                m_CompanyInfoBanQuanTextView;

    /**
     * Fixed-width labels of the phone and web action rows. They use record.m_nHqFont, not the
     * m_nMainFont used by the table rows.
     */
    private TextView                m_CompanyInfoPhoneTextView;
    private TextView                m_m_CompanyWebTextView;

    /**
     * The numbers in these names only mark rows and do not give the order on screen. Rows 1 to 4
     * and 7 to 14 carry a header, center or footer background, so the attached rows read as one
     * grouped table. Rows 5 and 6 have no background and hold the icon, label and button of the
     * two actions.
     */
    private LinearLayout            m_child14Layout;

    private LinearLayout            m_child13Layout;

    private LinearLayout            m_child12Layout;

    private LinearLayout            m_child11Layout;

    private LinearLayout            m_child10Layout;

    private LinearLayout            m_child9Layout;

    private LinearLayout             m_child8Layout;
    
    private LinearLayout             m_child7Layout;

    private LinearLayout            m_child6Layout;

    private LinearLayout            m_child5Layout;

    private LinearLayout            m_child4Layout;

    private LinearLayout            m_child3Layout;

    private LinearLayout            m_child2Layout;

    private LinearLayout            m_child1Layout;
    
    /**
     * The phone button dials m_mobile and the web button opens the tzt_CompanyInfo_Href address.
     * Both get the tztloginbg background only when the ID is 1600 or 1602.
     */
    private Button                  m_CompanyPhoneButton;// 电话
    private Button                  m_CompanyWebButton;// http
    
    private ImageView               m_phoneImageView;
    private ImageView               m_webImageView;
    
    /**
     * Banner images. They are attached only in the 1600/1602 variant, where they sit above and
     * below everything else.
     */
    private ImageView                mImgHtscTopView;
    private ImageView                mImgHtscBottomView;

    /**
     * Number passed to ActionCall when the phone button is clicked. It starts empty, and the
     * onInit switch sets it in every variant that attaches the phone row. For ID 3200 it stays
     * empty because that row is never attached.
     */
    private String                  m_mobile = "";

    /**
     * setTitle runs here, before any view is built, so the title does not depend on onInit having
     * run. The rows themselves are built later, through createReq.
     */
    public AboutLayout(Activity activity, View view, int nViewID, CRect rcRect) {
        super(activity, view, rcRect, nViewID, true);
        setTitle();
    }

    /**
     * 创建二级界面
     */
    @Override
    public void createReq(boolean IsBg) {
        // The IsBg flag is not read. The rows are rebuilt first, and createReqWithoutLink runs
        // after them.
        onInit();
        createReqWithoutLink();
    }

    /**
     * 设置资源
     */
    @Override
    public void onInit() {
        // Clearing the old children first means that a second call rebuilds the screen instead of
        // stacking a second copy of every row below the first.
        removeAllViews();

        m_child7Layout = new LinearLayout(getContext());
        // Each table row spans GetBodyWidth() and wraps its height. Its children are WRAP_CONTENT
        // with weights 2 and 3, so the width left over after measuring the text is split 2:3. For
        // example, 100 spare pixels give the label 40 more and the value 60 more.
        m_child7Layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
        m_child7Layout.setGravity(Gravity.CENTER);
        // The drawable depends on the row's place in its group: cellheader for the first row,
        // cellcenter for middle rows, cellfooter for the last. A variant that reorders rows must
        // swap these backgrounds too, as the 1002 branch does for child4.
        m_child7Layout.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheader"));
        // Padding is always applied after the background, because a background drawable with its
        // own padding can replace padding set earlier.
        m_child7Layout.setPadding(m_nBorderPadding * 3, m_nBorderPadding * 2, m_nBorderPadding * 3, m_nBorderPadding);

        // 欢迎语
        m_CompanyHuanYinTextView = new TextView(getContext());
        // With a single child, the weight lets this view take all the row's spare width.
        m_CompanyHuanYinTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 2.0f));
        // setTextSize with one argument reads the size as scaled pixels (sp). All table text uses
        // record.m_nMainFont.
        m_CompanyHuanYinTextView.setTextSize(record.m_nMainFont);
        m_CompanyHuanYinTextView.setText("感谢您使用示例android软件！");

        m_child7Layout.addView(m_CompanyHuanYinTextView);

        // 手机号码
        m_child8Layout = new LinearLayout(getContext());
        m_child8Layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
        m_child8Layout.setGravity(Gravity.CENTER);
        m_child8Layout.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"));
        // Worked numbers: with m_nBorderPadding at 4, this gives 12 left and right, 8 at the top
        // and 4 at the bottom. Every table row uses the same 3, 2, 3, 1 multiples.
        m_child8Layout.setPadding(m_nBorderPadding * 3, m_nBorderPadding * 2, m_nBorderPadding * 3, m_nBorderPadding);

        m_m_CompanyInfoMoblieTextView = new TextView(getContext());
        m_m_CompanyInfoMoblieTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 2.0f));
        m_m_CompanyInfoMoblieTextView.setTextSize(record.m_nMainFont);
        m_m_CompanyInfoMoblieTextView.setText("手机号码");

        m_m_CompanyMoblieTextView = new TextView(getContext());
        m_m_CompanyMoblieTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 3.0f));
        m_m_CompanyMoblieTextView.setTextSize(record.m_nMainFont);
        // The colour is ARGB: alpha FF (opaque), red FF, green 96, blue 00, an orange. Every value
        // view in the table uses it, so values stand apart from their labels.
        m_m_CompanyMoblieTextView.setTextColor(0xFFFF9600);
        // Right gravity aligns the value text to the right edge of its weighted share of the row.
        m_m_CompanyMoblieTextView.setGravity(Gravity.RIGHT);
        // This text is only displayed. The phone button dials m_mobile, which is set separately in
        // the switch.
        m_m_CompanyMoblieTextView.setText("13900000000");

        m_child8Layout.addView(m_m_CompanyInfoMoblieTextView);
        m_child8Layout.addView(m_m_CompanyMoblieTextView);

        // Email
        m_child9Layout = new LinearLayout(getContext());
        m_child9Layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
        m_child9Layout.setGravity(Gravity.CENTER);
        m_child9Layout.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"));
        m_child9Layout.setPadding(m_nBorderPadding * 3, m_nBorderPadding * 2, m_nBorderPadding * 3, m_nBorderPadding);

        m_CompanyInfoEmailTextView = new TextView(getContext());
        m_CompanyInfoEmailTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 2.0f));
        m_CompanyInfoEmailTextView.setTextSize(record.m_nMainFont);
        m_CompanyInfoEmailTextView.setText("E-mail");

        m_CompanyEmailTextView = new TextView(getContext());
        m_CompanyEmailTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 3.0f));
        m_CompanyEmailTextView.setTextSize(record.m_nMainFont);
        m_CompanyEmailTextView.setTextColor(0xFFFF9600);
        m_CompanyEmailTextView.setGravity(Gravity.RIGHT);
        m_CompanyEmailTextView.setText("info@company.example");

        m_child9Layout.addView(m_CompanyInfoEmailTextView);
        m_child9Layout.addView(m_CompanyEmailTextView);

        // MSN
        m_child10Layout = new LinearLayout(getContext());
        m_child10Layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
        m_child10Layout.setGravity(Gravity.CENTER);
        m_child10Layout.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"));
        m_child10Layout.setPadding(m_nBorderPadding * 3, m_nBorderPadding * 2, m_nBorderPadding * 3, m_nBorderPadding);

        m_m_CompanyInfoMSNTextView = new TextView(getContext());
        m_m_CompanyInfoMSNTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 2.0f));
        m_m_CompanyInfoMSNTextView.setTextSize(record.m_nMainFont);
        m_m_CompanyInfoMSNTextView.setText("MSN");

        m_m_CompanyMSNTextView = new TextView(getContext());
        m_m_CompanyMSNTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 3.0f));
        m_m_CompanyMSNTextView.setTextSize(record.m_nMainFont);
        m_m_CompanyMSNTextView.setTextColor(0xFFFF9600);
        m_m_CompanyMSNTextView.setGravity(Gravity.RIGHT);
        m_m_CompanyMSNTextView.setText("msnuser@mail.example");

        m_child10Layout.addView(m_m_CompanyInfoMSNTextView);
        m_child10Layout.addView(m_m_CompanyMSNTextView);

        // QQ
        m_child11Layout = new LinearLayout(getContext());
        m_child11Layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
        m_child11Layout.setGravity(Gravity.CENTER);
        m_child11Layout.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"));
        m_child11Layout.setPadding(m_nBorderPadding * 3, m_nBorderPadding * 2, m_nBorderPadding * 3, m_nBorderPadding);

        m_CompanyInfoQQTextView = new TextView(getContext());
        m_CompanyInfoQQTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 2.0f));
        m_CompanyInfoQQTextView.setTextSize(record.m_nMainFont);
        m_CompanyInfoQQTextView.setText("QQ");

        m_CompanyQQTextView = new TextView(getContext());
        m_CompanyQQTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 3.0f));
        m_CompanyQQTextView.setTextSize(record.m_nMainFont);
        m_CompanyQQTextView.setTextColor(0xFFFF9600);
        m_CompanyQQTextView.setGravity(Gravity.RIGHT);
        m_CompanyQQTextView.setText("10000000");

        m_child11Layout.addView(m_CompanyInfoQQTextView);
        m_child11Layout.addView(m_CompanyQQTextView);

        // 地址
        m_child12Layout = new LinearLayout(getContext());
        m_child12Layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
        m_child12Layout.setGravity(Gravity.CENTER);
        m_child12Layout.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"));
        m_child12Layout.setPadding(m_nBorderPadding * 3, m_nBorderPadding * 2, m_nBorderPadding * 3, m_nBorderPadding);

        m_m_CompanyInfoAddressTextView = new TextView(getContext());
        m_m_CompanyInfoAddressTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 2.0f));
        m_m_CompanyInfoAddressTextView.setTextSize(record.m_nMainFont);
        m_m_CompanyInfoAddressTextView.setText("地址");

        m_m_CompanyAddressTextView = new TextView(getContext());
        m_m_CompanyAddressTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 3.0f));
        m_m_CompanyAddressTextView.setTextSize(record.m_nMainFont);
        m_m_CompanyAddressTextView.setTextColor(0xFFFF9600);
        m_m_CompanyAddressTextView.setGravity(Gravity.RIGHT);
        m_m_CompanyAddressTextView.setText("示例市示例区示例路1号示例大厦1楼 邮编：000000");

        m_child12Layout.addView(m_m_CompanyInfoAddressTextView);
        m_child12Layout.addView(m_m_CompanyAddressTextView);

        // 版权所有
        m_child13Layout = new LinearLayout(getContext());
        m_child13Layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
        m_child13Layout.setGravity(Gravity.CENTER);
        m_child13Layout.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"));
        m_child13Layout.setPadding(m_nBorderPadding * 3, m_nBorderPadding * 2, m_nBorderPadding * 3, m_nBorderPadding);

        m_CompanyInfoBanQuanTextView = new TextView(getContext());
        m_CompanyInfoBanQuanTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 2.0f));
        m_CompanyInfoBanQuanTextView.setTextSize(record.m_nMainFont);
        m_CompanyInfoBanQuanTextView.setText("版权所有");

        m_CompanyBanQuanTextView = new TextView(getContext());
        m_CompanyBanQuanTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 3.0f));
        m_CompanyBanQuanTextView.setTextSize(record.m_nMainFont);
        m_CompanyBanQuanTextView.setTextColor(0xFFFF9600);
        m_CompanyBanQuanTextView.setGravity(Gravity.RIGHT);
        m_CompanyBanQuanTextView.setText("示例科技有限公司");

        m_child13Layout.addView(m_CompanyInfoBanQuanTextView);
        m_child13Layout.addView(m_CompanyBanQuanTextView);

        // 技术支持
        m_child14Layout = new LinearLayout(getContext());
        m_child14Layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
        m_child14Layout.setGravity(Gravity.CENTER);
        m_child14Layout.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellfooter"));
        m_child14Layout.setPadding(m_nBorderPadding * 3, m_nBorderPadding * 2, m_nBorderPadding * 3, m_nBorderPadding);

        m_m_CompanyInfoZhuChiTextView = new TextView(getContext());
        m_m_CompanyInfoZhuChiTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 2.0f));
        m_m_CompanyInfoZhuChiTextView.setTextSize(record.m_nMainFont);
        m_m_CompanyInfoZhuChiTextView.setText("技术支持");

        m_m_CompanyZhuChiTextView = new TextView(getContext());
        m_m_CompanyZhuChiTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 3.0f));
        m_m_CompanyZhuChiTextView.setTextSize(record.m_nMainFont);
        m_m_CompanyZhuChiTextView.setTextColor(0xFFFF9600);
        m_m_CompanyZhuChiTextView.setGravity(Gravity.RIGHT);
        m_m_CompanyZhuChiTextView.setText("示例信息技术有限公司 0571-00000000");

        m_child14Layout.addView(m_m_CompanyInfoZhuChiTextView);
        m_child14Layout.addView(m_m_CompanyZhuChiTextView);

        // 页面UI
        mImgHtscTopView = new ImageView(getContext());
        // FILL_PARENT makes each banner as wide as this layout, while the table rows use
        // GetBodyWidth().
        mImgHtscTopView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mImgHtscTopView.setImageResource(Pub.getDrawabelID(getContext(), "tztinfoaboutup"));

        mImgHtscBottomView = new ImageView(getContext());
        mImgHtscBottomView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mImgHtscBottomView.setImageResource(Pub.getDrawabelID(getContext(), "tztinfoaboutdown"));

        m_child1Layout = new LinearLayout(getContext());
        m_child1Layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
        m_child1Layout.setGravity(Gravity.CENTER);
        m_child1Layout.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheader"));
        m_child1Layout.setPadding(m_nBorderPadding * 3, m_nBorderPadding * 2, m_nBorderPadding * 3, m_nBorderPadding);

        m_CompanyInfoTextView = new TextView(getContext());
        m_CompanyInfoTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 2.0f));
        m_CompanyInfoTextView.setTextSize(record.m_nMainFont);
        // In rows 1 to 4, label and value texts come from string resources found by name through
        // Pub.getStringID. Rows 7 to 14 use literal text.
        m_CompanyInfoTextView.setText(this.getResources().getString(
                Pub.getStringID(Rc.m_pActivity, "tzt_CompanyInfo_UserTitle")));

        m_CompanyTextView = new TextView(getContext());
        m_CompanyTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 3.0f));
        m_CompanyTextView.setTextSize(record.m_nMainFont);
        m_CompanyTextView.setTextColor(0xFFFF9600);
        m_CompanyTextView.setGravity(Gravity.RIGHT);
        m_CompanyTextView.setText(this.getResources().getString(
                Pub.getStringID(Rc.m_pActivity, "tzt_CompanyInfo_User")));

        m_child1Layout.addView(m_CompanyInfoTextView);
        m_child1Layout.addView(m_CompanyTextView);

        // 名称
        m_child2Layout = new LinearLayout(getContext());
        m_child2Layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
        m_child2Layout.setGravity(Gravity.CENTER);
        m_child2Layout.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"));
        m_child2Layout.setPadding(m_nBorderPadding * 3, m_nBorderPadding * 2, m_nBorderPadding * 3, m_nBorderPadding);

        m_CompanyInfoNameTileTextView = new TextView(getContext());
        m_CompanyInfoNameTileTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 2.0f));
        m_CompanyInfoNameTileTextView.setTextSize(record.m_nMainFont);
        m_CompanyInfoNameTileTextView.setText(this.getResources().getString(
                Pub.getStringID(Rc.m_pActivity, "tzt_CompanyInfo_NameTitle")));

        m_CompanyNameTitleTextView = new TextView(getContext());
        m_CompanyNameTitleTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 3.0f));
        m_CompanyNameTitleTextView.setTextSize(record.m_nMainFont);
        m_CompanyNameTitleTextView.setTextColor(0xFFFF9600);
        m_CompanyNameTitleTextView.setGravity(Gravity.RIGHT);
        m_CompanyNameTitleTextView.setText(this.getResources().getString(
                Pub.getStringID(Rc.m_pActivity, "tzt_CompanyInfo_Name")));

        m_child2Layout.addView(m_CompanyInfoNameTileTextView);
        m_child2Layout.addView(m_CompanyNameTitleTextView);

        // 当前版本
        m_child3Layout = new LinearLayout(getContext());
        m_child3Layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
        m_child3Layout.setGravity(Gravity.CENTER);
        m_child3Layout.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"));
        m_child3Layout.setPadding(m_nBorderPadding * 3, m_nBorderPadding * 2, m_nBorderPadding * 3, m_nBorderPadding);

        m_CompanyInfoNameNumTitle = new TextView(getContext());
        m_CompanyInfoNameNumTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 2.0f));
        m_CompanyInfoNameNumTitle.setTextSize(record.m_nMainFont);
        m_CompanyInfoNameNumTitle.setText(this.getResources().getString(
                Pub.getStringID(Rc.m_pActivity, "tzt_CompanyInfo_NameNumTitle")));

        m_CompanyNameNumTitle = new TextView(getContext());
        m_CompanyNameNumTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 3.0f));
        m_CompanyNameNumTitle.setTextSize(record.m_nMainFont);
        m_CompanyNameNumTitle.setTextColor(0xFFFF9600);
        m_CompanyNameNumTitle.setGravity(Gravity.RIGHT);
        // The current-version value is record.m_sSysVersion exactly as it is.
        m_CompanyNameNumTitle.setText(record.m_sSysVersion);

        m_child3Layout.addView(m_CompanyInfoNameNumTitle);
        m_child3Layout.addView(m_CompanyNameNumTitle);

        // 升级版本
        m_child4Layout = new LinearLayout(getContext());
        m_child4Layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
        m_child4Layout.setGravity(Gravity.CENTER);
        m_child4Layout.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellfooter"));
        m_child4Layout.setPadding(m_nBorderPadding * 3, m_nBorderPadding * 2, m_nBorderPadding * 3, m_nBorderPadding);

        m_CompanyInfoInNameNumTitle = new TextView(getContext());
        m_CompanyInfoInNameNumTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 2.0f));
        m_CompanyInfoInNameNumTitle.setTextSize(record.m_nMainFont);
        // TOP gravity on both the label and the value keeps them aligned on the first line when
        // the value takes two lines, as it does for IDs other than 1600 and 1602.
        m_CompanyInfoInNameNumTitle.setGravity(Gravity.TOP);
        m_CompanyInfoInNameNumTitle.setText(this.getResources().getString(
                Pub.getStringID(Rc.m_pActivity, "tzt_CompanyInfo_InNameNumTitle")));

        m_CompanyInNameNumTitle = new TextView(getContext());
        m_CompanyInNameNumTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 3.0f));
        m_CompanyInNameNumTitle.setTextSize(record.m_nMainFont);
        m_CompanyInNameNumTitle.setTextColor(0xFFFF9600);
        m_CompanyInNameNumTitle.setGravity(Gravity.RIGHT | Gravity.TOP);
        // For IDs 1600 and 1602, indexOf finds the first "]", and substring(0, index + 1) keeps
        // everything up to and including it, dropping the trailing "002". Any other ID shows
        // m_sUpVersion, a line break, then the whole suffix.
        if (1600 == Rc.cfg.QuanShangID || 1602 == Rc.cfg.QuanShangID)
        {
			m_CompanyInNameNumTitle.setText(record.m_sUpVersion
					+ "[20150206]002".substring(0, "[20150206]002".indexOf("]") + 1));
        }else{
        	m_CompanyInNameNumTitle.setText(record.m_sUpVersion
					+ "\n" + "[20150206]002");
        }
        m_child4Layout.addView(m_CompanyInfoInNameNumTitle);
        m_child4Layout.addView(m_CompanyInNameNumTitle);

        // 电话
        m_child5Layout = new LinearLayout(getContext());
        m_child5Layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), LayoutParams.WRAP_CONTENT));
        m_child5Layout.setGravity(Gravity.CENTER);
        // The top padding of record.Dip2Pix(20) puts a gap between the table and each action row.
        // These rows have no background.
        m_child5Layout.setPadding(m_nBorderPadding * 2, record.Dip2Pix(20), m_nBorderPadding * 2, m_nBorderPadding);

        m_phoneImageView = new ImageView(getContext());
        m_phoneImageView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        m_phoneImageView.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_infoaboutphone"));

        m_CompanyInfoPhoneTextView = new TextView(getContext());
        // The same fixed widths in both action rows, Dip2Pix(90) for the label and Dip2Pix(150)
        // for the button, keep the icon, label and button lined up in columns across the phone and
        // web rows.
        m_CompanyInfoPhoneTextView.setLayoutParams(new LinearLayout.LayoutParams(record.Dip2Pix(90),
                LinearLayout.LayoutParams.WRAP_CONTENT));
        m_CompanyInfoPhoneTextView.setTextSize(record.m_nHqFont);
        m_CompanyInfoPhoneTextView.setGravity(Gravity.CENTER);
        m_CompanyInfoPhoneTextView.setText(getResources().getString(
                Pub.getStringID(Rc.m_pActivity, "tzt_CompanyInfo_KeFu")));

        m_CompanyPhoneButton = new Button(getContext());
        m_CompanyPhoneButton.setLayoutParams(new LinearLayout.LayoutParams(record.Dip2Pix(150),
                LinearLayout.LayoutParams.WRAP_CONTENT));
        m_CompanyPhoneButton.setTextSize(record.m_nHqFont);
        m_CompanyPhoneButton.setGravity(Gravity.CENTER);
        // The button shows the tzt_CompanyInfo_Phone string. The 1600/1602 and default branches
        // set m_mobile to that same string, so the number dialed matches the button. The 1002
        // branch overwrites both with one literal.
        m_CompanyPhoneButton.setText(this.getResources().getString(Pub.getStringID(Rc.m_pActivity, "tzt_CompanyInfo_Phone")));
        if (1600 == Rc.cfg.QuanShangID || 1602 == Rc.cfg.QuanShangID)
        {
        	m_CompanyPhoneButton.setBackgroundResource(Pub.getDrawabelID(getContext(), "tztloginbg"));
        }
        // The listener reads m_mobile when clicked, not when it is created. The value assigned
        // later in the switch is therefore the one dialed.
        m_CompanyPhoneButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // getViewGroup is called twice, and the click does nothing when it returns null.
                if (record.getViewGroup(m_pView) != null)
                    record.getViewGroup(m_pView).ActionCall(m_mobile);
            }
        });

        m_child5Layout.addView(m_phoneImageView);
        m_child5Layout.addView(m_CompanyInfoPhoneTextView);
        m_child5Layout.addView(m_CompanyPhoneButton);

        // 上网
        m_child6Layout = new LinearLayout(getContext());
        m_child6Layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), LayoutParams.WRAP_CONTENT));
        m_child6Layout.setGravity(Gravity.CENTER);
        m_child6Layout.setPadding(m_nBorderPadding * 2, record.Dip2Pix(20), m_nBorderPadding * 2, m_nBorderPadding);

        m_webImageView = new ImageView(getContext());
        m_webImageView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        m_webImageView.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_infoaboutnet"));

        m_m_CompanyWebTextView = new TextView(getContext());
        m_m_CompanyWebTextView.setLayoutParams(new LinearLayout.LayoutParams(record.Dip2Pix(90),
                LinearLayout.LayoutParams.WRAP_CONTENT));
        m_m_CompanyWebTextView.setTextSize(record.m_nHqFont);
        m_m_CompanyWebTextView.setGravity(Gravity.CENTER);
        m_m_CompanyWebTextView.setText(getResources().getString(
                Pub.getStringID(Rc.m_pActivity, "tzt_CompanyInfo_PhoneNet")));

        m_CompanyWebButton = new Button(getContext());
        m_CompanyWebButton.setLayoutParams(new LinearLayout.LayoutParams(record.Dip2Pix(150),
                LinearLayout.LayoutParams.WRAP_CONTENT));
        m_CompanyWebButton.setTextSize(record.m_nHqFont);
        m_CompanyWebButton.setGravity(Gravity.CENTER);
        if (1600 == Rc.cfg.QuanShangID || 1602 == Rc.cfg.QuanShangID)
        {
        	m_CompanyWebButton.setBackgroundResource(Pub.getDrawabelID(getContext(), "tztloginbg"));
        }
        m_CompanyWebButton
                .setText(this.getResources().getString(Pub.getStringID(Rc.m_pActivity, "tzt_CompanyInfo_Href")));
        m_CompanyWebButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the same resource that is shown as the button text, then lowercases it
                // before the scheme check.
                String url = AboutLayout.this.getResources().getString(
                        Pub.getStringID(Rc.m_pActivity, "tzt_CompanyInfo_Href"));
                url = url.toLowerCase();
                if (!url.startsWith("http"))
                    url = "http://" + url;
                // 首页地址
                String WapWebsite = Rc.getMapValue().get("tzthomepage", 1);
                // The home page value from Rc.getMapValue() under key "tzthomepage" gets the same
                // prefix rule but is not lowercased. The equals test that follows is exact and
                // case-sensitive.
                if (!WapWebsite.startsWith("http"))
                    WapWebsite = "http://" + WapWebsite;
                // A match switches page with ChangePage(1011, true). Any other address goes to
                // record.startWeb together with the view group found for m_pView.
                if (url.equals(WapWebsite))
                    ChangePage(1011, true);
                else
                    record.startWeb(Rc.m_pActivity, url, false, record.getViewGroup(m_pView));
            }
        });

        m_child6Layout.addView(m_webImageView);
        m_child6Layout.addView(m_m_CompanyWebTextView);
        m_child6Layout.addView(m_CompanyWebButton);
        
        
        // Rows appear on screen from top to bottom in the order these addView calls run, and the
        // header and footer backgrounds assume that order. 1002: greeting, versions, seven contact
        // rows, then the phone row. 1600/1602: rows 1 to 4 and both action rows between the
        // banners. 3200: rows 1 to 4 only. Any other ID: rows 1 to 4 plus both action rows.
        switch (Rc.cfg.QuanShangID) {
        case 1002:
        	   addView(m_child7Layout);
        	   addView(m_child3Layout);
        	   
        	   // Here child4 is no longer the last table row, so its footer background becomes a
        	   // center one. The padding is then set again after the background change, with the
        	   // same values as before. child14 now closes the group with its footer.
        	   m_child4Layout.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"));
               m_child4Layout.setPadding(m_nBorderPadding*3, m_nBorderPadding*2, m_nBorderPadding*3, m_nBorderPadding);
        	   addView(m_child4Layout);
        	   
        	   addView(m_child8Layout);
        	   addView(m_child9Layout);
        	   addView(m_child10Layout);
        	   addView(m_child11Layout);
        	   addView(m_child12Layout);
        	   addView(m_child13Layout);
        	   addView(m_child14Layout);
        	   
        	   // 电话号码
        	   m_CompanyPhoneButton.setText("021-00000000");
        	   // This branch replaces the phone label and button text with literals and sets
        	   // m_mobile to the button's literal, so the dialed number equals the text shown. The
        	   // web row child6 is not attached here.
        	   m_CompanyInfoPhoneTextView.setText("电话号码");
               m_mobile = "021-00000000";
               addView(m_child5Layout);
               break;
		case 1600:
		case 1602:	
			addView(mImgHtscTopView);
			addView(m_child1Layout);
			addView(m_child2Layout);
			addView(m_child3Layout);
			addView(m_child4Layout);
			
			// This is the same resource the phone button displays, so the number dialed is the one
			// on screen.
			m_mobile = this.getResources().getString(
					Pub.getStringID(Rc.m_pActivity, "tzt_CompanyInfo_Phone"));
			
			addView(m_child5Layout);
			addView(m_child6Layout);
			addView(mImgHtscBottomView);
			break; 
		// No action rows are attached, so m_mobile keeps its empty initial value and no banner is
		// shown.
		case 3200:
			addView(m_child1Layout);
			addView(m_child2Layout);
			addView(m_child3Layout);
			addView(m_child4Layout);
			break;
		// Any ID not listed above gets the four table rows and both action rows, without banner
		// images.
		default:
			addView(m_child1Layout);
			addView(m_child2Layout);
			addView(m_child3Layout);
			addView(m_child4Layout);
			
			m_mobile = this.getResources().getString(
					Pub.getStringID(Rc.m_pActivity, "tzt_CompanyInfo_Phone"));
			
			addView(m_child5Layout);
			addView(m_child6Layout);
			break; 
		}
    }
    

    @Override
    public boolean onKeyDown(int keyCode) {
        // Every key press is reported as handled on key down, whatever its keyCode.
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode) {
        // Only the back key does anything on release: it calls BackPage. All other keys are
        // ignored, but true is still returned for them.
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            BackPage();
            break;
        default:
            break;
        }
        return true;
    }

    @Override
    public void BackPage() {
        // All rows are detached before the base BackPage runs. A later createReq rebuilds them
        // through onInit.
        removeAllViews();
        // 回到原界面
        super.BackPage();
    }

    /** 设置标题信息 */
    @Override
    public void setTitle() {
        // The title is fixed text. setSelfTitle passes it to the three-argument setTitle with
        // empty second and third arguments.
        d.m_sTitle = "版本信息";
        setSelfTitle();
    }

    /**
     * Uses whatever d.m_sTitle currently holds, without assigning it, and fills the other two
     * setTitle arguments with empty strings.
     */
    public void setSelfTitle() { // 设置标题
        this.setTitle(d.m_sTitle, "", "");
    }

}
