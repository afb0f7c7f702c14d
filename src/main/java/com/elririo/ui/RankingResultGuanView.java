/*
 * Shows the top comment posts of a ranking result as a list, under an input box where the user
 * writes and publishes a new post. setRankingGuanView hands in the model, initData fills the list
 * from its gxs_list, and the adapter binds each GuanPayBean row with its avatar, counts and like
 * state. Posting and liking go through HttpConnect, whose replies come back to mHandler tagged
 * ADD_PAY or ADD_ZAN, and the shared field bean carries the liked row to that handler. Focus,
 * post, comment, share and reply taps are reported to the SocialCallBack, which must be set before
 * any of them happen.
 */
package com.elririo.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.activity.GuanPaysDetailActivity;
import com.elririo.activity.GuanPaysListActivity;
import com.elririo.activity.R;
import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.entity.GuanPayBean;
import com.elririo.entity.RankingResultMdl;
import com.elririo.interfaces.BasicBean;
import com.elririo.interfaces.SocialCallBack;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.pay.GuanPayDetailActivity;
import com.elririo.shapeutil.ShareByUmeng;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.SoftKeyboardUtil;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.belveto.framework.controller.util.Utils;

/**
 * The LinearLayout itself gets no children: callers place the layout returned by getView(), which
 * holds every widget below.
 */
public class RankingResultGuanView extends LinearLayout implements View.OnClickListener,AdapterView.OnItemClickListener{

	private View rootView;
	private EditText etFaBiaoguan;
	private Button btn_fabiao;
	private LinearLayout ranking_guan_list;
	private TextView ranking_morn;
	private ListView myListView;
	private Context context;
	private RankingJtzwAdapter adapter;
	private ArrayList<BasicBean> datalist;
	private RankingResultMdl mdl;
	private GuanPayBean bean;
	private CustomProgressDialog dialog;
	TextView aniTv;
	private FinalBitmap finalBitmap;
	private Bitmap defaultBitmap;
	private BitmapDisplayConfig config;
	//互动页触发回调监听
	private SocialCallBack callBack;
	/**
	 * These message codes let mHandler tell the reply to a new post apart from the reply to a
	 * like.
	 */
	private static  final int ADD_PAY=0x3ec;
	private static  final int ADD_ZAN=0x05;
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler=new Handler(){
		
		public void handleMessage(Message msg) {
			if(msg.what==ADD_PAY){
				// The dialog is dismissed whatever the reply is, so a failed post does not leave
				// it spinning.
				if((dialog!=null)&&dialog.isShowing()){
					dialog.dismiss();
				}
				// Only a useful reply clears the input and opens the full post list; otherwise the
				// typed text stays for another try.
				if(!StringUtil.uselessResult(msg.obj)){
					AndroidUtils.showCustomBottomToast("发表成功！");
					etFaBiaoguan.getEditableText().clear();
					
					Intent intent=new Intent(context,GuanPaysListActivity.class);
					context.startActivity(intent);
				}
			}else if(msg.what==ADD_ZAN && "1".equals(String.valueOf(msg.obj))){
				// `bean` is set back to the liked row before this reply is handled. Only the reply
				// "1" means the like was counted. The count is kept as a string: "12" becomes "13".
				bean.setLike_cnt((Integer.parseInt(bean.getLike_cnt()) + 1)+ "");
				bean.setChangeRed(true);
				adapter.notifyDataSetChanged();
				// Storing false for this article in the app-wide applaud map keeps the like shown
				// when rows are rebound, because getView reads this map last.
				MyApplication.getInstance().getApplaudMap().put(bean.getArticle_id(),false);
			}
		};
	};

	public RankingResultGuanView(Context context) {
		super(context);
	}
	
	/**
	 * Only this constructor sets up the image loader, inflates the layout and wires the widgets;
	 * the handler argument is not kept.
	 */
	public RankingResultGuanView(Context context,Handler handler) {
		super(context);
		this.context=context;
		//动态加载图片
		finalBitmap=FinalBitmap.create(context);
		defaultBitmap=BitmapFactory.decodeResource(context.getResources(),R.drawable.header80);
		config=finalBitmap.loadDefautConfig();
		// Avatars are loaded at 60dp square with 5dp rounded corners, and header80 is shown while
		// loading and when loading fails.
		config.setViewSize(Utils.dip2px(context,60),Utils.dip2px(context,60));
		config.setCornerPx(Utils.dip2px(context,5));
		config.setLoadfailBitmap(defaultBitmap);
		config.setLoadingBitmap(defaultBitmap);
		rootView=LayoutInflater.from(context).inflate(R.layout.linear_ranking_guan,null);
		initView();
	}
	
