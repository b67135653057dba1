package com.allaza.android.simple.ui;

import com.allaza.android.simple.app.PadViewGroup;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.base.TableBase;

public class TableTradeCanvas extends TableBase {

	// Picks a default title from the page type when none was given, then shows it
	@Override
	public void setTitle() {
		// Only phones, or views whose group reports trade-only mode, get a title here; otherwise
		// nothing is set or shown. On phones the check short-circuits, so the cast to PadViewGroup
		// only happens on the other path.
		if (Rc.cfg.IsPhone || ((PadViewGroup)record.getViewGroup(m_pView)).isOnlyTradePaiMing()) { // 手机或者单窗口模式
			// A title set by the caller takes priority; null and empty both count as no title.
			if (d.m_sTitle == null || d.m_sTitle.equals("")) {
				// The PARAM_TITLE parameter comes second; the page-type table below is used only
				// when it is also null or empty.
				d.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
				if (d.m_sTitle == null || d.m_sTitle.equals("")) {
					// Several page types share a title, and some titles depend on
					// Rc.cfg.QuanShangID, so the same page can be labelled differently per
					// configuration.
					switch (d.m_nPageType) {
					case 1071:
						d.m_sTitle = "持仓消息";
						break;
					case 2105:
						d.m_sTitle = "查撤委托";
						break;
					case 2106:
						d.m_sTitle = "查询资金";
						break;
					case 2107:
						// For 2107 only ID 1602 gets a different title; every other ID falls
						// through to the shared one.
						if (Rc.cfg.QuanShangID == 1602) {
							d.m_sTitle = "我的持仓";
							break;
						}
						d.m_sTitle = "查询股票";
						break;
					case 2108:
						d.m_sTitle = "当日委托";
						break;
					case 2109:
						d.m_sTitle = "当日成交";
						break;
					case 2120:
						d.m_sTitle = "资产总值";
						break;
					case 2121:
						d.m_sTitle = "历史成交";
						break;
					case 2123:
						d.m_sTitle = "资金流水";
						// The first title stays unless the ID is 2100 or 2101, which overwrite it
						// before breaking.
						if (Rc.cfg.QuanShangID != 2100 && Rc.cfg.QuanShangID != 2101) {
							break;
						}
						d.m_sTitle = "资金明细";
						break;
					case 2124:
						d.m_sTitle = "交割单查询";
						break;
					case 2125:
						d.m_sTitle = "查询配号";
						break;
					case 2126:
						d.m_sTitle = "股东资料";
						break;
					case 2132:
						d.m_sTitle = "转账流水";
						break;
					case 2137:
						d.m_sTitle = "转账流水";
						break;
					case 2139:
						d.m_sTitle = "资金归集";
						break;
					case 2141:
						d.m_sTitle = "调拨流水";
						break;
					case 2146:
						d.m_sTitle = "持仓产品";
						break;
					case 2153:
						d.m_sTitle = "对账单查询";
						break;
					case 2154:
						d.m_sTitle = "计划转账查询";
						break;
					case 2155:
						d.m_sTitle = "历史内转查询";
						break;
					case 2515:
					case 4160:
						d.m_sTitle = "分红设置";
						break;
					case 2519:
						d.m_sTitle = "撤销委托";
						break;
					case 2520:
					case 2655:
					case 4158:
					case 4620:
					case 12385:
						d.m_sTitle = "历史委托";
						break;
					case 2521:
					case 4157:
					case 4621:
					case 4699:
						d.m_sTitle = "历史成交";
						break;
					case 2522:
						d.m_sTitle = "当日委托";
						break;
					case 2524:
						d.m_sTitle = "基金转换";
						break;
					case 2525:
						d.m_sTitle = "基金净值";
						break;
					case 2526:
					case 4161:
						d.m_sTitle = "基金开户";
						break;
					case 2528:
						d.m_sTitle = "基金账户";
						break;
					case 2530:
						d.m_sTitle = "基金公司";
						break;
					case 2533:
					case 4125:
					case 4361:
					case 4617:
						d.m_sTitle = "持仓基金";
						break;
					case 2534:
						d.m_sTitle = "可认购基金";
						break;
					case 2535:
						d.m_sTitle = "可申购基金";
						break;
					case 2603:
						d.m_sTitle = "可定投基金";
						break;
					case 2607:
						d.m_sTitle = "已定投基金";
						break;
					case 2612:
						d.m_sTitle = "一键式开户";
						break;
					case 2613:
						// Unlike the title lookup above, this parameter is read with false as the
						// second argument, and only the exact value "1120" switches the title.
						if (Pub.GetParam("PARAM_YIJIAN_XIANSHI", false).equals("1120")) {
							d.m_sTitle = "组合基金";
							break;
						}
						d.m_sTitle = "组合申购";
						break;
					case 2614:
						d.m_sTitle = "组合赎回";
						break;
					case 2623:
						d.m_sTitle = "LOF历史委托";
						break;
					case 2626:
						d.m_sTitle = "LOF历史成交";
						break;
					case 2656:
						d.m_sTitle = "查撤委托";
						break;
					case 3001:
						d.m_sTitle = "委托查询";
						break;
					case 3002:
						d.m_sTitle = "三板撤单";
						break;
					case 3004:
						d.m_sTitle = "三板行情";
						break;
					case 3502:
						d.m_sTitle = "提前购回";
						break;
					case 3503:
						d.m_sTitle = "委托查询";
						break;
					case 3505:
						d.m_sTitle = "历史委托查询";
						break;
					case 3507:
						d.m_sTitle = "未到期查询";
						break;
					case 3509:
						d.m_sTitle = "续作终止";
						break;
					case 3510:
						d.m_sTitle = "续作终止";
						break;
					case 3512:
						d.m_sTitle = "预约提前购回";
						break;
					case 3516:
						d.m_sTitle = "质押明细查询";
						break;
					case 4007:
						d.m_sTitle = "委托撤单";
						break;
					case 4008:
						d.m_sTitle = "资金查询";
						break;
					case 4009:
						d.m_sTitle = "股票查询";
						break;
					case 4010:
						d.m_sTitle = "查询委托";
						break;
					case 4011:
						d.m_sTitle = "当日成交";
						break;
					case 4012:
						d.m_sTitle = "查询资产";
						break;
					case 4013: // 普通融资合约
						d.m_sTitle = "融资合约";
						break;
					case 4014:
						d.m_sTitle = "融券合约";
						break;
					case 4018:
						d.m_sTitle = "转账流水";
						break;
					case 4028:
						d.m_sTitle = "划转撤单";
						break;
					case 4029:
						// Cases 4029 to 4040 follow one rule: IDs 1600 and 1602 get the short
						// title, and every other ID gets the longer one with the margin-trading
						// prefix.
						if (Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602) {
							d.m_sTitle = "融资融券历史成交查询";
							break;
						}
						d.m_sTitle = "历史成交";
						break;
					case 4030:
						if (Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602) {
							d.m_sTitle = "融资融券历史委托查询";
							break;
						}
						d.m_sTitle = "历史委托";
						break;
					case 4031:
						if (Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602) {
							d.m_sTitle = "融资融券资金流水";
							break;
						}
						d.m_sTitle = "资金流水";
						break;
					case 4033:
						if (Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602) {
							d.m_sTitle = "融资融券信用合约未平仓查询";
							break;
						}
						d.m_sTitle = "信用合约未平仓查询";
						break;
					case 4034:
						if (Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602) {
							// 4034 has a third variant: within the non-1600/1602 branch, IDs 3000
							// and 3001 get their own wording.
							if (Rc.cfg.QuanShangID != 3001 && Rc.cfg.QuanShangID != 3000) {
								d.m_sTitle = "融资融券信用合约已平仓查询";
								break;
							}
							d.m_sTitle = "已了结合约查询";
							break;
						}
						d.m_sTitle = "信用合约已平仓查询";
						break;
					case 4038:
						d.m_sTitle = "查询担保品";
						break;
					case 4039:
						if (Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602) {
							d.m_sTitle = "融资融券交割单查询";
							break;
						}
						d.m_sTitle = "交割单查询";
						break;
					case 4040:
						if (Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602) {
							d.m_sTitle = "融资融券对账单查询";
							break;
						}
						d.m_sTitle = "对账单查询";
						break;
					case 4050:
						d.m_sTitle = "划转流水";
						break;
					case 4051:
						d.m_sTitle = "标的券查询";
						break;
					case 4052:
						d.m_sTitle = "可融证券";
						break;
					case 4053:
						d.m_sTitle = "融资债细";
						break;
					case 4054:
						d.m_sTitle = "融券债细";
						break;
					case 4055:
						d.m_sTitle = "负债变动流水";
						break;
					case 4056:
						d.m_sTitle = "非交易委托过户";
						break;
					case 4057:
						d.m_sTitle = "资金历史";
						break;
					case 4070:
						d.m_sTitle = "专项股票头寸";
						break;
					case 4071:
						d.m_sTitle = "专项资金头寸";
						break;
					case 4079:
						d.m_sTitle = "已偿还融资负债";
						break;
					case 4080:
						d.m_sTitle = "已偿还融券负债";
						break;
					case 4081:
						d.m_sTitle = "历史非交易划转查询";
						break;
					case 4084:
						d.m_sTitle = "转融通预约标的信息查询";
						break;
					case 4085:
						d.m_sTitle = "预约合约查询";
						break;
					case 4087:
						d.m_sTitle = "查询专项头寸标的券";
						break;
					case 4088:
						d.m_sTitle = "查询专项证券申报委托";
						break;
					case 4090:
						d.m_sTitle = "转融券预约期限费率查询";
						break;
					case 4092:
					case 12366:
						d.m_sTitle = "新股申购额度查询";
						break;
					case 4093:
						d.m_sTitle = "新股配号查询";
						break;
					case 4094:
					case 12384:
						d.m_sTitle = "新股中签查询";
						break;
					case 4096:
					case 12335:
						d.m_sTitle = "委托查询";
						break;
					case 4111:
						d.m_sTitle = "服务策略";
						break;
					case 4117:
						d.m_sTitle = "预约取款";
						break;
					case 4131:
						d.m_sTitle = "可认购产品";
						break;
					case 4132:
						d.m_sTitle = "可申购产品";
						break;
					case 4155:
						d.m_sTitle = "当日委托";
						break;
					case 4156:
						d.m_sTitle = "撤销委托";
						break;
					case 4159:
						d.m_sTitle = "持仓产品";
						break;
					case 4162:
						d.m_sTitle = "紫金账户查询";
						break;
					case 4254:
						d.m_sTitle = "ETF委托撤单";
						break;
					case 4255:
						d.m_sTitle = "现金认购查询";
						break;
					case 4260:
					case 4264:
						d.m_sTitle = "股票认购查询";
						break;
					case 4262:
						d.m_sTitle = "深市认购查询";
						break;
					case 4616:
						d.m_sTitle = "委托撤单";
						break;
					case 4622:
						d.m_sTitle = "本期多空比";
						break;
					case 4623:
						d.m_sTitle = "本期委托查询";
						break;
					case 4624:
						d.m_sTitle = "下期委托查询";
						break;
					case 4625:
						d.m_sTitle = "本期委托盈亏预估";
						break;
					case 4638:
						d.m_sTitle = "行情查询";
						break;
					case 4654:
						d.m_sTitle = "基金撤单";
						break;
					case 4655:
						d.m_sTitle = "查询委托";
						break;
					case 4656:
						d.m_sTitle = "查询成交";
						break;
					case 4674:
						d.m_sTitle = "质押明细查询";
						break;
					case 4677:
						d.m_sTitle = "未到期回购查询";
						break;
					case 4678:
						d.m_sTitle = "标准券明细查询";
						break;
					case 12336:
						d.m_sTitle = "查询可申购新股";
						break;
					case 12365:
						d.m_sTitle = "证券出借合约查询";
						break;
					case 12367:
						d.m_sTitle = "历史成交汇总";
						break;
					case 13450:
						d.m_sTitle = "日版综合查询";
						break;
					case 13451:
						d.m_sTitle = "周版综合查询";
						break;
					case 13452:
						d.m_sTitle = "周版撤单查询";
						break;
					case 13665:
						d.m_sTitle = "债券撤单";
						break;
					case 20013:
						d.m_sTitle = "OTC电子合同查询";
						d.m_sTitle = "转融券预约期限费率查询";
						break;
					case 20050:
						d.m_sTitle = "OTC产品查询";
						break;
					case 20051:
						d.m_sTitle = "OTC当日委托";
						break;
					case 20052:
						d.m_sTitle = "OTC委托撤单";
						break;
					case 20053:
						d.m_sTitle = "OTC份额查询";
						break;
					// Unlisted page types fall back to PARAM_TITLE again, so the title can still
					// be null or empty after the switch.
					default:
						d.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
						break;
					}
				}
			}
			// Inside a layout the resolved title is kept in d.m_sTitle but is not pushed to the
			// view from here.
			if (!bIsInLayout) {
				setSelfTitle();
			}
		}
	}

	/**
	 * Resets the initial title state first, then shows d.m_sTitle with both extra title parts
	 * empty.
	 */
	public void setSelfTitle() {
		setIniTitle();
		setTitle(d.m_sTitle, "", "");
	}
}
