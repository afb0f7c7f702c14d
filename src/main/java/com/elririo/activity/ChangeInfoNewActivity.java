/*
 * Edits either a group's intro or tags, or one field of the signed-in user's profile, depending on
 * the integer "changeType" extra. onCreate reads changeType and curContent, and initActiveX shows
 * the matching controls and sets the length cap. Tapping Done runs canCommit, which validates the
 * input, rewrites curContent and adds the field to hashMap; it then calls updateGroup or
 * updatePersonInfo. updateHandler receives the server reply as what 9 or 10. On an "OK" status,
 * onBackActivity returns changeType and the new content as the result and finishes. Residence and
 * birth date are picked through SearchInfoChoosenActivity and ResumeDialog, and both write their
 * choice into tvContent.
 */
package com.elririo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.cmd.globle.ParamKey;
import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonParams;
import com.elririo.ui.NoScrollGridView;
import com.elririo.db.SearchInfoChoosenActivity;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.entity.MyJoinGroupBean;
import com.elririo.job1001.resume.ResumeDialog;
import com.elririo.job1001.resume.ResumeDialogCallbackListener;
import com.elririo.main.MyApplication;
import com.quaranor.util.StringUtil;
import com.quaranor.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改个人信息及群信息
 * 
 * ***/

public class ChangeInfoNewActivity extends BasicActivity implements ResumeDialogCallbackListener{

	/**顶部标题栏文本*/
	private TextView tvTitle;
	/**声明顶部返回按钮*/
	private ImageView ivBack;
	/**
	 *  6:群简介, 5:群标签,
	 *  2211:姓名, 2212:工作年限, 2213:头衔, 2214:职业,
	 *  2215:性别, 2216:出生日期, 2217:居住地, 2218:个性签名
	 * **/
	private int changeType;
	/**声明顶部提交按钮*/
	private Button btnRight;
	/**声明信息性别布局*/
	private LinearLayout llSex;
	/**创建名片布局*/
	private LinearLayout layout_create_name;
	/**声明编辑内容行*/
	private EditText etContent;
	/**性别男*/
	private CheckBox cbNan;
	/**
	 * Tapping this row selects male in onClick, which checks cbNan, clears cbNv and swaps the two
	 * button drawables.
	 */
	private RelativeLayout rlNan;
	/**性别女*/
	private CheckBox cbNv;
	/**
	 * Tapping this row selects female in onClick, the mirror image of rlNan.
	 */
	private RelativeLayout rlNv;
	/**maximum content length*/
	private int contentLength;
	/**request params for the person info update*/
	private HashMap<String, Object> hashMap;
	/**get user input value:content*/
	private String curContent;
	/**group tag list*/
	private ArrayList<String> datalist;
	/**gridView for show the label*/
	private NoScrollGridView gridView;
	/**适配器*/
	private GridViewAdapter adapter;
	/**showProgress*/
	private CustomProgressDialog customDialog;
	/***修改群信息所用的群**/
	private MyJoinGroupBean groupBean;

