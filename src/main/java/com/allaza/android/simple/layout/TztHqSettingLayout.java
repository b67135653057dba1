/*
 * Builds a settings screen for quote refresh, font sizes and K-line indicator parameters, keeping
 * the user's choices in selection indexes and a working table until confirm writes them to record
 * and saves. The constructor maps stored values to indexes, initData copies the indicator table,
 * and onInit discards and rebuilds every row from that state. Picker rows open MyDialog with a
 * numeric id, and DealDialogAction receives the choice under the same id, updates the index and
 * row text, and refreshes. The confirm button runs the K-line validation and save, then the quote
 * save, whose dialog 1015 either restarts the app on non-phones or returns to the start page on
 * phones.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.ViewGroupBase;
import com.allaza.android.simple.app.tztRestartActivity;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.base.MyDialog;
import com.allaza.android.simple.base.tztEditText;

import java.util.ArrayList;

/**
 * The m_nSelectIndex fields used below belong to the superclass; indexes 1, 2, 3, 5 and 6 track
 * refresh time, main font, quote font, price adjustment and the selected indicator row.
 */
public class TztHqSettingLayout extends LayoutBase
{
	
	/**
	 * Menu labels for the price adjustment picker; m_nSelectIndex5, loaded from
	 * record.m_nKlineFuquan, indexes this array, so only 0 and 1 are valid values.
	 */
	String m_pFuquan[] = new String[]{"不复权","复权"};

	//////////////////////////////////////////行情设置//////////////////////////////////////////////////////////////////////////////
	private int[] pRefreshArray = new int[]{5,10,15,20,25,30,60,120};//行情刷新时间
	/**
	 * Shared by the main font and quote font pickers; the index selects an entry, and the entry
	 * value, not the index, is what OnConfirm stores in record.
	 */
	private int[] pFontArray = new int[]{10,11,12,13,14,15,16,17,18,19,20};//字体设置
    /**
     * Read only by pLineClickListener.
     */
    private int[] pLineArray = new int[]{20,25,30,35,40,45,50};//行高设置
    
    private TextView  m_TopLabelTextView;
    private LinearLayout  m_ForceLayout;
    private TextView  m_ForceTextView;
    private ImageView m_toggleButton;
    
    private LinearLayout  m_hqPortLayout;
    private TextView  m_hqLableTextView;
    private TextView  m_hqSelectTextView;

    	
    private LinearLayout  m_mainFontLayout;
    private TextView  m_mainFontLableTextView;
    private TextView  m_mainFontSelectTextView;
    
    private LinearLayout  m_hqFontLayout;
    private TextView  m_hqFontLableTextView;
    private TextView  m_hqFontSelectTextView;
    
    /**
     * Working copy of record.m_bHQRefresh; the toggle flips it, it decides whether the refresh
     * interval row is visible, and OnConfirm writes it back.
     */
    private boolean m_bForce;
    //////////////////////////////////////////K线设置//////////////////////////////////////////////////////////////////////////////
    private LinearLayout  m_klinefq;
    TextView m_tLabelFuquan;
    TextView m_txtFuquan;
    CheckBox m_eFuquan;
    RadioGroup m_rgFuquan;
    
    private LinearLayout  m_klinejx;
    private LinearLayout m_klinejx1;
    private LinearLayout m_klinejx2;
    private LinearLayout m_klinejx3;
    private LinearLayout m_klinejx4;
    private LinearLayout m_klinejx5;
    
    TextView m_tLabelJunXian;
    TextView m_txtJunXian;
    
    TextView m_tLabelLine1;
    TextView m_tLabelLine2;
    TextView m_tLabelLine3;
    TextView m_tLabelLine4;
    TextView m_tLabelReset;
    TextView m_tTitle;
    
    tztEditText m_txtLine1;
    tztEditText m_txtLine2;
    tztEditText m_txtLine3;
    tztEditText m_txtLine4;
    
    /**
     * Column 0 of each indicator row, used as the item picker's labels, so a picker position is
     * also a row index into m_pKIndicate.
     */
    String[] m_pJunxian;
    /**
     * Working indicator table: one row per settings item, column 0 the label, columns 2 to 5 the
     * parameter strings; a value starting with "-1" marks an unused parameter, and column 5 exists
     * only on some rows.
     */
    String [][]m_pKIndicate;
    Button m_btnReset;
    
    ArrayList<String> m_lsType;
    //////////////////////////////////////////////创建View/////////////////////////////////////////////////////////////

