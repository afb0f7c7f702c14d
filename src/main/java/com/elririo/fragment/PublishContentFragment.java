/*
 * Shows one article in a fragment and handles the reader's actions on it: liking, commenting,
 * adding to favorites, sharing and opening the publisher's profile. An article id arrives either
 * through setBundle or through saved state. initData posts a detail request, and the shared
 * handler receives every server reply. Each reply is told apart by its message code: 5 for
 * content, 4 for a comment, 6 for a favorite and 7 for a like. The content reply fills the header,
 * the WebView body, the recommended-article list and the bottom job list. After that, the like,
 * comment and favorite replies update the counts and icons on the loaded bean in place. The
 * comment bar switches between its collapsed and input layouts when the soft keyboard reports a
 * change, and the isshow flag decides which layout is used.
 */
package com.elririo.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.activity.FrameActivity;
import com.elririo.activity.R;
import com.elririo.company.detail.GuZhuEnvirShowActivtiy;
import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.dialog.TipDialog;
import com.elririo.entity.AnalyJsonUtil;
import com.elririo.entity.ArticleBean;
import com.elririo.entity.OtherArticleBean;
import com.elririo.entity.addCommentParam;
import com.elririo.interfaces.OnZanHi;
import com.elririo.interfaces.TaskCallBack;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.center.NewPersonCenterActivity;
import com.elririo.shapeutil.ShareByUmeng;
import com.elririo.ui.ArticleBottomLayout;
import com.elririo.ui.OtherArticleLayout;
import com.elririo.ui.SizeChangeLayout;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.NetUtils;
import com.quaranor.util.SoftKeyboardUtil;
import com.quaranor.util.StringUtil;
import com.quaranor.util.TimeUtil;
import com.quaranor.util.ToastHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment listens for clicks on its own views and for soft-keyboard changes through
 * SoftKeyboardUtil. Through zanHi it also supplies the floating like animation.
 */
public class PublishContentFragment extends Fragment implements View.OnClickListener, View.OnFocusChangeListener, SoftKeyboardUtil.OnSoftKeyBoardHideListener,OnZanHi{
	private View view;
	private ImageView ivBack;
	private TextView tvTitle;
	private Button btnShare;
	/**
	 * The listener for this button is attached only by changeFaviteIcon, once an article has
	 * loaded and is not yet collected.
	 */
	private Button btnOther;//收藏
	private TextView tvPubdate;
	private TextView tvTopicName;
	private TextView tvPublisher;
	private WebView wbTopicContent;
	private TextView tvOnLookCount;
	private TextView tvCommentCount;
	private CustomProgressDialog dialog;
	private RelativeLayout rlProgressDialog;
	private SizeChangeLayout changLayout;
	private LinearLayout bottomPostion;
	private LinearLayout llRePostion;
	
	private RelativeLayout rlMore;
	private LinearLayout llOtherArticle;
	private LinearLayout llarticleItem;//推荐文章
	private RelativeLayout default_layout;
	private RelativeLayout fouces_layout;
	private EditText input_notes_editText2;//输入评论内容输入框
	private Button btn_editText;//出现输入框按钮
	private TextView close;
	private TextView enter;//评论按钮
	/**
	 * When this is "1", the publisher name is grey and not clickable; any other value makes it
	 * blue and opens the publisher's profile.
	 */
	private String source;
	private Button applaudBtn;  // 点赞
	private TextView aniTv;
	private RelativeLayout default_layout2;
	private Button commentBtn;//评论
	/**
	 * 接收参数中的文章Id
	 */
	private String id;
	private long rowId;
	/**
	 * 0从其他界面进入,否则代表从推送的消息跳转过来
	 */
	private int isPush = 0;
	/**
	 * These codes are what tells the handler which request a reply belongs to; the comment request
	 * uses the literal 4.
	 */
	private static final int GET_ARTICLE_CONTENT = 5;
	private static final int ADD_FAVORITE = 6;
	private ArticleBean bean;
	/**
	 * 评论回调
	 */
	private TaskCallBack callBack;
	/**
	 * 是否显示评论输入框
	 */
	private boolean isshow = false;
	private TipDialog tipDialog = null;
	/**
	 * 返回时带回的索引
	 */
	private int currentIndex = 0;
	/**
	 * 点赞数,返回时带回
	 */
	private int commentCount = 0;
	/**
	 * 点赞请求
	 */
	private static final int GET_ARTICLE_APPLAUD = 7;
	
