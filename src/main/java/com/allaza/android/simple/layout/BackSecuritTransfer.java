/*
 * Runs one form that moves money between a bank card and a securities account in either direction,
 * or asks for the bank balance, for ordinary accounts (pages 2130/2131/2133) and margin-financing
 * (融资融券) accounts (pages 4016/4017/4021). The page id given to the constructor picks the mode, and
 * every switch here keys on it. createReq works in two phases set by n_bPrepared: while it is
 * false it rebuilds the form, and for securities-to-card pages it also asks for the withdrawable
 * amount; OnConfirm checks the inputs, copies them into the shared request fields and sets the
 * flag, so the next createReq sends the real request. setData fills each outgoing request from
 * those fields, getData parses the fund answers into m_sKeQuMoney, and doDealAfterGetData writes
 * the results back to the widgets.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.Button;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.base.tztEditText;
import com.allaza.android.simple.tool.TztLog;
import com.allaza.android.simple.tool.tztSpinner;

import java.math.BigDecimal;
import java.util.ArrayList;

/*
功能：卡转证券
*/
public class BackSecuritTransfer extends LayoutBase
{
    private TextView m_TopLabelTextView;
    private TextView m_KeQuJinLableTextView;
    private TextView m_KeQuJinValueTextView;
    /**
     * Text shown in the withdrawable-amount row. getRZRQ_InquireBalance or getSearchAvailableMoney
     * sets it, and it survives onInit rebuilds because onInit only reads it.
     */
    private String m_sKeQuMoney = ""; // 可取金额

    private LinearLayout m_CurrencyLayout;
    private tztSpinner m_CurrencySpinner;
    private LinearLayout m_BankLayout;
    private tztSpinner m_BankSpinner;
    private LinearLayout m_KeQuJinLayout;
    private LinearLayout m_AmountLayout;
    private tztEditText m_amountEditText;
    private LinearLayout m_PasswordLayout;
    private tztEditText m_passwordEditText;
    private LinearLayout m_ZJPasswordLayout;
    private tztEditText m_ZJPasswordEditText;

    /**
     * False means the next createReq only rebuilds the form; OnConfirm sets it to true before
     * sending. The 2131 page resets it to false after a transfer answer arrives.
     */
    private boolean n_bPrepared;// 是否准备下次请求了

    /**
     * "0" on card-to-securities pages, "1" on securities-to-card pages; the balance pages leave
     * whatever value was there before.
     */
    private String Direction;// 转账方向
    private String BankIndent;// 银行标识

    /**
     * These four request values are written only by OnConfirm and blanked by ClearTradeData. The
     * two passwords may also be filled from each other when a transfer request is built.
     */
    private String BANKPASSWORD;// 银行密码
    private String FetchPassword;// 资金密码
    private String BANKVOLUME;// 转账金额

    private String MONEYTYPE;// 币种

    /**
     * The action id doubles as the page type. For QuanShangID 1602 the body rect is recomputed
     * without a toolbar. Setting n_bPrepared to false here makes the first createReq build the
     * form rather than send anything.
     */
    public BackSecuritTransfer(Activity pActivity, View parent, int nActionId, CRect rcRect)
    {
        super(pActivity, parent, rcRect, nActionId, false);

        d.m_nPageType = nActionId;
        if (Rc.cfg.QuanShangID == 1602)
        {
            m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
        }

        n_bPrepared = false;
        setTitle();// 标题
    }

    /**
     * Returns false when QuanShangID is in 1000–1099, or is 1100 or 2800, and true otherwise; for
     * example 1050 and 1100 give false and 1101 gives true. It decides both whether onInit builds
     * the withdrawable-amount row and whether page 2131 sends query 194.
     */
    public boolean haveKeQuJinE()
    {
        boolean bRet = false;

        if ((Rc.cfg.QuanShangID >= 1000 && Rc.cfg.QuanShangID < 1100) || Rc.cfg.QuanShangID == 2800
                || Rc.cfg.QuanShangID == 1100)
        {
            bRet = false;
        }
        else
        {
            bRet = true;
        }
        return bRet;
    }