    public TztHqSettingLayout(Activity context,View view,int nPageType,CRect pBodyRect)
    {
        super(context,view,pBodyRect,nPageType,false);
        
        d.m_nPageType = nPageType;
        // For QuanShangID 1602 the body rectangle is recomputed without a toolbar; onInit treats
        // the same id specially by dropping the back button and painting rows dark.
        if(Rc.cfg.QuanShangID==1602){
        	m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
        }
        // Indexes start at 0 so that a stored value missing from the option arrays falls back to
        // the first option, 5 seconds or font 10.
        m_nSelectIndex1 = 0;
        m_nSelectIndex2 = 0;
        m_nSelectIndex3 = 0;
        m_nSelectIndex4 = 0;
        // Linear search from the stored seconds to its position; m_nHQRefreshTime 15 gives index
        // 2, while 7 matches nothing and leaves index 0.
        for(int i=0;i<pRefreshArray.length;i++)
        {
        	if(record.m_nHQRefreshTime==pRefreshArray[i])
        	{
        		m_nSelectIndex1 = i;
        		break;
        	}
        }
        for(int i=0;i<pFontArray.length;i++)
        {
        	if(record.m_nMainFont==pFontArray[i])
        	{
        		m_nSelectIndex2 = i;
        		break;
        	}
        }
        // The quote font is looked up in the same pFontArray as the main font.
        for(int i=0;i<pFontArray.length;i++)
        {
        	if(record.m_nHqFont==pFontArray[i])
        	{
        		m_nSelectIndex3 = i;
        		break;
        	}
        }
        
        
        m_bForce = record.m_bHQRefresh;
        // initData must run before onInit, which reads m_pJunxian and m_pKIndicate when it builds
        // the item picker and parameter rows.
        setTitle();
        initData();
    }
    
    @Override
	public void initData() {
		// A null table triggers a reload of the defaults from the "techsetindicate" map entry;
		// initValue sets it to null to force exactly this.
		if(record.m_nKIndicate == null)
			record.m_nKIndicate = Pub.SplitStr2Array(Rc.getMapValue().get("techsetindicate", 8));
		// clone() copies only the outer array, so each row is the same array object held by
		// record.m_nKIndicate, and edits made by OnConfirmkline land in those rows directly.
		m_pKIndicate = record.m_nKIndicate.clone();
		m_pJunxian = new String[m_pKIndicate.length];
		for(int i=0;i<m_pKIndicate.length;i++)
			m_pJunxian[i] = m_pKIndicate[i][0];
		// The price adjustment index comes straight from record, while the item picker always
		// restarts at the first row.
		m_nSelectIndex5 = record.m_nKlineFuquan;
		m_nSelectIndex6 = 0;		
	}
    //////////////////////////////////////////TztHqSettingLayout对话框操作/////////////////////////////////////////////////////////////
    
    @Override
    public void DealDialogAction(int nAction,int nKeyCode)
	{
		// Each case id matches an id passed to MyDialog or startDialog in this class, and for
		// pickers nKeyCode is the chosen menu position. Cases that break end in the final
		// RefreshLayout; case 1015 returns before it.
		switch(nAction)
		{
			
			case 1:
			{
				
				// Only the index and label change here; record is updated when OnConfirm runs.
				m_nSelectIndex1 = nKeyCode;
				
				m_hqSelectTextView.setText("  "+pRefreshArray[m_nSelectIndex1] + "秒");
				
				 break;
			}
			case 2:
			{
				
				m_nSelectIndex2 = nKeyCode;
				m_mainFontSelectTextView.setText("  "+pFontArray[m_nSelectIndex2]);
				break;
			}
			case 3:
			{
			
				m_nSelectIndex3 = nKeyCode;
				m_hqFontSelectTextView.setText("  "+pFontArray[m_nSelectIndex3]);
				break;
			}
			
            case 11: // 复权设置
            {               
                // Index 0 or 1 into m_pFuquan; it reaches record.m_nKlineFuquan only through
                // Confirm.
                m_nSelectIndex5 = nKeyCode;
                m_txtFuquan.setText("  "+m_pFuquan[m_nSelectIndex5]);
                break;
            }
            case 12: // 选择参数设置
            {               
            	// The item still on screen is validated and its fields stored into m_pKIndicate
            	// before switching; on bad input the error dialog shows and the new choice is
            	// dropped. A valid switch rebuilds the whole form so the new item's parameter rows
            	// appear.
            	if (OnConfirmkline())
                {
                    m_nSelectIndex6 = nKeyCode;
                    onInit();
                    RefreshLayout();
                }
                break;
            }
            case 13:// 参数1EditText
            {
	           	 // Dialogs 13, 14, 15 and 17 are the error prompts raised by OnConfirmkline;
	           	 // closing one makes the matching parameter field focusable.
	           	 m_txtLine1.setFocusable(true);
	           	 break;
            }
            case 14:// 参数2EditText
            {
	           	 m_txtLine2.setFocusable(true);
	           	 break;
            }
            case 15:// 参数3EditText
            {
	           	 m_txtLine3.setFocusable(true);
	           	 break;
            }
            case 16:// 还原K线设置
            {
            	// Only a key code of 23 from the reset prompt resets the K-line settings; any
            	// other answer just refreshes.
            	if(nKeyCode == 23)
            	{
            		initValue();
            	}
            	break;	
	          
            }
            case 17:// 参数4EditText
            {
           	 m_txtLine4.setFocusable(true);
	           	 break;
            }
            
            
			case 1015:
			{
                // Both stock lists are written whatever the answer, before the key code is
                // checked.
                Rc.GetIns().WriteUserStock();
                Rc.GetIns().WriteRecentStock();
				if(nKeyCode == 23)
				{
					// On non-phone configurations the new settings take effect through a restart:
					// tztRestartActivity is started with restarttype "padrestart" and the process
					// ends, so the code below never runs there.
					if(!Rc.cfg.IsPhone)
					{
                         Rc.GetIns().WriteTztLog();
                         Intent intent = new Intent(Rc.m_pActivity, tztRestartActivity.class);
                        intent.putExtra("restarttype", "padrestart");
                        Rc.m_pActivity.startActivity(intent);
                        // killProcess is skipped when m_bUIInterface is set, leaving System.exit
                        // to end the process.
                        if(!Rc.cfg.m_bUIInterface)
                        {
                            android.os.Process.killProcess(
                                    android.os.Process.myPid());
                        }
                        System.exit(10);
                        return;
					}

					// On phones the fonts are reapplied to the owning view group when one is
					// found, and the app moves to the start home page instead of restarting.
					ViewGroupBase vb = record.getViewGroup(m_pView);
					if(vb != null)
						vb.resetFont();
					ChangePage(Pub.m_nStartHomePage,false);
				}
				return;
				
			}
			default:
			{
				
				break;
			}
		}
		RefreshLayout();
	}
    
