/*
 * Runs as a timer task that acts on one canvas according to a mode flag fixed at construction. The
 * modes send a refresh request, flip a title-bar line flag or send a trade refresh, and some of
 * them then repaint. Nothing happens while the main activity is stopped, and exceptions are logged
 * so they do not leave the timer thread.
 */
package com.allaza.android.simple.app;

import com.allaza.android.simple.base.CanvasInterface;
import com.allaza.android.simple.base.SendReqInterface;
import com.allaza.android.simple.tool.TztLog;
import com.allaza.android.simple.ui.PadTitleBar;

import java.util.TimerTask;

public class Refresh extends TimerTask 
{
	CanvasInterface canvas;
	private int WhatToDo;	
	  
	public Refresh (CanvasInterface f, int flag, int sign)
	{
		canvas = f;
		WhatToDo = flag;
	}
		
	@Override
	public void run()
	{
		try {
			if(canvas==null){
				// cancel() stops only future runs, so this run returns here.
				cancel();
				return;
			}
			
			if(!Rc.GetIns().m_bMainActivityStop) {
			switch(WhatToDo)
			{
			case 0: // RREQ
				// Mode 0 sends a request only when the canvas can send requests and quote refresh
				// is on, and it never repaints.
				if( canvas instanceof SendReqInterface && Rc.GetIns().m_bHQRefresh) {
					canvas.createReq(true);
				}
				return;
		  	case 1: //XQQR
		  	break;
		  	case 2: // HQRepaint
				break;	
		  	case 3: //PadTitleBar
				((PadTitleBar)canvas).m_bShowLine = !((PadTitleBar)canvas).m_bShowLine ;		
				
				break;
		  	case 4: //InterfaceJyRefresh
		  		TradeInterface tradeinterface = (TradeInterface)canvas;
		  	tradeinterface.createJyRefreshReq(true);	
		  	return;
		  	case 5: //HQJyRefresh
				canvas.createReq(true);
			return;	
		  	default:
		  	return;
		  	}
			// 需要重绘的任务
			if(canvas instanceof CanvasInterface) {
				canvas.repaint();
			}
			}
		}
		catch (Exception e) {
			TztLog.e("Refresh", TztLog.getStackTraceString(e));
		}
	}
}
