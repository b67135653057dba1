/*
 * Holds the display state for one security quote as a flat bag of private fields, each read and
 * written through a getter and setter pair. The text values are Strings, not numbers, so no
 * arithmetic or parsing happens here and formatting is left to the code that fills and reads the
 * object. Each text field has a parallel int colour field that a renderer can fetch with it. A new
 * instance starts out showing dash placeholders and default colours. Most setters store their
 * argument as given; only the code, name and industry setters trim, and the industry range setter
 * swaps one value for a placeholder.
 */
package com.allaza.android.simple.base;

import com.allaza.android.simple.app.Pub;

/**
* @Description:Í¨ÓÃ¹ÉÆ±Êý¾Ý
*/
public class StockData
{
	/**
	 * Starts at -1 instead of a real type value. setStock_Type stores any int unchecked, so -1 is
	 * only the value of an object whose type was never set.
	 */
	private int Stock_Type=-1;
	/**
	 * Code and name start as the empty string, not a dash placeholder like the quote fields. Their
	 * setters trim, so a stored code or name never keeps leading or trailing spaces.
	 */
	private String Stock_Code="";
	private String Stock_Name="";
	/**
	 * Price-like fields start as "--.--", a dash string laid out like a two-decimal number. A
	 * field shows this text until its setter is first called, and nothing in the class puts it
	 * back afterwards.
	 */
	private String Stock_YesTodayPrice="--.--";
	/**
	 * Kept apart from Stock_YesTodayPrice, with its own getter, setter and colour field. Writing
	 * one of the two never changes the other.
	 */
	private String Stock_QhYesTodayPrice="--.--";
	private String Stock_NewPrice="--.--";
	private String Stock_MaxPrice="--.--";
	private String Stock_TradingPrice="--.--";//½»Ò×¼Û
	private String Stock_LimitPrice="--.--";//ÍÆ¼ö¼Û
	private String Stock_DTK="--.--";//µ±Ìì¿ªÉÌ¿ÕÂòÁ¿Ï´²Ö
	private String Stock_KTK="--.--";//¿ªÉÌ¿ÕÂòÁ¿Ï´²Ö
	
	/**
	 * Count-like fields use the shorter "--" placeholder with no decimal part. This tells them
	 * apart from the price fields, which start as "--.--".
	 */
	private String Stock_NowVolume="--";
	
	private String Stock_HuanShou="--";
	private String Stock_NeiPan="--";
	/**
	 * Percentage fields start as "--.--%". setStock_IndustryPriceRange writes this exact string
	 * back, so keep the two in step if the placeholder changes.
	 */
	private String Stock_VolumeRatio="--.--%";
	private String Stock_WaiPan="--";
	
	private String Stock_MinPrice="--.--";
	private String Stock_StartPrice="--.--";
	
	/**
	 * Time starts as "--:--", which matches a clock layout rather than a number. setStock_Time
	 * stores whatever text it gets without checking the format.
	 */
	private String Stock_Time="--:--";
	private String Stock_UpDown="--.--";
	private String Stock_PriceRange="--.--%";
	private String Stock_TransactionAmount="--";
	
	private String Stock_TradingVolume="--";
	private String Stock_YestodayVolume="--";//×òÈÕ³É½»Á¿
	private String Stock_ZCVolume="--";//×î½ü³É½»Á¿
	private String Stock_WBuy="--";
	private String Stock_WSell="--";
	private String Stock_WRange="--.--%";
	private String Stock_WCha="--";
	private String Stock_UpStocks="--";
	private String Stock_FlatStocks="--";
	private String Stock_DayADD="--";
	private String Stock_VibrationAmplitude="--.--%";
	private String Stock_AveragePrice="--.--";
	private String Stock_DownStocks="--";
	/**
	 * Industry code and name start empty like the stock code and name, and their setters trim. The
	 * industry price range keeps the percentage placeholder.
	 */
	private String Stock_IndustryCode="";
	private String Stock_IndustryName="";
	private String Stock_IndustryPriceRange="--.--%";

	/**
	 * This group keeps the same "--.--" placeholder as prices. The class treats each value only as
	 * text.
	 */
	private String Stock_Jsj="--.--";//¾»×ÊÁ¿
	private String Stock_PE="--.--";//ÊÐÓ¯ÂÊ
	private String Stock_ShiJingLv="--.--";
	private String Stock_MeiGuJingZiChan="--.--";//Ã¿¹É¾»×Ê²ú
	private String Stock_ZongGuBen="--.--";//×Ü¹É±¾
	private String Stock_LiuTongPan="--.--";//ÁôÍ¨ÅÌ
	private String Stock_ZongShiZhi="--.--";//×ÜÊÐÖµ
	private String Stock_LiuTongShiZhi="--.--";//ÁôÍ¨ÊÐÖµ

	/**
	 * The flow fields here have colour fields named with a Color_Stock_ prefix. Stock_wfsy and
	 * Stock_7rnhsy have no colour field at all, so a renderer has to pick their colour elsewhere.
	 */
	private String Stock_weekupflow="--.--";//ÖÜ³öÁ÷Èë
	private String Stock_monthupflow="--.--";//ÔÂ³öÁ÷Èë
	private String Stock_wfsy="--.--";	//Î´·ÖÅäÀûÈó
	private String Stock_7rnhsy="--.--";		//7ÈÕÄê»¯ÊÕÒæ

	/**
	 * The five price levels on each side are separate fields, not an array, so code that walks the
	 * levels must call each numbered getter in turn. Adding a level means adding a field,
	 * accessors and a matching colour field.
	 */
	private String Stock_Buy1="--.--";
	private String Stock_Buy2="--.--";
	private String Stock_Buy3="--.--";
	private String Stock_Buy4="--.--";
	private String Stock_Buy5="--.--";
	private String Stock_Sell1="--.--";
	private String Stock_Sell2="--.--";
	private String Stock_Sell3="--.--";
	private String Stock_Sell4="--.--";
	private String Stock_Sell5="--.--";
	
