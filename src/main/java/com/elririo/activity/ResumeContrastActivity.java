/*
 * Shows a side-by-side salary and profile comparison between the signed-in user ("ME") and another
 * person ("TA"). onCreate binds the views and builds the animations and avatar image config in
 * init. iniData then reads the other person's id and both monthly salaries from the
 * "resume_contras" bundle and posts a compare_xzdb request, whose reply comes back to handler
 * under RESUM_CONTRAST. The handler closes the progress dialog and decodes the reply into a
 * ResumeContrasBean. It fills both columns through initView and reveals the two hidden columns,
 * which slide in from the screen edges.
 */
package com.elririo.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.entity.ResumeContrasBean;
import com.elririo.main.MyApplication;
import com.quaranor.util.StringUtil;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.belveto.framework.controller.util.Utils;
import org.json.JSONObject;

/**
 * 工资对比界面
 */
public class ResumeContrastActivity extends BasicActivity{
	//网络请求
	private static final int RESUM_CONTRAST = 1003;

	
	private ImageView ivBack;
	private TextView tvTitle;
	
	private LinearLayout layout_left, layout_right;
	private LinearLayout layout_button;
	
	private ImageView ta_pic, me_pic;
	private TextView ta_name, ta_position, ta_edu, ta_age, ta_gznum, ta_english, ta_computer, ta_address, ta_cxt;
	private TextView ta_salary;
	private TextView me_name, me_position, me_edu, me_age, me_gznum, me_english, me_computer, me_address, me_cxt;
	private TextView me_salary;
	
	private FinalBitmap finalBitmap;
	private BitmapDisplayConfig config;	
	private Bitmap defaultBitmap;
	private int colorGray;
	private CustomProgressDialog tip;
	
	private ResumeContrasBean bean;

	/**
	 * Monthly salaries taken from the launching bundle; ta_yuex is sent with the request, while
	 * me_yuex is shown directly as ME's salary instead of a value from the reply.
	 */
	private String ta_yuex;
	private String me_yuex;	
	private String ta_personid;
	
	/**
	 * Built once in init: the two columns slide in after the data is filled, and the bottom bar
	 * fades in over 1000 ms.
	 */
	private AlphaAnimation displayBotton;
	private TranslateAnimation displayLeft;
	private TranslateAnimation displayRight;
	/**
	 * init runs first so every view, animation and the image config exists before iniData sends
	 * the request whose reply writes into them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resume_contrast_view);
		init();
		iniData();
	}
	
	
	/**
	 * Recycles the placeholder bitmap that config uses while avatars load and when they fail; the
	 * null and isRecycled checks make a second call do nothing.
	 */
	@Override
	protected void onDestroy() {
		if(defaultBitmap != null && !defaultBitmap.isRecycled()){
			defaultBitmap.recycle();//回收图片
			defaultBitmap = null;
		}
		
		super.onDestroy();
	}