	/**
	 * selection text for birth date and residence
	 * **/
	private TextView tvContent;
	/**alter title*/
	private TextView alterTitle ;
	/**user input sex**/
	private String curSex;
	/**
	 * Created the first time the birth date text is tapped and reused after that; its
	 * dialogCallBack(String) writes the chosen date into tvContent.
	 */
	private ResumeDialog dialogTime = null;
	/**
	 * Filled from the region picker's "Value" extra in onActivityResult; 0 means no id came back,
	 * and canCommit then leaves "regionid" out of hashMap.
	 */
	private int regionid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_autograph_new);
		// The extra is required, because it is unboxed straight into an int and the branches in
		// initActiveX, onClick and canCommit all switch on it.
		changeType = (Integer) getIntent().getSerializableExtra("changeType");
		// Holds the field's current value, used to prefill the editors; canCommit later overwrites
		// it with the value to submit.
		curContent = getIntent().getStringExtra("curContent");

		initActiveX();
	}
	/**
	 * onInit Activity View 
	 * **/
	private void initActiveX(){
		// The group modes (6, 5) and the profile modes are separate if chains, so hashMap with
		// person_id is built in every mode, and group modes match none of the profile branches.
		tvTitle = (TextView) findViewById(R.id.tab_title_content);
		gridView = (NoScrollGridView) findViewById(R.id.gridView);
		etContent = (EditText) findViewById(R.id.alter_group_edit);
		tvContent = (TextView) findViewById(R.id.alter_group_text);
		tvContent.setOnClickListener(this);
		alterTitle = (TextView) findViewById(R.id.alter_title);
		llSex = (LinearLayout) findViewById(R.id.llSex);
		layout_create_name  =  (LinearLayout) findViewById(R.id.layout_create_name);
		cbNan = (CheckBox) findViewById(R.id.cxNan);
		rlNan = (RelativeLayout) findViewById(R.id.rlNan);
		rlNan.setOnClickListener(this);
		cbNv = (CheckBox) findViewById(R.id.cxNv);
		rlNv = (RelativeLayout) findViewById(R.id.rlNv);
		rlNv.setOnClickListener(this);

		if(changeType == 6){
			llSex.setVisibility(View.GONE);

			// The "bean" extra must be present for modes 6 and 5, since updateGroup takes every
			// other group field from it.
			groupBean = (MyJoinGroupBean) getIntent().getExtras().getSerializable("bean");

			contentLength = 250;
			tvTitle.setText("编辑简介");
			alterTitle.setText("群简介");
			etContent.setHint("编辑简介");
			gridView.setVisibility(View.GONE);
			etContent.setText(groupBean.getGroup_intro());
		}else if(changeType == 5){
			llSex.setVisibility(View.GONE);

			groupBean = (MyJoinGroupBean) getIntent().getExtras().getSerializable("bean");
			// Tags arrive as one comma-joined string that is split and trimmed into datalist, the
			// grid's backing list; for example "java, ui" becomes ["java", "ui"]. Splitting
			// happens only when StringUtil.formatString returns false for it.
			String tag_names = groupBean.getGroup_tag_names();
			datalist = new ArrayList<String>();
			if(!StringUtil.formatString(tag_names)){
				String[] array = tag_names.split(",");
				for (int i = 0; i < array.length; i++) {
					datalist.add(array[i].trim());
				}
			}
			contentLength = 60;
			tvTitle.setText("编辑标签");
			alterTitle.setText("群标签:");
			adapter = new GridViewAdapter();
			gridView.setAdapter(adapter);
			gridView.setVisibility(View.VISIBLE);
		}
		// Each profile branch of canCommit adds one more key to this map next to person_id.
		hashMap = new HashMap<String, Object>();
		hashMap.put("person_id", MyApplication.getInstance().getPersonSession().getPersonId());

		// Each profile branch sets the cap that canCommit checks. Typed fields use etContent,
		// while birth date and residence hide it and use tvContent, a tap target that opens a
		// picker.
		if(changeType == ParamKey.ALTER_PER_INAME){
			llSex.setVisibility(View.GONE);
			contentLength = 100;

			tvTitle.setText("编辑姓名");
			alterTitle.setText("姓名:");

			gridView.setVisibility(View.GONE);
			etContent.setText(StringUtil.formatString(curContent,""));
			etContent.setHint("请输入姓名");
		}else if(changeType == ParamKey.ALTER_PER_AGE){
			llSex.setVisibility(View.GONE);
			contentLength = 10;

			tvTitle.setText("编辑出生日期");
			alterTitle.setText("出生日期:");

			gridView.setVisibility(View.GONE);
			etContent.setVisibility(View.GONE);
			tvContent.setVisibility(View.VISIBLE);
			tvContent.setText(curContent);
			tvContent.setHint("请选择出生日期");
		}else if(changeType == ParamKey.ALTER_PER_GZNUM){
			llSex.setVisibility(View.GONE);
			// Besides the 4-character cap and the numeric keyboard, canCommit enforces the range 0
			// to 150.
			contentLength = 4;

			tvTitle.setText("编辑工作年限");
			alterTitle.setText("工作年限:");

			gridView.setVisibility(View.GONE);
			etContent.setInputType(InputType.TYPE_CLASS_NUMBER);//设置输入数字
			etContent.setText(StringUtil.formatString(curContent,""));
			etContent.setHint("请输入工作年限");
		}else if(changeType == ParamKey.ALTER_PER_REGION_NOW){
			llSex.setVisibility(View.GONE);
			contentLength = 30;

			tvTitle.setText("编辑居住地");
			alterTitle.setText("居住地:");

			gridView.setVisibility(View.GONE);
			etContent.setVisibility(View.GONE);
			tvContent.setVisibility(View.VISIBLE);
			tvContent.setText(StringUtil.formatString(curContent,""));
			tvContent.setHint("请选择居住地");
		}else if(changeType == ParamKey.ALTER_PER_ZW){
			llSex.setVisibility(View.GONE);
			contentLength = 30;

			tvTitle.setText("编辑头衔");
			alterTitle.setText("头衔:");

			gridView.setVisibility(View.GONE);
			etContent.setText(StringUtil.formatString(curContent,""));
			etContent.setHint("请输入头衔");
		}else if(changeType == ParamKey.ALTER_PER_JOB_NOW){
			llSex.setVisibility(View.GONE);
			contentLength = 30;

			tvTitle.setText("编辑职业");
			alterTitle.setText("职业:");

			gridView.setVisibility(View.GONE);
			etContent.setText(StringUtil.formatString(curContent,""));
			etContent.setHint("请输入职业");
		}else if(changeType == 2218){
			llSex.setVisibility(View.GONE);
			contentLength = 60;
			tvTitle.setText("编辑个性签名");
			alterTitle.setText("个性签名:");

			gridView.setVisibility(View.GONE);
			etContent.setText(StringUtil.formatString(curContent,""));
			etContent.setHint("请输入您的个性签名");
		}else if(changeType == ParamKey.ALTER_PER_SEX){
			llSex.setVisibility(View.VISIBLE);
			layout_create_name.setVisibility(View.GONE);
			tvTitle.setText("编辑性别");
			if("男".equals(curContent)){
				curSex = "男";
				cbNan.setChecked(true);
				cbNv.setChecked(false);
				cbNan.setButtonDrawable(getResources().getDrawable(R.drawable.icon_gou));
				cbNv.setButtonDrawable(getResources().getDrawable(R.drawable.transnate));
			}else if("女".equals(curContent)){
				curSex = "女";
				cbNan.setChecked(false);
				cbNv.setChecked(true);
				cbNv.setButtonDrawable(getResources().getDrawable(R.drawable.icon_gou));
				cbNan.setButtonDrawable(getResources().getDrawable(R.drawable.transnate));
			}else{
				curSex = "男";
				cbNan.setChecked(true);
				cbNv.setChecked(false);
				cbNan.setButtonDrawable(getResources().getDrawable(R.drawable.icon_gou));
				cbNv.setButtonDrawable(getResources().getDrawable(R.drawable.transnate));
			}
		}




		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setOnClickListener(this);

		btnRight = (Button) findViewById(R.id.btnRight);
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setOnClickListener(this);
		btnRight.setText("完成");

		// Gaining focus wipes the prefilled text and forces the soft keyboard visible. Tapping
		// Done without ever focusing the field submits the prefill unchanged.
		etContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus == true) {
					etContent.getText().clear();  ///clear the input content
					//显示软键盘
					ChangeInfoNewActivity.this.getWindow().setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				}
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlNan:
			curSex = "男";
			cbNan.setChecked(true);
			cbNv.setChecked(false);
			cbNan.setButtonDrawable(getResources().getDrawable(R.drawable.icon_gou));
			cbNv.setButtonDrawable(getResources().getDrawable(R.drawable.transnate));
			break;
		case R.id.rlNv:
			curSex = "女";
			cbNan.setChecked(false);
			cbNv.setChecked(true);
			cbNan.setButtonDrawable(getResources().getDrawable(R.drawable.transnate));
			cbNv.setButtonDrawable(getResources().getDrawable(R.drawable.icon_gou));
			break;
		// Only residence and birth date show tvContent. Residence starts the picker with request
		// code ALTER_PER_REGION_NOW, which onActivityResult matches. Birth date opens the dialog
		// with type 0 and the current text as the starting time.
		case R.id.alter_group_text:
			if(changeType == ParamKey.ALTER_PER_REGION_NOW) {
				Intent it = new Intent();
				it.putExtra("ItemType", "0");
				it.setClass(this, SearchInfoChoosenActivity.class);
				startActivityForResult(it,ParamKey.ALTER_PER_REGION_NOW);
			} else if(changeType == ParamKey.ALTER_PER_AGE){
				if(dialogTime == null){
					dialogTime = new ResumeDialog(this);
					dialogTime.setDialogCallBackListener(this);
				}
				Bundle bd = new Bundle();
				bd.putInt("type", 0);
				bd.putString("time", tvContent.getText().toString());
				dialogTime.onCreateDialog(bd).show();
			}
			break;
		case R.id.ivBack: //返回
			finish();
			break;
		case R.id.btnRight: //完成
			// canCommit must run first, because it replaces curContent with the cleaned or joined
			// value and fills hashMap.
			if(canCommit()){
				if(changeType == 6 || changeType == 5){
					// An intro edit resends the stored tags and a tag edit resends the stored
					// intro, so each request changes only one group field.
					if(changeType == 6)
						updateGroup(curContent, groupBean.getGroup_tag_names());
					else if(changeType == 5)
						updateGroup(groupBean.getGroup_intro(), curContent);
				}else if(changeType == ParamKey.ALTER_PER_INAME || changeType == ParamKey.ALTER_PER_AGE || changeType == ParamKey.ALTER_PER_GZNUM || changeType == ParamKey.ALTER_PER_REGION_NOW
						|| changeType == ParamKey.ALTER_PER_ZW || changeType == ParamKey.ALTER_PER_JOB_NOW || changeType == ParamKey.ALTER_PER_SEX ||changeType == 2218){
					updatePersonInfo();
				}
			}
			break;
		default:
			break;
		}
	}

	/**修改群信息**/
	private void updateGroup(String strintro,String strtag) {
		// The progress dialog stays up until updateHandler dismisses it on reply code 9.
		customDialog = new CustomProgressDialog(this);
		customDialog.setMessage(R.string.is_changeing);
		customDialog.show();

		HttpConnect connect = new HttpConnect();
		connect.sendPostHttp(JsonParams.updateGroup(
				groupBean.getGroup_person_id(), groupBean.getGroup_id(),
				groupBean.getGroup_name(), strintro,
				groupBean.getGroup_open_status(), strtag, "0"),
				ChangeInfoNewActivity.this, "groups", "updateGroup",
				updateHandler ,9);

	}

	/**
	 * update information to server;
	 * **/
	private void updatePersonInfo(){

		/** update datas to server*/
		customDialog = new CustomProgressDialog(this);
		customDialog.setMessage(R.string.is_changeing);
		customDialog.show();
		
		HttpConnect connect = new HttpConnect();
		// The reply is delivered to updateHandler as what 10, which dismisses the progress dialog.
		connect.sendPostHttp(JsonParams.savePerInfo(hashMap),this,"person_info_api","edit_card",updateHandler ,10);
	}

	/******提交结果处理************/
	@SuppressLint("HandlerLeak")
	private Handler updateHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Both codes parse msg.obj as JSON and read "status". "OK" shows success and returns
			// the result, any other status shows a failure toast, and a parse error shows the
			// network message.
			switch (msg.what) {
			case 9:
				if (customDialog != null && customDialog.isShowing()) {
					customDialog.dismiss();
				}
				try {
					String code = new JSONObject(msg.obj.toString())
					.getString("status");
					if ("OK".equals(code)) {
						showCustomBottomToast("编辑成功...");
						onBackActivity();
					} else {
						showCustomBottomToast("编辑社群信息失败...");
					}
				} catch (JSONException e) {
					showCustomBottomToast("哎呀！网络不给力，请稍后再试！");
				}
				break;
			case 10:
				if (customDialog != null && customDialog.isShowing()) {
					customDialog.dismiss();
				}
				try {
					String code = new JSONObject(msg.obj.toString())
					.getString("status");
					if ("OK".equals(code)) {
						showCustomBottomToast("编辑成功...");
						onBackActivity();
					} else {
						showCustomBottomToast("编辑失败...");
					}
				} catch (JSONException e) {
					showCustomBottomToast("哎呀！网络不给力，请稍后再试！");
				}
				break;
			default:
				break;
			}

		}
	};


	/**
	 * executive the user input content to formatting;
	 * **/
	private boolean canCommit() {
		// All ASCII spaces are removed, not just the ends, so "a b" becomes "ab". The length
		// computed here is reused by the title, job and signature branches. The birth date and
		// residence branches recompute it from tvContent.
		curContent = etContent.getEditableText().toString().replace(" ", "");
		int lenght = curContent.length();
		if(changeType == 6){  //判断简介
			if(StringUtil.formatString(curContent)){
				showCustomBottomToast("编辑群简介,内容不能为空!");
				return false;
			}else if(lenght < 1){
				showCustomBottomToast("编辑群简介,内容不能为空!");
				return false;
			}else if(lenght > contentLength){
				showCustomBottomToast("编辑群简介,字数不能超过" + contentLength + "!");
				return false;
			}
		}else if(changeType == 5){  //判断标签
			// Empty input passes in tag mode only if datalist already holds at least one tag.
			if(StringUtil.formatString(curContent) && datalist.size() == 0){
				showCustomBottomToast("编辑标签,内容不能为空!");
				return false;
			}else if(!StringUtil.isFormat(curContent)){
				showCustomBottomToast("只能输入中英文,不能输入非法字符!");
				return false;
			}else if(lenght > contentLength){
				showCustomBottomToast("添加群标签,字数不能超过" + contentLength + "!");
				return false;
			}else{
				if(!StringUtil.formatString(curContent)){
					// A typed tag has its apostrophes escaped to &apos; and its bullet dots turned
					// into plain dots before it is joined with the stored tags.
					curContent = curContent.replace("'", "&apos;").replace("•", ".");
					// A size above 5 means six tags already exist, so a seventh is refused and the
					// input is cleared. With five stored tags the new one becomes the sixth.
					if(datalist.size()>5){
						showCustomBottomToast("最多添加六个标签！");
						etContent.setText("");
						return false;
					}
					// Appends the typed tag to datalist and turns curContent into the full
					// comma-joined list that is sent as strtag.
					curContent = listToStringTag(datalist, curContent);
				}else{
					if(datalist.size() < 1){
						showCustomBottomToast("请一个添加群标签！");
						etContent.requestFocus();
						return false;
					}else
						curContent = listToStringTag(datalist, curContent);
				}
			}
			// lenght still measures only the typed tag text, not the joined tag string.
			if(lenght > contentLength){
				showCustomBottomToast("添加群标签,字数不能超过" + contentLength + "!");
				return false;
			}
		} else if(changeType == ParamKey.ALTER_PER_INAME) {
			curContent = etContent.getText().toString().replace(" ", "");
			if(curContent.length() < 1) {
				showCustomBottomToast("编辑姓名,内容不能为空!");
				return false;
			}
			hashMap.put("person_iname", curContent);
		} else if(changeType == ParamKey.ALTER_PER_AGE) {
			curContent = tvContent.getText().toString().replace(" ", "");
			lenght = curContent.length();
			// The gap to now is divided by 86,400,000 ms to count whole days. A date in the future
			// or under one day ago gives 0 or less and is rejected; a date 36 hours ago gives 1
			// and passes.
			long l = TimeUtil.formatTime2(curContent);
			long curtime = System.currentTimeMillis();
			if(lenght < 1) {
				showCustomBottomToast("编辑出生日期,内容不能为空!");
				return false;
			}else if(lenght > contentLength){
				showCustomBottomToast("编辑出生日期,字数不能超过" + contentLength + "!");
				return false;
			}else if((curtime - l)/(24*60*60*1000) <= 0){
				showCustomBottomToast("哇塞,人类你真是太年轻了!");
				return false;
			}
			hashMap.put("bday", curContent);
		} else if(changeType == ParamKey.ALTER_PER_GZNUM) {
			curContent = etContent.getText().toString().replace(" ", "");
			lenght = curContent.length();
			if(lenght < 1) {
				showCustomBottomToast("编辑工作年限,内容不能为空!");
				return false;
			}else if(curContent.startsWith("0") && lenght > 1){
				showCustomBottomToast("工作年限不能以0开始!");
				return false;
			}else if(!StringUtil.isNumber(curContent)){
				showCustomBottomToast("编辑工作年限,请填写数字(整数)!");
				return false;
			}else if(StringUtil.formatNum(curContent, 0)<0){
				showCustomBottomToast("哎,真是越活越回去啊!");
				return false;
			}else if(StringUtil.formatNum(curContent, 0)>150){
				showCustomBottomToast("哇塞,人类你真是太努力了!");
				return false;
			}
			hashMap.put("person_gznum", curContent);
		} else if(changeType == ParamKey.ALTER_PER_REGION_NOW) {
			curContent = tvContent.getText().toString().replace(" ", "");
			lenght = curContent.length();
			if(lenght < 1) {
				showCustomBottomToast("编辑居住地,内容不能为空!");
				return false;
			}else if(lenght > contentLength){
				showCustomBottomToast("编辑居住地,字数不能超过" + contentLength + "!");
				return false;
			}
			// The shown region name is never put into hashMap, so without a returned id this mode
			// sends only person_id.
			if(regionid != 0)
				hashMap.put("regionid", regionid);
		}else if(changeType == ParamKey.ALTER_PER_JOB_NOW) {
			// Job and title reuse the length and curContent taken from etContent at the top of the
			// method.
			if(lenght < 1) {
				showCustomBottomToast("编辑职业,内容不能为空!");
				return false;
			}else if(lenght > contentLength){
				showCustomBottomToast("编辑职业,字数不能超过" + contentLength + "!");
				return false;
			}
			hashMap.put("person_job_now", curContent);
		} else if(changeType == ParamKey.ALTER_PER_ZW) {
			if(lenght < 1) {
				showCustomBottomToast("编辑头衔,内容不能为空!");
				return false;
			}else if(lenght > contentLength){
				showCustomBottomToast("编辑头衔,字数不能超过" + contentLength + "!");
				return false;
			}
			hashMap.put("person_zw", curContent);
		}else if(changeType == 2218){
			if(lenght < 1){
				showCustomBottomToast("修改个性签名,内容不能为空!");
				return false;
			}else if(lenght > contentLength){
				showCustomBottomToast("修改个性签名,字数不能超过" + contentLength + "!");
				return false;
			}
			hashMap.put("person_signature", curContent);
		}else if(changeType == ParamKey.ALTER_PER_SEX){
			hashMap.put("person_sex", curSex);
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picker closed without result data leaves tvContent and regionid unchanged.
		if(data == null)
			return;
		if(requestCode == ParamKey.ALTER_PER_REGION_NOW){
			String selfName = data.getStringExtra("Name");
			String selfValue = data.getStringExtra("Value");
			tvContent.setText(selfName);
			// A missing or non-numeric Value parses to the default 0, which canCommit treats as no
			// region.
			regionid = StringUtil.formatNum(selfValue, 0);
		}
	}
	/**返回信息处理***/
	private void onBackActivity() {

		// The caller gets "changeType" and "content". Content is curSex in sex mode and otherwise
		// curContent as rewritten by canCommit: the joined string for tags, and the picked text
		// for birth date and residence.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("changeType",changeType);
		if(changeType == ParamKey.ALTER_PER_SEX)
			bundle.putString("content", curSex);
		else
			bundle.putString("content", curContent);

		intent.putExtras(bundle);
		// 设置结果，并进行传送
		this.setResult(Activity.RESULT_OK, intent);
		this.finish();
	}

	/**
	 * 普通列表转成字符串
	 */
	private String listToStringTag(List<String> list, String curContent) {
		// Adds the typed tag to the passed list itself, then strips the brackets from
		// ArrayList.toString. For example ["java", "ui"] plus "web" gives "java, ui, web"; any
		// bracket inside a tag is stripped too.
		if(!StringUtil.formatString(curContent))
			list.add(curContent);
		return list.toString().replace("[", "").replace("]", "");
	}
	/**Grid列表适配器**/
	class GridViewAdapter extends BaseAdapter implements View.OnClickListener {
		@Override
		public int getCount() {
			// The adapter reads datalist directly, so every removal in onClick is followed by
			// notifyDataSetChanged.
			return datalist.size();
		}
		@Override
		public Object getItem(int position) {
			return datalist.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			if (convertView == null) {
				vh = new ViewHolder();
				//实例化布局内控件
				convertView = LayoutInflater.from(ChangeInfoNewActivity.this).inflate(R.layout.layout_item_group_tag, null);
				vh.tvTagname = (TextView) convertView.findViewById(R.id.tvtagName);
				vh.tvDelname = (ImageView) convertView.findViewById(R.id.ivtagdel);
				convertView.setTag(vh);
			} else {
				//如果convertView不为空的话则直接取缓存并取数据
				vh = (ViewHolder) convertView.getTag();
			}
			vh.tvTagname.setText(datalist.get(position));
			vh.tvTagname.setOnClickListener(this);
			// The row position is stored as the view tag on both child views so onClick can find
			// the tag. A recycled row gets its tags overwritten each time it is bound.
			vh.tvTagname.setTag(position);

			vh.tvDelname.setOnClickListener(this);
			vh.tvDelname.setTag(position);

			return convertView;
		}

		class ViewHolder {
			TextView tvTagname;
			ImageView tvDelname;
		}
		@Override
		public void onClick(View v) {
			// Tapping a tag's name moves it back into etContent for editing and drops it from the
			// list. The delete icon only drops it.
			if(v.getId() == R.id.tvtagName){
				int index = (Integer) v.getTag();
				etContent.setText(datalist.get(index).toString());
				datalist.remove(index);
				notifyDataSetChanged();
			}else if (v.getId() == R.id.ivtagdel) {
				int index = (Integer) v.getTag();
				datalist.remove(index);
				notifyDataSetChanged();
			}
		}
	}

	@Override
	public void dialogCallBack(String time) {
		tvContent.setText(time);
	}
	@Override
	public void dialogCallBack(String delId, int index) {
		
	}
}
