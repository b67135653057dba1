/*
 * Shows a quote-settings page with a timed-refresh toggle, a refresh interval, two font sizes and
 * a line height, and writes them to record only on confirm. The constructor maps each stored value
 * to a position in its option array, and onInit builds the rows from those positions. Tapping a
 * row opens a MyDialog tagged with an action number, and DealDialogAction takes the picked
 * position back, updates the index and rewrites the row text. OnConfirm turns the indexes back
 * into values and saves them. The action 1015 branch either restarts the process or resets fonts
 * and returns to the start home page.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.ViewGroupBase;
import com.allaza.android.simple.app.tztRestartActivity;
import com.allaza.android.simple.base.Button;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.base.MyDialog;

public class HQSetting extends LayoutBase {
	private TextView m_TopLabelTextView;
	private TextView m_ForceTextView;
	private ImageView m_toggleButton;
	private LinearLayout m_ForceLayout;

	private LinearLayout m_hqPortLayout;
	private TextView m_hqLableTextView;
	private TextView m_hqSelectTextView;

	private LinearLayout m_mainFontLayout;
	private TextView m_mainFontLableTextView;
	private TextView m_mainFontSelectTextView;

	private LinearLayout m_hqFontLayout;
	private TextView m_hqFontLableTextView;
	private TextView m_hqFontSelectTextView;

	private LinearLayout m_LineHeightLayout;
	private TextView m_LineLableTextView;
	private TextView m_LineSelectTextView;

	/**
	 * Option lists offered by the pickers; the m_nSelectIndex fields hold positions into these,
	 * and pFontArray serves both font rows.
	 */
	private int[] pRefreshArray = { 5, 10, 15, 20, 25, 30, 60, 120 };
	private int[] pFontArray = { 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20 };
	private int[] pLineArray = { 20, 25, 30, 35, 40, 45, 50 };
	
	public HQSetting(Activity act,  View pView, int nPageType, CRect bodyRect) {
		super(act, pView, bodyRect, nPageType, false);
		d.m_nPageType = nPageType;

		// These defaults of 0 stay when a stored value matches no option: a stored refresh time of
		// 7 leaves index 0, so the row shows 5秒 and OnConfirm later saves 5.
		m_nSelectIndex1 = 0;
		m_nSelectIndex2 = 0;
		m_nSelectIndex3 = 0;
		m_nSelectIndex4 = 0;

		for (int i = 0; i < pRefreshArray.length; i++) {
			if (record.m_nHQRefreshTime == pRefreshArray[i]) {
				m_nSelectIndex1 = i;
				break;
			}
		}

		for (int i = 0; i < pFontArray.length; i++) {
			if (record.m_nMainFont == pFontArray[i]) {
				m_nSelectIndex2 = i;
				break;
			}
		}

		for (int i = 0; i < pFontArray.length; i++) {
			if (record.m_nHqFont == pFontArray[i]) {
				m_nSelectIndex3 = i;
				break;
			}
		}

		for (int i = 0; i < pLineArray.length; i++) {
			if (record.m_nLineHeight == pLineArray[i]) {
				m_nSelectIndex4 = i;
				break;
			}
		}
		// The toggle state is copied, so flipping it changes record only after OnConfirm.
		m_bForce = record.m_bHQRefresh;
		setTitle();
	}

	/**
	 * The 1 passed to MyDialog must match the nAction == 1 branch of DealDialogAction, which uses
	 * the picked position to index pRefreshArray, so the labels built here must keep the array's
	 * order.
	 */
	View.OnClickListener pRefreshClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			String[] array = new String[pRefreshArray.length];

			for (int i = 0; i < pRefreshArray.length; i++) {
				array[i] = pRefreshArray[i] + "秒";
			}

			new MyDialog(Rc.m_pActivity, m_pLayoutBase, 1, "行情刷新间隔", array);
			RefreshLayout();
		}
	};

	View.OnClickListener pMainFontClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			String[] array = new String[pFontArray.length];

			for (int i = 0; i < pFontArray.length; i++) {
				array[i] = pFontArray[i] + "";
			}

			new MyDialog(Rc.m_pActivity, m_pLayoutBase, 2, "通用字体", array);
			RefreshLayout();
		}
	};

	View.OnClickListener pHqFontClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			String[] array = new String[pFontArray.length];

			for (int i = 0; i < pFontArray.length; i++) {
				array[i] = pFontArray[i] + "";
			}

			new MyDialog(Rc.m_pActivity, m_pLayoutBase, 3, "行情字体", array);
			RefreshLayout();
		}
	};

	View.OnClickListener pLineClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			String[] array = new String[pLineArray.length];

			for (int i = 0; i < pLineArray.length; i++) {
				array[i] = pLineArray[i] + "";
			}

			// Action 5 here pairs with the nAction == 5 branch that updates the line height index;
			// the numbers only need to agree between these two places.
			new MyDialog(Rc.m_pActivity, m_pLayoutBase, 5, "行高设置", array);
			RefreshLayout();
		}
	};

	/**
	 * Keeps the toggle icon and the interval row's visibility in step with m_bForce; onInit
	 * applies the same rule when it rebuilds the page.
	 */
	View.OnClickListener pToggleClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			m_bForce = !m_bForce;
			if (m_bForce) {
				m_toggleButton.setImageResource(Pub
						.getDrawabelID(getContext(), "tzt_toggle_on"));
				m_hqPortLayout.setVisibility(View.VISIBLE);
			} else {
				m_toggleButton.setImageResource(Pub.getDrawabelID(
						getContext(), "tzt_toggle_off"));
				m_hqPortLayout.setVisibility(View.GONE);
			}

			RefreshLayout();
		}
	};

	@Override
	public void onbtnClicked(Button hs) {

		// 1104 saves the settings and 1105 goes back; any other action code is left to the base
		// class.
		switch (hs.m_nAcrion) {
		case 1104: {
			OnConfirm();
			break;
		}
		case 1105: {
			BackPage();
			break;
		}
		default:
			super.onbtnClicked(hs);
			break;
		}
	}

	/**
	 * Live toggle state, loaded from record.m_bHQRefresh in the constructor and written back only
	 * in OnConfirm.
	 */
	private boolean m_bForce;

	@Override
	public void DealDialogAction(int nAction, int nKeyCode) {
		// nKeyCode is used directly as an array position, so it must lie within the list that the
		// matching listener offered.
		if (nAction == 1) {
			m_nSelectIndex1 = nKeyCode;
			m_hqSelectTextView.setText("  " + pRefreshArray[m_nSelectIndex1]
					+ "秒");
		} else if (nAction == 2) {
			m_nSelectIndex2 = nKeyCode;
			m_mainFontSelectTextView.setText("  "
					+ pFontArray[m_nSelectIndex2]);
		} else if (nAction == 3) {
			m_nSelectIndex3 = nKeyCode;
			m_hqFontSelectTextView.setText("  " + pFontArray[m_nSelectIndex3]);
		} else if (nAction == 5) {
			m_nSelectIndex4 = nKeyCode;
			m_LineSelectTextView.setText("  " + pLineArray[m_nSelectIndex4]);
		} else if (nAction == 1015) {
			Rc.GetIns().WriteUserStock();
			Rc.GetIns().WriteRecentStock();
			
			if (nKeyCode == 23) {
				
				// Non-phone builds start the restart activity, kill the process when
				// m_bUIInterface is false, and then call System.exit with code 10.
				if (!Rc.cfg.IsPhone) {
					Rc.GetIns().WriteTztLog();
					// restart the application through the restart activity
					Intent intent = new Intent(Rc.m_pActivity,tztRestartActivity.class);
					intent.putExtra("restarttype", "padrestart");
					Rc.m_pActivity.startActivity(intent);

					if (!Rc.cfg.m_bUIInterface) {
						android.os.Process.killProcess(android.os.Process
								.myPid());
					}
					System.exit(10);
				} else {
					// Phone builds keep running: fonts are reset on this page's view group when
					// one is found, then the start home page is shown.
					ViewGroupBase vb = record.getViewGroup(m_pView);
					if (vb != null) {
						vb.resetFont();
					}

					ChangePage(Pub.m_nStartHomePage, false);
				}

			}
			return;
		}

		RefreshLayout();
	}

	/**
	 * Converts each index back into its option value, so record only receives values taken from
	 * the arrays, then saves the config and shows a success dialog whose text also asks non-phone
	 * users to restart.
	 */
	public void OnConfirm() {

		record.m_bHQRefresh = m_bForce;
		record.m_nHQRefreshTime = pRefreshArray[m_nSelectIndex1];
		record.m_nMainFont = pFontArray[m_nSelectIndex2];
		record.m_nHqFont = pFontArray[m_nSelectIndex3];
		record.m_nLineHeight = pLineArray[m_nSelectIndex4];
		record.SaveConfig();
		if(Rc.cfg.IsPhone){
			startDialog(d.m_nPageType, "", "行情设置成功", 1);
		}
		else{
			startDialog(d.m_nPageType, "", "行情设置成功,请重启软件", 1);
		}
	}

	@Override
	public void onInit() {
		// Views are rebuilt from scratch on each call using the current indexes and m_bForce, so
		// choices not yet confirmed carry over into the rebuilt page.
		removeAllViews();
		m_TopLabelTextView = newTopTextView("行情设置");

		m_ForceLayout = newLinearLayout(
				Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheader"),
				1);
		m_ForceLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_ForceLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

		m_ForceTextView = newTextView("是否定时刷新", Color.WHITE, 0,
				LayoutParams.WRAP_CONTENT, 0);
		// The label gets six tenths of the body width by integer math: a 483-pixel body gives
		// 483/10*6 = 48*6 = 288.
		LinearLayout.LayoutParams forceLp = new LinearLayout.LayoutParams(
				GetBodyWidth() / 10 * 6, LayoutParams.WRAP_CONTENT);
		m_ForceTextView.setLayoutParams(forceLp);
		m_ForceTextView.setTextSize(record.m_nMainFont);

		m_toggleButton = new ImageView(getContext());
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the toggle icon take the row width left over after the fixed-width label.
		lp1.weight = 1;
		lp1.setMargins(m_nBorderPadding * 4, 0, 0, 0);

		m_toggleButton.setLayoutParams(lp1);

		if (!m_bForce) {
			m_toggleButton.setImageResource(Pub.getDrawabelID(getContext(),
					"tzt_toggle_off"));
		} else {
			m_toggleButton.setImageResource(Pub.getDrawabelID(getContext(),
					"tzt_toggle_on"));
		}
		m_toggleButton.setOnClickListener(pToggleClickListener);

		m_ForceLayout.addView(m_ForceTextView);
		m_ForceLayout.addView(m_toggleButton);

		m_hqPortLayout = newLinearLayout(
				Pub.getDrawabelID(getContext(),
						"tzt_tablegroupcellcenter"), 0);
		m_hqPortLayout.setOrientation(LinearLayout.VERTICAL);

		m_hqLableTextView = newTextView("刷新间隔", Color.WHITE, record.m_nMainFont,
				LayoutParams.FILL_PARENT, 0);

		// The select rows use the same label factory but get a spinner-style background, and their
		// placeholder text is replaced at once by the current option.
		m_hqSelectTextView = newTextView("刷新间隔", Color.WHITE,
				record.m_nMainFont, LayoutParams.FILL_PARENT,
				8);
		m_hqSelectTextView.setBackgroundDrawable(Pub.SpinnerDefBg);
		m_hqSelectTextView.setText("  " + pRefreshArray[m_nSelectIndex1] + "秒");
		m_hqSelectTextView.setTextColor(Pub.BgColor);
		m_hqSelectTextView.setOnClickListener(pRefreshClickListener);

		m_hqPortLayout.addView(m_hqLableTextView);
		m_hqPortLayout.addView(m_hqSelectTextView);

		m_mainFontLayout = newLinearLayout(
				Pub.getDrawabelID(getContext(),
						"tzt_tablegroupcellcenter"), 0);
		m_mainFontLayout.setOrientation(LinearLayout.VERTICAL);

		m_mainFontLableTextView = newTextView("通用字体设置", Color.WHITE,
				record.m_nMainFont, LayoutParams.FILL_PARENT, 0);

		m_mainFontSelectTextView = newTextView("点击选择字体", Color.WHITE,
				record.m_nMainFont, LayoutParams.FILL_PARENT,
				8);
		m_mainFontSelectTextView.setBackgroundDrawable(Pub.SpinnerDefBg2);
		m_mainFontSelectTextView.setText("  " + pFontArray[m_nSelectIndex2]);
		m_mainFontSelectTextView.setOnClickListener(pMainFontClickListener);
		m_mainFontSelectTextView.setTextColor(Pub.BgColor);

		m_mainFontLayout.addView(m_mainFontLableTextView);
		m_mainFontLayout.addView(m_mainFontSelectTextView);

		m_hqFontLayout = newLinearLayout(
				Pub.getDrawabelID(getContext(),
						"tzt_tablegroupcellcenter"), 0);
		m_hqFontLayout.setOrientation(LinearLayout.VERTICAL);

		m_hqFontLableTextView = newTextView("行情字体设置", Color.WHITE,
				record.m_nMainFont, LayoutParams.FILL_PARENT, 0);

		m_hqFontSelectTextView = newTextView("点击选择字体", Color.WHITE,
				record.m_nMainFont, LayoutParams.FILL_PARENT,
				8);
		m_hqFontSelectTextView.setBackgroundDrawable(Pub.SpinnerDefBg3);
		m_hqFontSelectTextView.setTextColor(Pub.BgColor);
		m_hqFontSelectTextView.setText("  " + pFontArray[m_nSelectIndex3]);
		
		m_hqFontSelectTextView.setOnClickListener(pHqFontClickListener);

		m_hqFontLayout.addView(m_hqFontLableTextView);
		m_hqFontLayout.addView(m_hqFontSelectTextView);

		// 行高设置
		m_LineHeightLayout = newLinearLayout(
				Pub.getDrawabelID(getContext(),
						"tzt_tablegroupcellcenter"), 0);
		m_LineHeightLayout.setOrientation(LinearLayout.VERTICAL);

		m_LineLableTextView = newTextView("行高设置", Color.WHITE, record.m_nMainFont,
				LayoutParams.FILL_PARENT, 0);

		m_LineSelectTextView = newTextView("点击选择行高", Color.WHITE,
				record.m_nMainFont, LayoutParams.FILL_PARENT,
				8);

		// This row takes the background of a freshly made spinner instead of a stored Pub drawable
		// like the other rows.
		m_LineSelectTextView.setBackgroundDrawable(newSpinner("").getBackground());
		m_LineSelectTextView.setText("  " + pLineArray[m_nSelectIndex4]);
		m_LineSelectTextView.setTextColor(Pub.BgColor);
		m_LineSelectTextView.setOnClickListener(pLineClickListener);

		m_LineHeightLayout.addView(m_LineLableTextView);
		m_LineHeightLayout.addView(m_LineSelectTextView);

		this.addView(m_TopLabelTextView);
		this.addView(m_ForceLayout);
		this.addView(m_hqPortLayout);

		// The interval row is added even when it is hidden, so the toggle listener can show it
		// later without a rebuild.
		if (!m_bForce) {
			m_hqPortLayout.setVisibility(View.GONE);
		}

		this.addView(m_mainFontLayout);
		this.addView(m_hqFontLayout);
		this.addView(m_LineHeightLayout);
		setToolBar();
	}

	@Override
	public void createReq(boolean IsBg) {
		// onInit runs before createReqWithoutLink, so each request rebuilds the page from the
		// current selections.
		onInit();
		createReqWithoutLink();
	}

	@Override
	public void setTitle() {
		d.m_sTitle = "行情设置";
		setSelfTitle();
	}
	
	/**
	 * This calls the three-argument setTitle overload, not the no-argument override, so setTitle
	 * and this method do not recurse.
	 */
	public void setSelfTitle() {
		this.setTitle(d.m_sTitle, "", "");
	}
}
