package org.belveto.framework.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * MarqueeTView.java
 * 
 * A text view with scrolling (marquee)
 */
public class MarqueeTView extends TextView {

	/**
	 * ****************************
	 * 
	 * Constructor
	 * 
	 * @param context
	 * ****************************
	 */
	public MarqueeTView(Context context) {
		this(context, null);
	}

	/**
	 * 
	 * @param context
	 * @param attrs
	 */
	public MarqueeTView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A marquee needs a single line and focus to scroll.
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setFocusable(true);
		// -1 repeats the scroll without limit.
		setMarqueeRepeatLimit(-1);
		setFocusableInTouchMode(true);
		setSingleLine(true);
	}

	/**
	 * ****************************
	 * 
	 * Focus function
	 * 
	 * @return boolean
	 * ****************************
	 */
	@Override
	public boolean isFocused() {
		return true;
	}
}
