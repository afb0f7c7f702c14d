/*
 * Shows one question's detail screen: the question arrives as a FirstPageBean extra, fills a list
 * header with its text, answer and view counts and type tags, and GetWentDetailListTask loads its
 * answers into arrayListBeans, the same list the QuestionDetailAdapter draws. A bottom bar swaps
 * between a button and an input box as the soft keyboard shows or hides. Sending a reply posts
 * through HttpConnect, and the handler prepends the returned answer to the list. The adapter calls
 * back zanHi to play a floating like animation, and the share button hands a link to the Umeng
 * share controller.
 */
package com.elririo.question;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.R;
import com.elririo.adapter.QuestionDetailAdapter;
import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonParams;
import com.elririo.customview.PullDownView;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.interfaces.BasicBean;
import com.elririo.interfaces.OnZanHi;
import com.elririo.main.MyApplication;
import com.elririo.shapeutil.ShareByUmeng;
import com.elririo.ui.SizeChangeLayout;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.NetUtils;
import com.quaranor.util.SoftKeyboardUtil;
import com.quaranor.util.StringUtil;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 狗问详情Activity
 * 
 * 1,狗问详情请求服务器，返回的数据保存到arraylist中(BasicBean);
 * 2,使用listView显示咨询列表；
 * 
 */
