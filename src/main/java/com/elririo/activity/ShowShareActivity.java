/*
 * Shows one user share in detail with its comment thread, and lets a signed-in user post a comment
 * or a reply. onCreate builds the views. initData then fills the header from the UserShareBean
 * passed in the intent extras. It hands the list view, adapter, shared dataList and handler to
 * CommentHttpListControl, which loads the comments. A post goes out through HttpConnect and its
 * answer arrives at the same handler. On success the handler clears the input, reloads the
 * comments without cache and raises the shown comment count. The adapter's comment object decides
 * whether a post is a top-level comment or a reply.
 */
package com.elririo.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.adapter.GroupCommentAdapter;
import com.elririo.connect.CommentHttpListControl;
import com.elririo.connect.HttpConnect;
import com.elririo.customview.PullDownView;
import com.elririo.dialog.CustomDialog;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.main.MyApplication;
import com.elririo.entity.PersonSession;
import com.elririo.elanutil.StringUtils;
import com.quaranor.util.ToastHelper;
import com.elririo.entity.CommentCondition;
import com.elririo.entity.CommentItemChildBean;
import com.elririo.entity.UserShareBean;
import com.elririo.entity.addCommentParam;
import com.elririo.manager.ExitManager;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class ShowShareActivity extends BasicActivity{
	
	/**
	 * Request code passed to HttpConnect with the add-comment post; the handler does not branch on
	 * it and checks msg.obj instead.
	 */
	private static final int MSG_REPLY = 1001;
	
	private RelativeLayout rlProgressDialog = null;					//加载显示
	private InputMethodManager imm;		
	private Button btnBack = null;									//返回按钮
	
	private PullDownView pulldownView = null;						//PullDownView对象
	private ListView mListView = null;								//ListView对象
	private TextView tvTitle = null;								//分享标题
	private TextView tvPublisher = null;							//发表者姓名
	private TextView tvPubdate = null;								//分享时间
	private WebView tvContent = null;								//分享内容
	private TextView tvOnLookCount = null;							//浏览次数
	private TextView tvCommentCount = null;							//评论数目	
	private View topicInfoView = null;								//分享详情头部视图
	private Button commentContentBtn = null;						//评论按钮
	private Button commentBtn = null;								//提交按钮
	
	private TextView tvCommentNum= null;							//帖子评论总数
	private CustomProgressDialog dialog = null;                    					//加载显示，转圈
	private CustomDialog customDialog = null;
	
	private BaseAdapter dataadapter = null; 
	/**
	 * Shared with the adapter and CommentHttpListControl, which reads and fills it; each inner
	 * list holds child comment beans.
	 */
	private ArrayList<ArrayList<CommentItemChildBean>> dataList = null;  				//存储子评论LIST
	private UserShareBean userShareBean = null;							//用户分享BEAN
	
	private PersonSession personSession = null;
	private EditText commentContent = null;
	private CommentHttpListControl topiCommentControl = null;
	
	/**
	 * Receives add-comment results and also the messages of CommentHttpListControl, which gets
	 * this handler in initData. The progress dialog is dismissed for every message. An obj of "1"
	 * counts as a successful post, what 2 only hides the loading layout, and anything else is
	 * reported as a failed comment.
	 */
	private Handler handler = new Handler( new Handler.Callback(){
		@Override
		public boolean handleMessage(Message msg) {
			dialog.dismiss();
			if(msg.obj!=null && "1".equals(msg.obj)){
				// A null comment object, or one with an empty id, means the post was a top-level
				// comment rather than a reply.
				if(((GroupCommentAdapter)dataadapter).getCommentObject() == null || "".equals(((GroupCommentAdapter)dataadapter).getCommentObject().getId())){
					ToastHelper.showMsgLong(getApplicationContext(),"评论成功"); //（评论）添加成功
				}else{
					ToastHelper.showMsgLong(getApplicationContext(),"回复成功"); //（回复）添加成功
				}
				imm.hideSoftInputFromWindow(commentContent.getWindowToken(),InputMethodManager.HIDE_IMPLICIT_ONLY);	//隐藏软键盘
				((GroupCommentAdapter)dataadapter).setCommentObject(null); 			//添加完子评论数据将父对象赋为null
				commentContent.setHint("请输入评论内容");
				commentContent.setText("");
				// 刷新数据
				topiCommentControl.setNeedCache(false);
				topiCommentControl.prepareStartDataTask();
				// The count is kept as a string: "4" becomes "5", and null or empty becomes "1"; a
				// non-numeric value makes Integer.parseInt throw.
				String num = userShareBean.getC_cnt();
				if(num != null && !"".equals(num)){
					userShareBean.setC_cnt(Integer.parseInt(num)+1 +"");
				}else {
					userShareBean.setC_cnt("1");
				}
				// The header count and the comment-section count show the same updated value.
				tvCommentCount.setText("评论:"+userShareBean.getC_cnt());
				tvCommentNum.setText("评论:"+userShareBean.getC_cnt());
			}else if(msg.what == 2){
				rlProgressDialog.setVisibility(View.GONE);
			}else{
				ToastHelper.showMsgShort(getApplicationContext(),"评论失败");//（回复）添加失败
			}
			return false;
		}
	});
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitManager.getInstance().addActivity(this);
    	setContentView(R.layout.activity_show_share);
		// initView must run first because initData writes into the header views and uses the
		// adapter created there.
		initView();
		initData();
	}

	private void initView(){
		rlProgressDialog = (RelativeLayout)findViewById(R.id.rlProgressDialog);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		
		pulldownView = (PullDownView) findViewById(R.id.homepage_pulldownView);
        pulldownView.setAutoLoading(false);
        pulldownView.setHeaderEmpty();
        pulldownView.setmDate(TimeUtil.formatMill(System.currentTimeMillis()));
		mListView = (ListView) findViewById(R.id.homepage_myListView);
		dataList = new ArrayList<ArrayList<CommentItemChildBean>>();
		imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		commentContent = (EditText) findViewById(R.id.et_change);
		// The adapter gets the input field and keyboard manager; the comment object it holds is
		// read by onClick and the handler to choose the reply target.
		dataadapter = new GroupCommentAdapter(getApplicationContext(), dataList,imm,commentContent);
		// 设置适配器
		mListView.setAdapter(dataadapter);
		mListView.setOnItemClickListener(this);
		// The share details are inflated separately and attached to the PullDownView above the
		// list; the comment-number TextView also lives in this header.
		topicInfoView = LayoutInflater.from(this).inflate(R.layout.layout_shape_details, null);
		tvTitle = (TextView) topicInfoView.findViewById(R.id.tvTitle);
		tvPublisher = (TextView) topicInfoView.findViewById(R.id.tvPublisher);
		tvPubdate = (TextView) topicInfoView.findViewById(R.id.tvPubdate);
		tvContent = (WebView) topicInfoView.findViewById(R.id.tvContent);
		tvOnLookCount = (TextView) topicInfoView.findViewById(R.id.tvOnLookCount);
		tvCommentCount = (TextView) topicInfoView.findViewById(R.id.tvCommentCount);
		pulldownView.setAdditionalView(topicInfoView);
		commentContentBtn = (Button)findViewById(R.id.comment_content_btn);
		commentContentBtn.setOnClickListener(this);
		tvCommentNum = (TextView) topicInfoView.findViewById(R.id.tvTopic_comment_num);
		commentBtn = (Button) findViewById(R.id.comment_btn);
		commentBtn.setOnClickListener(this);
		dialog = new CustomProgressDialog(this);
	}
	
	
	private void initData() {
		// Requires the bean under the key userShareBean; with no extras at all, getExtras returns
		// null and this line throws.
		userShareBean = (UserShareBean) getIntent().getExtras().get("userShareBean");
		tvTitle.setText(userShareBean.getTitle());
		tvPublisher.setText(new StringUtils().stringShareSpan(userShareBean.getOwn_name()));
		System.out.println("当前的发布时间为："+userShareBean.getSysUpdatetime());
		tvPubdate.setText("发表于:"+userShareBean.getSysUpdatetime());
		String sContent = userShareBean.getContent().toString().trim();
		System.out.println("当前用户分享的内容为==========================================>>："+userShareBean.getContent().toString().trim());
		// 相对路径的图片补全为完整地址
		if(sContent.contains("src=\"/p")){
			sContent = sContent.replace("src=\"/p", "src=\"http://images.share.example/p");
		}
		tvContent.loadDataWithBaseURL(null, sContent, "text/html", "utf-8", null);
		tvContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		tvContent.getSettings().setJavaScriptEnabled(false);
		//  WebViewClient关联
		tvContent.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 设置此方法可以让 也可以点击网页里面的链接
               view.loadUrl(url);
               return true;
           }
		});
		tvOnLookCount.setText("浏览:"+userShareBean.getV_cnt());
		tvCommentCount.setText("评论:"+userShareBean.getC_cnt());
		personSession = ((MyApplication) getApplication()).getPersonSession(); //获取用户基本信息
		// 初始化话题评论控制类和数据
		topiCommentControl = new CommentHttpListControl(pulldownView,dataadapter,this,dataList,handler);
		// The query asks for page 0 with 10 records, filtered by the share's article id.
		CommentCondition commentParam = new CommentCondition(); 		//设置获取评论信息需要的参数
		topiCommentControl.setCommentParam(commentParam); 				//设置评论查询参数
		commentParam.setPage_size(10); 									//记录条数
		commentParam.setPage(0);										//页号
		commentParam.setArticle_id(userShareBean.getArticle_id()); 		//文章ID
		
		topiCommentControl.setNeedCache(false); 						//设置不缓存
    	topiCommentControl.prepareStartDataTask(); 						//开启线程
	}

	@Override
	public void finish() {
		super.finish();
	}

	
	@Override
	public void onClick(View v) {
		// Finishes, then drops focus from the input through its window token.
		if(v.getId() == R.id.btnBack){
			finish();
			new AndroidUtils(this).editLoseFocus(commentContent.getWindowToken());
		}else if(v.getId() == R.id.comment_btn){//评论按钮操作
			// Posting needs a session with a person id; otherwise the user is told they are not
			// signed in.
			if(personSession == null || personSession.getPersonId() == null){
				ToastHelper.showMsgShort(getApplicationContext(),"未登录");
				return ;
			}
			addCommentParam param = new addCommentParam();		//设置评论信息需要的参数
			CommentItemChildBean bean = ((GroupCommentAdapter)dataadapter).getCommentObject();
			// With a reply target the comment is attached by parent id; otherwise it is attached
			// by the share's article id.
			if(bean != null && !"".equals(bean.getId())){		//子评论操作
				param.getInsertArr().setParent_id(bean.getId());//子评论父id
			}else{
				param.getInsertArr().setArticle_id(userShareBean.getArticle_id()); 			//文章ID
			}
			param.getInsertArr().setUser_id(personSession.getPersonId()); 		//添加用户ID
			param.getInsertArr().setContent(commentContent.getText().toString()); 		//添加的评论内容
			// The parameters are built first, but the request is sent only when the trimmed text
			// is non-empty, so whitespace-only input is rejected.
			if(commentContent.getText().toString() == null || "".equals(commentContent.getText().toString().trim())){
				ToastHelper.showMsgShort(getApplicationContext(),"输入不能为空");
			} else {
				dialog.setMessage(R.string.is_add_comment);
				dialog.show();
				// The result comes back to this.handler, which dismisses the progress dialog shown
				// here.
				new HttpConnect().sendPostHttp(param, getApplicationContext(), "salarycheck_all" ,"addComment", this.handler, MSG_REPLY);		//跟帖评论
			}			
		}
		else if(v.getId() == R.id.comment_content_btn){		//点击了顶部输入框，显示键盘
			((GroupCommentAdapter)dataadapter).setCommentObject(null);
			commentContent.requestFocus();
			commentContent.setHint("请输入评论内容");
			commentContent.setText("");
			imm.showSoftInput(commentContent, InputMethodManager.SHOW_IMPLICIT);
		}
	}
	
}
