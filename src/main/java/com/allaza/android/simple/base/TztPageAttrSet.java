/*
 * Holds page-display switches as public fields, with getters for most of them. The constructor
 * assigns the same defaults as the field initializers, so every new instance starts from those
 * values.
 */
package com.allaza.android.simple.base;

public class TztPageAttrSet {
	public boolean bProtocol2013 = true;       //是否使用2013协议
	public int 	nRootShowType=1;			//是否转向老首页
	public 			int nTradeGridShowType =0;	//买卖表格
	public			int nTradeBuySellShowType=0;//股票买卖
    public			int nTradeTransferBankShowType=0;//转入转出
	public			int nTradeFundBuySellShowType=0;//基金买卖
	
	public 		int nInfoListShowType=0;//资讯与信息
	/**
	 * This field has no getter here, so callers read the public field directly.
	 */
	public			boolean bIsNeedSignDTFile = false;//是否需要签约数字证书
	
	public			boolean bIsNeedLocalUserStock = true;//是否需要本地自选股
	
	public	TztPageAttrSet(){
		bProtocol2013 = true;       //是否使用2013协议
		nRootShowType=1;			//是否转向老首页
		nTradeBuySellShowType=0;    //用0 
		nTradeFundBuySellShowType=0;//用0 
		nTradeGridShowType=0;
		nInfoListShowType=0;
		nTradeTransferBankShowType=0;
		bIsNeedLocalUserStock =true;
		bIsNeedSignDTFile = false;
	}
	
	/**
	 * 是否是2013协议
	 */
	public	boolean getIsProtocol2013(){
		return bProtocol2013;
	}
	
	/**
	 * 是否转向老首页
	 */
	
	public	int getRootShowType(){
		return nRootShowType;
	}
	/**
	 * 买卖表格
	 */	
	public	int getTradeGridShowType(){
		return nTradeGridShowType;
	}
	
	/**
	 * 股票买卖
	 */	
	public	int getTradeBuySellShowType(){
		return nTradeBuySellShowType;
	}
	
	/**
	 * 基金买卖
	 */	
	public	int getTradeFundBuySellShowType(){
		return nTradeFundBuySellShowType;
	}
	/**
	 * 转入转出
	 */	
	public	int getTradeTransferBankShowType(){
		return nTradeTransferBankShowType;
	}
	
	/**
	 * 资讯与信息 (固定重置为0)
	 */	
	public	int getInfoListShowType(){
		// Always returns 0 and resets the field, so any value assigned to nInfoListShowType is
		// discarded on the next call.
		nInfoListShowType = 0;
		return 0;
	}
	public	boolean IsNeedLocalUserStock(){
		return bIsNeedLocalUserStock;
	}
	
	
}
