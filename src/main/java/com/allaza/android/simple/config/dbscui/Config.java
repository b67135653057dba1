/*
 * Holds the fixed settings for one build behind ConfigInterface: constant flags, IDs, sizes and
 * base colors, each returned by a plain getter. Two switch lists answer membership questions about
 * page types. createPage maps a handful of page types to layout classes. The skin-aware color
 * getters check AjaxEngine.getSkinType() and store the chosen value in a public field before
 * returning it, so those fields hold whatever the last getter picked. The remaining interface
 * callbacks pass their input through or return fixed defaults.
 */
package com.allaza.android.simple.config.dbscui;

import PrineVo.AjaxEngine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.allaza.android.simple.app.ConfigInterface;
import com.allaza.android.simple.app.PhoneViewGroup;
import com.allaza.android.simple.app.TztUIIntentInterface;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.TztPageAttrSet;
import com.allaza.android.simple.httpServer.TztWebHttpServer;
import com.allaza.android.simple.layout.TztF10ExceptTitleListLayout;
import com.allaza.android.simple.tool.screenchange.TztScreenChangeInterface;
import com.allaza.android.simple.tool.softupdatetip.TztSoftUpdateDefaultView;

public class Config implements ConfigInterface, TztUIIntentInterface, TztScreenChangeInterface
{
	public Config()
	{
		
	}

	public boolean getIsUIInterface(){
		return m_bUIInterface;
	}



	public boolean getInfoType(){
		return m_bInfoType;
	}

	public int getGuiTaiType(){
		return m_nGuiTaiType;
	}

	/**
	 * Membership test: the listed page types return true and any other value returns false.
	 */
	public boolean ActionWithViewFlow(int nPageType){
		switch(nPageType)
		{
		case 1003:
		case 1004:
		case 1020:
		case 1021:
		case 1025:
		case 1031:
		case 1032:
		case 1033:
		case 1236:
		case 1237:
		case 1242:
		case 1250:
		case 1252:
		case 1257:
		case 1511:
		case 1599:
		case 1600:
		case 1601:
		case 1602:
			return true;
		default:
			break;

		}

		return false;	
	}

	/**
	 * This list is separate from the one above; 1250, 1252, 1257, 1511 and 1599 appear only there,
	 * so a change to one list does not carry over to the other.
	 */
	public boolean ActionWithoutLogin(int nPageType){
		switch(nPageType) 
		{
		
		case 1002:
		case 1003:
		case 1004:
		case 1005:
		case 1007:
		case 1008:
		case 1009:
		case 1012:
		case 1020:
		case 1021:
		case 1024:
		case 1025:
		case 1029:
		case 1031:
		case 1032:
		case 1033:
		case 1172:
		case 1173:
		case 1174:
		case 1176:
		case 1177:
		case 1178:
		case 1179:
		case 1205:
		case 1208:
		case 1236:
		case 1237:
		case 1242:
		case 1251:
		case 1505:
		case 1600:
		case 1601:
		case 1602:
		case 1946:
		 return true;
		
		default:
			break;
		}
		return false;
	}
	
	public boolean Isphone() {
		return IsPhone;
	}
	
	public int getM_nTitleHeight(){
		return m_nTitleHeight;
	}
	public int getM_nToolHeight(){
		return m_nToolHeight;
	}
	public int getM_nHomePage(){
		return m_nHomePage;
	}
	public String getmStfrom(){
		return m_sTfrom;
	}
	public int getGridbgcolor(){
		return GridBgColor;
	}
	public int getLogobgcolor(){
		return LogoBgColor;
	}
	public int getButtoncolor(){
		return ButtonColor;
	}
	public int getTitlebgcolor(){
		return TitlebgColor;
	}
	public int getQuanshangid(){
		return QuanShangID;
	}
	public int getHqType(){
		return HQ_Type;
	}
	public int getHqLoginType(){
		return HQ_Login_Type;
	}
	public int getJyLoginType(){
		return JY_Login_Type;
	}

	public boolean ismBneedjunheng() {
		return m_bNeedJunHeng;
	}

	public boolean ismBautopushmsg() {
		return m_bAutoPushMsg;
	}
	public boolean getTouZiTong(){
		return m_bShowTouZiTong;
	}
	
