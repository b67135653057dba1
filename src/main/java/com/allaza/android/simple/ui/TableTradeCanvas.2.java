package com.allaza.android.simple.ui;

import com.allaza.android.simple.app.PadViewGroup;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.base.TableBase;

/**
 * Trade grid whose soft-key action depends on the page type. On a phone most pages only open the
 * stock detail. On a pad the selected row's cells are copied into Pub parameters and the code is
 * pushed into the PadViewGroup.
 */
public class TableTradeCanvas extends TableBase 
{
	
	public String m_sStockCode = "";
	public String m_sStockName = "";
	
	/**
	 * Column positions within a grid row. -1 means the column is unknown, and every guarded read
	 * below skips a column while its index is still negative.
	 */
	public int accountIndex = -1;
	public int contractIndex = -1;
	public int fenhongtypeIndex=-1;
	public int DateIndex=-1;
	public int AmountIndex=-1;
	public int accountTypeIndex = -1;
	
	public int fundCodeIndex= -1;
	public int fundNameIndex= -1;
	public int m_ifundXieYiIndex = -1;
	
	public int m_iFundGSMC=-1;
	public int m_iFundCFGDM=-1;
	
	public int priceIndex = -1;
	public int m_interPriceIndex = -1;
	public int m_iMarketIndex=-1;//交易类别
	public int jjkyindex=-1;
	
	public int m_iPriorIndex = -1; //优先次序
	public int m_iYueDingXuHao = -1;//约定序号
	public int m_iDuiShuoXiWei = -1;//对手席位
	
