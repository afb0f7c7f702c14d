package com.elririo.view.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 标签页的文字：选中时字号放大并加粗，未选中时恢复
 */
public class SizeTextView extends TextView {

	private static final float SELECTED_SCALE = 1.2f;

	private float normalSize;

	public SizeTextView(Context context) {
		this(context, null);
	}

	public SizeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		normalSize = getTextSize();
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? normalSize * SELECTED_SCALE : normalSize);
		setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
	}
}
