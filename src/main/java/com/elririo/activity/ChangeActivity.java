/*
 * Edits one profile field, chosen by the numeric "type" extra. The current value comes from
 * "curContent" and is shown with a matching title. On commit the text is returned under "content",
 * and the result code is the type itself, so the caller can tell which field changed from the code
 * alone. A clear icon is visible only while the box holds text.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.manager.ExitManager;

public class ChangeActivity extends BasicActivity {

	/**
	 * 修改信息的类型 0（未知） 2（行业） 3（姓名） 4（昵称） 5（个性签名） 6（公司名称） 11（职位）
	 */
	private int type = 0;

	/**
	 * 后退
	 */
	private Button btnBack = null;

	/**
	 * 原来的内容
	 */
	private String curContent = null;

	/**
	 * 标题
	 */
	private TextView tv_title = null;

	/**
	 * 确认
	 */
	private Button btn_commit = null;

	/**
	 * 输入框
	 */
	private EditText et_change = null;
	/**
	 * 删除
	 */
	private ImageView iv_close = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitManager.getInstance().addActivity(this);
		this.setContentView(R.layout.activity_change);
		// getInt gives 0 when "type" is missing, and initActiveX treats 0 as "leave the screen as
		// laid out".
		type = getIntent().getExtras().getInt("type");
		curContent = getIntent().getExtras().getString("curContent");
		initActiveX();
		// Asks for the soft keyboard to be shown whenever this window gets input focus, so typing
		// can start at once.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	private void initActiveX() {

		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);

		tv_title = (TextView) findViewById(R.id.title);
		et_change = (EditText) findViewById(R.id.et_change);
		btn_commit = (Button) findViewById(R.id.btnCommit);
		btn_commit.setOnClickListener(this);
		iv_close = (ImageView) findViewById(R.id.ivClose);
		iv_close.setOnClickListener(this);

		et_change.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// The empty-string check decides the icon: it is hidden when the box is empty and
				// shown as soon as it has any character.
				if (et_change.getText().toString() == null || "".equals(et_change.getText().toString())) {
					iv_close.setVisibility(View.GONE);
				} else {
					iv_close.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// With type 0 the title and input box keep their layout defaults.
		if (type != 0) { // 类型设置错误的时候就不动
			// 设置title
			getTitleName(type);
		}

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnCommit) {// 提交
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("content", et_change.getEditableText().toString());
			intent.putExtras(bundle);
			// The type doubles as the result code; editing a nickname (type 4) returns code 4 with
			// the new text. The back button finishes without setResult, so the caller gets the
			// default canceled result.
			setResult(type, intent);// 返回一个type
			finish();
		} else if (R.id.ivClose == v.getId()) {
			// Clearing the text fires the watcher above, which hides the clear icon again.
			et_change.setText("");
		} else if (R.id.btnBack == v.getId()) {
			finish();
		}

	}

	/**
	 * 设置改变的类型
	 * @param type
	 */
	private void getTitleName(int type) {
		// Each known type sets a title, fills the box with the current value and puts the cursor
		// at its end; for curContent "Sales" the cursor goes to offset 5. A non-zero type that is
		// not listed leaves both the title and the box unchanged.
		switch (type) {
		case 2:// 行业
			tv_title.setText("编辑行业");
			et_change.setText(curContent);
			et_change.setSelection(curContent.length());
			break;
		case 3:// 姓名
			tv_title.setText(getString(R.string.change_name));
			et_change.setText(curContent);
			et_change.setSelection(curContent.length());
			break;
		case 4:// 昵称
			tv_title.setText(getString(R.string.change_nickname));
			et_change.setText(curContent);
			et_change.setSelection(curContent.length());
			break;
		case 5:// 个签
			tv_title.setText(getString(R.string.change_autograph));
			et_change.setText(curContent);
			et_change.setSelection(curContent.length());
			break;
		case 6:// 公司名称
			tv_title.setText(getString(R.string.change_company));
			et_change.setText(curContent);
			et_change.setSelection(curContent.length());
			break;
		case 11:// 职位
			tv_title.setText(getString(R.string.change_position));
			et_change.setText(curContent);
			et_change.setSelection(curContent.length());
			break;
		}
	}

}