    /**
     * Marks a send as in progress, then picks a request from the page type and the n_bPrepared
     * phase. Transfer requests (126/425) have retry switched off; balance queries (128/427) keep
     * the default.
     */
    @Override
    public void createReq(boolean bBg)
    {
        m_bHaveSending = true;
        Req pReq = null;
        switch (d.m_nPageType)
        {
        case 2130:// 卡转证券
            Direction = "0";
            if (n_bPrepared)
            {
                pReq = new Req(126, 1, this);
                pReq.IsRetry = false;
            }
            else
            {
                // First phase: rebuild the form and return, so nothing goes out until the user
                // confirms.
                onInit();
                createReqWithoutLink();
                return;
            }
            break;
        case 2131:// 证券转卡
            Direction = "1";
            if (n_bPrepared)
            {
                pReq = new Req(126, 1, this);
                pReq.IsRetry = false;
            }
            else
            {
                // Unlike 2130, the first phase here also sends query 194 for the withdrawable
                // amount, but only when haveKeQuJinE allows it. Otherwise pReq stays null and
                // nothing is sent.
                onInit();
                createReqWithoutLink();
                if(haveKeQuJinE())
                {
                    pReq = new Req(194, 1, this);
                }
            }
            break;
        case 2133:// 银行余额
            if (n_bPrepared)
            {
                pReq = new Req(128, 1, this);
            }
            else
            {
                onInit();
                createReqWithoutLink();
                return;
            }
            break;
        case 4016:// 融资 卡转证券
            Direction = "0";
            if (n_bPrepared)
            {
                // When m_nGuiTaiType is 0 the margin-specific transfer 425 is used; otherwise the
                // margin page reuses the ordinary transfer 126, which setBackTransferSecurit fills
                // with the margin account.
                pReq = new Req(Rc.cfg.m_nGuiTaiType != 0 ? 126 : 425, 1, this, 1);
                pReq.IsRetry = false;
            }
            else
            {
                onInit();
                createReqWithoutLink();
                return;
            }
            break;
        case 4017:// 融资 证券转卡
            Direction = "1";
            if (n_bPrepared)
            {
                pReq = new Req(Rc.cfg.m_nGuiTaiType != 0 ? 126 : 425, 1, this, 1);
                pReq.IsRetry = false;
            }
            else
            {
                onInit();
                createReqWithoutLink();
                // The margin securities-to-card page always asks for fund query 406 on its first
                // pass, without checking haveKeQuJinE.
                pReq = new Req(406, 1, this, 1);
            }

            break;
        case 4021:// 融资
            if (n_bPrepared)
            {
                // Same split as the transfers: m_nGuiTaiType 0 selects the margin detail query
                // 427, any other value selects the ordinary 128.
                pReq = new Req(Rc.cfg.m_nGuiTaiType == 0 ? 427 : 128, 1, this, 1);
            }
            else
            {
                onInit();
                createReqWithoutLink();
                return;
            }
            break;
        default:
            break;
        }

        // pReq is null for unknown page types, and for 2131 when haveKeQuJinE is false; then
        // nothing is sent.
        if (pReq != null)
        {
            pReq.IsBg = bBg;
            pReq.sendData();
        }
    }

    /**
     * Sends each request action to the builder that writes its fields into pReq through SetString.
     * Every builder returns null, so unknown actions and known ones alike give back null.
     */
    @Override
    public byte[] setData(Req pReq) throws Exception
    {
        byte[] pbyData = null;
        switch (pReq.action)
        {
        case 126:// 卡转证券
            pbyData = setBackTransferSecurit(pReq);
            break;
        case 128:// 请求转账明细
            pbyData = setTransferDetail(pReq);
            break;
        case 427:// 融资询转账明细
            pbyData = setRZRQTransferDetail(pReq);
            break;
        case 425:// 融资证券转卡
            pbyData = setRZRQBackTransferSecurit(pReq);
            break;
        case 406:
            pbyData = setRZRQ_InquireBalance(pReq);
            break;
        case 194:
            pbyData = setSearchAvailableMoney(pReq);
            break;
        default:
            break;
        }

        return pbyData;
    }

    /*
     * 融资融券 证券转卡
     */
    private byte[] setRZRQBackTransferSecurit(Req pReq) throws Exception
    {
        // Same rule as setBackTransferSecurit: an empty password takes the value of the other
        // one, and two non-empty passwords are both kept.
        if (FetchPassword == null || FetchPassword.equals(""))
        {
            FetchPassword = BANKPASSWORD;
        }
        else if (BANKPASSWORD == null || BANKPASSWORD.equals(""))
        {
            BANKPASSWORD = FetchPassword;
        }
        try
        {
            // Sends only the margin credit account, with no branch code, account type or account
            // password, unlike the 126 builder.
            pReq.addFunction();
            pReq.SetString("account", Rc.curRZRQAccount.account);//融资信用帐号
            pReq.SetString("FetchPassword", FetchPassword);//资金密码
            pReq.SetString("BankPassword", BANKPASSWORD);//银行密码
            pReq.SetString("BankIndent", BankIndent);//银行标识
            pReq.SetString("BankDirection", Direction);//转账方向
            pReq.SetString("BankVolume", BANKVOLUME);//转账金额
            pReq.SetString("MONEYTYPE", MONEYTYPE);//币种
        }
        catch (Exception e)
        {
            // Errors while filling fields are logged and not rethrown, so the method still returns
            // normally.
            TztLog.e("error", TztLog.getStackTraceString(e));
        }

        return null;
    }

    /*
     * 卡转证券，证券转卡 126
     */
    private byte[] setBackTransferSecurit(Req pReq) throws Exception
    {
        // After this step an empty password takes the value of the other one, so when only one
        // password field is shown, both request fields carry it. Two non-empty passwords are
        // both kept.
        if (FetchPassword == null || FetchPassword.equals(""))
        {
            FetchPassword = BANKPASSWORD;
        }
        else if (BANKPASSWORD == null || BANKPASSWORD.equals(""))
        {
            BANKPASSWORD = FetchPassword;
        }
        try
        {
            pReq.addFunction();

            // getActionWithRZRQLogin picks whether the branch, account, account type and login
            // password come from the margin login or the ordinary login. This is how a margin page
            // that sends 126 gets its credit account.
            pReq.SetString("YybCode", Rc.getActionWithRZRQLogin(d.m_nPageType) ? Rc.curRZRQAccount.departIndex : Rc.curAccount.departIndex);
            pReq.SetString("account", Rc.getActionWithRZRQLogin(d.m_nPageType) ? Rc.curRZRQAccount.account : Rc.curAccount.account);
            pReq.SetString("accounttype", Rc.getActionWithRZRQLogin(d.m_nPageType) ? Rc.curRZRQAccount.Type : Rc.curAccount.Type);
            pReq.SetString("password", Rc.getActionWithRZRQLogin(d.m_nPageType) ? Rc.curRZRQAccount.password : Rc.curAccount.password);

            pReq.SetString("BankIndent", BankIndent);
            pReq.SetString("BankPassword", BANKPASSWORD);
            pReq.SetString("FetchPassword", FetchPassword);
            pReq.SetString("BankDirection", Direction);
            pReq.SetString("MONEYTYPE", MONEYTYPE);
            pReq.SetString("BankVolume", BANKVOLUME);
        }
        catch (Exception e)
        {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }

        return null;
    }

