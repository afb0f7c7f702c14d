/*
 * Lets a logged-in user publish an article with a title and a body. Clicking commit first checks
 * the stored "id" preference, and if it is null or empty the login screen opens instead. Otherwise
 * the title and content must be non-empty. The article is built from them and from the
 * PersonSession read in onCreate, a progress dialog is shown, and the reply is routed to handler.
 * The handler treats any non-empty reply as success, hiding the keyboard and closing the screen,
 * and dismisses the dialog in both cases.
 */
package com.elririo.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.elririo.connect.HttpConnect;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.elanutil.IntentUtil;
import com.elririo.main.MyApplication;
import com.elririo.entity.PersonSession;
import com.elririo.entity.articleParam;
import com.elririo.entity.payNewShareParam;
import com.elririo.manager.ExitManager;
import com.quaranor.util.SharedPreferencesHelper;
import com.quaranor.util.AndroidUtils;

public class ReleaseActivity extends BasicActivity {
	private Button btnBack = null;
	private Button btnCommit = null;
	private EditText etTitel = null;
	private EditText etContent = null;
	private CustomProgressDialog tip = null;
	private PersonSession session;
	private static final int MSG_ADDARTICLE = 1001;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitManager.getInstance().addActivity(this);
		setContentView(R.layout.activity_release_older);
		initActiveX();
		// The session is read after the views are bound; onClick uses it for the author's id, name
		// and position.
		session = ((MyApplication)getApplication()).getPersonSession();
	}

	/**
	 * 初始化属性；
	 */
	private void initActiveX() {
		// Created here so it is never null when commit shows it or the handler dismisses it.
		tip = new CustomProgressDialog(this);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		btnCommit = (Button) findViewById(R.id.btnCommit);
		btnCommit.setOnClickListener(this);
		etContent = (EditText) findViewById(R.id.et_user_feedback_content);
		etTitel = (EditText) findViewById(R.id.etEditTitle);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btnBack) {
			// Hides the soft keyboard before closing, using the window token of the focused view.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						0);
			}
			finish();
		} else if (v.getId() == R.id.btnCommit) {
			// A stored, non-empty id serves as the logged-in test.
			String idtemp =  SharedPreferencesHelper.getString(this, "id", null);//获取ID
			if(idtemp != null && !idtemp.equals("")){//已经登录		
				// Prefixing "" turns the Editable into a String, so an empty field compares equal
				// to "".
				if (etTitel.getText() == null || ("" + etTitel.getText()).equals("")) {
					new AndroidUtils(this).showCustomBottomToast("标题不能为空");
				} else if (etContent.getText() == null || ("" + etContent.getText()).equals("")) {
					new AndroidUtils(this).showCustomBottomToast("内容不能为空");
				} else {
					articleParam param = new articleParam();
					param.getInsertArr().getContent().setContent(""+etContent.getText());
					param.getInsertArr().getBase().setOwn_id(session.getPersonId());
					param.getInsertArr().getBase().setOwn_name(session.getPerson_iname());
					param.getInsertArr().getBase().setTitle(""+etTitel.getText());
					param.getInsertArr().getBase().setZhiye(session.getPerson_zw());
					// The article is filed under one category, the FLAG_SHOW_TOADY constant.
					String[] cat = {payNewShareParam.FLAG_SHOW_TOADY};
					param.getInsertArr().setCat(cat);
					if (tip != null){
						tip.setMessage(R.string.isRelease);
						tip.show();
					}
					// Posted to salarycheck_all/addArticle; the reply comes back to handler with
					// code MSG_ADDARTICLE.
					new HttpConnect().sendPostHttp(param, this, "salarycheck_all", "addArticle", handler, MSG_ADDARTICLE);
				}
		}else new IntentUtil(this).skipActivity(LoginFirstActivity.class);	
	 }
	}
	
	/**
	 * 和服务端进行通信的Handler；
	 */
	private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case MSG_ADDARTICLE:
                    String re = message.obj.toString();
                    // Success is judged only by the reply being non-empty; its content is not
                    // parsed.
                    if(re!=null&&re.length()>0){
						new AndroidUtils(ReleaseActivity.this).showCustomBottomToast("发布成功...");
						//先隐藏软键盘并且finish()掉自身；
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						if (imm.isActive()) {
								imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
										0);
						}
						finish();
					}else{
						new AndroidUtils(ReleaseActivity.this).showCustomBottomToast("发布失败！");
					}
                    // Runs on both paths, after finish() has already been requested in the success
                    // case.
                    if (tip.isShowing()) {
						tip.dismiss();
					}
                    break;

                default:
                    break;
            }
            // Returning false lets Handler's own handleMessage run afterwards; it is not
            // overridden here.
            return false;
        }
    });

}
