/*
 * Shows one topic article as a detail screen and handles taps on its author, comment count and
 * images. The constructor inflates a layout, looks up its widgets, then starts a background
 * request for the topic. The reply reaches a Handler that either shows a removal dialog or fills
 * public fields and widgets, builds the author's AttentionBean and the related-article list, loads
 * the HTML body into the WebView and sends 505 to the owner's handler. Click handling and the
 * comment counter read the state that this reply fills in. Page script reaches the app through a
 * JavaScript bridge that opens an image viewer.
 */
package com.elririo.groups;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.company.detail.GuZhuEnvirShowActivtiy;
import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonParams;
import com.elririo.customview.TopicWebview;
import com.elririo.db.SearchHistoryDao;
import com.elririo.dialog.TipDialog;
import com.elririo.entity.AttentionBean;
import com.elririo.entity.OtherArticleBean;
import com.elririo.entity.PersonSession;
import com.elririo.entity.SearchInfoBean;
import com.elririo.interfaces.NextStepListener;
import com.elririo.job1001.findwork.InfoListActivity;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.center.NewPersonCenterActivity;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.NetUtils;
import com.quaranor.util.StringUtil;
import com.quaranor.util.TimeUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicDetailView extends LinearLayout implements View.OnClickListener{
	private String topicId;
	/**
	 * These public fields stay null until a successful reply is handled, so the host must read
	 * them only after the 505 message arrives.
	 */
	public  String title;
	public  String summary;
	public  String content;
	public  String like_cnt;
	public  String thumb_pic;
	private String c_cnt;
	private String _is_favorite;

	
	private TextView tvTopicName;
	private TextView tvPublisher;
	private TextView tvPubdate;
	private TextView tvOnLookCount;
	private TextView tvCommentCount;
	private TopicWebview wbTopicContent;
	
	private Context context;
	
	private LinearLayout llComm;
	private View view;
	private LinearLayout llContent;
	
	private Handler mHandler;
	private NextStepListener listener;
	
	
	/**
	 * Stays null until a reply carries person_detail; the publisher click returns early while it
	 * is null.
	 */
	private AttentionBean bean=null;
	
	/**
	 * Either the id of an existing search-history row or of a newly inserted one; it is passed to
	 * InfoListActivity as rowId.
	 */
	private long rowId; // SQLite表中条目id
	private Activity activity;
	private TipDialog tipDialog = null;
	/**
	 * Replaced with a new list on every handled reply.
	 */
	private ArrayList<OtherArticleBean> articleList = null;


	/**
	 * This constructor inflates nothing and starts no request, so every widget field and the value
	 * of getTopicView stay null.
	 */
	public TopicDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Order matters: the layout must be inflated before initView looks up children in it, and the
	 * request starts last because its reply writes to those widgets.
	 */
	public TopicDetailView(Context context, String id,Handler mHandler,Activity activity){
		super(context);
		this.activity=activity;
		this.context = context;
		topicId = id;
		this.mHandler=mHandler;
		// Inflated without a parent, so callers get this layout through getTopicView.
		view = LayoutInflater.from(context).inflate(R.layout.activity_topic_details_new, null);
		initView();
		loding();
		
	}

	private void initView() {
		llContent=(LinearLayout) view.findViewById(R.id.llContent);
		tvPubdate = (TextView) view.findViewById(R.id.tvPubdate);
		tvTopicName = (TextView) view.findViewById(R.id.tvTopicName);
		tvPublisher = (TextView) view.findViewById(R.id.tvPublisher);
		tvPublisher.setOnClickListener(this);
		wbTopicContent = (TopicWebview) view.findViewById(R.id.tvTopicContent);
		wbTopicContent.getSettings().setDefaultFontSize(15);	
		wbTopicContent.getSettings().setFixedFontFamily("layout_inflater");		
		wbTopicContent.getSettings().setLoadWithOverviewMode(true);
		wbTopicContent.getSettings().setSupportZoom(true);
		wbTopicContent.getSettings().setJavaScriptEnabled(true);
		// Page script reaches JavaScriptClass under the name "image"; it only works because
		// JavaScript is enabled on the line above.
		wbTopicContent.addJavascriptInterface(new JavaScriptClass(), "image");
		tvOnLookCount = (TextView) view.findViewById(R.id.tvOnLookCount);
		tvCommentCount = (TextView) view.findViewById(R.id.tvCommentCount);
		llComm=(LinearLayout) view.findViewById(R.id.llComm);
		
	}
	public LinearLayout getParentView(){
		return llContent;
	}
	public WebView getWebView(){
		return wbTopicContent;
	}
	/**
	 * Each call starts another task and another request, and each reply refills the view.
	 */
	public void loding(){
		new getArtContentTask().execute();
	}
	
	public View getTopicView() {
		return view;
	}
	public void setNextStepListener(NextStepListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// The comment count gets this listener only after a reply is shown, and
		// setNextStepListener must have been called by then.
		if (v.getId() == R.id.tvCommentCount) {
			listener.nextStep(1);
		}else if(v.getId()==R.id.tvPublisher){
			if (NetUtils.isLogin(MyApplication.getInstance().getPersonSession().getPersonId(), activity, 0)) {//判断是否是游客
				// 发布者信息尚未加载或不存在
				if (bean == null) {
					return;
				}
				// Opens the publisher's person center with per_MeOrTa 1 and their pid; if the
				// publisher is the signed-in user, only a toast is shown.
				if (!MyApplication.getInstance().getPersonSession().getPersonId().equals(bean.getPersionSession().getPersonId())) {
					Intent intent2=new Intent();
					intent2.putExtra("per_MeOrTa", 1);
					intent2.putExtra("pid",bean.getPersionSession().getPersonId());
					intent2.setClass(context, NewPersonCenterActivity.class);
					context.startActivity(intent2);
				}else {
					AndroidUtils.showCustomBottomToast("主人，是你哦！");
				}
			}
		}else if(v.getId()==R.id.rlMore){
			//保存查询条件到搜索历史
			SearchHistoryDao searchHistoryDao = new SearchHistoryDao(context);
			// The search condition carries only hyId and perid. A returned id of 0 is treated as
			// no stored row, so one is inserted and its id kept.
			SearchInfoBean searchCondition = new SearchInfoBean();
			searchCondition.setHyId("1000");
			searchCondition.setPerid(MyApplication.getInstance().getPersonSession().getPersonId());
			rowId = searchHistoryDao.queryId(searchCondition);
			if (rowId == 0) {
				rowId = searchHistoryDao.insertRecord(searchCondition);
			}
			// 开始搜索职位
			startSearch(searchCondition);
		}
	}
	
	//开始搜索
		private void startSearch(SearchInfoBean searchCondition) {

			// These bundle keys are what InfoListActivity receives under bundleData.
			Bundle bd = new Bundle();
			// 需要传递的值
			bd.putString("itemClickActivity",
					"com.elririo.main.activity.job.JobDetailActivity");
			// 页面跳转显示标题
			bd.putInt("showTitle", R.string.query_result);
			bd.putInt("searchType", 2);
			bd.putInt("noneStrType", 2);
			bd.putString("hyId", searchCondition.getHyId());
			bd.putString("keyword", searchCondition.getKeyWords());
			bd.putString("regionId", searchCondition.getRegionId());

			Intent it = new Intent();
			it.putExtra("bundleData", bd);
			it.putExtra("rowId", rowId);
			it.setClass(context,InfoListActivity.class);
			// Request code 1 routes the result to the host activity's onActivityResult.
			activity.startActivityForResult(it, 1);
		}
	
	/**
	 * The background step only sends the request; the reply arrives through handler with what 5,
	 * not through onPostExecute.
	 */
	private class getArtContentTask extends AsyncTask<Void, Void, Void> {
		 
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... params) {
        	HttpConnect conn = new HttpConnect();
        	// Passes handler and 5, and handleMessage acts only on messages whose what is 5.
        	conn.sendPostHttp(JsonParams.getTopicDetail(topicId,MyApplication.getInstance().getPersonSession().getPersonId()),context, 
				 				"salarycheck_all", "getArtContent", handler, 5);
			return null;
        }
        
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }
	/**
	 * Created while the view is constructed, so it uses that thread's looper, and the widget
	 * updates below run on it.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			int what = msg.what;
			
			JSONObject jsonObject = null;
			try {				
				if(what == 5) {
					// Any parsing or conversion failure drops into the catch below, which only
					// prints the trace, leaving the widgets unfilled and 505 unsent.
					jsonObject = new JSONObject(msg.obj.toString());
					JSONObject data = jsonObject.optJSONObject("data");
					// A reply without data gives an empty title and takes the same removal-dialog
					// branch as an empty title.
					title = data == null ? "" : data.optString("title");
					if(StringUtil.formatString(title)){
						initDialog();
					}else{
						content = data.optString("content");
						content = StringUtil.getArticleContentHtml(content);//拼接样式
						
						String ctime = data.optString("ctime");
						String v_cnt = data.optString("v_cnt");
						thumb_pic = data.optString("thumb");
						c_cnt = data.optString("c_cnt");
						set_is_favorite(data.optString("_is_favorite"));
						// A missing like count becomes "0".
						like_cnt = StringUtil.formatString(data.optString("like_cnt"),"0");
						summary = data.optString("summary");
						String article=data.optString("other_article");

						articleList=new ArrayList<OtherArticleBean>();
						// other_article holds a JSON array as text; each entry gives one bean with
						// its article_id and title.
						if(!StringUtil.formatString(article))
						{
							JSONArray aArry=new JSONArray(article);
							
							for(int i=0;i<aArry.length();i++){
								JSONObject aPosition = aArry.getJSONObject(i);
								String new_article_id=aPosition.optString("article_id");		///资讯编号
								String new_title=aPosition.optString("title");	
								OtherArticleBean bean=new OtherArticleBean();
								bean.setNid(new_article_id);
								bean.setNtitle(new_title);
								articleList.add(bean);
							}
						}
							
						
						final String person_iname;
						String person_detail = data.optString("person_detail");

						// optString returns the text "null" for a JSON null, so isNull is checked
						// too. In that case the publisher name is blank and bean is not replaced.
						if ("".equals(person_detail) || data.isNull("person_detail")) {
							person_iname="";
						} else {
							JSONObject object = new JSONObject(person_detail);
							String person_id = object.optString("person_id");
							 person_iname = object.optString("person_iname");
							String person_pic = object.optString("person_pic");
							String person_zw = object.optString("person_zw");
							String person_gznum = object.optString("person_gznum");
							String good_at = object.optString("good_at");
							String is_expert = object.optString("is_expert");
							String rel = object.optString("rel");
							String publish_count=object.optString("publish_count");
							String answer_count=object.optString("answer_count");
							String fans_count=object.optString("fans_count");
							String groups_count=object.optString("groups_count");
							String person_nickname=object.optString("person_nickname");
							
							PersonSession per = new PersonSession();
							per.setPersonId(person_id);
							per.setRel(rel);
							per.setPic(person_pic);
							per.setGood_at(good_at);
							per.setPersonId(person_id);
							per.setGrzz("");
							per.setPerson_zw(person_zw);
							per.setPerson_gznum(person_gznum);
							per.setPerson_iname(person_iname);
							per.setPerson_nickname(person_nickname);
							per.setIs_expert(is_expert);
							
							// Empty counts become "0", and parseCount turns any other non-numeric
							// text into 0, so "12a" gives 0.
							if("".equals(fans_count)){
								fans_count="0";
							}
							if("".equals(publish_count)){
								publish_count="0";
							}
							if("".equals(answer_count)){
								answer_count="0";
							}
							if("".equals(groups_count)){
								groups_count="0";
							}
							per.setFans_count(parseCount(fans_count));//粉丝数
							per.setPublish_count(parseCount(publish_count));//发表的文章数量/提问数量
							per.setAnswer_count(parseCount(answer_count));//解答数量
							per.setGroups_count(parseCount(groups_count));
							per.setCount(parseCount(groups_count));
							// The only place bean is set, and the publisher click depends on it.
							bean =new AttentionBean(null, null, person_id, null, per);
						}
						tvTopicName.setText(Html.fromHtml(title));
						tvPublisher.setText(person_iname);
						tvPublisher.setTextColor(getResources().getColor(R.color.blue3));
						// ctime is in seconds, and appending "000" makes milliseconds:
						// "1500000000" becomes 1500000000000. An empty ctime gives 0, and
						// non-numeric text throws, so nothing below this line is set.
						long newTime = Long.parseLong(ctime + "000");
						tvPubdate.setText(TimeUtil.formatMillToYear(newTime));
						tvOnLookCount.setText(v_cnt);
						tvCommentCount.setText(c_cnt);
						// The comment count becomes clickable only after data is shown.
						tvCommentCount.setOnClickListener(TopicDetailView.this);
						wbTopicContent.setVisibility(View.VISIBLE);
						wbTopicContent.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
						// Returning true stops the WebView from following any link tapped in the
						// article.
						wbTopicContent.setWebViewClient(new WebViewClient(){
							@Override
							public boolean shouldOverrideUrlLoading(WebView view, String url) {
								return true;
							}
							
							@Override
							public void onPageFinished(WebView view, String url) {
								super.onPageFinished(view, url);
							}
							
						});
						
						// Sent only after every widget is filled, so the owner can rely on the
						// public fields.
						mHandler.sendEmptyMessage(505);
					}
					
				} 
			} catch(Exception e) {
				e.printStackTrace();
			}
			// Returning false lets the Handler run its own handleMessage, which does nothing for a
			// plain Handler.
			return false;
		}
	});

		/**
		 * Returns 0 for null or non-numeric text instead of throwing.
		 */
		private static int parseCount(String value) {
			try {
				return Integer.parseInt(value);
			} catch (NumberFormatException e) {
				return 0;
			}
		}

		/**
		 * Both the single tip button and the cancel button dismiss the dialog and finish the host
		 * activity.
		 */
		private void initDialog() {
			tipDialog = new TipDialog(context);
			tipDialog.setTitleMessage("很抱歉，该文章已经被删除或者被隐藏!");
			tipDialog.setOneTip(true, new OnClickListener() {
				@Override
				public void onClick(View v) {
					tipDialog.dismiss();
					activity.finish();
				}
			});
			Button cancel = tipDialog.getCancel();
			cancel.setVisibility(View.VISIBLE);
			// getView() gets the cancel button's visibility, which was just set to VISIBLE.
			tipDialog.getView().setVisibility(cancel.getVisibility());
			cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					tipDialog.dismiss();
					activity.finish();
				}
			});
			tipDialog.show();
		}

		/**
		 * Treats a null or empty count as "0", so the first call shows 1. Non-numeric text throws
		 * NumberFormatException to the caller.
		 */
		public void addCommentCount() {
			int count=Integer.parseInt(StringUtil.formatString(c_cnt,"0"))+1;
			c_cnt=count+"";
			tvCommentCount.setText(c_cnt);
		}
		public void setViewVisibi() {
			llComm.setVisibility(View.VISIBLE);
		}
		public String get_is_favorite() {
			return _is_favorite;
		}

		public void set_is_favorite(String _is_favorite) {
			this._is_favorite = _is_favorite;
		}
		/**
		 * openImage is called from page script on a WebView background thread, not the UI thread.
		 */
		public class JavaScriptClass {  
			  
	        @JavascriptInterface
	        public void openImage(String currentSelectPath,String allImagePath) {  
	        	ArrayList<String> arrayList = new ArrayList<String>();
	        	
	            // allImagePath is a comma-separated list. With "a,b,c" and current "b",
	            // currentIndex is 1. With duplicates the last match wins, and with no match it
	            // stays 0.
	            String[] split = allImagePath.split(",");
	            int currentIndex = 0;
	            
	            for (int i = 0; i < split.length; i++) {
	                // The match uses the raw path before it is rewritten below, so
	                // currentSelectPath must be given in the page's original form.
	                if(currentSelectPath.equals(split[i])){
	                    currentIndex = i;
	                }
	                if (StringUtil.isFromSelf(split[i])) {
						split[i] = StringUtil.getImageUrlFromArticle(split[i]);
					}
	                arrayList.add(split[i]);
	            }
	            // Starts the image viewer with the rewritten list under showImage_guzhu and the
	            // selected index under currentPage.
	            Intent it = new Intent(getContext(), GuZhuEnvirShowActivtiy.class);
	            it.putStringArrayListExtra("showImage_guzhu", arrayList);
	            it.putExtra("currentPage", currentIndex);
	            getContext().startActivity(it);
	        }  
	          
	    }
}
