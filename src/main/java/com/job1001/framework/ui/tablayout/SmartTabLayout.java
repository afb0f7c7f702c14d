package com.job1001.framework.ui.tablayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 与 ViewPager 联动的标签栏
 */
public class SmartTabLayout extends com.ogaclejapan.smarttablayout.SmartTabLayout {

	public SmartTabLayout(Context context) {
		super(context);
	}

	public SmartTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SmartTabLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
