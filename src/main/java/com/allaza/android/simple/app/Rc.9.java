package com.allaza.android.simple.app;
import android.util.Base64;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.base.StockData;
import com.allaza.android.simple.tool.TztLog;
import java.util.Vector;

public class Rc {
    public static Vector<StockStruct> m_vUserStock = new Vector<>();
    public static Config cfg = new Config();
    public StockData m_pStockData;
    /**
     * @name 根据功能号设置行情的参数信息
     */
    public void setCommMenuToHq(int message, int nSelect, String[][] m_pDwRect) {
        // Every code except 20193, 20194, 20195, 20198 and 20610 to 20619 reads column 4 of row
        // nSelect, so that cell must exist. The listed codes never touch m_pDwRect. Code 20195
        // leaves PARAM_INFOSTRING as it was.
        switch (message) {
            case 20191:
                Pub.SetParam("PARAM_INFOSTRING",  m_pDwRect[nSelect][4]);
                break;
            case 20192:
                Pub.SetParam("PARAM_INFOSTRING",  m_pDwRect[nSelect][4]);
                break;
            case 20193:
                Pub.SetParam("PARAM_INFOSTRING", "56");
                break;
            case 20194:
                Pub.SetParam("PARAM_INFOSTRING", "");
                break;
            case 20195:
                break;

            case 20196:
                Pub.SetParam("PARAM_INFOSTRING",  m_pDwRect[nSelect][4]);
                break;
            case 20197:
                Pub.SetParam("PARAM_INFOSTRING", m_pDwRect[nSelect][4]);
                break;
            case 20198:
                Pub.SetParam("PARAM_INFOSTRING", "");
                break;
            default:

                // The upper bound is exclusive, so only the ten codes 20610 to 20619 use the
                // self-selected stock list instead of the menu row.
                if (message >= 20610 && message < 20620)
                {
                    //自选股为空时先加载本地自选股
                    if (Pub.IsVectorEmpty(m_vUserStock)) {
                        InitLocalSelfStock();
                    }
                    //从m_vUserStock中取出股票字符串
                    String sStr = GetRecentStockString(m_vUserStock);
                    Pub.SetParam("PARAM_INFOSTRING", sStr);
                } else {
                    Pub.SetParam("PARAM_INFOSTRING", m_pDwRect[nSelect][4]);
                }
                break;
        }

    }
    /**
     * @fn static boolean IsHtscZjlxBlockZhishu(int nAction)
     * @name 判断功能号是否在20640到20643之间
     */
    public static boolean IsHtscZjlxBlockZhishu(int nAction) {
        // Both ends are inclusive, so exactly four codes qualify.
        return nAction >= 20640 && nAction <= 20643;
    }
    /**
     * @fn static void SetTradeStock(String sStockcode)
     * @name 设置交易股票代码，不可交易的代码置空
     */
    public static void SetTradeStock(String sStockcode) {
        // A null or empty code leaves PARAM_STOCKCODE unchanged. Otherwise the trimmed code is
        // what gets stored.
        if (!Pub.IsStringEmpty(sStockcode)) {
            String stockcode = getMapValue().get("cannottradecode", 0);
            String sStockCode = sStockcode.trim();
            String sTmpStockCode = "";

            // This is a substring match with no delimiter. A list containing "600000" also blocks
            // "6000". A blocked code is stored as an empty string.
            if (!Pub.IsStringEmpty(stockcode)
                    && stockcode.indexOf(sStockCode) >= 0) {

            } else {
                sTmpStockCode = sStockCode;
            }

            Pub.SetParam("PARAM_STOCKCODE", sTmpStockCode);
        }
    }
    /**
     * @fn static boolean CanRefreshTimer(int nAction)
     * @name 是否可以定时刷新
     */
    public static boolean CanRefreshTimer(int nAction) {
        boolean bRefresh = true;
        // Refresh is refused only on phones, and only for actions with view flow.
        if (cfg.IsPhone && ActionWithViewFlow(nAction)) {
            bRefresh = false;
        }
        return bRefresh;
    }

