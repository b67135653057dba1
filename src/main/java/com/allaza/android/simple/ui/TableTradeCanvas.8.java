package com.allaza.android.simple.ui;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.TableBase;
import com.allaza.android.simple.tool.TztLog;

/**
 * Builds the field set of each trade table query on the Req passed in. Every setter calls
 * req.addFunction before setting fields and always returns null. Exceptions raised while filling
 * fields are caught, so the caller is not told when a field was skipped.
 */
public class TableTradeCanvas extends TableBase {

		/**
		 * Column indexes into the rows of d.m_pDwRect. The value -1 means the column is not set,
		 * and methods that index without a check need a real column first.
		 */
		public int accountIndex = -1;
		public int contractIndex = -1;
		public int DateIndex = -1;
		
	    public int accountTypeIndex = -1;
	    public int SnoIndex = -1;

	    /**
	     * Sent as PRIOR by setZiDingYiHeYueSheZhi, and empty unless set beforehand.
	     */
	    public String m_sPriorString = "";

		private byte[] setTrade_ZRT_QiXianFeiLuChaXun(Req req) throws Exception {
			try
			{
				req.addFunction();

				req.SetString("StockCode",Pub.GetParam("PARAM_ZRT_STOCKCODESETTING", false));
				req.SetString("direction",Pub.GetParam("PARAM_ZRT_YEWUSETTING", false));
				req.SetString("TermCode", Pub.GetParam("PARAM_ZRT_QIXIANSETTING", false));
				// Paging follows the table state: the start row comes from d.m_nSortStartPos and
				// the page size from ShowSelfCount.
				req.SetString("StartPos", d.m_nSortStartPos+"");
				req.SetString("MaxCount", ShowSelfCount+"");
				req.SetString("RefMode", "1");				
			}
			catch(Exception er)
			{
				er.printStackTrace();
			}
			return null;
		}

	
		protected byte[] setZiDingYiHeYueSheZhi(Req req) throws Exception {
			try
			{
				req.addFunction();
				// The selected row is read at d.m_nSelIndex + 1, never at d.m_nSelIndex, so row 0
				// is never the selection. If contractIndex or DateIndex is still -1, this throws,
				// the empty catch swallows it, and later fields stay unset.
				req.SetString("ContactID", d.m_pDwRect[d.m_nSelIndex+1][contractIndex]);
				req.SetString("DEALDATE", d.m_pDwRect[d.m_nSelIndex+1][DateIndex]);
				req.SetString("PRIOR", m_sPriorString);
			}
			catch(Exception e){}
			return null;
		}
		/**
		 *
		 * @Title: SetEtf_RenGouCodeQuery
		 * @Description: ETF认购代码查询
		 * @param req
		 * @return
		 * @throws Exception
		 */
		private byte[] SetEtf_RenGouCodeQuery(Req req) throws Exception {
			try
			{
				req.addFunction();
				int action = req.action;
				
				// Action 671 adds three empty filter fields. Every action asks for a fixed first
				// page of up to 1000 rows.
				if(action == 671)
				{
					req.SetString("WTAccount", "");
					req.SetString("StockCode", "");
					req.SetString("CompCode", "");
				}
				req.SetString("StartPos", "0");
				req.SetString("MaxCount", "1000");
				req.SetString("STOCKCODE", "");
			}
			catch(Exception err)
			{
				TztLog.e("error", TztLog.getStackTraceString(err));
			}
			return null;
		}
		
		/**
		 *
		 * @Title: setQueryCanDoFund
		 * @Description:可申赎基金列表查询(直销申赎)
		 * @param req
		 * @return
		 * @throws Exception
		 */
		public byte[] setQueryCanDoFund(Req req) throws Exception {
			try{
				req.addFunction();
				req.SetString("JJDJGSDM", "");//管理代码
				req.SetString("FUNDCODE", "");
				req.SetString("StartPos", "0");
				req.SetString("MaxCount", "1000");
			}catch(Exception e){
				e.printStackTrace();
			}
			return null;
		}
		
