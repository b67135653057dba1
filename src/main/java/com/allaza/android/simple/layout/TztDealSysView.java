/*
 * Builds Android form screens at runtime from a UTF-8 ini asset, tzt_UIConfigView.ini, whose
 * sections describe rows of widgets and per-field input rules. OnInitView resolves a section key,
 * either given or looked up from the page type, and OnDealSysSetView makes that section current in
 * shared static state. It then parses the section's input rules into tag-keyed maps and its layout
 * string into rows of ViewHolder, and each row is built by AddWidgetView inside a padded,
 * table-style LinearLayout. Widgets are found again by their string tags through getText, setText,
 * getCheckBox, getSpinnerSelPos and ClearDataWithView. All state is static, so only one section is
 * current at a time, and the input maps must be filled before edit texts are created.
 */
package com.allaza.android.simple.layout;

import android.graphics.Color;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.allaza.android.simple.app.MainApplication;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.CYlsIniFile;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.base.tztEditText;
import com.allaza.android.simple.tool.tztSpinner;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Vector;

//动态生成页面，读取配置文件，设置控件及值
public class TztDealSysView {
	/**
	 * Stored by OnInitView and used only for the cells inside a "layoutver" group, so nested
	 * groups need OnInitView to have run first.
	 */
	private static LayoutBase m_pLayoutBase=null;
	/**
	 * Passed to TextView.setTextSize, which reads the value as scaled pixels; changing it affects
	 * only widgets created afterwards.
	 */
	public static int m_iFontSize=18;
	/**
	 * Whole parsed ini, keyed by upper-case section name, each value being that section's
	 * key/value map; filled lazily by InitFileData.
	 */
	private static Map<String, HashMap<String,String>> m_AyAllMapValue = new HashMap<String, HashMap<String,String>>();
	/**
	 * Section chosen by the last OnDealSysSetView call; getMapValue and all the parsing helpers
	 * read from it, so it defines the "current" screen.
	 */
	private static Map<String,String> m_AyMapKeyToValue = new HashMap<String,String>();
	/**
	 * A value of -1 means no code was recognised, which setInputType turns into plain text.
	 */
	private static Map<String,Integer> m_AyMapEditInput = new HashMap<String,Integer>();//格式化EDITTEXT字符输入自定义值
	private static Map<String,String> m_AyMapEditDigit = new HashMap<String,String>();//格式化EDITTEXT数字输入自定义值
	/**
	 * Refilled on each OnDealSysSetViewWithViewAttr call from the "<key>_inputtype_clear" entry
	 * and read by ClearDataWithView.
	 */
	private static LinkedList<String> m_AyMapClearDataWithView =new LinkedList<String>();//保存需要清空的VIEWTAG值
	/**
	 * Tags listed here get PasswordTransformationMethod in setInputType, so their text is shown
	 * masked.
	 */
	private static LinkedList<String> m_AyMapShowPwdWithView =new LinkedList<String>();//保存需要设置显示密码值的views

	/**
	 * Reads "<key>_inputtype" from the current section as "tag,codes|tag,codes". For example
	 * "price,04|pwd,1" gives price TYPE_CLASS_NUMBER plus the digit filter from
	 * "tzt_price_fileter" (because the codes contain '4'), and gives pwd TYPE_CLASS_TEXT with no
	 * filter. Entries with fewer than two fields or an empty part are skipped, and a repeated tag
	 * overwrites the earlier one. The maps are emptied first, so rules from a previous section do
	 * not carry over.
	 */
	public static void OnDealSysSetViewWithViewAttr(String strViewKey){
		String strViewInputType=strViewKey+"_inputtype";
		// With no current section nothing is reset, and the maps keep whatever the previous screen
		// left in them.
		if(m_AyMapKeyToValue!=null && m_AyMapKeyToValue.size()>0){
			m_AyMapEditInput.clear();
			m_AyMapEditDigit.clear();
			m_AyMapClearDataWithView.clear();
			// getClearView never returns null, so ClearDataWithView can iterate without a null
			// list.
			m_AyMapClearDataWithView =getClearView(strViewInputType);
			
			m_AyMapShowPwdWithView.clear();
			m_AyMapShowPwdWithView =getShowPwdView(strViewInputType);
			
			String strValue=getMapValue(strViewInputType);
			if(strValue!=null && strValue.length()>0){
				String[] strViewInputList = Pub.split(strValue,"|");
				if(strViewInputList!=null && strViewInputList.length>0){
					for(int i=0; i<strViewInputList.length; i++){
						String strViewAttr = strViewInputList[i];
						if(strViewAttr!=null && strViewAttr.length()>0){
							String[] viewAttrList = Pub.split(strViewAttr,",");
							if(viewAttrList!=null && viewAttrList.length>=2){
								String strViewTag = viewAttrList[0]; //控件标识
								String strViewTagToInput = viewAttrList[1]; //输入类型
								if(strViewTag!=null && strViewTag.length()>0
										&& strViewTagToInput!=null && strViewTagToInput.length()>0){
									int inputType=getInputType(strViewTagToInput);
									// Stored as "" when the codes contain no '4' or no filter
									// entry exists; setInputType ignores empty filters.
									String digitvalue=getDigitValue(strViewTag,strViewTagToInput);
									//保存全局自定义方式
									m_AyMapEditInput.put(strViewTag, inputType);  
									m_AyMapEditDigit.put(strViewTag, digitvalue);
								}
							}
						}
					}
				}
			}
		}
	}
	/**
	 * Replaces the cached sections with the parser's map only when the asset exists and is
	 * non-empty; otherwise the previous map stays and InitFileData will try again on its next
	 * call.
	 */
	public static void getFileData(String fileName){
		byte[] pInitData= Rc.getAssetsBytes(MainApplication.getIns(), fileName+".ini");
		if(pInitData != null && pInitData.length>0) {
			CYlsIniFile inifile = new CYlsIniFile(pInitData,0,pInitData.length,"UTF-8");				
			m_AyAllMapValue = inifile.m_pMapValue;	
		}
	}
	/**
	 * Returns without touching the list for a null or empty key. An unknown key selects an empty
	 * section and stops there, leaving the input maps and the list as they were.
	 */
	public static void OnDealSysSetView(String strViewSysKey,LinkedList<ViewHolder[]> m_AyViewDateList){
        if(strViewSysKey==null || strViewSysKey.length()<=0)
        	return;
        m_AyMapKeyToValue=InitFileData(strViewSysKey);
        if(m_AyMapKeyToValue!=null && m_AyMapKeyToValue.size()>0){
	        //自定义输入类型根据 strViewSysKey+"_inputtype" 读取控件配置对应相应输入方式显示；
	        OnDealSysSetViewWithViewAttr(strViewSysKey);
	                        
	        // Both steps must finish before the caller creates widgets, because AddWidgetView
	        // reads the tag maps when it builds each edit text.
	        OnInitData(strViewSysKey,m_AyViewDateList);
        }
	}
	/**
	 * Parses the layout value "count|row|row..." where each row is "cell&cell" and each cell is
	 * "text,type,tag,widthDp,heightDp". For example
	 * "2|Name,labletext,l1,80,0&Enter,edittext,code,0,0|OK,button,ok,0,45" passes the count check
	 * (two rows follow the 2), then yields a two-cell row (80dp converted to px, and width 0) and
	 * a one-cell row with a 45dp button.
	 */
	private static void OnInitData(String strViewSysKey,LinkedList<ViewHolder[]> m_AyViewDateList){
        String strValue=getMapValue(strViewSysKey);
        // A missing key gives "" here rather than null, so the split below always receives a
        // string.
        String strParValue=strValue==null?"":strValue;
        //读取整个布局设置
        String[] strParList = Pub.split(strParValue,"|");
        if(strParList!=null && strParList.length>0){
        	int nAllDateLen=strParList.length;
    		// The first field must be a decimal integer; Integer.parseInt throws
    		// NumberFormatException otherwise.
    		int nRowLen=Integer.parseInt(strParList[0]);
    		// 从1开始到list.length真实数据
    		if((nAllDateLen-1)==nRowLen && nRowLen>0){
    			// Clearing happens only after validation, so a malformed value leaves the caller's
    			// earlier rows intact.
    			m_AyViewDateList.clear();
    			for(int i=1;i<strParList.length;i++){
    			     String strGridValue=strParList[i];
    	             // 读取View设置 控件1,控件类型,控件标识,控件宽度,控件高度&控件2,控件类型,控件标识,控件宽度,控件高度&控件3,控件类型,控件标识,控件宽度,控件高度
    	 			 String[] strGridList = Pub.split(strGridValue,"&");
    	 			 if(strGridList!=null && strGridList.length>=1){
    	 				 //LinkedList设置 【控件1,控件2,控件3】
    	 				 ViewHolder[] viewHolder= new ViewHolder[strGridList.length];
    	 				 for(int j=0;j<strGridList.length;j++){
    	 					 String strDataValue=strGridList[j];
    	 					 String[] ayDateInfo = Pub.split(strDataValue,",");
    	 					 // ViewHolder is a non-static inner class, so each holder needs an
    	 					 // enclosing TztDealSysView instance.
    	 					 viewHolder[j] = new TztDealSysView().new ViewHolder();
    	 					 // Cells with fewer than five comma fields become null and produce no
    	 					 // widget.
    	 					 if( ayDateInfo!=null && ayDateInfo.length>=5){
    	 						 String strData=ayDateInfo[0];
       	 						 if(strData!=null && strData.length()>0)
       	 							viewHolder[j].sViewTextValue = strData;
       			     			else
       	 							viewHolder[j].sViewTextValue = "";
       		    	 				
       		    	 			strData=ayDateInfo[1];
       	 						if(strData!=null && strData.length()>0)
       	 							viewHolder[j].sViewType = strData;
       			     			else
       	 							viewHolder[j].sViewType = "";
       		    	 				
       		    	 			if(ayDateInfo.length>=3){
       		    	 				strData=ayDateInfo[2];
           	 						if(strData!=null && strData.length()>0)
           	 							viewHolder[j].sViewTag = strData;
           			     			else
           	 							viewHolder[j].sViewTag = "";
       		    	 			}else
       	 						viewHolder[j].sViewTag = "";
       		    						    	 				
       	 						// The width and height fields are dp values converted to pixels;
       	 						// an empty field gives 0, which AddWidgetView treats as "not set".
       	 						// A non-numeric field makes parseInt throw.
       	 						strData=ayDateInfo[3];
       	 						if(strData!=null && strData.length()>0)
       	 							viewHolder[j].nViewWidth =Rc.GetIns().Dip2Pix(Integer.parseInt(strData));//接口给的是dp，转换成px
       			     			else
       	 							viewHolder[j].nViewWidth = 0;
       	 						strData=ayDateInfo[4];
       	 						if(strData!=null && strData.length()>0)
       	 							viewHolder[j].nViewHeight = Rc.GetIns().Dip2Pix(Integer.parseInt(strData));//接口给的是dp，转换成px
       			     			else
       	 							viewHolder[j].nViewHeight = 0;
 						}else
 							viewHolder[j] = null;
    	 				 }
    	 				 // A row is added even when every one of its slots is null, so the row
    	 				 // container is still created.
    	 				 m_AyViewDateList.add(viewHolder);
    	 			}
     			}
    			
    		}
         }
	}
	
