/*
 * Defines market constants, each with a display name, a numeric id and a comma-separated market
 * code string.
 */
package com.allaza.android.simple.app;

/**
 * 市场
 */
public enum Market {
    HuShenA("沪深A股", 20191, "1101,1201,1206,120B"),
    HuShenB("沪深B股", 20198, "1102,1202"),
    ShangZhengA("上证A股", 3, "1101,1201,1206,120B") ;

    private String name;
    private int id;
    private String market;

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public String getMarket() {
        return market;
    }

    Market(String name, int id, String market) {
        this.name = name;
        this.id = id;
        this.market = market;
    }

    /**
     * Returns HuShenA for every id, including 0.
     */
    public static Market getMarket(int id) {
        switch (id) {
            case 0:
                return HuShenA;
            default:
                return HuShenA;
        }
    }
}