	//界面初始化
	private void init() {
		// Called once from onCreate before iniData: looks up every view, hides both comparison
		// columns until the reply arrives, prepares the entry animations and sets up avatar
		// loading.
		ivBack = (ImageView)findViewById(R.id.ivBack);
		ivBack.setOnClickListener(this);
		
		tvTitle= (TextView) findViewById(R.id.tab_title_content);
		tvTitle.setText("建立对比");
		
		layout_left = (LinearLayout) findViewById(R.id.layout_left);
		// INVISIBLE rather than GONE keeps both columns' space in the layout while they are
		// hidden, so revealing them does not shift the rest of the screen.
		layout_left.setVisibility(View.INVISIBLE);
		layout_right = (LinearLayout) findViewById(R.id.layout_right);
		layout_right.setVisibility(View.INVISIBLE);
		layout_button = (LinearLayout) findViewById(R.id.layout_buttom);
		
		ta_pic = (ImageView) findViewById(R.id.iv_left_resume);
		me_pic = (ImageView) findViewById(R.id.iv_right_resume);
		ta_name = (TextView) findViewById(R.id.ta_name);
		ta_position = (TextView) findViewById(R.id.ta_position);
		ta_age = (TextView) findViewById(R.id.ta_age);
		ta_gznum = (TextView) findViewById(R.id.ta_gznum);
		ta_english = (TextView) findViewById(R.id.ta_english);
		ta_computer = (TextView) findViewById(R.id.ta_computer);
		ta_address = (TextView) findViewById(R.id.ta_address);
		ta_cxt = (TextView) findViewById(R.id.ta_cxt);
		ta_edu = (TextView) findViewById(R.id.ta_edu);
		ta_salary = (TextView) findViewById(R.id.ta_salary);
		
		me_name = (TextView) findViewById(R.id.me_name);
		me_position = (TextView) findViewById(R.id.me_position);
		me_age = (TextView) findViewById(R.id.me_age);
		me_gznum = (TextView) findViewById(R.id.me_gznum);
		me_english = (TextView) findViewById(R.id.me_english);
		me_computer = (TextView) findViewById(R.id.me_computer);
		me_address = (TextView) findViewById(R.id.me_address);
		me_cxt = (TextView) findViewById(R.id.me_cxt);
		me_edu = (TextView) findViewById(R.id.me_edu);
		me_salary = (TextView) findViewById(R.id.me_salary);
		
		//增加动画
		float dl = layout_left.getRight();
		// The left column starts half a screen width off the left edge and the right one half a
		// width off the right, e.g. -540 and +540 px on a 1080 px wide screen, each ending at the
		// X offset read from the column's right or left edge, over 800 ms.
		float w = getResources().getDisplayMetrics().widthPixels;
		displayLeft = new TranslateAnimation(-w/2, dl, 0.0f, 0.0f);
		displayLeft.setDuration(800);
		float dr = layout_right.getLeft();
		displayRight = new TranslateAnimation(w/2, dr, 0.0f, 0.0f);
		displayRight.setDuration(800);
		displayBotton = new AlphaAnimation(0, 1);
		displayBotton.setDuration(1000);
		// The fade is attached with setAnimation rather than started, unlike the two columns,
		// which are started explicitly at the end of initView.
		layout_button.setAnimation(displayBotton);
		
		colorGray = getResources().getColor(R.color.gray_light);
		
		finalBitmap = FinalBitmap.create(MyApplication.getInstance());
		// One decoded placeholder serves as both the loading and the failure image and is released
		// in onDestroy.
		defaultBitmap = BitmapFactory.decodeResource(MyApplication.getInstance().getResources(), R.drawable.ta_touxiang);
		config = finalBitmap.loadDefautConfig();
		// Avatars are sized 24 dp square via Utils.dip2px, with a corner value of half the side
		// length.
		config.setViewSize(Utils.dip2px(this, 24), Utils.dip2px(this, 24));
		config.setCornerPx(Utils.dip2px(this, 12));
		config.setLoadfailBitmap(defaultBitmap);
		config.setLoadingBitmap(defaultBitmap);
	}