	/**
	 * @param pLayoutBase
	 * @param parentView
	 * @param sViewType 控件类型
	 * @param sViewName 控件名称、控件内容
	 * @param sViewTag  控件标识
	 * @param nViewWidth 控件宽度
	 * @param nViewHeight 控件高度
	 */
	public static void AddWidgetView(LayoutBase pLayoutBase,LinearLayout parentView,String sViewType,String sViewName,String sViewTag,int nViewWidth,int nViewHeight){
		// Adds at most one widget to parentView and never returns it; an empty type or a null
		// parent adds nothing, and an unrecognised type only builds layout params. A null name
		// becomes five spaces so label cells keep some width, and a null tag becomes "".
		LinearLayout.LayoutParams lParams;
		if(sViewType==null || sViewType.length()<=0) return;
		if(sViewName==null) sViewName="     ";
		if(sViewTag==null) sViewTag="";
		if(parentView==null) return;
		// An unset height defaults by parent orientation: WRAP_CONTENT (-2) in a horizontal row,
		// FILL_PARENT (-1) in a vertical one.
		if(nViewHeight==0 ){
			if(parentView.getOrientation()==LinearLayout.HORIZONTAL)
	 			nViewHeight=LinearLayout.LayoutParams.WRAP_CONTENT;
	    	 else if(parentView.getOrientation()==LinearLayout.VERTICAL)
	    		 nViewHeight=LinearLayout.LayoutParams.FILL_PARENT; 
		}
		// A width of 0 becomes WRAP_CONTENT. For example, in a horizontal row with widths 80dp and
		// 0, the second cell gets WRAP_CONTENT plus weight 1 below and takes the remaining space.
		lParams = new LinearLayout.LayoutParams(nViewWidth==0?LinearLayout.LayoutParams.WRAP_CONTENT:nViewWidth,nViewHeight==0?LinearLayout.LayoutParams.WRAP_CONTENT:nViewHeight);
		if(sViewType.equals("labletext")){
			// The test uses <=0, so the negative WRAP_CONTENT and FILL_PARENT defaults are both
			// replaced by a fixed 45dp height for labels.
			if(nViewHeight<=0){
	    		 nViewHeight=pLayoutBase.record.Dip2Pix(45);
			    lParams.height=nViewHeight;
			}
			    TextView textView = new TextView(parentView.getContext());
			    // Weight 1 is given only along the parent's axis when that size was unset, so
			    // several unsized cells in one row share the free space equally.
			    if(parentView.getOrientation()==LinearLayout.HORIZONTAL && nViewWidth==0)
			    	lParams.weight=1.0F;
	    	 	else if(parentView.getOrientation()==LinearLayout.VERTICAL && nViewHeight==0)
	    	 		lParams.weight=1.0F;
			    lParams.gravity=Gravity.CENTER;
			    textView.setLayoutParams(lParams);
			    textView.setText(sViewName);
			    textView.setTag(sViewTag);
			    textView.setSingleLine();
			    // Labels are left-aligned, while "textview" cells below are centred.
			    textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			    textView.setTextSize(m_iFontSize);  
			    // Ading this textview to layout
			    parentView.addView(textView);
			    textView.setTextColor(Pub.fontColor);
		}else if(sViewType.equals("textview")){
			// Only an exact 0 triggers the 45dp default here, whereas labletext and widgetspinner
			// also replace the negative constants.
			if(nViewHeight==0){
	    		 nViewHeight=pLayoutBase.record.Dip2Pix(45);
			    lParams.height=nViewHeight;
			}
	    	 // Creating a Text-view
			    TextView textView = new TextView(parentView.getContext());
			    if(parentView.getOrientation()==LinearLayout.HORIZONTAL && nViewWidth==0)
			    	lParams.weight=1.0F;
	    	 	else if(parentView.getOrientation()==LinearLayout.VERTICAL && nViewHeight==0)
	    	 		lParams.weight=1.0F;
			    lParams.gravity=Gravity.CENTER;
			    textView.setLayoutParams(lParams);
			    textView.setText(sViewName);
			    textView.setTag(sViewTag);
			    textView.setSingleLine();
			    textView.setGravity(Gravity.CENTER);
			    textView.setTextSize(m_iFontSize); 
		    	parentView.addView(textView);
		    	textView.setTextColor(Pub.fontColor);
		}else if(sViewType.equals("edittext")){  
			// Creating a Edit-text
			tztEditText editText = new tztEditText(parentView.getContext(),pLayoutBase);
			if(parentView.getOrientation()==LinearLayout.HORIZONTAL && nViewWidth==0)
		    	lParams.weight=1.0F;
    	 	else if(parentView.getOrientation()==LinearLayout.VERTICAL && nViewHeight==0)
    	 		lParams.weight=1.0F;
			lParams.gravity=Gravity.LEFT | Gravity.CENTER_VERTICAL;
			editText.setLayoutParams(lParams);
			editText.setTextSize(m_iFontSize); 
			editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
			editText.setHint(sViewName);
			// The tag must be set before setInputType, which looks up the input rules by this tag.
			editText.setTag(sViewTag);
			editText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			
			setInputType(editText);
			// A dedicated edit-text background is used only for QuanShangID 1600 or 1602.
			if(Rc.cfg.QuanShangID ==1600 || Rc.cfg.QuanShangID ==1602) {
				editText.setBackgroundResource(Pub.getDrawabelID(parentView.getContext(), "tztedittextbg"));
			}
			// The global vector is created on first use, and every edit text built here is
			// appended to it.
			if(Rc.mHideVKVector==null)
				Rc.mHideVKVector =new Vector<>();
			Rc.mHideVKVector.add(editText);
			editText.setTextColor(Pub.BlackColor);
			// Ading this to linear layout
			parentView.addView(editText);	
		}else if(sViewType.equals("spinner")){ 
			// No adapter is attached here; setText on this tag installs an empty one, and its
			// entries must be supplied elsewhere.
			tztSpinner spinner = new tztSpinner(parentView.getContext());
			if(parentView.getOrientation()==LinearLayout.HORIZONTAL && nViewWidth==0)
		    	lParams.weight=1.0F;
    	 	else if(parentView.getOrientation()==LinearLayout.VERTICAL && nViewHeight==0)
    	 		lParams.weight=1.0F;
			lParams.gravity=Gravity.CENTER;
			spinner.setLayoutParams(lParams);
			spinner.setTag(sViewTag);
			parentView.addView(spinner);
				
        }else if(sViewType.equals("checkbox")){
			CheckBox checkBox = new CheckBox(parentView.getContext());
			if(parentView.getOrientation()==LinearLayout.HORIZONTAL&&nViewWidth ==0)
				lParams.weight=1.0F;
			else if(parentView.getOrientation()==LinearLayout.VERTICAL&&nViewHeight ==0)
				lParams.weight=1.0F;
			lParams.gravity=Gravity.CENTER;
			checkBox.setLayoutParams(lParams);
		    checkBox.setText(sViewName);
		    checkBox.setTag(sViewTag);
		    checkBox.setGravity(Gravity.CENTER);
		    parentView.addView(checkBox);
		    
        }else if(sViewType.equals("textdate")){//日期控件
        	// No text colour is set, so date cells keep the platform default colour, unlike the
        	// label and text cells.
        	TextView textView = new TextView(parentView.getContext());
        	if(parentView.getOrientation()==LinearLayout.HORIZONTAL && nViewWidth==0)
		    	lParams.weight=1.0F;
    	 	else if(parentView.getOrientation()==LinearLayout.VERTICAL && nViewHeight==0)
    	 		lParams.weight=1.0F;
        	lParams.gravity=Gravity.CENTER;
        	textView.setLayoutParams(lParams);
        	textView.setText(sViewName);
        	textView.setTag(sViewTag);
        	textView.setSingleLine();
        	textView.setGravity(Gravity.CENTER);
        	textView.setTextSize(m_iFontSize);
        	parentView.addView(textView);
		}else if(sViewType.equals("widgetspinner")){ 
			// A TextView styled with the spinner background is used as a selector field; it starts
			// with a hint and uses the hint colours for its text.
			if(nViewHeight<=0){
 	    		 nViewHeight=pLayoutBase.record.Dip2Pix(45);
 	    		 lParams.height=nViewHeight;
			}
  		    TextView textView = new TextView(parentView.getContext());
  		  if(parentView.getOrientation()==LinearLayout.HORIZONTAL && nViewWidth==0)
			    	lParams.weight=1.0F;
	    	 	else if(parentView.getOrientation()==LinearLayout.VERTICAL && nViewHeight==0)
	    	 		lParams.weight=1.0F;
  		    lParams.gravity=Gravity.CENTER;
  		    textView.setBackgroundDrawable(Pub.SpinnerDefBg);
  		    textView.setLayoutParams(lParams);
  		    textView.setHint(sViewName);
  		    textView.setTextColor(textView.getHintTextColors());
  		    textView.setTag(sViewTag);
  		    textView.setSingleLine();
  		    textView.setGravity(Gravity.CENTER);
            textView.setTextSize(m_iFontSize); 
	    	parentView.addView(textView);
		}else if(sViewType.equals("linearlayout")){
			if(parentView.getOrientation()==LinearLayout.HORIZONTAL  && nViewWidth==0)
		    	lParams.weight=1.0F;
    	 	else if(parentView.getOrientation()==LinearLayout.VERTICAL && nViewHeight==0)
    	 		lParams.weight=1.0F;
			lParams.gravity=Gravity.CENTER;
			LinearLayout layout = new LinearLayout(pLayoutBase.getContext());
			layout.setLayoutParams(lParams);
			layout.setTag(sViewTag);
			parentView.addView(layout);
		}else if(sViewType.equals("button")){
			Button button = new Button(parentView.getContext());
			// making layout for button
			if(parentView.getOrientation()==LinearLayout.HORIZONTAL && nViewWidth==0)
		    	lParams.weight=1.0F;
    	 	else if(parentView.getOrientation()==LinearLayout.VERTICAL && nViewHeight==0)
    	 		lParams.weight=1.0F;
			lParams.gravity=Gravity.CENTER;
			// Ordinary buttons share the same trade button background as the toolbar's default
			// button.
			button.setBackgroundResource(Pub.getDrawabelID(parentView.getContext(), "tzt_tradebtnbg"));
			button.setLayoutParams(lParams);
			button.setText(sViewName);
			button.setTag(sViewTag);
			button.setSingleLine();
			button.setGravity(Gravity.CENTER);
			button.setTextSize(m_iFontSize); 
			parentView.addView(button);
		}else if(sViewType.equals("imageview")){
			ImageView imageView = new ImageView(parentView.getContext());
			if(parentView.getOrientation()==LinearLayout.HORIZONTAL && nViewWidth==0)
		    	lParams.weight=1.0F;
    	 	else if(parentView.getOrientation()==LinearLayout.VERTICAL && nViewHeight==0)
    	 		lParams.weight=1.0F;
			lParams.gravity=Gravity.CENTER;
			// For images the name field is a drawable resource name, not display text; an empty
			// name leaves the view without an image.
			if(!Pub.IsStringEmpty(sViewName))
				imageView.setImageResource(Pub.getDrawabelID(parentView.getContext(), sViewName));
			imageView.setLayoutParams(lParams);
			imageView.setTag(sViewTag);
			parentView.addView(imageView);
		}else if(sViewType.equals("imagebutton")){
			ImageButton imageView = new ImageButton(parentView.getContext());
			if(parentView.getOrientation()==LinearLayout.HORIZONTAL && nViewWidth==0)
		    	lParams.weight=1.0F;
    	 	else if(parentView.getOrientation()==LinearLayout.VERTICAL && nViewHeight==0)
    	 		lParams.weight=1.0F;
			lParams.gravity=Gravity.CENTER;
			if(!Pub.IsStringEmpty(sViewName))
				imageView.setBackgroundResource(Pub.getDrawabelID(parentView.getContext(), sViewName));
			imageView.setLayoutParams(lParams);
			imageView.setTag(sViewTag);
			parentView.addView(imageView);
		}else if(sViewType.equals("layoutver")){ 
				// Creating a Basic layout to add all the view together
				if(nViewWidth==0)
			    	lParams.weight=1.0F;
				// For "layoutver" the name field is another key in the current section, whose
				// layout is built as stacked rows. The group takes weight 1 when its width is
				// unset, whatever the parent's orientation.
				LinearLayout childLayout = new LinearLayout(pLayoutBase.getContext());
				childLayout.setLayoutParams(lParams);
				childLayout.setOrientation(LinearLayout.VERTICAL);
				LinkedList<ViewHolder[]> pAyViewDateList=new LinkedList<ViewHolder[]>();
				pAyViewDateList.clear();
				// The nested key is read from m_AyMapKeyToValue, so it must live in the same
				// section as the outer layout. A nested "layoutver" cell recurses further.
				OnInitData(sViewName,pAyViewDateList);
				for(int i=0;i<pAyViewDateList.size();i++) {
					ViewHolder[] viewHolder=pAyViewDateList.get(i);
					if(viewHolder!=null){
						LinearLayout parent2View = new LinearLayout(childLayout.getContext());
						// Each inner row gets its own full-width, wrap-content layout params.
						parent2View.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
						parent2View.setOrientation(LinearLayout.HORIZONTAL);
						// Inner rows are numbered 0, 1000, 2000, … just like top-level rows, so
						// ids restart inside each group.
						parent2View.setId(i*1000);
						for(int j=0;j<viewHolder.length;j++) {
		    				ViewHolder everyHolder = viewHolder[j];
		    				// Nested cells are built with the stored m_pLayoutBase rather than the
		    				// pLayoutBase argument.
		    				if(everyHolder != null)
		    				    AddWidgetView(m_pLayoutBase,parent2View,everyHolder.sViewType,everyHolder.sViewTextValue,everyHolder.sViewTag,everyHolder.nViewWidth,everyHolder.nViewHeight);
		    			}
						childLayout.addView(parent2View);
					}
				}
				// The temporary row list is only a parse buffer; the views built from it stay
				// attached to childLayout.
				pAyViewDateList.clear();
				parentView.addView(childLayout);
		}
	}
	