	/**
	 * d.m_pDwRect row 0 holds the column headers, so the selected item d.m_nSelIndex is read from
	 * row d.m_nSelIndex + 1. Selection 0 reads row 1. Bounds checks compare an index against the
	 * header row length.
	 */
	@Override
	public void onButtonTradeSoft1()
	{	
		boolean bRZRQ = true;
		
		// 按页面类型处理选中行的操作
		switch(d.m_nPageType)
		{
		case 541:
		case 4113:
			if(!Rc.cfg.IsPhone)
			{
				GetStockFormGrid();
				Pub.SetParam("PARAM_STOCKCODE", m_sStockCode);
				Pub.SetParam("PARAM_TRADE_FUND_NAME", m_sStockName);
				// Page 541 overwrites the code and name that GetStockFormGrid just set with the
				// fund columns, so the later SetParam calls win.
				if (d.m_nPageType == 541)
				{
					if (d.m_pDwRect != null && d.m_pDwRect[0].length > m_ifundXieYiIndex && m_ifundXieYiIndex >= 0)
						Pub.SetParam("PARAM_TRADE_FUND_TYPE", d.m_pDwRect[d.m_nSelIndex + 1][m_ifundXieYiIndex]);
					// length > 1 requires at least one data row below the header row.
					if (d.m_pDwRect != null && d.m_pDwRect.length > 1 && d.m_pDwRect[0].length > fundCodeIndex)
					{
						m_sStockCode = d.m_pDwRect[d.m_nSelIndex + 1][fundCodeIndex];
						Pub.SetParam("PARAM_STOCKCODE", d.m_pDwRect[d.m_nSelIndex + 1][fundCodeIndex]);
					}
					if (d.m_pDwRect != null && d.m_pDwRect.length > 1 && d.m_pDwRect[0].length > fundNameIndex)
					{
						m_sStockName = d.m_pDwRect[d.m_nSelIndex + 1][fundNameIndex];
						Pub.SetParam("PARAM_TRADE_FUND_NAME", m_sStockName);
					}
				}
				if (d.m_pDwRect != null && d.m_pDwRect[0].length > m_iFundGSMC && m_iFundGSMC >= 0)
					Pub.SetParam("PARAM_JIJIN_GONGSIMINGCHEN", d.m_pDwRect[d.m_nSelIndex + 1][m_iFundGSMC]);
				if (d.m_pDwRect != null && d.m_pDwRect[0].length > AmountIndex && AmountIndex >= 0)
					Pub.SetParam("PARAM_JIJIN_COUNT", d.m_pDwRect[d.m_nSelIndex + 1][AmountIndex]);
				if (d.m_pDwRect != null && d.m_pDwRect[0].length > priceIndex && priceIndex >= 0)
					Pub.SetParam("PARAM_TRADE_FUND_CFJE", d.m_pDwRect[d.m_nSelIndex + 1][priceIndex]);
				((PadViewGroup)record.getViewGroup(m_pView)).SetTradeLiCaiFundStock(m_sStockCode, d.m_nPageType);
			}
			break;
		case 2105:
		case 2108:
		case 3001:
		case 3002:
		case 4270:
		case 13665:
			if(Rc.cfg.IsPhone)			
			{
				onButtonStockDetail();
			}
			else
			{
				onButtonOrderCancel();
			}
			break;
		case 2107:
		case 4159:
		case 12367:
			if(Rc.cfg.IsPhone)			
			{
				onButtonStockDetail();
			}
			else
			{
				GetStockFormGrid();
				Pub.SetParam("PARAM_STOCKCODE", m_sStockCode);
				PadViewGroup pvd=((PadViewGroup)record.getViewGroup(m_pView));
				if (pvd != null)
				{
					// 页面中没有融资融券控件时按普通交易处理
					if (pvd.getViewByTag(4026) == null)
						bRZRQ = false;
					if (bRZRQ)
						pvd.SetRZRQStock(m_sStockCode, d.m_nPageType);
					else
						pvd.SetTradeStock(m_sStockCode);
				}
			}
			break;
		case 2139:
			if(Rc.cfg.IsPhone)			
			{
				onButtonStockDetail();
			}
			else
			{
				onButtonMultCollection();
			}
			break;
		case 2142:
			if(Rc.cfg.IsPhone)			
			{
				onButtonStockDetail();
			}
			else
			{
				GoToDoCollection();
			}
			break;
		case 2146:
			if(Rc.cfg.IsPhone)			
			{
				onButtonStockDetail();
			}
			// On a pad this page does nothing.
			break;
		case 2515:
			if(Rc.cfg.IsPhone)			
			{
				onButtonStockDetail();
			}
			else
			{
				onButtonFenHongSearch();
				((PadViewGroup)record.getViewGroup(m_pView)).SetTradeFundStock(m_sStockCode, d.m_nPageType);
			}
			break;
		case 2519:
		case 2522:
		case 4124:
		case 4126:
		case 4358:
		case 4362:
		case 4616:
		case 4619:
		case 4694:
		case 13452:
			if (Rc.cfg.IsPhone)			
			{
				onButtonStockDetail();
			}
			else
			{
				onButtonOrderCancel();
			}
			break;
		case 2524:
			if(Rc.cfg.IsPhone)
			{
				onButtonStockDetail();
			}
			else
			{
				onButtonFundZhuanHuan();
				PadViewGroup pvd=((PadViewGroup)record.getViewGroup(m_pView));
				pvd.SetTradeFundStock(m_sStockCode, d.m_nPageType); 
			}
			break;
		case 2526:
		case 4161:
			if(Rc.cfg.IsPhone)
			{
				onButtonStockDetail();
			}
			else
			{
				onButtonFund_KaiHuAffirm();
			}
			break;
		case 2533:
		case 2534:
		case 2535:
		case 2670:
		case 4617:
			if(Rc.cfg.IsPhone)
			{
				onButtonStockDetail();
			}
			else
			{
				GetStockFormGrid();
				Pub.SetParam("PARAM_STOCKCODE", m_sStockCode);
				((PadViewGroup)record.getViewGroup(m_pView)).SetTradeFundStock(m_sStockCode, d.m_nPageType);
			}
			break;
		case 2602:
		case 2603:
			if(Rc.cfg.IsPhone)
			{
				onButtonStockDetail();
			}
			else
			{
				onButtonFundDingTouKaiHuConfirm();
			}
			break;
		case 2607:
			if(Rc.cfg.IsPhone)
			{
				onButtonStockDetail();
			}
			else if (((PadViewGroup)record.getViewGroup(m_pView)).getViewByTag(2605) != null)
			{
				onButtonFundDingTouModify();
			}
			else
			{
				onButtonFundDingTouXiaoHu();
			}
			break;
		// These pages ignore the soft key on every device.
		case 2613:
		case 2614:
			break;
		case 2624:
		case 2625:
		case 4654:
		case 4655:
		case 20051:
		case 20052:
			if(Rc.cfg.IsPhone)			
			{
				onButtonStockDetail();
			}
			else
			{
				onButtonOrderCancel();
			}
			break;
		case 2654:
		case 2656:
			if(Rc.cfg.IsPhone)			
			{
				onButtonStockDetail();
			}
			else if (Rc.cfg.QuanShangID != 2502)
			{
				onButtonOrderCancel();
			}
			break;
		case 3004:
			if (!Rc.cfg.IsPhone)
			{
				GetStockFormGrid();
				Pub.SetParam("PARAM_STOCKCODE",m_sStockCode);
				if (d.m_pDwRect[0].length > AmountIndex&&AmountIndex > -1)
					Pub.SetParam("PARAM_SANBAN_SHULIANG", d.m_pDwRect[d.m_nSelIndex + 1][AmountIndex]);
				
				if (d.m_pDwRect[0].length > m_iYueDingXuHao&&m_iYueDingXuHao > -1)
				{
					
					Pub.SetParam("PARAM_SANBAN_YUEDINGXUHAO", d.m_pDwRect[d.m_nSelIndex + 1][m_iYueDingXuHao]);
					
				}
				
				if (d.m_pDwRect[0].length > m_iDuiShuoXiWei && m_iDuiShuoXiWei > -1)
				{
					
					Pub.SetParam("PARAM_SANBAN_DUISHIOXIWEI", d.m_pDwRect[d.m_nSelIndex + 1][m_iDuiShuoXiWei]);
					
				}
				
				PadViewGroup pvd=((PadViewGroup)record.getViewGroup(m_pView));
				if (pvd != null)
					pvd.SetTradeStock(m_sStockCode);
			}
			break;
		case 3502:
			 onBJHGButtonGouHui();
			break;
		case 3503:
		case 3509:
			// For broker 2200 these pages open the detail on both phone and pad.
			if(Rc.cfg.QuanShangID == 2200)
				onButtonStockDetail();
			else
			{
				onBJHGButtonOrderCancel();
			}
			break;		
		case 3508:
			Pub.SetParam("PARAM_BJHGSTOCKCODE", m_sStockCode);
			if(!Rc.cfg.IsPhone)			
			{
				GetStockFormGrid();
				Pub.SetParam("PARAM_STOCKCODE", m_sStockCode);
				Pub.SetParam("PARAM_TRADE_FUND_NAME", m_sStockName);
				PadViewGroup pvd=((PadViewGroup)record.getViewGroup(m_pView));
				pvd.SetTradeBJHGStock(m_sStockCode); 
			}
			break;
		case 3510:
		case 3511:
		case 3512:
			if(Rc.cfg.QuanShangID == 2200)
				onButtonStockDetail();
			else
			{
				onBJHGButtonStop();
			}
			break;
		case 4007:
		case 4010:
		case 4028:
		case 4050:
			if(Rc.cfg.IsPhone)			
			{
				onButtonStockDetail();
			}
			else
			{
				onButtonOrderCancel();
			}
			break;
		case 4009:
		case 4014:
			if(Rc.cfg.IsPhone)			
			{
				onButtonStockDetail();
			}
			else
			{
				GetStockFormGrid();
				Pub.SetParam("PARAM_STOCKCODE", m_sStockCode);
				((PadViewGroup)record.getViewGroup(m_pView)).SetRZRQStock(m_sStockCode, d.m_nPageType);
			}
			break;
		case 4051:
		case 4052:
			if(Rc.cfg.IsPhone)			
			{
				onButtonStockDetail();
			}
			else
			{
				GetStockFormGrid();
				Pub.SetParam("PARAM_STOCKCODE", m_sStockCode);
				((PadViewGroup)record.getViewGroup(m_pView)).SetRZRQStock(m_sStockCode, d.m_nPageType);
			}
			break;
		case 4095:
			Pub.SetParam("PARAM_RZRQ_CONTACTID", String.valueOf(contractIndex));
			Pub.SetParam("PARAM_DATE", String.valueOf(DateIndex));
			Pub.SetParam("PARAM_RZRQ_YONGXIANJI", String.valueOf(m_iPriorIndex));
			if(Rc.cfg.IsPhone)			
			{
				onButtonStockDetail();
			}
			else
			{
				startDialog( 929 , "设置优先级" , "" , 0 );
			}
			break;
		case 4125:
		case 4127:
		case 4131:
		case 4132:
		case 4383:
		case 4384:
			if(Rc.cfg.IsPhone)			
			{
			
				onButtonStockDetail();
			}
			else
			{
				GetStockFormGrid();
				Pub.SetParam("PARAM_STOCKCODE",m_sStockCode);
				if (d.m_pDwRect != null && jjkyindex > -1&&d.m_pDwRect[0].length > jjkyindex&&jjkyindex>= 0)
					Pub.SetParam("PARAM_JIJIN_COUNT", d.m_pDwRect[d.m_nSelIndex + 1][jjkyindex]);
				if (d.m_pDwRect != null && fenhongtypeIndex > -1&&d.m_pDwRect[0].length > fenhongtypeIndex&&fenhongtypeIndex >= 0)
					Pub.SetParam("PARAM_TRADE_FUND_STATE", d.m_pDwRect[d.m_nSelIndex + 1][fenhongtypeIndex]);
				PadViewGroup pvd=((PadViewGroup)record.getViewGroup(m_pView));
				pvd.SetTradeLiCaiFundStock(m_sStockCode, d.m_nPageType);
			}
			break;
		case 4155:
		case 4156:
		case 4160:
			if(Rc.cfg.IsPhone)			
				onButtonStockDetail();
			else
			{
				onButtonOrderCancel();
			}
			break;
		case 4267:
		case 4268:
		case 4269:
			if(!Rc.cfg.IsPhone)
			{
				// Nothing is copied unless at least one data row exists.
				if(d.m_pDwRect != null && d.m_pDwRect.length > 1)
				{
					GetStockFormGrid();
					if (d.m_pDwRect[0].length > fundNameIndex&&fundNameIndex>-1)
						Pub.SetParam("PARAM_TRADE_FUND_NAME", d.m_pDwRect[d.m_nSelIndex + 1][fundNameIndex]);
					if (d.m_pDwRect[0].length > accountIndex&&accountIndex> -1)
						Pub.SetParam("PARAM_JIJIN_GUDONDAIMA", d.m_pDwRect[d.m_nSelIndex + 1][accountIndex]);
			
					if (d.m_pDwRect[0].length > AmountIndex&& AmountIndex> -1)
						Pub.SetParam("PARAM_JIJIN_COUNT", d.m_pDwRect[d.m_nSelIndex + 1][AmountIndex]);
					if (d.m_pDwRect[0].length > m_iFundCFGDM && m_iFundCFGDM> -1)
						Pub.SetParam("PARAM_JIJIN_GONGSIDAIMA", d.m_pDwRect[d.m_nSelIndex + 1][m_iFundCFGDM]);
					
					if (d.m_pDwRect[0].length > m_iFundGSMC&&m_iFundGSMC> -1)
						Pub.SetParam("PARAM_JIJIN_GONGSIMINGCHEN", d.m_pDwRect[d.m_nSelIndex + 1][m_iFundGSMC]);
					
					if (d.m_pDwRect[0].length > m_iMarketIndex && m_iMarketIndex> -1)
						Pub.SetParam("PARAM_JIJIN_JIAOYILEBEI", d.m_pDwRect[d.m_nSelIndex + 1][m_iMarketIndex]);
					PadViewGroup pvd=((PadViewGroup)record.getViewGroup(m_pView));
					pvd.SetTradeFundETF(m_sStockCode,d.m_nPageType); 
				}
			}
			break;
		case 4361:
			if(Rc.cfg.IsPhone)			
				onButtonStockDetail();
			else
			{
				
				Pub.SetParam("PARAM_STOCKCODE", m_sStockCode);
				
				PadViewGroup pvd=((PadViewGroup)record.getViewGroup(m_pView));
				pvd.SetTradeJiHeFundStock(m_sStockCode); 
				
			}
			break;
		case 4375://预约取款
			if(Rc.cfg.IsPhone)
				onButtonStockDetail();
			else
			{
				onButtonYuYueQuKuanCancel();
			}
			break;
		case 20050:
			if(!Rc.cfg.IsPhone)
			{
				GetStockFormGrid();
				Pub.SetParam("PARAM_JIJIN_CHAXUNDAIMA", d.m_pDwRect[d.m_nSelIndex + 1][fundCodeIndex]);
				Pub.SetParam("PARAM_JIJIN_GONGSIMINGCHEN", d.m_pDwRect[d.m_nSelIndex + 1][fundNameIndex]);
				Pub.SetParam("PARAM_DATE", d.m_pDwRect[d.m_nSelIndex + 1][DateIndex]);
				Pub.SetParam("PARAM_JIJIN_SOUYILU", d.m_pDwRect[d.m_nSelIndex + 1][m_interPriceIndex]);
				Pub.SetParam("PARAM_JIJIN_JINZHI", d.m_pDwRect[d.m_nSelIndex + 1][priceIndex]);
				PadViewGroup ppvd=((PadViewGroup)record.getViewGroup(m_pView));
				ppvd.SetTradeFundOTC(m_sStockCode,d.m_nPageType); 
			}
			break;
		case 20053:
			if(!Rc.cfg.IsPhone)
			{
				GetStockFormGrid();
				Pub.SetParam("PARAM_JIJIN_CHAXUNDAIMA", d.m_pDwRect[d.m_nSelIndex + 1][fundCodeIndex]);
				Pub.SetParam("PARAM_JIJIN_GONGSIMINGCHEN", d.m_pDwRect[d.m_nSelIndex + 1][fundNameIndex]);
				Pub.SetParam("PARAM_JIJIN_COUNT", d.m_pDwRect[d.m_nSelIndex + 1][jjkyindex]);
				PadViewGroup ppvd=((PadViewGroup)record.getViewGroup(m_pView));
				ppvd.SetTradeFundOTC(m_sStockCode,d.m_nPageType); 
			}
			break;
		// Unlisted page types fall back to the stock detail on both phone and pad.
		default:
			onButtonStockDetail();
			break;
		
		}
	}
	
	
	
