/*
 * Shows the signed-in person's favorites and opens the one that is tapped. registNotifications
 * binds CMD_COLLECTION_ARTICLE_LIST to a list command. initView builds the adapter over dataList
 * and calls refreshCollectionArticleList, which sets up that command to send the request and
 * deliver the answer as RES_COLLECTION_ARTICLE_LIST. handNotification puts the result into
 * dataList, and handleException shows an error layout or a toast. onItemClick picks one of three
 * detail screens from the entry's type name; dataList is shared by the adapter, the click handler
 * and the saved state.
 */
package com.elririo.main.activity.article;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.cmd.AbsListControlCmd;
import com.elririo.cmd.globle.NotifyType;
import com.elririo.connect.JsonParams;
import com.elririo.customview.PullDownView;
import com.elririo.entity.UserShareBean;
import com.elririo.fragment.MyPubDetailActivity;
import com.elririo.interfaces.BasicBean;
import com.elririo.main.CommonBaseAdapter;
import com.elririo.main.CommonViewHolder;
import com.elririo.main.ElanwBaseActivity;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.group.NewTopicCommentActivity;
import com.elririo.main.activity.paynews.PaysNewsDetailActivity;
import com.elririo.main.bean.paynews.NewCollectionArticleBean;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;

import org.belveto.framework.controller.control.imp.EXCEPTION_TYPE;
import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

/**
 * 我的收藏：收藏的文章、薪闻和话题列表
 */
