/*
 * Edits a group name, a group description or a personal signature, chosen by the "changeType"
 * extra (1, 2 or 3). It fills in the current text and sets a length limit for the type. A
 * SuggestionSendView counter shows the limit and the current length, and updates on each
 * keystroke. On commit the text is returned under "content" with a result code that depends on the
 * type.
 */
package com.elririo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elririo.customview.SuggestionSendView;
import com.elririo.manager.ExitManager;

public class ChangeInfoActivity extends BasicActivity {

	private int changeType = 0; // 改名称1，改简介2，改个签3

	/**
	 * Set to 20, 250 or 60 by type and left at 0 for any other type; it is only passed to the
	 * counter, and the text itself is not cut here.
	 */
	private int contentLength;//输入框可输入的长度

	/**
	 * 后退
	 */
	private Button btnBack = null;

	/**
	 * 原来的内容
	 */
	private String curContent = null;

	private TextView tvTag, tvTitle;

	/**
	 * 确认
	 */
	private Button btn_commit = null;
	/**
	 * 输入框
	 */
	private EditText etContent = null;

	private SuggestionSendView sendview = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitManager.getInstance().addActivity(this);
		this.setContentView(R.layout.activity_change_autograph);
		curContent = getIntent().getExtras().getString("curContent");
		// The extra is cast from Serializable to Integer and unboxed, so the caller must put it as
		// an Integer.
		changeType = (Integer) getIntent().getSerializableExtra("changeType");
		initActiveX();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnCommit) {// 提交
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("content", etContent.getEditableText().toString());
			intent.putExtras(bundle);
			// Type 1 returns code 1 and type 2 returns code 2, but type 3 returns code 5, the same
			// code ChangeActivity returns for a signature; any other type finishes without setting
			// a result.
			if (changeType == 1) {
				setResult(1, intent);
			}
			if (changeType == 2) {
				setResult(2, intent);
			}
			if (changeType == 3) {
				setResult(5, intent);
			}
			finish();
		} else if (v.getId() == R.id.btnBack) {
			finish();
		}

	}

	private void initActiveX() {
		tvTag = (TextView) findViewById(R.id.tvTag);
		tvTitle = (TextView) findViewById(R.id.tvTitle);

		if (changeType == 1) {
			tvTag.setText("修改群名称");
			tvTitle.setText("修改名称");
			contentLength = 20;
		}
		if (changeType == 2){
			tvTag.setText("修改群简介");
			tvTitle.setText("修改简介");
			contentLength = 250;

		}
		if (changeType == 3){
			tvTag.setText("修改个性签名");
			tvTitle.setText("修改个性签名");
			contentLength = 60;

		}
		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);

		etContent = (EditText) findViewById(R.id.et_autograph);
		etContent.setText(curContent);
		etContent.setSelection(curContent.length());

		btn_commit = (Button) findViewById(R.id.btnCommit);
		btn_commit.setOnClickListener(this);

		sendview = (SuggestionSendView) findViewById(R.id.send_view);
		sendview.setCallBack(new SuggestionSendView.CallBack() {

			@Override
			public void callback() {
				// The counter's callback empties the box, and the text watcher then resets the
				// count shown.
				etContent.setText("");
			}
		});
		// The first counter call uses 140 and 0; the call after the watcher is attached replaces
		// it with the real limit and the length of the pre-filled text.
		sendview.setText(140, 0);
		etContent.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Sends the limit and the current length; a signature with 12 characters typed
				// gives setText(60, 12).
				sendview.setText(contentLength, s.toString().length());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		sendview.setText(contentLength,etContent.getText().length());

		etContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					getWindow().setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				}
			}
		});
	}

}