   /**
    * Returns false for an empty tag, a null parent or no matching view. A view found under the tag
    * must be a CheckBox, or the cast throws ClassCastException.
    */
   public static boolean getCheckBox(View parentView,String tagType){
	   boolean bCheckBox=false;
	   if(Pub.IsStringEmpty(tagType)
				||parentView==null) 
				   return bCheckBox;
	   CheckBox pView = (CheckBox)parentView.findViewWithTag(tagType);
	   if(pView!=null){
		   bCheckBox=pView.isChecked();
		}
	   return bCheckBox;
   }

   public static void setText(View parentView,String tagType,String valueType){
		if(Pub.IsStringEmpty(tagType)
				||parentView==null) 
				return;
		// A null or empty value is written as "", so this call doubles as a way to clear a field.
		if(Pub.IsStringEmpty(valueType))
			valueType="";
		View pView= parentView.findViewWithTag(tagType);
		if(pView!=null){ 
			// EditText is tested before TextView because it is a TextView subclass. Buttons and
			// checkboxes, which are also TextViews, get their label replaced by the second branch.
			if(pView instanceof EditText){
				EditText vEdit=(EditText) pView;
				vEdit.setText(valueType);
			}else if(pView instanceof TextView){
				TextView textview=(TextView) pView;
				textview.setText(valueType);
			}else if(pView instanceof Spinner || pView instanceof tztSpinner){
		    	ArrayAdapter<String> adapter = new ArrayAdapter<String>(parentView.getContext(),
		    			android.R.layout.simple_spinner_item);
		    	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		    	tztSpinner spinner=(tztSpinner) pView;
		    	spinner.setAdapter(adapter);
			}
		}
	}
   
