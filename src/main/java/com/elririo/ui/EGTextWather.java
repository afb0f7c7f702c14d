package com.elririo.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.elririo.customview.SuggestionSendView;

/**
 * 输入变化时刷新剩余字数
 */
public class EGTextWather implements TextWatcher {

	private SuggestionSendView sendView;
	private int maxLength;

	public EGTextWather(SuggestionSendView sendView, int maxLength) {
		this.sendView = sendView;
		this.maxLength = maxLength;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		sendView.setText(maxLength, s.length());
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
