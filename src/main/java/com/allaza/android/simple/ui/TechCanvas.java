package com.allaza.android.simple.ui;

import android.app.Activity;
import android.graphics.Canvas;
import android.view.View;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.app.SaveReqToDB;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.CanvasInterface;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.base.StockData;
import com.allaza.android.simple.base.TrendBase;
import com.allaza.android.simple.layout.TechLayout;
import com.allaza.android.simple.tool.Image;
import java.util.Vector;

public class TechCanvas extends TrendBase {

	private class DateRect {
		protected CRect m_rect;
		protected String m_date;

		public DateRect(long date, CRect rect) {
			super();
			m_rect = rect;
			m_date = date + "";
		}
	}

	public CanvasInterface m_canvas;
	public TechData m_TechData;
	public ZFXFTechYunChouWeiWouData m_cZFXFTechYunChouWeiWouData;
	public ZFXFTechZhiBiaoData m_cZFXFTechZhiBiaoData;
	public ZFXFResultYunChouWeiWouData m_cZFXFResultData;
	public boolean m_bReqAllTechs; // 请求所有数据
	public int m_nDispStartPos;
	public boolean m_bShowLine;
	public int m_nKLineType;
	public long m_lFreeVolume;
	protected Image m_imgTech2Smallbtn;
	protected Image m_imgTech2Bigbtn;
	private TechResultData m_pResultData;
	private TechXYPos m_pXYPos;

	private long m_nZlgzMax = 0;
	// 周期
	public int m_nCycle;
	/**
	 * Indexed by m_nCycle, so cycles 7 and 8 have empty names.
	 */
	public String[] m_nKLineNameArray = {"日线", "5MIN", "15MIN", "30MIN", "60MIN", "周线",
			"月线", "", "", "MIN" };
	public int[] m_nKLineWidthArray = { record.Dip2Pix(3),
			record.Dip2Pix(5),
			record.Dip2Pix(7),
			record.Dip2Pix(9),
			record.Dip2Pix(13),
			record.Dip2Pix(19),
	};
	public int m_nKLineWidthIndex = 3;

	private Vector<DateRect> m_rectMap = new Vector<DateRect>(); // 存放一页数据对于的X位置
	private String m_CurrStockCode;

	public int m_nPageIndex;  //公式显示页
	public int m_nPageCount;  //公式页总数
    public int m_nPageSize;   //每页最大公式数
	public int m_nEndPos;     //一次可以请求的数量
    
    //----------------------函数---------------------
	public TechCanvas(Activity pContext, View Parent, int nPageType,
			CRect pRect) {

		super(pContext, Parent, nPageType, pRect);
		//赋值
		d.m_nPageType = nPageType;
		m_nIndicate = 3;
		
		switch(d.m_nPageType)
		{
		case 1236:
			m_nCycle = 5; // 周线
			break;
		case 1237:
			m_nCycle = 6; // 月线
			break;
		case 1242:
			m_nCycle = 3; // 30分钟
			break;
		case 1004:
		case 1606:  // 分时转成技术线
		case 1604:
			// 恢复周期，缺省为日线
			String tmpType = Pub.GetParam("PARAM_TECH_TYPE", false);
			// A stored value that is not a number makes parseInt throw here, out of the
			// constructor.
			if(!tmpType.equals(""))
				m_nCycle = Integer.parseInt(tmpType);
			else
				m_nCycle = 0;
			if(d.m_nPageType == 1606)
			{
				// 默认K线宽度取中间值
				m_nKLineWidthIndex = m_nKLineWidthArray.length / 2;
			}
			break;
		default:
			m_nCycle = 0;
			break;
		}
		
		m_nEndPos = getReqCount(0);
		// 初始化隐藏图标矩形
		m_rIndicatebtn = new CRect[4 + 1];
		// 查询是货币股票还是其他股票
		String tmpType = Pub.GetParam("PARAM_ACCOUNT_TYPE", false);
		if (!tmpType.equals("")) {
			try {
				// A parse failure keeps the previous m_byteStockType.
				m_byteStockType = Pub.parseInt(tmpType);
			} catch (Exception e) {
			}
		}
		// 判断是否为场外基金
		if (record.IsOutFundStockType(m_byteStockType)) {
			m_nKLineWidthIndex = 0;
			if (record.IsHuoBiOutFundStockType(m_byteStockType)) // 货币 单独取数据
			{
				m_nRealTimeLen = new int[] { 0, 3 };
			} else {// 场外基金买入卖出+净值
				m_nRealTimeLen = new int[] { 0, 2 };
			}
		} else // 其他各种股票
		{
			m_nRealTimeLen = new int[] { 7, 4, 3, 0 };
		}

		if(record.m_nKIndicate == null)
		{
			// Loaded once and kept on record for every later canvas.
			record.m_nKIndicate = Pub.SplitStr2Array(Rc.getMapValue().get("techsetindicate", 8));
		}

		//十字星
		record.m_nKlineCaoPan = 0;
		// 计算一下技术主图能显示的最大数量
		CalculatKIndicateMaxDay();
		// 定时刷新
		if (RefreshTimer == null && Rc.CanRefreshTimer(d.m_nPageType))
			StartRefreshTimer(this, record.m_nHQRefreshTime);
		setTitle();
	}