    /*
     * 融资融券 请求转账明细 427
     */
    private byte[] setRZRQTransferDetail(Req pReq) throws Exception
    {
        try
        {
            // The margin detail query carries the account, both passwords and the bank id, but no
            // currency type.
            pReq.addFunction();
            pReq.SetString("account", Rc.curRZRQAccount.account);
            pReq.SetString("FetchPassword", FetchPassword);
            pReq.SetString("BankPassword", BANKPASSWORD);
            pReq.SetString("BankIndent", BankIndent);
        }
        catch (Exception e)
        {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    /*
     * 请求转账明细 128
     */
    private byte[] setTransferDetail(Req pReq) throws Exception
    {
        try
        {
            // Same account fields as the 126 builder, without direction or amount, because a
            // balance query moves no money.
            pReq.addFunction();

            pReq.SetString("YybCode", Rc.getActionWithRZRQLogin(d.m_nPageType) ? Rc.curRZRQAccount.departIndex : Rc.curAccount.departIndex);
            pReq.SetString("account", Rc.getActionWithRZRQLogin(d.m_nPageType) ? Rc.curRZRQAccount.account : Rc.curAccount.account);
            pReq.SetString("accounttype", Rc.getActionWithRZRQLogin(d.m_nPageType) ? Rc.curRZRQAccount.Type : Rc.curAccount.Type);
            pReq.SetString("password", Rc.getActionWithRZRQLogin(d.m_nPageType) ? Rc.curRZRQAccount.password : Rc.curAccount.password);

            pReq.SetString("BankIndent", BankIndent);
            pReq.SetString("BankPassword", BANKPASSWORD);
            pReq.SetString("FetchPassword", FetchPassword);
            pReq.SetString("MONEYTYPE", MONEYTYPE);
        }
        catch (Exception e)
        {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    /*
     * 融资融券 资金查询 406
     */
    private byte[] setRZRQ_InquireBalance(Req pReq) throws Exception
    {
        try
        {
            pReq.addFunction();
            pReq.SetString("account", Rc.curRZRQAccount.account);// 融资信用账户
            // Asks for the first page of the fund table, up to 100 rows starting at row 0.
            pReq.SetString("StartPos", "0");
            pReq.SetString("MaxCount", "100");
        }
        catch (Exception e)
        {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }

        return null;
    }
    
    /*
     * 可取金额 查询
     */
    private byte[] setSearchAvailableMoney(Req pReq) throws Exception
    {
        // lingfuhao is the key/value separator. hs becomes
        // "\r\nFUNDACCOUNT=\r\nMONEYTYPE=\r\nDirection=\r\n", which is sent as a single Hsstring
        // field only when Rc.m_bProtocol2013 is false. Under that protocol the same three keys go
        // out as separate fields instead, with MONEYTYPE set to "0".
        String hs = "";
        String lingfuhao = "=";
        
        try
        {
            pReq.addFunction();
            pReq.SetString("StartPos", "0");
            pReq.SetString("MaxCount", "100");
            
            hs = "\r\n";
            hs += "FUNDACCOUNT" + lingfuhao + "\r\n";
            hs += "MONEYTYPE" + lingfuhao + "\r\n";
            hs += "Direction" + lingfuhao + "\r\n";

            if (Rc.m_bProtocol2013)
            {
                pReq.SetString("FUNDACCOUNT", "");
                pReq.SetString("MONEYTYPE", "0");
                pReq.SetString("Direction", "");
            }
            else
            {
                pReq.SetString("Hsstring", hs);
            }
        }
        catch (Exception e)
        {
            Log.e("error", Log.getStackTraceString(e));
        }

        return null;
    }

    /**
     * Only the two fund queries (406, 194) are parsed here, then the form is refreshed and
     * repainted. Any other answer, which covers the transfer and balance replies, first clears the
     * inputs. It then shows the answer's message in dialog 938, or leaves the page when the
     * message is empty.
     */
    @Override
    public synchronized void getData(Req res) throws Exception
    {
        switch (res.action)
        {
        case 406: // 融资
            getRZRQ_InquireBalance(res);
            dealAfterGetData(res);
            repaint();
            break;
        case 194:  //可取金额查询
            getSearchAvailableMoney(res);
            dealAfterGetData(res);
            repaint();
           break;
        default:
            ClearTradeData(2, res.errorNo, res.action);// 先清除
            if (res.errorMsg != null && !res.errorMsg.equals(""))
            {
                startDialog(938, "", res.errorMsg, 1);
            }
            else
            {
                BackPage();
            }
            break;
        }

    }

    /*
     * 融资融券 资金查询 406
     */
    private boolean getRZRQ_InquireBalance(Req pReq) throws Exception
    {
        // Parses the Grid text into d.m_pDwRect and reads the withdrawable amount from its last
        // row. The column indexes come from the answer, and -1 means the column is absent. When
        // Grid is null, m_sKeQuMoney keeps its old value.
        String strGrid = pReq.Ans.GetString("Grid");
        int nControlNumber = 10;
        if (strGrid != null)
        {
            int nDwRectLen = Req.CharCount(strGrid, nControlNumber);
            d.m_pDwRect = Req.parseDealInfo(strGrid, nDwRectLen);

            // 取最后一个有效单元格
            double fkqje = 0d;
            double fkqje1 = 0d;
            double fkqje2 = 0d;

            int KQJEIndex1 = -1;// 可取资金
            int KQJEIndex2 = -1;

            if (KQJEIndex1 == -1)
            {
                KQJEIndex1 = pReq.Ans.GetInt("ZJKYIndex", -1);
            }

            if (KQJEIndex2 == -1)
            {
                KQJEIndex2 = pReq.Ans.GetInt("KZCDBIndex", -1);
            }

            // When the answer gives both column indexes, the smaller of the two values on the last
            // row wins. For example 1200.5 and 800.0 give "800.0". BigDecimal.toPlainString keeps
            // large values out of exponent form, so 1.0E7 shows as "10000000". A result of zero or
            // less shows as an empty string.
            if (KQJEIndex1 > -1 && KQJEIndex2 > -1) // 现金金额和信用金额同时存在
            {
                if (KQJEIndex1 > -1)
                {
                    fkqje1 = Pub.GetDouble(d.m_pDwRect[d.m_pDwRect.length - 1][KQJEIndex1], 0);
                }
                if (KQJEIndex2 > -1)
                {
                    fkqje2 = Pub.GetDouble(d.m_pDwRect[d.m_pDwRect.length - 1][KQJEIndex2], 0);
                }
                fkqje = Math.min(fkqje1, fkqje2);

                if ((fkqje < 0) || (fkqje == 0))
                {
                    m_sKeQuMoney = "";
                }
                else
                {
                    m_sKeQuMoney = BigDecimal.valueOf(fkqje).toPlainString();
                }

            }
            else
            { // 普通取法
                // Fallback when the answer lacks either of those indexes: the raw text of the
                // kyindex column on the last row is used as it is, or an empty string if the
                // answer has no kyindex.
                int nKQJEIndex = -1;
                nKQJEIndex = pReq.Ans.GetInt("kyindex", -1);
                m_sKeQuMoney = "";
                if (nKQJEIndex > -1)
                {
                    m_sKeQuMoney = d.m_pDwRect[d.m_pDwRect.length - 1][nKQJEIndex];
                }
            }

        }
        return true;
    }

    public boolean getSearchAvailableMoney(Req pReq) throws Exception
    {
        // The MaxCount read from the answer is replaced on the next line by the Grid row count
        // minus one, which is the number of data rows under the header.
        d.m_nMaxCount = pReq.Ans.GetInt("MaxCount");

        String strGrid = pReq.Ans.GetString("Grid");// 表头
        d.m_nMaxCount = Req.CharCount(strGrid, 10) - 1;
        if (strGrid != null && strGrid.length() > 0)
        {
            // Parses all rows, header included. For example, a header plus 3 data rows gives
            // m_nMaxCount 3 and a 4-row table.
            d.m_pDwRect = Req.parseDealInfo(strGrid, d.m_nMaxCount + 1);

            int m_AvailableIndex = pReq.Ans.GetInt("availableindex", -1);
            // With at least two rows, the header row is dropped by copying rows 1..m_nMaxCount
            // into a new array. With fewer rows the table is kept unchanged.
            if (d.m_pDwRect.length >= 2)
            {
                // 去掉表头行
                String[][] m_pDwRect_tmp = d.m_pDwRect;
                d.m_pDwRect = new String[d.m_nMaxCount][d.m_pDwRect[0].length];

                System.arraycopy(m_pDwRect_tmp, 1, d.m_pDwRect, 0, d.m_nMaxCount);
            }

            // The last remaining row's availableindex column becomes the withdrawable amount. If
            // the answer gives no such index, the amount shows as empty.
            if (m_AvailableIndex >= 0)
            {
                m_sKeQuMoney = d.m_pDwRect[d.m_pDwRect.length - 1][m_AvailableIndex];
            }
            else
            {
                m_sKeQuMoney = "";
            }
        }
        return true;
    }

    /**
     * Action 0 comes from ClearTradeData and copies the current request fields into the edit
     * boxes, which empties them after a clear. Other actions refresh the withdrawable-amount row,
     * but only on the securities-to-card pages.
     */
    @Override
    public void doDealAfterGetData(int nRequestAction)
    {
        if (nRequestAction == 0)
        {
            // 设置界面数据
            m_ZJPasswordEditText.setText(FetchPassword);
            m_passwordEditText.setText(BANKPASSWORD);
            m_amountEditText.setText(BANKVOLUME);
        }
        else
        {
            switch (d.m_nPageType)
            {
            case 2131:// 证券转卡
                // After a 126 transfer answer on page 2131, resetting n_bPrepared makes createReq
                // rebuild the form and ask again for the withdrawable amount through 194. The
                // return skips the refresh below, which would show stale data.
                if (nRequestAction == 126)
                {
                    n_bPrepared = false;
                    createReq(false);
                    return;
                }
                // 其余应答同样刷新可取金额
            case 4017:// 融资 证券转卡
                // The value view exists only if onInit built the withdrawable-amount row, so the
                // null check covers the configurations where haveKeQuJinE is false.
                if (m_KeQuJinValueTextView != null)
                {
                    m_KeQuJinValueTextView.setText(m_sKeQuMoney);

                    TztLog.e("m_sKeQuMoney", m_sKeQuMoney);// 可取金额
                }
                RefreshLayout();
                break;
            default:
                break;
            }
        }

    }

    /*
     * 初始化界面
     */
    @Override
    public void onInit()
    {
        // Clearing first lets createReq call this method again without piling up duplicate rows.
        // Each call creates new widgets and resets both spinner positions to 0.
        removeAllViews();

        // region 标签栏(window版上面有名称即可，phone版没有)
        m_TopLabelTextView = newTopTextView(d.m_sTitle);
        // endregion 标签栏

        // region 币种
        m_CurrencyLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheader"), 1);
        m_CurrencySpinner = newSpinner("币种类别");
        SetCurrencySpinner();
        m_CurrencyLayout.addView(m_CurrencySpinner);
        // endregion 币种

        // region 转账银行
        m_BankLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 0);
        m_BankSpinner = newSpinner("转账银行");
        SetBankSpinner();
        m_BankLayout.addView(m_BankSpinner);
        // endregion 转账银行

        if (!Rc.cfg.IsPhone)
        {
            // The top label is attached only on non-phone layouts, though it is always created.
            addView(m_TopLabelTextView);
        }
        addView(m_CurrencyLayout);
        addView(m_BankLayout);

        // region 可取金额
        if (haveKeQuJinE() && (d.m_nPageType == 2131
                || d.m_nPageType == 4017))
        {
            // The withdrawable-amount row is built only on securities-to-card pages (2131, 4017)
            // and only when haveKeQuJinE is true. It starts out showing the last known
            // m_sKeQuMoney.
            m_KeQuJinLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 0);
            m_KeQuJinLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            m_KeQuJinLayout.setOrientation(LinearLayout.HORIZONTAL);
            m_KeQuJinLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            m_KeQuJinLableTextView = new TextView(getContext());
            m_KeQuJinLableTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            m_KeQuJinLableTextView.setTextSize(record.m_nMainFont);
            m_KeQuJinLableTextView.setText("可取金额:");
            m_KeQuJinLableTextView.setPadding(m_nBorderPadding, 0, m_nBorderPadding * 3, 0);

            m_KeQuJinValueTextView = new TextView(getContext());
            m_KeQuJinValueTextView.setTextSize(record.m_nMainFont);
            m_KeQuJinValueTextView.setText(m_sKeQuMoney);

            m_KeQuJinLayout.addView(m_KeQuJinLableTextView);
            m_KeQuJinLayout.addView(m_KeQuJinValueTextView);
            addView(m_KeQuJinLayout);
        }
        // endregion 可取金额

        // region 转账金额
        m_AmountLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 0);
        m_amountEditText = newEditText("转账金额", LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        m_amountEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        m_AmountLayout.addView(m_amountEditText);
        // The amount field is always created, so OnConfirm can read it, but it is only attached on
        // pages that move money. The two balance pages leave it off screen.
        if (!(d.m_nPageType == 2133 || d.m_nPageType == 4021))
        {
            addView(m_AmountLayout);
        }
        // endregion 转账金额

        // region 银行密码
        m_PasswordLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 2);
        m_passwordEditText = newEditText("银行密码", LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Bank password: numeric keypad, masked input.
        m_passwordEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        m_passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        if (Rc.cfg.QuanShangID == 2700 || Rc.cfg.QuanShangID == 2702)//只有这两家才加
        {
            SetTextChanged(m_passwordEditText);
        }
        SetDefalutKeyMode(true,m_passwordEditText);  //默认使用系统键盘
        m_PasswordLayout.addView(m_passwordEditText);
        addView(m_PasswordLayout);
        // endregion 银行密码

        // region 资金密码
        m_ZJPasswordLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 2);
        // Fund password: set up the same way as the bank password, with the same digit filter for
        // the same two configurations.
        m_ZJPasswordEditText = newEditText("资金密码", LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        m_ZJPasswordEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        m_ZJPasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        if (Rc.cfg.QuanShangID == 2700 || Rc.cfg.QuanShangID == 2702)//只有这两家才加
        {
            SetTextChanged(m_ZJPasswordEditText);
        }
        SetDefalutKeyMode(true,m_ZJPasswordEditText);  //默认使用系统键盘
        m_ZJPasswordLayout.addView(m_ZJPasswordEditText);
        addView(m_ZJPasswordLayout);
        // endregion 资金密码

        showBoundary();

        // 发送按钮
        setToolBar();
    }
    
    /**
     * Adds a watcher that keeps only digits. After each change, a non-empty, non-numeric text is
     * replaced by the last accepted value for that field; otherwise the text becomes the new
     * accepted value. The base class's SetTextChanged is also applied to the same field.
     */
    @Override
    public void SetTextChanged(tztEditText edittext) {
    	
    	edittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            	String str = edittext.getText().toString();
            	
            	// 只允许输入数字，否则恢复上次的内容
            	if(edittext == m_passwordEditText)
            	{
            	    if((!Pub.IsStringEmpty(str)) && (!Pub.IsNumber(str)))
            		{
            			// The setText call fires the watcher again with the restored text, which
            			// is empty or numeric, so it is stored and the loop stops. Before anything
            			// has been accepted the stored value is null, and TextView shows null as
            			// empty text.
            			m_passwordEditText.setText(m_tmpBankPassWord);
            		}
            		else
            		{
            			m_tmpBankPassWord = str;
            		}
            	}
            	else if(edittext == m_ZJPasswordEditText)
            	{
            	    if((!Pub.IsStringEmpty(str)) && (!Pub.IsNumber(str)))
            		{
            			m_ZJPasswordEditText.setText(m_tmpZjPassWord);
            		}
            		else
            		{
            			m_tmpZjPassWord = str;
            		}
            	}
            	
            	// The layout is refreshed after every edit, whether it was accepted or reverted.
            	RefreshLayout();
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    	super.SetTextChanged(edittext);
    }
    /**
     * The last digits-only text accepted for each password field. These are kept on the page, not
     * on the widgets, so they outlive onInit rebuilds.
     */
    String m_tmpBankPassWord;
    String m_tmpZjPassWord;
    
    /*
     * 币种
     */
    private void SetCurrencySpinner()
    {
        // Fills the currency spinner from the margin or ordinary name list, chosen by IsRZRQYzzz.
        // If that list is null the spinner gets no adapter, and OnConfirm later rejects the form.
        m_nSelectIndex1 = 0;
        if (IsRZRQYzzz())
        {
            if (record.rzrq_money_name == null)
            {
                return;
            }
        }
        else
        {
            if (record.money_name == null)
            {
                return;
            }
        }
        ArrayList<String> lsCurrency = new ArrayList<String>();
        if (IsRZRQYzzz())
        {
            for (int i = 0; i < record.rzrq_money_name.length; i++)
            {
                lsCurrency.add(record.rzrq_money_name[i]);
            }
        }
        else
        {
            for (int i = 0; i < record.money_name.length; i++)
            {
                lsCurrency.add(record.money_name[i]);
            }
        }

        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(Rc.m_pActivity, android.R.layout.simple_spinner_item,
                lsCurrency);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        m_CurrencySpinner.setAdapter(spinnerAdapter);
        m_CurrencySpinner.setSelection(0);

        m_CurrencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // The currency list and the bank list are paired by position, so each spinner
                // forces the other to the same index. For example, picking currency 2 sets the
                // bank spinner to 2. Its listener then records index 2, finds the two indexes
                // equal, and stops, so the spinners do not keep resetting each other.
                m_nSelectIndex1 = position;// 记录选中位子
                if (m_BankSpinner != null && m_nSelectIndex1 != m_nSelectIndex2) // 左侧和右侧不一样了，就将右侧的值改成和左侧的一样
                {
                    m_BankSpinner.setSelection(m_nSelectIndex1);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });

    }

    /*
     * 银行
     */
    private void SetBankSpinner()
    {
        // Same as SetCurrencySpinner but for the bank list, tracking its position in
        // m_nSelectIndex2.
        m_nSelectIndex2 = 0;
        if (IsRZRQYzzz())
        {
            if (record.rzrq_money_Bank == null)
            {
                return;
            }
        }
        else
        {
            if (record.money_Bank == null)
            {
                return;
            }
        }
        ArrayList<String> lsBank = new ArrayList<String>();

        if (IsRZRQYzzz())
        {
            for (int i = 0; i < record.rzrq_money_Bank.length; i++)
            {
                lsBank.add(record.rzrq_money_Bank[i]);
            }
        }
        else
        {
            for (int i = 0; i < record.money_Bank.length; i++)
            {
                lsBank.add(record.money_Bank[i]);
            }
        }

        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(Rc.m_pActivity, android.R.layout.simple_spinner_item, lsBank);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        m_BankSpinner.setAdapter(spinnerAdapter);
        m_BankSpinner.setSelection(0);

        m_BankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Mirror of the currency listener: a bank choice pulls the currency spinner to the
                // same position.
                m_nSelectIndex2 = position;// 记录选中位子
                if (m_CurrencySpinner != null && m_nSelectIndex1 != m_nSelectIndex2)
                // 左侧和右侧不一样了，就将左侧的值改成和右侧的一样
                {
                    m_CurrencySpinner.setSelection(m_nSelectIndex2);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });

    }

