/*
 * Builds a pull-to-refresh screen that lists people from a list command, under a header with a
 * search entry, a dismissible ad banner, and rows for new friends and new comments. refreshFindHe
 * configures the shared AbsListControlCmd and starts the list request. The getters expose
 * dataList, adapter and pullDownView so other code can fill and refresh the list, while item taps
 * open a person page for an entry. getCount posts a separate request, and the handler parses its
 * reply into the header's counts, avatars, ad image and comment summary. initView must run before
 * initData, which attaches the adapter to the list view found there.
 */
package com.elririo.main.layout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.cmd.AbsListControlCmd;
import com.elririo.cmd.globle.ParamKey;
import com.elririo.connect.JsonParams;
import com.elririo.customview.HomePullDownView;
import com.elririo.customview.PullDownView;
import com.elririo.entity.NewAttentionBean;
import com.elririo.entity.PersonSession;
import com.elririo.interfaces.BasicBean;
import com.elririo.interfaces.FrameDataInterfaceListener;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.NewFriendsActivity;
import com.elririo.main.activity.center.NewPersonCenterActivity;
import com.elririo.main.activity.group.GroupTopicListNewActivity;
import com.elririo.main.activity.menu.NewCommentActivity;
import com.elririo.main.adapter.center.NewFriendsAdapter;
import com.quaranor.util.SharedPreferencesHelper;
import com.elririo.ui.AvatarLayout;
import com.quaranor.jobhttp.HttpPostRequest;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindTa extends LinearLayout implements AdapterView.OnItemClickListener, View.OnClickListener {

	private Activity activity = null;
	private View rootView, headView, line;
	private PullDownView pullDownView = null;
	private ListView sendListView = null;
	private LayoutInflater linearLayout;
	// 搜索
	private RelativeLayout rlSearch;
	private RelativeLayout rlNewFriends;
	private RelativeLayout rlNewComm;
	private TextView tvCommCount;
	private TextView tvfCount;
	private TextView comContent;
	private ImageView th_advert;
	private FrameLayout flGuangGao;

	/**
	 * Passed on to the adapter as its frame-data callback in initData.
	 */
	FrameDataInterfaceListener listener;
	private AbsListControlCmd controlLookHeCmd;
	private NewFriendsAdapter adapter;
	private ArrayList<BasicBean> dataList;
	/**
	 * Passed to controlLookHeCmd on each refresh, together with the send and receive command
	 * names.
	 */
	private String mediatorName = "";
	PersonSession session;
	private LinearLayout avatarContent = null;
	private FinalBitmap finalBitmap;
	/**
	 * Guards refreshFindHe: while it is true, further refresh calls send nothing, and
	 * setFirstLoaded(false) re-arms it.
	 */
	private boolean isFirstLoaded;
	/**
	 * Group id taken from the last ad action parsed in the handler and passed as group_id on
	 * banner clicks; it stays unset until a count reply with an action arrives.
	 */
	private String gid;

	/**
	 * Stores the collaborators and fills the parent, then builds the views and the data binding in
	 * that order.
	 */
	public FindTa(Context context, Activity activity, AbsListControlCmd controlLookHeCmd,
			AbsListControlCmd controllerSearchCmd, String mediatorName, FrameDataInterfaceListener listener) {
		super(context);
		this.activity = activity;
		this.controlLookHeCmd = controlLookHeCmd;
		this.mediatorName = mediatorName;
		this.listener = listener;
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		linearLayout = LayoutInflater.from(context);
		initView();
		initData();
	}

	private void initView() {
		finalBitmap = FinalBitmap.create(activity);
		// Inflating with attachToRoot true makes this layout the parent, so rootView is the
		// inflated content already added here.
		rootView = linearLayout.inflate(R.layout.homepage_pulldownview, FindTa.this, true);
		pullDownView = (HomePullDownView) rootView.findViewById(R.id.homepage_pulldownView);
		// The header is inflated without a parent and handed to pullDownView as its additional
		// view once every child listener is set.
		headView = linearLayout.inflate(R.layout.layout_dongtai_head, null);
		rlSearch = (RelativeLayout) headView.findViewById(R.id.rlSearch);
		rlSearch.setOnClickListener(this);
		flGuangGao = (FrameLayout) headView.findViewById(R.id.flGuangGao);
		flGuangGao.setOnClickListener(this);
		th_advert = (ImageView) headView.findViewById(R.id.th_advert);
		headView.findViewById(R.id.ivDelete).setOnClickListener(this);
		rlNewComm = (RelativeLayout) headView.findViewById(R.id.rlNewComm);
		rlNewComm.setOnClickListener(this);
		line = headView.findViewById(R.id.line);
		rlNewFriends = (RelativeLayout) headView.findViewById(R.id.rlNewFriends);
		rlNewFriends.setOnClickListener(this);
		tvCommCount = (TextView) headView.findViewById(R.id.commCount);
		tvfCount = (TextView) headView.findViewById(R.id.fCount);
		comContent = (TextView) headView.findViewById(R.id.comContent);
		avatarContent = (LinearLayout) headView.findViewById(R.id.avatarContent);
		pullDownView.setAdditionalView(headView);
		sendListView = (ListView) rootView.findViewById(R.id.homepage_myListView);
		// A transparent divider with zero height removes the row separators.
		sendListView.setDivider(getContext().getResources().getDrawable(android.R.color.transparent));
		sendListView.setDividerHeight(0);
	}

	public void setFirstLoaded(boolean isFirstLoaded) {
		this.isFirstLoaded = isFirstLoaded;
	}

	public void refreshFindHe() {
		// Sends only when a command exists and no first load has happened; for example, two calls
		// in a row send one request.
		if (null != controlLookHeCmd && !isFirstLoaded) {
			// Requests page 0 of the list for the current session's person id.
			JSONObject json = JsonParams.getLookHeList(MyApplication.getInstance().getPersonSession().getPersonId(), 0);
			controlLookHeCmd.setPullDownView(pullDownView);
			controlLookHeCmd.setFunc("get_res_same");
			controlLookHeCmd.setOp("yl_es_person");
			controlLookHeCmd.setJSONParams(json);
			controlLookHeCmd.setMediatorName(mediatorName);
			controlLookHeCmd.setRecvCmdName("RES_FIND_HE");
			controlLookHeCmd.setSendCmdName("CMD_FIND_HE");
			controlLookHeCmd.setIs_list(true);
			controlLookHeCmd.prepareStartDataTask();
			// Set after the task starts, so later calls are ignored until setFirstLoaded(false).
			isFirstLoaded = true;
		}
	}

	public BaseAdapter getAdapter() {
		return adapter;
	}

	public ArrayList<BasicBean> getDataSource() {
		return dataList;
	}

	public PullDownView getPullDownView() {
		return pullDownView;
	}

	private void initData() {
		session = MyApplication.getInstance().getPersonSession();
		dataList = new ArrayList<BasicBean>();
		// The adapter shares dataList, so removals in delAnswerList and edits in updataState show
		// after notifyDataSetChanged.
		adapter = new NewFriendsAdapter(dataList, "CMD_FIND_HE", activity);
		sendListView.setAdapter(adapter);
		adapter.setFrameDataCallBack(listener);
		sendListView.setOnItemClickListener(this);
	}

	/**
	 * position indexes dataList directly, and an out-of-range value throws from ArrayList.remove.
	 */
	public void delAnswerList(int position) {
		dataList.remove(position);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Adapter items are read at position minus one, because the list's first row is not a data
		// row; tapping row 3 opens item 2, and that shifted index is also sent as "position".
		NewAttentionBean attentionBean = (NewAttentionBean) adapter.getItem(position - 1);
		// Tapping the signed-in person's own entry only shows a toast instead of opening a page.
		if (!session.getPersonId().equals(attentionBean.getPersonId())) {
			Intent intent = new Intent();
			intent.putExtra("per_MeOrTa", 1);
			intent.putExtra("position", position - 1);
			intent.putExtra("pid", attentionBean.getPersonId());
			intent.setClass(activity, NewPersonCenterActivity.class);
			// The result comes back to the host activity's onActivityResult with request code
			// FIND_TA_ATT.
			activity.startActivityForResult(intent, ParamKey.FIND_TA_ATT);
		} else {
			AndroidUtils.showCustomBottomToast("主人，是你哦！");
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.rlSearch:
			intent.setClass(activity, ThSearchActivity.class);
			activity.startActivity(intent);
			break;
		// Dismissing the ad also stores gFirst=false, which the count handler reads, so the banner
		// stays hidden in later replies.
		case R.id.ivDelete:
			flGuangGao.setVisibility(View.GONE);
			SharedPreferencesHelper.putBoolean(activity, "gFirst", false);
			break;
		case R.id.flGuangGao:
			// gid is whatever the latest ad reply set.
			Intent in = new Intent(activity, GroupTopicListNewActivity.class);
			in.putExtra("group_id", gid);
			activity.startActivity(in);
			break;
		// Each badge row hides itself before opening its list, until a later count reply shows it
		// again.
		case R.id.rlNewFriends:
			rlNewFriends.setVisibility(View.GONE);
			intent.setClass(activity, NewFriendsActivity.class);
			activity.startActivity(intent);
			break;
		case R.id.rlNewComm:
			rlNewComm.setVisibility(View.GONE);
			intent.setClass(activity, NewCommentActivity.class);
			activity.startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Sets the relation flag of the entry at index: type 1 stores "1" and any other type stores
	 * "0". The cast expects NewAttentionBean entries.
	 */
	public void updataState(int index, int type) {
		NewAttentionBean temp = (NewAttentionBean) dataList.get(index);
		if (type == 1) {
			temp.setRel("1");
		} else {
			temp.setRel("0");
		}
		adapter.notifyDataSetChanged();
	}

	private String datetime;

	/**
	 * Runs the post on a new thread for the current person id and datetime, and the reply comes
	 * back to handler with what 1009.
	 */
	public void getCount() {
		new Thread(new HttpPostRequest(handler, 1009, JsonParams.getCount(MyApplication.getInstance()
				.getPersonSession().getPersonId(), datetime), MyApplication.getInstance(), "salarycheck_all",
				"busi_getTonghStat")).start();
	}

	/**
	 * Created while this view is built, so handleMessage runs on that thread's looper and can
	 * update the views.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			switch (what) {
			case 1009:
				try {
					// The header is made visible before parsing, so it shows even when a later
					// step throws.
					headView.setVisibility(View.VISIBLE);
					// The reply is a root object whose "data" string holds an object with optional
					// "follow", "adv" and "article_comment" sections. Each section is parsed only
					// when StringUtil.formatString returns false for it.
					JSONObject root = new JSONObject(msg.obj.toString());
					String data = root.optString("data");
					JSONObject json = new JSONObject(data);
					// 好友+通知
					String follow = json.optString("follow");
					if (!StringUtil.formatString(follow)) {
						JSONObject fObj = new JSONObject(follow);
						String fCount = fObj.optString("cnt");
						// A follow cnt of "0" hides the friends row, the comment row and the
						// divider, and the comment section below can show the comment row again.
						if ("0".equals(fCount)) {
							rlNewFriends.setVisibility(View.GONE);
							line.setVisibility(View.GONE);
							rlNewComm.setVisibility(View.GONE);
							line.setVisibility(View.GONE);
						} else {
							// A non-zero cnt shows the friends row with its count and resets the
							// comment row, which the comment section then decides on.
							rlNewFriends.setVisibility(View.VISIBLE);
							tvfCount.setText(fCount);
							rlNewComm.setVisibility(View.GONE);
							line.setVisibility(View.GONE);
							String fdata = fObj.optString("data");
							if (!StringUtil.formatString(fdata)) {
								JSONArray nfData = new JSONArray(fdata);
								// Avatars are rebuilt from scratch on each reply, one per entry
								// using its person_pic; three entries give three avatar views.
								avatarContent.removeAllViews();
								for (int i = 0; i < nfData.length(); i++) {
									JSONObject nObj = nfData.optJSONObject(i);
									AvatarLayout avatarLayout = new AvatarLayout(activity, nObj.optString("person_pic"));
									avatarContent.addView(avatarLayout.getTextView());
								}
							}
						}
					}
					// 更多活动广告
					String adv = json.optString("adv");
					if (!StringUtil.formatString(adv)) {
						JSONObject advObj = new JSONObject(adv);
						String status = advObj.optString("status");
						// A FAIL status hides the banner whatever the stored flag says.
						if ("FAIL".equals(status)) {
							flGuangGao.setVisibility(View.GONE);
						} else {
							// gFirst defaults to true, so the banner shows until the user
							// dismisses it through ivDelete.
							if (SharedPreferencesHelper.getBoolean(activity, "gFirst", true)) {
								flGuangGao.setVisibility(View.VISIBLE);
								String info = advObj.optString("info");
								if (!StringUtil.formatString(info)) {
									JSONArray array = new JSONArray(info);
									// Every entry loads into the same th_advert and overwrites
									// gid, so with two entries the second entry's pic and type_id
									// are the ones kept.
									for (int i = 0; i < array.length(); i++) {
										JSONObject iObject = array.optJSONObject(i);
										String pic = iObject.optString("pic");
										finalBitmap.display(th_advert, pic);
										String acttion = iObject.optString("acttion");
										if (!StringUtil.formatString(acttion)) {
											JSONObject actionObj = new JSONObject(acttion);
											String type = actionObj.optString("type");
											String type_id = actionObj.optString("type_id");
											gid = type_id;
										}
									}
								}
							}
						}
					}
					// 评论
					String article_comment = json.optString("article_comment");
					if (!StringUtil.formatString(article_comment)) {
						JSONObject commentObj = new JSONObject(article_comment);
						String commCount = commentObj.optString("cnt");
						// A cnt of "0" hides the comment row and divider; any other value shows
						// both with the count.
						if ("0".equals(commCount)) {
							rlNewComm.setVisibility(View.GONE);
							line.setVisibility(View.GONE);
						} else {
							rlNewComm.setVisibility(View.VISIBLE);
							line.setVisibility(View.VISIBLE);
							tvCommCount.setText(commCount);
							String data2 = commentObj.optString("data");
							if (!StringUtil.formatString(data2)) {
								JSONArray jsonArray = new JSONArray(data2);
								// Only the first entry's person_iname and content feed the summary
								// line.
								String firstName = "";
								String firstContent = "";
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonObject = jsonArray.optJSONObject(i);
									String article_info = jsonObject.optString("article_info");
									if (!StringUtil.formatString(article_info)) {
										JSONObject articleObj = new JSONObject(article_info);
										String title = articleObj.optString("title");
									}
									String comment_info = jsonObject.optString("comment_info");
									String content = "";
									String personName = "";
									if (!StringUtil.formatString(comment_info)) {
										JSONObject commentInfoObj = new JSONObject(comment_info);
										content = commentInfoObj.optString("content");
										String commentData = commentInfoObj.optString("ctime");
									}
									String comment_person = jsonObject.optString("comment_person");
									if (!StringUtil.formatString(comment_person)) {
										JSONObject personObj = new JSONObject(comment_person);
										String personId = personObj.optString("personId");
										personName = personObj.optString("person_iname");
										String person_nickname = personObj.optString("person_nickname");
										String pic = personObj.optString("person_pic");
									}
									String is_visit = jsonObject.optString("is_visit");
									if (i == 0) {
										firstName = personName;
										firstContent = content;
									}
								}
								// A name "A" with content "hi" gives "A评论了:hi"; with an empty data
								// array both parts stay empty.
								comContent.setText(firstName + "评论了:" + firstContent);
								return;
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	};
}