	@Override
	public void setType(int value)
	{
		setIndicateCircleFormPopWindow(value);
		return;
	}

	public TechCanvas(Activity pContext, View Parent, int nPageType,
			CRect pRect, int nCycle) {

		this(pContext, Parent, nPageType, pRect);
		// Runs after the chained constructor has finished, overriding the cycle chosen from the
		// page type.
		m_nCycle = nCycle;
	}
	
	// 请求运筹帷幄数据
	public void RefreshYunChouWeiWoInfo() {
		m_bHaveSending = true;
		// 发送请求包
		Req req = new Req(20181, 0, this);
		if (req != null) {
			req.IsBg = false;
			req.sendData();
		}
	}

	// 请求资金指数数据
	public void RefreshZhiJinZhiShuInfo() {
		m_bHaveSending = true;
		// 发送请求包
		Req req = new Req(20182, 0, this);
		if (req != null) {
			req.IsBg = false;
			req.sendData();
		}
	}

	// 改变股票
	@Override
	public void RefreshTradeStockInfo() {
		// Cleared before the new request so that nothing from the previous stock is drawn with the
		// new data.
		ClearData();
		m_bReqAllData = true;
		createReq(false);
		// 日线时从数据库查询保存的数据
		if (m_nCycle == 0) {
			SaveReqToDB pSaveReqToDB = new SaveReqToDB(this, 1004);
			if (pSaveReqToDB != null)
				pSaveReqToDB.query();
		}
	}

	public void ClearData() {
		// 初始化数据变量
		m_nStartPos = 0;
		m_lMaxVolume = 0;
		m_lMaxPrice = 0;
		m_lMinPrice = 0;
		d.m_sTitle = "";
		m_cZFXFTechYunChouWeiWouData = null;
		m_cZFXFTechZhiBiaoData = null;
		m_TechData = null;
		m_bShowLine = false;

		m_nPageIndex = 0;  //公式显示页
        m_nSelIndex = 0;
		m_nEndPos = getReqCount(0);     //一次可以请求的数量
		m_pResultData = null;
		initLeftDataLable();
		m_pXYPos = null;
		m_bReqAllTechs = false;
		
		// 初始化TOPView 数据
		if(TechLayout.m_vTopQuote != null)
		{
			record.m_pStockData=new StockData();
			TechLayout.m_vTopQuote.initData();
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		m_pGraphics.SetCanvas(canvas);
		clearBody(true);
		nDeltaX = 0;
		nDeltaY = 0;
		try {
			// Drawing errors are swallowed, so a failed frame shows only the cleared body.
			CreateDataImage(m_pGraphics);
		} catch (Exception e) {

		} 
		nPaintTimes++;
		// Keeps the paint counter cycling between 0 and 5.
		if (nPaintTimes > 5) {
			nPaintTimes = 0;
		}
	}

	// 保存请求返回内容到数据库
	@Override
	public void doSaveReqToDB(Req req) {
		boolean IsSave = false;
		try { 
			// 非定时、非后台请求的日线数据返回后保存
			IsSave = !req.m_bFlag && !req.IsBg;
			if (IsSave && m_nCycle == 0) {
				// Reset to 0 so the stored daily data always begins at the first record.
				req.startPos = 0;
				SaveReqToDB pSaveReqToDB = new SaveReqToDB(this, 1004);
				if (pSaveReqToDB != null) {
					pSaveReqToDB.insert(req, "", "");
				}
			}
		} catch (Exception e) {

		}
	}

	private long[] GetMaxMinValue(long[] lData, long[] nMaxMin) {
		long nMax = nMaxMin[0];
		long nMin = nMaxMin[1];

		// A null line leaves the incoming pair unchanged.
		if (lData != null) {
			for (int i = 0; i < lData.length; ++i) {
				if (nMax < lData[i])
					nMax = lData[i];

				// A zero minimum counts as unset, so zeros never stay the minimum while a later
				// entry is nonzero: {0, 5, 3} from {0, 0} gives max 5, min 3.
				if (nMin > lData[i] || nMin == 0) {
					nMin = lData[i];
				}
			}
		}
		return new long[] { nMax, nMin };
	}

	// 计算技术图最大最小值
	private long[] GetMaxDelta(TechResultData pResultData) {
		// Starts from {0, 0}, so the returned maximum is never below zero; each line widens the
		// range left by the previous one.
		long[] nMaxMin = new long[2];
		nMaxMin = GetMaxMinValue(pResultData.m_iLine1, nMaxMin);
		nMaxMin = GetMaxMinValue(pResultData.m_iLine2, nMaxMin);
		return GetMaxMinValue(pResultData.m_iLine3, nMaxMin);

	}

}