public class QuestionDetailActivity extends BasicActivity implements SoftKeyboardUtil.OnSoftKeyBoardHideListener,OnZanHi {
	/**
	 * Message "what" code passed with the reply request so its response comes back to the handler
	 * below.
	 */
	private static final int COMMENT_QUES =16 ;
	private GetWentDetailListTask detailListTask;
	private MyApplication app;
	private TextView tvTitle;
	private Button btnShare;
	private LayoutInflater inflater;
	private ListView listView;
	private PullDownView pullDownView;
	private CustomProgressDialog customProgressDialog;
	// 用于listView;
	private View header;
	private QuestionDetailAdapter detailAdapter;
	private ArrayList<BasicBean> arrayListBeans;
	private SizeChangeLayout changLayout;
	/**
	 * default_layout holds the collapsed bar with the button; fouces_layout holds the text box
	 * with close and enter, shown while the keyboard is up.
	 */
	private RelativeLayout default_layout,fouces_layout;//输入狗问
	private Button btn_editText;
	private EditText input_notes_editText;
	private TextView close,enter;
	//顶部
	private int[] textViewInts = new int[]{R.id.desc,R.id.answer,R.id.look};
	private TextView[] textViews = new TextView[textViewInts.length];
	TextView aniTv;//点赞动画
	//首页过来的对象；
	private FirstPageBean pageBean;
	//类型List
	private ArrayList<String> typeList;
	//类型标签
	private int[] tvlableInts = new int[]{R.id.question_label,R.id.question_label2,R.id.question_label3,R.id.question_label_def};
	private TextView[] tvlables = new TextView[tvlableInts.length];
	
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		// Handles the reply response; the progress dialog is dismissed first so it closes on every
		// outcome.
		public void handleMessage(Message msg) {
			if(customProgressDialog != null && customProgressDialog.isShowing()){
				customProgressDialog.dismiss();
			}
			// When StringUtil.resumeOK reports true for the message, only a network error toast is
			// shown and no JSON is read.
			if(StringUtil.resumeOK(msg)){
				Toast.makeText(QuestionDetailActivity.this, R.string.net_error_cause1,Toast.LENGTH_SHORT).show();
			}else{
				try {
					JSONObject j = new JSONObject(msg.obj.toString());
					// Code "200" clears the input and prepends the answer; any other non-empty
					// code shows the server's status_desc; an empty code or unparsable body shows
					// the generic failure toast.
					if("200".equals(j.optString("code"))){
						Toast.makeText(QuestionDetailActivity.this, "回复成功!",Toast.LENGTH_SHORT).show();
						input_notes_editText.setText("");
						//添加到listview;
						addAnswer2listview(j.getJSONObject("data"));
					}else if(!StringUtil.formatString(j.optString("code"))){
						Toast.makeText(QuestionDetailActivity.this, j.optString("status_desc"),Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(QuestionDetailActivity.this, "回复失败...!",Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(QuestionDetailActivity.this, "回复失败...!",Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_new_layout);
		// pageBean must be read before initView, which already uses it to set the adapter's answer
		// name, and intiDate relies on both.
		pageBean = (FirstPageBean) getIntent().getSerializableExtra("bean");
		initView();
		intiDate();
	}

	private void initView() {
		app = (MyApplication) getApplication();
		ImageView goback = (ImageView) findViewById(R.id.ivBack);
		goback.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.tab_title_content);
		tvTitle.setText("问答");
		btnShare = (Button)findViewById(R.id.btnShare);
		btnShare.setVisibility(View.VISIBLE);
		btnShare.setOnClickListener(this);
		//点赞动画
		aniTv = (TextView) findViewById(R.id.anTv);
		inflater = LayoutInflater.from(this);
		//listView头部，是个布局，显示好多个textview;
		header = inflater.inflate(R.layout.activity_question_new_layout_header, null);
		for(int i=0;i<textViews.length;i++){
			textViews[i] = (TextView) header.findViewById(textViewInts[i]);
			//最后一个可点击
			if(i == (textViews.length-1)){
				textViews[i].setOnClickListener(this);
			}
		}
		//类别布局
		for(int i=0;i<tvlableInts.length;i++){
			tvlables[i] = (TextView)header.findViewById(tvlableInts[i]);
		}
		customProgressDialog = new CustomProgressDialog(this);
		listView = (ListView) findViewById(R.id.homepage_myListView);
		pullDownView = (PullDownView) findViewById(R.id.homepage_pulldownView);
		arrayListBeans = new ArrayList<BasicBean>();
		// The adapter receives the current user's id and this activity as its OnZanHi callback,
		// and shares arrayListBeans with the load task and the reply path.
		detailAdapter = new QuestionDetailAdapter(this, arrayListBeans,MyApplication.getInstance().getPersonSession().getPersonId(),this);
		detailAdapter.setAnswerName(pageBean.getBelongUname());
		listView.setAdapter(detailAdapter);
		pullDownView.setAdditionalView(header);
		/****
		 * 输入框
		 */
		changLayout =(SizeChangeLayout)findViewById(R.id.changeLayout);
		changLayout.setVisibility(View.VISIBLE);
		default_layout = (RelativeLayout)findViewById(R.id.default_layout);
		fouces_layout = (RelativeLayout)findViewById(R.id.fouces_layout);
		input_notes_editText = (EditText)findViewById(R.id.input_notes);
		btn_editText = (Button)findViewById(R.id.editText);
		btn_editText.setOnClickListener(this);
		// Registers this activity for keyboard show and hide events, which drive
		// onSoftKeyBoardVisible.
		SoftKeyboardUtil.observeSoftKeyBoard(this, this);
		//取消
		close = (TextView)findViewById(R.id.close);
		enter = (TextView)findViewById(R.id.enter);
		close.setOnClickListener(this);
		enter.setOnClickListener(this);
	}

	private void intiDate() {
		// 问答的内容;
		iniTypeList();
		// If the supplement is empty or just repeats the title, only the title is shown; otherwise
		// the supplement follows on a new line after a label.
		if (StringUtil.formatString(pageBean.getqContnet())||pageBean.getName().equals(pageBean.getqContnet())) {
			textViews[0].setText(pageBean.getName());
		} else {
			textViews[0].setText(pageBean.getName()+"\n问题补充:"+pageBean.getqContnet());
		}
		// 设置回复的人数和浏览次数;
		setSpanStyle(textViews[1],R.string.daan,pageBean.getAnswerCount());
		setSpanStyle(textViews[2],R.string.liulan,pageBean.getSkimCount());
		//初始化服务器listview;
		detailListTask = new GetWentDetailListTask(pullDownView, detailAdapter, this, arrayListBeans,null);
		HashMap<String, String>hashMap = new HashMap<String, String>();
		hashMap.put("question_id", pageBean.getId());
		detailListTask.setHashMap(hashMap);
		detailListTask.setPid(MyApplication.getInstance().getPersonSession().getPersonId());
		detailListTask.prepareStartDataTask();
	}

	/**
	 * 初始化类型
	 */
	private void iniTypeList(){
		// Fills tag slots in order; with four or more types the loop stops at index 3 after
		// showing the fourth slot without text, so at most three type names appear.
		typeList = pageBean.getType_detail();
		if(typeList!=null&&typeList.size()!=0){
			for(int i=0;i<typeList.size();i++){
				if(i==3){//超过3个时只显示第四个标签
					tvlables[i].setVisibility(View.VISIBLE);
					break;
				}
				tvlables[i].setText(typeList.get(i));
				tvlables[i].setVisibility(View.VISIBLE);
			}
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Umeng SSO login results come back through this method and are forwarded to the matching
		// SSO handler before the app's own request codes are checked.
		UMSocialService mController = ShareByUmeng.getInstance().getmController();
		if(mController != null){
			/**使用SSO授权必须添加如下代码 */
			UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode) ;
			if(ssoHandler != null){
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
				Log.d("", "#### ssoHandler.authorizeCallBack");
			}
		}
		if(data != null && requestCode != -1)
		{
			switch (requestCode) {
			// Returned from an answer's detail screen: the number of comments added there is added
			// to that answer's count at the returned list position, then the list is redrawn.
			case 1001:
				int commCount = data.getIntExtra("commCount", 0);
				int position = data.getIntExtra("position", -1);
				AnswerDeailBean answerBean = (AnswerDeailBean)arrayListBeans.get(position);
				answerBean.setCommCount(answerBean.getCommCount() + commCount);
				detailAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ivBack:
			AndroidUtils.editLoseFocus(input_notes_editText.getWindowToken());
			finish();
			break;
		case R.id.editText://输入文字
			openInputEditText();
			break;
		case R.id.btnShare:
			// The share link is built by replacing the "qid" placeholder with this question's id.
			String url = "http://m.question-site.example/answer_detail/qid.htm?type=all";
			ShareByUmeng.getInstance().initShareController(this, pageBean.getName(), pageBean.getName(),
					url.replace("qid", pageBean.getId()),true,"","8");
			NetUtils.shareChildSource(this,4);
			NetUtils.shareSourcse(this,4);
			break;
		case R.id.close://取消输入
			closeInputEditText();
			break;
		case R.id.enter://回复
			//登录
			if(NetUtils.isLogin(MyApplication.getInstance().getPersonSession().getPersonId(), this,2)){
				if(MyApplication.getInstance().getPersonSession().getPersonId().equals(pageBean.getBelongUid())){
					Toast.makeText(this, "您自己不能回复自己提的问题", Toast.LENGTH_SHORT).show();
				}else{
					//可以回复问题
					answerPowerfulQ();
				}
			}
			closeInputEditText();
			break;
		}
	}
	
	/**
	 * 回复专家问题
	 */
	private void answerPowerfulQ(){
		// Sends the trimmed input; blank text only shows a toast, otherwise the progress dialog
		// stays up until the handler dismisses it.
		String uid = MyApplication.getInstance().getPersonSession().getPersonId();
		String question_id = pageBean.getId();//问题id
		String content = input_notes_editText.getText().toString().trim();//回复内容
		if(StringUtil.formatString(content)){
			Toast.makeText(this, "您回答的问题不能为空！",Toast.LENGTH_SHORT).show();
		}else{
			customProgressDialog.setMessage("正在回复...请稍等！").show();
			new HttpConnect().sendPostHttp(JsonParams.answerPowerfulQ(uid, question_id, content),this, "zd_ask_answer", "submitAnswer", handler, COMMENT_QUES);
		}
	}
	
	/**
	 * 设置回复数和浏览数;
	 * @param strRes
	 * @param count
	 */
	private void setSpanStyle(TextView textView,int strRes,int count){
		// Formats the count into the string resource and colors everything from the third
		// character to the end gray, leaving the first two characters in the default color.
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		//字体颜色
		ForegroundColorSpan blueColor = new ForegroundColorSpan(getResources().getColor(R.color.gray_90));
		ssb.append(getString(strRes, count));
		ssb.setSpan(blueColor, 2, ssb.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(ssb);
	}
	
	/**
	 * 回复的数据添加到listview中去；在list的第一个位置添加
	 * @param data
	 */
	private void addAnswer2listview(JSONObject data){
		/**主要数据有：id pic answer  answer_support_count  answer_comment_count**/
		AnswerDeailBean newDetailBean = new AnswerDeailBean();
		newDetailBean.setUserPic(data.optString("pic"));//头像
		newDetailBean.setAnswerDesc(data.optString("answer_content"));//回答内容
		//点赞
		int hasSupport = StringUtil.formatNum(data.optString("answer_support_count"),0);
		newDetailBean.setHasSupport(hasSupport);
		//回复数
		int commCount = StringUtil.formatNum(data.optString("answer_comment_count"),0);
		newDetailBean.setCommCount(commCount);
		newDetailBean.setAnswerId(data.optString("answer_id"));//回答ID
		newDetailBean.setBelongUname(data.optString("uname"));//名字：网友昵称
		newDetailBean.setCreateTime(data.optString("answer_idate"));//时间
		FirstPageBean ques = new FirstPageBean();
		//问题id
		ques.setId(data.optString("question_id"));
		newDetailBean.setQues(ques);
		// Inserting at index 0 puts the new reply at the top of the list.
		arrayListBeans.add(0, newDetailBean);
		detailAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 隐藏软键盘
	 */
	public void closeInputEditText(){
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
		// toggleSoftInput flips the keyboard state rather than hiding it outright, and nothing
		// happens when the input manager is not active.
		if (imm.isActive()) {
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
		}
	}
	
	/**
	 * 开启键盘
	 */
	public void openInputEditText(){
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
		if (imm.isActive()) {
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		}
	}
	

	@Override
	public void onSoftKeyBoardVisible(boolean visible, int softHight, String tag) {
		// Keyboard shown: swap to the input box and focus it; hidden: swap back to the collapsed
		// bar.
		if(visible){
			fouces_layout.setVisibility(View.VISIBLE);
			default_layout.setVisibility(View.GONE);
			input_notes_editText.requestFocus();
		}else{
			default_layout.setVisibility(View.VISIBLE);
			fouces_layout.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void zanHi(int xpos,int ypos) {
		// The list's screen top is subtracted from the tapped y so the animation starts in
		// coordinates relative to the list; e.g. list top 200 and tap y 500 start at 300 and rise
		// by dip15.
		int[] location = new int[2];
		listView.getLocationOnScreen(location);
		int y = location[1];
		//开启动画
		aniTv.clearAnimation();
		aniTv.setVisibility(View.GONE);
		//动画
		AnimationSet set = new AnimationSet(true);
        TranslateAnimation tr = new TranslateAnimation(xpos,xpos,ypos-y,ypos-y-getResources().getDimension(R.dimen.dip15));
        tr.setDuration(300);
        ScaleAnimation sc = new ScaleAnimation(0.8f, 1.2f, 0.8f, 1.2f);
        sc.setDuration(300);
        AlphaAnimation al = new AlphaAnimation(1.0f, 0.1f);
        al.setDuration(300);
        // Scale 0.8 to 1.2, upward move and fade to 0.1 alpha run together for 300 ms; the text is
        // visible only while the set runs.
        set.setDuration(300);
       
        
        set.addAnimation(sc);
        set.addAnimation(tr); 
        set.addAnimation(al);
        set.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {
				aniTv.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				aniTv.setVisibility(View.GONE);
			}
		});
        aniTv.startAnimation(set);
	}
	
	//内存释放
	@Override
	protected void onDestroy() {
		// Adapter bitmaps are released before the activity is torn down.
		if(detailAdapter!=null){
			detailAdapter.destoryBitmap();
		}
		super.onDestroy();
		
	}
}