	/**
	 * Any page type outside the switch leaves currentCanvasBase as null, so callers get null back.
	 */
	public View createPage(Activity activty, View pView, int nPageType,
			CRect pRect, boolean bBack , boolean bViewFlow)
	{
		View currentCanvasBase = null; 
		
		switch(nPageType)
		{

		case 1021:
			currentCanvasBase = new TztF10ExceptTitleListLayout(activty,pView,nPageType,pRect);
			break;
		case 1626: //服务器升级
			currentCanvasBase = new TztMsscServerUpdate(activty,pView,nPageType,pRect);
			break;
			//------------------------登陆-------------------
			case 2050:
			// These three page types share one login layout class.
			case 4020: 
			case 4691:
				currentCanvasBase = new TztDbscJyLoginLayout(activty,pView,nPageType,pRect);
				break; 
			case 2001:
				currentCanvasBase = new TztDbscJyHqLoginLayout(activty,pView,nPageType,pRect);
				break; 
			//------------------------登陆结束-------------------
			
		}
		return currentCanvasBase;
	}
	
	public boolean IstNewToolBar()
	{
		return m_bNewToolBarType;
	}
	

	public int getJyRzrqLoginType()
	{
		return Jy_Rzrq_Login_Type;
	}
	
	
	/**
	 * A new set is built on each call, so callers may change it freely; fields not assigned here
	 * keep TztPageAttrSet's own defaults.
	 */
	public TztPageAttrSet getPageAttrSet() {
		// 各个界面 处理标题/工具栏/信息类型等情况，
		
				TztPageAttrSet pPageAttrSet = new TztPageAttrSet();

				pPageAttrSet.nRootShowType = 1;
				
				 pPageAttrSet.nTradeGridShowType= 0;
				 pPageAttrSet.nTradeBuySellShowType= 0;
				 pPageAttrSet.nTradeFundBuySellShowType= 0;	
				 pPageAttrSet.nInfoListShowType= 0;
		
				return pPageAttrSet;		
		
	}
	
	public boolean haveKeyBoard(){
		return true;
	}
	public int getLinkSet(){
		return 1;
	}
	
	public boolean ShowBinaryFile(TztWebHttpServer httpserver,byte[] BinData,String fileNamePath,String fileName,String fileType) //是否需要显示
	{
		return false;
	}

    public boolean getCheckFundLevel(){
		return false;
	}

	public final boolean m_bInfoType = true;
	public final boolean m_bUIInterface = false;
	public final boolean m_bNewToolBarType = true;

	public final boolean IsPhone = true;
	/**
	 * These three sizes are not final, unlike their neighbours, so their getters return whatever
	 * value was last assigned.
	 */
	public int m_nTitleHeight = 40;
	public int m_nToolHeight = 60;
	public int m_nHomePage = 1000;
	public final String m_sTfrom = "newandroid";
	
	/**
	 * These colors are written as 24-bit values with no alpha byte, unlike the 0xff-prefixed ARGB
	 * fields below.
	 */
	public final int GridBgColor = 0x1d1d1d;
	public final int LogoBgColor = 0x000000;
	public final int ButtonColor = 0xffffff;
	public final int TitlebgColor = 0x385993;
	
	/**
	 * These are starting values only; the skin getters below overwrite them on each call.
	 */
	public int MainFontColor = 0xfff9f9f8;                       //主字体颜色
	public int DarkerThanMainFontColor = 0xff666460;            //主字体暗一级
	public int ButtonTextColor =0xffffffff; //图标字体颜色
	public int MoreDarkerThanMainFontColor = 0xff73716c; // 主字体暗两级
	public int ListviewTiteleTextColor = 0xff444443;
	public int UpPriceColor = 0xffff0f00;                    //红色阳线字体
	public int DownPriceColor = 0xff00b53b;                  //绿色阴字体
	
	public final int QuanShangID = 1100;
	public final int HQ_Type = 0; 
	public final int HQ_Login_Type = 3;
	public final int JY_Login_Type = 2;
	public final int Jy_Rzrq_Login_Type = 1;
	public final boolean m_bNeedJunHeng = true;
	public final boolean m_bAutoPushMsg = false;
	public final boolean m_bShowTouZiTong = false;
	public final int m_nGuiTaiType = 0;
	
	
	
	/**
	 * Skin type 0 picks the first color and any other skin type picks the second; pageType is not
	 * consulted.
	 */
	public int getMainFontColor(int pageType){
		if(AjaxEngine.getSkinType()==0)
			MainFontColor = 0xfff9f9f8;
		else
		  MainFontColor = 0xff383938;	
		return MainFontColor;
	}
	