  /**
   * Returns -1 when the tag is empty, the parent is null, or the tagged view is not a tztSpinner.
   * Otherwise it returns the AdapterView selected position, which is also -1 when nothing is
   * selected.
   */
  public static  int getSpinnerSelPos(View parentView,String tagType){
	   int nPos=-1;
	   if(Pub.IsStringEmpty(tagType)
				||parentView==null) 
				   return nPos;
		
		View pView= parentView.findViewWithTag(tagType);
		if(pView==null || (!(pView instanceof tztSpinner))) 
			   return nPos;
	    Spinner spinner=(Spinner) pView;
	    nPos=spinner.getSelectedItemPosition();
	    return nPos;
   }
   
  /**
   * Returns "" instead of null for every failure case, so callers can use the result without a
   * null check.
   */
  public static String getText(View parentView,String tagType){
		String valueType="";
		if(Pub.IsStringEmpty(tagType)
				||parentView==null) 
				return valueType;
		
		View pView= parentView.findViewWithTag(tagType);
		if(pView!=null){ 
			if(pView instanceof EditText){
				EditText vEdit=(EditText) pView;
				valueType =vEdit.getText().toString();
			}else if(pView instanceof TextView){
				TextView textview=(TextView) pView;
				valueType =textview.getText().toString();
			}else if(pView instanceof Spinner){
				Spinner spinner=(Spinner) pView;
				// The spinner's adapter must hold Strings for this cast; a null selection becomes
				// "" below.
				valueType =(String) spinner.getSelectedItem();
			}

		    if(Pub.IsStringEmpty(valueType))
		    	valueType="";
		}
		return valueType;
	}