@ELayout(Layout = R.layout.activity_new_editvisit)
public class CollectionArticleActivity extends ElanwBaseActivity
		implements
			AdapterView.OnItemClickListener, View.OnClickListener {

	private BaseAdapter adapter;

	/**
	 * Backing list for the adapter, restored from "param_key" after recreation; results are copied
	 * into it in place, so the adapter and onItemClick keep reading the same list object.
	 */
	private ArrayList<BasicBean> dataList;

	@EWidget(id = R.id.listView)
	private ListView listView;

	@EWidget(id = R.id.tab_title_content)
	private TextView tab_title_content;

	@EWidget(id = R.id.pullDownView)
	private PullDownView pullDownView;

	@EWidget(id = R.id.ivBack)
	private ImageView ivBack;

	/**
	 * Created in registNotifications and configured by refreshCollectionArticleList, which relies
	 * on this instance already existing.
	 */
	private AbsListControlCmd collectionArticleCmd;

	@Override
	public void registNotifications() {
		collectionArticleCmd = new AbsListControlCmd();
		registNotification("CMD_COLLECTION_ARTICLE_LIST",
				collectionArticleCmd);
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_COLLECTION_ARTICLE_LIST");
	}

	@Override
	public String[] listNotificationInterests() {
		return new String[]{"RES_COLLECTION_ARTICLE_LIST",
				"RES_PROJECT_PUBLIC"};
	}

	@Override
	public void handNotification(INotification notification) {
		// The list is emptied and refilled rather than replaced, because the adapter was built
		// around this exact ArrayList instance.
		if ("RES_COLLECTION_ARTICLE_LIST".equals(notification.getName())) {
			if (dataList != null && dataList.size() > 0) {
				dataList.clear();
			}
			dataList.addAll((Collection<? extends BasicBean>) notification
					.getObj());
			adapter.notifyDataSetChanged();
		}
		// TYPE_SYS_NOTI is the only RES_PROJECT_PUBLIC case handled here; it anchors the message
		// popup to the title.
		if (notification.getName().equals("RES_PROJECT_PUBLIC")
				&& notification.getType() == NotifyType.TYPE_SYS_NOTI) {
			showMsgPopwindown(tab_title_content);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void handleException(SoftException exception) {
		// Only failures of this screen's own list request are handled; exceptions for any other
		// notification are ignored.
		if (exception != null
				&& "CMD_COLLECTION_ARTICLE_LIST".equals(exception
						.getNotification().getName())) {
			if (collectionArticleCmd != null) {
				collectionArticleCmd.reset();
			}
			// The full error layout is shown only when nothing is on screen yet or the server
			// returned no data. With rows already loaded, a network error gives just a toast and
			// the other errors show nothing; for example, 5 loaded rows plus NET_EXCEPTION leaves
			// the 5 rows and toasts.
			if (adapter == null
					|| adapter.getCount() <= 0
					|| exception.getType() == EXCEPTION_TYPE.NO_DATA_BACK) {
				if (pullDownView != null) {
					if (exception.getType() == EXCEPTION_TYPE.DATA_PARAM_ERROR) {
						setErrorLayoutView(pullDownView,
								2, R.string.data_error,
								null);
					} else if (exception.getType() == EXCEPTION_TYPE.NET_EXCEPTION) {
						setErrorLayoutView(pullDownView,
								2, R.string.net_error2,
								null);
					} else if (exception.getType() == EXCEPTION_TYPE.NO_DATA_BACK) {
						// For NO_DATA_BACK the old rows are dropped before the empty-data layout
						// is shown, and this case passes 1 where the error cases pass 2.
						dataList.clear();
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
						setErrorLayoutView(pullDownView, 1,
								R.string.none_data_error, null);
					} else if (exception.getType() == EXCEPTION_TYPE.SERVER_REPONSE_ERROR) {
						setErrorLayoutView(pullDownView,
								2,
								R.string.data_service_error, null);
					}
				}
			} else if (exception.getType() == EXCEPTION_TYPE.NET_EXCEPTION) {
				showToast(R.string.net_error2);
			}
		}
	}

	@Override
	public void initView(View rootView, Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Restores the list written by onSaveInstanceState; the refresh at the end of initView
			// still runs and replaces it when the answer arrives.
			dataList = (ArrayList<BasicBean>) savedInstanceState
					.getSerializable("param_key");
		} else {
			dataList = new ArrayList<BasicBean>();
		}

		// Every item is cast to NewCollectionArticleBean, so dataList must hold only that type.
		adapter = new CommonBaseAdapter<BasicBean>(dataList,
				R.layout.item_collection_article_layout, null) {
			@Override
			public void convert(CommonViewHolder helper, BasicBean item,
					Object p2) {
				NewCollectionArticleBean bean = (NewCollectionArticleBean) item;

				TextView articleTitle = (TextView) helper.getViewById(R.id.articleTitle);
				TextView articleContent = (TextView) helper
						.getViewById(R.id.articleContent);
				// Without article info the row shows fixed placeholder title and content texts
				// instead of reading fields from it.
				if (bean.get_article_info() != null) {
					articleTitle.setText(bean.get_article_info().getTitle());
					articleContent.setText(bean.get_article_info().getSummary()
							.trim());
				} else {
					articleTitle.setText("未知文章标题");
					articleContent.setText("未知文章内容");
				}

			}
		};
		tab_title_content.setText("我的收藏");
		ivBack.setOnClickListener(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setDivider(null);

		refreshCollectionArticleList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position - 1 maps the list row to a dataList index, so row 0 is not a favorite; tapping
		// the first favorite gives position 1 and index 0.
		NewCollectionArticleBean bean = (NewCollectionArticleBean) dataList
				.get(position - 1);

		// Only an article status that formatNum turns into 1 can be opened; any other value,
		// including one that falls back to the default 0, shows the deleted toast.
		if (bean != null
				&& StringUtil.formatNum(bean.get_article_status(), 0) == 1) {
			// "文章" opens MyPubDetailActivity with a new UserShareBean carrying only the article
			// id. "薪闻" opens PaysNewsDetailActivity with id and title, and any other type name
			// opens NewTopicCommentActivity as a topic. If article info is null, a tap does
			// nothing.
			if (bean.getYf_type_name().equals("文章")) {
				if (bean.get_article_info() != null) {
					UserShareBean bean2 = new UserShareBean();
					bean2.setArticle_id(bean.get_article_info().getArticle_id());
					Intent intent = new Intent(this, MyPubDetailActivity.class);
					Bundle data = new Bundle();
					data.putString("tag", "normal");
					intent.putExtras(data);
					intent.putExtra("userShareBean", bean2);
					intent.putExtra("index", 0);
					startActivity(intent);
				}
			} else if (bean.getYf_type_name().equals("薪闻")) {
				if (bean.get_article_info() != null) {
					Intent intent = new Intent();
					intent.putExtra("newsid", bean.get_article_info()
							.getArticle_id());
					intent.putExtra("newstitle", bean.get_article_info().getTitle());
					intent.setClass(this, PaysNewsDetailActivity.class);
					startActivity(intent);
				}
			} else {
				if (bean.get_article_info() != null) {
					Intent intent = new Intent(this,
							NewTopicCommentActivity.class);
					intent.putExtra("topic_id", bean.get_article_info()
							.getArticle_id());
					intent.putExtra("states", "1");
					startActivity(intent);
				}
			}
		} else {
			showToast("文章或话题已经被删除了,无法查看!");
		}
	}

	public void refreshCollectionArticleList() {
		// The request uses the session person's id and 0 as the second argument to
		// getCollectionArticle.
		JSONObject json = JsonParams.getCollectionArticle(MyApplication
				.getInstance().getPersonSession().getPersonId(), 0);
		collectionArticleCmd.setPullDownView(pullDownView);
		collectionArticleCmd.setFunc("getArticleFavoriteList");
		collectionArticleCmd.setOp("yl_favorite");
		collectionArticleCmd.setJSONParams(json);

		// The mediator and receive names route the result back to this screen's handNotification,
		// and the send name must match the key registered in registNotifications so
		// handleException recognises its failures.
		collectionArticleCmd.setMediatorName(mediatorName);

		collectionArticleCmd
				.setRecvCmdName("RES_COLLECTION_ARTICLE_LIST");
		collectionArticleCmd
				.setSendCmdName("CMD_COLLECTION_ARTICLE_LIST");
		collectionArticleCmd.setIs_list(true);
		collectionArticleCmd.prepareStartDataTask();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only the list is saved; it is restored in initView under the same "param_key".
		if (dataList != null) {
			outState.putSerializable("param_key",
					dataList);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivBack :
				CollectionArticleActivity.this.finish();
				break;
			default :
				break;
		}
	}

}