	/**
	 * Volume at each level sits beside the price level with the same number. Index 1 here pairs
	 * with Stock_Buy1 and Stock_Sell1 above.
	 */
	private String Stock_Buy1Vol="--";
	private String Stock_Buy2Vol="--";
	private String Stock_Buy3Vol="--";
	private String Stock_Buy4Vol="--";
	private String Stock_Buy5Vol="--";
	private String Stock_Sell1Vol="--";
	private String Stock_Sell2Vol="--";
	private String Stock_Sell3Vol="--";
	private String Stock_Sell4Vol="--";
	private String Stock_Sell5Vol="--";
	
	/**
	 * Colour fields are plain ints. Those set from Pub copy its value when this object is created,
	 * so a later change to the Pub value does not reach objects that already exist.
	 */
	private int Color_Code=Pub.fontColor;
	private int Color_Name=Pub.fontColor;
	private int Color_YesTodayPrice=Pub.fontColor;
	private int Color_QhYesTodayPrice=Pub.fontColor;
	
	private int Color_NewPrice=Pub.fontColor;
	private int Color_MaxPrice=Pub.fontColor;
	/**
	 * These two start in the up and down colours rather than the font colour. A caller that never
	 * sets them still gets a contrasting default.
	 */
	private int Color_TradingPrice=Pub.UpPriceColor;
	private int Color_LimitPrice=Pub.DownPriceColor;
	private int Color_DTK=Pub.fontColor;
	private int Color_KTK=Pub.fontColor;
	/**
	 * Several colour fields default to this same literal instead of a Pub value. Because each
	 * repeats the literal, changing the default means editing every one of them.
	 */
	private int Color_NowVolume=-22016;
	
	private int Color_HuanShou=-22016;
	private int Color_NeiPan=Pub.fontColor;
	private int Color_VolumeRatio=-22016;
	private int Color_WaiPan=Pub.fontColor;
	
	private int Color_MinPrice=Pub.fontColor;
	private int Color_StartPrice=Pub.fontColor;
	private int Color_Time=Pub.fontColor;
	private int Color_UpDown=Pub.fontColor;
	private int Color_PriceRange=Pub.fontColor;
	
	private int Color_TransactionAmount=-22016;
	private int Color_TradingVolume=-22016;
	/**
	 * These volume colours default to the down colour, while the other volume fields use the
	 * literal default.
	 */
	private int Color_YestodayVolume=Pub.DownPriceColor;
	private int Color_ZCVolume=Pub.DownPriceColor;
	/**
	 * The two sides start in opposite colours: the buy side uses the up colour and the sell side
	 * the down colour. Stock_WRange and Stock_WCha fall back to the font colour.
	 */
	private int Color_WBuy=Pub.UpPriceColor;
	private int Color_WSell=Pub.DownPriceColor;
	private int Color_WRange=Pub.fontColor;
	private int Color_WCha=Pub.fontColor;
	/**
	 * Up, flat and down counts start in the up, font and down colours. Color_DownStocks is
	 * declared further down, but it follows the same scheme.
	 */
	private int Color_UpStocks=Pub.UpPriceColor;
	private int Color_FlatStocks=Pub.fontColor;
	
	
	private int Color_DayADD=Pub.fontColor;
	private int Color_VibrationAmplitude=-22016;
	private int Color_AveragePrice=Pub.fontColor;
	private int Color_DownStocks=Pub.DownPriceColor;
	/**
	 * Pairs with Stock_IndustryCode even though its name drops "Code". Its accessors are
	 * getColor_Industry and setColor_Industry.
	 */
	private int Color_Industry=Pub.fontColor;
	private int Color_IndustryName=Pub.fontColor;
	private int Color_IndustryPriceRange=Pub.fontColor;
	

	private int Color_Jsj=Pub.fontColor;	//¾»×ÊÁ¿
	private int Color_PE=Pub.fontColor;	//ÊÐÓ¯ÂÊ
	private int Color_ShiJingLv=Pub.fontColor;
	private int Color_MeiGuJingZiChan=Pub.fontColor;		//Ã¿¹É¾»×Ê²ú
	/**
	 * This is the only field in its group that starts from the literal default rather than
	 * Pub.fontColor.
	 */
	private int Color_ZongGuBen=-22016;		//×Ü¹É±¾
	private int Color_LiuTongPan=Pub.fontColor;	//ÁôÍ¨ÅÌ
	/**
	 * Uses a Color_Stock_ prefix unlike the other colour fields. Its accessors keep that prefix,
	 * as in getColor_Stock_weekupflow.
	 */
	private int Color_Stock_weekupflow=Pub.fontColor;
	private int Color_Stock_monthupflow=Pub.fontColor;

	private int Color_ZongShiZhi=Pub.fontColor;		//×ÜÊÐÖµ
	private int Color_LiuTongShiZhi=Pub.fontColor;	//ÁôÍ¨ÊÐÖµ

	
	private int Color_Buy1=Pub.fontColor;
	private int Color_Buy2=Pub.fontColor;
	private int Color_Buy3=Pub.fontColor;
	private int Color_Buy4=Pub.fontColor;
	private int Color_Buy5=Pub.fontColor;
	private int Color_Sell1=Pub.fontColor;
	private int Color_Sell2=Pub.fontColor;
	private int Color_Sell3=Pub.fontColor;
	private int Color_Sell4=Pub.fontColor;
	private int Color_Sell5=Pub.fontColor;
	
