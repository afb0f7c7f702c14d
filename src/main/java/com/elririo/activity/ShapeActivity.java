/*
 * Share editor that posts text to one social platform, picked by the sType extra. The platform
 * name derived from sType keys both the ShareUtils helper and the shared-preferences entry
 * nickname_<platform>, from which the account line is drawn. The helper gets the handler h, whose
 * messages redraw that line. The text is prefilled from the application's ShapeInfo, counted
 * against 140 characters in a SuggestionSendView and sent with startShare; tapping the account
 * line offers to unbind it.
 */
package com.elririo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elririo.customview.SuggestionSendView;
import com.elririo.main.MyApplication;
import com.elririo.entity.ShapeInfo;
import com.elririo.manager.ExitManager;
import com.elririo.shapeutil.ShareUtils;
import com.quaranor.util.SharedPreferencesHelper;

public class ShapeActivity extends BasicActivity {

	private Button btnRelease = null;
	private TextView tvTitle = null;
	private EditText etContent = null;
	private int shapeType;
	private TextView tvAccount = null;
	private String currentFlag = "";// 当前分享平台
	private StringBuilder uname = null;
	private ShareUtils shareUtil;
	private SuggestionSendView sendView = null;
	private Dialog delConfirm = null;
	private ShapeInfo shapeInfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ExitManager.getInstance().addActivity(this);
		setContentView(R.layout.activity_shape_edit);
		shapeInfo = ((MyApplication) getApplication()).shapeInfo;
		initActiveX();
	}

	/**
	 * Any message posted here, whatever its code, refreshes the account label; the handler is
	 * passed to ShareUtils.
	 */
	private Handler h = new Handler() {
		public void handleMessage(Message msg) {
			setZhangHao();
		}
	};

	public void initActiveX() {
		tvTitle = (TextView) findViewById(R.id.title);
		tvAccount = (TextView) findViewById(R.id.tvAccount);
		tvAccount.setOnClickListener(this);
		btnRelease = (Button) findViewById(R.id.btnRelease);
		btnRelease.setOnClickListener(this);
		String titleName = getIntent().getExtras().getString("titleName");
		shapeType = getIntent().getExtras().getInt("sType");
		// Types 1 and 5 both map to QZone; any other value leaves the platform name at its initial
		// value.
		if (shapeType == 1)
			currentFlag = "QZone";
		else if (shapeType == 2)
			currentFlag = "Renren";
		else if (shapeType == 3)
			currentFlag = "SinaWeibo";
		else if (shapeType == 4)
			currentFlag = "TencentWeibo";
		else if (shapeType == 5)
			currentFlag = "QZone";

		// The helper must exist before setZhangHao runs below, since that method may call
		// getWeibo.
		shareUtil = new ShareUtils(currentFlag, this, h);
		tvTitle.setText(titleName);

		etContent = (EditText) findViewById(R.id.et_user_feedback_content);
		// URL and title are joined with semicolons and the trailing one is dropped: URL u and
		// title t give "u;t;", cut to "u;t". With neither set, the field is left untouched.
		String stemp = "";
		if (shapeInfo.getUrl() != null && !"".equals(shapeInfo.getUrl())) {
			stemp += shapeInfo.getUrl() + ";";
		}
		if (shapeInfo.getTitle() != null && !"".equals(shapeInfo.getTitle())) {
			stemp += shapeInfo.getTitle() + ";";
		}
		// The length is over 1 whenever at least one part was appended, since each part adds its
		// text plus a semicolon.
		if (stemp.length() > 1)
			etContent.setText(stemp.substring(0, stemp.length() - 1));
		sendView = (SuggestionSendView) findViewById(R.id.user_feedback_send_view);
		sendView.setCallBack(new SuggestionSendView.CallBack() {

			@Override
			public void callback() {
				etContent.setText("");
			}
		});
		etContent.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Updates the counter with the current length against the 140 figure on every
				// edit.
				sendView.setText(140, s.toString().length());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});
		setZhangHao();
		// Sets the counter once for the prefilled text, because setText ran before the watcher was
		// attached.
		sendView.setText(140, etContent.getText().length());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnRelease) {
			if (etContent.getText().length() != 0) {
				// Types 1 to 5 share through the helper built for the current platform.
				if (shapeType == 1) {
					shareUtil.startShare(etContent.getText().toString());
				} else if (shapeType == 2) {
					shareUtil.startShare(etContent.getText().toString());
				} else if (shapeType == 3) {
					shareUtil.startShare(etContent.getText().toString());
				} else if (shapeType == 4 || shapeType == 5) {
					shareUtil.startShare(etContent.getText().toString());
				}
			} else {
				Toast.makeText(getApplicationContext(),
						getString(R.string.toast_prompt_info),
						Toast.LENGTH_SHORT).show();
			}
		} else if (v.getId() == R.id.tvAccount) {
			clearEditContent();
		}
	}

	private void setZhangHao() {
		uname = new StringBuilder(getString(R.string.cur_account));
		// The nickname saved for the current platform decides whether the account counts as bound.
		String nameTemp = SharedPreferencesHelper.getString(this,
				"nickname_" + currentFlag, "");
		if (nameTemp == null || nameTemp.equals("")) {
			uname.append(getString(R.string.not_binding));
			tvAccount.setEnabled(false);
			// With no stored nickname, a still-valid helper account is removed so the helper and
			// the preferences agree. The label is disabled so it cannot open the unbind dialog.
			if (shareUtil.getWeibo().isValid())
				shareUtil.getWeibo().removeAccount();// 取消注册该账号
		} else {
			uname.append(nameTemp);
			tvAccount.setEnabled(true);
		}
		tvAccount.setText(uname.toString());
	}

	@Override
	protected void onDestroy() {
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Cancels every notification this app has posted, then tells the helper to stop.
		nm.cancelAll();
		shareUtil.setExit(true);
		super.onDestroy();
	}

	private void clearEditContent() {
		// The dialog is built once and reused on later taps.
		if (delConfirm == null)
			delConfirm = new AlertDialog.Builder(ShapeActivity.this)
					.setTitle(getString(R.string.dialog_title_uname))
					.setMessage(getString(R.string.dialog_message_uname))
					.setPositiveButton(
							getString(R.string.dialog_btn_sure),
							new android.content.DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Confirming drops the stored nickname and the helper's
									// account; setZhangHao then redraws the label as not bound and
									// disables it.
									SharedPreferencesHelper.removeKey(
											getApplicationContext(),
											"nickname_" + currentFlag);
									shareUtil.getWeibo().removeAccount();
									setZhangHao();
								}
							})
					.setNegativeButton(getString(R.string.dialog_btn_cancel),
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).create();

		delConfirm.show();
	}

}
