/*
 * Holds three long arrays of the same length nLen, allocated zero-filled together, so one index
 * reaches matching elements in each.
 */
package com.allaza.android.simple.ui;

//===================== 几个结果返回类 ========================
class ZFXFTechZhiBiaoData {
        public long[]	m_lDate;				//日期(关键字)
        public long[]	m_lZhuLiZhiJinXian; 	//主力资金(万元)-筹码线(单位:手)
        public long[]	m_lShanHuZhiJinXian; 	//散户资金(万元)-筹码线(单位:手)

        public ZFXFTechZhiBiaoData(int nLen) {
                m_lDate    = new long[nLen];
				m_lZhuLiZhiJinXian = new long[nLen];
				m_lShanHuZhiJinXian = new long[nLen];               
        }
}