		/**
		 * Sent as FUNDCODE or StockCode by the methods below, and empty unless set beforehand.
		 */
		public String m_sStockCode = "";
		protected byte[] SetXJLC_QLSC_CMInquireCustomerStateAction(Req req)throws Exception
		{
			try
			{
				req.addFunction();
				req.SetString("FUNDCODE", m_sStockCode);

			}
			catch(Exception e)
			{
				TztLog.e("error", TztLog.getStackTraceString(e));
			}

			return null;			
		}
		protected byte[] setOTC_DianZhiHeTong(Req req) throws Exception
		{
			try
			{
				req.addFunction();
				req.SetString("StartPos", "0");
				req.SetString("MaxCount", "100");
				req.SetString("StartPos", d.m_nSortStartPos + "");
				req.SetString("MaxCount", ShowSelfCount + "");
			}
			catch(Exception e)
			{
			}

			return null;
		}
		
		
		
		/**
		 * 期货转账流水
		 */
		public byte[] setFuturesZhuanZhangLiuShuiQuery(Req req) throws Exception{
			try{
				req.addFunction();
				req.SetString("StartPos",d.m_nSortStartPos + "");
				req.SetString("MaxCount",ShowSelfCount + "");
			}catch(Exception e){
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			return null;
			
		}
		
		
//		委托撤单
		protected byte[] setWeiTuoCheDan(Req req) throws Exception
		{
			try
			{
				req.addFunction();
				// Same precondition as above. contractIndex and DateIndex must point at valid
				// columns of the selected row, or the request keeps only what addFunction set.
				req.SetString("ContactID", d.m_pDwRect[d.m_nSelIndex+1][contractIndex]);
				req.SetString("ENTRUSTDATE", d.m_pDwRect[d.m_nSelIndex+1][DateIndex]);
			}
			catch(Exception e)
			{
			}

			return null;
		}
//		当日委托
		protected byte[] setDangRiWeiTuo(Req req) throws Exception
		{
			try
			{
				req.addFunction();
				// Fixed start 0 and count 100, so only the first 100 rows are requested whatever
				// page the table shows.
				req.SetString("StartPos", "0");
				req.SetString("MaxCount", "100");
			}
			catch(Exception e){}
			return null;
		}
//		产品查询
		protected byte[] setOTC_ChanPinChaXun(Req req) throws Exception
		{
			try
			{
				req.addFunction();
				req.SetString("StartPos", "0");
				req.SetString("MaxCount", "100");
				req.SetString("StockCode", "");
			}
			catch(Exception e){}
			return null;
		}
//		份额查询
		private byte[] setOTC_FenE(Req req) throws Exception
		{
			try
			{
				req.addFunction();
				req.SetString("StartPos", "0");
				req.SetString("MaxCount", "100");
			}
			catch(Exception e)
			{
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			return null;
		}
//		质押回购委托
		/**
		 *
		 * @Title: setZyhgQuery
		 * @Description: 质押回购请求
		 * @param req
		 * @return
		 * @throws Exception
		 */
		private byte[] setZyhgQuery(Req req) throws Exception {
			try{
				req.addFunction();
				req.SetString("StartPos", d.m_nSortStartPos+"");
				req.SetString("MaxCount", ShowSelfCount+"");
				if (req.action == 605 || req.action == 606) {
					// For actions 605 and 606, the three account fields are sent for every
					// QuanShangID except 2200, 2201, 3000 and 3001.
					if (Rc.cfg.QuanShangID == 2200 ||Rc.cfg.QuanShangID == 2201 
							|| Rc.cfg.QuanShangID == 3000 || Rc.cfg.QuanShangID == 3001) {
					}else {
						if (req.action == 606  || req.action == 605) {
							req.SetString("fundaccount", Rc.curAccount.m_FundAccount);
							req.SetString("WTACCOUNT", Rc.curAccount.account);
							req.SetString("WTACCOUNTTYPE",Rc.curAccount.Type);
						}
					}

				}
			}catch(Exception e){
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			return null;
		}
//		不带息续作
		private byte[] setBuZhaiXvZhuo(Req req) throws Exception
		{
			try
			{
				req.addFunction();
				// Each field is sent only when its column is known, so a -1 index leaves that
				// field out instead of throwing.
				if(DateIndex>=0)req.SetString("BEGINDATE", d.m_pDwRect[d.m_nSelIndex+1][DateIndex]);
				if(SnoIndex>=0) req.SetString("ContactID", d.m_pDwRect[d.m_nSelIndex+1][SnoIndex]);
			}
			catch(Exception e)
			{
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			return null;
		}
//		不带息续作查询
		private byte[] setBuZhaiXvZhuoChaXun(Req req) throws Exception
		{
			try
			{
				req.addFunction();
				req.SetString("StockCode", "");
				req.SetString("identity_type", "");
				req.SetString("WTAccount", "");
				req.SetString("StartPos", d.m_nSortStartPos+"");
				req.SetString("MaxCount", "100");
			}
			catch(Exception e)
			{
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			return null;
		}

//		代理委托
		protected byte[] setDaiLiWeiTuo(Req req) throws Exception
		{
			try
			{
				req.addFunction();
				req.SetString("StartPos", d.m_nSortStartPos+"");
				req.SetString("MaxCount", "100");

			}
			catch(Exception e)
			{
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			return null;
		}
		
		/**
		 * 当日买卖资金份额
		 * @param req
		 * @return
		 * @throws Exception
		 */
		public byte[] setDangRiMaiMaiZhiJinFenBu(Req req) throws Exception{
			try{
				req.addFunction();
				req.SetString("StockCode", "600000");
			}catch(Exception e){
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			return null;
		}

		/**
		 * 计划递交合同
		 */
		private byte[] setJhjhhtliushui(Req req) {
			try{
				req.addFunction();
				req.SetString("JJDJGSDM", "");//管理代码
				req.SetString("FUNDCODE", "");
				req.SetString("StartPos",d.m_nSortStartPos + "");
				req.SetString("MaxCount", ShowSelfCount + "");
			}catch(Exception e){
				TztLog.e("error", TztLog.getStackTraceString(e));
															
			}
		
			return null;
		}
		/**
		 * 取消资金归集申请
		 * @param req
		 * @throws Exception
		 */
		private byte[] SetXJLC_HT_CMBookingCashCancel(Req req)throws Exception
		{
			try
			{
				req.addFunction();
				// This needs DateIndex and contractIndex set. JJDJGSDM and FUNDCODE are added only
				// for QuanShangID 2200 and 2201.
				req.SetString("INITDATE", d.m_pDwRect[d.m_nSelIndex + 1][DateIndex]);
				req.SetString("SERIALNO", d.m_pDwRect[d.m_nSelIndex + 1][contractIndex]);
				if(Rc.cfg.QuanShangID == 2200 ||Rc.cfg.QuanShangID == 2201){
					req.SetString("JJDJGSDM", d.m_pDwRect[d.m_nSelIndex + 1][JJGSDMIndex]);
					req.SetString("FUNDCODE", d.m_pDwRect[d.m_nSelIndex + 1][stockIndex]);
				}
			}
			catch(Exception e)
			{
				TztLog.e("error", TztLog.getStackTraceString(e));
			}

			return null;
		
		}
		/**
		 * 查询资金归集申请    或者闲置资金流水查询
		 * @param req
		 * @return
		 * @throws Exception
		 */
		private byte[] SetXJLC_HT_CMBookingCashInquire(Req req)throws Exception
		{
			try
			{
				req.addFunction();
				// The date range applies only on page type 4117. Every other page sends both dates
				// as empty strings.
				req.SetString("BeginDate", d.m_nPageType== 4117?d.m_sBeginDate:"");
				req.SetString("EndDate", d.m_nPageType== 4117?d.m_sEndData:"");
				req.SetString("StartPos", d.m_nSortStartPos+"");
				req.SetString("MaxCount", ShowSelfCount + "");//每页个数
				req.SetString("Volume", "");

			}
			catch(Exception e)
			{
				TztLog.e("error", TztLog.getStackTraceString(e));
			}

			return null;
		
		}

		/**
		 * 转账流水查询 融资融券流水查询
		 * @param req
		 * @return
		 * @throws Exception
		 */
		private byte[] setRZRQTransferDetail(Req req) throws Exception
		{
			try
			{
				req.addFunction();
				
				
				req.SetString("account", Rc.curRZRQAccount.account);
				req.SetString("StartPos", d.m_nSortStartPos+"");
				req.SetString("MaxCount", ShowSelfCount+"");
				req.SetString("BankPassword", "");
				String bankId = "0";
				if(record.money_Bank_id != null && record.money_Bank_id.length > 0)
					bankId = record.money_Bank_id[0];
				if (d.m_nPageType == 4018) {
					// Page 4018 always takes the bank id from record.rzrq_money_Bank_id and
					// ignores the one picked above. For example, money_Bank_id {"5"} with an empty
					// rzrq list sends "0", not "5".
					bankId = (record.rzrq_money_Bank_id != null && record.rzrq_money_Bank_id.length > 0)?record.rzrq_money_Bank_id[0]:"0";
				}
				req.SetString("BankIndent", bankId);
				
			
			}
			catch(Exception e)
			{
				TztLog.e("error", TztLog.getStackTraceString(e));
			}

			return null;
		
		}
		
		
//		基金三板查询
		/**
		 * 基金三板查询
		 * @param req
		 * @throws Exception
		 */
		public byte[] setSanBanQuery1(Req req) throws Exception{
			
			try {
				req.addFunction();
				req.SetString("StartPos", d.m_nSortStartPos + "");
				req.SetString("MaxCount", ShowSelfCount + "");
				req.SetString("WTACCOUNTTYPE", "sbaccount");
				
			} catch (Exception er) {
				TztLog.e("error", TztLog.getStackTraceString(er));
			}
			return null;
		}
		
		/**
		 * Sent as YXMMLB by setSanBanQuery, and empty unless set beforehand.
		 */
		public String paramstr1 = "";
		/**
		 * @param req
		 * @return
		 * @throws Exception
		 */
		public byte[] setSanBanQuery(Req req) throws Exception {
			try {
				req.addFunction();
				req.SetString("StartPos", d.m_nSortStartPos + "");
				req.SetString("MaxCount", ShowSelfCount + "");
				req.SetString("WTACCOUNTTYPE", "sbaccount");
				
				req.SetString("StockCode", m_sStockCode);
				// Under Rc.m_bProtocol2013 the value goes in its own field. Otherwise it is packed
				// into HsString as a CRLF-wrapped pair, so paramstr1 "1" gives "\r\nYXMMLB=1\r\n".
				if(Rc.m_bProtocol2013){
					req.SetString("YXMMLB", paramstr1);	
				}else{
					req.SetString("HsString", "\r\n"+"YXMMLB"+"="+paramstr1+"\r\n");
				}				
			} catch (Exception er) {
				TztLog.e("error", TztLog.getStackTraceString(er));
			}
			return null;
		}
//		基金可订阅查询
		public byte[] setFundKeDingTouSearch(Req req) throws Exception{
			try {
				req.addFunction();
				req.SetString("JJDJGSDM", "");//管理代码
				req.SetString("FUNDCODE", "");
				req.SetString("StartPos", d.m_nSortStartPos + "");
				req.SetString("MaxCount", ShowSelfCount + "");
			} catch (Exception er) {
				TztLog.e("error", TztLog.getStackTraceString(er));
			}
			return null;
		}
		
		//意见反馈类
		private byte[] setUseInformation(Req req) throws Exception {
			// These parameter reads are outside the try block, so an exception from Pub.GetParam
			// reaches the caller. Exceptions thrown after addFunction are only logged.
			String fundCode = Pub.GetParam("PARAM_YIJIAN_FUNDCODE", false);
			switch (req.action) {
			// Action 621 reads its parameter with the flag true, unlike the others.
			case 621:
				fundCode = Pub.GetParam("PARAM_YIJIAN_FUNDGS", true);
				break;
			case 622:
			// Actions 622 and 623 also clear m_bDrawBeiJin.
			case 623:
				fundCode = Pub.GetParam("PARAM_YIJIAN_ZHUHESHUJU", false);
				m_bDrawBeiJin = false;
				break;
			// Action 624 falls through to 625, and both re-read the default parameter.
			case 624:
				
			case 625:
				
				fundCode = Pub.GetParam("PARAM_YIJIAN_FUNDCODE", false);
				
				break;
			
			default:
				break;
			}
			
			try
			{
				req.addFunction();
				req.SetString("FUNDACCOUNT",Rc.curAccount.account);
				req.SetString("CommBatchEntrustInfo", fundCode);
				req.SetString("StartPos", "0");
				req.SetString("MaxCount", "100");
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			
			return null;
		}
		private byte[] setUnionApplyRedeem(Req req) throws Exception {
			// Read outside the try block, so an exception here reaches the caller rather than
			// being logged.
			String fundCode = Pub.GetParam("PARAM_YIJIAN_ZHUHEDAIMA", false);
			
			try
			{
				req.addFunction();
				req.SetString("StartPos", "0");
				req.SetString("MaxCount", "100");
				req.SetString("fundpfcode", fundCode);
			}
			catch(Exception e)
			{
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			return null;
		}
		/**
		 * 银证 外币委托
		 * @param req
		 * @return
		 * @throws Exception
		 */
		public byte[] SetHuoBi_WeiTuo(Req req) throws Exception
		{
			try
			{
				req.addFunction();
				
				// Each column is used only when its index is not -1 and is below the width of row
				// 0. A null or empty m_pDwRect sends no row fields at all.
				if(d.m_pDwRect != null && d.m_pDwRect.length > 0){
					if(d.m_pDwRect[0].length > stockIndex&&stockIndex>-1)req.SetString("StockCode", d.m_pDwRect[d.m_nSelIndex+1][stockIndex]);
					if(d.m_pDwRect[0].length > contractIndex&&contractIndex>-1)req.SetString("ContactID", d.m_pDwRect[d.m_nSelIndex+1][contractIndex]);
					if(d.m_pDwRect[0].length > accountTypeIndex&&accountTypeIndex>-1)req.SetString("WTACCOUNTTYPE", d.m_pDwRect[d.m_nSelIndex+1][accountTypeIndex]);
				}
			}
			catch(Exception e){
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			return null;
		}
		/**
		 * 外币当日
		 * @param req
		 * @return
		 * @throws Exception
		 */
		public byte[] setHuoBi_DangRi(Req req) throws Exception
		{
			try
			{
				req.addFunction();
				req.SetString("WTAccountType", "");
				req.SetString("WTAccount", "");
				req.SetString("StockCode", "");
				req.SetString("Direction", "0");
				req.SetString("StartPos", d.m_nSortStartPos+"");
				req.SetString("MaxCount", ShowSelfCount+"");
			}
			catch(Exception e)
			{
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			return null;
		}		
		/**
		 * 外币当日委托
		 * @param req
		 * @return
		 * @throws Exception
		 */
		public byte[] setHuoBi_DangRiWeiTuo(Req req) throws Exception
		{
			try
			{
				req.addFunction();
				req.SetString("WTAccountType", "");
				req.SetString("WTAccount", "");
				req.SetString("StockCode", "");
				req.SetString("Direction", "0");
				req.SetString("StartPos", d.m_nSortStartPos+"");
				req.SetString("MaxCount", ShowSelfCount+"");
			}
			catch(Exception e)
			{
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			return null;
		}
		/**
		 * 外币撤单
		 * @param req
		 * @return
		 * @throws Exception
		 */
		public byte[] setHuoBiWithDraw(Req req) throws Exception
		{
			try
			{
				req.addFunction();
				
				// No bounds checks here. All four indexes must be valid columns of the selected
				// row, or fields after the failing one are not set.
				req.SetString("ContactID", d.m_pDwRect[d.m_nSelIndex+1][contractIndex]);
				req.SetString("FundAccount", d.m_pDwRect[d.m_nSelIndex+1][accountIndex]);
				req.SetString("FundCode", d.m_pDwRect[d.m_nSelIndex+1][stockIndex]);
				req.SetString("WTAccountType", d.m_pDwRect[d.m_nSelIndex+1][accountTypeIndex]);
			}
			catch(Exception e)
			{
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			return null;
		}
		
		//LOF当日委托
		public byte[] setLOF_DangRiWenTuo(Req req) throws Exception
		{
			try
			{
				req.addFunction();

				req.SetString("StartPos", d.m_nSortStartPos + "");
				req.SetString("MaxCount", ShowSelfCount + "");
				req.SetString("Account", Rc.curAccount.account);
				req.SetString("WTAccountType", "");
				req.SetString("WTAccount", "");
				req.SetString("StockCode", "");
			}
			catch(Exception e)
			{
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			return null;
		}
		//LOF当日撤单
		public byte[] setLOF_CheDan(Req req) throws Exception
		{
			try
			{
				req.addFunction();
				
				req.SetString("StartPos", d.m_nSortStartPos + "");
				req.SetString("MaxCount", ShowSelfCount + "");
				req.SetString("Account", Rc.curAccount.account);
				req.SetString("WTAccountType", "");
				req.SetString("StockCode", "");
				req.SetString("ContactID", "");
			}
			catch(Exception e)
			{
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			return null;
		}
		/**
		 * LOF历史委托
		 * @param req
		 * @return
		 * @throws Exception
		 */
		public byte[] setLOF_LiShiWenTuo(Req req) throws Exception
		{
			try
			{
				req.addFunction();
				
				req.SetString("StartPos", d.m_nSortStartPos + "");
				req.SetString("MaxCount", ShowSelfCount + "");
				// Action 2626 leaves out the Account field.
				if(req.action != 2626)
				{
					req.SetString("Account", Rc.curAccount.account);
				}
				req.SetString("WTAccountType", "");
				req.SetString("WTAccount", "");
				req.SetString("StockCode", "");
				req.SetString("BeginDate", d.m_sBeginDate);
				req.SetString("EndDate", d.m_sEndData);
			}
			catch(Exception e)
			{
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			return null;
		}
		
		//系统启用  系统停用
		public byte[] setSanBan_Query(Req req, int number) throws Exception
		{
			try
			{
				req.addFunction();
				
				req.SetString("StartPos", d.m_nSortStartPos + "");
				req.SetString("MaxCount", ShowSelfCount + "");
				req.SetString("WTAccountType", "sbaccount");
				req.SetString("StockCode", "");
				// Same switch as in setSanBanQuery. With number 3 the older form sends HsString
				// "\r\naction_in=3\r\n".
				if(Rc.m_bProtocol2013){
					req.SetString("action_in", number+"");	
				}else{
					req.SetString("HsString", "\r\n"+"action_in"+"="+number+"\r\n");
				}
			}
			catch(Exception e)
			{
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			return null;
		}
		
		public byte[] setRZRQ_DateQuery(Req req) throws Exception
		{
			try
			{
				req.addFunction();
				// Action 445 leaves out the margin account.
				if(req.action != 445)req.SetString("account", Rc.curRZRQAccount.account);
				req.SetString("StartPos", d.m_nSortStartPos+"");
				req.SetString("MaxCount", ShowSelfCount+"");
				req.SetString("BeginDate", d.m_sBeginDate);
				req.SetString("EndDate", d.m_sEndData);
			}
			catch(Exception e)
			{
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			return null;
		}
		
		/**
		 * 查询明细
		 * @param req
		 * @return
		 * @throws Exception
		 */
		public byte[] SetApexCMInquireFundEx(Req req)throws Exception
		{
			try
			{
				req.addFunction();
				
				// Only actions 570 and 571 send paging. Other actions send just the two empty
				// filters.
				switch (req.action) {
				case 570:
				case 571:
					req.SetString("StartPos", d.m_nSortStartPos + "");
					req.SetString("MaxCount", ShowSelfCount + "");
					break;

				default:
					break;
				}
				
				req.SetString("FUNDCODE", "");
				req.SetString("JJDJGSDM", "");//管理代码

			}
			catch(Exception e)
			{
				TztLog.e("error", TztLog.getStackTraceString(e));
			}

			return null;
			
		}
		
		
		public byte[] setFundYiDingTouSearch(Req req) throws Exception{
			try {
				req.addFunction();
				req.SetString("FUNDACCOUNT", "");//  基金账号
				req.SetString("FUNDCODE", "");//  基金代码
				req.SetString("JJDJGSDM", "");//  基金登记公司   空全部
				req.SetString("JJTADM",  "");// 销售代码  空全部
				req.SetString("StartPos", d.m_nSortStartPos + "");
				req.SetString("MaxCount", ShowSelfCount + "");
			} catch (Exception er) {
				TztLog.e("error", TztLog.getStackTraceString(er));
			}
			return null;
		}

}