	/**
	 * All ten level-volume colours start from the shared literal, while the level price colours
	 * above use Pub.fontColor.
	 */
	private int Color_Buy1Vol=-22016;
	private int Color_Buy2Vol=-22016;
	private int Color_Buy3Vol=-22016;
	private int Color_Buy4Vol=-22016;
	private int Color_Buy5Vol=-22016;
	private int Color_Sell1Vol=-22016;
	private int Color_Sell2Vol=-22016;
	private int Color_Sell3Vol=-22016;
	private int Color_Sell4Vol=-22016;
	private int Color_Sell5Vol=-22016;
	
	/**
	 * Plain getters return the stored reference unchanged. Plain setters overwrite it with no
	 * check, so null or any text can be stored and comes straight back from the getter.
	 */
	public String getStock_DTK()
	{
		return Stock_DTK;
	}
	public void setStock_DTK(String stock_DTK)
	{
		Stock_DTK=stock_DTK;
	}
	
	public String getStock_KTK()
	{
		return Stock_KTK;
	}
	public void setStock_KTK(String stock_KTK)
	{
		Stock_KTK=stock_KTK;
	}
	
	/**
	 * Colour setters accept any int and store it as is, with no range check and no mapping to a
	 * palette.
	 */
	public int getColor_DTK()
	{
		return Color_DTK;
	}
	public void setColor_DTK(int color_DTK)
	{
		Color_DTK=color_DTK;
	}
	
	public int getColor_KTK()
	{
		return Color_KTK;
	}
	public void setColor_KTK(int color_KTK)
	{
		Color_KTK=color_KTK;
	}
	
	public String getStock_QhYesTodayPrice()
	{
		return Stock_QhYesTodayPrice;
	}
	/**
	 * The signature is only wrapped across two lines. It is still a plain store with no trimming.
	 */
	public void setStock_QhYesTodayPrice(
			String stock_QhYesTodayPrice) {
		Stock_QhYesTodayPrice = stock_QhYesTodayPrice;
	}
	
	public String getStock_TradingPrice()
	{
		return Stock_TradingPrice;
	}
	public void setStock_TradingPrice(
			String stock_TradingPrice) {
		Stock_TradingPrice = stock_TradingPrice;
	}
	
	public String getStock_LimitPrice()
	{
		return Stock_LimitPrice;
	}
	public void setStock_LimitPrice(
			String stock_LimitPrice) {
		Stock_LimitPrice = stock_LimitPrice;
	}
	
	public String getStock_YestodayVolume()
	{
		return Stock_YestodayVolume;
	}
	/**
	 * Overwrites the stored volume text directly. This field and Stock_ZCVolume share the
	 * down-colour default but keep separate values.
	 */
	public void setStock_YestodayVolume(
			String stock_YestodayVolume) {
		Stock_YestodayVolume = stock_YestodayVolume;
	}
	
	public int getColor_QhYesTodayPrice()
	{
		return Color_QhYesTodayPrice;
	}
	/**
	 * Plain int store. It affects only the Qh price colour, not Color_YesTodayPrice.
	 */
	public void setColor_QhYesTodayPrice(int color_QhYesTodayPrice) {
		Color_QhYesTodayPrice = color_QhYesTodayPrice;
	}
	
	public int getColor_TradingPrice()
	{
		return Color_TradingPrice;
	}
	public void setColor_TradingPrice(int color_TradingPrice) {
		Color_TradingPrice = color_TradingPrice;
	}
	
	public int getColor_LimitPrice()
	{
		return Color_LimitPrice;
	}
	public void setColor_LimitPrice(int color_LimitPrice) {
		Color_LimitPrice = color_LimitPrice;
	}
	
	public int getColor_YestodayVolume()
	{
		return Color_YestodayVolume;
	}
	public void setColor_YestodayVolume(int color_YestodayVolume) {
		Color_YestodayVolume = color_YestodayVolume;
	}
	
	public String getStock_WRange()
	{
		return Stock_WRange;
	}
	/**
	 * Stores the text unchanged, so any "%" sign has to be part of the argument. The placeholder
	 * carries one.
	 */
	public void setStock_WRange(String stock_WRange)
	{
		Stock_WRange = stock_WRange;
	}
	
	public int getColor_WRange()
	{
		return Color_WRange;
	}
	public void setColor_WRange(int color_WRange)
	{
		Color_WRange = color_WRange;
	}
	
