/*
 * Holds one result set as 21 public arrays, all allocated in the constructor with the same length
 * nLen, so a single index walks them together. Two of them are int arrays of pixel positions and
 * the other 19 are long. Nothing is copied or checked later: callers fill and read the arrays
 * directly, and reassigning a field can break the equal-length rule.
 */
package com.allaza.android.simple.ui;

//===================== 几个结果返回类 ========================
class ZFXFResultYunChouWeiWouData {
        public long[]	m_lDate;				//日期(关键字)
        /**
         * These are int, unlike the long arrays m_lXiaQuShiXian and m_lShangQuShiXian.
         */
        public int[]	m_lXiaQuShiXianPosY;	//x线的值(义坐标)转换为象素点
		public int[]	m_lShangQuShiXianPosY;	//x线的值(义坐标)转换为象素点
        public long[]	m_lXiaQuShiXian;		//x线的值(义坐标)
        public long[]	m_lShangQuShiXian;
        public long[]	m_lChanKaoJia;
        public long[]	m_lShangJiaTou;
        public long[]	m_lXiaJiaTou;
        public long[]	m_NewPr1;				//获利盘
        public long[]	m_NewPr2;				//套牢盘
        /**
         * No m_NewPr5 field exists; the numbering goes from 4 to 6.
         */
        public long[]   m_NewPr3;
        public long[]   m_NewPr4;
        public long[]   m_NewPr6;
        public long[]   m_NewPr7;				
        public long[]   m_lNum1;
        public long[]   m_lNum2;
        public long[]   m_lNum3;
        public long[]   m_lNum4;
        /**
         * Only m_A1, m_A7 and m_A13 exist here, while ZFXFTechYunChouWeiWouData carries m_A1
         * through m_A18.
         */
        public long[]   m_A1;
        public long[]   m_A7;
        public long[]   m_A13;

        /**
         * nLen of 0 gives empty arrays, and a negative nLen throws NegativeArraySizeException on
         * the first allocation.
         */
        public ZFXFResultYunChouWeiWouData(int nLen) {
                m_lDate    = new long[nLen];
                m_lXiaQuShiXianPosY = new int[nLen];
				m_lShangQuShiXianPosY = new int[nLen];
                m_lXiaQuShiXian = new long[nLen];
                m_lShangQuShiXian = new long[nLen];

                m_lChanKaoJia   = new long[nLen];
                m_lShangJiaTou   = new long[nLen];
				m_lXiaJiaTou   = new long[nLen];
                m_NewPr1    = new long[nLen];
                m_NewPr2    = new long[nLen];
                m_NewPr3   = new long[nLen];
                m_NewPr4    = new long[nLen];
                m_NewPr6    = new long[nLen];
                m_NewPr7   = new long[nLen];				
                m_lNum1       = new long[nLen];
                m_lNum2       = new long[nLen];
                m_lNum3      = new long[nLen];
                m_lNum4      = new long[nLen];
                m_A1      = new long[nLen];
                m_A7      = new long[nLen];
                m_A13      = new long[nLen];
        }
}
