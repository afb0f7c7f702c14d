package com.elririo.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 根据布局底边的变化判断软键盘的弹出与收起
 */
public class InputRelativeLayout extends RelativeLayout {

	public static final int KEYBOARD_STATE_SHOW = -3;
	public static final int KEYBOARD_STATE_HIDE = -2;
	public static final int KEYBOARD_STATE_INIT = -1;

	private boolean mHasInit;
	private boolean mHasKeyboard;
	/** 键盘收起时布局的底边 */
	private int mHeight;
	/** 底边上移超过此值才算键盘弹出 */
	private int deviation;

	private IOnKeyboardStateChangedListener onKeyboardStateChangedListener;

	public InputRelativeLayout(Context context) {
		super(context);
	}

	public InputRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InputRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnKeyboardStateChangedListener(IOnKeyboardStateChangedListener listener) {
		this.onKeyboardStateChangedListener = listener;
	}

	public void setDeviation(int deviation) {
		this.deviation = deviation;
	}

	public void setmHeight(int mHeight) {
		this.mHeight = mHeight;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (!mHasInit) {
			mHasInit = true;
			mHeight = b;
			notifyState(KEYBOARD_STATE_INIT);
			return;
		}
		if (b > mHeight) {
			mHeight = b;
		}
		if (!mHasKeyboard && mHeight - b > deviation) {
			mHasKeyboard = true;
			notifyState(KEYBOARD_STATE_SHOW);
		} else if (mHasKeyboard && mHeight - b <= deviation) {
			mHasKeyboard = false;
			notifyState(KEYBOARD_STATE_HIDE);
		}
	}

	private void notifyState(int state) {
		if (onKeyboardStateChangedListener != null) {
			onKeyboardStateChangedListener.onKeyboardStateChanged(state);
		}
	}

	public interface IOnKeyboardStateChangedListener {
		void onKeyboardStateChanged(int state);
	}
}
