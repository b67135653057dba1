/*
 * Draws a white rounded background with a blue rounded segment that grows from the left edge to
 * mStep and restarts at zero once it passes the width. startProgress runs a thread that, every 20
 * ms, posts a message to the handler, which invalidates the view on the handler's thread, and then
 * advances mStep by 3.2 pixels. stopProgress clears the flag and the thread reference, and the
 * loop checks both, so a stopped thread exits even if a new one has started. At 320 pixels wide
 * one sweep takes about 100 steps, roughly 2 seconds.
 */
package com.allaza.android.simple.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.allaza.android.simple.tool.TztLog;

public class ProgressBar extends View
{
	
	/**
	* 背景的长度
	*/
	public volatile int mWidth;
	
	/**
	* 背景的高度
	*/
	public int mHeight;
	
	/**
	* 默认的高度
	*/
	private final int HEIGHT = 5;
	private volatile float mStep;
	/**
	* background rect
	*/
	private RectF rectBack;
	/**
	* progress rect
	*/
	private RectF rectProgress;
	public int mX;
	public int mY;
	private Paint mPaint = null;
	private Paint mPaintThread = null;
	private final int mBackColor = 0xffffffff;
	private final int mProgressColor = 0xff1e1eff;
	/**
	 * Per instance, so each bar starts and stops only its own loop.
	 */
	private volatile boolean bThread=false;//判断线程是否已经执行
	private volatile Thread m_ThreadProgress=null;
	
	  /**
	   * The no-argument Handler binds to the Looper of the constructing thread, so the bar must be
	   * built on a thread with a Looper, normally the UI thread, for invalidate to run there.
	   */
	  private Handler handler = new Handler()
	   {
	      @Override
	      public void handleMessage(Message msg)
	      {
	    	  invalidate();
	      }
	   };
	   
	/**
	 * Callable from any thread; the invalidate itself happens on the handler's thread.
	 */
	public void repaint(){		 
		handler.sendMessage(Message.obtain(handler, 0)); 
	}
	   
	public ProgressBar(Context context)
	{
		super(context);
		mWidth = 0;
		mHeight = HEIGHT;		
		initMyView();
	}
	
	public void setWidth(int width)
	{
		mWidth = width;
		// Only the background's right edge follows; the progress segment still wraps against
		// mWidth.
		rectBack.right = mWidth;
	}
	
	public void setHeight(int height)
	{
		mHeight = height;
		// Only the background's bottom edge moves; the progress rect reads mHeight on each draw.
		rectBack.bottom = mHeight;
	}
	
	@Override
	public float getX()
	{
		return mX;
	}
	
	public void setX(int x)
	{
		mX = x;
	}
	
	@Override
	public float getY()
	{
		return mY;
	}
	
	public void setY(int y)
	{
		mY = y;
	}
	
	public ProgressBar(Context context, int width, int height, int x, int y)
	{
		super(context);
		mWidth = width;
		if(height == 0){
			mHeight = HEIGHT;
		}
		else{
			mHeight = height;
		}
		mX = x;
		// y is the bottom edge. The resolved height is subtracted, so a height of 0 uses the
		// default of 5.
		mY = y - mHeight;
		initMyView();
	}
	
	public ProgressBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mHeight = HEIGHT;
		initMyView();
	}
	
	public ProgressBar(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		mHeight = HEIGHT;
		initMyView();
	}
	
	public void setWidthAndmHeight(int width,int height)//设置progressBar宽高
	{
		mWidth = width;
		mHeight = height;
		// This setter rebuilds the background rect. setWidth and setHeight adjust its edges.
		rectBack = new RectF(0, 0, mWidth, mHeight);
	}
	
	public void setXY(int x,int y)//设置progressBar位置
	{
		mX = x;
		mY = y;
	}

	private void initMyView()
	{
		rectBack = new RectF(0, 0, mWidth, mHeight);
		//初始化背景画笔
		mPaint = new Paint();
		mPaint.setColor(mBackColor);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setAntiAlias(true);
		//初始画笔
		mPaintThread = new Paint();
		mPaintThread.setColor(mProgressColor);
		mPaintThread.setStyle(Paint.Style.FILL);
		mPaintThread.setAntiAlias(true);		
	}
	
	public void startProgress(){
		// Repeated calls while running start no second thread.
		if(bThread == false){			
			bThread = true;
			m_ThreadProgress = new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					mStep = 0;
					while (bThread && m_ThreadProgress == Thread.currentThread()){
						//线程进行等待
						try
						{
							Thread.sleep(20);
						}catch (Exception error){
							TztLog.e("error",TztLog.getStackTraceString(error));
						}						
						repaint();
						// mStep wraps once it passes the width: at width 10 it runs 0, 3.2, 6.4,
						// 9.6, then 12.8 resets to 0.
						mStep += 3.2;
						if (mStep > mWidth)
							mStep = 0;					
					}
				}
			});		
			m_ThreadProgress.start();
		}
	}
	public void stopProgress(){
		if(bThread == true){
			bThread = false;
			// Resetting mStep empties the segment on the next draw; the thread exits at its next
			// loop check, up to 20 ms later.
			mStep = 0;
			m_ThreadProgress = null;
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		try
		{
			//未设置宽度时使用视图宽度
			if (mWidth <= 0){ 
				// Once filled from getWidth the width is kept, so a later layout change does not
				// update it.
				mWidth = getWidth();
				rectBack.right = mWidth;
			}
			canvas.drawRoundRect(rectBack, 3, 3, mPaint);
			//绘制进度
			rectProgress = new RectF(0, 0, mStep, mHeight);
			canvas.drawRoundRect(rectProgress, 3, 3, mPaintThread);
			super.onDraw(canvas);
		}catch(Exception error){
		}
	}
}
