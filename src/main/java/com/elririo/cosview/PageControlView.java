/*
 * Shows a row of page-indicator dots and marks the current page by disabling its dot. setCount
 * must run first to build the dots. callback, from the ImageScrollView.ScrollToScreenCallback
 * interface, then passes each new page index to generatePageControl.
 */
package com.elririo.cosview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elririo.activity.R;

public class PageControlView extends LinearLayout implements ImageScrollView.ScrollToScreenCallback{

	private Context context;
	private ImageView[] pageImages = null;
	
	public PageControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
	}

	@Override
	public void callback(int currentIndex) {
		generatePageControl(currentIndex);
	}
	
	public void generatePageControl(int currentIndex) {
		
		// Every dot is re-enabled before the current one is disabled, so exactly one stays
		// disabled; currentIndex must lie in 0..count-1.
		int count = pageImages.length;
		
		for(int i = 0; i < count; i++) {
			pageImages[i].setEnabled(true);
		}
		
		pageImages[currentIndex].setEnabled(false);
	}
	
	/**
	 * 设置多少个点
	 * @param count
	 */
	public void setCount(int count) {
		
		// Old dots are removed, so repeated calls replace the row rather than extend it; each new
		// dot gets 8-pixel side margins.
		this.removeAllViews();
		
		pageImages = new ImageView[count];
		
		for(int i = 0; i < count; i++) {
			
			pageImages[i] = new ImageView(context);
			
			pageImages[i].setBackgroundResource(R.drawable.slder_selector);
			
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
				);
			layoutParams.leftMargin = 8;
			layoutParams.rightMargin = 8;
			
			pageImages[i].setLayoutParams(layoutParams);
			
			addView(pageImages[i]);
		}
	}
	
}