	//界面数据初始化
	private void iniData() {
		// The progress dialog is shown before the request and dismissed by the handler when a
		// message arrives; without the bundle no request is sent and only a toast appears.
		tip = new CustomProgressDialog(this);
		tip.setMessage("正在获取对比信息...");
		tip.show();
		
		Bundle bundle = getIntent().getBundleExtra("resume_contras");
		if(bundle != null){
			ta_personid = bundle.getString("ta_personid");
			ta_yuex = bundle.getString("ta_yuex");
			me_yuex = bundle.getString("me_yuex");
			// The signed-in user's person id, the other person's id and their salary form the
			// compare_xzdb parameters, sent under op salarycheck_all.
			JSONObject param = JsonParams.compare_xzdb(MyApplication.getInstance().getPersonSession()
					.getPersonId(), ta_personid, ta_yuex);
			String op = "salarycheck_all";
			String fun = "compare_xzdb";
			new HttpConnect().sendPostHttp(param, this, op, fun, handler,
					RESUM_CONTRAST);
		}else {
			showCustomBottomToast("参数错误");
		}
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ivBack:
			this.finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Created as a field initializer, so it binds to the thread that constructs the activity; it
	 * receives the HttpConnect reply with msg.what set to RESUM_CONTRAST.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// 重写这个函数,在里面处理返回的消息
		@Override
		public void handleMessage(Message msg) {
			// The dialog is dismissed for any message, and both columns are made visible
			// afterwards whether the reply decoded or not, so a failure shows the columns with
			// their layout defaults plus a network-error toast.
			if(tip != null)
				tip.dismiss();
			switch (msg.what) {
			case RESUM_CONTRAST:
				// uselessResult screens the raw reply text before parsing; a parse or decode
				// exception is caught and reported with the same network-error message.
				if (StringUtil.uselessResult(msg.obj.toString())) {
					showCustomBottomToast(R.string.net_error);
				} else {
					try {
						JSONObject jsonObj = new JSONObject(msg.obj.toString());
						bean = new ResumeContrasBean();
						bean.decode(jsonObj.toString());
						
						initView();
					} catch (Exception e) {
						e.printStackTrace();
						showCustomBottomToast(R.string.net_error);
					}
				}
				
				layout_left.setVisibility(View.VISIBLE);
				layout_right.setVisibility(View.VISIBLE);
				break;
			}
		}

		//初始化显示信息
		private void initView() {
			// Each field pair follows one pattern: when formatString is true for the value, a gray
			// label such as 学历 or 职位 is shown instead; otherwise the value is shown, sometimes
			// with a prefix or suffix.
			if(StringUtil.formatString(bean.getTa_iname())){
				ta_name.setText("TA");
			}else{
				// TA's name is masked to its first character plus two asterisks, so ABC shows as
				// A**, while ME's own name is shown in full.
				String strTaname = bean.getTa_iname().substring(0, 1) + "**";
				ta_name.setText(strTaname);
			}
			if(StringUtil.formatString(bean.getMy_iname())){
				me_name.setText("ME");
			}else{
				me_name.setText(bean.getMy_iname());
			}
			if(StringUtil.formatString(bean.getTa_yuex())){
				ta_salary.setText("¥0");
			}else{
				ta_salary.setText("¥" + bean.getTa_yuex());
			}
			// ME's salary comes from the bundle's me_yuex, not from the reply; a value of 8000
			// shows as ¥8000, and ¥0 is shown when formatString is true.
			if(StringUtil.formatString(me_yuex)){
				me_salary.setText("¥0");
			}else{
				me_salary.setText("¥"+ me_yuex);
			}
			
			if(StringUtil.formatString(bean.getTa_eduName())){
				ta_edu.setText("学历");
				ta_edu.setTextColor(colorGray);
			}else{
				ta_edu.setText(bean.getTa_eduName());
			}
			if(StringUtil.formatString(bean.getMy_eduName())){
				me_edu.setText("学历");
				me_edu.setTextColor(colorGray);
			}else{
				me_edu.setText(bean.getMy_eduName());
			}
			
			// A job value of the literal text false is treated like a missing one; for age below,
			// the text 0 is treated the same way.
			if(StringUtil.formatString(bean.getTa_job()) || bean.getTa_job().equals("false")){
				ta_position.setText("职位");
				ta_position.setTextColor(colorGray);
			}else{
				ta_position.setText(bean.getTa_job());
			}
			if(StringUtil.formatString(bean.getMy_job()) || bean.getMy_job().equals("false")){
				me_position.setText("职位");
				me_position.setTextColor(colorGray);
			}else{
				me_position.setText(bean.getMy_job());
			}
			
			if (StringUtil.formatString(bean.getTa_age()) || "0".equals(bean.getTa_age())) {
				ta_age.setText("年龄");
				ta_age.setTextColor(colorGray);
			}else{
				ta_age.setText(bean.getTa_age());
			}
			if (StringUtil.formatString(bean.getMy_age()) || "0".equals(bean.getMy_age())) {
				me_age.setText("年龄");
				me_age.setTextColor(colorGray);
			}else{
				me_age.setText(bean.getMy_age());
			}
			
			if(StringUtil.formatString(bean.getTa_gznum())){
				ta_gznum.setText("工作经验");
				ta_gznum.setTextColor(colorGray);
			}else{
				// Experience gets the 年 suffix, e.g. 3 shows as 3年; English and computer levels
				// below get 英语 and 计算机 prefixes.
				ta_gznum.setText(bean.getTa_gznum() + "年");
			}
			if(StringUtil.formatString(bean.getMy_gznum())){
				me_gznum.setText("工作经验");
				me_gznum.setTextColor(colorGray);
			}else{
				me_gznum.setText(bean.getMy_gznum() + "年");
			}
			
			if(StringUtil.formatString(bean.getTa_languageLevel_())){
				ta_english.setText("英语能力");
				ta_english.setTextColor(colorGray);
			}else{
				ta_english.setText("英语" + bean.getTa_languageLevel_());
			}
			if(StringUtil.formatString(bean.getMy_languageLevel_())){
				me_english.setText("英语能力");
				me_english.setTextColor(colorGray);
			}else{
				me_english.setText("英语" + bean.getMy_languageLevel_());
			}
			
			if(StringUtil.formatString(bean.getTa_computerLevel())){
				ta_computer.setText("计算机能力");
				ta_computer.setTextColor(colorGray);
			}else{
				ta_computer.setText("计算机" + bean.getTa_computerLevel());
			}
			if(StringUtil.formatString(bean.getMy_computerLevel())){
				me_computer.setText("计算机能力");
				me_computer.setTextColor(colorGray);
			}else{
				me_computer.setText("计算机" + bean.getMy_computerLevel());
			}
			
			if(StringUtil.formatString(bean.getTa_regionHka())){
				ta_address.setText("工作地点");
				ta_address.setTextColor(colorGray);
			}else{
				ta_address.setText(bean.getTa_regionHka());
			}
			if(StringUtil.formatString(bean.getMy_regionHka())){
				me_address.setText("工作地点");
				me_address.setTextColor(colorGray);
			}else{
				me_address.setText(bean.getMy_regionHka());
			}
			if(StringUtil.formatString(bean.getTa_companyNature())){
				ta_cxt.setText("公司性质");
				ta_cxt.setTextColor(colorGray);
			}else{
				ta_cxt.setText(bean.getTa_companyNature());
			}
			if(StringUtil.formatString(bean.getMy_companyNature())){
				me_cxt.setText("公司性质");
				me_cxt.setTextColor(colorGray);
			}else{
				me_cxt.setText(bean.getMy_companyNature());
			}
			
			// An avatar is loaded only when formatString is false for the URL and it differs from
			// the one fixed default-picture URL; otherwise the view keeps its layout image.
			if(!StringUtil.formatString(bean.getTa_pic()) && !"http://img.jobsite.example/myUpload/pic.gif".equals(bean.getTa_pic())){
				finalBitmap.display(ta_pic, bean.getTa_pic(), config);
			}
			if(!StringUtil.formatString(bean.getMy_pic()) && !"http://img.jobsite.example/myUpload/pic.gif".equals(bean.getMy_pic())){
				finalBitmap.display(me_pic, bean.getMy_pic(), config);
			}
			
			// The slide-in starts only after every field is filled, so a failed decode leaves the
			// columns visible without this animation.
			layout_left.startAnimation(displayLeft);
			layout_right.startAnimation(displayRight);
		}
		
	};
}
