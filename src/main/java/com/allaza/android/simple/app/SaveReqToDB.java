/*
 * Caches server answers for the current stock in a local database so a page can redraw from stored
 * data. The constructor picks a table from the page type and builds the database helper. insert()
 * then writes one row per stock code and type, keyed by the static FormBase stock fields. query()
 * reads those rows back, rebuilds a request object from each, and hands the stored answer to its
 * dealData. Both tables share one column layout.
 */
package com.allaza.android.simple.app;

import TelneTia.HS2013;

import com.allaza.android.simple.base.CanvasInterface;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.sql.DataStruct;
import com.allaza.android.simple.sql.TztStructData;
import com.allaza.android.simple.sql.TztTableData;
import com.allaza.android.simple.tool.TztLog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Vector;

//将请求应答数据缓存到本地数据库
public class SaveReqToDB {
	/**
	 * Column definitions as "name type" strings, shared by both tables.
	 */
	private String m_sTztDataList[] = null;
	private Map<String, String[]> m_mTztDataMap = null;
	private final String sTrendTableName = "trendReq";
	private final String sTechTableName = "techReq";
	private String m_sTableName;
	/**
	 * Page type passed to the constructor; stays 0 with the no-argument constructor.
	 */
	private int nPageType;
	CanvasInterface c;
	TztStructData m_tztData = null;
	private final String id = "id";
	private final String StockCode = "StockCode";
	private final String StockType = "StockType";
	private final String errorNo = "errorNo";
	private final String endDate = "endDate";
	private final String startPos = "startPos";
	private final String RecData = "RecData";
	private final String LastTime = "LastTime";
	
	/**
	 * Leaves m_sTableName null and nPageType 0, but still builds the database helper.
	 */
	public SaveReqToDB(){
		TztDataInitialize();
	}
	public SaveReqToDB(CanvasInterface canvas,int nPageType){
		this.c = canvas;
		this.nPageType = nPageType;
		// 1003 selects the trend table and 1004 the technical table; any other value leaves
		// m_sTableName null.
		switch (nPageType) {
		case 1003:
			m_sTableName = sTrendTableName;
			break;
		case 1004:
			m_sTableName = sTechTableName;
			break;
		}
		TztDataInitialize();
	}
	
	/**
	 * Called by both constructors, so each instance builds its own helper on "reqdata.db" with
	 * schema version 4 and the same column list for both tables.
	 */
	public void TztDataInitialize() {
		m_sTztDataList = new String[] {StockCode + " varchar",
				StockType + " int", errorNo+ " int",
				startPos + " int", endDate + " varchar",LastTime+ " varchar", RecData+ " BLOB" };
		m_mTztDataMap = new HashMap<String, String[]>();
		m_mTztDataMap.put(sTrendTableName, m_sTztDataList);
		m_mTztDataMap.put(sTechTableName, m_sTztDataList);

		LinkedList<String> m_lTableName = new LinkedList<String>();
		m_lTableName.add(sTrendTableName);
		m_lTableName.add(sTechTableName);
		m_tztData = new TztStructData(Rc.m_pActivity, "reqdata.db",
				4, m_lTableName, m_mTztDataMap);
	}	
	
	
	public int getPageType(){
		return nPageType;
	}
	
	/**
	 * 表数据删除.
	 * 
	 * @param where
	 *            删除条件.
	 * @param condition
	 *            条件参数.
	 */
	public void dataDelete(String where, String[] condition) {
		if (m_tztData != null) {
			m_tztData.delete(m_sTableName, where, condition);
		}
	}

	
	
