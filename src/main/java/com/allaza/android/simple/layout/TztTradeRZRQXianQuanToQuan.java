/*
 * Runs a margin-trading form whose rows, labels, requests and confirmation text depend on the page
 * type in d.m_nPageType (1989, 4025, 4026, 4027 or 4060) and on the broker settings in Rc.cfg.
 * onInit builds the rows. Typing a six-character code calls createReq, which in the query phase
 * (m_bDataPrepared false) asks for stock details or maximum quantities, and setData fills each
 * outgoing Req according to its action number. getData parses the answer and may chain follow-up
 * requests through createDanBaoHuaZhuan or ChiChangRongQuan. doDealAfterGetData then copies shared
 * fields such as n_sMaxCount, m_sStockName and m_sVolume back into the views. Toolbar action 1104
 * leads through GoToTradeInfo to a confirmation dialog; its OK key in DealDialogAction sets
 * m_bDataPrepared and calls createReq again, which then sends the submission action instead of the
 * query.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.allaza.android.simple.app.PadViewGroup;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.Button;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.tztEditText;
import com.allaza.android.simple.tool.TztLog;

import java.util.ArrayList;

/**
 * The fields it uses but does not declare (d, record, m_sStockCode, n_sMaxCount, the selection
 * indices and account arrays) are inherited, and they carry the state shared between building
 * requests and parsing answers.
 */
public class TztTradeRZRQXianQuanToQuan extends TztTradeRZRQNormalBuyOrSell
{
	/**
	 * Quantity entry; GoToTradeInfo reads its text into m_sVolume, and doDealAfterGetData,
	 * ClearCodeInfo and createDanBaoHuaZhuan(1) write it back or blank it.
	 */
	private EditText mEditPayBackQuanCountValue;
	private LinearLayout mLayoutDanBaoZhuanXinYong;
	private LinearLayout mLayoutGDAccount;
	private LinearLayout mLayoutGPGDAccount;
	private LinearLayout mLayoutMaxCanBack;
	private LinearLayout mLayoutPayBackQuanCount;
	private LinearLayout mLayoutTranfserDirection;
	private Spinner mSpinnerGDAccount;
	private Spinner mSpinnerGPGDAccount;
	private Spinner mSpinnerTranfserDirection;
	private TextView mTextDanBaoZhuanXinYongLable;
	private TextView mTextDanBaoZhuanXinYongValue;
	private TextView mTextGDAccount;
	private TextView mTextGPGDAccount;
	private TextView mTextMaxCanBack;
	private TextView mTextMaxCanBackDecimal;
	private TextView mTextMaxCanBackValue;
	private TextView mTextPayBackQuanCount;
	private TextView mTextPayBackQuanCountDecimal;
	private TextView mTextStockCode;
	private TextView mTextTitle;
	private TextView mTextTranfserDirection;
	/**
	 * Vote amount entry; its row is only added to the form on page 4060, where GoToTradeInfo reads
	 * it into m_sTouPiaoPrice.
	 */
	private EditText m_JinEEditText;
	private LinearLayout m_JinELinearLayout;
	private TextView m_JinETitleTextView;
	/**
	 * Contract quantity view, created in onInit only for QuanShangID 1600 or 1602, so every use of
	 * it first checks for null.
	 */
	private TextView m_tTextZhiJieHuanQuanHeYue;

	/**
	 * Besides passing everything to the superclass, the constructor picks m_nDirection from the
	 * page type: 7 for 1989 and 4026, 9 for 4060, while other pages keep the inherited value.
	 */
	public TztTradeRZRQXianQuanToQuan(Activity context, View v, int nPageType,
			CRect pBodyRect)
	{
		super(context, v, nPageType, pBodyRect);
		setGravity(Gravity.LEFT);
		d.m_nPageType = nPageType;
		switch (d.m_nPageType)
		{
		case 1989:
		case 4026:
			m_nDirection = 7;
			break;
		case 4060:
			m_nDirection = 9;
			break;
		default:
			break;
		}	
	}

	/**
	 * Builds the rows once per call, then adds only those that belong to the current page type and
	 * broker. Later code relies on the optional rows (the second account row, the direction row,
	 * the contract row) staying null when they were not built.
	 */
	@Override
	public void onInit()
	{
		// createReq calls onInit when mLayoutGDAccount is still null, so the form is cleared first
		// to avoid duplicate rows when it is rebuilt.
		removeAllViews();
		if (!Rc.cfg.IsPhone)
		{
			mTextTitle = newTopTextView(d.m_sTitle);
			addView(mTextTitle);
		}
		mLayoutGDAccount = newMultyLinearLayout(
				Pub.getDrawabelID(this.getContext(),
						"tzt_tablegroupcellcenter"), 0);
		mLayoutGDAccount.setId(mLayoutGDAccount.hashCode());

		mTextGDAccount = newTextView("股东代码", -1, record.m_nMainFont,
				record.Dip2Pix(80), 0);
		// Page 4026 shows the same first account spinner under a different label.
		if (d.m_nPageType == 4026)
			mTextGDAccount.setText("信用账户");
		mTextGDAccount.setId(mTextGDAccount.hashCode());
		mSpinnerGDAccount = newSpinner("选择股东账号");

		// The spinner is widened to fill its row; the cast assumes newSpinner gave it LinearLayout
		// parameters.
		LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) mSpinnerGDAccount
				.getLayoutParams();
		lParams.width = LayoutParams.FILL_PARENT;
		mSpinnerGDAccount.setLayoutParams(lParams);
		mSpinnerGDAccount.setId(mSpinnerGDAccount.hashCode());
		mLayoutGDAccount.addView(mTextGDAccount);
		mLayoutGDAccount.addView(mSpinnerGDAccount);

		// Only pages 4026 and 1989 get a transfer direction spinner. The second account row exists
		// only when m_nGuiTaiType is 0, which is why doDealAfterGetData checks mSpinnerGPGDAccount
		// before filling it.
		if (d.m_nPageType == 4026
				|| d.m_nPageType == 1989)
		{
			if (Rc.cfg.m_nGuiTaiType == 0)
			{
				mLayoutGPGDAccount = newMultyLinearLayout(Pub
						.getDrawabelID(this.getContext(),
								"tzt_tablegroupcellcenter"), 1);
				mLayoutGPGDAccount.setId(mLayoutGPGDAccount.hashCode());

				String title = "";
				switch (d.m_nPageType)
				{
				case 1989:
				case 4026:
					title = "普通账户";
					break;
				default:
					break;
				}
				mTextGPGDAccount = newTextView(title, -1, record.m_nMainFont,
						record.Dip2Pix(80), 0);
				mTextGPGDAccount.setId(mTextGPGDAccount.hashCode());
				mSpinnerGPGDAccount = newSpinner("选择" + title);

				LinearLayout.LayoutParams lParams1 = (LinearLayout.LayoutParams) mSpinnerGPGDAccount
						.getLayoutParams();
				lParams1.width = LayoutParams.FILL_PARENT;
				mSpinnerGPGDAccount.setLayoutParams(lParams1);
				mSpinnerGPGDAccount.setId(mSpinnerGPGDAccount.hashCode());

				mLayoutGPGDAccount.addView(mTextGPGDAccount);
				mLayoutGPGDAccount.addView(mSpinnerGPGDAccount);
			}

			mLayoutTranfserDirection = newMultyLinearLayout(Pub
					.getDrawabelID(this.getContext(),
							"tzt_tablegroupcellcenter"), 0);
			mLayoutTranfserDirection.setId(mLayoutTranfserDirection.hashCode());

			mTextTranfserDirection = newTextView("划转方向", -1,
					record.m_nMainFont, record.Dip2Pix(80), 0);
			mTextTranfserDirection.setId(mTextTranfserDirection.hashCode());
			mSpinnerTranfserDirection = newSpinner("选择划转方向");
			// The direction list has two entries; their position ends up in m_nSelectIndex2
			// through m_selectHuaZhuanListener, and getData and getQueryBuyNum branch on whether
			// it is 0 or 1.
			ArrayList<String> lsCurrency = new ArrayList<String>();
			lsCurrency.add("划入信用账户");
			lsCurrency.add("划出信用账户");

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					Rc.m_pActivity,
					android.R.layout.simple_spinner_item, lsCurrency);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			mSpinnerTranfserDirection.setAdapter(adapter);