    /*
     * Button按钮的单击事件
     */
    @Override
    public void onbtnClicked(Button sender)
    {
        // 1104 sends the form and 1105 leaves the page. Any other button is handled by the base
        // class.
        switch (sender.m_nAcrion)
        {
        case 1104:// 发送按钮
            OnConfirm();
            break;
        case 1105:// 取消按钮
            BackPage();
            break;
        default:
            super.onbtnClicked(sender);
        }
    }

    // 按钮的单击事件
    public void OnConfirm()
    {
        String szAmount = m_amountEditText.getText().toString();// 转账金额
        String szBankPwd;// 银行密码
        // The password boxes are null only before onInit has run; empty text is then sent instead.
        if (m_passwordEditText == null)
        {
            szBankPwd = "";
        }
        else
        {
            szBankPwd = m_passwordEditText.getText().toString();
        }
        String szFundPwd;// 资金密码
        if (m_ZJPasswordEditText == null)
        {
            szFundPwd = "";
        }
        else
        {
            szFundPwd = m_ZJPasswordEditText.getText().toString();
        }

        // Rejects the form when the id arrays for the current mode are missing, or when a spinner
        // position is past the end of its id array. For example, with two currency ids a selected
        // index of 2 is refused. This check comes before the array reads below.
        if ((IsRZRQYzzz() ? (record.rzrq_money_id == null || record.rzrq_money_Bank_id == null)
                : (record.money_id == null || record.money_Bank_id == null))
                || m_nSelectIndex1 >= (IsRZRQYzzz() ? record.rzrq_money_id.length : record.money_id.length)
                || m_nSelectIndex2 >= (IsRZRQYzzz() ? record.rzrq_money_Bank_id.length : record.money_Bank_id.length))
        {
            startDialog(941, "温馨提示", "币种和银行不能为空", 3);

            return;
        }

        // 不是银行余额的时候，转账金额不能为空
        if (!(d.m_nPageType == 2133 || d.m_nPageType == 4021))
        {
            if (Pub.IsStringEmpty(szAmount))
            {
                startDialog(941, "温馨提示", "转账金额不能为空", 3);
                return;
            }
        }

        if (IsRZRQYzzz())
        {
            if (record.rzrq_money_name == null)
            {
                startDialog(941, "温馨提示", "币种不能为空", 3);
                return;
            }
            else if (record.rzrq_money_Bank == null)
            {
                startDialog(941, "温馨提示", "银行不能为空", 3);
                return;
            }
        }
        else
        {
            if (record.money_name == null)
            {
                startDialog(941, "温馨提示", "币种不能为空", 3);
                return;
            }
            else if (record.money_Bank == null)
            {
                startDialog(941, "温馨提示", "银行不能为空", 3);
                return;
            }
        }
        if (!(d.m_nPageType == 2133 || d.m_nPageType == 4021))
        {
            // A malformed amount also clears the amount field before returning.
            if (!Pub.IsFloatFormat(szAmount, true))// 是否为数字
            {
                startDialog(941, "温馨提示", "转账金额错误，请重新输入", 3);
                if (m_amountEditText != null)
                {
                    m_amountEditText.setText("");
                }
                return;
            }
        }

        // The shared request fields are overwritten only after every check has passed, so a
        // rejected attempt leaves the previous values in place. The currency id comes from the
        // currency spinner's position and the bank id from the bank spinner's position.
        FetchPassword = szFundPwd;
        BANKPASSWORD = szBankPwd;
        if (IsRZRQYzzz())
        {
            MONEYTYPE = record.rzrq_money_id[m_nSelectIndex1];
            BankIndent = record.rzrq_money_Bank_id[m_nSelectIndex2];
        }
        else
        {
            MONEYTYPE = record.money_id[m_nSelectIndex1];
            BankIndent = record.money_Bank_id[m_nSelectIndex2];
        }
        BANKVOLUME = szAmount;

        // The system keyboard is closed before the request goes out.
        record.CloseSysKeyBoard();

        // 发请求
        n_bPrepared = true;
        createReq(false);
    }

