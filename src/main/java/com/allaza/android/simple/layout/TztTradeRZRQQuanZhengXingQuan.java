/*
 * Builds a page that, except on phone configurations, puts the title in a top label, then lays out
 * the tzttraderzrq_qzxq system view and a toolbar through TztDealSysView.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.LayoutBase;

public class TztTradeRZRQQuanZhengXingQuan extends LayoutBase {

    private TextView m_TopLabelTextView;

    /**
     * setTitle runs before onInit so that d.m_sTitle is ready for the top label.
     */
    public TztTradeRZRQQuanZhengXingQuan(Activity tztMainActivity, View vv, int nPageType, CRect pBodyRect) {
        super(tztMainActivity, vv, pBodyRect, nPageType, true);
        this.setGravity(Gravity.LEFT);
        this.d.m_nPageType = nPageType;
        setTitle();
        onInit();
    }

    @Override
    public void onInit() {
        this.removeAllViews();
        // On phones the label field stays null and nothing is added for it.
        if (!Rc.cfg.IsPhone)
            m_TopLabelTextView = newTopTextView(this.d.m_sTitle);

        if (m_TopLabelTextView != null) {
            this.addView(m_TopLabelTextView);
        }
        // The label is added before these views so that it stays on top.
        TztDealSysView.OnInitView(this, "tzttraderzrq_qzxq", this.d.m_nPageType,
                record);

        TztDealSysView.OnInitToolBar(this, "commonyes", 3);

    }

}