			mSpinnerTranfserDirection.setSelection(0);
			mSpinnerTranfserDirection
					.setOnItemSelectedListener(m_selectHuaZhuanListener);

			LinearLayout.LayoutParams lParams1 = (LinearLayout.LayoutParams) mSpinnerTranfserDirection
					.getLayoutParams();
			lParams1.width = LayoutParams.FILL_PARENT;
			mSpinnerTranfserDirection.setLayoutParams(lParams1);

			mSpinnerTranfserDirection.setId(mSpinnerTranfserDirection
					.hashCode());

			mLayoutTranfserDirection.addView(mTextTranfserDirection);
			mLayoutTranfserDirection.addView(mSpinnerTranfserDirection);
		}

		mStockCodeLayout = newMultyLinearLayout(
				Pub.getDrawabelID(this.getContext(),
						"tzt_tablegroupcellheader"), 1);
		mStockCodeLayout.setId(mStockCodeLayout.hashCode());
		mTextStockCode = newTextView("证券代码", -1, record.m_nMainFont,
				record.Dip2Pix(80), 0);
		mTextStockCode.setId(mTextStockCode.hashCode());
		mStockCodeEditText = newEditText("输入证券代码", -1, LayoutParams.WRAP_CONTENT);
		mStockCodeEditText.setId(mStockCodeEditText.hashCode());

		// The code field takes at most six digits, and the watcher installed by SetTextChanged
		// starts a query as soon as six valid characters are present.
		mStockCodeEditText
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		mStockCodeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		SetTextChanged(mStockCodeEditText);
		mStockCodeLayout.addView(mTextStockCode);
		mStockCodeLayout.addView(mStockCodeEditText);

		// With m_nGuiTaiType 0, page 4026 (and page 4025 on phones only) hides the typed code
		// field and shows a clickable text bound to pStockCode instead. The hidden field still
		// exists, and its watcher mirrors typed text into mStockCodetxt.
		switch (Rc.cfg.m_nGuiTaiType)
		{
		case 0:
			String lablename = "";
			// The noun in the picker hint depends on the broker: QuanShangID 1500 and 1501 use one
			// word and every other broker uses the other.
			if (Rc.cfg.QuanShangID == 1500
					|| Rc.cfg.QuanShangID == 1501)
				lablename = "证券";
			else
				lablename = "股票";
			switch (d.m_nPageType)
			{
			case 4025:
				if (Rc.cfg.IsPhone)
				{
					mStockCodeEditText.setVisibility(View.GONE);
					mStockCodetxt = newTextView("点击选择持仓"+lablename, -1,record.m_nMainFont,-1, 8);
	                mStockCodetxt.setBackgroundDrawable(Pub.SpinnerDefBg2);
	                mStockCodetxt.setHint("点击选择持仓"+lablename);
	                mStockCodetxt.setGravity(Gravity.CENTER_VERTICAL);
					mStockCodetxt.setOnClickListener(pStockCode);
					mStockCodeLayout.addView(mStockCodetxt);
				}
				break;
			case 4026:
				mStockCodeEditText.setVisibility(View.GONE);
				mStockCodetxt = newTextView("点击选择持仓"+lablename, -1,record.m_nMainFont,-1, 8);
				mStockCodetxt.setBackgroundDrawable(Pub.SpinnerDefBg);
				mStockCodetxt.setGravity(Gravity.CENTER_VERTICAL);
                mStockCodetxt.setHint("点击选择持仓"+lablename);
				mStockCodetxt.setOnClickListener(pStockCode);
				mStockCodeLayout.addView(mStockCodetxt);
				break;
			}
			break;
		default:
			break;
		}

		// The contract row is always created but only filled for QuanShangID 1600/1602, and it
		// only reaches the screen through the page 4025 rebuild further down.
		LinearLayout ZhiJieHuanQuanHeYueLayout = newMultyLinearLayout(
				Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
				0);
		
		if (Rc.cfg.QuanShangID == 1600
				|| Rc.cfg.QuanShangID == 1602)
		{
		
			String textStr = "合约数量";

	        TextView mTextMax = newTextView(textStr, -1, record.m_nMainFont, record.Dip2Pix(80), 0);
	        m_tTextZhiJieHuanQuanHeYue= new TextView(getContext());
			m_tTextZhiJieHuanQuanHeYue.setId(m_tTextZhiJieHuanQuanHeYue.hashCode());
			m_tTextZhiJieHuanQuanHeYue.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
			m_tTextZhiJieHuanQuanHeYue.setTextSize(record.m_nMainFont);
		
        	
			ZhiJieHuanQuanHeYueLayout.addView(mTextMax);
			ZhiJieHuanQuanHeYueLayout.addView(m_tTextZhiJieHuanQuanHeYue);
			
		}
		
		// This extra text view is appended to the code row after the input field and the picker
		// text.
		mStockCodeTextView = new TextView(getContext());
		mStockCodeTextView.setId(mStockCodeTextView.hashCode());
		mStockCodeTextView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		mStockCodeTextView.setTextSize(record.m_nMainFont);
		mStockCodeLayout.addView(mStockCodeTextView);

		mLayoutMaxCanBack = newMultyLinearLayout(
				Pub.getDrawabelID(this.getContext(),
						"tzt_tablegroupcellcenter"), 0);
		mLayoutMaxCanBack.setId(mLayoutMaxCanBack.hashCode());
		// The max-quantity label is chosen per page; pages not listed, such as 4060, keep the
		// default label.
		String textStr = "最大可还";

		if (d.m_nPageType == 4027
				|| d.m_nPageType == 4026)
		{
			textStr = "最大可划";
		} else if (d.m_nPageType == 4025)
		{
			textStr = "最大可还";
		} else if (d.m_nPageType == 1989)
		{
			textStr = "最大可转";
		}

		mTextMaxCanBack = newTextView(textStr, -1, record.m_nMainFont,
				record.Dip2Pix(80), 0);
		mTextMaxCanBack.setId(mTextMaxCanBack.hashCode());
		mTextMaxCanBackValue = newTextView("", -1, record.m_nMainFont,
				record.Dip2Pix(170), 0);
		mTextMaxCanBackValue.setId(mTextMaxCanBackValue.hashCode());
		mTextMaxCanBackDecimal = newTextView("股", -1, record.m_nMainFont,
				m_nBorderPadding * 3, 0);
		mTextMaxCanBackDecimal.setId(mTextMaxCanBackDecimal.hashCode());
		mLayoutMaxCanBack.addView(mTextMaxCanBack);
		mLayoutMaxCanBack.addView(mTextMaxCanBackValue);
		mLayoutMaxCanBack.addView(mTextMaxCanBackDecimal);

		// Both branches pick the same background; only the last argument differs, 2 on phones and
		// 0 otherwise.
		mLayoutPayBackQuanCount = newMultyLinearLayout(
				Rc.cfg.IsPhone ? Pub.getDrawabelID(
						this.getContext(), "tzt_tablegroupcellcenter")
						: Pub.getDrawabelID(this.getContext(),
								"tzt_tablegroupcellcenter"),
				Rc.cfg.IsPhone ? 2 : 0);
		mLayoutPayBackQuanCount.setId(mLayoutPayBackQuanCount.hashCode());
		// textStr is reused here, so a page type that matches none of these branches keeps the
		// label chosen above for the max-quantity row.
		if (d.m_nPageType == 4027
				|| d.m_nPageType == 4026)
		{
			textStr = "划转数量";
		} else if (d.m_nPageType == 4025)
		{
			textStr = "还券数量";
		} else if (d.m_nPageType == 1989)
		{
			textStr = "转入数量";
		} else if (d.m_nPageType == 4060)
		{
			textStr = "委托数量";
		}
		mTextPayBackQuanCount = newTextView(textStr, -1, record.m_nMainFont,
				record.Dip2Pix(80), 0);
		mTextPayBackQuanCount.setId(mTextPayBackQuanCount.hashCode());
		mEditPayBackQuanCountValue = newEditText("输入" + textStr, -1,
				LayoutParams.WRAP_CONTENT);

		mEditPayBackQuanCountValue.setId(mEditPayBackQuanCountValue.hashCode());
		mEditPayBackQuanCountValue.setInputType(InputType.TYPE_CLASS_NUMBER);
		mTextPayBackQuanCountDecimal = newTextView("股", -1, record.m_nMainFont,
				m_nBorderPadding * 3, 0);
		mTextPayBackQuanCountDecimal.setId(mTextPayBackQuanCountDecimal
				.hashCode());

		mLayoutPayBackQuanCount.addView(mTextPayBackQuanCount);
		mLayoutPayBackQuanCount.addView(mEditPayBackQuanCountValue);
		mLayoutPayBackQuanCount.addView(mTextPayBackQuanCountDecimal);

		// This row displays m_sStockName and is placed only on pages 1989 and 4060.
		mLayoutDanBaoZhuanXinYong = newMultyLinearLayout(Pub
				.getDrawabelID(this.getContext(), "tzt_tablegroupcellcenter"), 1);
		mLayoutDanBaoZhuanXinYong.setId(mLayoutDanBaoZhuanXinYong.hashCode());
		mTextDanBaoZhuanXinYongLable = newTextView("股票名称", -1,
				record.m_nMainFont, record.Dip2Pix(80), 0);
		mTextDanBaoZhuanXinYongLable.setId(mTextDanBaoZhuanXinYongLable
				.hashCode());
		mTextDanBaoZhuanXinYongValue = newTextView("", -1, record.m_nMainFont,
				-1, 0);
		mTextDanBaoZhuanXinYongValue
				.setId(mTextDanBaoZhuanXinYongValue.hashCode());
		mLayoutDanBaoZhuanXinYong.addView(mTextDanBaoZhuanXinYongLable);
		mLayoutDanBaoZhuanXinYong.addView(mTextDanBaoZhuanXinYongValue);

		m_JinELinearLayout = newMultyLinearLayout(Pub.getDrawabelID(
				this.getContext(), "tzt_tablegroupcellcenter"), 1);
		m_JinELinearLayout.setId(m_JinELinearLayout.hashCode());
		m_JinETitleTextView = newTextView("投票金额", -1, record.m_nMainFont,
				record.Dip2Pix(80), 0);
		m_JinETitleTextView.setId(m_JinETitleTextView.hashCode());
		m_JinEEditText = newEditText("输入投票金额", -1,
				LayoutParams.WRAP_CONTENT);
		m_JinEEditText.setId(m_JinEEditText.hashCode());
		m_JinEEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		m_JinELinearLayout.addView(m_JinETitleTextView);
		m_JinELinearLayout.addView(m_JinEEditText);

		// Row order per page. Page 1989 adds the first account row but hides it, so its visible
		// account choice is the second account row. Page 4060 has no max-quantity row and hides
		// the unit label. Pages 4025 and 4027 fall into the default layout.
		switch (d.m_nPageType)
		{
		case 1989:
			addView(mStockCodeLayout);
			addView(mLayoutGDAccount);
			if (Rc.cfg.m_nGuiTaiType == 0)
				addView(mLayoutGPGDAccount);
			addView(mLayoutDanBaoZhuanXinYong);

			mLayoutGDAccount.setVisibility(View.GONE);
			addView(mLayoutMaxCanBack);
			addView(mLayoutPayBackQuanCount);
			break;
		case 4026:
			addView(mStockCodeLayout);
			addView(mLayoutGDAccount);
			if (Rc.cfg.m_nGuiTaiType == 0)
				addView(mLayoutGPGDAccount);
			addView(mLayoutTranfserDirection);
			addView(mLayoutMaxCanBack);
			addView(mLayoutPayBackQuanCount);
			break;
		case 4060:
			addView(mStockCodeLayout);
			addView(mLayoutGDAccount);
			addView(mLayoutDanBaoZhuanXinYong);
			addView(m_JinELinearLayout);
			addView(mLayoutPayBackQuanCount);
			mTextPayBackQuanCountDecimal.setVisibility(View.GONE);

			break;
		default:
			addView(mStockCodeLayout);
			addView(mLayoutGDAccount);
			addView(mLayoutMaxCanBack);
			addView(mLayoutPayBackQuanCount);
			break;
		}

		// For QuanShangID 1600, 1602 and 2800 on page 4025, the typed code field is brought back
		// and the picker and add image are hidden.
		switch (Rc.cfg.QuanShangID)
		{
		case 1600:
		case 1602:
		case 2800:
			if (4025 == d.m_nPageType)
			{
				if (mStockCodeEditText != null)
				{
					mStockCodeEditText.setVisibility(View.VISIBLE);
				}
				if (mStockCodeAddImgView != null)
				{
					mStockCodeAddImgView.setVisibility(View.GONE);
				}
				if (mStockCodetxt != null)
				{
					mStockCodetxt.setVisibility(View.GONE);
				}
				if (Rc.cfg.QuanShangID == 1600
						|| Rc.cfg.QuanShangID == 1602)
				{
					// For 1600 and 1602 the form is rebuilt from scratch, which also drops the
					// title row added on non-phone devices, and the contract row is inserted
					// before the max-quantity row.
					removeAllViews();
					addView(mStockCodeLayout);
					addView(mLayoutGDAccount);
					addView(ZhiJieHuanQuanHeYueLayout);
					addView(mLayoutMaxCanBack);
					addView(mLayoutPayBackQuanCount);
				}
			}
			
			break;
		default:
			break;
		}
		// The toolbar is set last, after the page type has decided the layout.
		setToolBar();
	}

	/**
	 * Two phases chosen by m_bDataPrepared. While it is false, a query is sent: 151 through
	 * createDanBaoHuaZhuan(0) for 1989, 429 through createDanBaoHuaZhuan(1) for 4026 and 4060, and
	 * 429 or 461 directly for 4025 and 4027. After the confirmation dialog sets it true, the
	 * submission is sent: 430, 422, 460 or 440. An empty m_sStockCode always goes to
	 * createReqWithoutLink and returns.
	 */
	@Override
	public void createReq(boolean IsBg)
	{
		m_bHaveSending = true;
		Req req = null;
		switch (d.m_nPageType)
		{
		case 1989:
			// Builds the views if onInit has not run yet, so the answer handlers can write into
			// them.
			if (mLayoutGDAccount == null)
			{
				onInit();
			}
			if (m_bDataPrepared)
			{
				if (!Pub.IsStringEmpty(m_sStockCode))
				{
					req = new Req(430, 1, this, 0);
				}
				else
				{
					createReqWithoutLink();
					return;
				}
			}
			else
			{
				if (!Pub.IsStringEmpty(m_sStockCode))
				{
					createDanBaoHuaZhuan(0);
				}
				else
				{
					createReqWithoutLink();
					return;
				}
			}
			break;

		case 4025:
			if (!m_bDataPrepared)
			{
				if (mLayoutGDAccount == null)
				{
					onInit();
				}
				if (!Pub.IsStringEmpty(m_sStockCode))
				{
					int nAction = 429;
					req = new Req(nAction, 1, this, 1);
				}
				else
				{
					createReqWithoutLink();
					return;
				}
			}
			else
			{
				req = new Req(422, 1, this,
						1);
				// Submission requests for 4025 and 4027 switch IsRetry off, while the query
				// requests keep the default.
				req.IsRetry = false;
			}
			break;
		case 4026:
			if (mLayoutGDAccount == null)
			{
				onInit();
			}
			if (m_bDataPrepared)
			{
				if (!Pub.IsStringEmpty(m_sStockCode))
				{
					req = new Req(430, 1,
							this, 1);
				}
				else
				{
					createReqWithoutLink();
					return;
				}
			}
			else
			{
				if (!Pub.IsStringEmpty(m_sStockCode))
				{
					createDanBaoHuaZhuan(1);
				}
				else
				{
					createReqWithoutLink();
					return;
				}
			}
			break;
		case 4027:
			if (!m_bDataPrepared)
			{
				if (mLayoutGDAccount == null)
				{
					onInit();
				}
				if (!Pub.IsStringEmpty(m_sStockCode))
				{
					req = new Req(461, 1,
							this, 1);
				}
				else
				{
					createReqWithoutLink();
					return;
				}
			}
			else
			{
				req = new Req(460, 1, this, 1);
				req.IsRetry = false;
			}
			break;
		case 4060:
			if (mLayoutGDAccount == null)
			{
				onInit();
			}
			if (m_bDataPrepared)
			{
				if (!Pub.IsStringEmpty(m_sStockCode))
				{
					req = new Req(440, 1, this, 1);
				}
				else
				{
					createReqWithoutLink();
					return;
				}
			}
			else
			{
				if (!Pub.IsStringEmpty(m_sStockCode))
				{
					createDanBaoHuaZhuan(1);
				}
				else
				{
					createReqWithoutLink();
					return;
				}
			}
			break;

		default:
			break;
		}
		// req stays null on the createDanBaoHuaZhuan paths, which send their own request, and for
		// unknown page types.
		if (req != null)
		{
			req.IsBg = IsBg;
			req.sendData();
		}
	}

	/**
	 * Sends holdings query 403 in the background; setData fills it through setInquireStockAction.
	 * ChiChangRongQuan calls it while m_sChiChangString is still empty.
	 */
	public void createReqChiCang()
	{
		m_bHaveSending = true;
		Req req = null;
		req = new Req(403, 1, this, 1);
		if (req != null)
		{
			req.IsBg = true;
			req.sendData();
		}
	}

	/**
	 * Sends debt query 408 in the background; its answer goes to getRZRQ_InquireDealEXAction,
	 * which sets m_sRongQuanString.
	 */
	public void createReqRongQuanFuZhai()
	{
		m_bHaveSending = true;
		Req req = null;
		req = new Req(408, 1, this, 1);
		if (req != null)
		{
			req.IsBg = true;
			req.sendData();
		}
	}

	/**
	 * PARAM_TITLE takes priority; the per-page fallback titles are used only when it is empty, and
	 * setSelfTitle then shows d.m_sTitle.
	 */
	@Override
	public void setTitle()
	{
		d.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
		if (Pub.IsStringEmpty(d.m_sTitle))
		{
			switch (d.m_nPageType)
			{
			case 1989:
				d.m_sTitle = "担保品转信用";
				break;
			case 4025:
				d.m_sTitle = "现券还券";
				break;
			case 4026:
				d.m_sTitle = "担保品划转";
				break;
			case 4027:
				d.m_sTitle = "余券划转";
				break;
			case 4060:
				d.m_sTitle = "客户投票";
				break;

			default:
				break;
			}
		}
		setSelfTitle();
	}

	@Override
	public void setSelfTitle()
	{
		setTitle(d.m_sTitle, "", "");
	}

	/**
	 * The toolbar name is chosen by page type, and the button list is read from the shared map
	 * under that name. Unknown pages look up an empty name.
	 */
	@Override
	public void setToolBar()
	{
		String barname = "";
		switch (d.m_nPageType)
		{
		case 1989:
		case 4026:
			barname = "traderzrqdanbaotranfserbar";
			break;
		case 4025:
			barname = "traderzrqxianquantoquanbar";
			break;
		case 4027:
			barname = "traderzrqyuquantoquanbar";
			break;
		case 4060:
			barname = "traderzrqtouqiaobar";
			break;
		default:
			break;
		}
		m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(
				barname, 6));
		setToolBar(m_arrButton);
	}

	/**
	 * Used for action 117: asks for up to 1000 rows from position 0. Like the other setters here,
	 * it writes fields into req and returns null, and it logs and swallows any exception.
	 */
	private byte[] setQuery(Req req) throws Exception
	{
		try
		{

			req.addFunction();
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "1000");
		} catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	private byte[] setInquireStockAction(Req req)
	{
		try
		{
			req.addFunction();
			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "1000");
		} catch (Exception e)
		{
			Log.e("error", Log.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Each action number gets its field-filling helper. Actions not listed get no fields, and all
	 * helpers return null.
	 */
	@Override
	public byte[] setData(Req req) throws Exception
	{
		byte[] result = null;
		switch (req.action)
		{
		case 117:
			result = setQuery(req);
			break;
		case 151:
			result = setQueryBuyNum(req);
			break;
		case 403:
		case 408:
			result = setInquireStockAction(req);
			break;
		case 422:
			result = setDirectRepaystock(req);
			break;
		case 428:
		case 429:
		case 461:
			result = setQueryBuyMaxNum(req);
			break;
		case 430:
			result = setTransfercollateralAction(req);
			break;
		case 440:
			result = setTouPiaoAction(req);
			break;
		case 460:
			result = setEntrustStock(req);
			break;

		default:
			break;
		}
		return result;
	}

	/**
	 * The account and its type are columns 0 and 1 of the m_aAccountList row chosen through
	 * m_nSelectIndex1. Price and volume were captured by GoToTradeInfo.
	 */
	private byte[] setTouPiaoAction(Req req)
	{
		try
		{
			req.addFunction();
			req.SetString("StockCode", m_sStockCode);
			req.SetString("WTACCOUNT", m_aAccountList[m_nSelectIndex1][0]);
			req.SetString("WTACCOUNTTYPE", m_aAccountList[m_nSelectIndex1][1]);
			req.SetString("Price", m_sTouPiaoPrice);
			req.SetString("Volume", m_sVolume);
		} catch (Exception e)
		{
			Log.e("error", Log.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Parses the answer by action, possibly chains the next request, and then refreshes the
	 * screen. An unknown action returns before dealAfterGetData, so nothing is redrawn for it.
	 */
	@Override
	public synchronized void getData(Req req) throws Exception
	{
		switch (req.action)
		{
		case 408:
			getRZRQ_InquireDealEXAction(req);
			break;
		case 403:
			getQueryInquireStock(req);
			break;
		case 151:
			getQueryBuyNum(req);
			// When the second direction entry (index 1) is selected, the answer to 151 is followed
			// by holdings query 403.
			if (m_nSelectIndex2 == 1)
			{
				createDanBaoHuaZhuan(2);
			}
			break;
		case 429:
			// With m_nGuiTaiType 0, a 429 answer also chains a request: 151 for pages 4026 and
			// 1989, and 403 for any page except 4025. It then falls into the 428 handling below.
			if (Rc.cfg.m_nGuiTaiType == 0)
			{
				if (d.m_nPageType == 4026
						|| d.m_nPageType == 1989)
					createDanBaoHuaZhuan(0);
				else if (d.m_nPageType != 4025)
					createDanBaoHuaZhuan(2);
			}
			// 继续按 428 处理最大可还数量
		case 428:
			getQueryBuyMaxNum(req);
			// On page 4025, for brokers other than those listed, the maximum is read from the grid
			// row chosen in the selection dialog. The row index is offset by one, so with
			// m_nSelectIndex4 0 and m_nAmountIndex 3 it reads d.m_pDwRect[1][3]. The guard
			// requires a non-empty grid and an amount index inside the width of the first row.
			if (d.m_nPageType == 4025)
			{
				switch (Rc.cfg.QuanShangID)
				{
				case 1600:
				case 1602:
				case 2200:
				case 2201:
				case 2100:
				case 1100:
				case 2101:
					break;
				default:
					if (d.m_pDwRect != null && d.m_pDwRect.length > 0 &&
						d.m_pDwRect[0].length > m_nAmountIndex &&
						m_nAmountIndex >= 0
					)
						n_sMaxCount = d.m_pDwRect[m_nSelectIndex4 + 1][m_nAmountIndex];
					break;
				}
			}
			break;
		// Submission answers, plus action 400, share getEntrustStock.
		case 400:
		case 422:
		case 430:
		case 460:
		case 440:
			getEntrustStock(req);
			break;
		case 461:
			getQuerySurplusSecuritie(req);
			break;
		case 117:
			getQueryStock(req);
			break;
		default:
			return;
		}
		// For brokers 1600 to 1602, every handled answer also advances the holdings/debt chain in
		// ChiChangRongQuan before the screen is refreshed.
		if (Rc.cfg.QuanShangID == 1600
				|| Rc.cfg.QuanShangID == 1601
				|| Rc.cfg.QuanShangID == 1602)
			ChiChangRongQuan();
		dealAfterGetData(req);
		try
		{
			initData();
		} catch (Exception e)
		{
			Log.e("error", Log.getStackTraceString(e));
		}
		repaint();
	}

	/**
	 * Parses the action 117 grid into d.m_pDwRect with its header row dropped, and reads the code,
	 * name and available-quantity column indices. A MaxCount of zero or less only blanks
	 * n_sMaxCount and leaves the grid as it was.
	 */
	private boolean getQueryStock(Req req) throws Exception
	{
		m_nStockCodeIndex = req.Ans.GetInt("StockIndex", -1);
		int num = req.Ans.GetInt("MaxCount");
		if (num <= 0)
		{
			n_sMaxCount = "";
		} else
		{
			String tempString;
			tempString = req.Ans.GetString("Grid");
			if (tempString != null)
			{
				int row;
				m_nStockNameIndex = req.Ans.GetInt("stocknameindex", -1);
				m_nKYindex = req.Ans.GetInt("kyindex", m_nKYindex);
				// Rows are counted with separator 13. A grid holding a header and two records
				// yields three rows and so a two-row d.m_pDwRect.
				row = Req.CharCount(tempString, 13);
				String[][] tempArray = Req.parseDealInfo(tempString, row);
				// A grid with only the header row leaves no data rows, so the grid is cleared.
				if (tempArray != null && tempArray.length < 2)
				{
					d.m_pDwRect = null;
				} else
				{
					d.m_pDwRect = new String[tempArray.length - 1][tempArray[0].length];
					System.arraycopy(tempArray, 1, d.m_pDwRect, 0,
							tempArray.length - 1);
				}
			}
		}
		return true;
	}

	/**
	 * On page 4025 with no selection dialog open, this fetches holdings (403) first, then debt
	 * (408), one request per call. Once both strings are set, it computes the maximum that can be
	 * returned. Because getData calls it after each answer, the chain moves on as each answer
	 * arrives.
	 */
	public void ChiChangRongQuan()
	{
		switch (d.m_nPageType)
		{
		case 4025:
			if (!m_bShowDialog)
			{
				if (Pub.IsStringEmpty(m_sChiChangString))
					createReqChiCang();
				else
				{
					// Broker 2500 uses the holding figure as the debt figure, so its maximum is
					// simply the holding.
					if (Rc.cfg.QuanShangID == 2500)
					{
						m_sRongQuanString = m_sChiChangString;
					}

					if (Pub.IsStringEmpty(m_sRongQuanString))
					{

						createReqRongQuanFuZhai();
					} else
					{
						try
						{
							int chiChang = Integer.parseInt(m_sChiChangString);
							int rongQuan = Integer.parseInt(m_sRongQuanString);
							// Otherwise the smaller figure wins: holding 500 and debt 300 give
							// "300", holding 200 and debt 300 give "200".
							if (Rc.cfg.QuanShangID != 2500)
								n_sMaxCount = chiChang > rongQuan ? ""
										+ rongQuan : "" + chiChang;
							else
								n_sMaxCount = "" + chiChang;
						} catch (Exception e)
						{
							// A figure that is not an integer makes the maximum "0".
							n_sMaxCount = "0";
						}
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Refreshes the account spinners, which resets their selections to the first entry, and then
	 * writes the page's shared values into its views.
	 */
	@Override
	public void doDealAfterGetData(int nAction)
	{
		if (m_aAccountList != null)
		{
			SetCurrencySpinner();
		}
		if (m_aGPAccountList != null && mSpinnerGPGDAccount != null
				&& Rc.cfg.m_nGuiTaiType == 0)
		{
			SetCurrencyGPSpinner();
		}
		pageTypeSwitch:
		switch (d.m_nPageType)
		{
		case 1989:
		case 4060:
			mTextMaxCanBackValue.setText(n_sMaxCount);
			mTextDanBaoZhuanXinYongValue.setText(m_sStockName);
			if (m_JinEEditText != null)
			{
				m_JinEEditText.setText(m_sTouPiaoPrice);
			}
			break;
		case 4025:
			if (m_bShowDialog)
			{
				if (d.m_pDwRect != null)
				{
					ShowDialog("请选择负债证券", nAction);
				}
			} else
			{
				if (m_tTextZhiJieHuanQuanHeYue != null)
				{
					m_tTextZhiJieHuanQuanHeYue.setText(m_sRongQuanString);
				}
				if (mTextMaxCanBackValue != null)
				{
					mTextMaxCanBackValue.setText(n_sMaxCount);
				}
			}
			break;
		case 4026:
			// On page 4026 a 117 answer always opens the transfer-in picker. A 403 answer opens
			// the transfer-out picker only while m_bShowDialog is set. Both pickers skip the
			// max-quantity update through the labelled break.
			switch (nAction)
			{
			case 117:
				m_bShowDialog = false;
				if (d.m_pDwRect != null)
				{
					ShowDialog("请选择划入担保品", nAction);
				}
				break pageTypeSwitch;
			case 403:
				if (m_bShowDialog)
				{
					m_bShowDialog = false;
					if (d.m_pDwRect != null)
					{
						ShowDialog("请选择划出担保品", nAction);
					}
					break pageTypeSwitch;
				}
				break;

			default:
				break;
			}
			mTextMaxCanBackValue.setText(n_sMaxCount);
			break;
		case 4027:
			mTextMaxCanBackValue.setText(m_sMaxCanBackValue);
			break;
		default:
			break;
		}

		if (mStockCodeEditText != null
				&& Pub.IsStringEmpty(m_sStockCode))
		{
			mStockCodeEditText.setText(m_sStockCode);
		}
		// The quantity box is rewritten from m_sVolume after every answer, so a volume cleared
		// elsewhere also clears what the user sees.
		if (mEditPayBackQuanCountValue != null)
		{
			mEditPayBackQuanCountValue.setText(m_sVolume);
		}
		RefreshLayout();
	}

	/**
	 * Rebuilds the first account spinner from column 0 of m_aAccountList. m_nSelectIndex1 is reset
	 * to 0 so the index stays in step with the new adapter, and the listener then tracks the
	 * chosen position.
	 */
	private void SetCurrencySpinner()
	{
		m_nSelectIndex1 = 0;
		if (m_aAccountList != null)
		{
			ArrayList<String> lsCurrency = new ArrayList<String>();
			for (int i = 0; i < m_aAccountList.length; i++)
			{
				lsCurrency.add(m_aAccountList[i][0]);
			}
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					Rc.m_pActivity,
					android.R.layout.simple_spinner_item, lsCurrency);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			mSpinnerGDAccount.setAdapter(adapter);
			mSpinnerGDAccount.setSelection(0);
			mSpinnerGDAccount
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
					{
						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id)
						{
							mSpinnerGDAccount.getSelectedItem().toString();
							m_nSelectIndex1 = position;
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent)
						{
						}
					});
		}
	}

	/**
	 * Same as SetCurrencySpinner for the second account list. An empty list resets m_nSelectIndex3
	 * to 0 but leaves the old adapter in place.
	 */
	private void SetCurrencyGPSpinner()
	{
		m_nSelectIndex3 = 0;
		if (m_aGPAccountList != null && m_aGPAccountList.length >= 1)
		{
			ArrayList<String> lsCurrency = new ArrayList<String>();
			for (int i = 0; i < m_aGPAccountList.length; i++)
			{
				lsCurrency.add(m_aGPAccountList[i][0]);
			}

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					Rc.m_pActivity,
					android.R.layout.simple_spinner_item, lsCurrency);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			mSpinnerGPGDAccount.setAdapter(adapter);

			mSpinnerGPGDAccount.setSelection(0);
			mSpinnerGPGDAccount
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
					{
						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id)
						{
							mSpinnerGPGDAccount.getSelectedItem().toString();
							m_nSelectIndex3 = position;
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent)
						{
						}
					});
		}
	}

	/**
	 * Submission fields for 422-style entrusts: Direction and Price go out empty, and the volume
	 * is the m_sVolume captured in GoToTradeInfo.
	 */
	@Override
	protected byte[] setEntrustStock(Req req) throws Exception
	{
		try
		{
			req.addFunction();
			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("StockCode", m_sStockCode);
			req.SetString("WTACCOUNT", m_aAccountList[m_nSelectIndex1][0]);
			req.SetString("WTACCOUNTTYPE", m_aAccountList[m_nSelectIndex1][1]);
			req.SetString("Direction", "");
			req.SetString("Price", "");
			req.SetString("Volume", m_sVolume);
		} catch (Exception e)
		{
			Log.e("error", Log.getStackTraceString(e));
		}
		return null;

	}

	/**
	 * Query 151 asks for up to 100 rows starting at position 1, keyed by the current code.
	 */
	protected byte[] setQueryBuyNum(Req req) throws Exception
	{
		try
		{
			req.addFunction();
			req.SetString("StartPos", "1");
			req.SetString("MaxCount", "100");
			req.SetString("StockCode", m_sStockCode);
			req.SetString("NeedCheck", needCheck);
		} catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Reads the stock name and code from a 151 answer and keeps the grid, header included, as
	 * m_aGPAccountList.
	 */
	protected boolean getQueryBuyNum(Req req) throws Exception
	{
		String tempString = req.Ans.GetString("Title");
		if (tempString != null)
		{
			m_sStockName = tempString;
		} else
		{
			m_sStockName = "";
			m_sPrice = "";
		}
		tempString = req.Ans.GetString("StockCode");
		if (tempString != null)
			m_sStockCode = tempString;
		// m_SuccStockCode records the code the server answered for; GoToTradeInfo refuses to
		// continue unless the typed code still matches it.
		m_SuccStockCode = m_sStockCode;

		int num = req.Ans.GetInt("MaxCount");
		if (num <= 0)
		{
			n_sMaxCount = "";
		} else
		{
			String tempString1;
			tempString1 = req.Ans.GetString("Grid");
			if (tempString1 != null)
			{
				int row;
				row = Req.CharCount(tempString1, 13);

				// With the first direction selected (index 0), the maximum is column 2 of the
				// first grid row.
				m_aGPAccountList = Req.parseDealInfo(tempString1, row);
				if (m_nSelectIndex2 == 0)
				{
					n_sMaxCount = m_aGPAccountList[0][2];
				}
			}
		}
		return true;
	}

	/**
	 * Direct return request (422): the account row chosen through m_nSelectIndex1 plus code and
	 * volume.
	 */
	protected byte[] setDirectRepaystock(Req req) throws Exception
	{
		try
		{

			req.addFunction();
			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("StockCode", m_sStockCode);
			req.SetString("WTACCOUNT", m_aAccountList[m_nSelectIndex1][0]);
			req.SetString("WTACCOUNTTYPE", m_aAccountList[m_nSelectIndex1][1]);
			req.SetString("Volume", m_sVolume);
		} catch (Exception e)
		{
			Log.e("error", Log.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Toolbar action 1104 opens the confirmation flow; every other button is handled by the
	 * superclass.
	 */
	@Override
	public void onbtnClicked(Button button)
	{
		switch (button.m_nAcrion)
		{
		case 1104:
			GoToTradeInfo();
			break;
		default:
			super.onbtnClicked(button);
			break;
		}
	}

	/**
	 * Re-reads the code and quantity from the views, then checks them in order: the code must
	 * match the last answered code, must not be empty, must be letters or digits, and the volume
	 * must be an integer. If the typed code differs from m_SuccStockCode, only the query-error
	 * dialog appears.
	 */
	@Override
	public void GoToTradeInfo()
	{
		m_sStockCode = mStockCodeEditText.getText()
				.toString();
		m_sVolume = mEditPayBackQuanCountValue.getText().toString();
		if (!Pub.IsStringEmpty(m_SuccStockCode)
				&& m_SuccStockCode.equals(m_sStockCode))
		{
			if (Pub.IsStringEmpty(m_sStockCode))
			{
				startDialog(941, "温馨提示", "请输入股票代码!",
						3);
			} else if (!Pub.IsNumLetter(m_sStockCode))
			{
				startDialog(941, "温馨提示", "股票代码有误!",
						3);
			} else if (!Pub.IsIntFormat(m_sVolume, true))
			{
				// A bad quantity clears m_sVolume before the warning is shown.
				m_sVolume = "";
				startDialog(941, "温馨提示", "数量错误，请重新输入!",
						3);
			} else
			{
				record.CloseSysKeyBoard();
				String account = "";
				if (m_aAccountList != null && m_aAccountList.length > 0)
					account = m_aAccountList[m_nSelectIndex1][0];
				// On 1989 and 4060 the account shown in the confirmation comes from
				// m_aGPAccountList, indexed by m_nSelectIndex3.
				if ((d.m_nPageType == 1989
						|| d.m_nPageType == 4060)
						&& m_aGPAccountList != null
						&& m_aGPAccountList.length > 0)
					account = m_aGPAccountList[m_nSelectIndex3][0];

				// Page 4060 also needs a valid decimal vote price and stops before the
				// confirmation if it is not.
				if (d.m_nPageType == 4060
						&& m_JinEEditText != null)
				{
					m_sTouPiaoPrice = m_JinEEditText.getText()
							.toString();
					if (!Pub.IsFloatFormat(m_sTouPiaoPrice, true))
					{
						startDialog(941, "温馨提示", "价格错误，请重新输入!",
								3);
						return;
					}
				}

				String msg = d.m_sTitle + "\r\n股东账号：" + account + "\r\n"
						+ "证券代码：" + m_sStockCode + "\r\n" + "证券名称：" + m_sStockName
						+ "\r\n" + "委托数量：" + m_sVolume + "\r\n" + "是否同意发出该笔委托?";

				// The dialog action is the page type itself; DealDialogAction uses it to recognise
				// the OK key and send the submission.
				switch (d.m_nPageType)
				{
				case 1989:
				case 4025:
				case 4026:
				case 4027:
					startDialog(d.m_nPageType, "", msg, 0);
					break;
				case 4060:
					msg = d.m_sTitle + "\r\n委托账号：" + account +"\r\n"+
					"证券代码："+m_sStockCode+"\r\n"+
					"证券名称："+m_sStockName+"\r\n"+
					"投票价格："+m_sTouPiaoPrice+"\r\n"+
					"委托数量："+m_sVolume+"\r\n"+
					"是否同意发出该笔委托?";

					startDialog(d.m_nPageType, "", msg, 0);
					break;
				default:
					break;
				}
			}
		} else
		{
			startDialog(941, "温馨提示", "股票代码信息查询错误!",
					3);
		}
	}

	/**
	 * Any dialog action clears m_bShowDialog first. For the picker dialogs (117, 403, 408)
	 * nKeyCode is the chosen row index rather than a key.
	 */
	@Override
	public void DealDialogAction(int nAction, int nKeyCode)
	{
		m_bShowDialog = false;
		switch (nAction)
		{
		case 941:
			break;
		case 117:
		case 403:
			m_nSelectIndex4 = nKeyCode;
			setStockValue(m_nSelectIndex4);
			break;
		case 408:
			m_nSelectIndex4 = nKeyCode;
			setStockValue(m_nSelectIndex4);
			break;
		// Action 936 uses nKeyCode as the new account row and switches the current account to it.
		case 936:
			m_nSelectIndex1 = nKeyCode;
			setCurAccount(m_nSelectIndex1);
			break;
		default:// 点了对话框下面的确认和取消
			if (nKeyCode == 23) // ok 对话框按钮
			{
				switch (nAction)
				{
				case 1989:
				case 4025:
				case 4026:
				case 4027:
				case 4060:
					// Setting m_bDataPrepared before createReq makes it send the submission action
					// instead of the query.
					m_bDataPrepared = true;
					createReq(false);
					break;
				default:
					break;
				}
			} else if (nKeyCode == 4) // cancel 对话框按钮
			{
				switch (nAction)
				{
				default:
					break;
				}
			}
			break;
		}
	}

	/**
	 * Does nothing without a stock code. Select 0 sends 151, select 1 sends 429 after blanking the
	 * maximum and the quantity box, and select 2 sends 403 after blanking the maximum. All three
	 * go out in the foreground.
	 */
	public void createDanBaoHuaZhuan(int select)
	{
		if (!Pub.IsStringEmpty(m_sStockCode))
		{
			m_bHaveSending = true;
			Req req = null;
			switch (select)
			{
			case 0:
				req = new Req(151, 1, this,
						0);
				break;
			case 1:
				n_sMaxCount = "";
				if (mEditPayBackQuanCountValue != null)
				{
					mEditPayBackQuanCountValue.setText("");
				}
				req = new Req(429, 1,
						this, 1);
				break;
			case 2:
				n_sMaxCount = "";
				req = new Req(403, 1, this, 1);
				break;
			default:
				break;
			}
			if (req != null)
			{
				req.IsBg = false;
				req.sendData();
			}
		}
	}

	/**
	 * Clears what belongs to the previous stock but keeps m_sStockCode, then pushes the cleared
	 * values back into the views.
	 */
	@Override
	public void ClearCodeInfo()
	{
		m_sPrice = "";
		m_sVolume = "";
		m_sTouPiaoPrice = "";
		InitStockCanvas();
		// An empty array rather than null keeps the GP spinner refresh running, and with zero rows
		// it only resets m_nSelectIndex3.
		m_aGPAccountList = new String[0][0];
		if (Rc.cfg.QuanShangID == 1600
				|| Rc.cfg.QuanShangID == 1602)
			m_sRongQuanString = "";
		
		if (m_aAccountList != null)
		{
			SetCurrencySpinner();
		}
		if (m_tTextZhiJieHuanQuanHeYue != null)
		{
			m_tTextZhiJieHuanQuanHeYue.setText(m_sRongQuanString);
		}
		// Uses the max-quantity view without a null check, so it assumes onInit has already run.
		mTextMaxCanBackValue.setText(n_sMaxCount);
		if (mEditPayBackQuanCountValue != null)
		{
			mEditPayBackQuanCountValue.setText(m_sVolume);
		}
	}

	/**
	 * Clears this page's state only when the superclass reports that it cleared; unlike
	 * ClearCodeInfo, it also drops the stock code.
	 */
	@Override
	public boolean ClearTradeData(int nClearType, int nErrorNo,int nAction)
	{
		boolean bol = super.ClearTradeData(nClearType, nErrorNo,nAction);
		if (bol)
		{
			m_sStockCode = "";
			m_sPrice = "";
			m_sVolume = "";
			m_sTouPiaoPrice = "";
			InitStockCanvas();
			m_aGPAccountList = new String[0][0];
			if (Rc.cfg.QuanShangID == 1600
					|| Rc.cfg.QuanShangID == 1602)
				m_sRongQuanString = "";

			try
			{
				// A dummy Req with action 0 drives the usual post-answer refresh so the cleared
				// values reach the views; any exception from it is ignored.
				dealAfterGetData(new Req(0, 0, null));
			} catch (Exception e)
			{
			}
		}
		return bol;
	}

	/**
	 * A negative errorNo clears trade data with type 2 and shows dialog 938. Other errors go to
	 * showErrorMessage. An empty message shows nothing.
	 */
	@Override
	public void SetReqErrorMsg(String msg, int nModel, Req req)
	{
		if (m_bHaveSending)
		{
			sendData(false, true,100);
		}
		if (!Pub.IsStringEmpty(msg))
		{
			if (req.errorNo < 0)
			{
				ClearTradeData(2, req.errorNo,req.action);
				startDialog(938, "", msg, 3);
			} else
				showErrorMessage(msg, nModel);
		}

	}

	/**
	 * When login is not needed, the code passed in PARAM_STOCKCODE is written into the code field,
	 * whose watcher then starts the query once six characters are present.
	 */
	@Override
	public void SetReqStockCode()
	{
		// 未登录交易，或当前账户与信用资金账户不一致时，先弹出登录
		if (d.m_nPageType == 4026
				&& Rc.cfg.m_nGuiTaiType == 0
				&& (!Rc.isTradeLogined||(Rc.isTradeLogined&&Rc.curAccount!=null&&!Rc.curAccount.account.equals(Rc.curRZRQZJAccount.account))))
		{
			((PadViewGroup) record.getViewGroup(m_pView)).SetJyLoginType(d.m_nPageType);
			record.toPopupWindow(4058, null,
					null, record.getViewGroup(m_pView));
			return;
		}
		String m_StockCode = Pub
				.GetParam("PARAM_STOCKCODE", true);
		mStockCodeEditText.setText(m_StockCode);// 写入代码
	}

	// 获取数据
	private boolean getRZRQ_InquireDealEXAction(Req req) throws Exception
	{
		// Reads the debt grid of a 408 answer and takes the debt amount for m_sStockCode from it.
		try
		{
			// Each column index has a fallback key, and -1 means the column was not reported. An
			// exception keeps whatever indices were already read, and the loop below runs only
			// when the amount and code columns exist.
			m_nStockNameIndex = req.Ans.GetInt("stockname", -1);
			m_nStockCodeIndex = req.Ans.GetInt("stockcodeindex", -1);
			m_nAmountIndex = req.Ans.GetInt("debitamountindex", -1);
			if (m_nStockNameIndex == -1)
				m_nStockNameIndex = req.Ans.GetInt("stocknameindex", -1);
			if (m_nAmountIndex == -1)
				m_nAmountIndex = req.Ans.GetInt("stocknumindex", -1);
			if (m_nStockCodeIndex == -1)
				m_nStockCodeIndex = req.Ans.GetInt("stockindex", -1);
		} catch (Exception e)
		{

		}
		// queryParse1 replaces d.m_pDwRect, so the column indices read above must refer to that
		// same grid.
		boolean bool = queryParse1(req);
		if (d.m_pDwRect != null
				&& d.m_pDwRect.length > 1 && m_nAmountIndex > -1
				&& m_nAmountIndex < d.m_pDwRect[0].length
				&& m_nStockCodeIndex > -1
				&& m_nStockCodeIndex < d.m_pDwRect[0].length)
		{
			for(int i = 0;i<d.m_pDwRect.length;i++)
			{
				// Every row is compared and the last matching row wins; the loop needs at least
				// two rows because of the length check above.
				if(d.m_pDwRect[i][m_nStockCodeIndex].equals(m_sStockCode))
				{
					m_sRongQuanString = d.m_pDwRect[i][m_nAmountIndex];
				}
			}
		}
		// No match, or no usable columns, leaves the debt as "0", which ChiChangRongQuan then
		// treats as a number.
		if (Pub.IsStringEmpty(m_sRongQuanString))
			m_sRongQuanString = "0";
		return bool;
	}

	/**
	 * Clears the grid, then rebuilds it without its header row. A negative MaxCount leaves it
	 * null.
	 */
	public boolean queryParse1(Req req) throws Exception
	{

		d.m_pDwRect = null;
		int n = req.Ans.GetInt("MaxCount");
		if (n >= 0)
		{
			d.m_nMaxCount = n;
			String t = req.Ans.GetString("Grid");
			if (t != null)
			{
				int w;
				// Rows are counted with separator 10 here, unlike the 13 used by getQueryStock.
				w = Req.CharCount(t, 10);
				String[][] Dw_tmpRect = Req.parseDealInfo(t, w);
				try
				{
					d.m_pDwRect = new String[Dw_tmpRect.length - 1][Dw_tmpRect[0].length];
					System.arraycopy(Dw_tmpRect, 1, d.m_pDwRect, 0,
							Dw_tmpRect.length - 1);
				} catch (Exception e)

				{
					// When the parse gives nothing to copy, for example no rows at all, sizing the
					// copy throws and the raw parse result is kept.
					d.m_pDwRect = Dw_tmpRect;
				}

			}
		}
		return true;
	}

	/**
	 * Installs a grid chosen elsewhere together with the selected row and the amount column. clone
	 * copies only the outer array, so the rows stay shared with the caller.
	 */
	@Override
	public void SetReqDwRect(String[][] DwRect,int select,int index)
	{
		d.m_pDwRect = null;
		d.m_pDwRect = DwRect.clone();
		m_nSelectIndex4 = select;
		m_nAmountIndex = index;
	}
	
	/**
	 * Watches only the stock code field and mirrors its text into the picker text.
	 */
	@Override
	public void SetTextChanged(final tztEditText edittext)
	{
		edittext.addTextChangedListener(new TextWatcher(){
			@Override
			public void afterTextChanged(Editable s)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{ 
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
	            String str=edittext.getText().toString();
	            if(edittext == mStockCodeEditText)
				{   
	            	if(mStockCodetxt!=null)
	            		mStockCodetxt.setText(str);
	            	if(Pub.IsNumLetter(str))
					{
	            		m_sStockCode=str;
	            		// Six valid characters restart the query phase and send it. They also
	            		// clear the holding and debt strings so ChiChangRongQuan fetches them
	            		// again, and start the stock refresh.
	            		if(str.length() >= 6)
						{
	            			 m_bDataPrepared = false;
	            		     createReq(false);
	            		     record.CloseSysKeyBoard();
	            			 m_sChiChangString="";
	            		     m_sRongQuanString = "";
	            			 StartRefreshStock();
						}
	            		else if(str.length() >= 6)
						{
							return;
						}
						else
						{
							// A shorter valid code stops the refresh and clears the previous
							// stock's values.
							CancelRefreshStock();
							ClearCodeInfo();
						}
					}
	            	else
					{
	            		// Six invalid characters show a warning and return before RefreshLayout;
	            		// shorter invalid text only clears the stock values.
	            		if(str.length() >= 6)
						{
	            			startDialog(941, "温馨提示", "请输入正确的代码!", 1);
	            			return;
						}
	            		else
						{
							ClearCodeInfo();
						}
					}
	            	RefreshLayout();
	            	
				}
	                    
			}
			
		});
	}

     /**
      * Direction changes on pages 1989/4026 store the new position in m_nSelectIndex2.
      */
     AdapterView.OnItemSelectedListener m_selectHuaZhuanListener = new AdapterView.OnItemSelectedListener()
    {
         @Override
         public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
             m_nSelectIndex2 = position;
             // With m_nGuiTaiType 0 the form is cleared (type 1) so a new code must be entered;
             // otherwise max-quantity query 429 is sent again for the current code.
             if (Rc.cfg.m_nGuiTaiType == 0)
                 ClearTradeData(1, -1,0);
             else
                 createDanBaoHuaZhuan(1);
             // On non-phone devices the enclosing view group is told the new direction.
             if(!Rc.cfg.IsPhone)
        	 {
        		 ((PadViewGroup)record.getViewGroup(m_pView)).changeDanBaoPinHuaZhuanDirection(
        				 m_nSelectIndex2);
        	 }
         }

         @Override
         public void onNothingSelected(AdapterView<?> parent) {

         }
     };
}