    @Override
    public void setTitle()
    {
        // Card-to-securities, securities-to-card and balance pages each share one title between
        // their ordinary and margin ids. An unknown page id keeps its current title.
        switch (d.m_nPageType)
        {
        case 2130:
        case 4016:
            d.m_sTitle = "卡转证券";
            break;
        case 2131:
        case 4017:
            d.m_sTitle = "证券转卡";
            break;
        case 2133:
        case 4021:
            d.m_sTitle = "银行余额";
            break;
        default:
            break;
        }

        setSelfTitle();
    }

    /*
     * 初始化手机标题
     */
    public void setSelfTitle()
    {
        setTitle(d.m_sTitle, "", "");
    }

    // 是否为融资融券
    public boolean IsRZRQYzzz()
    {
        // True only for the three margin page ids. Every other id, including unknown ones, counts
        // as ordinary and uses the ordinary record lists.
        boolean bWfwbqsz = false;

        switch (d.m_nPageType)
        {
        case 2130:// 卡转证券
        case 2131:// 证券转卡
        case 2133:// 银行余额
            bWfwbqsz = false;
            break;
         case 4016:// 卡转证券
         case 4017:// 证券转卡
         case 4021:// 银行余额
             bWfwbqsz = true;
             break;
        default:
            break;
        }

        return bWfwbqsz;
    }