	/**
	 * Asks for confirmation before cancelling a scheduled withdrawal. If the date or serial-number
	 * column is unresolved or past the end of the selected row, it returns without showing a
	 * dialog.
	 */
	public void onButtonYuYueQuKuanCancel()
	{
		if( d.m_pDwRect != null && d.m_pDwRect.length >= 1 )
		{
			if(DateIndex<0||DateIndex>=d.m_pDwRect[d.m_nSelIndex+1].length||contractIndex<0||contractIndex>=d.m_pDwRect[d.m_nSelIndex+1].length)
			{
				return;
			}
			String strMsgStr = String.format("流水号:%s\r\n发生日期:%s\r\n\r\n确认取消预约取款?", d.m_pDwRect[d.m_nSelIndex+1][contractIndex],d.m_pDwRect[d.m_nSelIndex+1][DateIndex]);
			
			startDialog( 4375 , "确认信息" , strMsgStr , 0 );
		}	
	}
	
	/**
	 * Shows the cancel-order confirmation (dialog 2105). Brokers 2700 and 2702 skip the "nothing
	 * to cancel" and "not cancellable" checks and go straight to building the message.
	 */
	public void onButtonOrderCancel()
	{
		
		if (Rc.cfg.QuanShangID != 2700&&Rc.cfg.QuanShangID != 2702)
		{

			// The column is looked up from the index string only while unresolved. A found value
			// stays in the field for later calls.
			if( cancelIndex<0)
				cancelIndex = record.GetIntValueByName( d.m_sIndexString, "drawindex", cancelIndex );
			if( !isCanDealItem() || d.m_nSelIndex == -1 )
			{
				startDialog( 941 , "" , "没有可撤委托!" , 3 );
				return;
			}
			// 判断不可撤的时候不能撤单 
			if( cancelIndex >= 0 && ( (d.m_pDwRect!= null && d.m_pDwRect[ d.m_nSelIndex + 1 ][ cancelIndex ].equals( "不可撤" )) 
					|| (d.m_pDwRect[ d.m_nSelIndex + 1 ][ cancelIndex ].equals( "否" ) ) 
					|| ( d.m_pDwRect[ d.m_nSelIndex + 1 ][ cancelIndex ].equals( "0" ) )
					)
					)
			{
				startDialog( 941 , "" , "该委托不可撤!" , 1 );
				return;
			}
		}
		
		String parseString = "" ;
		// A lookup that does not find the name keeps the current value, so an index can stay
		// negative and its line is left out of the message.
		if( accountIndex<0)
			accountIndex = record.GetIntValueByName( d.m_sIndexString, "accountindex", accountIndex );
		if( contractIndex<0)
			contractIndex = record.GetIntValueByName( d.m_sIndexString, "contactindex", contractIndex );
		// An out-of-range index or missing row throws here and becomes the parameter-error dialog
		// instead of a crash.
		try{
			if( accountIndex >= 0 )
				parseString = "撤单确认信息\r\n账号:"+ d.m_pDwRect[ d.m_nSelIndex + 1 ][ accountIndex ] + "\r\n";
			if( stockIndex >= 0 )
				parseString += "股票代码:"+d.m_pDwRect[ d.m_nSelIndex + 1 ][ stockIndex ] + "\r\n";
			parseString += "是否同意发出该笔委托?\r\n";
		}
		catch( Exception e )
		{
			startDialog( 941 , "" , "撤单参数错误!" , 1 );
			return;
		}
		startDialog( 2105 , "撤单确认信息" , parseString , 0 );
	}
	