	/**
	 * 表数据查询.
	 * 
	 * @param ZhiDuanMin
	 *            节点信息,如("CODE","code").
	 * @param where
	 *            查询条件.
	 * @param condition
	 *            条件参数.
	 */
	public Vector<Vector<DataStruct>> dataQuery(LinkedList<DataStruct> ZhiDuanMin,
			String where, String[] condition) {
		// Stays null when there is no helper or the query throws, so callers must check the result
		// for null.
		Vector<Vector<DataStruct>> tableData = null;
		try {
			if (m_tztData != null) {
				tableData = m_tztData
						.query(m_sTableName, ZhiDuanMin, where, condition, "", "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tableData;
	}
	
	/**
	 * 表数据插入行数据.
	 * 
	 * @param _sTableName 表名称
	 * @param _lStructData 节点信息
	 */
	public void dataInsert( String _sTableName,LinkedList<DataStruct> _lStructData){
		if(m_tztData != null){
			m_tztData.insert(_sTableName, _lStructData);
		}
	}
	
	
	/**
	 * Formats the local clock as yyyy-MM-dd HH:mm:ss; insert() stores this text in LastTime.
	 */
	public String DateTime() {//获取本地当前时间
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());

    }
	
	/***
	 * 表数据更新
	 * @param _sTableName  表名称
	 * @param _lStructData 节点信息
	 * @param _sID 为一个查询条件 如"INCODE =?" ,
	 * @param where  查询参数 ,如条件为:new String[] {"601717"}	
	 */
	public void dataUpdata(String _sTableName,LinkedList<DataStruct> _lStructData,String _sID,String[] where){
		m_tztData.update(_sTableName, _lStructData, _sID, where);
	}

	/**
	 * Stores the latest answer of req under FormBase.m_StockCode and FormBase.m_byteStockType, not
	 * under any code held in req. An id-only lookup first counts the rows already stored; the same
	 * list is then reused for the row values once the id entry is removed. Returns true unless a
	 * call throws.
	 */
	public boolean insert(  Req req ,String errhdrp,String errmsgp) throws Exception{
		LinkedList<DataStruct> data = new LinkedList<DataStruct>();
		//查询
		data.add(new DataStruct(id, TztTableData.TYPE_INTEGER, 0));
		String sWhere = StockCode + "=? and " + StockType + "=?";
		String[] sCondition = new String[] { FormBase.m_StockCode, FormBase.m_byteStockType+"" };
		Vector<Vector<DataStruct>> dataStructVector = dataQuery( data,sWhere, sCondition);//查出是否存在
		data.remove(0); //移除id字段
		data.add(new DataStruct(StockCode, TztTableData.TYPE_STRING,
						FormBase.m_StockCode));
		data.add(new DataStruct(StockType, TztTableData.TYPE_INTEGER,
				FormBase.m_byteStockType));
		data.add(new DataStruct(errorNo, TztTableData.TYPE_INTEGER, req.errorNo));
		data.add(new DataStruct(startPos, TztTableData.TYPE_INTEGER, req.startPos));
		data.add(new DataStruct(endDate, TztTableData.TYPE_STRING, req.Ans.GetString("EndDate")));
		data.add(new DataStruct(LastTime, TztTableData.TYPE_STRING, DateTime()));
		data.add(new DataStruct(RecData, TztTableData.TYPE_BYTE_ARRAY, req.Ans.GetBuffer()));		
			// A single match is updated in place. Two or more are all deleted and replaced by one
			// insert, so each stock code and type ends with one row. No match means a plain
			// insert.
			if (dataStructVector != null && dataStructVector.size() > 0) {
				if (dataStructVector.size()>1){
					//如果超过一条，全部删除后重新插入一条
					dataDelete(sWhere, sCondition);
					dataInsert(m_sTableName, data);
				}else{
					dataUpdata(m_sTableName, data, sWhere, sCondition);
				}
				
			} else {
				//不存在则插入
				dataInsert(m_sTableName, data);
			}
		return true;
	}
	/**
	 * Replays cached answers for the current FormBase stock. Each stored row becomes a new request
	 * carrying errorNo, startPos, endDate and the stored buffer, and dealData(null) processes it
	 * as if the answer had just arrived. LastTime is neither queried nor restored, and the method
	 * returns true whether or not any rows were found.
	 */
	public boolean query(){
		// The typed placeholder values tell the helper which columns to read and what type each
		// has.
		LinkedList<DataStruct> ld = new LinkedList<DataStruct>();
		ld.add(new DataStruct(StockCode, TztTableData.TYPE_STRING, ""));
		ld.add(new DataStruct(StockType, TztTableData.TYPE_INTEGER, 0));
		ld.add(new DataStruct(errorNo, TztTableData.TYPE_INTEGER, 0));
		ld.add(new DataStruct(startPos, TztTableData.TYPE_INTEGER, 0));
		ld.add(new DataStruct(endDate, TztTableData.TYPE_STRING, ""));
		ld.add(new DataStruct(RecData, TztTableData.TYPE_BYTE_ARRAY, new byte[0]));
		String sWhere = StockCode + "=? and " + StockType + "=?";//条件查询
		String[] sCondition = new String[] { FormBase.m_StockCode, FormBase.m_byteStockType+"" };
		Vector<Vector<DataStruct>> dataStructVector = dataQuery( ld,sWhere, sCondition);//查出是否存在
		if(dataStructVector!=null && dataStructVector.size()>0){
			for(int m=0;m<dataStructVector.size();m++){
				Vector<DataStruct> vector = dataStructVector.elementAt(m);
				if(vector != null ){
					//设置关于请求任务的参数.
					Req session = new Req();
					session.IsBg = false;
					session.m_bFlag = true;
					session.cif = this.c;
					TztLog.e("db","query();size="+dataStructVector.size());
					for(int j =0;j<vector.size();j++){
						DataStruct d = vector.elementAt(j);
						// Code and type are already fixed by the where clause, so they are
						// skipped.
						if(d.filed.equals(StockCode) || d.filed.equals(StockType)){
							//不需要
						}else if(d.filed.equals(errorNo)){
							session.errorNo = d.int_data;
						}else if(d.filed.equals(startPos)){
							session.startPos = d.int_data;
						}else if(d.filed.equals(endDate)){
							session.endDate = d.String_data;
						}else if(d.filed.equals(RecData)){
							// The stored bytes become the buffer of a fresh HS2013 answer object.
							session.Ans = new HS2013();
							session.Ans.SetBuffer(d.byte_array_data);
						}
					}
					//数据处理不需要请求。
					try {
						// Exceptions from processing are discarded, so one bad row does not stop
						// the rows after it.
						session.dealData(null);
					} catch (Exception e) {
					}
				}
			}
		}
		return true;
	}

}