	/**
	 * Sends the trimmed text as the body and its first ten characters as the title: a 15-character
	 * entry gives a 10-character title, while a 5-character entry is both title and body. Nothing
	 * is sent when StringUtil.formatString returns true for the text, and the reply reaches
	 * mHandler as ADD_PAY.
	 */
	public void sendPay(){
		//发送冠评
		String strTitle=etFaBiaoguan.getText().toString().trim();
		String title="";
		if(strTitle.length()>10){
			title=strTitle.substring(0, 10);
		}
		
		if(strTitle.length()>=0 && strTitle.length()<=10){
			title=strTitle.substring(0, strTitle.length());
		}
		if(!StringUtil.formatString(strTitle)){
			new HttpConnect().sendPostHttp(JsonParams.addPay(title,strTitle,MyApplication.getInstance().getPersonSession().getPersonId(),AndroidUtils.getImei(),0,"",""),context,"salarycheck_all","addArticle",mHandler,ADD_PAY);
			// Code 1004 goes to the callback as soon as sendPostHttp returns, before any reply is
			// handled.
			callBack.taskCallBack(1004,true,"");
		}
	}
	
	
	/**
	 * Call after construction and again whenever new ranking data arrives; each call builds a
	 * fresh adapter over the model's list.
	 */
	public void setRankingGuanView(RankingResultMdl mdl){
		this.mdl=mdl;
		initData();
	}
	
	
	public View getView(){
		return rootView;
	}
	
