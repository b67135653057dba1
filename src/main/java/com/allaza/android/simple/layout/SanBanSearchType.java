/*
 * Builds a quote query form with a type spinner and a stock code field, then passes both values to
 * another page through Pub parameters. The spinner listener keeps value in step with the selected
 * row. OnConfirm writes PARAM_STOCKCODE and PARAM_SANBAN_TYPE before ChangePage opens the function
 * from Rc.GetGotoFunction(3011). The form is built once in the constructor, and createReq does
 * nothing beyond createReqWithoutLink.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.base.Button;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.base.tztEditText;
import com.allaza.android.simple.tool.tztSpinner;

public class SanBanSearchType extends LayoutBase {

	private LinearLayout m_TypeLayout;

	private TextView m_TypeTextView;

	private tztSpinner m_TypeSpinner;

	private LinearLayout m_CodeLayout;

	private TextView m_CodeTextView;

	private tztEditText m_CodeEdit;

	private TextView m_TopLabelTextView;

	/**
	 * Type code passed on as PARAM_SANBAN_TYPE; it starts as "all" to match spinner row 0 before
	 * any selection event fires.
	 */
	private String value = "all";

	public SanBanSearchType(Activity pActivity, View pPopView, int nModel,
			CRect pBodyRect) {
		super(pActivity, pPopView, pBodyRect, nModel, false);
		setTitle();
		onInit();
	}

	@Override
	public void setTitle() {
		d.m_sTitle = "三板行情";
		setTitle(d.m_sTitle, "", "");
	}

	@Override
	public void onInit() {
		// Created on every device but only added when not on a phone.
		m_TopLabelTextView = newTopTextView("三板行情查询");

		if (!Rc.cfg.IsPhone) {
			addView(m_TopLabelTextView);
		}
		if (!Rc.cfg.IsPhone) {
			PopTitleSplitLayout = newPopTitleSplit();
			addView(PopTitleSplitLayout);
		}

		m_TypeLayout = this
				.newMultyLinearLayout(
						Pub.getDrawabelID(getContext(),
								"tzt_tablegroupcellheader"),
						LinearLayout.VERTICAL);
		m_TypeLayout.setOrientation(LinearLayout.VERTICAL);

		m_TypeTextView = this.newTextView("选择查询类别",
				0, record.m_nMainFont,
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		m_TypeSpinner = this.newSpinner("选择查询类别");
		ArrayAdapter<String> adapterhq = new ArrayAdapter<String>(
				Rc.m_pActivity, Pub.getLayoutID(getContext(),
						"tzt_spinneradapteritem"));
		adapterhq.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapterhq.add("查询全部");
		adapterhq.add("定价买入");
		adapterhq.add("定价卖出");
		adapterhq.add("意向买入");
		adapterhq.add("意向卖出");
		m_TypeSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// The row index maps to a code in adapter order, for example row 2 gives
						// OS; an index outside 0 to 4 keeps the previous value.
						switch (position) {
						case 0:
							value = "all";
							break;
						case 1:
							value = "OB";
							break;
						case 2:
							value = "OS";
							break;
						case 3:
							value = "HB";
							break;
						case 4:
							value = "HS";
							break;
						}

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}

				});
		m_TypeSpinner.setAdapter(adapterhq);
		// Selecting row 0 explicitly keeps the shown row and value in agreement.
		m_TypeSpinner.setSelection(0);

		m_TypeLayout.addView(m_TypeTextView);
		m_TypeLayout.addView(m_TypeSpinner);

		this.addView(m_TypeLayout);

		m_CodeLayout = this
				.newMultyLinearLayout(
						Pub.getDrawabelID(getContext(),
								"tzt_tablegroupcellcenter"),
						LinearLayout.HORIZONTAL);
		// Created as horizontal and then switched to vertical, so the label sits above the edit
		// field.
		m_CodeLayout.setOrientation(LinearLayout.VERTICAL);

		m_CodeTextView = this.newTextView("输入股票代码", 0,
				record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		m_CodeEdit = this.newEditText("股票代码", LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		m_CodeLayout.addView(m_CodeTextView);
		m_CodeLayout.addView(m_CodeEdit);

		this.addView(m_CodeLayout);

		setToolBar();
	}

	@Override
	public void onbtnClicked(Button button) {
		switch (button.m_nAcrion) {
		// Button 23 confirms the same way as 1104.
		case 23:
		case 1104:
			OnConfirm();
			break;
		case 1105:
			// Cancel leaves the page on phones and closes the popup window on other devices.
			if (Rc.cfg.IsPhone) {
				this.BackPage();
			} else {
				record.ClosePopupWindow();
			}
			break;
		default:
			super.onbtnClicked(button);
			break;
		}
	}

	private void OnConfirm() {
		// The code is stored as typed, even when empty; no request is sent from here.
		Pub.SetParam("PARAM_STOCKCODE", m_CodeEdit.getText()
				.toString());
		Pub.SetParam("PARAM_SANBAN_TYPE", value);
		this.ChangePage(Rc.GetGotoFunction(3011), false);
	}

	@Override
	public void createReq(boolean IsBg) {
		// The form from the constructor is kept, because onInit is not called again here.
		this.createReqWithoutLink();
	}

}