    /**
     * @fn static boolean getActionWithoutLogin(int nAction)
     * @name 不登录是否可以进入该功能
     */
    public static boolean getActionWithoutLogin(int nAction) {
        boolean bWithoutLogin = false;
        // The common table is checked first. cfg.ActionWithoutLogin is consulted only when the
        // common table returns false.
        bWithoutLogin = getCommActionWithoutLogin(nAction);
        if (!bWithoutLogin) {
            bWithoutLogin = cfg.ActionWithoutLogin(nAction);
        }
        return bWithoutLogin;
    }
    /***
     * @fn static boolean getCommActionWithoutLogin(int Action)
     * @name 公用的不需登录的功能
     */
    public static boolean getCommActionWithoutLogin(int Action) {
        boolean bState;

        switch (Action) {
            // Only 1000 and 1533 depend on QuanShangID. The other listed codes are allowed for
            // every value, and unlisted codes are refused here.
            case 1000:
                bState = cfg.QuanShangID != 1002;
                break;
            case 1003:
            case 1004:
            case 1006:
            case 1010:
            case 1011:
            case 1015:
            case 1017:
            case 1018:
            case 1019:
            case 1026:
            case 1030:
            case 1035:
            case 1037:
            case 1098:
            case 1099:
            case 1107:
            case 1115:
            case 1152:
            case 1153:
            case 1154:
            case 1155:
            case 1188:
            case 1189:
            case 1190:
            case 1191:
            case 1192:
            case 1193:
            case 1194:
            case 1196:
            case 1197:
            case 1198:
            case 1199:
            case 1200:
            case 1201:
            case 1202:
            case 1203:
            case 1204:
            case 1205:
            case 1206:
            case 1207:
            case 1209:
            case 1214:
            case 1215:
            case 1216:
            case 1217:
            case 1219:
            case 1220:
            case 1221:
            case 1257:
            case 1258:
            case 1283:
            case 1285:
            case 1286:
            case 1288:
            case 1289:
            case 1501:
            case 1502:
            case 1503:
            case 1504:
            case 1507:
            case 1508:
            case 1511:
            case 1513:
            case 1523:
            case 1524:
            case 1525:
            case 1528:
            case 1529:
            case 1534:
            case 1535:
            case 1536:
            case 1537:
            case 1538:
            case 1539:
            case 1542:
            case 1543:
            case 1544:
            case 1549:
            case 1550:
            case 1551:
            case 1552:
            case 1553:
            case 1554:
            case 1555:
            case 1556:
            case 1557:
            case 1558:
            case 1559:
            case 1560:
            case 1561:
            case 1562:
            case 1563:
            case 1567:
            case 1587:
            case 1588:
            case 1603:
            case 1621:
            case 1622:
            case 1623:
            case 1624:
            case 1625:
            case 1626:
            case 1636:
            case 1947:
            case 1950:
            case 1951:
            case 1964:
            case 1968:
            case 1969:
            case 1970:
            case 1971:
            case 2000:
            case 2001:
            case 2004:
            case 2008:
            case 10061:
            case 50501:
            case 50521:
            case 50523:
                bState = true;
                break;
            case 1533:
                bState = cfg.QuanShangID != 2100;
                break;
            default:
                bState = false;
                break;
        }
        return bState;
    }
    /**
     * @fn boolean IsDefaultNumKeyboard()
     * @name 是否默认使用数字键盘
     */
    public boolean IsDefaultNumKeyboard() {
        boolean bool;
        // Only QuanShangID 2700 defaults to the numeric keyboard.
        switch (cfg.QuanShangID) {
            case 2700:
                bool = true;
                break;
            default:
                bool = false;
                break;
        }
        return bool;
    }
    /**
     * @fn boolean IsFundStockType(int nStockType)
     * @name 基金
     */
    public boolean IsFundStockType(int nStockType) {
        boolean bool1;
        switch (nStockType) {
            case 20:
            case 23:
            case 36:
            case 39:
            case 4356:
            case 4612:
                bool1 = true;
                break;
            default:
                bool1 = false;
                break;
        }
        return bool1;
    }
    /**
     * @fn boolean IsOutFundStockType(int StockType)
     * @name 场外基金
     */
    public boolean IsOutFundStockType(int StockType) {
        boolean bool1;
        switch (StockType) {
            case 113:
            case 114:
            case 115:
            case 116:
            case 17921:
            case 17922:
            case 17923:
            case 17924:
                bool1 = true;
                break;
            default:
                bool1 = false;
        }
        return bool1;
    }
    /**
     * @fn boolean IsHuoBiOutFundStockType(int StockType)
     * @name 场外货币基金
     */
    public boolean IsHuoBiOutFundStockType(int StockType) {
        boolean bool1;
        switch (StockType) {
            case 17924:
            case 116:
                bool1 = true;
                break;
            default:
                bool1 = false;
        }
        return bool1;
    }
    /**
     * @fn boolean IsFutureStockType(int StockType)
     * @name 期货
     */
    public boolean IsFutureStockType(int StockType) {
        int mSubType = StockType;
        // Codes from 4096 up are compared by their high byte only. For example, 16641 and 16895
        // both reduce to 16640. Smaller codes must match exactly.
        if (StockType >= 4096) {
            mSubType = StockType & 0xff00;
        }
        boolean bool1;
        switch (mSubType) {
            case 71:
            case 72:
            case 73:
            case 75:
            case 76:
            case 77:
            case 16640:
            case 16896:
            case 17152:
            case 17664:
            case 17920:
            case 17968:
                bool1 = true;
                break;
            default:
                bool1 = false;
                break;
        }
        return bool1;
    }
    /**
     * @fn boolean IsOutPlateStockType(int StockType)
     * @name 板块
     */
    public boolean IsOutPlateStockType(int StockType) {
        // As in IsFutureStockType, codes from 4096 up are reduced to their high byte before
        // matching.
        int nType = StockType >= 4096 ? StockType & 0xff00 : StockType;
        boolean bool = true;
        switch (nType) {
            case 81:
            case 82:
            case 83:
            case 90:
            case 91:
            case 92:
            case 93:
            case 94:
            case 95:
            case 96:
            case 97:
            case 98:
            case 99:
            case 20736:
            case 20992:
            case 21248:
            case 21504:
            case 21760:
            case 22016:
            case 22272:
            case 22528:
            case 22784:
            case 23296:
            case 33024:
            case 33280:
            case 33536:
                break;
            default:
                int mSubType1 = nType & 0xff00;
                switch (mSubType1) {
                    case 20736:
                        break;
                    default:
                        bool = false;
                }
                break;
        }

        return bool;
    }
    /**
     * @fn boolean IsOutMoneyStockType(int StockType)
     * @name 场外理财
     */
    public boolean IsOutMoneyStockType(int StockType) {
        int mSubType = StockType;

        // Codes from 4096 up are masked, so 33024 stands for every code from 33024 to 33279.
        if (StockType >= 4096) {
            mSubType = StockType & 0xff00;
        }


        boolean bool;
        switch (mSubType) {
            case 81:
            case 82:
            case 83:
            case 33024:
            case 33280:
            case 33536:
                bool = true;
                break;
            default:
                bool = false;
                break;
        }
        return bool;
    }
    /**
     * @fn boolean IsHuShenStockType(int StockType)
     * @name 沪深
     */
    public boolean IsHuShenStockType(int StockType) {
        boolean bool1;
        // These are exact matches with no masking. For codes above 4096, a neighbouring low byte
        // is not accepted.
        switch (StockType) {
            case 17:
            case 18:
            case 19:
            case 21:
            case 22:
            case 23:
            case 26:
            case 27:
            case 33:
            case 34:
            case 35:
            case 37:
            case 38:
            case 39:
            case 42:
            case 43:
            case 4353:
            case 4354:
            case 4355:
            case 4356:
            case 4357:
            case 4358:
            case 4362:
            case 4364:
            case 4609:
            case 4610:
            case 4611:
            case 4612:
            case 4613:
            case 4614:
            case 4618:
            case 4619:
            case 4620:
                bool1 = true;
                break;
            default:
                bool1 = false;
        }
        return bool1;


    }
    /***
     * @fn boolean IsHuShenAStockType(int StockType)
     * @name 沪深A股
     */
    public boolean IsHuShenAStockType(int StockType) {
        boolean bool1;
        switch (StockType) {
            case 17:
            case 22:
            case 26:
            case 27:
            case 33:
            case 37:
            case 38:
            case 42:
            case 43:
            case 4353:
            case 4357:
            case 4358:
            case 4364:
            case 4609:
            case 4613:
            case 4614:
            case 4618:
            case 4619:
            case 4620:
                bool1 = true;
                break;
            default:
                bool1 = false;
        }
        return bool1;


    }
    /**
     * @fn boolean IsQuoted5StockType(int StockType)
     * @name 五档
     */
    public boolean IsQuoted5StockType(int StockType) {
        boolean bool2;
        switch (StockType) {
            case 17:
            case 18:
            case 19:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 33:
            case 34:
            case 35:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
                bool2 = true;
                break;
            default:
                // Both ranges are inclusive: 4353 to 4367 and 4609 to 4623.
                if (StockType >= 4096
                        && ((StockType >= 4353 && StockType <= 4367)
                        || (StockType >= 4609 && StockType <= 4623))) {
                    bool2 = true;
                } else {
                    bool2 = false;
                }
                break;
        }
        return bool2;
    }
    /**
     * @fn boolean IsBStockType(int StockType)
     * @name B股
     */
    public boolean IsBStockType(int StockType) {
        boolean bool1;
        switch (StockType) {
            case 18:
            case 34:
            case 4354:
            case 4610:
                bool1 = true;
                break;
            default:
                bool1 = false;
        }
        return bool1;
    }
    /**
     * @fn boolean IsIndexStockType(int StockType)
     * @name 指数
     */
    public boolean IsIndexStockType(int StockType) {
        boolean bool1;
        switch (StockType) {
            case 16:
            case 32:
            case 4352:
            case 4608:
                bool1 = true;
                break;
            default:
                bool1 = false;
        }
        return bool1;
    }
    /**
     * @fn boolean IsBlockStockType(int StockType)
     * @name 板块
     */
    public boolean IsBlockStockType(int StockType) {
        boolean bool1;
        switch (StockType) {
            case 51:
            case 52:
            case 18017:
            case 18018:
                bool1 = true;
                break;
            default:
                bool1 = false;
        }
        return bool1;
    }
    /**
     * @fn boolean IsIndexStockTypeOther(int StockType)
     * @name 其他指数
     */
    public boolean IsIndexStockTypeOther(int StockType) {
        boolean bool;
        int mSubType = StockType;
        switch (mSubType) {
            case 90:
            case 112:
            case 8960:
            case 8961:
            case 8962:
            case 20736:
                bool = true;
                break;
            default:
                // No masking is done up front. Exact matches are tried first, then any code from
                // 20736 to 20991 by its high byte. That range includes 20752, which
                // IsUSIndexStockType also accepts.
                switch (mSubType & 0xff00) {
                    case 20736:
                        return bool = true;
                    default:
                        bool = false;
                        break;
                }

                break;
        }
        return bool;
    }
    /**
     * @fn boolean IsHKStockType(int StockType)
     * @name 港股
     */
    public boolean IsHKStockType(int StockType) {
        int mSubType = StockType;
        if (StockType >= 4096) {
            mSubType = StockType & 0xff00;
        }

        boolean bool;
        switch (mSubType) {
            case 110:
            case 111:
            case 112:
            case 8448:
            case 8704:
            case 8960:
                bool = true;
                break;
            default:
                // The 0xf000 mask accepts any masked code from 8192 to 12287, beyond the listed
                // values.
                int mSubType1 = mSubType & 0xf000;
                switch (mSubType1) {
                    case 8192:
                        return bool = true;
                    default:
                        bool = false;
                        break;
                }
                break;
        }
        return bool;
    }
    /**
     * @fn boolean IsHKIndexStockType(int StockType)
     * @name 港股指数
     */
    public boolean IsHKIndexStockType(int StockType) {
        int mSubType = StockType;
        if (StockType >= 4096) {
            // After masking, 8960 covers every code from 8960 to 9215.
            mSubType = StockType & 0xff00;
        }

        boolean bool;
        switch (mSubType) {
            case 112:
            case 8960:
                bool = true;
                break;
            default:
                bool = false;
        }
        return bool;
    }
    /**
     * @fn boolean IsUSIndexStockType(int StockType)
     * @name 美股指数
     */
    public boolean IsUSIndexStockType(int StockType) {
        boolean bool2;
        switch (StockType) {
            case 20752:
                bool2 = true;
                break;
            default:
                bool2 = false;
        }
        return bool2;
    }
    /**
     * @fn boolean IsUSStockType(int StockType)
     * @name 美股
     */
    public boolean IsUSStockType(int StockType) {
        boolean bool2;
        switch (StockType) {
            case 24384:
            case 24385:
            case 24386:
            case 24387:
            case 24388:
            case 24389:
            case 24390:
            case 24391:

            case 24392:
            case 24393:
            case 24394:
            case 24395:
            case 24396:
            case 24397:
            case 24398:
            case 24399:
                bool2 = true;
                break;
            default:
                bool2 = false;
        }
        return bool2;
    }
    /**
     * @fn boolean IsZaiQuanStockType(int StockType)
     * @name 债券
     */
    public boolean IsZaiQuanStockType(int StockType) {
        boolean bool2;
        switch (StockType) {
            case 19:
            case 35:
            case 4355:
            case 4611:
                bool2 = true;
                break;
            default:
                bool2 = false;
        }
        return bool2;
    }
    /**
     * @fn boolean IsETFLOFStockType(int StockType)
     * @name ETF、LOF基金
     */
    public boolean IsETFLOFStockType(int StockType) {
        boolean bool1;
        switch (StockType) {
            case 24:
            case 25:
            case 40:
            case 41:
            case 4361:
            case 4365:
            case 4617:
            case 4621:
                bool1 = true;
                break;
            default:
                bool1 = false;
        }
        return bool1;
    }
    /**
     * @fn boolean IsIndexStockMarket(int nStockMarket)
     * 是否指数类行情
     */
    public boolean IsIndexStockMarket(int nStockMarket) {
        // The result is the union of the five checks. Their order only decides which one runs
        // first.
        return IsIndexStockTypeOther(nStockMarket) ||
                IsHKIndexStockType(nStockMarket) ||
                IsIndexStockType(nStockMarket) ||
                IsBlockStockType(nStockMarket) ||
                IsUSIndexStockType(nStockMarket);
    }
    public synchronized boolean getLonNow(Req req) throws Exception {
        // This calls getLonNow2013 while holding the same instance lock, which Java allows to be
        // taken again by the same thread.
        return getLonNow2013(req);
    }
    /**
     * This shares the instance lock with getLonNow, so two replies cannot fill m_pStockData field
     * by field at the same time. Any exception while parsing, including a null m_pStockData, is
     * only logged. The method then returns true even if m_pStockData was left partly filled.
     */
    public synchronized boolean getLonNow2013(Req req) throws Exception {
        checkStock(FormBase.m_StockCode);

        byte[] tempData2 = null;
        try {
            int len3 = -1, index3 = 0, end3 = 0;
            byte[] tempTotalData = req.Ans.GetBytes("WTAccount");
            // Without a "WTAccount" field, len3 stays at -1 and nothing is parsed.
            if (tempTotalData != null)
                len3 = tempTotalData.length;
            if (len3 >= 0) {
                //股票名称
                index3 = Req.byteSplit(tempTotalData, 0) + 1;
                end3 = Req.byteSplit(tempTotalData, index3);

                m_pStockData.setStock_Name(new String(tempTotalData, index3,
                        end3 - index3));

                TztLog.e("m_pStockData", "Action="+req.action+";m_pStockData="+m_pStockData.getStock_Name());

                //各段数据以分隔符隔开，数值段为base64编码
                index3 = end3 + 1;
                end3 = Req.byteSplit(tempTotalData, index3);

                tempData2 = Base64.decode(tempTotalData, index3, end3
                        - index3, Base64.DEFAULT);
                index3 = end3 + 1;
                int index4 = 0;


                // Java bytes are signed, so a type byte above 127 arrives as a negative int. The
                // same holds for m_nPointSize.
                int m_bLocalStockType = (int)tempData2[index4];
                index4++;

                {
                    //代码
                    m_pStockData.setStock_Code(req.getString(tempData2, index4, 6, false));
                    index4 += 6;
                }

                //股票类型
                m_pStockData.setStock_Type(FormBase.m_byteStockType);

                long[] NewHqData;
                int m_nPointSize;
                //时间
                String sTime;
                //普通行情
                if (!IsIndexStockType(FormBase.m_byteStockType)) {
                    NewHqData = new long[43];

                    // The first block has a fixed layout: 1 type byte, 6 code bytes, 27 four-byte
                    // values, 4 skipped bytes, slot 27, the point size at offset 123, a 2-byte
                    // time, slots 34 to 36 and slot 28. That is 142 bytes in all. Slot 6 is read
                    // with getFloat and the rest with getInt.
                    for (int i = 0; i < 27; i++) {
                        if (i == 6) {
                            NewHqData[i] = req.getFloat(tempData2,
                                    index4);
                        } else {
                            NewHqData[i] = req.getInt(tempData2,
                                    index4, 4);
                        }
                        index4 += 4;
                    }

                    index4 += 4;

                    NewHqData[27] = req.getInt(tempData2,
                            index4, 4);
                    index4 += 4;
                    m_nPointSize = tempData2[index4];
                    index4++;

                    //时间
                    sTime = req.getTime(tempData2,
                            index4);
                    index4 += 2;

                    NewHqData[34] = req.getInt(tempData2,
                            index4, 4);
                    index4 += 4;
                    NewHqData[35] = req.getInt(tempData2,
                            index4, 4);
                    index4 += 4;
                    NewHqData[36] = req.getInt(tempData2,
                            index4, 4);
                    index4 += 4;
                    //由已读取的数据计算衍生值
                    if (NewHqData[5] != 0) {
                        NewHqData[28] = ((NewHqData[6]
                                / (NewHqData[5] / 100) * 10));
                    }

                    if (NewHqData[4] != 0 && NewHqData[0] != 0) {
                        NewHqData[29] = NewHqData[4] - NewHqData[0];
                    } else {
                        NewHqData[29] = 0;
                    }

                    //计算时末位四舍五入
                    if (NewHqData[1] != 0) {
                        // Worked example of the rounding: with [4]=2 and [0]=3 the quotient is
                        // 2*100000/3 = 66666, nLeft is 6666 and the last digit is 6, so slot 30
                        // gets 6667. A negative quotient has a negative remainder, so it is
                        // truncated toward zero instead of rounded.
                        String nValue = ((NewHqData[4] - NewHqData[0])
                                * 100 * 1000 / NewHqData[0])
                                + "";
                        long nMid = Pub.parseInt(nValue);
                        long nLeft = nMid / 10;
                        int nRight = (int) (nMid % 10);
                        long nRightValue = 0;
                        if (nRight >= 5) {
                            nRightValue = nLeft + 1;
                        } else {
                            nRightValue = nLeft;
                        }
                        NewHqData[30] = nRightValue;
                    }
                    long m_BuyIn = NewHqData[8] + NewHqData[10]
                            + NewHqData[12] + NewHqData[20]
                            + NewHqData[22];
                    long m_BuyOut = NewHqData[14] + NewHqData[16]
                            + NewHqData[18] + NewHqData[24]
                            + NewHqData[26];

                    if (m_BuyIn + m_BuyOut != 0) {
                        //差值较大时先缩小除数，避免溢出
                        if (Math.abs(m_BuyIn - m_BuyOut) > 10000) {
                            // Both branches give (in - out) * 10000 / (in + out). With in=300 and
                            // out=100 the other branch gives 200*10000/400 = 5000. With in=30000
                            // and out=10000 this branch gives 20000*100/400 = 5000, but the
                            // divisor is cut to whole hundreds first.
                            NewHqData[31] = ((m_BuyIn - m_BuyOut) * 100)
                                    / ((m_BuyIn + m_BuyOut) / 100);
                        } else {
                            NewHqData[31] = ((m_BuyIn - m_BuyOut) * 1000 * 10)
                                    / (m_BuyIn + m_BuyOut);
                        }
                    }
                    NewHqData[32] = m_BuyIn - m_BuyOut;
                    if (NewHqData[1] != 0) {
                        NewHqData[33] = (((NewHqData[2] - NewHqData[3])
                                * 1000 * 10) / (NewHqData[0]));
                    }

                    // Slot 28 is reassigned here from the payload, and slots 29, 30 and 33 are
                    // reassigned from the next block. So only slots 31 and 32 keep the values
                    // derived above when the array reaches initLonNowData.
                    NewHqData[28] = req.getInt(tempData2,
                            index4, 4);
                    index4 += 4;


                    // The next separated field is another base64 block. It is decoded separately
                    // and its offsets restart at 0.
                    index3 = end3 + 1;
                    end3 = Req.byteSplit(tempTotalData, index3);
                    tempData2 = Base64.decode(tempTotalData, index3,
                            end3 - index3, Base64.DEFAULT);
                    index4 = 0;

                    NewHqData[29] = req.getInt(tempData2,
                            index4, 4);
                    index4 += 4;

                    NewHqData[30] = req.getInt(tempData2,
                            index4, 4);
                    index4 += 4;

                    NewHqData[33] = req.getInt(tempData2,
                            index4, 4);
                    index4 += 4;

                    NewHqData[37] = req.getInt(tempData2,
                            index4, 4);
                    index4 = index4 + 4 + 1;


                    //行业名称
                    index3 = end3 + 1;
                    end3 = Req.byteSplit(tempTotalData, index3);
                    String stockCode = new String(tempTotalData, index3,
                            end3 - index3);
                    m_pStockData.setStock_IndustryName(stockCode);

                    //行业代码
                    index3 = end3 + 1;
                    end3 = Req.byteSplit(tempTotalData, index3);
                    stockCode = new String(tempTotalData, index3, end3 - index3);
                    m_pStockData.setStock_IndustryCode(stockCode);


                    // This block holds only slot 38. The block after it holds slots 39 to 42.
                    index3 = end3 + 1;
                    end3 = Req.byteSplit(tempTotalData, index3);
                    tempData2 = Base64.decode(tempTotalData, index3,
                            end3 - index3, Base64.DEFAULT);
                    index4 = 0;
                    NewHqData[38] = req.getInt(tempData2,
                            index4, 4);
                    index4 += 4;
                    index3 = end3 + 1;

                    end3 = Req.byteSplit(tempTotalData, index3);
                    tempData2 = Base64.decode(tempTotalData, index3,
                            end3 - index3, Base64.DEFAULT);
                    index3 = end3 + 1;
                    index4 = 0;

                    //依次读入 NewHqData[39] 到 NewHqData[42]
                    for (int i = 0; i < 4; i++) {
                        NewHqData[39 + i] = req.getInt(tempData2,
                                index4, 4);
                        index4 += 4;
                    }


                } else { // 指数情况
                    NewHqData = new long[32];

                    // The index layout is 6 four-byte values, slot 6, two 2-byte values, 2 skipped
                    // bytes, slots 9 and 10, 16 skipped bytes, a 2-byte stock count and 56 skipped
                    // bytes. The point size then sits at offset 123, the same as in the normal
                    // layout.
                    for (int i = 0; i < 6; i++) {
                        NewHqData[i] = req.getInt(tempData2,
                                index4, 4);
                        index4 += 4;
                    }
                    // The cast binds to getFloat's result before the multiplication, so this slot
                    // is scaled by 10. The normal layout stores the same read unscaled.
                    NewHqData[6] = ((long) req.getFloat(tempData2,
                            index4) * 10);
                    index4 += 4;
                    NewHqData[7] = req.getInt(tempData2,
                            index4, 2);
                    index4 += 2;
                    NewHqData[8] = req.getInt(tempData2, index4, 2);
                    index4 = index4 + 2 + 2;
                    NewHqData[9] = req.getInt(tempData2, index4, 4);
                    index4 += 4;
                    NewHqData[10] = req.getInt(tempData2,
                            index4, 4);
                    index4 = index4 + 4 + 16;
                    int stockNum = req.getInt(tempData2,
                            index4, 2);
                    index4 = index4 + 2 + 56;

                    m_nPointSize = tempData2[index4];
                    index4++;

                    //获取时间
                    sTime = req.getTime(tempData2, index4);

                    index4 += 2;
                    if (NewHqData[9] + NewHqData[10] != 0) {
                        // This is the same ratio as slot 31 in the normal layout, in units of
                        // 1/10000. With [9]=300 and [10]=100 it gives 5000.
                        NewHqData[13] = (((NewHqData[9] - NewHqData[10]) * 1000 * 10) / (NewHqData[9] + NewHqData[10]));
                    }
                    NewHqData[14] = NewHqData[9] - NewHqData[10];
                    // This is the remainder of the stock count after slots 7 and 8. For example,
                    // 100 stocks with 60 and 30 leave 10.
                    NewHqData[15] = stockNum - NewHqData[7] - NewHqData[8];


                    NewHqData[29] = NewHqData[4] - NewHqData[0];

                    if (NewHqData[1] != 0) {
                        NewHqData[30] = ((NewHqData[4] - NewHqData[0]) * 1000 * 10 / NewHqData[0]);
                    }



                    index3 = end3 + 1;
                    end3 = Req.byteSplit(tempTotalData, index3);
                    tempData2 = Base64.decode(tempTotalData, index3,
                            end3 - index3, Base64.DEFAULT);
                    index3 = end3 + 1;
                    index4 = 0;

                    // These values replace slots 29 and 30, which were computed above from the
                    // first block.
                    NewHqData[29] = req.getInt(tempData2,
                            index4, 4);
                    index4 += 4;

                    NewHqData[30] = req.getInt(tempData2,
                            index4, 4);
                    index4 += 4;

                    NewHqData[31] = req.getInt(tempData2,
                            index4, 4);
                }
                m_pStockData.setStock_Time(sTime);

                try {
                    initLonNowData(NewHqData,
                            m_nPointSize, m_bLocalStockType);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }

        return true;
    }

}