	/**
	 * 初始化整个配置文件数据
	 * @param strSelKey 对应配置文件对应key值
	 */
	private static Map<String,String> InitFileData(String strSelKey) {
		// The asset is loaded only while the cache is empty, so a missing asset is looked for
		// again on every call.
		if(m_AyAllMapValue==null || m_AyAllMapValue.size() <= 0)
        	getFileData("tzt_UIConfigView");
		
		// Section names are matched in upper case, and the key must not be null. An unknown
		// section gives a new empty map, never null.
		if(m_AyAllMapValue!=null && m_AyAllMapValue.containsKey(strSelKey.toUpperCase()))
		    return m_AyAllMapValue.get(strSelKey.toUpperCase());
		else
			return new HashMap<String,String>();
    }
	/**
	 * 根据key获取配置值
	 * @param strKey
	 * @return
	 */
	public static String getMapValue(String strKey) {
		// Looks the key up in upper case in the current section and returns "" when there is no
		// current section or no such key.
		String strValue="";
		if(m_AyMapKeyToValue!=null && m_AyMapKeyToValue.size() > 0){
			if(m_AyMapKeyToValue!=null && m_AyMapKeyToValue.containsKey(strKey.toUpperCase()))
				strValue=m_AyMapKeyToValue.get(strKey.toUpperCase());
			return strValue;
		}else
			return "";
    }
	/**
	 *  
	 * 0 限制输入数字
	 * 1 输入普通字符
	 * 2 普通文本
	 * 5 邮箱类型
	 * 6 单词首字母大写
	 * 7 地址类型
	 * @param strViewInput
	 * @return 未设置时返回-1
	 */
	private static int getInputType(String strViewInput){
		// Each code digit is found with indexOf, so order does not matter. A '1' always resets the
		// type to plain text, so "01" gives TYPE_CLASS_TEXT. "25" gives TYPE_CLASS_TEXT combined
		// with TYPE_TEXT_VARIATION_EMAIL_ADDRESS. '4' is not handled here but by getDigitValue,
		// and "4" alone leaves -1.
		int nInputType=-1;
		if(strViewInput!=null && strViewInput.length()>0){
			if(strViewInput.indexOf("0")>=0)//限制输入数字   输入满足比如：100-99
				nInputType=InputType.TYPE_CLASS_NUMBER;
			if(strViewInput.indexOf("1")>=0){ //普通文本输入
				if(nInputType==-1)
					nInputType=InputType.TYPE_CLASS_TEXT;
				else
					nInputType=InputType.TYPE_CLASS_TEXT;
			}
			if(strViewInput.indexOf("2")>=0){
				if(nInputType==-1)
					nInputType=InputType.TYPE_CLASS_TEXT;
				else
					nInputType |= InputType.TYPE_CLASS_TEXT;
			}
			if(strViewInput.indexOf("5")>=0){
				if(nInputType==-1)
					nInputType=InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
				else
					nInputType |= InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
			}
			if(strViewInput.indexOf("6")>=0){
				if(nInputType==-1)
					nInputType=InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS;    
				else
					nInputType |= InputType.TYPE_TEXT_FLAG_CAP_WORDS;   
			}
			if(strViewInput.indexOf("7")>=0){
				if(nInputType==-1)
					nInputType=InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS;    
				else
					nInputType |= InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS;   
			}
		}
		 return nInputType;
	}
	/**
	 * 从控件属性中获取view的一些属性，获取设置方式,主要针对输入属性
	 * @param strViewTag
	 * @param strViewInput
	 * @return
	 */
	private static String getDigitValue(String strViewTag,String strViewInput){
		String  strDigit="";
		if(strViewInput!=null && strViewInput.length()>0){
			// The filter is looked up under "tzt_<tag>_fileter" in the current section; its value
			// is the set of characters the field will accept.
			if(strViewInput.indexOf("4")>=0)
				strDigit=getMapValue("tzt_"+strViewTag+"_fileter");
			if(strDigit==null)
				strDigit="";
		}
		return strDigit;
	}
	/**
	 * 设置自定义输入方式，包括自定义输入类型和输入值
	 * @param editText
	 */
	private static void setInputType(EditText editText){
		if(editText!=null){
			// AddWidgetView always sets a String tag; an edit text without a tag keeps its
			// existing input type.
			String strViewTag =(String)editText.getTag();
			if(strViewTag!=null && strViewTag.length()>0){
				int nInputType=-1;
				if(m_AyMapEditInput!=null && m_AyMapEditInput.containsKey(strViewTag))
					nInputType=m_AyMapEditInput.get(strViewTag);
				if(nInputType==-1)
					editText.setInputType(InputType.TYPE_CLASS_TEXT);
				else	
					editText.setInputType(nInputType);   //设置输入方式
				
			   String strDigitValue="";
			   if(m_AyMapEditDigit!=null && m_AyMapEditDigit.containsKey(strViewTag))
				   strDigitValue=m_AyMapEditDigit.get(strViewTag);
			   if(strDigitValue!=null && strDigitValue.length()>0)
			   		editText.setKeyListener(DigitsKeyListener.getInstance(strDigitValue));//设置制定输入按键值
				// Masking is applied last so it stays in effect after the input type and key
				// listener changes.
				if(m_AyMapShowPwdWithView!=null && m_AyMapShowPwdWithView.indexOf(strViewTag)>=0)
					editText.setTransformationMethod(PasswordTransformationMethod.getInstance());//设置password
			   }
		}
	}
	/**
	 * Reads "<key>_inputtype_clear" as "tag|tag", drops empty parts and returns an empty list
	 * instead of null when nothing is configured.
	 */
	private static LinkedList<String> getClearView(String strViewInputType){
		LinkedList<String> pData=null;
		if(strViewInputType!=null&& strViewInputType.length()>0){
			String strValue=getMapValue(strViewInputType+"_clear");
			if(strValue!=null && strValue.length()>0){
				   String[] pMapData=Pub.split(strValue, "|");
			   if(pMapData!=null && pMapData.length>0){
					  pData=new LinkedList<String>();
					  for(int i=0;i<pMapData.length;i++){
						  String strData=pMapData[i];
						  if(strData!=null && strData.length()>0)
							  pData.add(strData);
					  }
			   }else
				   pData=new LinkedList<String>();
			}else
				pData=new LinkedList<String>();
		}else
			pData=new LinkedList<String>();
		
		return pData;
	}
	/**
	 * Same format and empty-list rule as getClearView, but for the "<key>_inputtype_showpwd"
	 * entry.
	 */
	private static LinkedList<String> getShowPwdView(String strViewInputType){
		LinkedList<String> pData=null;
		if(strViewInputType!=null&& strViewInputType.length()>0){
			String strValue=getMapValue(strViewInputType+"_showpwd");
			if(strValue!=null && strValue.length()>0){
				   String[] pMapData=Pub.split(strValue, "|");
			   if(pMapData!=null && pMapData.length>0){
					  pData=new LinkedList<String>();
					  for(int i=0;i<pMapData.length;i++){
						  String strData=pMapData[i];
						  if(strData!=null && strData.length()>0)
							  pData.add(strData);
					  }
			   }else
				   pData=new LinkedList<String>();
			}else
				pData=new LinkedList<String>();
		}else
			pData=new LinkedList<String>();
		
		return pData;
	}
	/**
	 * 清空控件数据
	 */
	public static void ClearDataWithView(View parentView){
		// Uses the tag list from the most recent OnDealSysSetViewWithViewAttr call and sends each
		// tag through setText with "". Spinners listed there therefore lose their adapter entries.
		if(parentView==null)
			return ;
		//设置清空数据控件
		if(m_AyMapClearDataWithView!=null && m_AyMapClearDataWithView.size()>0){
			for(int i=0;i<m_AyMapClearDataWithView.size();i++){
				String strData=m_AyMapClearDataWithView.get(i);
				if(strData!=null && strData.length()>0)
					setText(parentView,strData,"");
			}
		}
	}
	
