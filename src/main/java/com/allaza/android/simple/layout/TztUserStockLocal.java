/*
 * Keeps a local SQLite copy of stock codes, names, pinyin abbreviations and market types, plus a
 * market list, and serves fuzzy stock searches from it. The constructor copies a bundled
 * raw-resource database into the app's database folder when it can't be opened there, then
 * OnInitDataBase registers the tables, a joined query view and indexes with TztStructData.
 * ReadUserStockLocal and getCurDate look for a stored update date. SaveUserSotckLocal does a full
 * load only when no date is found, and UpdateUserStockLocal applies add, update and delete rows.
 * Both write on a new single-thread executor and then store the date through
 * SaveCurrenctUpdateDate on the calling thread, without waiting for that task. QueryUserStockLocal
 * turns matches from the view into ListViewItem rows with add or delete icons.
 */
package com.allaza.android.simple.layout;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.allaza.android.simple.app.MainApplication;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.StockStruct;
import com.allaza.android.simple.base.CYlsFileBase;
import com.allaza.android.simple.base.ListViewItem;
import com.allaza.android.simple.sql.TztStructData;
import com.allaza.android.simple.tool.TztLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TztUserStockLocal {
	/**
	 * Wrapper built by OnInitDataBase; the two query methods rebuild it when it is null.
	 */
	private TztStructData m_pDataBase;

	private final String m_sStockType = "stocktype";
	private final String m_sStockCode = "stockcode";
	private final String m_sStockName = "stockname";
	private final String m_sStockPYJC = "stockpyjc";
	private final String m_sStockUpdateDate = "updatedate";

	private final String m_sMarketType = "markettype";
	private final String m_sMarketSortID = "marketid";
	private final String m_sMarketStatus = "marketstatus";

	// 视图的定义
	private final String m_sViewQueryStockCode = "stockcode";
	private final String m_sViewQueryStockName = "stockname";
	private final String m_sViewQueryStockPYJC = "stockpyjc";
	private final String m_sViewQueryMarketType = "markettype";
	private final String m_sViewQueryMarketID = "marketid";

	// 数据表的定义
	private final String m_sStockUserLocalTable = "userstocklocal";
	private final String m_sMarketTable = "marketlist";
	private final String m_sStockUpdataTable = "stockupdata";
	private final String m_sViewQueryTable = "queryview";

	/**
	 * CheckLocalDataBase, CopyDataBase and DeleteDataBase all join this directory with the
	 * database file name.
	 */
	public static final String DB_DATABASE_NAME = "reqdata.db";
	public static final String DB_DEFAULT_DIRC = "/data/data/"
			+ Pub.getPackageName() + "/databases/";
	/**
	 * Last update date found by ReadUserStockLocal; reset to "" when none is stored.
	 */
	private String m_sCurDate = "";

	protected Rc record;

	/**
	 * The file check and copy run before OnInitDataBase, so the bundled file is in place before
	 * the wrapper is built.
	 */
	public TztUserStockLocal(Rc record) {
		super();
		m_sCurDate = "";
		this.record = record;
		// Overwrites the record's saved version string with this fixed value whenever they differ.
		if (!"[20150206]002".equals(record.m_sPreSaveVersion))
		{
			record.m_sPreSaveVersion = "[20150206]002";
		}
		if (!CheckLocalDataBase(DB_DATABASE_NAME))
			CopyDataBase(DB_DATABASE_NAME);

		OnInitDataBase();
	}

	/**
	 * 初始化数据库
	 */
	public void OnInitDataBase() {
		// Maps each work key to its column definitions; keys ending in "(createview)" or
		// "(createindex)" instead hold one complete SQL statement.
		Map<String, String[]> ayDataMap = new HashMap<String, String[]>();
		// 更新日期数据表
		String sTableName0 = m_sStockUpdataTable;
		String[] colName0 = { m_sStockUpdateDate + " varchar" };// String[]要与sTableName一一对应
		ayDataMap.put(sTableName0, colName0);

		// 用户自选股数据表
		String sTableName = m_sStockUserLocalTable;
		String[] colName = { m_sStockType + " varchar",
				m_sStockCode + " varchar", m_sStockName + " varchar",
				m_sStockPYJC + " varchar", m_sStockUpdateDate + " varchar" };// String[]要与sTableName一一对应
		ayDataMap.put(sTableName, colName);

		// 市场数据表
		String sTableName2 = m_sMarketTable;
		String[] colName2 = { 
				m_sMarketType + " integer",
				m_sMarketSortID + " integer", m_sMarketStatus + " integer" };// String[]要与sTableName一一对应
		ayDataMap.put(sTableName2, colName2);

		// 查询视图
		String sViewName = m_sViewQueryTable;
		// The left join pairs each stock's stocktype with a market's markettype, and the filter on
		// b.markettype > 0 drops stocks with no market row, because a null markettype fails the
		// comparison. A stock with stocktype 1 shows when market 1 exists; one with stocktype 9
		// and no market 9 is left out.
		String strViewSql = String
				.format("create view if not exists %s as "
						+ "select b.%s, a.%s ,a.%s, a.%s, b.%s FROM %s as a left outer join %s as b on a.%s = b.%s WHERE b.%s > 0",
						sViewName, m_sMarketType, m_sStockCode, m_sStockName,
						m_sStockPYJC, m_sMarketSortID, m_sStockUserLocalTable,
						m_sMarketTable, m_sStockType, m_sMarketType,
						m_sMarketType);
		String[] colName3 = { strViewSql };// String[]要与sTableName一一对应
		ayDataMap.put(m_sViewQueryTable + "(createview)", colName3);

		// 构建索引---自选股数据表索引
		String strIndexName = m_sStockUserLocalTable + "index";
		// The index covers the three columns that QueryUserStockLocalWithCursor matches with LIKE.
		String strIndexSql = String.format(
				"create index if not exists %s on %s(%s)", strIndexName,
				m_sStockUserLocalTable, m_sStockCode + "," + m_sStockName
						+ "," + m_sStockPYJC);
		String[] colName4 = { strIndexSql };// String[]要与sTableName一一对应
		ayDataMap.put(strIndexName + "(createindex)", colName4);

		// 构建索引---市场数据表索引
		String strMarketIndexName = m_sMarketTable + "index";
		String strMarketIndex = String.format(
				"create index if not exists %s on %s(%s)", strMarketIndexName,
				m_sMarketTable, m_sMarketType);
		String[] colName5 = { strMarketIndex };// String[]要与sTableName一一对应
		ayDataMap.put(strMarketIndexName + "(createindex)", colName5);

		// The list fixes the build order: the three tables first, then the view and the indexes,
		// which refer to those tables.
		LinkedList<String> lstWork = new LinkedList<String>();
		// 注册数据表和视图
		lstWork.add(sTableName0);
		lstWork.add(sTableName);
		lstWork.add(sTableName2);
		lstWork.add(m_sViewQueryTable + "(createview)");
		lstWork.add(strIndexName + "(createindex)");
		lstWork.add(strMarketIndexName + "(createindex)");

		// The database is opened with version 4 and the ordered work list.
		m_pDataBase = new TztStructData(MainApplication.getIns(),
				DB_DATABASE_NAME, 4, lstWork, ayDataMap);
	}

	/**
	 * 判断是否需要保存，两个条件：查询表是否有数据，查询更新日期是否为空
	 */
	public boolean ReadUserStockLocal() {
		// 先读取更新日期表，如果为空再读取整张自选股表，看最后一只股票时间是否空
		Vector<?> curVector = null;
		// A failure reading the date table is treated the same as an empty result.
		try {
			curVector = m_pDataBase.query(m_sStockUpdataTable,
					new String[] { m_sStockUpdateDate }, null, null, null, null);
		} catch (Exception e) {
		}

		// The fallback reads the stock table's rows with id above 1 and uses the last row's date.
		// Only SaveUserSotckLocal writes ids, so this finds rows only after a full load of at
		// least two stocks.
		if (curVector == null || curVector.size() <= 0) {
			curVector = m_pDataBase.query(m_sStockUserLocalTable,
					new String[] { m_sStockUpdateDate }, "id>?",
					new String[] { "1" }, null, null);
			if (curVector == null || curVector.size() <= 0)
				return false;
		}
		if (curVector.size() > 0) {
			Map<String, String> pData = (Map<String, String>) curVector
					.get(curVector.size() - 1);
			if (pData != null && pData.get(m_sStockUpdateDate) != null) {
				m_sCurDate = pData.get(m_sStockUpdateDate);
			}
		}
		// Returns true only when a non-empty date was found; otherwise m_sCurDate is cleared.
		if (!Pub.IsStringEmpty(m_sCurDate)) {
			Log.e("StockLocal", "m_sCurDate=" + m_sCurDate);
			return true;
		}
		m_sCurDate = "";
		return false;
	}

	/**
	 * 获取数据库中查询表的更新日期
	 */
	public String getCurDate() {
		// Clearing first makes each call reread the database instead of returning an earlier
		// value.
		m_sCurDate = "";
		if (!ReadUserStockLocal()) {
			return "";
		}
		if (m_sCurDate == null) {
			m_sCurDate = "";
		}
		return m_sCurDate;

	}

	/**
	 * 保存最新的自选股数据
	 * 
	 * @param pStockLocalData
	 */
	public void SaveUserSotckLocal(final String pStockLocalData[][],
			final String[][] pStockLocalMarket, final String strCurDate) {
		// A stored date means a full load has already happened, so the call does nothing.
		if (ReadUserStockLocal())
			return;
		if (pStockLocalData == null || pStockLocalData.length <= 0)
			return;
		ExecutorService siExecutorService = Executors.newSingleThreadExecutor();
		siExecutorService.execute(new Runnable() {

			public void run() {
				try {
					long startTime = System.currentTimeMillis();

					String strDelUpdataDataSql = String.format("delete from %s",
							m_sStockUpdataTable);
					// The date table is cleared before the insert so it holds a single row.
					m_pDataBase.getDataBase().execSQL(strDelUpdataDataSql,
							new Object[] {});

					String strUpdataDataSql = String.format(
							"insert into %s(%s) values(?)", m_sStockUpdataTable,
							m_sStockUpdateDate);
					m_pDataBase.getDataBase().execSQL(strUpdataDataSql,
							new Object[] { strCurDate });
					// Each row is [market, code, name, pinyin] and gets id i+1, so row 0 gets id
					// "1". Rows shorter than 4 are skipped but still use up their index, which
					// leaves gaps in the ids.
					for (int i = 0; i < pStockLocalData.length; i++) {
						String[] strData = pStockLocalData[i];
						if (strData == null || strData.length < 4)
							continue;
						String strSQL = String
								.format("insert into %s(%s, %s, %s, %s, %s, %s) values(?, ?, ?, ?, ?, ?)",
										m_sStockUserLocalTable, "id",
										m_sStockCode, m_sStockName,
										m_sStockType, m_sStockPYJC,
										m_sStockUpdateDate);
						m_pDataBase.getDataBase().execSQL(
								strSQL,
								new Object[] { i + 1 + "", strData[1],
										strData[2], strData[0], strData[3],
										strCurDate });// 0：市场；1：代码；2：名称；3：拼音简称
						TztLog.e("StockLocal", "DownloadStock--InsertStock:" + (i + 1)
								+ ":" + strData[1]);
					}

					// 更新市场信息---市场类型、市场ID、市场状态（0：不自动添加、1：自动添加成功、2：自动删除）
					if (pStockLocalMarket == null
							|| pStockLocalMarket.length <= 0)
						return;
					// Market rows are [type, sort id]; each is stored with status "0" and id i+1.
					// An empty market array returns early and only skips the timing log.
					for (int i = 0; i < pStockLocalMarket.length; i++) {
						String[] strData = pStockLocalMarket[i];
						if (strData == null || strData.length < 2)
							continue;
						String strSQL = String
								.format("insert into %s(%s, %s, %s, %s) values(?, ?, ?, ?)",
										m_sMarketTable, "id", m_sMarketType,
										m_sMarketSortID, m_sMarketStatus);
						m_pDataBase.getDataBase().execSQL(
								strSQL,
								new Object[] { i + 1 + "", strData[0],
										strData[1], "0" });
						TztLog.e("StockLocal", "DownloadStock--InsertMarket:" + (i
								+ 1));
					}

					long endTime = System.currentTimeMillis();
					TztLog.e("StockLocal", "DownloadStock--NeedTime:"
							+ (endTime - startTime) / 1000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Runs right after the task is queued, so the date file can be written before the inserts
		// finish.
		SaveCurrenctUpdateDate(strCurDate);
	}

	/**
	 * 更新保存自选股数据
	 * 
	 * @param pStockLocalData
	 */
	public void UpdateUserStockLocal(final String pStockLocalData[][],
			final String[][] strMarketGrid, final String strCurDate) {
		if (pStockLocalData == null || pStockLocalData.length <= 0)
			return;

		// Runs on the calling thread before the background task starts. It moves rows stamped with
		// the stored date to the new date. getCurDate rereads the database to supply the old
		// value; when none is stored it returns "", so only rows with an empty date match.
		String strSQL = String.format("update %s set %s=? where %s=?",
				m_sStockUserLocalTable, m_sStockUpdateDate, m_sStockUpdateDate);
		m_pDataBase.getDataBase().execSQL(
				strSQL,
				new Object[] { strCurDate,
						getCurDate() });
		// 放到线程，减低耗时
		ExecutorService siExecutorService = Executors.newSingleThreadExecutor();
		siExecutorService.execute(new Runnable() {

			public void run() {
				// The date table is cleared and refilled so it holds only the new date.
				String strDelUpdataDataSql = String.format("delete from %s",
						m_sStockUpdataTable);
				m_pDataBase.getDataBase().execSQL(strDelUpdataDataSql,
						new Object[] {});

				String strUpdataDataSql = String.format(
						"insert into %s(%s) values(?)", m_sStockUpdataTable,
						m_sStockUpdateDate);
				m_pDataBase.getDataBase().execSQL(strUpdataDataSql,
						new Object[] { strCurDate });
				
				long startTime = System.currentTimeMillis();

				// 市场标志位列控制
				if (strMarketGrid != null && strMarketGrid.length > 0) {
					for (int i = 0; i < strMarketGrid.length; i++) {
						String[] strData = strMarketGrid[i];
						// Market rows are [type, sort id, flag]. Flag "2" deletes the market and
						// every stock of that type. Flag "1" inserts the market with the flag as
						// its status. Other flags change nothing.
						if (strData == null || strData.length < 3)
							continue;
						// 自动同步标识 [0:')';1:'+';2:'-']
						// 1：自动新增成功
						// 2：自动删除成功
						String strCompare = strData[2];
						if (strCompare.equals("2")) {
							String strDelSql = String.format(
									"delete from %s where %s=?", m_sMarketTable,
									m_sMarketType);
							m_pDataBase.getDataBase().execSQL(strDelSql,
									new Object[] { strData[0] });
							Log.e("StockLocal", "UpdateStock--DeleteMarket:" + (i + 1)
									+ ";" + strData[0] + ";" + strData[1] + ";"
									+ strData[2]);
							
							// 市场删除时，要同步删除该市场下面的所有数据
							String strDelLocalSQL = String
									.format("delete from %s where %s=?",
											m_sStockUserLocalTable, m_sStockType);
							m_pDataBase
									.getDataBase()
									.execSQL(
											strDelLocalSQL,
											new Object[] { strData[0] });
							Log.e("StockLocal",
									"UpdateStock--DeleteMarketWithStockTable:"
											+ (i + 1) + ";" + strData[0] + ";"
											+ strData[1] + ";" + strData[2]);
						}
						if (strCompare.equals("1")) {
							String strSQL = String
									.format("insert into %s(%s, %s, %s) values(?, ?, ?)",
											m_sMarketTable, m_sMarketType,
											m_sMarketSortID, m_sMarketStatus);
							m_pDataBase
									.getDataBase()
									.execSQL(
											strSQL,
											new Object[] { strData[0],
													strData[1],
													strData[2] });
							TztLog.e("StockLocal", "UpdateStock--InsertMarket:"
									+ (i + 1) + ";" + strData[0] + ";"
									+ strData[1] + ";" + strData[2]);
						}
					}

				}

				// Stock rows need 5 fields, the fifth being the action. Add and update both delete
				// by the code and market pair before inserting, so repeating an add leaves a
				// single row. These inserts give no id, and any other action value is ignored.
				for (int j = 0; j < pStockLocalData.length; j++) {
					String[] strDataCodeList = pStockLocalData[j];
					if (strDataCodeList == null || strDataCodeList.length < 5)
						continue;

					// 0：市场；1：代码；2：名称；3：拼音简称；4:添加、更新、删除属性[1:添加;2:更新;3:删除]
					String strCompareType = strDataCodeList[4];
					/**
					 * 代码属性： 新增 1 更新 2 删除 3
					 */
					if (strCompareType.equals("1"))// 1：新增
					{
						String strDelCodeSql = String
								.format("delete from %s where %s=? and %s=?",
										m_sStockUserLocalTable, m_sStockCode,
										m_sStockType);
						m_pDataBase.getDataBase().execSQL(
								strDelCodeSql,
								new Object[] { strDataCodeList[1],
										strDataCodeList[0] });

						String strAddSql = String
								.format("insert into %s(%s, %s, %s, %s, %s) values(?, ?, ?, ?, ?)",
										m_sStockUserLocalTable, m_sStockCode,
										m_sStockName, m_sStockPYJC,
										m_sStockType, m_sStockUpdateDate);
						m_pDataBase.getDataBase().execSQL(
								strAddSql,
								new Object[] { strDataCodeList[1],
										strDataCodeList[2],
										strDataCodeList[3],
										strDataCodeList[0], strCurDate });
						Log.e("StockLocal",
								"UpdateStock--InsertStock:" + (j + 1) + ";"
										+ strDataCodeList[0] + ";"
										+ strDataCodeList[1] + ";"
										+ strDataCodeList[2] + ";"
										+ strDataCodeList[3]);
					} else if (strCompareType.equals("2"))// 2：更新
					{
						// ---先删除该Code，再插入
						// 利用组合键删除
						String strDelCodeSql = String
								.format("delete from %s where %s=? and %s=?",
										m_sStockUserLocalTable, m_sStockCode,
										m_sStockType);
						m_pDataBase.getDataBase().execSQL(
								strDelCodeSql,
								new Object[] { strDataCodeList[1],
										strDataCodeList[0] });

						String strAddSql = String
								.format("insert into %s(%s, %s, %s, %s, %s) values(?, ?, ?, ?, ?)",
										m_sStockUserLocalTable, m_sStockCode,
										m_sStockName, m_sStockPYJC,
										m_sStockType, m_sStockUpdateDate);
						m_pDataBase.getDataBase().execSQL(
								strAddSql,
								new Object[] { strDataCodeList[1],
										strDataCodeList[2],
										strDataCodeList[3],
										strDataCodeList[0], strCurDate });
						Log.e("StockLocal",
								"UpdateStock--UpdateStock:" + (j + 1) + ";"
										+ strDataCodeList[0] + ";"
										+ strDataCodeList[1] + ";"
										+ strDataCodeList[2] + ";"
										+ strDataCodeList[3]);
					} else if (strCompareType.equals("3"))// 3：删除
					{
						// 利用组合键删除
						String strDelCodeSql = String
								.format("delete from %s where %s=? and %s=?",
										m_sStockUserLocalTable, m_sStockCode,
										m_sStockType);
						m_pDataBase.getDataBase().execSQL(
								strDelCodeSql,
								new Object[] { strDataCodeList[1],
										strDataCodeList[0] });
						Log.e("StockLocal",
								"UpdateStock--DeleteStock:" + (j + 1) + ";"
										+ strDataCodeList[0] + ";"
										+ strDataCodeList[1] + ";"
										+ strDataCodeList[2] + ";"
										+ strDataCodeList[3]);
					}
				}

				long endTime = System.currentTimeMillis();
				Log.e("StockLocal", "UpdateStock---NeedTime:"
						+ (endTime - startTime) / 1000);
			}
		});

		SaveCurrenctUpdateDate(strCurDate);
	}

	/**
	 * 保存当前的更新日期
	 * 
	 * @param strDate
	 */
	public void SaveCurrenctUpdateDate(String strDate) {
		// An empty date is ignored; write and close failures are swallowed.
		if (Pub.IsStringEmpty(strDate))
			return;

		CYlsFileBase cYlsFileBase = new CYlsFileBase(40, true);
		try {
			if (cYlsFileBase != null && !Pub.IsStringEmpty(strDate))
				cYlsFileBase.wrireString(strDate);
			cYlsFileBase.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Each helper returns -1 for a null cursor; Android's getColumnIndex also returns -1 when the
	 * column is absent.
	 */
	public int getIndexWithStockCode(Cursor cursor) {
		if (cursor == null)
			return -1;
		return cursor.getColumnIndex(m_sViewQueryStockCode);
	}

	public int getIndexWithStockName(Cursor cursor) {
		if (cursor == null)
			return -1;
		return cursor.getColumnIndex(m_sViewQueryStockName);
	}

	public int getIndexWithStockMarket(Cursor cursor) {
		if (cursor == null)
			return -1;
		return cursor.getColumnIndex(m_sViewQueryMarketType);
	}

	/**
	 * 进行自选股票模糊查询
	 * 
	 * @param strWhere
	 * @param nMaxCount
	 * @return
	 */
	public LinkedList<ListViewItem> QueryUserStockLocal(String strWhere,
			int nMaxCount) {
		// An empty search term returns an empty list without touching the database.
		LinkedList<ListViewItem> strRetList = new LinkedList<ListViewItem>();
		strRetList.clear();
		if (Pub.IsStringEmpty(strWhere))
			return strRetList;

		if (m_pDataBase == null)
			OnInitDataBase();
		Cursor queryDataVector = QueryUserStockLocalWithCursor(strWhere,
				nMaxCount);
		if (queryDataVector != null) {
			int nCodeIndex = getIndexWithStockCode(queryDataVector);
			int nNameIndex = getIndexWithStockName(queryDataVector);
			int nMarketIndex = getIndexWithStockMarket(queryDataVector);
			queryDataVector.moveToFirst();
			int nCount = queryDataVector.getCount();
			// The cursor is positioned with moveToPosition(i) each time round, so the index alone
			// drives the walk.
			for (int i = 0; i < nCount; i++) {
				queryDataVector.moveToPosition(i);
				ListViewItem listViewItem = new ListViewItem();

				String strData = queryDataVector.getString(nCodeIndex);
				if (strData == null)
					strData = "";
				listViewItem.text1 = strData;

				strData = queryDataVector.getString(nNameIndex);
				if (strData == null)
					strData = "";
				listViewItem.text2 = strData;

				strData = queryDataVector.getString(nMarketIndex);
				// A null market becomes "0"; only an empty string makes the row skipped below.
				if (strData == null)
					strData = "0";
				listViewItem.text3 = strData;

				// 过滤市场显示
				if (Pub.IsStringEmpty(strData)) {
					queryDataVector.moveToNext();
					continue;
				}

				StockStruct stockode = new StockStruct(listViewItem.text2,
						listViewItem.text1, strData);

				// Skips a row whose code, name and market already appear in the list.
				if (!IsExceptStockInfo(listViewItem, strRetList)) {
					boolean bExist = record.ExistLocalSelfStock(stockode);
					// Codes of two characters or fewer get no icon. Longer ones get the delete
					// icon when the record already holds the stock locally, and the add icon
					// otherwise.
					if (stockode.m_StockCode.length() <= 2)
						listViewItem.imagersid = 0;
					else {
						if (bExist)
							listViewItem.imagersid = Pub
									.getDrawabelID(MainApplication.getIns(),
											"tzt_padquerydelstock");
						else
							listViewItem.imagersid = Pub
									.getDrawabelID(MainApplication.getIns(),
											"tzt_padqueryaddstock");
					}

					strRetList.add(listViewItem);
				}
			}

			if (queryDataVector != null)
				queryDataVector.close();
		}

		return strRetList;
	}

	/**
	 * 执行SQL语句
	 * 
	 * @param strWhere
	 * @param nMaxCount
	 * @return
	 */
	public Cursor QueryUserStockLocalWithCursor(String strWhere, int nMaxCount) {
		if (Pub.IsStringEmpty(strWhere))
			return null;

		if (m_pDataBase == null)
			OnInitDataBase();

		String strSQL = "select %s, %s, %s, %s as _id from %s where %s like ? or %s like ? or %s like ? order by %s ASC limit ?";
		strSQL = String.format(
				strSQL,
				m_sViewQueryStockCode,
				m_sViewQueryStockName,
				m_sViewQueryMarketType,
				m_sViewQueryMarketID,
				m_sViewQueryTable,
				m_sViewQueryStockCode,
				m_sViewQueryStockName,
				m_sViewQueryStockPYJC,
				m_sViewQueryMarketID);
		Log.e("StockLocal", strSQL);
		String[] whereValue = new String[] { "%" + strWhere + "%",
				"%" + strWhere + "%", "%" + strWhere + "%", nMaxCount + "" };
		return m_pDataBase.getDataBase().rawQuery(strSQL, whereValue);
	}

	/*
	 * 本地数据库相关操作
	 */
	/**
	 * 检测当前的数据库是否存在
	 * 
	 * @param strDBName
	 * @return
	 */
	public static boolean CheckLocalDataBase(String strDBName) {
		// Tries a read-only open. After an SQLException it falls back to whether the file exists,
		// so a file that is present but won't open counts as existing and is not copied again.
		SQLiteDatabase checkDB = null;
		if (Pub.IsStringEmpty(strDBName))
			return false;
		String databaseFilename = DB_DEFAULT_DIRC + strDBName;
		try {
			checkDB = SQLiteDatabase.openDatabase(databaseFilename, null,
					SQLiteDatabase.OPEN_READONLY);
		} catch (SQLException e) {
			File file = new File(databaseFilename);
			if (file.exists()) {
				return true;
			} else {
				return false;
			}
		}
		if (checkDB != null) {
			checkDB.close();
		}
		return checkDB == null ? false : true;
	}

	public static boolean CopyDataBase(String strDBName) {
		if (Pub.IsStringEmpty(strDBName))
			return false;

		// The raw resource name is the part before the first dot, so "reqdata.db" looks up
		// "reqdata". A name with no dot makes indexOf return -1, and substring then throws.
		int nRawResID = Pub.getRawID(Rc.m_pActivity,
				strDBName.substring(0, strDBName.indexOf(".")));

		if (nRawResID == 0)
			return false;

		String databaseFilenames = DB_DEFAULT_DIRC + strDBName;

		File dir = new File(DB_DEFAULT_DIRC);

		// 判断文件目录是否存在
		if (!dir.exists()) {
			// mkdir creates only the last folder level.
			dir.mkdir();
		}

		FileOutputStream os = null;
		try {
			os = new FileOutputStream(databaseFilenames);// 得到数据库文件的写入流
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		InputStream is = MainApplication.getIns().getResources()
				.openRawResource(nRawResID);// 得到数据库文件的数据流

		// Copies in 8 KB chunks and returns false on a read or close error.
		byte[] buffer = new byte[8192];

		int count = 0;

		try {
			while ((count = is.read(buffer)) > 0) {

				os.write(buffer, 0, count);

				os.flush();

			}
		} catch (IOException e) {
			return false;
		}

		try {
			is.close();
			os.close();

		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * Deletes the file only when the directory exists and ignores the result of the delete.
	 */
	public static void DeleteDataBase(String strDBName) {
		String databaseFilenames = DB_DEFAULT_DIRC + strDBName;

		File dir = new File(DB_DEFAULT_DIRC);

		// 判断文件目录是否存在
		if (dir.exists()) {
			File file = new File(databaseFilenames);
			file.delete();

		}
	}

	/**
	 * 判断列表中是否已有该股票
	 * 
	 * @param listViewItem
	 * @param ayStockStructs
	 */
	private boolean IsExceptStockInfo(ListViewItem listViewItem,
			LinkedList<ListViewItem> ayStockStructs) {
		// Linear scan: returns true when a listed item has the same code, name and market. A null
		// item or an empty list gives false.
		if (ayStockStructs == null || ayStockStructs.size() <= 0
				|| listViewItem == null)
			return false;
		for (int i = 0; i < ayStockStructs.size(); i++) {
			ListViewItem tmpListViewItem = ayStockStructs.get(i);
			String strCode = tmpListViewItem.text1;
			String strName = tmpListViewItem.text2;
			String strType = tmpListViewItem.text3;
			String strCurCode = listViewItem.text1;
			String strCurName = listViewItem.text2;
			String strCurType = listViewItem.text3;
			if (strCode.equals(strCurCode) && strName.equals(strCurName)
					&& strType.equals(strCurType))
				return true;
		}
		return false;
	}
}