	public int getColor_Code()
	{
		return Color_Code;
	}
	/**
	 * Colour accessors from here on follow the same pattern: the getter returns the stored int and
	 * the setter replaces it.
	 */
	public void setColor_Code(int color_Code)
	{
		Color_Code = color_Code;
	}
	public int getColor_Name()
	{
		return Color_Name;
	}
	public void setColor_Name(int color_Name)
	{
		Color_Name = color_Name;
	}
	public int getColor_YesTodayPrice()
	{
		return Color_YesTodayPrice;
	}
	public void setColor_YesTodayPrice(int color_YesTodayPrice)
	{
		Color_YesTodayPrice = color_YesTodayPrice;
	}
	public int getColor_NewPrice()
	{
		return Color_NewPrice;
	}
	public void setColor_NewPrice(int color_NewPrice)
	{
		Color_NewPrice = color_NewPrice;
	}
	public int getColor_MaxPrice()
	{
		return Color_MaxPrice;
	}
	public void setColor_MaxPrice(int color_MaxPrice)
	{
		Color_MaxPrice = color_MaxPrice;
	}
	public int getColor_NowVolume()
	{
		return Color_NowVolume;
	}
	/**
	 * Replaces the literal default set at construction. Once changed, that default cannot be
	 * recovered through this object.
	 */
	public void setColor_NowVolume(int color_NowVolume)
	{
		Color_NowVolume = color_NowVolume;
	}
	public int getColor_HuanShou()
	{
		return Color_HuanShou;
	}
	public void setColor_HuanShou(int color_HuanShou)
	{
		Color_HuanShou = color_HuanShou;
	}
	public int getColor_NeiPan()
	{
		return Color_NeiPan;
	}
	public void setColor_NeiPan(int color_NeiPan)
	{
		Color_NeiPan = color_NeiPan;
	}
	public int getColor_VolumeRatio()
	{
		return Color_VolumeRatio;
	}
	public void setColor_VolumeRatio(int color_VolumeRatio)
	{
		Color_VolumeRatio = color_VolumeRatio;
	}
	public int getColor_WaiPan()
	{
		return Color_WaiPan;
	}
	public void setColor_WaiPan(int color_WaiPan)
	{
		Color_WaiPan = color_WaiPan;
	}
	public int getColor_MinPrice()
	{
		return Color_MinPrice;
	}
	public void setColor_MinPrice(int color_MinPrice)
	{
		Color_MinPrice = color_MinPrice;
	}
	public int getColor_StartPrice()
	{
		return Color_StartPrice;
	}
	public void setColor_StartPrice(int color_StartPrice)
	{
		Color_StartPrice = color_StartPrice;
	}
	public int getColor_Time()
	{
		return Color_Time;
	}
	public void setColor_Time(int color_Time)
	{
		Color_Time = color_Time;
	}
	public int getColor_UpDown()
	{
		return Color_UpDown;
	}
	public void setColor_UpDown(int color_UpDown)
	{
		Color_UpDown = color_UpDown;
	}
	public int getColor_PriceRange()
	{
		return Color_PriceRange;
	}
	public void setColor_PriceRange(int color_PriceRange)
	{
		Color_PriceRange = color_PriceRange;
	}
	public int getColor_TransactionAmount()
	{
		return Color_TransactionAmount;
	}
	public void setColor_TransactionAmount(int color_TransactionAmount)
	{
		Color_TransactionAmount = color_TransactionAmount;
	}
	public int getColor_TradingVolume()
	{
		return Color_TradingVolume;
	}
	public void setColor_TradingVolume(int color_TradingVolume)
	{
		Color_TradingVolume = color_TradingVolume;
	}
	public int getColor_ZCVolume()
	{
		return Color_ZCVolume;
	}
	public void setColor_ZCVolume(int color_ZCVolume)
	{
		Color_ZCVolume = color_ZCVolume;
	}
	public int getColor_WBuy()
	{
		return Color_WBuy;
	}
	public void setColor_WBuy(int color_WBuy)
	{
		Color_WBuy = color_WBuy;
	}
	public int getColor_WSell()
	{
		return Color_WSell;
	}
	public void setColor_WSell(int color_WSell)
	{
		Color_WSell = color_WSell;
	}
	public int getColor_WCha()
	{
		return Color_WCha;
	}
	public void setColor_WCha(int color_WCha)
	{
		Color_WCha = color_WCha;
	}
	public int getColor_UpStocks()
	{
		return Color_UpStocks;
	}
	public void setColor_UpStocks(int color_UpStocks)
	{
		Color_UpStocks = color_UpStocks;
	}
	public int getColor_FlatStocks()
	{
		return Color_FlatStocks;
	}
	public void setColor_FlatStocks(int color_FlatStocks)
	{
		Color_FlatStocks = color_FlatStocks;
	}
	public int getColor_DayADD()
	{
		return Color_DayADD;
	}
	public void setColor_DayADD(int color_DayADD)
	{
		Color_DayADD = color_DayADD;
	}
	public int getColor_VibrationAmplitude()
	{
		return Color_VibrationAmplitude;
	}
	public void setColor_VibrationAmplitude(int color_VibrationAmplitude)
	{
		Color_VibrationAmplitude = color_VibrationAmplitude;
	}
	public int getColor_AveragePrice()
	{
		return Color_AveragePrice;
	}
	public void setColor_AveragePrice(int color_AveragePrice)
	{
		Color_AveragePrice = color_AveragePrice;
	}
	public int getColor_DownStocks()
	{
		return Color_DownStocks;
	}
	public void setColor_DownStocks(int color_DownStocks)
	{
		Color_DownStocks = color_DownStocks;
	}
	public int getColor_Industry()
	{
		return Color_Industry;
	}
	/**
	 * Sets the colour that goes with the industry code, through the name mismatch described at its
	 * field.
	 */
	public void setColor_Industry(int color_Industry)
	{
		Color_Industry = color_Industry;
	}
	public int getColor_IndustryName()
	{
		return Color_IndustryName;
	}
	public void setColor_IndustryName(int color_IndustryName)
	{
		Color_IndustryName = color_IndustryName;
	}
	public int getColor_IndustryPriceRange()
	{
		return Color_IndustryPriceRange;
	}
	public void setColor_IndustryPriceRange(int color_IndustryPriceRange)
	{
		Color_IndustryPriceRange = color_IndustryPriceRange;
	}
	
	public int getColor_PE()
	{
		return Color_PE;
	}
	/**
	 * Only the colour changes here. Stock_PE text is set separately through setStock_PE.
	 */
	public void setColor_PE(int color_PE)
	{
		Color_PE = color_PE;
	}
	public int getColor_MeiGuJingZiChan()
	{
		return Color_MeiGuJingZiChan;
	}
	public void setColor_MeiGuJingZiChan(int color_MeiGuJingZiChan)
	{
		Color_MeiGuJingZiChan = color_MeiGuJingZiChan;
	}
	public int getColor_ZongGuBen()
	{
		return Color_ZongGuBen;
	}
	public void setColor_ZongGuBen(int color_ZongGuBen)
	{
		Color_ZongGuBen = color_ZongGuBen;
	}
	public int getColor_LiuTongPan()
	{
		return Color_LiuTongPan;
	}
	public void setColor_LiuTongPan(int color_LiuTongPan)
	{
		Color_LiuTongPan = color_LiuTongPan;
	}
	
