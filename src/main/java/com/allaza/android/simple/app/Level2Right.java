/*
 * Turns a rights string into flags, each true when its keyword appears anywhere in the text. For
 * example, "ddjk,zjlx" sets L2_ddjk and L2_zjlx. The no-argument constructor passes "", so every
 * flag is false.
 */
package com.allaza.android.simple.app;

public class Level2Right {

	public boolean L2_ddjk;
	public boolean L2_tljd;
	public boolean L2_zbcj;
	public boolean L2_sdbj;
	public boolean L2_zjlx;
	public boolean L2_mmdl;
	public boolean L2_gzzl;
	public boolean L2_ddzj;
	public boolean GG_chaoPanXian;
	
	public Level2Right()
	{
		this("");
	}

	public Level2Right(String level2)
	{
		L2_ddjk = level2.indexOf("ddjk") == -1 ? false : true;
		L2_tljd = level2.indexOf("tljd") == -1 ? false : true;
		L2_zbcj = level2.indexOf("zbcj") == -1 ? false : true;
		L2_sdbj = level2.indexOf("sdbj") == -1 ? false : true;
		L2_zjlx = level2.indexOf("zjlx") == -1 ? false : true;
		L2_mmdl = level2.indexOf("mmdl") == -1 ? false : true;
		L2_gzzl = level2.indexOf("gzzl") == -1 ? false : true;
		L2_ddzj = level2.indexOf("ddzj") == -1 ? false : true;
		GG_chaoPanXian = level2.indexOf("ggjccpx") == -1 ? false : true;
	}
}
