/*
 * Builds one ranking-result card. The five-argument constructor sets up a rounded 60dp
 * image-loading config with a placeholder bitmap, inflates the card layout and looks up its
 * widgets. setRandingBasicView then stores a RankingResultMdl and fills the widgets through
 * initData. The inflated layout is not added to this LinearLayout, so callers take it from
 * getView. The constructor's index picks the background and icon variant by index % 4, area and
 * pic decide the headline region and whether a photo or a drawn icon is shown, and each fill saves
 * the comparison prompt to shared preferences.
 */
package com.elririo.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.entity.RankingResultMdl;
import com.quaranor.util.SharedPreferencesHelper;
import com.quaranor.util.StringUtil;
import com.quaranor.util.TimeUtil;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.belveto.framework.controller.util.Utils;

/**
 * 基本信息
 */
public class RankingResultBasicView extends LinearLayout{
	/** 头像 */
	private ImageView sexIcon;
	/** 姓名 */
	private TextView tvUserName;	
	/** 目前薪资 */
	private TextView tvCurgz;
	/** 击败称谓 */
	private TextView btnTag;
	/** 比拼率 */
	private TextView tvResult;
	/** 提示语 */
	private TextView tvPrompt; 
	/** 学历 */
	private TextView tvXueli;
	/** 毕业院校 */
	private TextView tvYxiao;
	/** 企业职位 */
	private TextView tvindex;
	/**年龄*/
	private TextView tvAge;
	/**工作年限*/
	private TextView tvGznx;
	/** 现工作地 */
	private TextView tvXgzd;
	/** 标签 */
	private LinearLayout llTag;
	/** 历程 */
	private TextView tvTag;
	/**历程*/
	private LinearLayout llLvli;
	/**
	 * Last prompt chosen by dataCampare; as a field it keeps its earlier value when no bracket
	 * matches.
	 */
	private String prompt;
	/**
	 * Card position; -1 gets a fixed background, other values pick styles and icon variants
	 * through index % 4.
	 */
	private int index = 0 ;
	private ImageView ivNew;

	/**25生成图标*/
	private int[] twoMan = {R.drawable.icon_man_25_01,R.drawable.icon_man_25_02,
			R.drawable.icon_man_25_03,R.drawable.icon_man_25_04};	
	/**35生成图标*/
	private int[] threeMan = {R.drawable.icon_man_35_01,R.drawable.icon_man_35_02,
			R.drawable.icon_man_35_03,R.drawable.icon_man_35_04};	
	
	/**45生成图标*/
	private int[] fourMan = {R.drawable.icon_man_45_01,R.drawable.icon_man_45_02,
			R.drawable.icon_man_45_03,R.drawable.icon_man_45_04};	
	/**55生成图标*/
	private int[] fiveMan = {R.drawable.icon_man_55_01,R.drawable.icon_man_55_02,
			R.drawable.icon_man_55_03,R.drawable.icon_man_55_04};		
	
	/**25生成图标*/
	private int[] twoWoman = {R.drawable.icon_woman_25_01,R.drawable.icon_woman_25_02,
			R.drawable.icon_woman_25_03,R.drawable.icon_woman_25_04};	
	/**35生成图标*/
	private int[] threeWoman = {R.drawable.icon_woman_35_01,R.drawable.icon_woman_35_02,
			R.drawable.icon_woman_35_03,R.drawable.icon_woman_35_04};	
	
	/**45生成图标*/
	private int[] fourWoman = {R.drawable.icon_woman_45_01,R.drawable.icon_woman_45_02,
			R.drawable.icon_woman_45_03,R.drawable.icon_woman_45_04};	
	/**55生成图标*/
	private int[] fiveWoman = {R.drawable.icon_woman_55_01,R.drawable.icon_woman_55_02,
			R.drawable.icon_woman_55_03,R.drawable.icon_woman_55_04};	
	