	public int getColor_Jsj()
	{
		return Color_Jsj;
	}
	/**
	 * Colour for Stock_Jsj, whose default is the font colour.
	 */
	public void setColor_Jsj(int color_Jsj)
	{
		Color_Jsj = color_Jsj;
	}
	//µÈ¼ÛÎ¯¹ºÂò
	public int getColor_Buy1()
	{
		return Color_Buy1;
	}
	/**
	 * Level colour setters are numbered to match the price fields. setColor_Buy1 colours
	 * Stock_Buy1.
	 */
	public void setColor_Buy1(int color_Buy1)
	{
		Color_Buy1 = color_Buy1;
	}
	
	public int getColor_Buy2()
	{
		return Color_Buy2;
	}
	public void setColor_Buy2(int color_Buy2)
	{
		Color_Buy2 = color_Buy2;
	}
	
	public int getColor_Buy3()
	{
		return Color_Buy3;
	}
	public void setColor_Buy3(int color_Buy3)
	{
		Color_Buy3 = color_Buy3;
	}
	
	public int getColor_Buy4()
	{
		return Color_Buy4;
	}
	public void setColor_Buy4(int color_Buy4)
	{
		Color_Buy4 = color_Buy4;
	}
	
	public int getColor_Buy5()
	{
		return Color_Buy5;
	}
	public void setColor_Buy5(int color_Buy5)
	{
		Color_Buy5 = color_Buy5;
	}
	
	public int getColor_Sell1()
	{
		return Color_Sell1;
	}
	public void setColor_Sell1(int color_Sell1)
	{
		Color_Sell1 = color_Sell1;
	}
	
	public int getColor_Sell2()
	{
		return Color_Sell2;
	}
	public void setColor_Sell2(int color_Sell2)
	{
		Color_Sell2 = color_Sell2;
	}
	
	public int getColor_Sell3()
	{
		return Color_Sell3;
	}
	public void setColor_Sell3(int color_Sell3)
	{
		Color_Sell3 = color_Sell3;
	}
	
	public int getColor_Sell4()
	{
		return Color_Sell4;
	}
	public void setColor_Sell4(int color_Sell4)
	{
		Color_Sell4 = color_Sell4;
	}
	
	public int getColor_Sell5()
	{
		return Color_Sell5;
	}
	public void setColor_Sell5(int color_Sell5)
	{
		Color_Sell5 = color_Sell5;
	}
	
	public int getColor_Buy1Vol()
	{
		return Color_Buy1Vol;
	}
	/**
	 * Level-volume colour setters replace the shared literal default one level at a time. Setting
	 * one level leaves the other nine unchanged.
	 */
	public void setColor_Buy1Vol(int color_Buy1Vol)
	{
		Color_Buy1Vol = color_Buy1Vol;
	}
	
	public int getColor_Buy2Vol()
	{
		return Color_Buy2Vol;
	}
	public void setColor_Buy2Vol(int color_Buy2Vol)
	{
		Color_Buy2Vol = color_Buy2Vol;
	}
	
	public int getColor_Buy3Vol()
	{
		return Color_Buy3Vol;
	}
	public void setColor_Buy3Vol(int color_Buy3Vol)
	{
		Color_Buy3Vol = color_Buy3Vol;
	}
	
	public int getColor_Buy4Vol()
	{
		return Color_Buy4Vol;
	}
	public void setColor_Buy4Vol(int color_Buy4Vol)
	{
		Color_Buy4Vol = color_Buy4Vol;
	}
	
	public int getColor_Buy5Vol()
	{
		return Color_Buy5Vol;
	}
	public void setColor_Buy5Vol(int color_Buy5Vol)
	{
		Color_Buy5Vol = color_Buy5Vol;
	}
	
	public int getColor_Sell1Vol()
	{
		return Color_Sell1Vol;
	}
	public void setColor_Sell1Vol(int color_Sell1Vol)
	{
		Color_Sell1Vol = color_Sell1Vol;
	}
	
	public int getColor_Sell2Vol()
	{
		return Color_Sell2Vol;
	}
	public void setColor_Sell2Vol(int color_Sell2Vol)
	{
		Color_Sell2Vol = color_Sell2Vol;
	}
	
	public int getColor_Sell3Vol()
	{
		return Color_Sell3Vol;
	}
	public void setColor_Sell3Vol(int color_Sell3Vol)
	{
		Color_Sell3Vol = color_Sell3Vol;
	}
	
	public int getColor_Sell4Vol()
	{
		return Color_Sell4Vol;
	}
	public void setColor_Sell4Vol(int color_Sell4Vol)
	{
		Color_Sell4Vol = color_Sell4Vol;
	}
	