	private void initView(){
		btn_fabiao =(Button)rootView.findViewById(R.id.btn_fabiao);
		btn_fabiao.setOnClickListener(this);
		etFaBiaoguan = (EditText)rootView.findViewById(R.id.ranking_guan);
		etFaBiaoguan.setOnFocusChangeListener(new OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					// Focusing the input clears SoftKeyboardUtil.tag and reports code 1003, so
					// callBack must already be set by then.
					SoftKeyboardUtil.tag="";
					callBack.taskCallBack(1003,true,"");
					
				}
			}
		
		});
		
		ranking_morn = (TextView)rootView.findViewById(R.id.ranking_btn_morn);
		ranking_morn.setOnClickListener(this);	
		ranking_guan_list = (LinearLayout)rootView.findViewById(R.id.ranking_guan_list);
		aniTv = (TextView)rootView.findViewById(R.id.anTv);
		
		myListView = (ListView)rootView.findViewById(R.id.myListView);
		myListView.setOnItemClickListener(this);
    }
    /**
     * A missing or empty gxs_list hides the whole section rather than showing an empty list.
     */
    private void initData(){
    	datalist=mdl.getGxs_list();
    	if(datalist!=null && datalist.size()>0){   		
    		adapter=new RankingJtzwAdapter();
        	myListView.setAdapter(adapter);
        	ranking_guan_list.setVisibility(VISIBLE);
    	}else{
    		ranking_guan_list.setVisibility(GONE);
    	}
	}
    
    public SocialCallBack getCallBack() {
		return callBack;
	}

	public void setCallBack(SocialCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		    case R.id.ranking_btn_morn:
			     Intent intent = new Intent(context, GuanPaysListActivity.class);
			     context.startActivity(intent);
			     callBack.taskCallBack(1004,true,"");
			     break;
		
		    case R.id.btn_fabiao:
			     // The dialog is created once and reused. It is shown before sendPay so that it
			     // covers the request until mHandler dismisses it.
			     if(releaseCheck()){
						if(dialog==null){
							dialog=new CustomProgressDialog(context);
							dialog.setMessage("正在发表...请稍候!");
						}
						dialog.show();
						sendPay();	
				 } 
		    	break;
		}
	}

    /**
     * Blocks input that is empty or only whitespace and shows a toast; the trimmed text must be
     * non-empty to post.
     */
    private boolean releaseCheck() {
		boolean isCommit=true;
		if("".equals(etFaBiaoguan.getText().toString().trim())){
			AndroidUtils.showCustomBottomToast("请输入内容");
			isCommit=false;

		}
		return isCommit;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The position indexes datalist directly, which matches the rows because no header views
		// are added to myListView.
		GuanPayBean guanPayBean = (GuanPayBean)datalist.get(position);
		Intent showIntent = new Intent(context, GuanPayDetailActivity.class);
		showIntent.putExtra("gId",guanPayBean.getArticle_id());
		context.startActivity(showIntent);
	}
	
	class RankingJtzwAdapter extends BaseAdapter implements OnClickListener
	{
		@Override
		public int getCount() {
			// A null or empty list gives zero rows.
			return (datalist!=null && datalist.size()!=0) ? datalist.size() : 0;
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
			if (convertView==null){
				vh = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.linear_ranking_guan_item, null);
				vh.avatar = (ImageView)convertView.findViewById(R.id.avatar);
				vh.tv_title = (TextView)convertView.findViewById(R.id.tv_name);
				vh.tv_summy = (TextView)convertView.findViewById(R.id.tvPostion);     
				vh.zan_count = (TextView)convertView.findViewById(R.id.zan_count);
				vh.comm_count = (TextView)convertView.findViewById(R.id.comm_count);
				vh.share_count = (TextView)convertView.findViewById(R.id.share_count);
				vh.tv_pingjia = (TextView)convertView.findViewById(R.id.tv_pingjia);
				convertView.setTag(vh);
			}else{
				vh=(ViewHolder)convertView.getTag();
			}

			GuanPayBean item=(GuanPayBean)datalist.get(position);
			//logo
			finalBitmap.display(vh.avatar, item.getPerson_pic(),config);
			vh.tv_title.setText(item.getTitle());
			vh.tv_summy.setText(item.getSummary());
			vh.zan_count.setText(item.getLike_cnt());     //赞的数量
			vh.comm_count.setText(item.getC_cnt());       //评论的数量
			// isChangeRed is set after a counted like. The applaud map check below runs afterwards
			// and sets the icon and enabled state again, so the map decides what is finally shown.
			if(item.isChangeRed()){
				vh.zan_count.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_praise_click),null,null,null);				
				vh.zan_count.setEnabled(false);
			}else{
				vh.zan_count.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_praise_def),null,null,null);	
				vh.zan_count.setEnabled(true);
			}
			// A stored false means the article is already liked, so the like count is disabled and
			// shows the clicked icon. A stored true, or no entry, leaves it enabled with the
			// default icon.
			Boolean isLaud=MyApplication.getInstance().getApplaudMap().get(item.getArticle_id());
			if(isLaud!=null){
				if(!isLaud){
					vh.zan_count.setEnabled(false);
					vh.zan_count.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_praise_click),null,null,null);
				}
				else{
					vh.zan_count.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_praise_def),null,null,null);	
					vh.zan_count.setEnabled(true);
				}
			}else{
				vh.zan_count.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_praise_def),null,null,null);	
				vh.zan_count.setEnabled(true);
			}
			
			// Each clickable cell carries its row bean as its tag, and the adapter's onClick reads
			// it back from there.
			vh.comm_count.setTag(item);
			vh.comm_count.setOnClickListener(this);
			vh.zan_count.setTag(item);
			vh.zan_count.setOnClickListener(this);
			vh.share_count.setTag(item);
			vh.share_count.setOnClickListener(this);
			vh.tv_pingjia.setTag(item);
			vh.tv_pingjia.setOnClickListener(this);
			
			vh.tv_pingjia.setTag(item);
			return convertView;

		}

		@Override
		public void onClick(View v) {
			// The tapped row goes into the shared field bean; the share case reads it, and the
			// like reply depends on it.
			bean = (GuanPayBean)v.getTag();
			switch (v.getId()) {
				case R.id.comm_count:
					 GuanPayBean guanPayBean = (GuanPayBean)v.getTag();
					 Intent showIntent = new Intent(context, GuanPaysDetailActivity.class);
					 showIntent.putExtra("guan_id",guanPayBean.getArticle_id());
					 showIntent.putExtra("index",1);
					 context.startActivity(showIntent);
					 callBack.taskCallBack(1004,true,"");
					 break;
				case R.id.share_count:
					 // The share link is built from the article id. When formatString returns true
					 // for the summary, the title is shared in its place.
					 String newurl="http://m.jobsite.example/xinwen/gxsarticle/?article_id="+bean.getArticle_id();
					 ShareByUmeng.getInstance().initShareController((Activity) context, bean.getTitle(),StringUtil.formatString(bean.getSummary())? bean.getTitle():bean.getSummary(),newurl,true,"","2");
					 callBack.taskCallBack(1004,true,"");
					 break;
				case R.id.zan_count:
					// The tap's screen position starts the floating animation before the like
					// request is sent.
					int[] location = new int[2];
					v.getLocationOnScreen(location);
					int x = location[0];
					int y =location[1];  
					zanHi(x, y);
					// zanBean pins this row. The reply handler restores bean to it before passing
					// the message on, so a later tap on another row cannot move the count increase
					// to the wrong row.
					final GuanPayBean zanBean = bean;
					new HttpConnect().sendPostHttp(JsonParams.addZan(zanBean.getArticle_id()),context,"salarycheck_all","busi_setArticleLikeCnt",new Handler(){
						@Override
						public void handleMessage(Message msg) {
							bean = zanBean;
							mHandler.handleMessage(msg);
						}
					},ADD_ZAN);
					break;
				case R.id.tv_pingjia:
					 // The tapped view takes focus, and then code 1002 reports this row's bean to
					 // the callback.
					 v.requestFocus();
					 GuanPayBean item =(GuanPayBean)v.getTag();
					 callBack.taskCallBack(1002,true,item);
			}}
		
		private class ViewHolder{
			private TextView tv_title;
			private TextView tv_summy;
			private TextView zan_count;
			private TextView comm_count;
			private TextView share_count;
			private TextView tv_pingjia;
			private ImageView avatar;
		}
		
	}

	/**
	 * Floats aniTv up from the tapped point: the screen y is made relative to the list's top, and
	 * the view rises by the dip15 dimension while scaling from 0.8 to 1.2 and fading to 0.1 over
	 * 300 ms. For a tap at y 900 with the list top at 300, it moves from 600 to 600 minus dip15.
	 * Any running animation is cleared first, so quick repeated taps restart it.
	 */
	public void zanHi(int xpos,int ypos){		
		int[] location = new int[2];
		myListView.getLocationOnScreen(location);
		int y = location[1];
		aniTv.clearAnimation();
		aniTv.setVisibility(View.GONE);
		
		AnimationSet set = new AnimationSet(true);
		TranslateAnimation tr = new TranslateAnimation(xpos, xpos,ypos-y, ypos-y -getResources().getDimension(R.dimen.dip15));
		tr.setDuration(300);
		ScaleAnimation sc = new ScaleAnimation(0.8f, 1.2f, 0.8f, 1.2f);
		sc.setDuration(300);
		AlphaAnimation al = new AlphaAnimation(1.0f, 0.1f);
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
	 * Adds one to the comment count of every row whose article id matches, including duplicates.
	 * The count is read through StringUtil.formatNum with 0 passed as the fallback, so "4" becomes
	 * "5". The list refreshes only if an adapter already exists.
	 */
	public void publishGuanAdd(String article_id){
		if(!StringUtil.formatString(article_id) && datalist!=null && datalist.size()>=0){
			for(int i=0;i<datalist.size();i++){
				GuanPayBean item=(GuanPayBean)datalist.get(i);
				if(article_id.equals(item.getArticle_id())){
					int c_cnt=StringUtil.formatNum(item.getC_cnt(), 0);
					c_cnt++;
					item.setC_cnt(c_cnt+"");
				}
			}
			
			if(adapter!=null){
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	//强制关闭编辑框
    public void closeEditForce(){
    	// This works only while the input is attached to a window, since a detached view has no
    	// window token.
    	AndroidUtils.editLoseFocus( etFaBiaoguan.getWindowToken());
    }
    
    /**
     * Recycles the placeholder used as the loading and failure image. Call it only when no more
     * avatars will be shown, because a recycled bitmap can no longer be drawn.
     */
    public void destoryBitmap(){
	   if(defaultBitmap!=null &&  !defaultBitmap.isRecycled()){
			 defaultBitmap.recycle();
		}
   }
    
  }