	/**
	 * 初始化TZT页面数据
	 * @param pLayoutBase
	 * @param nPageType
	 * @param record
	 */
	public static void OnInitView(LayoutBase pLayoutBase,String sViewSys,int nPageType,Rc record){
		// A non-positive page type stops the build even when sViewSys is given.
		if(pLayoutBase==null || nPageType<=0) return;
		// Stored for the nested "layoutver" cells that AddWidgetView builds.
		m_pLayoutBase=pLayoutBase;
		// 动态生成组件--相当于主协议
		LinkedList<ViewHolder[]> pAyViewDateList = new LinkedList<ViewHolder[]>();
		pAyViewDateList.clear();
		// Leaves the list empty when no section key can be resolved, in which case nothing is
		// added to the screen.
		getViewLayoutUrl(sViewSys,nPageType,pAyViewDateList);

		if(pAyViewDateList!=null && pAyViewDateList.size()>0){
			for(int i=0;i<pAyViewDateList.size();i++){
				// iType controls the padding chosen in newLinearLayout and the extra padding reset
				// below.
				int iType=0; //0:表示中间，1：表示第一个，2：表示最后一个
   			 ViewHolder[] viewHolder=pAyViewDateList.get(i);
   			 if(viewHolder!=null){
    				// Background choice: row 0 always uses the header, even on one-row screens.
    				// The last row uses the footer only for page types 1987, 1978 and 4602 and
    				// otherwise the centre background, and all other rows use the centre. For
    				// three rows on page 2001 the result is header/1, centre/0, centre/2.
    				int bgrsid=0;
    				//分别设置table风格：第一个、中间、最后一个
    				if(i==0){
    					bgrsid=Pub.getDrawabelID(pLayoutBase.getContext(), "tzt_tablegroupcellheader");
    					iType=1;
    				}else if((nPageType==1987 || nPageType==1978 || nPageType==4602) && i==(pAyViewDateList.size()-1)){
    					bgrsid=Pub.getDrawabelID(pLayoutBase.getContext(), "tzt_tablegroupcellfooter");
    					iType=2;
    				}else if(i==(pAyViewDateList.size()-1)){
    					bgrsid=Pub.getDrawabelID(pLayoutBase.getContext(), "tzt_tablegroupcellcenter");
    					iType=2;
    				}else
    					bgrsid=Pub.getDrawabelID(pLayoutBase.getContext(), "tzt_tablegroupcellcenter");
    				
    				LinearLayout parent2View = newLinearLayout(bgrsid,iType,pLayoutBase,record);
    				parent2View.setOrientation(LinearLayout.HORIZONTAL);
    				// Row ids are i*1000, for example 0, 1000 and 2000 for three rows.
    				parent2View.setId(i*1000);
    				if(iType==2){
    					// Last rows lose both vertical paddings, overriding the bottom padding
    					// newLinearLayout just set.
    					parent2View.setPadding(parent2View.getPaddingLeft(), 0, parent2View.getPaddingRight(), 0);
    				}
    				for(int j=0;j<viewHolder.length;j++) {
	    				ViewHolder everyHolder = viewHolder[j];
	    				if(everyHolder != null)
	    					AddWidgetView(pLayoutBase,parent2View,everyHolder.sViewType,everyHolder.sViewTextValue,everyHolder.sViewTag,everyHolder.nViewWidth,everyHolder.nViewHeight);
	    			}
    				// Rows are appended to pLayoutBase in config order, after anything it already
    				// holds.
    				pLayoutBase.addView(parent2View);
    			}
			}
    	pAyViewDateList.clear();
		}
	}
  