	/**
	 * The layout is only inflated here; views are bound in onActivityCreated, after the host
	 * activity exists.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view= inflater.inflate(R.layout.activity_topic_details, null);
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The saved id, source and push flag replace values set earlier by setBundle only when a
		// saved state exists.
		if(savedInstanceState!=null){
			id=savedInstanceState.getString("aid");
			source=savedInstanceState.getString("resource");
			isPush=savedInstanceState.getInt("isPush");
		}
		initView();
		// The detail request is sent only when StringUtil.formatString(id) returns false;
		// otherwise the screen stays unfilled until setBundle supplies a usable id.
		if(!StringUtil.formatString(id)){
			initData();
		}
	}
	/**
	 * 刷新数据
	 * @param bundle
	 */
	public void setBundle(Bundle bundle){
		// If the view has not been created yet, the values are only stored, and onActivityCreated
		// later uses them to load the article. If the view exists, the article is reloaded
		// straight away.
		if(bundle!=null){
			id = bundle.getString("aid");
			source = bundle.getString("resource");
			isPush = bundle.getInt("isPush");
			if(view!=null&&!StringUtil.formatString(id)){
				initData();
			}
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// These are the same keys that onActivityCreated and setBundle read back.
		outState.putString("aid", id);
		outState.putString("resource", source);
		outState.putInt("isPush", isPush);
		super.onSaveInstanceState(outState);
	};
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement TaskCallBack, or this cast throws a ClassCastException.
		// The comment button and a successful comment report to the host through this callback.
		callBack=(TaskCallBack) activity;
	}
	@SuppressLint("JavascriptInterface")
	private void initView() {
		if(getArguments()!=null){
			// currentIndex comes from the fragment arguments, defaulting to 0, and backChangCount
			// returns it unchanged to the caller.
			currentIndex=getArguments().getInt("currentIndex", 0);
		}
		dialog = new CustomProgressDialog(getActivity());
		ivBack = (ImageView) view.findViewById(R.id.ivBack);
		ivBack.setOnClickListener(this);
		tvTitle = (TextView) view.findViewById(R.id.tab_title_content);
		tvTitle.setText("文章内容");
		btnShare = (Button) view.findViewById(R.id.btnShare);
		btnShare.setVisibility(View.VISIBLE);
		btnShare.setOnClickListener(this);
		btnOther = (Button) view.findViewById(R.id.btnOther);
		btnOther.setBackgroundResource(0);
		
		LinearLayout llhangjia = (LinearLayout)view.findViewById(R.id.llhangjia);
		llhangjia.setVisibility(View.GONE);
		
		tvPubdate = (TextView) view.findViewById(R.id.tvPubdate);
		tvTopicName = (TextView) view.findViewById(R.id.tvTopicName);
		tvPublisher = (TextView) view.findViewById(R.id.tvPublisher);
		// This check reads source before any article loads, so the colour and clickability reflect
		// the value present when the view is built.
		if("1".equals(source)){
			tvPublisher.setTextColor(getResources().getColor(R.color.gray_90));
		}else{
			tvPublisher.setTextColor(getResources().getColor(R.color.blue3));
			tvPublisher.setOnClickListener(this);
		}
		
		
		
		wbTopicContent = (WebView) view.findViewById(R.id.tvTopicContent);
		wbTopicContent.setOnClickListener(this);
		wbTopicContent.getSettings().setDefaultFontSize(13);
		wbTopicContent.getSettings().setFixedFontFamily("layout_inflater");
		wbTopicContent.getSettings().setLoadWithOverviewMode(true);
		wbTopicContent.getSettings().setJavaScriptEnabled(true);
		// The page's scripts can reach JavaScriptClass under the name "image", so the article HTML
		// can call image.openImage to open its pictures.
		wbTopicContent.addJavascriptInterface(new JavaScriptClass(), "image");
		
		tvOnLookCount = (TextView) view.findViewById(R.id.tvOnLookCount);
		tvCommentCount = (TextView) view.findViewById(R.id.tvCommentCount);
		rlProgressDialog=(RelativeLayout)view.findViewById(R.id.rlProgressDialog);
		changLayout=(SizeChangeLayout)view.findViewById(R.id.changeLayout2);
		changLayout.setVisibility(View.VISIBLE);
		bottomPostion=(LinearLayout)view.findViewById(R.id.llRePosition);
		llRePostion=(LinearLayout)view.findViewById(R.id.recPostion);
		
		rlMore = (RelativeLayout)view.findViewById(R.id.rlMore);
		rlMore.setOnClickListener(this);
		llOtherArticle=(LinearLayout)view.findViewById(R.id.llOtherArticle);
		llarticleItem=(LinearLayout)view.findViewById(R.id.llArticleItem);
		
		default_layout=(RelativeLayout)view.findViewById(R.id.default_layout2);
		fouces_layout=(RelativeLayout)view.findViewById(R.id.fouces_layout2);
		input_notes_editText2=(EditText)view.findViewById(R.id.input_notes2);
		btn_editText=(Button)view.findViewById(R.id.editText2);
		btn_editText.setOnClickListener(this);
		// Registering here is what makes onSoftKeyBoardVisible fire, and that callback swaps the
		// comment bar layouts.
		SoftKeyboardUtil.observeSoftKeyBoard(getActivity(), this);
		close=(TextView)view.findViewById(R.id.close2);
		enter=(TextView)view.findViewById(R.id.enter2);
		close.setOnClickListener(this);
		enter.setOnClickListener(this);
		applaudBtn = (Button) view.findViewById(R.id.applaud_btn);
		aniTv = (TextView) view.findViewById(R.id.anTv);
		// Both this field and default_layout are looked up with R.id.default_layout2, so they
		// refer to the same view.
		default_layout2=(RelativeLayout)view.findViewById(R.id.default_layout2);
		applaudBtn.setVisibility(View.VISIBLE);
		applaudBtn.setOnClickListener(this);
		applaudBtn.setText("");
		commentBtn=(Button) view.findViewById(R.id.comment_btn);
		commentBtn.setOnClickListener(this);
	}
	private void initData() {
		// The request carries the article id and the current person id, and its reply returns to
		// the handler with code GET_ARTICLE_CONTENT.
		new HttpConnect().sendPostHttp(
				JsonParams.getTopicDetail(id, MyApplication.getInstance().getPersonSession().getPersonId()),
				MyApplication.getInstance(), "salarycheck_all", "getArtContent",handler, GET_ARTICLE_CONTENT);
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ivBack) {
			// An isPush value of 0 starts FrameActivity before finishing this activity. Any other
			// value only finishes the activity, returning to whatever screen lies beneath it.
			if(isPush==0){
				Intent intent = new Intent(getActivity(),FrameActivity.class);
				startActivity(intent);
				getActivity().finish();
			}else{
				getActivity().finish();
			}
			
		} else if (v.getId() == R.id.btnShare && bean != null) {
			// The share link is built from the article id. When the summary fails the
			// StringUtil.formatString check, the title is used as the description instead.
			String newurl= "http://m.jobsite.example/article/"+id+".htm";
			ShareByUmeng.getInstance().initShareController(getActivity(), bean.getTitle(), (StringUtil.formatString(bean.getSummary()) ? bean.getTitle() : bean.getSummary()), newurl,false,bean.getThumb_pic(),"2");
			NetUtils.shareChildSource(getActivity(), 10);
			NetUtils.shareSourcse(getActivity(), 10);
			
		} else if (v.getId() == R.id.btnOther) {
			// Collecting requires a logged-in person. The progress dialog shown here is dismissed
			// by the handler when the ADD_FAVORITE reply arrives.
			if(NetUtils.isLogin(MyApplication.getInstance().getPersonSession().getPersonId(), getActivity(), 0)){
				dialog.setMessage("正在收藏...请稍候!").show();
				addFavorite();
			};
		}else if(v.getId() ==R.id.tvTopicContent){
			AndroidUtils.editLoseFocus(wbTopicContent.getWindowToken());
			
		}else if(v.getId() == R.id.comment_btn){
			if(callBack!=null){
				callBack.taskCallBack(false, 5);
			}
		}else if(v.getId()==R.id.close2){
			isshow=false;
			closeInputEditText();
		}else if(v.getId()==R.id.editText2){
			// isshow must be true before the keyboard appears, because onSoftKeyBoardVisible shows
			// the input layout only when both visible and isshow are true.
			isshow=true;
			openInputEditText();

		}else if(v.getId()==R.id.enter2){
			// Text made only of whitespace counts as empty, and in that case nothing is sent and
			// the keyboard stays as it is.
			if("".equals(input_notes_editText2.getEditableText().toString().trim())){
				AndroidUtils.showCustomBottomToast("评论内容不能为空！");
			}else{
				if(NetUtils.isLogin(MyApplication.getInstance().getPersonSession().getPersonId(), getActivity(), 25)){
					addCommentParam param=new addCommentParam();
					param.getInsertArr().setArticle_id(id);
					param.getInsertArr().setUser_id(MyApplication.getInstance().getPersonSession().getPersonId());
					param.getInsertArr().setContent(input_notes_editText2.getText().toString());
					dialog.setMessage("正在提交").show();
					// The reply to this comment request returns to the handler with code 4.
					new HttpConnect().sendPostHttp(param, getActivity(),"salarycheck_all", "addComment", handler, 4);
				}
				 // The keyboard is closed whether or not the login check passed.
				 closeInputEditText();	
			}
			
		}else if(v.getId()==R.id.tvPublisher && bean!=null){
			if(NetUtils.isLogin(MyApplication.getInstance().getPersonSession().getPersonId(), getActivity(), 0)){
				// Tapping your own name shows a toast; any other publisher id opens that person's
				// profile, passing per_MeOrTa 1 and the publisher id.
				if(!MyApplication.getInstance().getPersonSession().getPersonId().equals(bean.getBean().getPersionSession().getPersonId())){
						Intent intent = new Intent();
						intent.putExtra("per_MeOrTa", 1);
						intent.putExtra("pid",bean.getBean().getPersionSession().getPersonId());
						intent.setClass(getActivity(), NewPersonCenterActivity.class);
						getActivity().startActivity(intent);
				}else{
					AndroidUtils.showCustomBottomToast("主人，是你哦！");
				}

			}

		}else if(v.getId() == R.id.applaud_btn){
			int location[] = new int[2] ;
			// The button's screen position is where the floating like animation starts. The
			// animation runs at once, before the server replies.
			v.getLocationOnScreen(location);
			int x = location[0];
			int y = location[1];
			zanHi(x, y);
			new HttpConnect().sendPostHttp(JsonParams.getAppLaud(id), getActivity(),"salarycheck_all", "busi_setArticleLikeCnt", handler, GET_ARTICLE_APPLAUD);
			
		}
	}
	/**
	 * The dialog offers two buttons, and both dismiss it and finish the activity, so a missing
	 * article closes the screen.
	 */
	private void initDialog() {
		tipDialog=new TipDialog(getActivity());
		tipDialog.setTitleMessage("很抱歉，该文章已经被删除或者被隐藏!");
		tipDialog.setOneTip(true,  new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tipDialog.dismiss();
				getActivity().finish();
			}
		});
		Button cancel = tipDialog.getCancel();
		cancel.setVisibility(View.VISIBLE);
		tipDialog.getView().setVisibility(cancel.getVisibility());
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tipDialog.dismiss();
				getActivity().finish();
			}
		});
		tipDialog.show();
	}
	@SuppressLint({ "HandlerLeak", "SetJavaScriptEnabled" })
	private Handler handler = new Handler(new Handler.Callback() {
		@SuppressLint("SetJavaScriptEnabled")
		@Override
		public boolean handleMessage(Message msg) {
			// A progress dialog still showing is dismissed first, whichever of the four replies
			// has arrived.
			if(dialog!=null && dialog.isShowing()){
				dialog.dismiss();
			}
			if (msg.what == GET_ARTICLE_CONTENT) {
				bean = AnalyJsonUtil.parseArticle2(msg.obj.toString());
				// A non-null bean whose title passes StringUtil.formatString is treated as deleted
				// or hidden. A null bean means the request or parsing failed.
				if(bean!=null&&StringUtil.formatString(bean.getTitle())){
					initDialog();
				}else if(bean!=null){
					tvTopicName.setText(StringUtil.formatString(bean.getTitle(), "未知文章标题"));
					tvPublisher.setText(bean.getBean().getPersionSession().getPerson_iname());
					// ctime is in seconds, and appending three zeros turns it into milliseconds,
					// for example "1500000000" becomes 1500000000000.
					long newTime=Long.parseLong(bean.getCtime()+"000");
					tvPubdate.setText(TimeUtil.formatMillToYear(newTime));
					tvOnLookCount.setText(bean.getV_cnt());
					tvCommentCount.setText(bean.getC_cnt());
					applaudBtn.setText(bean.getLike_cnt());
					commentBtn.setText(bean.getC_cnt());
					// This field holds the like count, and backChangCount returns it to the
					// caller.
					commentCount=StringUtil.formatNum(bean.getLike_cnt(), 0);
					wbTopicContent.setVisibility(View.VISIBLE);
					wbTopicContent.loadDataWithBaseURL(null, bean.getContent(), "text/html", "UTF-8", null);
					// Returning true keeps the WebView from following links inside the article.
					// The loading overlay stays up until the first page finishes.
					wbTopicContent.setWebViewClient(new WebViewClient() {
						@Override
						public boolean shouldOverrideUrlLoading(WebView view,
								String url) {
							return true;
						}
						
						@Override
						public void onPageFinished(WebView view, String url) {
							super.onPageFinished(view, url);
							rlProgressDialog.setVisibility(View.GONE);
						}
					});
					// The old views are cleared first, so that a reload through setBundle does not
					// add duplicate rows. Each recommended article becomes one OtherArticleLayout
					// row.
					llarticleItem.removeAllViews();
					if(bean != null&&bean.getArticleList().size()!=0){
						for (int i = 0; i < bean.getArticleList().size(); i++) {
							View articlelayout=new OtherArticleLayout(MyApplication.getInstance(), (OtherArticleBean) bean.getArticleList().get(i));
							llarticleItem.addView(articlelayout);
						}
						llOtherArticle.setVisibility(View.VISIBLE);
					}
					llRePostion.removeAllViews();
					if(bean != null && bean.getArrayList().size() != 0){
						View joblayout=new ArticleBottomLayout(MyApplication.getInstance(), bean.getArrayList()).getView();
						llRePostion.addView(joblayout);
						bottomPostion.setVisibility(View.VISIBLE);
					}
					btnOther.setVisibility(View.VISIBLE);
					changeFaviteIcon();
				}else {
					ToastHelper.showMsgShort(MyApplication.getInstance(), "网络不通畅,请重试!");	
				}
			}else if(msg.what==4){
				// Only the exact reply "1" counts as success. On success the host activity is
				// told, the host callback gets true with code 5, and the visible count goes up by
				// one.
				if (msg.obj != null&&"1".equals(msg.obj)) {
					AndroidUtils.showCustomBottomToast("评论成功！");
					((MyPubDetailActivity)getActivity()).updateComment();
					if(callBack!=null){
						callBack.taskCallBack(true, 5);
					}
					addCommentCount();
				}else{
					AndroidUtils.showCustomBottomToast("评论失败！");
				}
				// Focus and text are cleared after any reply, successful or not.
				AndroidUtils.editLoseFocus(input_notes_editText2.getWindowToken());
				input_notes_editText2.setHint("请输入评论内容");
				input_notes_editText2.setText("");
				enter.setTag(null);
			}else if(msg.what==ADD_FAVORITE){
				try {
					JSONObject object=new JSONObject(msg.obj.toString());
					// Only code "200" marks the bean as collected. After that, changeFaviteIcon
					// shows the collected icon and disables the button.
					if("200".equals(object.optString("code"))){
						AndroidUtils.showCustomBottomToast("收藏成功!");
						bean.set_is_favorite("1");
						changeFaviteIcon();
					}else{
						AndroidUtils.showCustomBottomToast(object.optString("desc"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (msg.what == GET_ARTICLE_APPLAUD) {
				// Storing false for this id in the shared applaud map records that the article has
				// been liked, and the button is then disabled.
				if("1".equals(msg.obj.toString())){
					MyApplication.getInstance().getApplaudMap().put(id, false);
					Drawable drawable = getResources().getDrawable(R.drawable.icon_pay_zan_click);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					applaudBtn.setCompoundDrawables(drawable, null, null, null);
					applaudBtn.setEnabled(false);;//使按钮不可点击
					//点赞数量加一
					if(bean!=null){
						// The like count must be a decimal string here, for example "12" becomes
						// 13 and is stored back as "13". commentCount and the button text then
						// show the new value.
						bean.setLike_cnt(Integer.parseInt(bean.getLike_cnt()) + 1 + "");
						commentCount=StringUtil.formatNum(bean.getLike_cnt(), 0);
						applaudBtn.setText(bean.getLike_cnt());
					}
					// With the map holding false for this id, as stored above, the clicked icon is
					// used again. Any other entry falls back to the default icon.
					Boolean isLaud = MyApplication.getInstance().getApplaudMap().get(id);
					if(isLaud != null && isLaud == false){
						drawable = getResources().getDrawable(R.drawable.icon_pay_zan_click);
						applaudBtn.setEnabled(false);;//使按钮不可点击
					}else{
						drawable = getResources().getDrawable(R.drawable.btn_good_big);
					}
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					applaudBtn.setCompoundDrawables(drawable, null, null, null);	
				}
			}
			return false;
		}
	});
	/**
	 * 返回带回需要修改的值
	 */
	public void backChangCount(){
		// The activity's result carries the like count under "count" and the list position under
		// "index". It is set only while the fragment is attached.
		Intent changValue=new Intent();
		changValue.putExtra("count", commentCount);
		changValue.putExtra("index", currentIndex);
		if(getActivity()!=null)
			getActivity().setResult(getActivity().RESULT_OK, changValue);
	}

	
	public class JavaScriptClass {
		@SuppressWarnings("unused")
		@JavascriptInterface
		public void openImage(String currentSelectPath,String allImagePath){
			// The page supplies every image path as one comma-separated string. Matching uses the
			// raw entries before any conversion, and the last match wins, so for "a,b,c" with "b"
			// selected the viewer opens at index 1. Entries for which StringUtil.isFromSelf is
			// true are rewritten through getImageUrlFromArticle before they are passed on.
			ArrayList<String> arrayList=new ArrayList<>();
			String[] split=allImagePath.split(",");
			int currentIndex=0;
			for (int i = 0; i < split.length; i++) {
				if(currentSelectPath.equals(split[i])){
					currentIndex=i;
				}
				if(StringUtil.isFromSelf(split[i])){
					split[i]=StringUtil.getImageUrlFromArticle(split[i]); 
				}
				arrayList.add(split[i]);

			}
			
				Intent it = new Intent(getActivity(), GuZhuEnvirShowActivtiy.class);
			    it.putStringArrayListExtra("showImage_guzhu",arrayList);
				it.putExtra("currentPage", currentIndex);
				startActivity(it);				

		}
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		
	}
	public void  removeInput(){
		if(input_notes_editText2!=null){
			AndroidUtils.editLoseFocus(input_notes_editText2.getWindowToken());
		}
	}
	public void closeInputEditText(){
		// This uses toggleSoftInput, so the call flips the keyboard's current state instead of
		// forcing it hidden. It acts only while the input method manager is active.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {  
		    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);   
		}
	}
	/**
	 * 软键盘显示
	 */
	public void openInputEditText(){
		// This toggles with SHOW_FORCED when the input method manager is active, and the keyboard
		// callback then reveals the input layout.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);  
		if (imm.isActive()) {  
		  imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);   
		}
	}
	@Override
	public void onSoftKeyBoardVisible(boolean visible, int heightDiff,
			String backType) {

		// The input layout shows only when the keyboard is visible and isshow was set by the
		// comment button. Every other case, including the keyboard hiding, restores the collapsed
		// layout.
		if(visible&&isshow){
			fouces_layout.setVisibility(View.VISIBLE);
			default_layout.setVisibility(View.GONE);
			input_notes_editText2.requestFocus();
			
		}else{
			default_layout.setVisibility(View.VISIBLE);
			fouces_layout.setVisibility(View.GONE);
		}
	
		
	}
	public void setIsshow(boolean isshow) {
		this.isshow = isshow;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 点赞
	 * @param xpos
	 * @param ypos
	 */
	@Override
	public void zanHi(int xpos,int ypos) {
			int location[] = new int[2] ;
			// The start height is taken relative to default_layout2, so a button at screen y 1800
			// in a layout at y 1750 starts at 50 and rises by the dip15 dimension.
			default_layout2.getLocationOnScreen(location);
			int y = location[1];
			// Any running animation is cleared first, so repeated taps restart the effect instead
			// of stacking. The text stays hidden until the animation starts.
			aniTv.clearAnimation();
			aniTv.setVisibility(View.GONE);
			// The move, the growth from 0.8 to 1.2 and the fade from 1.0 to 0.1 all run together
			// over 300 ms. The text is hidden again when the set ends.
			AnimationSet set=new AnimationSet(true);
			TranslateAnimation tr =new TranslateAnimation(xpos, xpos, ypos-y, ypos-y-getResources().getDimension(R.dimen.dip15));
			tr.setDuration(300);
			ScaleAnimation sc=new ScaleAnimation(0.8f, 1.2f, 0.8f, 1.2f);
			sc.setDuration(300);
			AlphaAnimation al=new AlphaAnimation(1.0f, 0.1f);
			al.setDuration(300);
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


	/**
	 * 更新评论总数
	 */
	public void addCommentCount(){
		if(bean!=null){
			// The comment count must be a decimal string. The new count is shown both on the
			// button and in the header text.
			bean.setC_cnt((Integer.parseInt(bean.getC_cnt())+1)+"");
			commentBtn.setText(bean.getC_cnt());
			tvCommentCount.setText(bean.getC_cnt());
		}
	}
	/**
	 * 添加收藏
	 */
	private void addFavorite(){
		// The request carries the person id and article id, and its reply returns to the handler
		// with code ADD_FAVORITE.
		new HttpConnect().sendPostHttp(
				JsonParams.addFavorite(MyApplication.getInstance().getPersonSession().getPersonId(), id),
				getActivity(), "yl_favorite", "addArticleFavorite",handler, ADD_FAVORITE);
	}
	@Override
	public void onPause() {
		super.onPause();
		// A null window token means the input is not attached to a window, and in that case there
		// is no focus to clear.
		if(input_notes_editText2.getWindowToken() != null){
			AndroidUtils.editLoseFocus(input_notes_editText2.getWindowToken());
		}
	}
	/**
	 * 判断是否收藏
	 */
	private void changeFaviteIcon(){
		// When StringUtil.formatString2 returns false, the article counts as collected: it gets
		// icon_like3 and the button is disabled. Otherwise it shows icon_like4 and becomes
		// clickable to add a favorite.
		if(bean!=null&&!StringUtil.formatString2(bean.get_is_favorite())){
			btnOther.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_like3, 0,0,0);
			btnOther.setPadding(0, 0, 30, 0);
			btnOther.setEnabled(false);
		}else{
			btnOther.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_like4, 0,0,0);
			btnOther.setPadding(0, 0, 30, 0);
			btnOther.setOnClickListener(this);
		}
	}
}
