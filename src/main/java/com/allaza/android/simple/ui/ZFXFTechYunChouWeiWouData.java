/*
 * Holds one data set as 34 public long arrays, all allocated in the constructor with the same
 * length nLen, so a single index reaches the matching element of every array. The fields are plain
 * storage with no methods: callers write and read the elements directly, and nothing keeps the
 * lengths equal if a field is reassigned. Its fields overlap by name with
 * ZFXFResultYunChouWeiWouData, but this class has no int pixel-position arrays and carries the
 * full m_A1 to m_A18 run.
 */
package com.allaza.android.simple.ui;

class ZFXFTechYunChouWeiWouData {
        public long[]	m_lDate;		//日期(关键字)
        public long[]	m_lXiaQuShiXian;
        public long[]	m_lShangQuShiXian;
        public long[]	m_lChanKaoJia;
        public long[]   m_lShangJiaTou;
        public long[]	m_lXiaJiaTou;
        public long[]	m_NewPr1;
        public long[]   m_NewPr2;
        public long[]   m_NewPr3;
        public long[]	m_NewPr4;
        public long[]   m_NewPr6;
        /**
         * As in the result class, no m_NewPr5 field exists here.
         */
        public long[]   m_NewPr7;
        public long[]	m_lNum1;
        public long[]   m_lNum2;
        public long[]   m_lNum3;
        public long[]	m_lNum4;
        public long[]   m_A1;
        public long[]   m_A2;
        public long[]   m_A3;
        public long[]	m_A4;
        public long[]   m_A5;
        public long[]   m_A6;
        public long[]	m_A7;
        public long[]   m_A8;
        public long[]   m_A9;
        public long[]	m_A10;
        public long[]   m_A11;
        public long[]   m_A12;
        public long[]	m_A13;
		public long[]   m_A14;
        public long[]   m_A15;
        public long[]	m_A16;
        public long[]   m_A17;
        public long[]   m_A18;

        /**
         * Every array starts zero-filled at length nLen. A nLen of 0 gives empty arrays, and a
         * negative nLen throws NegativeArraySizeException.
         */
        public ZFXFTechYunChouWeiWouData(int nLen) {
                m_lDate    = new long[nLen];
                m_lXiaQuShiXian = new long[nLen];
                m_lShangQuShiXian = new long[nLen];
				
				m_lChanKaoJia   = new long[nLen];
                m_lShangJiaTou   = new long[nLen];
				m_lXiaJiaTou   = new long[nLen];
				m_NewPr1 = new long[nLen];
				m_NewPr2 = new long[nLen];
				m_NewPr3 = new long[nLen];
				m_NewPr4 = new long[nLen];
				m_NewPr6 = new long[nLen];
				m_NewPr7 = new long[nLen];
				m_lNum1 = new long[nLen];
				m_lNum2 = new long[nLen];
				m_lNum3 = new long[nLen];
				m_lNum4 = new long[nLen];
				m_A1 = new long[nLen];
				m_A2 = new long[nLen];
				m_A3 = new long[nLen];
				m_A4 = new long[nLen];
				m_A5 = new long[nLen];
				m_A6 = new long[nLen];
				m_A7 = new long[nLen];
				m_A8 = new long[nLen];
				m_A9 = new long[nLen];
				m_A10 = new long[nLen];
				m_A11 = new long[nLen];
				m_A12 = new long[nLen];
				m_A13 = new long[nLen];
				m_A14 = new long[nLen];
				m_A15 = new long[nLen];
				m_A16 = new long[nLen];
				m_A17 = new long[nLen];
				m_A18 = new long[nLen];
        }
}
