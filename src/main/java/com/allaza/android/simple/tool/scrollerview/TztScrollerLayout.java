/*
 * Shows a TztScrollerView full-size on a black background, with a horizontal row of indicator dots
 * centered near the bottom. Pages are added through setContentView or addScollerChildView, and
 * each page can add one dot; the first dot starts disabled to mark the current page. The inner
 * scroller reports page changes to OnViewChange, which moves the disabled dot and then forwards
 * the index to an optional outer listener. Every constructor runs onInitView first, because all
 * other methods use the two child views it creates.
 */
package com.allaza.android.simple.tool.scrollerview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.allaza.android.simple.app.Pub;

public class TztScrollerLayout extends RelativeLayout implements TztScollerViewChangeListener{
	
	private TztScrollerView m_vScrollerView;
	private LinearLayout m_vPointLayout;
	/**
	 * Index of the dot currently shown disabled; it starts at 0 to match the first dot, which
	 * addPointView disables.
	 */
	private int m_nCurrentItem = 0;
	private TztScollerViewChangeListener pTztScollerViewChangeListener;
	
	public TztScrollerLayout(Context context) {
		super(context);
		setBackgroundColor(Color.BLACK);
		onInitView(context);
	}
	
	public TztScrollerLayout(Context context, AttributeSet attrs){
		super(context, attrs);
		setBackgroundColor(Color.BLACK);
		onInitView(context);	
	}
	
	public TztScrollerLayout(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		setBackgroundColor(Color.BLACK);
		onInitView(context);
	}

	
	/**
	 *  设置所有的View
	 */
	public void setContentView(View[] viewList){
		if(viewList != null && viewList.length > 0){
			for(int i = 0; i < viewList.length; i++){
				// Every page added here gets a dot, so dot count follows page count.
				addScollerChildView(viewList[i], true);
			}
		}
	}
	
	/**
	 *  添加子View
	 */
	public void addScollerChildView(View view, boolean bShowPoint){
		if(view != null){
			m_vScrollerView.addView(view);
			// With bShowPoint false the page gets no dot, so dot indices and page indices differ
			// from then on.
			if(bShowPoint){
				addPointView();
			}
		}
	}
	
	/**
	 *  添加一个点
	 */
	public void addPointView(){
		ImageView imageView = new ImageView(m_vPointLayout.getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		imageView.setLayoutParams(params);
		imageView.setPadding(5, 5, 5, 5);
		imageView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_scrollerview_page_indicator_bg"));
		// Only the first dot starts disabled, matching the initial m_nCurrentItem of 0; later dots
		// start enabled.
		if (m_vPointLayout.getChildCount() == 0) {
			imageView.setEnabled(false);
		} else {
			imageView.setEnabled(true);
		}
		m_vPointLayout.addView(imageView);
	}
	
	/**
	 *  获取上下文
	 */
	public Context getScrollerViewContext(){
		return m_vScrollerView.getContext();
	}
	
	/**
	 *  是否显示点
	 */
	public void showPoint(boolean isShowPoint){
		if(isShowPoint){
			m_vPointLayout.setVisibility(View.VISIBLE);
		}else{
			m_vPointLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 获取子View的个数
	 *  
	 * @return      子View的个数
	 */
	public int getScollerCount(){
		// Counts pages in the scroller, not dots.
		return m_vScrollerView.getChildCount();
	}
	
	/**
	 *  初始化界面
	 */
	private void onInitView(Context context){
		this.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		m_vScrollerView = new TztScrollerView(context);
		m_vScrollerView.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		// Registers this layout, so page changes in the scroller reach OnViewChange.
		m_vScrollerView.SetTztScollerViewChangeListener(this);
		addView(m_vScrollerView);
		
		m_vPointLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Places the dot row bottom-centered, 25 px above the bottom edge.
		params2.bottomMargin = 25;
		params2.alignWithParent = true;
		params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		m_vPointLayout.setLayoutParams(params2);
		m_vPointLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_vPointLayout.setGravity(Gravity.BOTTOM);
		// Added after the scroller, so the dots draw on top of it.
		addView(m_vPointLayout);
	}
	
	/**
	 *  设置消息回调函数
	 */
	public void setTztScrollerViewChangeListener(TztScollerViewChangeListener pChangeListener){
		pTztScollerViewChangeListener = pChangeListener;
	}

	@Override
	public void OnViewChange(int nCurView) {
		// The dots are updated before the outer listener is called, so the listener sees the
		// indicator already moved.
		setCurrentPoint(nCurView);
		if(pTztScollerViewChangeListener != null){
			pTztScollerViewChangeListener.OnViewChange(nCurView);
		}
	}
	
	/**
	 *  设置焦点
	 */
	private void setCurrentPoint(int position){
		int count = m_vPointLayout.getChildCount();
		// Ignores indices that have no dot and repeats of the current one. For example, with 3
		// dots, position 3 returns early, while position 2 after 0 re-enables dot 0 and disables
		// dot 2.
		if(position < 0 || position > count - 1 || m_nCurrentItem == position){
			return ;
		}
		m_vPointLayout.getChildAt(m_nCurrentItem).setEnabled(true);
		m_vPointLayout.getChildAt(position).setEnabled(false);
		m_nCurrentItem = position;
	}
}
