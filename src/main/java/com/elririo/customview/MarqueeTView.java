/*
 * Single-line TextView that keeps scrolling overflowing text as a marquee, because it always
 * reports itself focused.
 */
package com.elririo.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTView extends TextView {
	public MarqueeTView(Context context) {
		this(context, null);
	}

	public MarqueeTView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine();
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// A repeat limit of -1 makes the marquee scroll indefinitely.
		setMarqueeRepeatLimit(-1);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	// Always report focus so the marquee keeps scrolling
	@Override
	public boolean isFocused() {
		return true;
	}
}