	/**
	 * 重写绘制table样式，分别绘制第一个、中间和最后一个，每个tr包含td=1
	 * @param bgrsid
	 * @param iType
	 * @param pLayoutBase
	 * @param record
	 * @return
	 */
    public static LinearLayout newLinearLayout(int bgrsid,int iType,LayoutBase pLayoutBase,Rc record) {
		// Builds a full-width row container whose padding depends on iType.
		LinearLayout m_Layout = new LinearLayout(pLayoutBase.getContext());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		m_Layout.setLayoutParams(layoutParams);
		m_Layout.setGravity(Gravity.CENTER);
		// Only positive resource ids are applied; otherwise the layout keeps its default
		// background.
		if(bgrsid>0)
			m_Layout.setBackgroundResource(bgrsid);
		// Padding example: left and right are always 20dp. Top is 15dp (20-5) for iType 1 and 0
		// otherwise. Bottom is 15dp ((20-10)+5) for iType 2 and 5dp otherwise.
		int nLayoutMar=20;
		int padding_left = record.Dip2Pix(nLayoutMar);
		int padding_top = record.Dip2Pix(iType == 1 ? (nLayoutMar - 5)  : 0);
		int padding_right = record.Dip2Pix(nLayoutMar);
		int padding_bottom = record.Dip2Pix((iType == 2 ? (nLayoutMar - 10) : 0) + 5);
		m_Layout.setPadding(padding_left,padding_top, padding_right, padding_bottom);
		// For QuanShangID 1602 a solid dark colour replaces any row background set above.
		if(Rc.cfg.QuanShangID==1602) {
			m_Layout.setBackgroundColor(Color.rgb(0x22, 0x22, 0x22));
		}
		
		return m_Layout;
    }
	public static void getViewLayoutUrl(String sViewSys,int nPageType,LinkedList<ViewHolder[]>  gridData){
		// A page-type lookup happens only when no explicit key is given; an explicit sViewSys is
		// used as is. Several page types share one key, for example 1978 and 1987, or 4110, 4111,
		// 4112 and 4115.
		if(Pub.IsStringEmpty(sViewSys)){
			sViewSys=""; //没有页面配置文件
			switch(nPageType){
			case 1978:
			case 1987:
				sViewSys="gtjazhanghaoqiehuan";
				break;
			case 1985:
				sViewSys="gtjajiaoyishuoding";
				break;
			case 1986:
				sViewSys="gtjazhanghaodaohu";
				break;
			case 1992:
				sViewSys="gtjayonghulinpai";
				break;
			case 2001:
				sViewSys="tzttrade_hqdl";
				break;
			case 2119:
				sViewSys="tzttradefund_sgsh";
				break;
			case 2130:
				sViewSys="tzttrade_banksctransfer_bank2sc";
				break;
			case 2131:
				sViewSys="tzttrade_banksctransfer_sc2bank";
				break;
			case 2133:
				sViewSys="tzttrade_banksctransfer_bankbalance";
				break;
			case 2135:
				sViewSys="tzttrade_banksctransfermore_bank2sc";
				break;
			case 2136:
				sViewSys="tzttrade_banksctransfermore_sc2bank";
				break;
			case 2138:
				sViewSys="tzttrade_banksctransfermore_bankbalance";
				break;
			case 2140:
				sViewSys="tzttrade_banksctransfermore_zj2zj";
				break;
			case 2148:
				sViewSys="tzttrade_userinfo_modify";
				break;
			case 2501:
				sViewSys="tzttradefund_rengou";
				break;
			case 2502:
				sViewSys="tzttradefund_shengou";
				break;
			case 2503:
				sViewSys="tzttradefund_shuhui";
				break;
			case 2504:
				sViewSys="tzttradefundin_rengou";
				break;
			case 2505:
				sViewSys="tzttradefundin_shengou";
				break;
			case 2506:
				sViewSys="tzttradefundin_shuhui";
				break;
			case 2514:
				sViewSys="tzttradefund_jingzhi";
				break;
			case 2516:
				sViewSys="tzttradefund_fenhong";
				break;
			case 2517:
				sViewSys="tzttradefund_zhuanhuan";
				break;
			case 2527:
				sViewSys="tzttradefund_kaihu";
				break;
			case 2604:
				sViewSys="tzttradefunddingtoukaihu";
				break;
			case 2605:
				sViewSys="tzttradefunddingtouxiugai";
				break;
			case 2606:
				sViewSys="tzttradefunddingtoucancel";
				break;
			case 2608:
				sViewSys="tzttradefund_yijianxiadan_shengou";
				break;
			case 2615:
				sViewSys="tzttradefund_yijianxiadan_shuoming";
				break;
			case 2621:
				sViewSys="tzttrade_gl_lof_hebincaifen";
				break;
			case 2651:
				sViewSys="tzttrade_gl_huobi_rengou";
				break;
			case 2652:
				sViewSys="tzttrade_gl_huobi_shengou";
				break;
			case 2653:
				sViewSys="tzttrade_gl_huobi_shuhui";
				break;
			case 3525:
				sViewSys="gtjaxinkaihuigou";
				break;
			case 3526:
				sViewSys="gtjaxinkaihuigouyuliujine";
				break;
			case 3527:
				sViewSys="gtjaxinkaihuigoukaitong";
				break;
			case 4016:
				sViewSys="tzttraderzrq_banksctransfer_bank2sc";
				break;
			case 4017:
				sViewSys="tzttraderzrq_banksctransfer_sc2bank";
				break;
			case 4021:
				sViewSys="tzttraderzrq_banksctransfer_bankbalance";
				break;
			case 4024:
				sViewSys="tzttraderzrq_zhijiehuankuan";
				break;
			case 4026:
				sViewSys="tzttraderzrq_danbaohuazhuan";
				break;
			case 4064:
				sViewSys="tzttradezrt_zxrzrq_rzbuy";
				break;
			case 4065:
				sViewSys="tzttradezrt_zxrzrq_rqsell";
				break;
			case 4066:
				sViewSys="tzttradezrt_zxrzrq_mqhk";
				break;
			case 4067:
				sViewSys="tzttradezrt_zxrzrq_mqhq";
				break;
			case 4068:
				sViewSys="tzttradezrt_zxrzrq_zjhk";
				break;
			case 4069:
				sViewSys="tzttradezrt_zxrzrq_zjhq";
				break;
			case 4082:
				sViewSys="tzttradezrt_zrq_yysq";
				break;
			case 4083:
				sViewSys="tzttradezrt_zrq_flcx";
				break;
			case 4086:
				sViewSys="tzttraderzrq_zxtcsb";
				break;
			case 4091:
				sViewSys="tzttraderzrq_xingushengou";
				break;
			case 4103:
				sViewSys="tzttradexjlc_openui";
				break;
			case 4104:
				sViewSys="tzttradexjlc_setedu";
				break;
			case 4105:
				sViewSys="tzttradexjlc_setstates";
				break;
			case 4107:
				sViewSys="tzttradexjlc_tellermoney";
				break;
			case 4108:
				sViewSys="tzttradexjlc_tellerwithdraw";
				break;
			case 4109:
				sViewSys="tzttradexjlc_cancelxjlc";
				break;
			case 4110:
			case 4111:
			case 4112:
			case 4115:
				sViewSys="tzttradexjlc_ht_openui";
				break;
			case 4114:
				sViewSys="tzttradexjlc_ht_tellermoney";
				break;
			case 4116:
				sViewSys="tzttradexjlc_ht_canceltellermoney";
				break;
			case 4121:
				sViewSys="tzttrade_gl_licai_rengou";
				break;
			case 4122:
				sViewSys="tzttrade_gl_licai_sengou";
				break;
			case 4123:
				sViewSys="tzttrade_gl_licai_tuichu";
				break;
			case 4128:
				sViewSys="tzttradefundlichaichanping_fenhong";
				break;
			case 4129:
				sViewSys="tzttradexjlc_shengou";
				break;
			case 4130:
				sViewSys="tzttradexjlc_shuhui";
				break;
			case 4135:
				sViewSys="tzttradexjlc_qlsc_kehuchanyu";
				break;
			case 4141:
				sViewSys="tzttrade_qlsc_yuliuxiaoxi";
				break;
			case 4152:
				sViewSys="tzttradefundzjlc_rengou";
				break;
			case 4153:
				sViewSys="tzttradefundzjlc_shengou";
				break;
			case 4154:
				sViewSys="tzttradefundzjlc_shuhui";
				break;
			case 4160:
				sViewSys="tzttradefundzjlc_fenhong";
				break;
			case 4161:
				sViewSys="tzttradefundzjlc_kaihu";
				break;
			case 4163:
				sViewSys="tzttradefundzjlc_pwdchange";
				break;
			case 4252:
				sViewSys="tzttradeetf_moneyrg";
				break;
			case 4253:
				sViewSys="tzttradeetf_stockrg";
				break;
			case 4256:
				sViewSys="tzttradeetf_moneyrgkuashi";
				break;
			case 4257:
				sViewSys="tzttradeetf_stockrghushi";
				break;
			case 4258:
				sViewSys="tzttradeetf_gufenrgshenshi";
				break;
			case 4259:
				sViewSys="";
				break;
			case 4261:
				sViewSys="tzttradeetf_rgwithdrawshenshi";
				break;
			case 4265:
				sViewSys="tzttradeetf_moneyrgwithdraw";
				break;
			case 4266:
				sViewSys="tzttradeetf_stockrgwithdraw";
				break;
			case 4355:
				sViewSys="tzttradefund_jhjh_rengou";
				break;
			case 4356:
				sViewSys="tzttradefund_jhjh_shengou";
				break;
			case 4357:
				sViewSys="tzttradefund_jhjh_shuhui";
				break;
			case 4359:
				sViewSys="";
				break;
			case 4360:
				sViewSys="tzttradefund_jhjh_fenhong";
				break;
			case 4371:
				sViewSys="tzttradetty_dengji";
				break;
			case 4373:
				sViewSys="tzttradetty_modify";
				break;
			case 4374:
				sViewSys="tzttradetty_qukuan";
				break;
			case 4378:
				sViewSys="tzttradetty_cancel";
				break;
			case 4452:
				sViewSys="tzttradefund_zhaiquan_ruku";
				break;
			case 4453:
				sViewSys="tzttradefund_zhaiquan_chuku";
				break;
			case 4503:
				sViewSys="gtjatradefunddsdeokorcancel";
				break;
			case 4504:
				sViewSys="gtjatradefunddsdeokorcancel";
				break;
			case 4601:
				sViewSys="gtjayuyuekaihu";
				break;
			case 4602:
				sViewSys="gtjazhuijinyinyebu";
				break;
			case 4603:
				sViewSys="gtjayinyebuwangdian";
				break;
			case 4604:
				sViewSys="gtjayinyebuwangdianxianshi";
				break;
			case 4612:
				sViewSys="tzttradefund_dkry_shengou";
				break;
			case 4613:
				sViewSys="tzttradefund_dkry_shuhui";
				break;
			case 4614:
				sViewSys="tzttradefund_dkry_muzhuanup";
				break;
			case 4615:
				sViewSys="tzttradefund_dkry_muzhuandown";
				break;
			case 4652:
				sViewSys="tzttradefundpanhou_fenchai";
				break;
			case 4653:
				sViewSys="tzttradefundpanhou_hebing";
				break;
			case 4672:
				sViewSys="tzttradefund_zyhg_ruku";
				break;
			case 4673:
				sViewSys="tzttradefund_zyhg_chuku";
				break;
			case 4675:
				sViewSys="tzttradefund_zyhg_rzhg";
				break;
			case 4676:
				sViewSys="tzttradefund_zyhg_rqhg";
				break;
			case 4701://期货银期转帐
				sViewSys="tzttradefutures_banksctransfer_bank2sc";
				break;
			case 4702:
				sViewSys="tzttradefutures_banksctransfer_sc2bank";
				break;
			case 4703:
				sViewSys="tzttradefutures_banksctransfer_bankbalance";
				break;
			case 4706://期货帐户设置
				sViewSys="tzttradefutures_setting";
				break;
			case 12318:
				sViewSys="tzttrade_xingushengou";
				break;
			case 12350:
				sViewSys="tzttraderzrq_zqcj";
				break;
			case 14014:
				sViewSys="tzttrade_etf_shengou";
				break;
			case 14015:
				sViewSys="tzttrade_etf_shuhui";
				break;
			case 20010:
				sViewSys="tzttradefund_otc_shengou";
				break;
			case 20011:
				sViewSys="tzttradefund_otc_rengou";
				break;
			case 20012:
				sViewSys="tzttradefund_otc_shuhui";
				break;
			// Unlisted page types, like 4259 and 4359, leave the key empty, so nothing is parsed
			// and gridData stays as the caller passed it.
			default:
				break;
			}
		}
		
		if(!Pub.IsStringEmpty(sViewSys))
		   OnDealSysSetView(sViewSys,gridData);
	}
  
/**
 * Builds one horizontal row of action buttons from the value stored under strToolBarMenuKey and
 * nHashMapType. Each item supplies a label and an action tag.
 */
public	static void OnInitToolBar(LayoutBase pLayoutBase,String strToolBarMenuKey,int nHashMapType){
		if(pLayoutBase==null ||(strToolBarMenuKey==null || strToolBarMenuKey.length()<=0))
			return;
		
		// Pub.SplitStr2Array turns this value into items; index 0 of each item is the label and
		// index 1 is the action tag.
		String strValue=Rc.getMapValue().get(strToolBarMenuKey,nHashMapType);
		String[][] strGridData=Pub.SplitStr2Array(strValue);
		if(strGridData==null || strGridData.length<=0) return;

		// The toolbar uses the footer background with iType 2, so it starts with a 15dp bottom
		// padding and no top padding.
		LinearLayout vToolBarLayout =newLinearLayout(Pub.getDrawabelID(pLayoutBase.getContext(), "tzt_tablegroupcellfooter"),2,pLayoutBase,pLayoutBase.record);

    	vToolBarLayout.setLayoutParams(new LinearLayout.LayoutParams(pLayoutBase.GetBodyWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
    	vToolBarLayout.setOrientation(LinearLayout.HORIZONTAL);
    	vToolBarLayout.setTag("tzttradetoolbarlayout");	
		for(int i=0;i<strGridData.length;i++){
			String[] strItemData=strGridData[i];
			// Items with fewer than two fields are skipped, but they still count in the index used
			// for the last-button margin below.
			if(strItemData==null || strItemData.length<2) continue;
			
    		String strData=strItemData[0];
    		if(Pub.IsStringEmpty(strData))
    			strData="";
    		// Buttons are 45dp tall and share the width equally through weight 1.
    		LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,pLayoutBase.record.Dip2Pix(45));
    		btnLayoutParams.weight=1.0F;
    		// Every button except the one at the last index gets a 5dp gap on its right.
    		if(i!=(strGridData.length-1))
    			btnLayoutParams.rightMargin=pLayoutBase.record.Dip2Pix(5);
    		Button vBtnView =new Button(vToolBarLayout.getContext());
    		vBtnView.setLayoutParams(btnLayoutParams);
    		vBtnView.setText(strData);
    		vBtnView.setTextSize(pLayoutBase.record.m_nMainFont);
    		vBtnView.setGravity(Gravity.CENTER);
    		// The background depends on the exact label text: buy, sell and confirm labels get
    		// their own styles. The confirm label also gets the configured button text colour, and
    		// any other label uses the plain trade button background.
    		if(strData.equals("买入"))
	    	  vBtnView.setBackgroundResource(Pub.getDrawabelID(vToolBarLayout.getContext(), "tzt_tradebtnbg_buy"));
    		else  if(strData.equals("卖出"))
  	    		   vBtnView.setBackgroundResource(Pub.getDrawabelID(vToolBarLayout.getContext(), "tzt_tradebtnbg_sell"));
    		else if(strData.equals("确定")) {
    			vBtnView.setBackgroundResource(Pub.getDrawabelID(vToolBarLayout.getContext(), "tzt_tradebtnbg"));
    			vBtnView.setTextColor(Rc.cfg.getButtonTextColor(0));
  	    	}
    		else
    			vBtnView.setBackgroundResource(Pub.getDrawabelID(vToolBarLayout.getContext(), "tzt_tradebtnbg"));
			
			// An empty label hides the button but keeps its slot, so the other buttons keep their
			// widths.
			if(Pub.IsStringEmpty(strData))
				vBtnView.setVisibility(View.INVISIBLE);
			strData=strItemData[1];
			if(Pub.IsStringEmpty(strData))
				strData="0";
			vBtnView.setTag(strData);
			// An empty action becomes "0". The tag keeps the raw string, while the id is the value
			// parsed by Pub.parseInt.
			vBtnView.setId(Pub.parseInt(strData));
		    //绑定按钮
			vBtnView.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	// The tag read here is the action string set above.
	            	if(v!=null){
	            		// The tag string is wrapped in a new com.allaza.android.simple.base.Button
	            		// and handed to pLayoutBase.onbtnClicked.
	            		String strTag=(String) v.getTag();
	            		com.allaza.android.simple.base.Button hs=new com.allaza.android.simple.base.Button("",strTag,new CRect(),0);
	            		pLayoutBase.onbtnClicked(hs);
	            	}
	            }
            });
			
