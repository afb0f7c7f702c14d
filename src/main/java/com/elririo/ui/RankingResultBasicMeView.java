/*
 * Fills the user's salary ranking card: avatar and name from the session, a line built from area,
 * the current pay, the current score with a banded prompt, and four sub-scores. The four-argument
 * constructor sets up the bitmap loader and inflates the card, and setRandingBasicView then fills
 * it from a RankingMeResultMdl, so it must come after that constructor. The card is not added to
 * this layout; callers get it from getView and should call destoryBitmap once it is gone.
 */
package com.elririo.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.entity.RankingMeResultMdl;
import com.elririo.main.MyApplication;
import com.quaranor.util.SharedPreferencesHelper;
import com.quaranor.util.StringUtil;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.belveto.framework.controller.util.Utils;

/**
 * 底层基础view
 */
public class RankingResultBasicMeView extends LinearLayout{

	private Context context;
	private TextView tvPrompt,tvUserName,tvCurgz,btnTag,tvResult,bjResult,shResult,gzResult,szResult;
	private ImageView sexIcon;
	private FinalBitmap mFb;
	private View view;
	private String prompt;
	private RankingMeResultMdl mdl;
	private BitmapDisplayConfig config;
	private String area,pay;
	private Bitmap mDefaultX1;

	public RankingResultBasicMeView(Context context) {
		super(context);
	}