	public int getColor_Sell5Vol()
	{
		return Color_Sell5Vol;
	}
	public void setColor_Sell5Vol(int color_Sell5Vol)
	{
		Color_Sell5Vol = color_Sell5Vol;
	}
	//µÈ¼ÛÎ¯¹ºÂò
	public String getStock_DayADD()
	{
		return Stock_DayADD;
	}
	/**
	 * Stores the text unchanged, with no check against the "--" placeholder format.
	 */
	public void setStock_DayADD(String stock_DayADD)
	{
		Stock_DayADD = stock_DayADD;
	}
	public String getStock_ZCVolume()
	{
		return Stock_ZCVolume;
	}
	public void setStock_ZCVolume(String stock_ZCVolume)
	{
		Stock_ZCVolume = stock_ZCVolume;
	}
	public String getStock_Buy1Vol()
	{
		return Stock_Buy1Vol;
	}
	/**
	 * Level-volume setters store text as given. A caller wanting the placeholder back has to pass
	 * "--" itself.
	 */
	public void setStock_Buy1Vol(String stock_Buy1Vol)
	{
		Stock_Buy1Vol = stock_Buy1Vol;
	}
	public String getStock_Buy2Vol()
	{
		return Stock_Buy2Vol;
	}
	public void setStock_Buy2Vol(String stock_Buy2Vol)
	{
		Stock_Buy2Vol = stock_Buy2Vol;
	}
	public String getStock_Buy3Vol()
	{
		return Stock_Buy3Vol;
	}
	public void setStock_Buy3Vol(String stock_Buy3Vol)
	{
		Stock_Buy3Vol = stock_Buy3Vol;
	}
	public String getStock_Buy4Vol()
	{
		return Stock_Buy4Vol;
	}
	public void setStock_Buy4Vol(String stock_Buy4Vol)
	{
		Stock_Buy4Vol = stock_Buy4Vol;
	}
	public String getStock_Buy5Vol()
	{
		return Stock_Buy5Vol;
	}
	public void setStock_Buy5Vol(String stock_Buy5Vol)
	{
		Stock_Buy5Vol = stock_Buy5Vol;
	}
	public String getStock_Sell1Vol()
	{
		return Stock_Sell1Vol;
	}
	public void setStock_Sell1Vol(String stock_Sell1Vol)
	{
		Stock_Sell1Vol = stock_Sell1Vol;
	}
	public String getStock_Sell2Vol()
	{
		return Stock_Sell2Vol;
	}
	public void setStock_Sell2Vol(String stock_Sell2Vol)
	{
		Stock_Sell2Vol = stock_Sell2Vol;
	}
	public String getStock_Sell3Vol()
	{
		return Stock_Sell3Vol;
	}
	public void setStock_Sell3Vol(String stock_Sell3Vol)
	{
		Stock_Sell3Vol = stock_Sell3Vol;
	}
	public String getStock_Sell4Vol()
	{
		return Stock_Sell4Vol;
	}
	public void setStock_Sell4Vol(String stock_Sell4Vol)
	{
		Stock_Sell4Vol = stock_Sell4Vol;
	}
	public String getStock_Sell5Vol()
	{
		return Stock_Sell5Vol;
	}
	public void setStock_Sell5Vol(String stock_Sell5Vol)
	{
		Stock_Sell5Vol = stock_Sell5Vol;
	}
	public String getStock_AveragePrice()
	{
		return Stock_AveragePrice;
	}
	/**
	 * Stores the average price text as given. Nothing compares it with Stock_MaxPrice or
	 * Stock_MinPrice.
	 */
	public void setStock_AveragePrice(String stock_AveragePrice)
	{
		Stock_AveragePrice = stock_AveragePrice;
	}
	public String getStock_VibrationAmplitude()
	{
		return Stock_VibrationAmplitude;
	}
	public void setStock_VibrationAmplitude(String stock_VibrationAmplitude)
	{
		Stock_VibrationAmplitude = stock_VibrationAmplitude;
	}
	public String getStock_WBuy()
	{
		return Stock_WBuy;
	}
	
	/**
	 * Stores the text and leaves Color_WBuy at whatever it already holds. A caller has to set the
	 * colour separately when the value's direction changes.
	 */
	public void setStock_WBuy(String stock_WBuy)
	{
		Stock_WBuy = stock_WBuy;
	}
	
	public String getStock_WSell()
	{
		return Stock_WSell;
	}
	public void setStock_WSell(String stock_WSell)
	{
		Stock_WSell = stock_WSell;
	}
	public String getStock_WCha()
	{
		return Stock_WCha;
	}
	public void setStock_WCha(String stock_WCha)
	{
		Stock_WCha = stock_WCha;
	}
	public String getStock_UpStocks()
	{
		return Stock_UpStocks;
	}
	public void setStock_UpStocks(String stock_UpStocks)
	{
		Stock_UpStocks = stock_UpStocks;
	}
	public String getStock_FlatStocks()
	{
		return Stock_FlatStocks;
	}
	public void setStock_FlatStocks(String stock_FlatStocks)
	{
		Stock_FlatStocks = stock_FlatStocks;
	}
	public String getStock_DownStocks()
	{
		return Stock_DownStocks;
	}
	public void setStock_DownStocks(String stock_DownStocks)
	{
		Stock_DownStocks = stock_DownStocks;
	}
	public String getStock_TradingVolume()
	{
		return Stock_TradingVolume;
	}
	public void setStock_TradingVolume(String stock_TradingVolume)
	{
		Stock_TradingVolume = stock_TradingVolume;
	}
	public String getStock_NowVolume()
	{
		return Stock_NowVolume;
	}
	public void setStock_NowVolume(String stock_NowVolume)
	{
		Stock_NowVolume = stock_NowVolume;
	}
	public String getStock_HuanShou()
	{
		return Stock_HuanShou;
	}
	public void setStock_HuanShou(String stock_HuanShou)
	{
		Stock_HuanShou = stock_HuanShou;
	}
	public String getStock_NeiPan()
	{
		return Stock_NeiPan;
	}
	public void setStock_NeiPan(String stock_NeiPan)
	{
		Stock_NeiPan = stock_NeiPan;
	}
	public String getStock_VolumeRatio()
	{
		return Stock_VolumeRatio;
	}
	public void setStock_VolumeRatio(String stock_VolumeRatio)
	{
		Stock_VolumeRatio = stock_VolumeRatio;
	}
	public String getStock_WaiPan()
	{
		return Stock_WaiPan;
	}
	public void setStock_WaiPan(String stock_WaiPan)
	{
		Stock_WaiPan = stock_WaiPan;
	}
	public int getStock_Type()
	{
		return Stock_Type;
	}
	/**
	 * Any int is accepted, including -1, so the getter cannot tell an unset type from one that was
	 * set explicitly to -1.
	 */
	public void setStock_Type(int stock_Type)
	{
		Stock_Type = stock_Type;
	}
	
