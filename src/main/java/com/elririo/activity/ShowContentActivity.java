/*
 * Shows one article with its comment list and lets the user step to the previous or next article,
 * reply, share, or filter the comments down to the author's own. onCreate reads the article id,
 * list position and paging values from the Intent, then requests the article. Every server reply
 * comes back to the single Handler, which switches on the code given when the request was sent.
 * Loading an article's content triggers its comment request, and the comment reply refills
 * CommentList, which CommentAdapter and CommentHttpListControl share. rowNo indexes ArticleIdList,
 * which grows as further list pages arrive, so next-article navigation can run past the first
 * page.
 */
package com.elririo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.adapter.CommentAdapter;
import com.elririo.connect.CommentHttpListControl;
import com.elririo.connect.HttpConnect;
import com.elririo.customview.ShowContentPullDownView;
import com.elririo.customview.TextViewImageGetter;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.main.MyApplication;
import com.elririo.entity.PersonSession;
import com.quaranor.util.ToastHelper;
import com.elririo.entity.ArtDetailParam;
import com.elririo.entity.CommentBean;
import com.elririo.entity.CommentCondition;
import com.elririo.entity.CommentItemBean;
import com.elririo.entity.CommentItemChildBean;
import com.elririo.entity.JsonPack;
import com.elririo.entity.addCommentParam;
import com.elririo.entity.payNewBean;
import com.elririo.entity.payNewContentBean;
import com.elririo.entity.payNewListItem;
import com.elririo.entity.payNewShareBean;
import com.elririo.entity.payNewShareParam;
import com.elririo.factory.DialogFactory;
import com.elririo.factory.jsonFactory;
import com.elririo.manager.ExitManager;
import com.elririo.popupwindow.OperationPupupWindow;
import com.elririo.popupwindow.ShapePopupWindow;
import com.quaranor.util.SharedPreferencesHelper;
import com.quaranor.util.TimeUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowContentActivity extends BasicActivity {
	/**
	 * Request codes passed to HttpConnect and handed back as Message.what; each one selects a
	 * branch of handler.
	 */
	private final int MSG_CONTENT = 1001;
	private final int MSG_COMMENT = 1002;
	private final int MSG_NEXTCONTENT = 1003;
	private final int MSG_BEFORECONTENT = 1004;
	public final int MSG_REPLY = 1006;
	private final int MSG_NEXTCONTENT_NEXT = 1007;
	private final int MSG_BEFORECONTENT_BEFORE = 1008;
	private String Article_id;// 文章id
	private String type;// 读什么type的文章
	private String own_id;// 发文章的人的id
	private String url;
	/**
	 * List paging copied from the calling list screen: page is the last list page loaded, and
	 * further pages are fetched only while page + 1 is below pages.
	 */
	private int page;
	private int pageSize;
	private int pages;
	/**
	 * Article ids in list order, indexed by rowNo; built from the Intent's list and extended by
	 * the two list-page replies in handler.
	 */
	private List<String> ArticleIdList;
	private int rowNo = -1;// 点击的是哪一篇文章（用于点击上一项下一项进行跳转）
	/**
	 * Total article count reported by the caller; the next button stops once rowNo + 1 reaches it,
	 * even if fewer ids are loaded yet.
	 */
	private int sum;// 列表一共多少篇

	/**
	 * One inner list per top-level comment. The same list object is given to the adapter and the
	 * pull-down control, so it is cleared and refilled in place, never replaced.
	 */
	private List<List<CommentItemChildBean>> CommentList;// 评论列表
	private CommentAdapter commentAdapter;// 评论适配器
	private CommentHttpListControl pullDownListTask;// 下拉、加载更多

	private ShowContentPullDownView mPullDownView;// 自定义的下拉刷新、加载更多控件

	private DialogFactory.CommentDialog comDialog;// 回复的dialog
	/**
	 * Set from outside through setAdapterComDialog; a MSG_REPLY result closes it together with
	 * comDialog.
	 */
	private DialogFactory.CommentDialog adapterComDialog;// 回复的dialog

	private Button rb_more = null;// 更多
	private Button btnShare = null;// 分享
	private Button btn_back = null;// 返回按钮
	private Button rb_reply = null;// 回复
	private Button rb_next_page = null;// 下一页
	private Button rb_moderator = null;// 只看楼主
	private Button rb_before_page = null;// 上一页

	private TextView t_moduleName = null;// 模块名称

	private TextView t_content = null;// 内容
	private TextView t_title = null;// 标题
	private TextView t_job = null;// 职业
	private TextView t_name = null;// 名字

	private ListView l_comment = null;// 评论列表
	private TextView t_goodNumber = null;// 赞的个数
	private TextView t_ctime = null;// 评论时间
	private TextView t_commentNumber = null;// 评论的个数
	private TextView t_commentText = null;
	private TextView t_noComment = null;

	/**
	 * Null until the first article reply is parsed; the moderator and reply buttons check it, and
	 * getAddCommentParam reads pro_id from it.
	 */
	private payNewContentBean payNewContent;// 当前页面所对应的wage或者pay的数据

	PersonSession session;
	private CustomProgressDialog tip = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitManager.getInstance().addActivity(this);
		setContentView(R.layout.activity_show);
		// Views are bound first because t_moduleName is filled in from the Intent's type below.
		this.initActiveX();// 初始化控件
		session = ((MyApplication) this.getApplication()).getPersonSession();
		// 获取传递过来的参数
		Intent intent = this.getIntent();
		this.Article_id = (String) intent.getSerializableExtra("id");
		this.type = (String) intent.getSerializableExtra("type");
		this.own_id = (String) intent.getSerializableExtra("own_id");
		this.url = (String) intent.getSerializableExtra("url");
		// These casts unbox, so the caller must put page, pageSize, pages, rowNo and sum as
		// Integer extras; a missing one throws NullPointerException.
		this.page = (Integer) intent.getSerializableExtra("page");
		this.pageSize = (Integer) intent.getSerializableExtra("pageSize");
		this.pages = (Integer) intent.getSerializableExtra("pages");
		@SuppressWarnings("unchecked")
		List<payNewListItem> dataList = (List<payNewListItem>) intent.getSerializableExtra("List");
		// Only the article ids are kept from the passed list items.
		if (dataList != null) {
			ArticleIdList = new ArrayList<String>();
			for (int i = 0; i < dataList.size(); i++) {
				ArticleIdList.add(i, dataList.get(i).getArticle_id());
			}

		}
		this.rowNo = (Integer) intent.getSerializableExtra("rowNo");
		this.sum = (Integer) intent.getSerializableExtra("sum");
		// 设置模块名称
		if (this.type.equals(payNewShareParam.FLAG_SHOW_FAMOUS)) {
			this.t_moduleName.setText("名家专栏");
		} else if (this.type.equals(payNewShareParam.FLAG_SHOW_WAGE) || this.type.equals(payNewShareParam.FLAG_SHOW_PAY)) {
			this.t_moduleName.setText("用户分享");
		} else if (this.type.equals(payNewShareParam.FLAG_SHOW_TOADY)) {
			this.t_moduleName.setText("今日薪闻");
		}
		// 发送请求结果
		this.sendPostContent();
		// Prefetch: when the opened article is among the last four loaded ids, the next list page
		// is requested. Example: with 20 ids, rowNo 16 gives 16 > 15 and fetches; rowNo 15 does
		// not.
		if (this.rowNo > ArticleIdList.size() - 5) {
			this.sendPostPayNewList(this.MSG_NEXTCONTENT_NEXT);
		}
	}

	// 初始化控件
	private void initActiveX() {
		tip = new CustomProgressDialog(this);
		tip.setMessage(R.string.classic_detail_alert);
		// Shown at once and dismissed by handler when the article or comment reply arrives.
		tip.show();
		this.btn_back = (Button) this.findViewById(R.id.btnBack);
		this.btn_back.setOnClickListener(this);
		this.rb_moderator = (Button) this.findViewById(R.id.rb_moderator);
		this.rb_moderator.setOnClickListener(this);
		this.rb_before_page = (Button) this.findViewById(R.id.rb_before);
		this.rb_before_page.setOnClickListener(this);
		this.rb_next_page = (Button) this.findViewById(R.id.rb_next);
		this.rb_next_page.setOnClickListener(this);
		this.rb_reply = (Button) this.findViewById(R.id.rb_comment);
		this.rb_reply.setOnClickListener(this);
		this.rb_more = (Button) this.findViewById(R.id.rb_more);
		this.rb_more.setOnClickListener(this);
		this.btnShare = (Button) this.findViewById(R.id.btnShare);
		this.btnShare.setOnClickListener(this);

		// The article header is inflated on its own and added as a list header, so the article and
		// its comments scroll as one list.
		View head = LayoutInflater.from(this).inflate(R.layout.layout_show_head, null);
		this.t_moduleName = (TextView) head.findViewById(R.id.moduleName);
		this.t_content = (TextView) head.findViewById(R.id.content);
		this.t_title = (TextView) head.findViewById(R.id.title);
		this.t_job = (TextView) head.findViewById(R.id.job);
		this.t_name = (TextView) head.findViewById(R.id.name);
		this.t_goodNumber = (TextView) head.findViewById(R.id.goodnumber);
		this.t_ctime = (TextView) head.findViewById(R.id.ctime);
		this.t_commentNumber = (TextView) head.findViewById(R.id.commentnmuber);
		this.t_commentText = (TextView) head.findViewById(R.id.commenttext);
		this.t_noComment = (TextView) head.findViewById(R.id.nocomment);

		this.l_comment = (ListView) this.findViewById(R.id.comment);
		// The header is added before setAdapter, which older Android versions require for header
		// views.
		this.l_comment.addHeaderView(head);

		this.CommentList = new ArrayList<List<CommentItemChildBean>>();
		this.commentAdapter = new CommentAdapter(this, CommentList);
		this.l_comment.setAdapter(commentAdapter);

		this.mPullDownView = (ShowContentPullDownView) this.findViewById(R.id.showcontent_pulldownView);
		this.mPullDownView.setAutoLoading(false);
		this.mPullDownView.setHeaderEmpty();
		// 显示现在刷新的时间
		this.mPullDownView.setmDate(TimeUtil.formatMill(System.currentTimeMillis()));
		// Shares the adapter and CommentList with this activity, so pages it loads appear in the
		// same list.
		this.pullDownListTask = new CommentHttpListControl(mPullDownView, commentAdapter, this, (ArrayList) CommentList,null);
		this.pullDownListTask.setClear(false);
	}

	// 发送获取分享的文章内容请求
	private void sendPostContent() {
		ArtDetailParam param = new ArtDetailParam();
		param.setArticle_id(Article_id);
		// The reply arrives in handler as MSG_CONTENT, which then requests the comments.
		new HttpConnect().sendPostHttp(param, this, "salarycheck_all", "getArtDetail", handler, this.MSG_CONTENT);
	}
	/**
	 * Default comment query for the current Article_id: newest first, page 0, ten per page;
	 * callers change the page or add a user id afterwards.
	 */
	private CommentCondition getPostComment(){
		CommentCondition param = new CommentCondition();
		param.setArticle_id(Article_id);
		System.out.println("Article_id----->  "+Article_id);
		param.setOrderby("ctime desc");
		param.setPage(0);
		param.setPage_size(10);
		return param;
	}
	/**
	 * Reloads the article, and through the MSG_CONTENT branch its comments as well.
	 */
	public  void sendPostContentAndComment(){
		this.sendPostContent();
	}
	// 发送获取评论的请求
	private void sendPostComment(String article_id) {
		CommentCondition param = getPostComment();
		if (article_id != null && !article_id.equals("")) {
			param.setArticle_id(article_id);
		}
		new HttpConnect().sendPostHttp(new JsonPack(param), this, "salarycheck_all", "getXwCommentList", handler,
				this.MSG_COMMENT);
	}

	// 发送请求列表请求
	private void sendPostPayNewList(int flag) {
		payNewShareParam payNew = new payNewShareParam();
		payNew.setPage_size(this.pageSize);
		payNew.setRe_art_url("false");
		payNew.setRe_author(false);
		payNew.setOrderby("order by ctime desc");
		if (type.equals(payNewShareParam.FLAG_SHOW_WAGE) || type.equals(payNewShareParam.FLAG_SHOW_PAY)) {
			payNew.setOthercond(" and cat_id=" + payNewShareParam.FLAG_SHOW_PAY + " or cat_id="
					+ payNewShareParam.FLAG_SHOW_WAGE);
			payNew.setCat_id("");
		} else {
			payNew.setCat_id(this.type);
		}
		if (flag == this.MSG_NEXTCONTENT_NEXT) {
			// page is advanced before sending, so a second call while a request is pending asks
			// for the following page. Example: page 2 of 5 sends page 3; at page 4 nothing is
			// sent.
			if (this.page + 1 < this.pages) {
				payNew.setPage(++this.page);
				new HttpConnect().sendPostHttp(new JsonPack(payNew), this, "salarycheck_all", "getXwArtList", handler,
						this.MSG_NEXTCONTENT_NEXT);
			}
		} else if (flag == this.MSG_BEFORECONTENT_BEFORE) {
			// Always asks for the first list page.
			payNew.setPage(0);
			new HttpConnect().sendPostHttp(new JsonPack(payNew), this, "salarycheck_all", "getXwArtList", handler,
					this.MSG_BEFORECONTENT_BEFORE);
		}
	}

	// 创建回复对话框
	public void createDialog() {
		// A new dialog is built on each reply tap; its buttons report to onClick.
		this.comDialog = DialogFactory.instance().createDialog(this);
		comDialog.btnYes.setOnClickListener(this);
		comDialog.btnNo.setOnClickListener(this);
	}

	// 前端读取图片的方法：先占位，图片在后台下载完成后刷新内容（主线程上不能联网）
	private Html.ImageGetter imgGetter = new Html.ImageGetter() {
		@Override
		public Drawable getDrawable(String source) {
			// Html.fromHtml calls this once per image tag, each time with a new getter bound to
			// t_content.
			return new TextViewImageGetter(ShowContentActivity.this, t_content).getDrawable(source);
		}
	};

	// 请求后台结果处理
	public Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// When msg.obj is null or not valid JSON, respondResult stays empty and jsonObj stays
			// null; MSG_REPLY reads the raw string rather than the JSON.
			String respondResult = "";
			JSONObject jsonObj = null;
			try {
				if (msg.obj != null) {
					respondResult = msg.obj.toString();
					jsonObj = new JSONObject(respondResult);
				}
			} catch (JSONException e) {
				e.printStackTrace();

			}

			switch (msg.what) {
			case MSG_NEXTCONTENT_NEXT:
				// Ids from the next list page are appended after the ones already loaded.
				payNewShareBean bean = (payNewShareBean) jsonFactory.getObj(jsonObj, payNewShareBean.class);

				if (bean != null && bean.getData() != null) {
					for (int i = 0; i < bean.getData().length; i++) {
						ArticleIdList.add(bean.getData()[i].getArticle_id());
					}
				}
				break;
			case MSG_BEFORECONTENT_BEFORE:
				payNewShareBean bean1 = (payNewShareBean) jsonFactory.getObj(jsonObj, payNewShareBean.class);

				if (bean1 != null && bean1.getData() != null) {
					for (int i = 0; i < bean1.getData().length; i++) {
						// Each id is inserted at the front, one at a time.
						ArticleIdList.add(0, bean1.getData()[i].getArticle_id());
					}
				}
				break;
			// The three article cases fall through with no break: previous applies -2 then +1, a
			// net step back; next applies +1; a plain load leaves rowNo as it is. Example: rowNo 5
			// becomes 4 on previous and 6 on next.
			case MSG_BEFORECONTENT:
				rowNo -= 2;
			case MSG_NEXTCONTENT:
				rowNo++;
			case MSG_CONTENT:
				// Setting the adapter again returns the list to its top for the newly shown
				// article.
				l_comment.setAdapter(commentAdapter);
				payNewBean content = (payNewBean) jsonFactory.getObj(jsonObj, payNewBean.class);
				if (content != null && content.getData() != null && content.getData().length > 0) {
					payNewContent = content.getData()[0];
					// Article_id follows the article in the reply, so later comment and reply
					// requests use the article being shown.
					Article_id = payNewContent.getArticle_id();
					CommentCondition commentParam = getPostComment();
					// The pull-down control starts from page 1, the page after the page-0 first
					// load.
					commentParam.setPage(1);
					pullDownListTask.setCommentParam(commentParam);
					t_content.setText(Html.fromHtml(payNewContent.getContent(), imgGetter, null));
					t_title.setText(payNewContent.getTitle());
					TextPaint tp = t_title.getPaint();
					tp.setFakeBoldText(true);
					t_job.setText(payNewContent.getZhiye());
					t_name.setText("[" + payNewContent.getOwn_name() + "]");
					t_goodNumber.setText(payNewContent.getLike_cnt() + "");
					t_ctime.setText(payNewContent.getLast_comment_time());
					t_commentNumber.setText(payNewContent.getC_cnt() + "");
					((MyApplication) getApplication()).shapeInfo.setTitle(payNewContent.getTitle());
					((MyApplication) getApplication()).shapeInfo.setUrl(url);
					// Comments for this article arrive as MSG_COMMENT.
					sendPostComment(Article_id);
				}
				// The progress dialog is closed even when no article could be parsed.
				if (tip.isShowing()) {
					tip.dismiss();
				}
				break;
			case MSG_COMMENT:
				// Cleared before parsing, so an unparsable reply leaves the list empty.
				CommentList.clear();
				CommentBean commentBean = (CommentBean) jsonFactory.getObj(jsonObj, CommentBean.class);
				if (commentBean != null) {
					CommentItemBean[] commentArr = commentBean.getData();
					// Without paging info no comments are added, and loading more stays enabled
					// with the default query.
					if (commentBean.getPageparam() == null) {
						pullDownListTask.setCommentParam(getPostComment());
						mPullDownView.setHasMore(true);
						mPullDownView.updateCommon();
						break;
					}
					String page = commentBean.getPageparam().getPage();
					String pages = commentBean.getPageparam().getPages();
					String sum = commentBean.getPageparam().getSums();
					System.out.println("---------param-----------");
					System.out.println(page);
					System.out.println(pages);
					System.out.println(sum);
					// Blank paging values become "0" so they parse as numbers below.
					if (page == null || page.equals("")) {
						page = "0";
					}
					if (pages == null || pages.equals("")) {
						pages = "0";
					}
					if (sum == null || sum.equals("")) {
						sum = "0";
					}
					commentAdapter.setSum(Integer.parseInt(sum));
					if (commentAdapter.getSum() > 0) {
						t_noComment.setVisibility(View.GONE);
						t_commentText.setVisibility(View.VISIBLE);
					} else {
						l_comment.setBackgroundColor(Color.rgb(238, 238, 238));
						t_noComment.setVisibility(View.VISIBLE);
						t_commentText.setVisibility(View.GONE);
					}
					pullDownListTask.setCommentParam(getPostComment());
					// The next pull-up loads the page after the one received. Example: page "0"
					// sets 1.
					pullDownListTask.setPage(Integer.parseInt(page) + 1);
					try {
						// More pages exist while page is below pages. Example: page 0 of 3 enables
						// loading more; page 3 of 3 disables it.
						if (Integer.parseInt(page) < Integer.parseInt(pages)) {
							mPullDownView.setHasMore(true);
						} else {
							mPullDownView.setHasMore(false);
						}
					} catch (Exception e) {
						e.printStackTrace();
						pullDownListTask.setCommentParam(getPostComment());
						mPullDownView.setHasMore(true);
						mPullDownView.updateCommon();
						break;
					}
					// Each row holds the comment first, then every child inserted at index 0, so
					// children appear newest-inserted first ahead of the comment. Example:
					// children c1, c2 give [c2, c1, comment].
					if (commentArr != null)
						for (int i = 0; i < commentArr.length; i++) {
							LinkedList<CommentItemChildBean> linkelist = new LinkedList<CommentItemChildBean>();
							linkelist.add(commentArr[i].getCommentItemChildBean());
							if (commentArr[i].getChild_list() != null)
								for (int j = 0; j < commentArr[i].getChild_list().length; j++) {
									linkelist.add(0, commentArr[i].getChild_list()[j]);
								}
							CommentList.add(linkelist);
						}
				}
				System.out.println(CommentList.size());
				commentAdapter.notifyDataSetChanged();
				// 隐藏提示进度框
				if (tip.isShowing()) {
					tip.dismiss();
				}
				// Ends the pull-down or load-more state once the list is refreshed.
				mPullDownView.updateCommon();
				break;
			case MSG_REPLY:
				// 关闭对话框
				if (null != comDialog) {
					comDialog.dialog.dismiss();
				}
				if (null != adapterComDialog) {
					adapterComDialog.dialog.dismiss();
				}
				// The add-comment service answers with the raw text "1" on success.
				if ("1".equals(respondResult)) {
					ToastHelper.showMsgShort(getApplicationContext(), "已回复");
					// 回复之后更新评论
					pullDownListTask = new CommentHttpListControl(mPullDownView, commentAdapter, ShowContentActivity.this,
							(ArrayList) CommentList,null);
					pullDownListTask.setClear(false);
					// The count is raised locally rather than by reloading the article, and passed
					// to the adapter.
					payNewContent.setC_cnt(payNewContent.getC_cnt() + 1);
					commentAdapter.notifyDataSetChanged(payNewContent.getC_cnt());
					// Null keeps the current Article_id, so the comments of the shown article are
					// reloaded.
					sendPostComment(null);
				} else {
					ToastHelper.showMsgShort(getApplicationContext(), "回复失败");
				}
				break;
			default:
				break;
			}
			// Returning false lets Handler also run its own handleMessage.
			return false;
		}
	});

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.rb_moderator:
			if (!tip.isShowing()) {
				tip.show();
			}
			// Only the author's comments: the query carries the article's own_id as user id and
			// reuses the MSG_COMMENT branch.
			CommentCondition param = getPostComment();
			if (payNewContent != null) {
				param.setArticle_id(payNewContent.getArticle_id());
				param.setUser_id(payNewContent.getOwn_id());
				new HttpConnect().sendPostHttp(new JsonPack(param), this, "salarycheck_all", "getXwCommentList",
						handler, this.MSG_COMMENT);
				pullDownListTask.setUpdate(false);
			} else {
				ToastHelper.showMsgShort(this, "没有获取文章内容");
			}
			break;
		case R.id.rb_before:
			System.out.println("上一篇");
			// Previous needs a row before the current one; the id at rowNo - 1 is loaded and
			// handler then steps rowNo back.
			if (this.rowNo - 1 >= 0) {
				if (!tip.isShowing()) {
					tip.show();
				}
				ArtDetailParam param1 = new ArtDetailParam();
				param1.setArticle_id(ArticleIdList.get(this.rowNo - 1));
				System.out.println("rowNo = " + rowNo + "     own_Article_id[rowNo - 1] = "
						+ ArticleIdList.get(this.rowNo - 1));
				new HttpConnect().sendPostHttp(param1, this, "salarycheck_all", "getArtDetail", handler,
						this.MSG_BEFORECONTENT);
				pullDownListTask.setUpdate(false);
			} else {
				ToastHelper.showMsgShort(this, "没有上一篇了");
			}
			break;
		case R.id.rb_next:
			System.out.println("下一篇");
			// Two bounds apply: the list total and the ids loaded so far. Example: sum 30, 20 ids,
			// rowNo 19 passes the first and fails the second, showing the data-error toast.
			if (this.rowNo + 1 < this.sum) {
				if (!tip.isShowing()) {
					tip.show();
				}
				if (this.rowNo + 1 < ArticleIdList.size()) {
					ArtDetailParam param1 = new ArtDetailParam();
					param1.setArticle_id(ArticleIdList.get(this.rowNo + 1));
					System.out.println("rowNo = " + rowNo + "     own_Article_id[rowNo + 1] = "
							+ ArticleIdList.get(this.rowNo + 1));
					new HttpConnect().sendPostHttp(param1, this, "salarycheck_all", "getArtDetail", handler,
							this.MSG_NEXTCONTENT);
					pullDownListTask.setUpdate(false);
				} else {
					ToastHelper.showMsgShort(this, "数据异常，请从列表页面重新进入");
				}
				// Same prefetch as in onCreate, tested with rowNo before the reply advances it.
				if (this.rowNo > ArticleIdList.size() - 5) {
					this.sendPostPayNewList(this.MSG_NEXTCONTENT_NEXT);
				}
			} else {
				ToastHelper.showMsgShort(this, "没有下一篇了");
			}
			break;
		case R.id.rb_comment:
			// The keyboard toggle runs 100 ms later on a Timer thread, so it happens after
			// createDialog below has returned.
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {
					InputMethodManager inputManager = (InputMethodManager) ShowContentActivity.this
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}, 100);

			this.createDialog();
			break;
		case R.id.rb_more:
			new OperationPupupWindow(this).initPopupWindow(v);
			break;
		case R.id.btnShare:
			new ShapePopupWindow(this);
			break;
		case R.id.btnCancel:
			this.comDialog.dialog.dismiss();
			break;
		case R.id.btnReply:
			if (payNewContent == null) {// 文章内容还没取到（或没取到），回复无从关联
				ToastHelper.showMsgShort(this, "没有获取文章内容");
				break;
			}
			// Empty text only shows a toast and leaves the dialog open.
			if (this.comDialog.etReplyContent.getText().toString() != null
					&& !"".equals(this.comDialog.etReplyContent.getText().toString())) {
				if (!tip.isShowing()) {
					tip.show();
				}
				// A stored user id counts as being logged in; without it the reply is refused and
				// both dialogs are closed.
				String idtemp = SharedPreferencesHelper.getString(this, "id", null);
				if (idtemp != null && !idtemp.equals("")) {
					addCommentParam paramR = getAddCommentParam();
					paramR.getInsertArr().setContent(this.comDialog.etReplyContent.getText().toString());

					new HttpConnect().sendPostHttp(paramR, this, "salarycheck_all", "addComment", handler,
							this.MSG_REPLY);
				} else {
					ToastHelper.showMsgShort(this, "请登录之后再进行操作");
					if (tip.isShowing()) {
						tip.dismiss();
					}
					if (this.comDialog != null) {
						comDialog.dialog.dismiss();
					}
				}
			} else {
				ToastHelper.showMsgShort(this, "您还没有输入评论内容");
			}
			break;
		}
	}

	/**
	 * Builds the add-comment request from the current article id, its pro_id and the stored user
	 * id; payNewContent must be non-null, which the btnReply case checks first. The caller fills
	 * in the comment text.
	 */
	public addCommentParam getAddCommentParam() {
		addCommentParam param = new addCommentParam();
		param.getInsertArr().setArticle_id(this.Article_id);
		param.getInsertArr().setPro_id(this.payNewContent.getPro_id() + "");

		String uid = SharedPreferencesHelper.getString(this.getApplicationContext(), "id", null);
		param.getInsertArr().setUser_id(uid);
		return param;
	}

	/**
	 * Lets other classes register their reply dialog so a MSG_REPLY result closes it too.
	 */
	public DialogFactory.CommentDialog getAdapterComDialog() {
		return adapterComDialog;
	}

	public void setAdapterComDialog(DialogFactory.CommentDialog adapterComDialog) {
		this.adapterComDialog = adapterComDialog;
	}

	/**
	 * Exposes the shared progress dialog so other classes can show or replace it.
	 */
	public CustomProgressDialog getTip() {
		return tip;
	}

	public void setTip(CustomProgressDialog tip) {
		this.tip = tip;
	}
}