	 //////////////////////////////////////////数据交互处理/////////////////////////////////////////////////////////////
	@Override
	public void createReq(boolean IsBg)
	{
		// The form is built here, not in the constructor, and then the base request is issued.
		onInit();
		createReqWithoutLink();
	}
	
	
    //////////////////////////////////////////点击事件处理/////////////////////////////////////////////////////////////
	 
	 @Override
	 public void onbtnClicked(com.allaza.android.simple.base.Button hs)
	 {
	 	// Action 1104 runs only the quote save, without the K-line validation and save done by the
	 	// on-screen confirm button; 1105 leaves the page.
	 	switch(hs.m_nAcrion)
	 	{
	 		case 1104:
	 		{
	 			OnConfirm();
	 			break;
	 		}
				
	 		case 1105:
	 		{
                BackPage();

				break;
	 		}
				
	 		default:
	 		{
                super.onbtnClicked(hs);
	 			break;
	 		}
				
	 	}
	 }
	 
	 /**
	  * Saves the quote settings from the selection indexes; fonts are written only for QuanShangID
	  * 1000, the same condition under which onInit shows the font rows.
	  */
	 public void OnConfirm()
	 {
	 	// 保存行情参数

		record.m_bHQRefresh = m_bForce;
		record.m_nHQRefreshTime = pRefreshArray[m_nSelectIndex1];
		
		if(Rc.cfg.QuanShangID == 1000)
		{
			record.m_nMainFont = pFontArray[m_nSelectIndex2];
			record.m_nHqFont = pFontArray[m_nSelectIndex3];
		
			// Line height is raised to at least twice the main font plus border padding and never
			// lowered; with font 16 and padding 4 the minimum is 36, so a stored 30 becomes 36
			// while 40 stays.
			if(record.m_nLineHeight < (record.m_nMainFont*2+m_nBorderPadding))  //若行高配合字体变化
				record.m_nLineHeight = (record.m_nMainFont*2+m_nBorderPadding);
		
		}
		
		// Settings are persisted before the prompt; the prompt's answer is handled by case 1015 in
		// DealDialogAction, with a restart message on non-phones.
		record.SaveConfig();
	    if(Rc.cfg.IsPhone)
        {
	    	startDialog(1015,"","行情设置成功",1);
        }
        else
        {
        	startDialog(1015,"","行情设置成功,请重启软件",1);
        }
	 }

	 
    //////////////////////////////////////////更新界面显示/////////////////////////////////////////////////////////////
	@Override
    public void onInit() {
    	
        // Every call discards all child views and rebuilds the form from the indexes, m_bForce and
        // m_pKIndicate, so text typed into parameter fields but not yet stored is lost.
        removeAllViews();
        // Labels get a fixed 100 dp width and value views take the remaining width through weight
        // 1; the same two parameter objects are shared by several rows.
        LinearLayout.LayoutParams lLeftViewParams = new LinearLayout.LayoutParams(record.Dip2Pix(100), LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams lRightViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lRightViewParams.weight = 1;
        //-------------------------大标题---------------------------
        m_TopLabelTextView = newTopTextView("行情设置");
        //是否定时刷新
        m_ForceLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheader"), 1);
        m_ForceLayout.setOrientation(LinearLayout.HORIZONTAL);
        m_ForceLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        {
            m_ForceTextView = newTextView("是否定时刷新", Color.WHITE, 0, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
            // The toggle label takes six tenths of the body width, dividing first; a body width of
            // 485 gives 48 * 6 = 288.
            LinearLayout.LayoutParams forceLp = new LinearLayout.LayoutParams(((GetBodyWidth()/10)*6), LinearLayout.LayoutParams.WRAP_CONTENT);
            m_ForceTextView.setLayoutParams(forceLp);
            m_ForceTextView.setTextSize(record.m_nMainFont);
            m_toggleButton = new ImageView(getContext());
            LinearLayout.LayoutParams lp1= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp1.weight = 1;
            lp1.setMargins(m_nBorderPadding * 4, 0, 0, 0);
            m_toggleButton.setLayoutParams(lp1);
            // The toggle image is chosen from m_bForce so a rebuild shows the unsaved state, not
            // the stored one.
            if(!m_bForce)
            {
                m_toggleButton.setImageResource(Pub.getDrawabelID(getContext(), "tzt_toggle_off"));
            }
            else
            {
                m_toggleButton.setImageResource(Pub.getDrawabelID(getContext(), "tzt_toggle_on"));
            }

            m_toggleButton.setOnClickListener(pToggleClickListener);
            
            m_ForceLayout.addView(m_ForceTextView);
            m_ForceLayout.addView(m_toggleButton);
        }
        
        //选择行情刷新间隔
        m_hqPortLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 0);
        m_hqPortLayout.setOrientation(LinearLayout.HORIZONTAL);			
        {
            m_hqLableTextView = newTextView("刷新间隔", Color.WHITE, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
            m_hqLableTextView.setLayoutParams(lLeftViewParams);
            
            m_hqSelectTextView = newTextView("刷新间隔", Color.WHITE, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT,
                    8);
            // Value views are plain TextViews with a spinner background; tapping them opens a
            // MyDialog menu rather than a real spinner.
            m_hqSelectTextView.setBackgroundDrawable(newSpinner("").getBackground());
            m_hqSelectTextView.setText("  "+pRefreshArray[m_nSelectIndex1] + "秒");
            m_hqSelectTextView.setPadding(0, 0, 0, 0);
            m_hqSelectTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            m_hqSelectTextView.setOnClickListener(pRefreshClickListener);
            m_hqSelectTextView.setLayoutParams(lRightViewParams);
					
            m_hqPortLayout.addView(m_hqLableTextView);
            m_hqPortLayout.addView(m_hqSelectTextView);
        }
		
        
        //通用字体设置
        m_mainFontLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 0);
        m_mainFontLayout.setOrientation(LinearLayout.HORIZONTAL);
        {
            m_mainFontLableTextView = newTextView("通用字体", Color.WHITE, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
            m_mainFontLableTextView.setLayoutParams(lLeftViewParams);
				
            m_mainFontSelectTextView = newTextView("点击选择字体", Color.WHITE, record.m_nMainFont,
                    LinearLayout.LayoutParams.FILL_PARENT, 8);
            m_mainFontSelectTextView.setBackgroundDrawable(newSpinner("").getBackground());
            m_mainFontSelectTextView.setText("  "+pFontArray[m_nSelectIndex2]);
            m_mainFontSelectTextView.setOnClickListener(pMainFontClickListener);
            m_mainFontLayout.addView(m_mainFontLableTextView);
            m_mainFontLayout.addView(m_mainFontSelectTextView);
        }
		
        //行情字体设置
        m_hqFontLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 0);
        m_hqFontLayout.setOrientation(LinearLayout.HORIZONTAL);
        {
            m_hqFontLableTextView = newTextView("行情字体", Color.WHITE, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
            m_hqFontLableTextView.setLayoutParams(lLeftViewParams);
				
            m_hqFontSelectTextView = newTextView("点击选择字体", Color.WHITE, record.m_nMainFont,
                    LinearLayout.LayoutParams.FILL_PARENT, 8);
            m_hqFontSelectTextView.setBackgroundDrawable(newSpinner("").getBackground());
            m_hqFontSelectTextView.setText("  "+pFontArray[m_nSelectIndex3]);
            m_hqFontSelectTextView.setOnClickListener(pHqFontClickListener);
            m_hqFontLayout.addView(m_hqFontLableTextView);
            m_hqFontLayout.addView(m_hqFontSelectTextView);
        }
        
        // The large title is added only on non-phone configurations.
        if(!Rc.cfg.IsPhone)
            addView(m_TopLabelTextView);

        addView(m_ForceLayout);
        addView(m_hqPortLayout);
        // The interval row is always added but hidden while periodic refresh is off, so
        // pToggleClickListener can show it again without a rebuild.
        if(!m_bForce)
        	m_hqPortLayout.setVisibility(View.GONE);

        if(Rc.cfg.QuanShangID == 1000)
		{
			addView(m_mainFontLayout);
			addView(m_hqFontLayout);
		}
		
		//是否除权
        m_klinefq = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 1);
        m_klinefq.setOrientation(LinearLayout.HORIZONTAL);			
        {
            m_tLabelFuquan = newTextView("除复权设置", Color.WHITE, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
            m_tLabelFuquan.setLayoutParams(lLeftViewParams);
			
            m_txtFuquan = newTextView("除复权设置", Color.WHITE, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT,
                    8);
            m_txtFuquan.setBackgroundDrawable(newSpinner("").getBackground());
            m_txtFuquan.setPadding(0, 0, 0, 0);
            m_txtFuquan.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            m_txtFuquan.setText("  "+m_pFuquan[m_nSelectIndex5]);
            m_txtFuquan.setOnClickListener(pFuquanClickListener);
            m_txtFuquan.setLayoutParams(lRightViewParams);
					
            m_klinefq.addView(m_tLabelFuquan);
            m_klinefq.addView(m_txtFuquan);

        }
        addView(m_klinefq);
        
        //选择参数
        m_klinejx = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 0);
        m_klinejx.setOrientation(LinearLayout.HORIZONTAL);			
        {
            m_tLabelJunXian = newTextView("参数设置", Color.WHITE, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
            m_tLabelJunXian.setLayoutParams(lLeftViewParams);
			
            m_txtJunXian = newTextView("选择设置项", Color.WHITE, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT,
                    8);
            m_txtJunXian.setBackgroundDrawable(newSpinner("").getBackground());
            // m_nSelectIndex6 must be a valid row of m_pKIndicate; it only comes from initData (0)
            // or the picker over m_pJunxian, which has the same length.
            m_txtJunXian.setText("  "+m_pJunxian[m_nSelectIndex6]);
            m_txtJunXian.setPadding(0, 0, 0, 0);
            m_txtJunXian.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            m_txtJunXian.setOnClickListener(pJunxianClickListener);
            m_txtJunXian.setLayoutParams(lRightViewParams);
					
            m_klinejx.addView(m_tLabelJunXian);
            m_klinejx.addView(m_txtJunXian);
        }
        addView(m_klinejx);


        // 判断是否需要参数1
        if(!m_pKIndicate[m_nSelectIndex6][2].startsWith("-1"))
        {
            // 构造窗体中的参数1
            m_klinejx1 = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 0);
            m_klinejx1.setOrientation(LinearLayout.HORIZONTAL);     
            {
                m_tLabelLine1 = newTextView("参数1", Color.WHITE, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
                m_tLabelLine1.setLayoutParams(lLeftViewParams);
                
                m_txtLine1 = newEditText("请输入参数值", LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                m_txtLine1.setInputType(InputType.TYPE_CLASS_NUMBER);
                // The field starts with the stored parameter text; rows whose column 2 starts with
                // "-1" get no parameter 1 field at all.
                m_txtLine1.setText(m_pKIndicate[m_nSelectIndex6][2]);
                m_txtLine1.setPadding(m_nBorderPadding, 0, 0, 0);
                m_txtLine1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                m_txtLine1.setLayoutParams(lRightViewParams);
                
                m_klinejx1.addView(m_tLabelLine1);
                m_klinejx1.addView(m_txtLine1);
            }
            addView(m_klinejx1);
        }
        
        // 判断是否需要参数2
        if(!m_pKIndicate[m_nSelectIndex6][3].startsWith("-1"))
        {
            // 构造窗体中的参数2
            m_klinejx2 = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 0);
            m_klinejx2.setOrientation(LinearLayout.HORIZONTAL);     
            {
                m_tLabelLine2 = newTextView("参数2", Color.WHITE, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
                m_tLabelLine2.setLayoutParams(lLeftViewParams);
                
                m_txtLine2 = newEditText("请输入参数值", LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                m_txtLine2.setInputType(InputType.TYPE_CLASS_NUMBER);
                m_txtLine2.setText(m_pKIndicate[m_nSelectIndex6][3]);
                m_txtLine2.setPadding(m_nBorderPadding, 0, 0, 0);
                m_txtLine2.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                m_txtLine2.setLayoutParams(lRightViewParams);
                
                m_klinejx2.addView(m_tLabelLine2);
                m_klinejx2.addView(m_txtLine2);
            }
            addView(m_klinejx2);
        }
        
        // 判断是否需要参数3
        if(!m_pKIndicate[m_nSelectIndex6][4].startsWith("-1"))
        {
            // 构造窗体中的参数3
            m_klinejx3 = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 0);
            m_klinejx3.setOrientation(LinearLayout.HORIZONTAL);     
            {
                m_tLabelLine3 = newTextView("参数3", Color.WHITE, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
                m_tLabelLine3.setLayoutParams(lLeftViewParams);
                
                m_txtLine3 = newEditText("请输入参数值", LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                m_txtLine3.setInputType(InputType.TYPE_CLASS_NUMBER);
                m_txtLine3.setText(m_pKIndicate[m_nSelectIndex6][4]);
                m_txtLine3.setPadding(m_nBorderPadding, 0, 0, 0);
                m_txtLine3.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                m_txtLine3.setLayoutParams(lRightViewParams);
                
                m_klinejx3.addView(m_tLabelLine3);
                m_klinejx3.addView(m_txtLine3);
            }
            addView(m_klinejx3);
        }
        
        // 判断是否需要参数4
        if( m_pKIndicate[m_nSelectIndex6].length> 5  && !m_pKIndicate[m_nSelectIndex6][5].startsWith("-1"))
        {
            // 构造窗体中的参数4
            m_klinejx5 = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 0);
            // Parameter 4 comes from column 5, present only on longer rows, and is held in
            // m_klinejx5; m_klinejx4 is the phone reset row.
            m_klinejx5.setOrientation(LinearLayout.HORIZONTAL);     
            {
                m_tLabelLine4 = newTextView("参数4", Color.WHITE, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
                m_tLabelLine4.setLayoutParams(lLeftViewParams);
                
                m_txtLine4 = newEditText("请输入参数值", LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                m_txtLine4.setInputType(InputType.TYPE_CLASS_NUMBER);
                m_txtLine4.setText(m_pKIndicate[m_nSelectIndex6][5]);
                m_txtLine4.setPadding(m_nBorderPadding, 0, 0, 0);
                m_txtLine4.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                m_txtLine4.setLayoutParams(lRightViewParams);
               
                m_klinejx5.addView(m_tLabelLine4);
                m_klinejx5.addView(m_txtLine4);
            }
            addView(m_klinejx5);
        }
        // Phones get a separate reset row; non-phones, other than QuanShangID 1602, put reset in
        // the second footer button instead of back.
        if(Rc.cfg.IsPhone)
        {
       	 	m_klinejx4 = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 0);
            m_klinejx4.setOrientation(LinearLayout.VERTICAL);            
       	 	m_btnReset = newButton(" 还原K线设置 ", LinearLayout.LayoutParams.WRAP_CONTENT,0);
            m_btnReset.setOnClickListener(new View.OnClickListener(){         	
				@Override
				public void onClick(View v) {
					// The answer returns through DealDialogAction case 16, which calls initValue
					// only for key code 23.
					startDialog(16,"还原K线设置", "是否要还原K线设置初始化?",0);
				}
            });	  
			
            // Only the height is overridden to 45 dp; the other layout values come from newButton.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) m_btnReset.getLayoutParams();
            layoutParams.height=record.Dip2Pix(45);
            m_btnReset.setLayoutParams(layoutParams);
            m_klinejx4.addView(m_btnReset);
            addView(m_klinejx4);
        }
        
        //确认返回按钮
        m_btnConfimBackLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellfooter"), 2);

        m_btnConfim = newButton("确定", LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        // QuanShangID 1602 restyles confirm with its own background, white text and a dark footer.
        if(Rc.cfg.QuanShangID==1602){
    		m_btnConfim = newButton("确定", LinearLayout.LayoutParams.WRAP_CONTENT, 0);
    		m_btnConfim.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_htsccfttradebtnbg"));
    		m_btnConfim.setTextColor(Color.WHITE);
    		m_btnConfimBackLayout.setBackgroundColor(Color.rgb(34, 34, 34));
    		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) m_btnConfim.getLayoutParams();
    		layoutParams.height=record.Dip2Pix(45);
    		m_btnConfim.setLayoutParams(layoutParams);
        }
        LinearLayout.LayoutParams lp = getButtonlayoutParams(m_btnConfim, 2, 0);
        m_btnConfim.setLayoutParams(lp);

        m_btnConfim.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirm runs first, validating and saving the K-line table; OnConfirm then
				// always saves the quote settings and shows dialog 1015, even when Confirm stopped
				// at a validation error.
				Confirm();//K线设置 
				OnConfirm();//行情设置  其中包含一个提示弹窗
			}
		});	
        
        m_btnConfimBackLayout.addView(m_btnConfim);
        
		// QuanShangID 1602 gets no second footer button.
		if(Rc.cfg.QuanShangID!=1602){
			if(Rc.cfg.IsPhone){
				 m_btnBack = newButton("返回", LinearLayout.LayoutParams.WRAP_CONTENT, 0);
				 lp= getButtonlayoutParams(m_btnBack, 2, 1);
				 m_btnBack.setLayoutParams(lp);
				 m_btnBack.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							BackPage();
						}
				     });	
				}else{
			    //还原参数		
					 m_btnBack = newButton(" 还原K线设置 ", LinearLayout.LayoutParams.WRAP_CONTENT, 0);
					 lp= getButtonlayoutParams(m_btnBack, 2, 1);
					 m_btnBack.setLayoutParams(lp);
					 m_btnBack.setOnClickListener(new View.OnClickListener(){
								@Override
								public void onClick(View v) {
									startDialog(16,"还原K线设置", "是否要还原K线设置初始化?",0);
								}
					     });	
				}
	        m_btnConfimBackLayout.addView(m_btnBack);
		}
        