	public String getStock_StartPrice()
	{
		return Stock_StartPrice;
	}
	public void setStock_StartPrice(String stock_StartPrice)
	{
		Stock_StartPrice = stock_StartPrice;
	}
	
	public String getStock_IndustryName()
	{
		return Stock_IndustryName;
	}
	public void setStock_IndustryName(String stock_IndustryName)
	{
		// Calls trim directly on the argument, so a null argument throws NullPointerException. For
		// example, "  Steel  " is stored as "Steel" and "   " as the empty string.
		this.Stock_IndustryName = stock_IndustryName.trim();
	}
	public String getStock_Jsj()
	{
		return Stock_Jsj;
	}
	public void setStock_Jsj(String stock_Jsj)
	{
		Stock_Jsj = stock_Jsj;
	}
	//µÈ¼ÛÎ¯¹ºÂò
	public String getStock_Buy1()
	{
		return Stock_Buy1;
	}
	/**
	 * Level price setters store text unchanged. The order of levels 1 to 5 is whatever the caller
	 * writes.
	 */
	public void setStock_Buy1(String stock_Buy1)
	{
		Stock_Buy1 = stock_Buy1;
	}
	public String getStock_Buy2()
	{
		return Stock_Buy2;
	}
	public void setStock_Buy2(String stock_Buy2)
	{
		Stock_Buy2 = stock_Buy2;
	}
	public String getStock_Buy3()
	{
		return Stock_Buy3;
	}
	public void setStock_Buy3(String stock_Buy3)
	{
		Stock_Buy3 = stock_Buy3;
	}
	public String getStock_Buy4()
	{
		return Stock_Buy4;
	}
	public void setStock_Buy4(String stock_Buy4)
	{
		Stock_Buy4 = stock_Buy4;
	}
	public String getStock_Buy5()
	{
		return Stock_Buy5;
	}
	public void setStock_Buy5(String stock_Buy5)
	{
		Stock_Buy5 = stock_Buy5;
	}
	public String getStock_Sell1()
	{
		return Stock_Sell1;
	}
	public void setStock_Sell1(String stock_Sell1)
	{
		Stock_Sell1 = stock_Sell1;
	}
	public String getStock_Sell2()
	{
		return Stock_Sell2;
	}
	public void setStock_Sell2(String stock_Sell2)
	{
		Stock_Sell2 = stock_Sell2;
	}
	public String getStock_Sell3()
	{
		return Stock_Sell3;
	}
	public void setStock_Sell3(String stock_Sell3)
	{
		Stock_Sell3 = stock_Sell3;
	}
	public String getStock_Sell4()
	{
		return Stock_Sell4;
	}
	public void setStock_Sell4(String stock_Sell4)
	{
		Stock_Sell4 = stock_Sell4;
	}
	public String getStock_Sell5()
	{
		return Stock_Sell5;
	}
	public void setStock_Sell5(String stock_Sell5)
	{
		Stock_Sell5 = stock_Sell5;
	}
	
	public String getStock_Code()
	{
		return Stock_Code;
	}
	public void setStock_Code(String stock_Code)
	{
		// The emptiness check runs first and the trim second. If Pub.IsStringEmpty reports the
		// argument empty, "" is stored; otherwise the argument itself is stored.
		Stock_Code =(Pub.IsStringEmpty(stock_Code))?"":stock_Code;
		// The trim runs on either branch. For example, " 000001 " ends as "000001", and an
		// all-space argument ends as "" whether or not Pub.IsStringEmpty flagged it.
		Stock_Code=Stock_Code.trim();
	}
	public String getStock_Name()
	{
		return Stock_Name;
	}
	public void setStock_Name(String stock_Name)
	{
		// There is no emptiness guard here, unlike setStock_Code, so a null name throws
		// NullPointerException. A non-null name is stored trimmed.
		Stock_Name = stock_Name.trim();
	}
	public String getStock_YesTodayPrice()
	{
		return Stock_YesTodayPrice;
	}
	public void setStock_YesTodayPrice(String stock_YesTodayPrice)
	{
		Stock_YesTodayPrice = stock_YesTodayPrice;
	}
	public String getStock_NewPrice()
	{
		return Stock_NewPrice;
	}
	public void setStock_NewPrice(String stock_NewPrice)
	{
		Stock_NewPrice = stock_NewPrice;
	}
	public String getStock_MaxPrice()
	{
		return Stock_MaxPrice;
	}
	public void setStock_MaxPrice(String stock_MaxPrice)
	{
		Stock_MaxPrice = stock_MaxPrice;
	}
	public String getStock_MinPrice()
	{
		return Stock_MinPrice;
	}
	public void setStock_MinPrice(String stock_MinPrice)
	{
		Stock_MinPrice = stock_MinPrice;
	}
	public String getStock_Time()
	{
		return Stock_Time;
	}
	public void setStock_Time(String stock_Time)
	{
		// Stores the time text unchanged. The "--:--" placeholder stays until this is called.
		Stock_Time = stock_Time;
	}
	public String getStock_UpDown()
	{
		return Stock_UpDown;
	}
	public void setStock_UpDown(String stock_UpDown)
	{
		Stock_UpDown = stock_UpDown;
	}
	public String getStock_PriceRange()
	{
		return Stock_PriceRange;
	}
	public void setStock_PriceRange(String stock_PriceRange)
	{
		Stock_PriceRange = stock_PriceRange;
	}
	public String getStock_TransactionAmount()
	{
		return Stock_TransactionAmount;
	}
	public void setStock_TransactionAmount(String stock_TransactionAmount)
	{
		Stock_TransactionAmount = stock_TransactionAmount;
	}
	public String getStock_IndustryCode()
	{
		return Stock_IndustryCode;
	}
	public void setStock_IndustryCode(String stock_Industry)
	{
		// Uses the same two-step pattern as setStock_Code: the emptiness check through Pub, then a
		// trim on the next line.
		Stock_IndustryCode = (Pub.IsStringEmpty(stock_Industry))?"":stock_Industry;
		Stock_IndustryCode=Stock_IndustryCode.trim();
	}
	public String getStock_IndustryPriceRange()
	{
		return Stock_IndustryPriceRange;
	}
	public void setStock_IndustryPriceRange(String stock_IndustryPriceRange)
	{
		// Only an exact match of "-100.00%" is replaced by the placeholder; "-100.0%" or "-100.00"
		// pass through unchanged, as does "3.25%". equals is called on the argument, so null
		// throws NullPointerException.
		Stock_IndustryPriceRange = (stock_IndustryPriceRange.equals("-100.00%"))?"--.--%":stock_IndustryPriceRange;
	}
	public String getStock_PE()
	{
		return Stock_PE;
	}
	public void setStock_PE(String stock_PE)
	{
		// Plain store. The value is not compared with Stock_ShiJingLv or any other field.
		Stock_PE = stock_PE;
	}
	public String getStock_MeiGuJingZiChan()
	{
		return Stock_MeiGuJingZiChan;
	}
	public void setStock_MeiGuJingZiChan(String stock_MeiGuJingZiChan)
	{
		Stock_MeiGuJingZiChan = stock_MeiGuJingZiChan;
	}
	public String getStock_ZongGuBen()
	{
		return Stock_ZongGuBen;
	}
	public void setStock_ZongGuBen(String stock_ZongGuBen)
	{
		Stock_ZongGuBen = stock_ZongGuBen;
	}
	public String getStock_LiuTongPan()
	{
		return Stock_LiuTongPan;
	}
	public void setStock_LiuTongPan(String stock_LiuTongPan)
	{
		Stock_LiuTongPan = stock_LiuTongPan;
	}