	public RankingResultBasicMeView(Context context,Handler handler,String area,String pay) {
		super(context); 
		this.context = context;
		this.area = area;
		this.pay = pay;
		mFb = FinalBitmap.create(context); 
		config = mFb.loadDefautConfig();
		// The avatar is requested at 60dp square with a 30dp corner, half the side.
		config.setViewSize(Utils.dip2px(context, 60), Utils.dip2px(context, 60));
		config.setCornerPx(Utils.dip2px(context, 30));
		// One decoded bitmap serves as both loading and failure image; destoryBitmap recycles it.
		mDefaultX1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.main_avatar);
		config.setLoadfailBitmap(mDefaultX1);
		config.setLoadingBitmap(mDefaultX1);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		view = LayoutInflater.from(context).inflate(R.layout.layout_xinzhi_second_me, null);
		initView();
	}
	
	public void setRandingBasicView(RankingMeResultMdl mdl) {
		this.mdl = mdl;
		initData();
	}
	
	private void initView() {
		sexIcon = (ImageView) view.findViewById(R.id.sexIcon);
		tvUserName = (TextView) view.findViewById(R.id.tvUserName);
		tvCurgz = (TextView) view.findViewById(R.id.tvCurgz);
		btnTag = (TextView) view.findViewById(R.id.btnTag);
		tvResult = (TextView) view.findViewById(R.id.tvResult);
		tvPrompt = (TextView) view.findViewById(R.id.tvResultAlet);
		bjResult = (TextView) view.findViewById(R.id.bjResult);
		shResult = (TextView) view.findViewById(R.id.shResult);
		gzResult = (TextView) view.findViewById(R.id.gzResult);
		szResult = (TextView) view.findViewById(R.id.szResult);
		
	}
	
	/**
	 * 加载控件数据
	 */
	private void initData() {
		mFb.display(sexIcon, MyApplication.getInstance().getPersonSession().getPic(), config);
		tvUserName.setText(MyApplication.getInstance().getPersonSession().getPerson_iname());
		// The prefix （当前月薪:￥ is 7 characters, so the color span from 7 to 7 + pay.length() covers
		// just the pay: for 8000 it spans 7 to 11.
		String yueXin = "（当前月薪:￥"+pay+"/月）";
		
		String content = "你击败了" + area;
		SpannableStringBuilder builder = new SpannableStringBuilder(content);
		// Enlarges indexes 1 and 2 of the fixed prefix to 20dp, whatever area holds.
		builder.setSpan(new AbsoluteSizeSpan(20, true), 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		btnTag.setText(builder); 
	
		SpannableStringBuilder mSpannable = new SpannableStringBuilder(yueXin);
		mSpannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray_xinzi_text)), 7, 7+(pay.length()), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tvCurgz.setText(mSpannable);
		
		
		// An empty score is replaced by 0.1 and written back into mdl; the same holds for the four
		// sub-scores below.
		if(StringUtil.formatString(mdl.getCurResult())){
			mdl.setCurResult("0.1");
		}
		tvResult.setText(mdl.getCurResult()); 
		// A prompt is set only when percent is present, yet the band comes from curResult over
		// 100: 35 gives 0.35, which picks tv_bipin_tixing04.
		if (!StringUtil.formatString(mdl.getPercent())) {
			dataCampare(Float.parseFloat(mdl.getCurResult())/100, mdl.getCurResult()); 
		}
		
		if(StringUtil.formatString(mdl.getBjResult())){
			mdl.setBjResult("0.1");
		}
		String bj = mdl.getBjResult();
		
		if(StringUtil.formatString(mdl.getShResult())){
			mdl.setShResult("0.1");
		}
		String sh = mdl.getShResult(); 
		
		if(StringUtil.formatString(mdl.getGzResult())){
			mdl.setGzResult("0.1");
		}
		String gz = mdl.getGzResult(); 
		
		if(StringUtil.formatString(mdl.getSzResult())){
			mdl.setSzResult("0.1");
		}
		String sz = mdl.getSzResult(); 
		bjResult.setText(bj);
		shResult.setText(sh);
		gzResult.setText(gz); 
		szResult.setText(sz);
	}
	
	/**
	 * 工作对比数值
	 */
	private void dataCampare(float result,String curVaString){
		// Ten bands 0.1 wide, the last including 1; a value below 0 falls in the first band, and a
		// value above 1 in none.
		if(result<0.1f){
			// curVaString plus a percent sign fills the format argument, e.g. 35 gives 35%.
			prompt = String.format(getResources().getString(R.string.tv_bipin_tixing01), curVaString+"%");
			tvPrompt.setText(prompt);
		}else if(result>=0.1f&&result<0.2f){
			prompt = String.format(getResources().getString(R.string.tv_bipin_tixing02), curVaString+"%");
			tvPrompt.setText(prompt);
		}else if(result>=0.2f&&result<0.3f){
			prompt = String.format(getResources().getString(R.string.tv_bipin_tixing03), curVaString+"%");
			tvPrompt.setText(prompt);
		}else if(result>=0.3f&&result<0.4f){
			prompt = String.format(getResources().getString(R.string.tv_bipin_tixing04), curVaString+"%");
			tvPrompt.setText(prompt);
		}else if(result>=0.4f&&result<0.5f){
			prompt = String.format(getResources().getString(R.string.tv_bipin_tixing05), curVaString+"%");
			tvPrompt.setText(prompt);
		}else if(result>=0.5f&&result<0.6f){
			prompt = String.format(getResources().getString(R.string.tv_bipin_tixing06), curVaString+"%");
			tvPrompt.setText(prompt);
		}else if(result>=0.6f&&result<0.7f){
			prompt = String.format(getResources().getString(R.string.tv_bipin_tixing07), curVaString+"%");
			tvPrompt.setText(prompt);
		}else if(result>=0.7f&&result<0.8f){
			prompt = String.format(getResources().getString(R.string.tv_bipin_tixing08), curVaString+"%");
			tvPrompt.setText(prompt);
		}else if(result>=0.8f&&result<0.9f){
			prompt = String.format(getResources().getString(R.string.tv_bipin_tixing09), curVaString+"%");
			tvPrompt.setText(prompt);
		}else if(result>=0.9f&&result<=1f){
			prompt = String.format(getResources().getString(R.string.tv_bipin_tixing10), curVaString+"%");
			tvPrompt.setText(prompt);
		}
		// Saved under the key prompt on every call; when no band matches, the value from the
		// previous call, or null on the first, is saved.
		SharedPreferencesHelper.putString(context, "prompt", prompt);
	}
	
	public View getView() {
		return view;
	}
	
	public SpannableString setColor(String cur,String change){
		SpannableString ss = new SpannableString(change);
		// Sets the character at index cur.length() of change to 10dp, so change must be longer
		// than cur: cur 12 and change 12.5 shrinks the dot.
		ss.setSpan(new AbsoluteSizeSpan(10, true), cur.length(), cur.length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}
	
	/**
	 * Checks isRecycled first, so repeat calls do nothing more; call it only when the card will
	 * load no more avatars, since config uses this bitmap.
	 */
	public void destoryBitmap() {
		if(mDefaultX1 != null && !mDefaultX1.isRecycled())
			mDefaultX1.recycle();
	}
}