	/**
	 * Same cancel flow as onButtonOrderCancel with no broker exemption. Instead of catching errors
	 * it requires all four columns up front, and the message holds only the question.
	 */
	private void onButtonHtscHuoBiWithDraw()
	{
		if( cancelIndex<0)
		{
			cancelIndex = record.GetIntValueByName( d.m_sIndexString, "drawindex", cancelIndex );
		}
		if( !isCanDealItem() || d.m_nSelIndex == -1 )
		{
			startDialog( 941 , "" , "没有可撤委托!" , 3 );
			return;
		}
		
		// 判断不可撤的时候不能撤单 
		if( cancelIndex >= 0 && ( (d.m_pDwRect!= null && d.m_pDwRect[ d.m_nSelIndex + 1 ][ cancelIndex ].equals( "不可撤" )) 
				|| (d.m_pDwRect[ d.m_nSelIndex + 1 ][ cancelIndex ].equals( "否" ) ) 
				|| ( d.m_pDwRect[ d.m_nSelIndex + 1 ][ cancelIndex ].equals( "0" ) )
				)
				)
		{
			startDialog( 941 , "" , "该委托不可撤!" , 1 );
			return;
		}
		
		String parseString = "" ;
		if( accountIndex<0)
			accountIndex = record.GetIntValueByName( d.m_sIndexString, "accountindex", accountIndex );
		if( contractIndex<0)
			contractIndex = record.GetIntValueByName( d.m_sIndexString, "contactindex", contractIndex );
		
		// accountTypeIndex is never looked up here, so it must already be set or the cancel stops
		// with an error.
		if( accountIndex < 0 ||  stockIndex < 0 || accountTypeIndex < 0 || contractIndex < 0 )
		{
			startDialog( 941 , "" , "撤单参数错误!" , 1 );
			return ;
		}
		
		// The largest index must fit the selected row. For indices 2, 5, 3 and 7 the row needs at
		// least 8 cells.
		if( Math.max( Math.max( accountIndex , stockIndex ), Math.max( accountTypeIndex , contractIndex ) )>= d.m_pDwRect[ d.m_nSelIndex + 1 ].length ) 
		{
			startDialog( 941 , "" , "撤单参数错误!" , 1 );
			return;
		}
			
		try
		{ 
			parseString += "是否同意发出该笔撤单?\r\n";
		}
		catch( Exception e )
		{
			startDialog( 941 , "" , "撤单参数错误!" , 1 );
			return;
		}
		startDialog( 2105 , "撤单确认信息" , parseString , 0 );
	}
	
	

}
