/*
 * Shows a one-line strip of two instruments, with four cells each across eight text labels. The
 * cells are read through the name, new-price, up-down and up-down-percent indexes in
 * record.m_InternationalCriticalIndex. onInit builds the labels and starts a refresh timer.
 * createReq sends action 20401 while the main activity is not stopped, and setData asks for two
 * records of a fixed code list. getData updates the shared column indexes, copies the grid rows
 * into _AyDataList and calls dealAfterGetData. doDealAfterGetData then writes each non-null cell
 * into its label and colours the numeric cells by sign.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.LayoutBase;

@SuppressWarnings("deprecation")
public class TztReportHqMarqueeView extends LayoutBase {
    /**
     * Row 0 feeds labels 1 to 4 and row 1 feeds labels 5 to 8, with columns in the order name, new
     * price, up-down and up-down percent. The cells start null, so the labels stay empty until an
     * answer arrives.
     */
    private String[][] _AyDataList;

    @SuppressWarnings("deprecation")
    public TztReportHqMarqueeView(Activity context, View parent, int nPageType, CRect rect) {
        super(context, parent, rect, nPageType, false);
        _AyDataList = new String[2][4];
        d.m_nPageType = nPageType;
        // onInit runs after this line and sets the background to black, so black is what shows.
        this.setBackgroundColor(0xff141414);
        onInit();
    }

    private TextView _vTextLable1;
    private TextView _vTextLable2;
    private TextView _vTextLable3;
    private TextView _vTextLable4;
    private TextView _vTextLable5;
    private TextView _vTextLable6;
    private TextView _vTextLable7;
    private TextView _vTextLable8;

    @Override
    public void onInit() {
        super.onInit();
        this.removeAllViews();
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setBackgroundColor(Color.BLACK);
        // One shared LayoutParams with weight 1 gives all eight labels equal widths across the
        // strip, each at the body height.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, GetBodyHeight());
        layoutParams.weight = 1;
        layoutParams.gravity = Gravity.CENTER;
        _vTextLable1 = new TextView(getContext());
        _vTextLable1.setLayoutParams(layoutParams);
        // Labels 1 and 5 hold names and get fixed white text; the other six get their colour from
        // their value in doDealAfterGetData.
        _vTextLable1.setTextColor(Color.WHITE);
        _vTextLable1.setGravity(Gravity.CENTER);
        _vTextLable1.setTextSize(10);
        this.addView(_vTextLable1);

        _vTextLable2 = new TextView(getContext());
        _vTextLable2.setLayoutParams(layoutParams);
        _vTextLable2.setGravity(Gravity.CENTER);
        _vTextLable2.setTextSize(10);
        this.addView(_vTextLable2);

        _vTextLable3 = new TextView(getContext());
        _vTextLable3.setLayoutParams(layoutParams);
        _vTextLable3.setGravity(Gravity.CENTER);
        _vTextLable3.setTextSize(10);
        this.addView(_vTextLable3);

        _vTextLable4 = new TextView(getContext());
        _vTextLable4.setLayoutParams(layoutParams);
        _vTextLable4.setGravity(Gravity.CENTER);
        _vTextLable4.setTextSize(10);
        this.addView(_vTextLable4);

        _vTextLable5 = new TextView(getContext());
        _vTextLable5.setLayoutParams(layoutParams);
        _vTextLable5.setGravity(Gravity.CENTER);
        _vTextLable5.setTextColor(Color.WHITE);
        _vTextLable5.setTextSize(10);
        this.addView(_vTextLable5);

        _vTextLable6 = new TextView(getContext());
        _vTextLable6.setLayoutParams(layoutParams);
        _vTextLable6.setGravity(Gravity.CENTER);
        _vTextLable6.setTextSize(10);
        this.addView(_vTextLable6);

        _vTextLable7 = new TextView(getContext());
        _vTextLable7.setLayoutParams(layoutParams);
        _vTextLable7.setGravity(Gravity.CENTER);
        _vTextLable7.setTextSize(10);
        this.addView(_vTextLable7);

        _vTextLable8 = new TextView(getContext());
        _vTextLable8.setLayoutParams(layoutParams);
        _vTextLable8.setGravity(Gravity.CENTER);
        _vTextLable8.setTextSize(10);
        this.addView(_vTextLable8);

        // Starts the refresh timer with record.m_nHQRefreshTime only when RefreshTimer is null.
        if (RefreshTimer == null) {
            StartRefreshTimer(this, record.m_nHQRefreshTime);
        }
    }

    @Override
    public void createReq(boolean isbg) {
        super.createReq(isbg);
        // While the main activity is stopped, no request is sent, so timed refreshes fetch
        // nothing.
        if (false == record.m_bMainActivityStop) {
            Req req = new Req(20401, 0, this);
            req.IsBg = isbg;
            req.sendData();
        }
    }

    @Override
    public byte[] setData(Req req) throws Exception {
        // The request is fixed: two records from position 1 for the codes listed in Grid. Failures
        // while setting fields are ignored, and null is returned.
        try {
            req.addFunction();
            req.SetString("StartPos", "1");
            req.SetString("MaxCount", "2");
            req.SetString("DeviceType", "0");
            req.SetString("Grid", "1A0001,2A01");
            req.SetString("LogVolume", "");
            req.SetString("NewMarketNo", "1");
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public synchronized void getData(Req req) throws Exception {
        // The current value is passed as the default for each index. These indexes live in record,
        // so changing them affects every reader of record.m_InternationalCriticalIndex.
        record.m_InternationalCriticalIndex.m_nNewPriceIndex = req.Ans.GetInt("newpriceindex",
                record.m_InternationalCriticalIndex.m_nNewPriceIndex);
        record.m_InternationalCriticalIndex.m_nStockNameIndex = req.Ans.GetInt("stocknameindex",
                record.m_InternationalCriticalIndex.m_nStockNameIndex);
        record.m_InternationalCriticalIndex.m_nStockCodeIndex = req.Ans.GetInt("stockcodeindex",
                record.m_InternationalCriticalIndex.m_nStockCodeIndex);
        record.m_InternationalCriticalIndex.m_nUpDownIndex = req.Ans.GetInt("updownindex",
                record.m_InternationalCriticalIndex.m_nUpDownIndex);
        record.m_InternationalCriticalIndex.m_nUpDownPIndex = req.Ans.GetInt("updownpindex",
                record.m_InternationalCriticalIndex.m_nUpDownPIndex);
        record.m_InternationalCriticalIndex.m_nTotalMIndex = req.Ans.GetInt("totalmindex",
                record.m_InternationalCriticalIndex.m_nTotalMIndex);
        String strTempString = req.Ans.GetString("GRID");
        if (strTempString != null && strTempString.length() > 0) {
            String[][] strGridData = Req.parseDealInfo(strTempString, 3);
            if (strGridData != null && strGridData.length > 0) {
                // A fresh array is made on each answer, so a row missing from this answer leaves
                // null cells, and doDealAfterGetData keeps that label's old text.
                _AyDataList = new String[2][4];
                // Grid row 0 is skipped as the header, and grid row i fills _AyDataList[i - 1].
                for (int i = 1; i < strGridData.length; i++) {
                    String[] strItemData = strGridData[i];
                    if (strItemData != null && strItemData.length > 0) {
                        _AyDataList[i - 1][0] = strItemData[record.m_InternationalCriticalIndex.m_nStockNameIndex];
                        // 名称中带"."时只保留"."之后的部分
                        if (_AyDataList[i - 1][0].indexOf(".") > 0) {
                            _AyDataList[i - 1][0] = _AyDataList[i - 1][0].substring(_AyDataList[i - 1][0]
                                    .indexOf(".") + 1);
                        }
                        _AyDataList[i - 1][1] = strItemData[record.m_InternationalCriticalIndex.m_nNewPriceIndex];
                        _AyDataList[i - 1][2] = strItemData[record.m_InternationalCriticalIndex.m_nUpDownIndex];
                        _AyDataList[i - 1][3] = strItemData[record.m_InternationalCriticalIndex.m_nUpDownPIndex];
                    }
                }
                // Labels are refreshed only when the grid parses into at least one row.
                dealAfterGetData(req);
            }
        }
    }

    @Override
    public void doDealAfterGetData(int actionid) {
        super.doDealAfterGetData(actionid);
        // Each cell is written only when non-null, so a missing value leaves that label's earlier
        // text and colour.
        String strData = _AyDataList[0][0];
        if (strData != null) {
            _vTextLable1.setText(strData);
        }
        strData = _AyDataList[0][1];
        if (strData != null) {
            _vTextLable2.setText(strData);
            _vTextLable2.setTextColor(getColor(strData));
        }
        strData = _AyDataList[0][2];
        if (strData != null) {
            _vTextLable3.setText(strData);
            _vTextLable3.setTextColor(getColor(strData));
        }
        strData = _AyDataList[0][3];
        if (strData != null) {
            _vTextLable4.setText(strData);
            _vTextLable4.setTextColor(getColor(strData));
        }
        strData = _AyDataList[1][0];
        if (strData != null) {
            _vTextLable5.setText(strData);
        }
        strData = _AyDataList[1][1];
        if (strData != null) {
            _vTextLable6.setText(strData);
            _vTextLable6.setTextColor(getColor(strData));
        }
        strData = _AyDataList[1][2];
        if (strData != null) {
            _vTextLable7.setText(strData);
            _vTextLable7.setTextColor(getColor(strData));
        }
        strData = _AyDataList[1][3];
        if (strData != null) {
            _vTextLable8.setText(strData);
            _vTextLable8.setTextColor(getColor(strData));
        }
    }

    /**
     * Strips "%" and parses the rest as a float. "-1.25%" gives -1.25 and DownPriceColor, "0.80"
     * gives UpPriceColor, and zero, empty or unparseable text gives fontColor.
     */
    private int getColor(String strvalue) {
        float value = 0;
        if (Pub.IsStringEmpty(strvalue) == false) {
            try {
                value = Float.parseFloat(strvalue.replace("%", ""));
            } catch (Exception e) {
            }
        }
        return value > 0 ? Pub.UpPriceColor : (value < 0 ? Pub.DownPriceColor : Pub.fontColor);
    }

}