    /*
     * 按券商配置和页面类型显示或隐藏银行密码、资金密码
     */
    public void showBoundary()
    {
        // 默认 显示 银行密码 显示资金密码
        m_PasswordLayout.setVisibility(View.VISIBLE);
        m_ZJPasswordLayout.setVisibility(View.VISIBLE);
        // Because && binds tighter than ||, each departIndex test runs only when its account is
        // non-null. This group uses a fixed rule: card-to-securities and balance pages always hide
        // the fund password, and show the bank password only if the selected bank's flag string
        // contains "1". Securities-to-card pages just hide the bank password.
        if (Rc.cfg.QuanShangID == 2300
                || Rc.cfg.QuanShangID == 2301
                || Rc.cfg.QuanShangID == 2301
                || Rc.curAccount != null && Rc.curAccount.departIndex.equals("22016")
                || Rc.curRZRQAccount != null && Rc.curRZRQAccount.departIndex.equals("22016")
                || Rc.cfg.QuanShangID == 2800)
        {
            switch (d.m_nPageType)
            {
            case 2130: //卡转证券
            case 2133://银行余额
                // Both record flag arrays are indexed by m_nSelectIndex2, which SetBankSpinner has
                // just reset to 0 when onInit calls this method.
                if (!(record.showPassword[m_nSelectIndex2].indexOf("1") >= 0)) // 是否显示手机客户端密码控件
                {
                    m_PasswordLayout.setVisibility(View.GONE);// 隐藏银行密码
                }
                m_ZJPasswordLayout.setVisibility(View.GONE);// 隐藏资金密码
                break;
            case 2131: //证券转卡
                m_PasswordLayout.setVisibility(View.GONE);// 隐藏银行密码
                break;
            case 4016: //卡转证券
            case 4021://银行余额
                if (!(record.showRZRQPassword[m_nSelectIndex2].indexOf("1") >= 0)) // 是否显示手机客户端密码控件
                {
                    m_PasswordLayout.setVisibility(View.GONE);
                }
                m_ZJPasswordLayout.setVisibility(View.GONE);
                break;
            case 4017: //证券转卡
                m_PasswordLayout.setVisibility(View.GONE);
                break;
            }
           
        }
        else 
        {
            // For QuanShangID 1000–1099 the flags are replaced by one entry, "235". Index 0, set
            // by SetBankSpinner, always reads that entry.
            if (Rc.cfg.QuanShangID >= 1000 && Rc.cfg.QuanShangID < 1100)
            {
                record.showPassword = new String[]{"235"};
            }
            // Each page checks one pair of digits in the flag string, the first for the bank
            // password and the second for the fund password: "3"/"4" for card-to-securities,
            // "1"/"2" for securities-to-card, "5"/"6" for balance. With "235", page 2130 shows the
            // bank password and hides the fund password, 2131 hides bank and shows fund, and 2133
            // shows bank and hides fund.
            switch (d.m_nPageType)
            {
            case 2130: //卡转证券
                if (!(record.showPassword[m_nSelectIndex2].indexOf("3") >= 0)) // 是否显示手机客户端密码控件
                {
                    m_PasswordLayout.setVisibility(View.GONE);// 隐藏银行密码
                }
                if(!(record.showPassword[m_nSelectIndex2].indexOf("4") >= 0))
                {                
                    m_ZJPasswordLayout.setVisibility(View.GONE); // 隐藏资金密码
                } 
                break;
            case 2131: //证券转卡
                if (!(record.showPassword[m_nSelectIndex2].indexOf("1") >= 0))
                {
                    m_PasswordLayout.setVisibility(View.GONE);// 隐藏银行密码
                }
                if(!(record.showPassword[m_nSelectIndex2].indexOf("2") >= 0))
                {
                    m_ZJPasswordLayout.setVisibility(View.GONE); // 隐藏资金密码
                }
                break;
            case 2133: //银行余额
                if (!(record.showPassword[m_nSelectIndex2].indexOf("5") >= 0))
                {
                    m_PasswordLayout.setVisibility(View.GONE);// 隐藏银行密码
                }
                if(!(record.showPassword[m_nSelectIndex2].indexOf("6") >= 0))
                {
                    m_ZJPasswordLayout.setVisibility(View.GONE); // 隐藏资金密码
                }
                break;
            case 4016: //卡转证券
                if (!(record.showRZRQPassword[m_nSelectIndex2].indexOf("3") >= 0)) // 是否显示手机客户端密码控件
                {
                    m_PasswordLayout.setVisibility(View.GONE);// 隐藏银行密码
                }
                if(!(record.showRZRQPassword[m_nSelectIndex2].indexOf("4") >= 0))
                {                    
                	m_ZJPasswordLayout.setVisibility(View.GONE); // 隐藏资金密码
                }  
                break;
            case 4017: //证券转卡
                if (!(record.showRZRQPassword[m_nSelectIndex2].indexOf("1") >= 0))
                {
                    m_PasswordLayout.setVisibility(View.GONE);// 隐藏银行密码
                }
                if(!(record.showRZRQPassword[m_nSelectIndex2].indexOf("2") >= 0))
                {
                    m_ZJPasswordLayout.setVisibility(View.GONE); // 隐藏资金密码
                }
                break;
            case 4021: //银行余额
                if (!(record.showRZRQPassword[m_nSelectIndex2].indexOf("5") >= 0))
                {
                    m_PasswordLayout.setVisibility(View.GONE);// 隐藏银行密码
                }
                if(!(record.showRZRQPassword[m_nSelectIndex2].indexOf("6") >= 0))
                {
                    m_ZJPasswordLayout.setVisibility(View.GONE); // 隐藏资金密码
                }
                break;
            }
        }
    }

