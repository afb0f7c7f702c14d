/*
 * Runs a fixed eleven-question survey and posts the answers to the server. onCreate binds the 31
 * radio buttons and two text fields and loads answer letters, question ids, types and parent ids
 * through initDate. Tapping commit makes canCommit collect the letters of the checked buttons,
 * splice the two typed answers into the list and hand the request built by commintJson to
 * HttpConnect. The reply comes back to the handler under SURVEY_ANSWER, which closes the progress
 * dialog and finishes the screen only when the server answers "1".
 */
package com.elririo.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.R;
import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.main.MyApplication;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SurveyActivity extends BasicActivity {
	/**
	 * Message code the HTTP call echoes back, so the handler can tell the submit reply apart from
	 * other messages.
	 */
	private static final int SURVEY_ANSWER = 1005;
	private RadioButton[] radioButtons;
	private EditText etJobhelp;
	private EditText etApphope;
	private String strShiT3;
	private String strShiT9;

	private CustomProgressDialog tip;
	/**
	 * Number of answer slots sent; commintJson reads exactly this many entries from listDaan and
	 * from the id, type and parent arrays, which each hold 11.
	 */
	private int countshiti = 11; // 问卷题目数

//	所有答案的列表
	private ArrayList<String> listDaan;

//	每个选项对应的答案
	private String[] strArrDaan = null;
//	问题ID返回给服务器用
	private String[] strArrStid = null;
//	问题类型
	private String[] strArrTixing = null;
//	父题目ID
	private String[] strArrParent = null;

	@SuppressLint("HandlerLeak")
	private Handler hander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SURVEY_ANSWER:
				if (tip != null) {
					tip.dismiss();
				}

				// The progress dialog is dismissed first so it closes whatever the outcome; a
				// result that uselessResult rejects is shown as a network failure, and any reply
				// other than "1" as a plain failure.
				if (StringUtil.uselessResult(msg.obj.toString())) {
					showCustomBottomToast("因网络问题，提交失败！");
				} else {
					if ("1".equals(msg.obj.toString())) {
						showCustomBottomToast("提交成功，感谢您的支持！");
						finish();
					} else {
						showCustomBottomToast("提交失败！");
					}
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_survey);
		
		TextView btnCommint = (TextView) findViewById(R.id.commit);
		btnCommint.setOnClickListener(this);
		
		ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setOnClickListener(this);
		
		((TextView) findViewById(R.id.tab_title_content)).setText(R.string.survey_title);

		tip = new CustomProgressDialog(this);

		
		etJobhelp = (EditText) findViewById(R.id.et_change);
		
		etApphope = (EditText) findViewById(R.id.et_change9);
		
		// The order of these ids must match strArrDaan index for index, since canCommit maps
		// button i to answer letter strArrDaan[i].
		int[] ids = {R.id.radio1, R.id.radio2, R.id.radio3, R.id.radio4, R.id.radio5,
				R.id.radio6, R.id.radio7, R.id.radio8, R.id.radio9, R.id.radio10, R.id.radio11,R.id.radio12,
				R.id.radio13,R.id.radio14,R.id.radio15,R.id.radio16,R.id.radio17,R.id.radio18,R.id.radio19,
				R.id.radio20,R.id.radio21,R.id.radio22,R.id.radio23,R.id.radio24,R.id.radio25,R.id.radio26,
				R.id.radio27,R.id.radio28,R.id.radio29,R.id.radio30,R.id.radio31
				};
		
		radioButtons = new RadioButton[ids.length];
		for (int i = 0; i < ids.length; i++) {
			radioButtons[i] = (RadioButton) findViewById(ids[i]);
		}

		// Created before any commit tap, because canCommit clears and refills this list on every
		// submit.
		listDaan= new ArrayList<String>();

// 数据初始化
		initDate();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ivBack:
			AndroidUtils.editLoseFocus(etJobhelp.getWindowToken());
			AndroidUtils.editLoseFocus(etApphope.getWindowToken());
			finish();
			break;
		case R.id.commit:
			canCommit();
			break;
		}
	}

	/**
	 * 判断是否填写完
	 */
	private void canCommit() {
		// Cleared so that pressing commit again rebuilds the answers rather than appending to the
		// previous attempt.
		listDaan.clear();
		strShiT3=etJobhelp.getText().toString().trim();
		strShiT9=etApphope.getText().toString().trim();
		
		// Letters are added in button order, so the position of an entry decides which question
		// slot it fills.
		for (int i = 0; i < radioButtons.length; i++) {
			if(radioButtons[i].isChecked()){
				listDaan.add(strArrDaan[i]);
			}
		}
		
		// With nine checked letters r0..r8, inserting at 2 gives r0,r1,t3,r2..r8, and inserting at
		// 8 gives r0,r1,t3,r2..r6,t9,r7,r8. That makes 11 entries, with the typed answers at slots
		// 2 and 8, where strArrTixing marks fill-in questions. The test counts checked buttons
		// only.
		if (listDaan == null || listDaan.size() >= 9) {
			listDaan.add(2, strShiT3);
			listDaan.add(8, strShiT9);
//            发送数据
			tip.setMessage(R.string.submit_opinions);
			tip.show();
			String op = "co_research_user_dati";
			String fun = "appinsert";
			JSONObject param = commintJson();
			new HttpConnect().sendPostHttp(param, this, op, fun, hander,
					SURVEY_ANSWER);
		}else{
			showCustomBottomToast("还有选择项未填！");
		}
	}

	/**
	 * strArrDaan has one letter per radio button (31). The other three arrays each have one entry
	 * per question slot (11) and are indexed by slot in commintJson; an empty parent entry means
	 * the question has no parent.
	 */
	private void initDate() {
//		该问卷所对答案
		strArrDaan = new String[] { "a", "b", "c", "d","e", "a", "b","c","d",
				"e","a","b","c","d","a","b","c","a","b","c","a","b","a",
				"b","a","b","a","b","c","d","e"};
//		问题id
		strArrStid=new String[]{"3291408430853335","3151408430961511","7861408431026456","5911408431037474",
				"8681408431074936","4811408431099634","8981408431130102","7301408431157851","2891408431206806",
				"4781408431270872","8241408431289405"};
//		问题类型
		strArrTixing=new String[]{"单选框","单选框","填空题","单选框","单选框","单选框","单选框","单选框","填空题",
				"单选框","单选框"};
//		是否属于同一问题
		strArrParent=new String[]{"","","","","","","","","","7871408431257844","7871408431257844"};
			
	}
	
	private JSONObject commintJson() {
		JSONObject personInfoArr = new JSONObject();
		JSONObject conditionArr = new JSONObject();
		try {
			// When the session has a person id, the user name becomes the phone field if it is a
			// mobile number or the email field if it is an email address. Otherwise the session
			// city is sent as address. Without an id, an anonymous record with empty contact
			// fields is sent.
			if(!StringUtil.formatString(MyApplication.getInstance().getPersonSession().getPersonId())){
				personInfoArr.put("uname",
						MyApplication.getInstance().getPersonSession().getUname());
				personInfoArr.put("iname", MyApplication.getInstance().getPersonSession()
						.getPerson_iname());
				if (!StringUtil.formatString(MyApplication.getInstance().getPersonSession().getUname()) 
						&& StringUtil.isMobileNum(MyApplication.getInstance().getPersonSession().getUname())) {
					personInfoArr.put("shouji",
							MyApplication.getInstance().getPersonSession().getUname());
					personInfoArr.put("email", "");
				}else if(!StringUtil.formatString(MyApplication.getInstance().getPersonSession().getUname()) &&
						StringUtil.isEmailAddr(MyApplication.getInstance().getPersonSession().getUname())){
					personInfoArr.put("shouji", "");
					personInfoArr.put("email",
							MyApplication.getInstance().getPersonSession().getUname());
				}else {
					personInfoArr.put("shouji", "");
					personInfoArr.put("email", "");
					personInfoArr.put("address", MyApplication.getInstance()
							.getPersonSession().getCity());
				}

			}else{
				personInfoArr.put("uname", "");
				personInfoArr.put("iname", "匿名");
				personInfoArr.put("shouji", "");
				personInfoArr.put("email", "");
				personInfoArr.put("shouji", "");
				personInfoArr.put("email", "");
				personInfoArr.put("shouji","");
				personInfoArr.put("email", "");
				personInfoArr.put("address", "");
			}

			personInfoArr.put("posts", "");
			personInfoArr.put("tradeid", "1000");
			personInfoArr.put("totalid", "0");
			personInfoArr.put("homename", "示例园地");

			JSONObject jsonDaAn = new JSONObject();
			JSONObject jsonSid = new JSONObject();
			JSONObject jsonTxing = new JSONObject();
			JSONObject jsonPareid =new JSONObject();

			// Keys run "1".."11", so key i holds slot i-1 of each list; a parent id is added only
			// for slots whose parent entry is non-empty.
			for (int i = 1; i < (countshiti + 1); i++) {
				jsonDaAn.put(i + "", listDaan.get(i -1 ));
				jsonSid.put(i + "",strArrStid[i - 1] );
				jsonTxing.put(i + "", strArrTixing[i - 1]);
				if(!StringUtil.formatString(strArrParent[i - 1])){
					jsonPareid.put(i + "", strArrParent[i - 1] );
				}
			}
			conditionArr.put("countshiti", countshiti);
			conditionArr.put("wenjuanid", "4261408430807154");
			conditionArr.put("daan", jsonDaAn);
			conditionArr.put("shitiid", jsonSid);
			conditionArr.put("tixing", jsonTxing);
			conditionArr.put("parent_shitiid", jsonPareid);
		} catch (JSONException e) {
			// On a JSON error the partly filled objects are still wrapped and returned, so the
			// request is sent anyway.
			e.printStackTrace();
		}
		// The person id is passed separately from personInfoArr, so the anonymous branch still
		// forwards whatever id the session holds.
		return JsonParams.appInsert(MyApplication.getInstance()
				.getPersonSession().getPersonId(), personInfoArr, conditionArr);
	}
}