	/**排行榜model接收实体*/				
    private RankingResultMdl mdl; 
    /**
     * When it equals "2", the person's own photo is loaded instead of an age-based icon.
     */
    private String pic;
    private FinalBitmap mFb;
    private BitmapDisplayConfig config;
	/**
	 * Placeholder decoded once and used by config as both the loading and the failure image;
	 * destoryBitmap recycles it.
	 */
	private Bitmap mDefaultX1;
	/**
	 * Region text for the headline; initData overwrites it, so a later fill sees the replaced
	 * value rather than "2".
	 */
	private String area;
	private Context context;
	private RelativeLayout rlBg;
	private View view;
	/**
	 * Inflates nothing and leaves view and the widgets null, so setRandingBasicView and getView
	 * need the five-argument constructor.
	 */
	public RankingResultBasicView(Context context) {
		super(context);
	}
	public RankingResultBasicView(Context context, Handler handler,String area,String pic,int index) {
		 super(context); 
		 this.pic = pic;
		 this.area = area; 
		 this.index = index; 
		 this.context = context;
		 mFb = FinalBitmap.create(context);
         config = mFb.loadDefautConfig();
         // Loaded photos are sized to 60dp square with a 30dp corner radius, half the side, which
         // rounds them into a circle.
         config.setViewSize(Utils.dip2px(context, 60), Utils.dip2px(context, 60)); 
         config.setCornerPx(Utils.dip2px(context, 30));      
         mDefaultX1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_payroll_man);        
         config.setLoadfailBitmap(mDefaultX1);
         config.setLoadingBitmap(mDefaultX1);
		 setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		 // Inflated with a null root, so the layout stays detached from this LinearLayout and must
		 // be added by whoever calls getView.
		 view = LayoutInflater.from(context).inflate(R.layout.layout_xinzhi_second, null);
		 initView();
	}
	public void setRandingBasicView(RankingResultMdl mdl) {	
		 this.mdl = mdl;
		 // Each call refills the same widgets, so one instance can show a new model.
		 initData();
	}
	/**
	 * 初始化组件
	 */
	private void initView(){
    	sexIcon = (ImageView) view.findViewById(R.id.sexIcon);
    	tvUserName = (TextView) view.findViewById(R.id.tvUserName);    	
    	tvCurgz = (TextView) view.findViewById(R.id.tvCurgz);
		btnTag = (TextView) view.findViewById(R.id.btnTag);
		tvResult = (TextView) view.findViewById(R.id.tvResult);			
		tvPrompt = (TextView) view.findViewById(R.id.tvResultAlet);
		tvXueli = (TextView) view.findViewById(R.id.tvXueli);		
		tvYxiao = (TextView) view.findViewById(R.id.tvYxiao);	
		tvindex = (TextView) view.findViewById(R.id.tvPosition);	
		tvAge = (TextView) view.findViewById(R.id.tvAge);
		tvGznx = (TextView) view.findViewById(R.id.tvGznx);
		tvXgzd = (TextView) view.findViewById(R.id.tvXgzd);
		llLvli = (LinearLayout) view.findViewById(R.id.llLvli);
		llTag = (LinearLayout) view.findViewById(R.id.tag);
		tvTag = (TextView) view.findViewById(R.id.tvTag);
		ivNew = (ImageView) view.findViewById(R.id.ivNew);
		rlBg = (RelativeLayout) view.findViewById(R.id.rlBg);
	}
	/**
	 * 初始化数据
	 */
	private void initData() {
		// A -1 index sets only the background and leaves ivNew unchanged; otherwise remainders 1
		// and 3 share a style, e.g. index 6 gives 6 % 4 = 2, so itme5 with round6.
		if(index==-1){
			rlBg.setBackgroundResource(R.drawable.guan_pay_itme1);
		}else if(index%4 == 0){
			ivNew.setImageResource(R.drawable.bg_round5);
			rlBg.setBackgroundResource(R.drawable.guan_pay_itme1);
		}else if(index%4 == 1){
			rlBg.setBackgroundResource(R.drawable.guan_pay_itme7);
			ivNew.setImageResource(R.drawable.bg_round9);
		}else if(index%4 == 2){
			rlBg.setBackgroundResource(R.drawable.guan_pay_itme5);
			ivNew.setImageResource(R.drawable.bg_round6);
		}else if(index%4 == 3){
			rlBg.setBackgroundResource(R.drawable.guan_pay_itme7);
			ivNew.setImageResource(R.drawable.bg_round9);
		} 
		String textOne = "";
		// "2" means the person's own region; a value that formatString flags becomes 全国, the whole
		// country.
		if("2".equals(area)){
			area = mdl.getPerson_info().getRegion_name();
		}else if(StringUtil.formatString(area)){
			area = "全国";
		}	
		if("男".equals(mdl.getPerson_info().getSex())){
			textOne = "他击败了" + area ;		
			// With pic "2" the photo URL goes to FinalBitmap; a flagged URL falls back to the male
			// placeholder as the background.
			if("2".equals(pic)){
				if(!StringUtil.formatString(mdl.getPerson_info().getPerson_pic())){
					mFb.display(sexIcon, mdl.getPerson_info().getPerson_pic(), config);
				}else{
					sexIcon.setBackgroundResource(R.drawable.img_payroll_man);
				}
			}else{
				if(!StringUtil.formatString(mdl.getPerson_info().getAge())){
					// A non-numeric age makes parseInt throw NumberFormatException. Brackets are
					// up to 30, 31 to 40, 41 to 50 and over 50, e.g. age 35 at index 6 shows
					// threeMan[2].
					int age = Integer.parseInt(mdl.getPerson_info().getAge());
					// A negative index such as -1 gives a negative remainder in Java, matches none
					// of the four branches, and sets no icon.
					if(age<=30){
						if((index % 4) == 0){
							sexIcon.setImageResource(twoMan[0]);
						}else if((index % 4) == 1){
							sexIcon.setImageResource(twoMan[1]);
						}else if((index % 4) == 2){
							sexIcon.setImageResource(twoMan[2]);
						}else if((index % 4) == 3){
							sexIcon.setImageResource(twoMan[3]);
						}	
					}else if(age>30&&age<=40){
						if((index % 4) == 0){
							sexIcon.setImageResource(threeMan[0]);
						}else if((index % 4) == 1){
							sexIcon.setImageResource(threeMan[1]);
						}else if((index % 4) == 2){
							sexIcon.setImageResource(threeMan[2]);
						}else if((index % 4) == 3){
							sexIcon.setImageResource(threeMan[3]);
						}	
					}else if(age>40&&age<=50){
						if((index % 4) == 0){
							sexIcon.setImageResource(fourMan[0]);
						}else if((index % 4) == 1){
							sexIcon.setImageResource(fourMan[1]);
						}else if((index % 4) == 2){
							sexIcon.setImageResource(fourMan[2]);
						}else if((index % 4) == 3){
							sexIcon.setImageResource(fourMan[3]);
						}	
					}else if(age>50){
						if((index % 4) == 0){
							sexIcon.setImageResource(fiveMan[0]);
						}else if((index % 4) == 1){
							sexIcon.setImageResource(fiveMan[1]);
						}else if((index % 4) == 2){
							sexIcon.setImageResource(fiveMan[2]);
						}else if((index % 4) == 3){
							sexIcon.setImageResource(fiveMan[3]);
						}	
					}
				}else{
					// Without an age the remainder picks the set and the slot together, e.g. index
					// 5 gives 1 and so threeMan[1].
					if((index % 4) == 0){
						sexIcon.setImageResource(twoMan[0]);
					}else if((index % 4) == 1){
						sexIcon.setImageResource(threeMan[1]);
					}else if((index % 4) == 2){
						sexIcon.setImageResource(fourMan[2]);
					}else if((index % 4) == 3){
						sexIcon.setImageResource(fiveMan[3]);
					}		
				}
			}						
		}else if("女".equals(mdl.getPerson_info().getSex())){
			textOne = "她击败了" + area ;
			if("2".equals(pic)){
				if(!StringUtil.formatString(mdl.getPerson_info().getPerson_pic())){
					mFb.display(sexIcon, mdl.getPerson_info().getPerson_pic(), config);
				}else{
					sexIcon.setBackgroundResource(R.drawable.img_payroll_woman);
				}
			}else{
				// Women's icons go to the background, while men's go to the image. With no age
				// given, the bracket and the variant both follow index % 4.
				if(!StringUtil.formatString(mdl.getPerson_info().getAge())){
					int age = Integer.parseInt(mdl.getPerson_info().getAge());
					if(age<=30){
						if((index % 4) == 0){
							sexIcon.setBackgroundResource(twoWoman[0]);
						}else if((index % 4) == 1){
							sexIcon.setBackgroundResource(twoWoman[1]);
						}else if((index % 4) == 2){
							sexIcon.setBackgroundResource(twoWoman[2]);
						}else if((index % 4) == 3){
							sexIcon.setBackgroundResource(twoWoman[3]);
						}	
					}else if(age>30&&age<=40){
						if((index % 4) == 0){
							sexIcon.setBackgroundResource(threeWoman[0]);
						}else if((index % 4) == 1){
							sexIcon.setBackgroundResource(threeWoman[1]);
						}else if((index % 4) == 2){
							sexIcon.setBackgroundResource(threeWoman[2]);
						}else if((index % 4) == 3){
							sexIcon.setBackgroundResource(threeWoman[3]);
						}	
					}else if(age>40&&age<=50){
						if((index % 4) == 0){
							sexIcon.setBackgroundResource(fourWoman[0]);
						}else if((index % 4) == 1){
							sexIcon.setBackgroundResource(fourWoman[1]);
						}else if((index % 4) == 2){
							sexIcon.setBackgroundResource(fourWoman[2]);
						}else if((index % 4) == 3){
							sexIcon.setBackgroundResource(fourWoman[3]);
						}	
					}else if(age>50){
						if((index % 4) == 0){
							sexIcon.setBackgroundResource(fiveWoman[0]);
						}else if((index % 4) == 1){
							sexIcon.setBackgroundResource(fiveWoman[1]);
						}else if((index % 4) == 2){
							sexIcon.setBackgroundResource(fiveWoman[2]);
						}else if((index % 4) == 3){
							sexIcon.setBackgroundResource(fiveWoman[3]);
						}	
					}
				}else{
						if((index % 4) == 0){
							sexIcon.setBackgroundResource(twoWoman[0]);
						}else if((index % 4) == 1){
							sexIcon.setBackgroundResource(threeWoman[1]);
						}else if((index % 4) == 2){
							sexIcon.setBackgroundResource(fourWoman[2]);
						}else if((index % 4) == 3){
							sexIcon.setBackgroundResource(fiveWoman[3]);
						}		
				}	
			}					
		}else{
			// With an unrecognised sex, the person's picture is loaded whatever the pic argument
			// holds.
			textOne = "他击败了" + area ;
			if(!StringUtil.formatString(mdl.getPerson_info().getPerson_pic())){
				mFb.display(sexIcon, mdl.getPerson_info().getPerson_pic(), config);
			}else{
				sexIcon.setBackgroundResource(R.drawable.img_payroll_woman);
			}
		}
		SpannableStringBuilder bup = new SpannableStringBuilder(textOne);			 
		//字体类大小
		bup.setSpan(new AbsoluteSizeSpan(20,true), 1,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);						
		btnTag.setText(bup);		     	
		// Only the first character of the name is kept, followed by "**"; an empty name makes
		// subSequence throw.
		tvUserName.setText(mdl.getPerson_info().getIname().subSequence(0, 1)+"**");		
		String textTwo2 = "（目前薪资:￥" + mdl.getPerson_info().getYuex() + "/月）";
		SpannableStringBuilder mSpannable = new SpannableStringBuilder(textTwo2);			
		// The prefix "（目前薪资:￥" is seven characters, so the colour covers exactly the salary. For
		// "8000" the span runs 7 to 11, and EXCLUSIVE_INCLUSIVE lets text typed at its end take
		// the colour.
		mSpannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray_xinzi_text)), 7, 7 + mdl.getPerson_info().getYuex().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tvCurgz.setText(mSpannable);		
		// A flagged percent is replaced in the model itself with "0.1", so the display and the
		// prompt below both see that value.
		if(StringUtil.formatString(mdl.getPercent())){
			mdl.setPercent("0.1");
		}
		tvResult.setText(mdl.getPercent());
		if(!StringUtil.formatString(mdl.getPerson_info().getEdu())){				
			tvXueli.setText(mdl.getPerson_info().getEdu());
		}else{			
			tvXueli.setText("保密");
			tvXueli.setTextColor(context.getResources().getColor(R.color.no_data_promet));
		}
		if(!StringUtil.formatString(mdl.getPerson_info().getSchool())){				
			tvYxiao.setText(mdl.getPerson_info().getSchool());
		}else{		
			tvYxiao.setText("保密");
			tvYxiao.setTextColor(context.getResources().getColor(R.color.no_data_promet));
		}	
		if(!StringUtil.formatString(mdl.getPerson_info().getJob())){				
			tvindex.setText(mdl.getPerson_info().getJob());
		}else{		
			tvindex.setText("保密");
			tvindex.setTextColor(context.getResources().getColor(R.color.no_data_promet));
		}		
		
		if(!StringUtil.formatString(mdl.getPerson_info().getAge())){				
			tvAge.setText(mdl.getPerson_info().getAge());
		}else{		
			tvAge.setText("保密");
			tvAge.setTextColor(context.getResources().getColor(R.color.no_data_promet));
		}	
		
		if(!StringUtil.formatString(mdl.getPerson_info().getGznum())){				
			tvGznx.setText(mdl.getPerson_info().getGznum());
		}else{		
			tvGznx.setText("保密");
			tvGznx.setTextColor(context.getResources().getColor(R.color.no_data_promet));
		}	
		
		if(!StringUtil.formatString(mdl.getPerson_info().getRegion_name())){				
			tvXgzd.setText(mdl.getPerson_info().getRegion_name());
		}else{		
			tvXgzd.setText("保密");
			tvXgzd.setTextColor(context.getResources().getColor(R.color.no_data_promet));
		}	
		
		// The default passed to formatDoubleNum is also the tested value, so whenever it yields
		// 1.0 the no-data message is shown instead of a bracketed prompt.
		if(StringUtil.formatDoubleNum(mdl.getPercent(), 1.0)==1.0){
			tvPrompt.setText("没有找到更多该职位的薪酬数据");
		}else if(!StringUtil.formatString(mdl.getPercent())){
			// The percent string is scaled to a fraction for bracketing and passed unchanged for
			// the text, e.g. "35.6" gives 0.356 and the text "35.6%".
			dataCampare(Float.parseFloat(mdl.getPercent())/100, mdl.getPercent());
		}else{
			tvPrompt.setText("没有数据了,请原谅我吧,小伙伴,正在紧急处理!");
		}
		/** 历程 */
		ArrayList<RankingResultMdl.WorkBean> work_list = mdl.getWork_list();
		// Clearing first keeps repeated fills from stacking rows from the previous model.
		llLvli.removeAllViews();
		// A non-empty history shows the history heading and rows and hides the tag block; a null
		// or empty one does the reverse.
		if(work_list!=null&&!work_list.isEmpty()){
			llTag.setVisibility(View.GONE);
			tvTag.setVisibility(View.VISIBLE);
			llLvli.setVisibility(View.VISIBLE);
			for (int i = 0 ; i < work_list.size() ; i++) {
				/**工作年限*/
				String year = null;
				// A flagged stop date or the all-zero date "0000-00-00" counts as still employed,
				// so the span is measured up to today.
				if(StringUtil.formatString(work_list.get(i).getStopdate())||"0000-00-00".equals(work_list.get(i).getStopdate())){		
					String curYearMd = TimeUtil.formatMillToYear(System.currentTimeMillis());
					year = TimeUtil.getYear(work_list.get(i).getStartdate(), curYearMd);
				}else{
					year = TimeUtil.getYear(work_list.get(i).getStartdate(), work_list.get(i).getStopdate());				
				}
				// Keeps the text up to one digit after the first '.', truncating rather than
				// rounding, e.g. "3.75" becomes "3.7" and then "3.7年".
				String curNumber = year.substring(0,year.indexOf(".") + 2);
				work_list.get(i).setNumber(curNumber + "年");
				// Each row gets the item, the list size and its position, and its view is appended
				// in list order.
				PersonLvliLayout personLvliLayout = new PersonLvliLayout(context,work_list.get(i),work_list.size(),i);
				llLvli.addView(personLvliLayout.getView());
			}
		}else{
			llTag.setVisibility(View.VISIBLE);
			tvTag.setVisibility(View.GONE);
			llLvli.setVisibility(View.GONE);
		}
	}

	/**
	 * Picks one of ten prompt strings by tenth of the fraction, each range closed below and open
	 * above except the last, which includes 1.0. E.g. 0.356 falls in 0.3 to 0.4 and uses tixing04.
	 * A fraction above 1.0 matches nothing and leaves the text unchanged.
	 */
	private void dataCampare(float result,String curVaString) {
					if(result<0.1f){
						prompt = String.format(getResources().getString(R.string.tv_ta_bipin_tixing01),curVaString + "%");
						tvPrompt.setText(prompt);
					}else if(result>=0.1f&&result<0.2f){
						prompt = String.format(getResources().getString(R.string.tv_ta_bipin_tixing02),curVaString + "%");
						tvPrompt.setText(prompt);
					}else if(result>=0.2f&&result<0.3f){
						prompt = String.format(getResources().getString(R.string.tv_ta_bipin_tixing03),curVaString + "%");
						tvPrompt.setText(prompt);
					}else if(result>=0.3f&&result<0.4f){
						prompt = String.format(getResources().getString(R.string.tv_ta_bipin_tixing04),curVaString + "%");
						tvPrompt.setText(prompt);
					}else if(result>=0.4f&&result<0.5f){
						prompt = String.format(getResources().getString(R.string.tv_ta_bipin_tixing05),curVaString + "%");
						tvPrompt.setText(prompt);
					}else if(result>=0.5f&&result<0.6f){
						prompt = String.format(getResources().getString(R.string.tv_ta_bipin_tixing06),curVaString + "%");
						tvPrompt.setText(prompt);
					}else if(result>=0.6f&&result<0.7f){
						prompt = String.format(getResources().getString(R.string.tv_ta_bipin_tixing07),curVaString + "%");
						tvPrompt.setText(prompt);
					}else if(result>=0.7f&&result<0.8f){
						prompt = String.format(getResources().getString(R.string.tv_ta_bipin_tixing08),curVaString + "%");
						tvPrompt.setText(prompt);
					}else if(result>=0.8f&&result<0.9f){
						prompt = String.format(getResources().getString(R.string.tv_ta_bipin_tixing09),curVaString + "%");
						tvPrompt.setText(prompt);
					}else if(result>=0.9f&&result<=1.0f){
						prompt = String.format(getResources().getString(R.string.tv_ta_bipin_tixing10),curVaString + "%");
						tvPrompt.setText(prompt);
					}
			// Runs after every call, storing under "oPrompt" whichever prompt the field holds,
			// including one left from an earlier fill.
			SharedPreferencesHelper.putString(context, "oPrompt", prompt);
	}
	/**
	 * Returns the inflated card, which is null after the one-argument constructor.
	 */
	public View getView() {
		return view;		
	}
	
	/**
	 * Only the shared placeholder is recycled, and the isRecycled check makes a second call do
	 * nothing.
	 */
	public void destoryBitmap(){
		if(mDefaultX1 != null && !mDefaultX1.isRecycled()){
			mDefaultX1.recycle();
		}
	}
}