			vToolBarLayout.addView(vBtnView);
		}
		// For QuanShangID 1602 a 6dp spacer row is added above the toolbar; other builds instead
		// get 5dp of top padding inside the toolbar.
		if(Rc.cfg.QuanShangID==1602) {
			LinearLayout splitlineLayout = new LinearLayout(pLayoutBase.getContext());
			splitlineLayout.setLayoutParams(new LinearLayout.LayoutParams(pLayoutBase.GetBodyWidth(), pLayoutBase.record.Dip2Pix(6)));
			pLayoutBase.addView(splitlineLayout);
		}else{
			vToolBarLayout.setPadding(vToolBarLayout.getPaddingLeft(), pLayoutBase.record.Dip2Pix(5), vToolBarLayout.getPaddingRight(), vToolBarLayout.getPaddingBottom());
		}
		// The toolbar goes after any spacer, so it ends up below the spacer.
		pLayoutBase.addView(vToolBarLayout);
	}

	
	//设置ViewData信息
  public class ViewHolder {
	        /**
	         * Widget kind matched by AddWidgetView, such as "edittext" or "layoutver".
	         */
	        public String sViewType;
	        /**
	         * Display text, hint, drawable name or nested section key, depending on the widget
	         * kind.
	         */
	        public String sViewTextValue;
	        /**
	         * String tag later used by findViewWithTag and by the input rules.
	         */
	        public String sViewTag;
	        /**
	         * Width and height are in pixels after dp conversion; 0 means unset, and AddWidgetView
	         * then chooses wrap, fill or weight.
	         */
	        public int nViewWidth;
	        public int nViewHeight;
	}
 
  }
