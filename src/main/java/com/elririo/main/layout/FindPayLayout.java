/*
 * A salary-search screen built as a LinearLayout: a header with a region picker, a search box and
 * a ranking button sits above a pull-down list of PayRollBean rows. Tapping search or picking a
 * region reads the typed text and the region id stored in the area label's tag, then configures
 * the shared AbsListControlCmd and starts its data task. Results are not handled here; outside
 * code fills the list returned by getDataSource and refreshes the adapter from getAdapter. Scroll
 * direction reported by PullDownView plus list touches decide, through startAnim, whether the
 * header slides in or out.
 */
package com.elririo.main.layout;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.activity.BillboardActivity;
import com.elririo.activity.R;
import com.elririo.activity.RankingResultNewActivity;
import com.elririo.adapter.PayRollAdapter;
import com.elririo.cmd.AbsListControlCmd;
import com.elririo.connect.JsonParams;
import com.elririo.customview.PullDownView;
import com.elririo.db.BasicInfoTableDao;
import com.elririo.entity.PayRollBean;
import com.elririo.interfaces.BasicBean;
import com.elririo.main.MyApplication;
import com.elririo.main.bean.NewCityBean;
import com.elririo.ui.CityChoosePopuWindow;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.EventStatUtil;
import com.quaranor.util.NetUtils;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class FindPayLayout extends LinearLayout implements View.OnClickListener, 
		AdapterView.OnItemClickListener, com.elririo.ui.CityChoosePopuWindow.CityChooseListener{

	private Activity activity ;
	private MyApplication app ;
	
	private View view = null ;
	private LayoutInflater linearLayout ;
	private View lvHeader = null ;
	private TextView tvArea = null ;
	private EditText etSreach = null ;
	private TextView btnSreach = null ;
	private ImageView ivDelete = null ;

	private ListView mListView = null ;
	/**
	 * Guards refreshXinZhi so it sends its request once, until setFirstLoaded(false) clears it.
	 */
	private boolean isFirstLoaded = false;
	private PullDownView pullDownView = null ;
	private ArrayList<BasicBean> dataList = null ;
	private PayRollAdapter payRollAdapter = null ;
	private BasicInfoTableDao basicInfoDao = null ;
	/**
	 * Tracks what the header is meant to show, so startAnim runs each slide animation only once
	 * per change of direction.
	 */
	private boolean isHeaderViewHidden = false ;
	ArrayList<double[]> value = new ArrayList<double[]>() ;
	private AbsListControlCmd controlFindPayCmd ;
	private String mediatorName ;
	private NewCityBean cityBean = null ;
	private View headerView = null ;
	private String regionId = "";
	/**
	 * The popup's content view, inflated in the constructor before the popup itself is built on
	 * first area tap.
	 */
	private View contentView = null;
	private CityChoosePopuWindow choosePopuWindow;
	/**
	 * Last scroll direction reported by PullDownView's isUp callback; startAnim reads it.
	 */
	private boolean isUp = false ;
	/**
	 * Y of the previous ACTION_MOVE on the list, compared with the next move to spot a drag past
	 * the list's top edge.
	 */
	private float preCGPoint = 0.0f;
	private RelativeLayout rlRankingCompare;
	private TextView tvPromet;
	private RelativeLayout Layout;
	private InputMethodManager imm;
	
	/**
	 * Slides the header in when the list reports upward scrolling and the header is hidden, and
	 * out when not scrolling up and the header is shown; the empty branches leave an already
	 * matching state alone so repeated touches don't restart the animation.
	 */
	public void startAnim(){
		if(isUp)
		{
			if(!isHeaderViewHidden)
			{
			}else{
				isHeaderViewHidden = false ;
				executeAnimation(true, lvHeader) ;	
			}
		}else{
			if(!isHeaderViewHidden)
			{
				isHeaderViewHidden = true ;
				executeAnimation(false, lvHeader) ;	
			}else{
			}
		}
	}
	public FindPayLayout(Activity activity, AbsListControlCmd controlFindPayCmd , String mediatorNamer) {
		super(activity);
		contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_city_choose, null); 
		this.activity = activity ;
		this.app = MyApplication.getInstance() ;
		this.controlFindPayCmd = controlFindPayCmd ;
		this.mediatorName = mediatorNamer ;
		this.linearLayout = LayoutInflater.from(activity);
		this.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		// initData uses mListView, which initView looks up, so this order must stay.
		initView() ;
		initData() ;
	}
	private void initView() {
		
		view = linearLayout.inflate(R.layout.fragment_payroll, this,true);
		
		lvHeader = view.findViewById(R.id.topLayoutPay) ;
		headerView = view.findViewById(R.id.headerView);
		
		view.findViewById(R.id.guanPayLayout).setVisibility(View.GONE) ;

		basicInfoDao = new BasicInfoTableDao() ;

		mListView = (ListView) view.findViewById(R.id.homepage_myListView) ;
		pullDownView = (PullDownView) view.findViewById(R.id.homepage_pulldownView) ;
		mListView.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				// Lifting or cancelling a touch applies the latest direction from PullDownView.
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					startAnim();
					break;

				case MotionEvent.ACTION_MOVE:
						// A move from a positive Y to a negative one means the finger left the
						// list through its top; the header is then forced to hide whatever
						// PullDownView last reported.
						if(preCGPoint > 0.0f && event.getY() < 0.0f)
					{
						isUp = false ;
						startAnim();
					}
					preCGPoint = event.getY();
					break;
				}
				// Returning false leaves scrolling and item clicks to the list.
				return false;
			}
		});
		pullDownView.setOnScrollListener(new PullDownView.onScrollListener() {
			@Override
			public void isScrollToTop(boolean isTop) {
				
			}
			@Override
			public void isUp(boolean isUp)
			{
				// Only stores the direction; the header changes on the next touch that calls
				// startAnim.
				FindPayLayout.this.isUp = isUp ;
			}
		});

		rlRankingCompare = (RelativeLayout) lvHeader.findViewById(R.id.rlRankingCompare);
		rlRankingCompare.setOnClickListener(this);
		rlRankingCompare.setVisibility(View.VISIBLE);
		etSreach = (EditText) lvHeader.findViewById(R.id.office);
		etSreach.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// imm is assigned at the end of initView, which runs before any touch can arrive.
				// Returning false still lets the EditText take focus and
				// place the cursor.
				imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
				return false;
			}
		});
		Layout = (RelativeLayout) lvHeader.findViewById(R.id.myEdit);
		Layout.setOnClickListener(this);
		etSreach.addTextChangedListener(new MyTextWatcher());
		ivDelete = (ImageView) lvHeader.findViewById(R.id.ivDelete);
		ivDelete.setOnClickListener(this);

		btnSreach = (TextView) lvHeader.findViewById(R.id.sreach) ;
		tvArea = (TextView) lvHeader.findViewById(R.id.area) ;
		tvPromet = (TextView) lvHeader.findViewById(R.id.tvPromet);
		String text = "目前已有超628663人次测过";
		SpannableString msp = new SpannableString(text); 
		//设置前景色为红色 
		msp.setSpan(new ForegroundColorSpan(Color.RED), 5, text.length()-4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		tvPromet.setText(msp);
		btnSreach.setOnClickListener(this) ;

		// The tag of the area label carries the region id that getData and onItemClick send as
		// areaId.
		tvArea.setTag("") ;
		tvArea.setOnClickListener(this) ;
		
		tvArea.setText("全国");
		regionId = "100000";
		tvArea.setTag(regionId);
		// Assigned last, yet every use of imm comes from a touch or click that can only arrive
		// after construction.
		imm = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
	}
	
	/**
	 * The parameter shadows the headerView field; startAnim passes lvHeader. Fill-after keeps the
	 * last animation frame, and the visibility switch is posted 200 ms later on the main looper,
	 * so a hidden header becomes VISIBLE while sliding in and a shown one turns GONE after sliding
	 * out.
	 */
	public void executeAnimation(final boolean isShow , View headerView) {
		if (isShow){
			Animation mInAnimations = AnimationUtils.loadAnimation(activity, R.anim.pay_act_in);
			mInAnimations.setFillEnabled(true) ;
			mInAnimations.setFillAfter(true) ;
			mInAnimations.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
				}
			}) ;
			
			android.os.Handler mHandler = new android.os.Handler(Looper.getMainLooper());
			mHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					if(headerView.getVisibility() == View.GONE) {
						headerView.setVisibility(View.VISIBLE);
					}
				}
			}, 200);
			headerView.startAnimation(mInAnimations);
		}else{
			Animation mOutAnimations = AnimationUtils.loadAnimation(activity, R.anim.pay_act_out);
			mOutAnimations.setFillEnabled(true) ;
			mOutAnimations.setFillAfter(true) ;
			mOutAnimations.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					// Clears the header background as soon as the slide-out begins.
					headerView.setBackgroundColor(getResources().getColor(R.color.transparent));
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
				}
			}) ;
			android.os.Handler mHandler = new android.os.Handler(Looper.getMainLooper());
			mHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					if(headerView.getVisibility() == View.VISIBLE) {
						headerView.setVisibility(View.GONE);
					}
				}
			}, 200);
			headerView.startAnimation(mOutAnimations);
		}
	}

	/**
	 * The adapter wraps dataList itself, so items added to the list returned by getDataSource
	 * appear once the adapter is notified.
	 */
	private void initData() {
		if(dataList == null) {
			dataList = new ArrayList<BasicBean>() ;
		}
		payRollAdapter = new PayRollAdapter(activity, dataList);
		mListView.setAdapter(payRollAdapter) ;
		mListView.setDivider(this.getResources().getDrawable(android.R.color.transparent));
		// Gaps between rows are 3 pixels of transparent divider.
		mListView.setDividerHeight(3);
		mListView.setSelector(android.R.color.transparent) ;
		mListView.setOnItemClickListener(this) ;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivDelete:
			etSreach.getEditableText().clear();
			break;
		case R.id.area:
			// Drops keyboard focus before the popup opens, only when the search box is attached to
			// a window.
			if (etSreach.getWindowToken() != null) {
				AndroidUtils.editLoseFocus(etSreach.getWindowToken());
			}
			// The popup is built once and reused; its size is the screen width by 70% of the
			// height, e.g. 1920 pixels tall gives 1344, and it receives regionId as it stood at
			// that first tap.
			if (choosePopuWindow == null) {
				WindowManager wm = ((Activity) getContext()).getWindowManager();
				int width = wm.getDefaultDisplay().getWidth();
				int height = wm.getDefaultDisplay().getHeight();
				choosePopuWindow = new CityChoosePopuWindow(getContext(), contentView,width,(int)(height*0.7),regionId);
				choosePopuWindow.setAnimationStyle(R.style.PopupWindowAnimation);
				choosePopuWindow.setCityChooseListener(this);
				choosePopuWindow.setFocusable(true);
				choosePopuWindow.setOutsideTouchable(true);
				Drawable drawable = getContext().getResources().getDrawable(R.drawable.background1);
				choosePopuWindow.setBackgroundDrawable(drawable);
			}
	
			
			// A second tap on the area label while the popup is open only closes it.
			if(choosePopuWindow.isShowing()){
				choosePopuWindow.dismiss();
				return;	
			}
			if (cityBean != null) {
				choosePopuWindow.setCityBean(cityBean);
			}
			choosePopuWindow.showAsDropDown(headerView, 0, 0);
			break;
		case R.id.sreach:
				getData();
			break;
		case R.id.rlRankingCompare:
			// Proceeds only when NetUtils.isLogin returns true for the session person id.
			if (NetUtils.isLogin(MyApplication.getInstance().getPersonSession().getPersonId(), activity, 7)){
				imm.hideSoftInputFromWindow(
						etSreach.getWindowToken(), 0);
				Intent intent = new Intent(activity, BillboardActivity.class);
				intent.putExtra("area", app.getCurCity());
				intent.putExtra("position", "");
				intent.putExtra("jtzw", "");
				// areaId is looked up through BasicInfoTableDao from the current city name.
				intent.putExtra("areaId", basicInfoDao.getAreaName(app.getCurCity()));
				intent.putExtra("kw_flag", "1");
				activity.startActivity(intent);
				
			} 
			break;
		default:
			break ;
		}
	}
	public TextView getTextView(){
		return tvArea;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		EventStatUtil.visitCount(activity, "查看他人比拼结果");
		MyApplication.getInstance().setStartUITime(System.currentTimeMillis());
		// Both branches send the same extras except two: when StringUtil.formatString accepts the
		// search text, position comes from the row and kw_flag is "1"; otherwise the typed text is
		// sent as position and kw_flag is "0".
		if(StringUtil.formatString(etSreach.getText().toString())) {
			// The clicked position is lowered by one before indexing the adapter and is also sent
			// as index, so the row at position 3 reads item 2.
			PayRollBean payRollBean = (PayRollBean) payRollAdapter.getItem(arg2 - 1) ;
			Intent intent = new Intent(activity, RankingResultNewActivity.class) ;
			intent.putExtra("area", payRollBean.getZw_regionid_show());
			intent.putExtra("areaId", tvArea.getTag().toString());
			intent.putExtra("pay", payRollBean.getMinePay());
			intent.putExtra("position", payRollBean.getZw_typename());
			intent.putExtra("person_id", payRollBean.getPerson_id());
			intent.putExtra("jtzw", payRollBean.getJtzw());
			intent.putExtra("cityName", tvArea.getText() );
			intent.putExtra("kw_flag", "1");
			intent.putExtra("index", arg2 - 1 );
			intent.putExtra("type",1);
			intent.putExtra("pic", payRollBean.get_pic());
			intent.putExtra("xueli", payRollBean.getEdu_name());
			intent.putExtra("gznx", payRollBean.getPerson_gznum());
			activity.startActivity(intent);
		} else {
			PayRollBean payRollBean = (PayRollBean) payRollAdapter.getItem(arg2 - 1) ;
			Intent intent = new Intent(activity, RankingResultNewActivity.class) ;
			intent.putExtra("area", payRollBean.getZw_regionid_show());
			intent.putExtra("areaId", tvArea.getTag().toString());
			intent.putExtra("pay", payRollBean.getMinePay());
			intent.putExtra("position", etSreach.getText().toString());
			intent.putExtra("person_id", payRollBean.getPerson_id());
			intent.putExtra("jtzw", payRollBean.getJtzw());
			intent.putExtra("cityName", tvArea.getText() );
			intent.putExtra("kw_flag", "0");
			intent.putExtra("index", arg2 - 1 );
			intent.putExtra("pic", payRollBean.get_pic());
			intent.putExtra("gznx", payRollBean.getPerson_gznum());
			intent.putExtra("xueli", payRollBean.getEdu_name());
			intent.putExtra("type", 1);
			activity.startActivity(intent);
		}
	} 

	/**
	 * Hides the keyboard, trims the search text and chooses isKey with the same formatString test
	 * as onItemClick, then requests results for the region id held in the area label's tag.
	 */
	private void getData() {
		// Drops the first entry of value if there is one.
		if(value.size() != 0)
			value.remove(0) ;
		imm.hideSoftInputFromWindow(
				etSreach.getWindowToken(), 0);
		String result = etSreach.getText().toString().trim() ;
		if(StringUtil.formatString(result)) {
			refreshSearchFindPay(result, tvArea.getTag().toString() , "1") ;
		} else {
			refreshSearchFindPay(result, tvArea.getTag().toString() , "0") ;
		}
	}

	public PullDownView getPullDownView() {
		return pullDownView ;
	}

	public PayRollAdapter getAdapter() {
		return payRollAdapter ;
	}
	
	public ArrayList<BasicBean> getDataSource() {
		return dataList ;
	}

	public void setFirstLoaded(boolean isFirstLoaded) {
		this.isFirstLoaded  = isFirstLoaded ;
	}
	private static String ItemType = "0";
	
	/**
	 * Same request setup as refreshSearchFindPay, but runs only while isFirstLoaded is false and
	 * sets it afterwards, so further calls do nothing until setFirstLoaded(false).
	 */
	public void refreshXinZhi(String keyWork , String areaId , String isKey) {
		if(controlFindPayCmd != null && !isFirstLoaded) {
			// Page index 0 is passed, so each request starts from the first page.
			JSONObject json = JsonParams.getPayRoll(keyWork,areaId,0 , isKey , MyApplication.getInstance().getPersonSession().getPersonId()) ;
			controlFindPayCmd.setPullDownView(pullDownView) ;
			controlFindPayCmd.setFunc("salarySearch");
			controlFindPayCmd.setOp("salarycheck_all_busi");
			controlFindPayCmd.setJSONParams(json) ;
			controlFindPayCmd.setMediatorName(mediatorName) ;
			controlFindPayCmd.setRecvCmdName("RES_GET_XINZHI") ;
			controlFindPayCmd.setSendCmdName("CMD_GET_XINZHI") ; 
			controlFindPayCmd.setIs_list(true) ;
			// All setters must run before prepareStartDataTask, which starts the task with
			// whatever was set.
			controlFindPayCmd.prepareStartDataTask() ;
			isFirstLoaded = true;
		}

	}
	/**
	 * Rebuilds the counter text with the same 5 and length minus 4 span bounds; e.g. "1234" gives
	 * length 13 and colours 5..9, the four digits. Text that formatString accepts leaves the label
	 * unchanged.
	 */
	public void changeSalarySum(String salarySum){
		if(!StringUtil.formatString(salarySum)){
			String text =  "目前已有超" + salarySum+"人次测过";
			SpannableString msp = new SpannableString(text); 
			//设置前景色为红色 
			msp.setSpan(new ForegroundColorSpan(Color.RED), 5, text.length()-4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
			tvPromet.setText(msp);
		}
	}
	/**
	 * Configures the shared command and starts it on every call with no once-only guard; results
	 * come back to the mediator named in the constructor.
	 */
	public void refreshSearchFindPay(String keyWork , String areaId , String isKey) {
		if(controlFindPayCmd != null) {
			JSONObject json = JsonParams.getPayRoll(keyWork,areaId,0 , isKey , MyApplication.getInstance().getPersonSession().getPersonId()) ;
			controlFindPayCmd.setPullDownView(pullDownView) ;
			controlFindPayCmd.setFunc("salarySearch");
			controlFindPayCmd.setOp("salarycheck_all_busi");
			controlFindPayCmd.setJSONParams(json) ;
			controlFindPayCmd.setMediatorName(mediatorName) ;
			controlFindPayCmd.setRecvCmdName("RES_GET_XINZHI") ;
			controlFindPayCmd.setSendCmdName("CMD_GET_XINZHI") ; 
			controlFindPayCmd.setIs_list(true) ;
			controlFindPayCmd.prepareStartDataTask() ;
		}

	}
	/**
	 * Acts only while the search box is visible.
	 */
	public void closeInput() {
		if(etSreach != null && etSreach.getVisibility() == View.VISIBLE){
			AndroidUtils.editLoseFocus(etSreach.getWindowToken());
		}
	}
	
	/**
	 * Shows the clear icon while the search box has text and hides it once empty; the visibility
	 * checks skip redundant updates.
	 */
	private class MyTextWatcher  implements TextWatcher{

		@Override
		public void afterTextChanged(Editable s) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if(etSreach.getText().toString().length() != 0) {
				if(ivDelete.getVisibility() == View.GONE) {
					ivDelete.setVisibility(View.VISIBLE);
				}
			} else {
				if(ivDelete.getVisibility() == View.VISIBLE) {
					ivDelete.setVisibility(View.GONE);
				}
			}
		}
		
	}
	//城市选择的回调
	@Override
	public void cityChooseCallBackAfter(NewCityBean bean) {
		// The province id replaces the tag, so the search started here and later item clicks use
		// the chosen region.
		tvArea.setText(bean.getProvinceName());
		tvArea.setTag(bean.getProvinceId());
		getData();
	}
	
	/**
	 * Prefills the search box with the session's current job when formatString does not accept it
	 * and the box exists.
	 */
	public void setPosition() {
        if(!StringUtil.formatString(MyApplication.getInstance().getPersonSession().getPerson_job_now()) && etSreach != null) {
            etSreach.setText(MyApplication.getInstance().getPersonSession().getPerson_job_now());
        }
    }
}