	public String getStock_weekupflow() {
		return Stock_weekupflow;
	}

	/**
	 * Stores the flow text as given. Its colour is kept apart in Color_Stock_weekupflow.
	 */
	public void setStock_weekupflow(String stock_weekupflow) {
		Stock_weekupflow = stock_weekupflow;
	}

	public int getColor_Stock_weekupflow() {
		return Color_Stock_weekupflow;
	}

	/**
	 * The parameter is named like the text field, but it is an int colour and is written to
	 * Color_Stock_weekupflow.
	 */
	public void setColor_Stock_weekupflow(int stock_weekupflow) {
		Color_Stock_weekupflow = stock_weekupflow;
	}

	public int getColor_Stock_monthupflow() {
		return Color_Stock_monthupflow;
	}

	/**
	 * Likewise an int colour despite the parameter's name. It is written to
	 * Color_Stock_monthupflow, not Stock_monthupflow.
	 */
	public void setColor_Stock_monthupflow(int stock_monthupflow) {
		Color_Stock_monthupflow = stock_monthupflow;
	}

	public String getStock_monthupflow() {
		return Stock_monthupflow;
	}

	public void setStock_monthupflow(String stock_monthupflow) {
		Stock_monthupflow = stock_monthupflow;
	}

	public String getStock_wfsy() {
		return Stock_wfsy;
	}

	/**
	 * Plain text store. This field has no colour accessor.
	 */
	public void setStock_wfsy(String stock_wfsy) {
		Stock_wfsy = stock_wfsy;
	}

	public String getStock_7rnhsy() {
		return Stock_7rnhsy;
	}

	/**
	 * Plain text store for Stock_7rnhsy. Like Stock_wfsy, it has no colour field.
	 */
	public void setStock_7rnhsy(String stock_7rnhsy) {
		Stock_7rnhsy = stock_7rnhsy;
	}

	public String getStock_ZongShiZhi()
	{
		return Stock_ZongShiZhi;
	}
	public void setStock_ZongShiZhi(String stock_ZongShiZhi)
	{
		// Stores the text as given. Its colour, Color_ZongShiZhi, defaults to the font colour and
		// is set separately.
		Stock_ZongShiZhi = stock_ZongShiZhi;
	}
	public String getStock_LiuTongShiZhi()
	{
		return Stock_LiuTongShiZhi;
	}
	public void setStock_LiuTongShiZhi(String stock_LiuTongShiZhi)
	{
		Stock_LiuTongShiZhi = stock_LiuTongShiZhi;
	}
	public String getStock_ShiJingLv()
	{
		return Stock_ShiJingLv;
	}
	public void setStock_ShiJingLv(String stock_ShiJingLv)
	{
		// Plain store for Stock_ShiJingLv. Its colour is set through setColor_ShiJingLv below.
		Stock_ShiJingLv = stock_ShiJingLv;
	}
	public int getColor_ZongShiZhi()
	{
		return Color_ZongShiZhi;
	}
	public void setColor_ZongShiZhi(int color_ZongShiZhi)
	{
		Color_ZongShiZhi = color_ZongShiZhi;
	}
	public int getColor_LiuTongShiZhi()
	{
		return Color_LiuTongShiZhi;
	}
	public void setColor_LiuTongShiZhi(int color_LiuTongShiZhi)
	{
		Color_LiuTongShiZhi = color_LiuTongShiZhi;
	}
	public int getColor_ShiJingLv()
	{
		return Color_ShiJingLv;
	}
	public void setColor_ShiJingLv(int color_ShiJingLv)
	{
		// Like the other colour setters, this accepts any int and keeps it until it is
		// overwritten.
		Color_ShiJingLv = color_ShiJingLv;
	}
}