	public int getListviewTiteleTextColor(int pageType){
		
		if(AjaxEngine.getSkinType()==0)
			MainFontColor = 0xffffffff;
		else
		  MainFontColor = 0xff444443;	
		return MainFontColor;
	}
	
	public int getMoreDarkerThanMainFontColor(int pageType){
		
		if(AjaxEngine.getSkinType()==0)
			MoreDarkerThanMainFontColor = 0xffffffff;
		else
			MoreDarkerThanMainFontColor = 0xff73716c;	
		return MoreDarkerThanMainFontColor;
	}
	
	/**
	 * On skin 0, page 1518 takes the main font color, which for skin 0 is 0xfff9f9f8 and also
	 * resets MainFontColor. Pages 2115 and 4042 are white and all others black. On any other skin
	 * only page 1600 differs from white.
	 */
	@Override
	public int getButtonTextColor(int pageType){
		
		
		
		if(AjaxEngine.getSkinType()==0){
			switch(pageType){
				case 1518:
					ButtonTextColor = getMainFontColor(0);	
					break;
				case 2115:	
				case 4042:
					ButtonTextColor = 0xffffffff;	
					break;
				default:
					ButtonTextColor = 0xff000000;
					break;
			}
		}else{
			switch(pageType){
				case 1600:	
					
					
					ButtonTextColor = 0xff666460;	
					break;
				default:
					ButtonTextColor = 0xffffffff;
					break;
			}
		}	
		return ButtonTextColor;
	}
	
	
	public int getDarkerThanMainFontColor(int pageType){
		if(AjaxEngine.getSkinType()==0)
			DarkerThanMainFontColor = 0xff666460;	
		else
			DarkerThanMainFontColor = 0xff666460;
		return DarkerThanMainFontColor;
	}

	public int getUpPriceColor(int pageType){
		if(AjaxEngine.getSkinType()==0)
			UpPriceColor = 0xfffc0000;
		else
			UpPriceColor = 0xffff0f00;	
		return UpPriceColor;
	}
	

	public int getDownPriceColor(int pageType){
		if(AjaxEngine.getSkinType()==0)
			DownPriceColor = 0xff00b454;
		else
			DownPriceColor = 0xff00b53b;   
		return DownPriceColor;
	}
	
	@Override
	public boolean IsWriteBackground(int nPageType) {
		// 是否铺背景图
		return false;
	}

	/**
	 * The cast keeps the low 32 bits, so a defBg of 0xff000000L comes back as the int 0xff000000,
	 * which is negative.
	 */
	@Override
	public int WriteBgColor(int nPageType, long defBg) {
		return (int)defBg;
	}
	@Override
	public boolean IsRootShowGridList(int nPageType) {
		return false;
	}

	// 本配置不改动网页的功能号
	@Override
	public int CastAjaxPage(int nPage) {
		return nPage;
	}

	// 本配置没有自己的对话框, 返回 false 由调用者显示通用对话框
	@Override
	public boolean newWidgetDialog(Context pContext, View layoutinfLayout, int nId,
			String title, String strError, int nAjaxPage) {
		return false;
	}

	@Override
	public boolean newWidgetDialog(Context pContext, View layoutinfLayout, int nId,
			String title, String strError, int nAjaxPage, String strOutsideTouch) {
		return false;
	}

	// 交易标签页不另配, 用默认设置
	@Override
	public String getTabChildSystem(int nCurChild) {
		return "";
	}

	// 本配置没有跳到外部界面的功能
	@Override
	public Intent getIntentTo(int sysFlag, Object data) {
		return null;
	}

	// 除行情页面外没有可横屏的页面
	@Override
	public boolean IsCanLandScapeView(PhoneViewGroup pWnd) {
		return false;
	}

	/**
	 * A new default tip view is appended each call with nHideOrShow passed through; contentView
	 * must be non-null.
	 */
	@Override
	public void setSoftUpdateTipView(LinearLayout contentView, int nHideOrShow) {
		contentView.addView(new TztSoftUpdateDefaultView(contentView.getContext(), nHideOrShow));
	}

	/**
	 * Both orientations return the passed view unchanged.
	 */
	@Override
	public View getBodyPortraitView(View pWnd) {
		return pWnd;
	}

	@Override
	public View getBodyLandScapeView(View pWnd) {
		return pWnd;
	}
	
}