        addView(m_btnConfimBackLayout);
        // Every row is repainted dark for QuanShangID 1602, skipping any row field that is still
        // null.
        if(Rc.cfg.QuanShangID == 1602){
        	int nBgColor = Color.rgb(34, 34, 34);	
        	m_ForceLayout.setBackgroundColor(nBgColor);
        	if(m_hqPortLayout!=null)
        		m_hqPortLayout.setBackgroundColor(nBgColor);
        	if(m_klinefq!=null)
        		m_klinefq.setBackgroundColor(nBgColor);
        	if(m_klinejx!=null)
        		m_klinejx.setBackgroundColor(nBgColor);
        	if(m_klinejx1!=null)
        		m_klinejx1.setBackgroundColor(nBgColor);
        	if(m_klinejx2!=null)
        		m_klinejx2.setBackgroundColor(nBgColor);
        	if(m_klinejx3!=null)
        		m_klinejx3.setBackgroundColor(nBgColor);
        	if(m_klinejx4!=null)
        		m_klinejx4.setBackgroundColor(nBgColor);
        }
    }
    
	/**
	 * Clearing record.m_nKIndicate makes initData reload the defaults; price adjustment returns to
	 * index 0 and is saved immediately, then the form rebuilds with the first item selected.
	 */
	private void initValue() {
		record.m_nKIndicate = null;
    	record.m_nKlineFuquan = 0;
    	record.SaveConfig();
    	initData();
    	onInit();
    }
	
	/**
	 * Record fields are written only after OnConfirmkline accepts the input. Day and minute cycles
	 * are parsed from column 2 of rows 0 and 1, and a parse exception leaves the previous cycle
	 * value.
	 */
	private void Confirm() {
    	if(OnConfirmkline())
    	{
    		record.m_nKlineFuquan = m_nSelectIndex5;
    		try{
    			record.m_nSelfDayCycle = Pub.parseInt(record.m_nKIndicate[0][2]);
        	}catch(Exception e){}
        	try{
    			record.m_nSelfMinCycle =  Pub.parseInt(record.m_nKIndicate[1][2]);
        	}catch(Exception e){}
    		// Copies the working rows into record's array, which must be at least as long as
    		// m_pKIndicate; initData makes the two equal in length.
    		System.arraycopy(m_pKIndicate, 0, record.m_nKIndicate, 0, m_pKIndicate.length);
    		record.SaveConfig();
    	}

	}
    //////////////////////////////////////////自用函数/////////////////////////////////////////////////////////////
	// K线设置确认按钮触发函数
	public boolean OnConfirmkline()
    {
		// Rows 0 and 1 only require parameter 1 to be non-empty, with no range check, so "0" or
		// "150" pass there. Other rows check each used parameter in order and stop at the first
		// one that is empty or outside 1 to 99, so "0" and "100" fail while "99" passes.
		String tmp1 = m_txtLine1.getText().toString();
		if(m_nSelectIndex6 < 2) // 特殊处理日线及分钟
		{
			if(tmp1.length() == 0)
			{
				startDialog(13,"温馨提示",
						"参数1输入错误，必须为大于0的整数!", 3);
				return false;
			}
			
			// The text is stored as typed, without parsing.
			m_pKIndicate[m_nSelectIndex6][2] = tmp1;
		}
		else
		{
			// 判断是否需要参数1
			if(!m_pKIndicate[m_nSelectIndex6][2].startsWith("-1") && (tmp1.length() == 0 || Pub.parseInt(tmp1) <= 0 || Pub.parseInt(tmp1) >= 100))
			{ 
				startDialog(13,"温馨提示",
						"参数1输入错误，必须为大于0且小于100的整数!", 3);
				return false;
			}
			// Values are written into m_pKIndicate as each passes, so a failure on parameter 2
			// leaves parameter 1 already updated in the working table.
			if(!m_pKIndicate[m_nSelectIndex6][2].startsWith("-1"))
				m_pKIndicate[m_nSelectIndex6][2] = tmp1;
			
			// 判断是否需要参数2
			if(!m_pKIndicate[m_nSelectIndex6][3].startsWith("-1"))
			{
				String tmp2 = m_txtLine2.getText().toString();
				if(tmp2.length() == 0 || Pub.parseInt(tmp2) <= 0 || Pub.parseInt(tmp2) >= 100)
				{
					startDialog(14,"温馨提示", "参数2输入错误，必须为大于0且小于100的整数!", 
							3);
					return false;
				}
				
				m_pKIndicate[m_nSelectIndex6][3] = tmp2;
			}
			
			// 判断是否需要参数3
			if(!m_pKIndicate[m_nSelectIndex6][4].startsWith("-1"))
			{
				String tmp3 = m_txtLine3.getText().toString();
				if(tmp3.length() == 0 || Pub.parseInt(tmp3) <= 0 || Pub.parseInt(tmp3) >= 100)
				{
					startDialog(15,"温馨提示", "参数3输入错误，必须为大于0且小于100的整数!", 
							3);
					return false;
				}
				
				m_pKIndicate[m_nSelectIndex6][4] = tmp3;
			}
			// 判断是否需要参数4
			if(m_pKIndicate[m_nSelectIndex6].length> 5  && !m_pKIndicate[m_nSelectIndex6][5].startsWith("-1"))
			{
				String tmp4= m_txtLine4.getText().toString();
				if(tmp4.length() == 0 || Pub.parseInt(tmp4) <= 0 || Pub.parseInt(tmp4) >= 100)
				{
					startDialog(17,"温馨提示",
							"参数4输入错误，必须为大于0且小于100的整数!",
							3);
					return false;
				}
				
				m_pKIndicate[m_nSelectIndex6][5] = tmp4;
			}
		}
		
        // The keyboard is closed only when every used parameter passed.
        record.CloseSysKeyBoard();
        return true;
    }
	
	
	@Override
	public void setTitle() 
	{
		// The title text is kept in d.m_sTitle and passed on by setSelfTitle.
		d.m_sTitle = "行情设置";
		setSelfTitle();
	}
	
	public void setSelfTitle()
	{
		setTitle(d.m_sTitle, "", "");
	}
	
	//////////////////////////////////////////响应事件/////////////////////////////////////////////////////////////

	View.OnClickListener pRefreshClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v)
		{
			// Labels are built in pRefreshArray order with the seconds suffix, so a menu position
			// is the index that case 1 applies to pRefreshArray.
			String[] pMenu = new String[pRefreshArray.length];
			for(int i=0;i<pRefreshArray.length;i++)
			{
				pMenu[i] = pRefreshArray[i] +"秒";
			}
			// Dialog id 1 sends the choice to case 1; this RefreshLayout runs as soon as the
			// dialog opens, not after the choice.
			new MyDialog(Rc.m_pActivity,m_pLayoutBase,1,"行情刷新间隔",pMenu);
			RefreshLayout();
		}
	};
    
    View.OnClickListener pMainFontClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v)
        {
            String[] pMenu = new String[pFontArray.length];
            for(int i=0;i<pFontArray.length;i++)
            {
                pMenu[i] = pFontArray[i] +"";
            }
            // Id 2 routes the choice to case 2, which sets m_nSelectIndex2 and the main font
            // label.
            new MyDialog(Rc.m_pActivity,m_pLayoutBase,2,"通用字体",pMenu);
            RefreshLayout();
        }
    };
    
    View.OnClickListener pHqFontClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v)
        {
            String[] pMenu = new String[pFontArray.length];
            for(int i=0;i<pFontArray.length;i++)
            {
                pMenu[i] = pFontArray[i] +"";
            }
            // Id 3 routes the choice to case 3; the menu comes from the same pFontArray as the
            // main font picker.
            new MyDialog(Rc.m_pActivity,m_pLayoutBase,3,"行情字体",pMenu);
            RefreshLayout();
        }
    };
    
    View.OnClickListener pLineClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v)
        {
            String[] pMenu = new String[pLineArray.length];
            for(int i=0;i<pLineArray.length;i++)
            {
                pMenu[i] = pLineArray[i] +"";
            }
            // Id 5 has no case in DealDialogAction, so a choice here ends in the default branch
            // and only refreshes.
            new MyDialog(Rc.m_pActivity,m_pLayoutBase,5,"行高设置",pMenu);
            RefreshLayout();
        }
    };
    
    View.OnClickListener pToggleClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v)
        {
            // Only the working flag, image and interval row visibility change; record is written
            // in OnConfirm.
            m_bForce = !m_bForce;
            if(m_bForce)
            {
                m_toggleButton.setImageResource(Pub.getDrawabelID(getContext(), "tzt_toggle_on"));
            	m_hqPortLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                m_toggleButton.setImageResource(Pub.getDrawabelID(getContext(), "tzt_toggle_off"));
            	m_hqPortLayout.setVisibility(View.GONE);
            }
        	RefreshLayout();
        }
    };
    
    // 复权事件处理
    View.OnClickListener pFuquanClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Id 11 routes the chosen position to case 11, which indexes m_pFuquan with it.
            new MyDialog(Rc.m_pActivity,m_pLayoutBase,11,"除复权设置",m_pFuquan);
            RefreshLayout();
        }
    };
    
    View.OnClickListener pJunxianClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v)
        {
            // Id 12 goes through case 12, which validates the current item before switching to the
            // chosen row.
            new MyDialog(Rc.m_pActivity,m_pLayoutBase,12,"选择设置项",m_pJunxian);
            RefreshLayout();
        }
    };
    
}
