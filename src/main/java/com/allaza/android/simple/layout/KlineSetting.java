/*
 * Builds and runs a settings form for K-line options: a choice from m_pFuquan saved in
 * record.m_nKlineFuquan, and numeric parameters for each row of record.m_nKIndicate. initData
 * copies record's rows into the working array m_pKIndicate, and onInit rebuilds every view for the
 * row chosen by m_nSelectIndex2. Results from MyDialog and startDialog come back through
 * DealDialogAction, keyed by action id. OnConfirm checks the visible edit fields and writes them
 * into the working copy, and Confirm then copies the working rows back to record and saves.
 * initData must run before onInit, because onInit indexes both arrays with the current selections.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.base.MyDialog;
import com.allaza.android.simple.base.tztEditText;

import java.util.ArrayList;

public class KlineSetting extends LayoutBase
{
    TextView m_tTitle;

    CheckBox m_eFuquan;

    TextView m_tLabelFuquan;

    TextView m_txtFuquan;

    RadioGroup m_rgFuquan;

    TextView m_tLabelJunXian;

    TextView m_txtJunXian;

    TextView m_tLabelLine1;

    tztEditText m_txtLine1;

    TextView m_tLabelLine2;

    tztEditText m_txtLine2;

    TextView m_tLabelLine3;

    tztEditText m_txtLine3;

    TextView m_tLabelLine4;
    
    tztEditText m_txtLine4;

    TextView m_tLabelReset;

    Button m_btnReset;

    // 布局
    private LinearLayout m_klinefq;

    private LinearLayout m_klinejx;

    private LinearLayout m_klinejx1;

    private LinearLayout m_klinejx2;

    /**
     * Holds the reset button row, which is built only on phones. Parameter 4 uses m_klinejx5, so
     * the numbering of these rows does not follow the parameter numbers.
     */
    private LinearLayout m_klinejx3;

    private LinearLayout m_klinejx4;

    private LinearLayout m_klinejx5;

    // 去复权
    String[] m_pFuquan = { "不复权", "复权" };

    // 均线
    ArrayList<String> m_lsType;

    /**
     * Column 0 of each m_pKIndicate row, used as the list offered by the second dialog. initData
     * rebuilds it from the working copy.
     */
    String[] m_pJunxian;

    /**
     * Working copy of record.m_nKIndicate. In each row, index 0 is the label shown in lists,
     * indexes 2 to 4 hold parameters 1 to 3, and index 5, when present, holds parameter 4. A value
     * starting with "-1" marks a parameter the row does not use, so its field is neither shown nor
     * checked.
     */
    String[][] m_pKIndicate;

    // 事件
    View.OnClickListener pFuquanClickListener = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            // Action id 1 sends the choice to DealDialogAction, which updates m_nSelectIndex1 and
            // the label text.
            new MyDialog(Rc.m_pActivity, m_pLayoutBase, 1, "除复权设置",
                m_pFuquan);
            RefreshLayout();
        }
    };

    View.OnClickListener pJunxianClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Action id 2 sends the chosen row index to DealDialogAction, which checks the row
            // being left before switching.
            new MyDialog(Rc.m_pActivity, m_pLayoutBase, 2, "选择设置项",
            	m_pJunxian);
            RefreshLayout();
        }
    };

    public KlineSetting(Activity activity, View view, int nPageType,
            CRect rect)
    {
        super(activity, view, rect, nPageType, false);
        d.m_nPageType = nPageType;
        // initData must come before onInit, which reads m_pFuquan[m_nSelectIndex1] and
        // m_pKIndicate[m_nSelectIndex2].
        initData();
        setTitle();
        onInit();
    }

    @Override
    public void setTitle()
    {
        d.m_sTitle = "K线设置";
        setTitle(d.m_sTitle, "", "");
    }

    @Override
    public void initData()
    {
        if (record.m_nKIndicate == null)
        {
            // Defaults are loaded only when record has no rows. initValue sets that same state on
            // purpose to force a reload.
            record.m_nKIndicate = Pub.SplitStr2Array(Rc.getMapValue().get("techsetindicate", 8));
        }
        // Each row is copied, so writes to m_pKIndicate[i][j] stay out of record until Confirm
        // saves.
        m_pKIndicate = new String[record.m_nKIndicate.length][];
        for (int i = 0; i < m_pKIndicate.length; i++)
        {
            m_pKIndicate[i] = record.m_nKIndicate[i].clone();
        }
        // Built after the copy so the labels match the working rows, not record.
        m_pJunxian = new String[m_pKIndicate.length];
        for (int i = 0; i < m_pKIndicate.length; i++)
        {
            m_pJunxian[i] = m_pKIndicate[i][0];
        }
        // m_nSelectIndex1 indexes the two-entry m_pFuquan, so the saved value must be 0 or 1. The
        // row selection always restarts at row 0.
        m_nSelectIndex1 = record.m_nKlineFuquan;
        m_nSelectIndex2 = 0;
    }
    
    @Override
    public void createReq(boolean IsBg)
    {
    	createReqWithoutLink();
    }

    /**
     * 初始化Layout
     */
    @Override
    public void onInit()
    {
        // Clears the existing children so onInit can run again after a row change or a reset
        // without duplicating views.
        removeAllViewsInLayout();
        // ---------------------------标题部分--------------------------
        m_tTitle = newTopTextView("K线设置");
        addView(m_tTitle);

        // --------------去复权设置------------------------
        m_klinefq = newLinearLayout(
            Pub.getDrawabelID(getContext(),
            	"tzt_tablegroupcellheader"),
                LinearLayout.VERTICAL);
        m_klinefq.setOrientation(LinearLayout.VERTICAL);

        m_tLabelFuquan = newTextView("除复权设置", -1,
                record.m_nMainFont, -1, 0);
        m_txtFuquan = newTextView("除复权设置", -1, record.m_nMainFont, -1,
                8);
        m_txtFuquan.setBackgroundDrawable(Pub.SpinnerDefBg2);
        m_txtFuquan.setText("  " + m_pFuquan[m_nSelectIndex1]);
        m_txtFuquan.setOnClickListener(pFuquanClickListener);
        m_klinefq.addView(m_tLabelFuquan);
        m_klinefq.addView(m_txtFuquan);
        addView(m_klinefq);

        // -----------K线均线指标参数设置--------------------

        m_klinejx = newLinearLayout(
            Pub.getDrawabelID(getContext(),
            	"tzt_tablegroupcellcenter"),
                LinearLayout.HORIZONTAL);
        m_klinejx.setOrientation(LinearLayout.VERTICAL);

        m_tLabelJunXian = newTextView("参数设置", -1, record.m_nMainFont, -1,
                0);
        m_txtJunXian = newTextView("选择设置项", -1, record.m_nMainFont, -1,
                8);
        m_txtJunXian.setBackgroundDrawable(Pub.SpinnerDefBg);
        m_txtJunXian.setPadding(0, 8, 0, 8);
        m_txtJunXian.setText("  " + m_pJunxian[m_nSelectIndex2]);
        m_txtJunXian.setOnClickListener(pJunxianClickListener);
        m_klinejx.addView(m_tLabelJunXian);
        m_klinejx.addView(m_txtJunXian);
        addView(m_klinejx);

        // 添加EditText
        if (!m_pKIndicate[m_nSelectIndex2][2].startsWith("-1"))
        {
            m_klinejx1 = newLinearLayout(
                Pub.getDrawabelID(getContext(),
                	"tzt_tablegroupcellcenter"),
                    LinearLayout.HORIZONTAL);
            m_klinejx1.setOrientation(LinearLayout.VERTICAL);

            m_tLabelLine1 = newTextView("参数1", -1, record.m_nMainFont, -1,
                    0);
            m_txtLine1 = newEditText("请输入参数值", -1, -2);
            // Limits the keyboard to digits, but OnConfirm still checks that the value is empty or
            // out of range.
            m_txtLine1.setInputType(InputType.TYPE_CLASS_NUMBER);
            m_txtLine1.setText(m_pKIndicate[m_nSelectIndex2][2]);
            m_klinejx1.addView(m_tLabelLine1);
            m_klinejx1.addView(m_txtLine1);
            addView(m_klinejx1);
        }

        if (!m_pKIndicate[m_nSelectIndex2][3].startsWith("-1"))
        {
            m_klinejx2 = newLinearLayout(
                Pub.getDrawabelID(getContext(),
                	"tzt_tablegroupcellcenter"),
                    LinearLayout.HORIZONTAL);
            m_klinejx2.setOrientation(LinearLayout.VERTICAL);

            m_tLabelLine2 = newTextView("参数2", -1, record.m_nMainFont, -1,
                    0);
            m_txtLine2 = newEditText("请输入参数值", -1, -2);
            m_txtLine2.setInputType(InputType.TYPE_CLASS_NUMBER);
            m_txtLine2.setText(m_pKIndicate[m_nSelectIndex2][3]);
            m_klinejx2.addView(m_tLabelLine2);
            m_klinejx2.addView(m_txtLine2);
            addView(m_klinejx2);
        }

        if (!m_pKIndicate[m_nSelectIndex2][4].startsWith("-1"))
        {
            m_klinejx3 = newLinearLayout(
                Pub.getDrawabelID(getContext(),
                	"tzt_tablegroupcellcenter"),
                    LinearLayout.HORIZONTAL);
            m_klinejx3.setOrientation(LinearLayout.VERTICAL);

            m_tLabelLine3 = newTextView("参数3", -1, record.m_nMainFont, -1,
                    0);
            m_txtLine3 = newEditText("请输入参数值", -1, -2);
            m_txtLine3.setInputType(InputType.TYPE_CLASS_NUMBER);
            m_txtLine3.setText(m_pKIndicate[m_nSelectIndex2][4]);
            m_klinejx3.addView(m_tLabelLine3);
            m_klinejx3.addView(m_txtLine3);
            addView(m_klinejx3);
        }

        // 第四个参数（可选）
        if (m_pKIndicate[m_nSelectIndex2].length > 5 && !m_pKIndicate[m_nSelectIndex2][5].startsWith("-1"))
        {
            m_klinejx5 = newLinearLayout(
                Pub.getDrawabelID(getContext(),
                	"tzt_tablegroupcellcenter"),
                    LinearLayout.HORIZONTAL);
            m_klinejx5.setOrientation(LinearLayout.VERTICAL);

            m_tLabelLine4 = newTextView("参数4", -1, record.m_nMainFont, -1,
                    0);
            m_txtLine4 = newEditText("请输入参数值", -1, -2);
            m_txtLine4.setInputType(InputType.TYPE_CLASS_NUMBER);
            m_txtLine4.setText(m_pKIndicate[m_nSelectIndex2][5]);
            m_klinejx5.addView(m_tLabelLine4);
            m_klinejx5.addView(m_txtLine4);
            addView(m_klinejx5);
        }
        
        // ------------------------还原设置-------------------------
        if (Rc.cfg.IsPhone)
        {
            m_klinejx4 = newLinearLayout(
                Pub.getDrawabelID(getContext(),
                	"tzt_tablegroupcellcenter"),
                    LinearLayout.HORIZONTAL);
            m_klinejx4.setOrientation(LinearLayout.VERTICAL);

            m_btnReset = newButton(" 还原设置 ", -2, 0);
            m_btnReset.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // DealDialogAction handles action id 6 and resets only when the returned key
                    // code is KEYCODE_DPAD_CENTER.
                    startDialog(
                        6,
                        "还原设置",
                        "是否要还原K线设置初始化?",
                        0);
                }
            });
            m_klinejx4.addView(m_btnReset);
            addView(m_klinejx4);
        }

        // ---------------------按钮---------------------------------------
        m_btnConfimBackLayout = newLinearLayout(
            Pub.getDrawabelID(getContext(),
            	"tzt_tablegroupcellfooter"),
                2);
        m_btnConfim = newButton("确定", -2, 0);
        LinearLayout.LayoutParams lp = getButtonlayoutParams(
            m_btnConfim, 2, 0);
        m_btnConfim.setLayoutParams(lp);
        m_btnConfim.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Confirm checks the fields, saves and shows a notice. It does not rebuild the
                // form.
                Confirm();
            }

        });

        m_btnConfimBackLayout.addView(m_btnConfim);

        if (Rc.cfg.IsPhone)
        {
            m_btnBack = newButton("返回", -2, 0);
            LinearLayout.LayoutParams lp2 = getButtonlayoutParams(
                m_btnBack, 2, 1);
            m_btnBack.setLayoutParams(lp2);
            m_btnBack.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    BackPage();
                }

            });
        }
        else
        {
            m_btnBack = newButton(" 还原设置 ", -2, 0);
            LinearLayout.LayoutParams lp2 = getButtonlayoutParams(
                m_btnBack, 2, 1);
            m_btnBack.setLayoutParams(lp2);
            m_btnBack.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                	startDialog(
                            6,
                            "还原设置",
                            "是否要还原K线设置初始化?",
                            0);

                }

            });
        }
        
        m_btnConfimBackLayout.addView(m_btnBack);

        addView(m_btnConfimBackLayout);
    }

    @Override
    public void DealDialogAction(int nAction, int nKeyCode)
    {
        // Action ids: 1 is the adjustment choice, 2 the indicator choice, 3 to 5 and 7 come back
        // after a validation error dialog, and 6 is the reset confirmation.
        switch (nAction)
        {
        case 1:
            // nKeyCode is used directly as the index into m_pFuquan. Nothing reaches record until
            // Confirm.
            m_nSelectIndex1 = nKeyCode;
            m_txtFuquan.setText("  " + m_pFuquan[m_nSelectIndex1]);
            break;
        case 2:
            // The check also stores the edits of the row being left into m_pKIndicate, so edits to
            // several rows build up until Confirm. If the check fails, an error dialog is shown
            // and the selection stays.
            if (OnConfirm())
            {
                m_nSelectIndex2 = nKeyCode;
                // Rebuilds the form so the edit fields match the parameters the new row uses.
                onInit();
                RefreshLayout();
            }
            break;
        case 3:
            m_txtLine1.setFocusable(true);
            break;
        case 4:
            m_txtLine2.setFocusable(true);
            break;
        case 5:
            m_txtLine3.setFocusable(true);
            break;
        case 7:
            m_txtLine4.setFocusable(true);
            break;
        case 6:
        {
            // Any other key code closes the prompt and leaves the settings as they are.
            if (nKeyCode == KeyEvent.KEYCODE_DPAD_CENTER)
            {
                // 设为默认值
                initValue();
            }
        }
        }
    }

    private void initValue()
    {
        // Clearing the rows makes initData reload the defaults. The cleared rows and an
        // m_nKlineFuquan of 0 are saved first, and initData also resets the row selection to 0
        // before onInit rebuilds.
        record.m_nKIndicate = null;
        record.m_nKlineFuquan = 0;
        record.SaveConfig();
        initData();
        onInit();
    }

    /**
     * 确认键
     */
    private void Confirm()
    {
    	// Stops at the first invalid field and leaves record untouched.
    	if (OnConfirm())
        {
            record.m_nKlineFuquan = m_nSelectIndex1;
            try
            {
                // Parameter 1 of rows 0 and 1 also sets m_nSelfDayCycle and m_nSelfMinCycle. If
                // parsing throws, the earlier value stays.
                record.m_nSelfDayCycle = Pub.parseInt(m_pKIndicate[0][2]);
            }
            catch (Exception e)
            {
            }
            
            try
            {
                record.m_nSelfMinCycle = Pub.parseInt(m_pKIndicate[1][2]);
            }
            catch (Exception e)
            {
            }
            // This copies each row. It relies on both arrays having the same length, which holds
            // because m_pKIndicate was copied from record's array.
            for (int i = 0; i < m_pKIndicate.length; i++)
            {
                record.m_nKIndicate[i] = m_pKIndicate[i].clone();
            }
            record.SaveConfig();
            
            // Action id 10 matches no case in DealDialogAction, so closing the notice does nothing
            // further.
            startDialog(10, "温馨提示", "操作成功!", 1);
        }
    }

    public boolean OnConfirm()
    {
        
        // When there is no first field, the text counts as empty. That fails the check for rows 0
        // and 1, and for other rows it fails only when parameter 1 is in use.
        String tmp1 = m_txtLine1 == null ? "" : m_txtLine1.getText().toString();
        // The first two indicators store only parameter 1 and check only that it is greater than
        // zero, with no upper bound.
        if (m_nSelectIndex2 < 2)
        {
            // Rows 0 and 1 only need a value greater than zero. For example, "" and "0" are
            // rejected, and "250" is accepted.
            if (tmp1.length() == 0 || Pub.parseInt(tmp1) <= 0)
            {
                startDialog(3, "温馨提示", "参数1输入错误，必须为大于0的整数!", 3);
                return false;
            }
            else
            {
                m_pKIndicate[m_nSelectIndex2][2] = tmp1;
            }
        }
        else
        {
            // A parameter in use must be from 1 to 99. For example, "99" passes, while "100" and
            // "0" fail. Parameters 2 to 4 below use the same bounds.
            if (!m_pKIndicate[m_nSelectIndex2][2].startsWith("-1")
                  && (tmp1.length() == 0
                      || (!(Pub.parseInt(tmp1) > 0 && Pub.parseInt(tmp1) < 100))))
            {
                startDialog(3, "温馨提示", "参数1输入错误，必须为大于0且小于100的整数!", 3);
                return false;
            }
            if (!m_pKIndicate[m_nSelectIndex2][2].startsWith("-1"))
            {
                m_pKIndicate[m_nSelectIndex2][2] = tmp1;
            }
    
            // m_txtLine2 to m_txtLine4 are read only when the row uses that parameter, which
            // matches the fields onInit built for the row.
            if (!m_pKIndicate[m_nSelectIndex2][3].startsWith("-1"))
            {
                String tmp2 = m_txtLine2.getText().toString();
                if (tmp2.length() == 0
                      || (!(Pub.parseInt(tmp2) > 0 && Pub.parseInt(tmp2) < 100)))
                {
                    startDialog(4, "温馨提示", "参数2输入错误，必须为大于0且小于100的整数!", 3);
                    return false;
                }
                else
                {
                    m_pKIndicate[m_nSelectIndex2][3] = tmp2;
                }
            }
    
            if (!m_pKIndicate[m_nSelectIndex2][4].startsWith("-1"))
            {
                String tmp3 = m_txtLine3.getText().toString();
                if (tmp3.length() == 0
                      || (!(Pub.parseInt(tmp3) > 0 && Pub.parseInt(tmp3) < 100)))
                {
                    startDialog(5, "温馨提示", "参数3输入错误，必须为大于0且小于100的整数!", 3);
                    return false;
                }
                else
                {
                    m_pKIndicate[m_nSelectIndex2][4] = tmp3;
                }
            }
    
            // 第四个参数（可选）
            if (m_pKIndicate[m_nSelectIndex2].length > 5 && !m_pKIndicate[m_nSelectIndex2][5].startsWith("-1"))
            {
                String tmp4 = m_txtLine4.getText().toString();
                if (tmp4.length() == 0
                      || (!(Pub.parseInt(tmp4) > 0 && Pub.parseInt(tmp4) < 100)))
                {
                    startDialog(7, "温馨提示", "参数4输入错误，必须为大于0且小于100的整数!", 3);
                    return false;
                }
                else
                {
                    m_pKIndicate[m_nSelectIndex2][5] = tmp4;
                }
            }
        }
        
        // Reached only when every shown field has passed. The keyboard is closed before the caller
        // goes on.
        record.CloseSysKeyBoard();
        return true;
    }
}