    @Override
    public boolean ClearTradeData(int nIsPrepareClear, int nErrorID, int nAction)
    {
        // Only when the base class reports a clear are the two passwords and the amount blanked.
        // Action 0 is then pushed through dealAfterGetData so that doDealAfterGetData empties the
        // edit boxes. The bank id and currency type are kept, and any exception from the refresh
        // is ignored.
        boolean bCleared = super.ClearTradeData(nIsPrepareClear, nErrorID, nAction);

        if (bCleared)
        {
            BANKPASSWORD = "";
            FetchPassword = "";
            BANKVOLUME = "";
            try
            {
                dealAfterGetData(new Req(0, 0, null));
            }
            catch (Exception e)
            {
            }
        }
        return bCleared;
    }

    @Override
    public void SetReqErrorMsg(String sErrorInfo, int nIntentCode, Req sure)
    {
        // 取消发送状态保持
        if (m_bHaveSending)
        {
            sendData(false, true, 100);
        }
        // Nothing is shown for an empty message, though the sending state above has already been
        // dealt with.
        if (Pub.IsStringEmpty(sErrorInfo))
        {
            return;
        }
        // A negative error number clears the inputs before dialog 938 is shown. Any other number
        // shows a hint dialog and keeps what the user typed.
        if (sure.errorNo < 0)
        {
            ClearTradeData(2, sure.errorNo, sure.action);// 先清除

            startDialog(938, "", sErrorInfo, 3);
        }
        else
        {
            startDialog(941, "温馨提示", sErrorInfo, 3);
        }
    }

}
