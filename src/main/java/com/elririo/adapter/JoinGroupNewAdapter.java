/*
 * Binds group search results to list rows: each row shows the group name with the search key in
 * red, the newest article title or a placeholder, an avatar, topic and member counts, and a join
 * button styled by the relation code. A click on the join button stores the row's bean in
 * tempBean. For open status "3" it opens the application screen; otherwise it posts a join request
 * whose reply reaches the inner handler. That handler rewrites the stored bean's code, signals
 * mHandler on a completed join and redraws the list. A key given to setKey appears only on the
 * next redraw.
 */
package com.elririo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.cmd.globle.ParamKey;
import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.entity.SreachGroupBean;
import com.elririo.interfaces.BasicBean;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.group.ApplyForAddGroupActivity;
import com.elririo.main.activity.group.GroupTopicListNewActivity;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.NetUtils;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.json.JSONException;
import org.json.JSONObject;

public class JoinGroupNewAdapter extends BaseAdapter implements View.OnClickListener {
	private ArrayList<BasicBean> dataList;
	/**
	 * Red span shared by the topic and member count texts built in getView.
	 */
	private ForegroundColorSpan color;
	/**
	 * Reused for every row: getView clears and refills them each time instead of allocating new
	 * builders.
	 */
	private SpannableStringBuilder style1, style2;
	private LayoutInflater inflater;
	private FinalBitmap finalBitmap;
	private Bitmap defaultBitmap;
	private Context context;
	/**
	 * Starts empty, and indexOf("") returns 0, so an empty key gives a zero-length span and names
	 * show unhighlighted.
	 */
	private String key = "";
	/**
	 * Shown while a join request is in flight and dismissed by the handler when the reply arrives.
	 */
	private CustomProgressDialog dialog;
	private Activity activity;
	private Resources res;
	private Handler mHandler;
	/**
	 * Bean of the most recently clicked row; the handler reads it when the reply comes back, so a
	 * second click before then replaces it.
	 */
	private SreachGroupBean tempBean;

	public JoinGroupNewAdapter(Activity activity,
			ArrayList<BasicBean> dataList, Handler mHandler) {
		super();
		this.context = activity;
		this.activity = (Activity) context;
		this.dataList = dataList;
		this.mHandler = mHandler;
		res = activity.getResources();
		color = new ForegroundColorSpan(context.getResources().getColor(
				R.color.red_group_name));
		style1 = new SpannableStringBuilder();
		style2 = new SpannableStringBuilder();
		inflater = LayoutInflater.from(context);
		finalBitmap = FinalBitmap.create(context);
		// Used as both the loading and the failure image for avatars.
		defaultBitmap = BitmapFactory.decodeResource(res,
				R.drawable.default_group);

	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * 释放内存
	 */
	public void destoryGroupNewBitmap() {
		// After recycling, the field is null, so later avatar loads get a null placeholder; call
		// this only once the list is no longer shown.
		if (null != defaultBitmap && !defaultBitmap.isRecycled()) {
			defaultBitmap.recycle();
			defaultBitmap = null;
		}
	}

	public int getCount() {
		return dataList.size();
	}

	public Object getItem(int position) {
		return dataList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// A fresh row gets its child views looked up once and cached in the tag; a recycled row
		// reuses that holder.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.activity_expert_item_layout2, null);
			vh.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			vh.tvGrName = (TextView) convertView.findViewById(R.id.groupname);
			vh.tvGrTongtai = (TextView) convertView.findViewById(R.id.tvAction);
			vh.btnAdd = (Button) convertView.findViewById(R.id.btnJoin);
			vh.tvMemCount = (TextView) convertView.findViewById(R.id.tvMemCount);
			vh.tvTopicCount = (TextView) convertView
					.findViewById(R.id.tvTopicCount);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		SreachGroupBean bean = (SreachGroupBean) dataList.get(position);
		SpannableString msp = new SpannableString(bean.getGroup_name());
		// For the name "Java Group" and key "Group", index is 5 and the span covers characters 5
		// to 10.
		int index = bean.getGroup_name().indexOf(key);
		if (index != -1) {
			msp.setSpan(new ForegroundColorSpan(Color.RED), index, key.length()
					+ index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			vh.tvGrName.setText(msp);
		} else {
			vh.tvGrName.setText(bean.getGroup_name());
		}

		// A null article array counts as empty, so the placeholder text is shown instead of the
		// first article's title.
		int len = 0;
		if (null != bean.get_article_list()) {
			len = bean.get_article_list().length;
		}
		if (len > 0) {
			vh.tvGrTongtai.setText(bean.get_article_list()[0].getTitle());
		} else {
			vh.tvGrTongtai.setText("暂没有最新动态!");
		}
		finalBitmap.display(vh.avatar, bean.getGroup_pic(), defaultBitmap,
				defaultBitmap);
		// When formatString reports true for the session's person id, the button is hidden;
		// otherwise it is shown and styled by relation code below.
		if (StringUtil.formatString(MyApplication.getInstance()
				.getPersonSession().getPersonId())) {
			vh.btnAdd.setVisibility(View.GONE);

		} else {
			vh.btnAdd.setVisibility(View.VISIBLE);
			// Code 199 means pending, 10/11/12 mean joined, and 200 to 203 mean the group can be
			// joined. Any other code hides the button.
			if ("199".equals(bean.getGroup_person_rel().getCode())) {
				vh.btnAdd.setText("待审核");
				vh.btnAdd.setTextColor(context.getResources().getColor(
						R.color.gray_ba));
				vh.btnAdd.setEnabled(false);
				vh.btnAdd.setBackgroundResource(R.drawable.transnate);
			} else if ("10".equals(bean.getGroup_person_rel().getCode())
					|| "11".equals(bean.getGroup_person_rel().getCode())
					|| "12".equals(bean.getGroup_person_rel().getCode())) {
				vh.btnAdd.setText("已加入");
				vh.btnAdd.setTextColor(context.getResources().getColor(
						R.color.gray_ba));
				vh.btnAdd.setEnabled(false);
				vh.btnAdd.setBackgroundResource(R.drawable.transnate);
			} else if ("200".equals(bean.getGroup_person_rel().getCode())
					|| "201".equals(bean.getGroup_person_rel().getCode())
					|| "202".equals(bean.getGroup_person_rel().getCode())
					|| "203".equals(bean.getGroup_person_rel().getCode())) {
				// Only the leading "+" (characters 0 to 1) is enlarged, to 20 density-independent
				// pixels.
				SpannableStringBuilder builder = new SpannableStringBuilder(
						"+\t" + "加入");
				builder.setSpan(new AbsoluteSizeSpan(20, true), 0, 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				vh.btnAdd.setText(builder);
				vh.btnAdd.setEnabled(true);
				vh.btnAdd.setTextColor(context.getResources().getColor(
						R.color.red_group_name));
				vh.btnAdd.setBackgroundResource(R.drawable.btn_join_group_bg);
			} else {
				vh.btnAdd.setVisibility(View.GONE);
			}
			// The tag carries the bean to onClick. Disabled or hidden buttons deliver no clicks,
			// so only the joinable state reaches addGroup.
			vh.btnAdd.setTag(bean);
			vh.btnAdd.setOnClickListener(this);
		}

		// Counts are formatted with "0" passed as the second argument. For a topic count of "12",
		// the text becomes "12", a tab and the label, and the red span covers characters 0 to 2.
		String topicCount = StringUtil.formatString(
				bean.getGroup_article_cnt(), "0");
		String memCount = StringUtil.formatString(bean.getGroup_person_cnt(),
				"0");
		// Both text and spans must go, or the previous row's content and span would carry into
		// this row.
		style1.clear();
		style1.clearSpans();
		style1.append(topicCount + "\t" + "话题");
		style1.setSpan(color, 0, topicCount.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		style2.clear();
		style2.clearSpans();
		style2.append(memCount + "\t" + "成员");
		style2.setSpan(color, 0, memCount.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		vh.tvMemCount.setText(style2);
		vh.tvTopicCount.setText(style1);
		return convertView;
	}

	class ViewHolder {
		ImageView avatar;
		TextView tvGrName;
		TextView tvGrTongtai;
		TextView tvMemCount, tvTopicCount;
		Button btnAdd;
	}

	@Override
	public void onClick(View v) {
		// The bean comes from the tag that getView set on this button.
		tempBean = (SreachGroupBean) v.getTag();
		switch (v.getId()) {
		case R.id.btnJoin:
			addGroup(tempBean.getGroup_open_status(), tempBean.getGroup_id());
			break;
		default:
			break;
		}

	}

	/**
	 * Does nothing unless NetUtils.isLogin accepts the session's person id. Open status "3" starts
	 * the application activity with request code 29, so the hosting activity receives the result.
	 * Any other status shows the progress dialog and posts "doRequestJoin" to "groups_person",
	 * with the reply tagged ParamKey.GROUP_JOIN_GROUP.
	 */
	private void addGroup(String openState, String gid) {
		if (NetUtils.isLogin(MyApplication.getInstance().getPersonSession()
				.getPersonId(), context, 123)) {
			if ("3".equals(openState)) {
				Bundle db = new Bundle();
				db.putString("group_id", gid);
				Intent intent = new Intent(context,
						ApplyForAddGroupActivity.class);
				intent.putExtras(db);
				((Activity) context).startActivityForResult(intent, 29);
			} else {
				dialog = new CustomProgressDialog(context);
				dialog.setMessage(R.string.is_joining);
				dialog.show();
				new HttpConnect().sendPostHttp(JsonParams.joinGroup(gid,
						MyApplication.getInstance().getPersonSession()
								.getPersonId(), ""), context,
						"groups_person", "doRequestJoin", handler, ParamKey.GROUP_JOIN_GROUP);
			}
		}

	}

	/**
	 * Created with no looper argument, so replies run on the thread that built the adapter,
	 * normally the UI thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ParamKey.GROUP_JOIN_GROUP:// 加入群组
				try {
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					// The reply text arrives in msg.obj; unparsable JSON lands in the catch and
					// shows the network-failure toast.
					JSONObject json = new JSONObject(msg.obj.toString());
					if (json.optString("status").equals("OK")) {// 请求成功！
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
						// Code "200" marks the relation as pending ("199"), so the button redraws
						// disabled in the pending state.
						if (json.optString("code").equals("200")) {
							tempBean.getGroup_person_rel().setCode("199");
						} else if (json.getString("code").equals("100")) {// 加入成功！
							mHandler.sendEmptyMessage(0);
							tempBean.getGroup_person_rel().setCode("11");
							AndroidUtils.showCustomBottomToast(json
									.optString("status_desc"));
							// Drops the row of the group just joined from the shared list.
							for (int i = 0; i < dataList.size(); i++) {
								if (tempBean.getGroup_id().equals(
										((SreachGroupBean) dataList.get(i))
												.getGroup_id())) {
									dataList.remove(i);
								}
							}
							Intent intent1 = new Intent();
							intent1.setClass(context,
									GroupTopicListNewActivity.class);
							intent1.putExtra("group_id", tempBean.getGroup_id());
							context.startActivity(intent1);
						}
						// Redraws for every OK reply, including codes other than "200" and "100".
						notifyDataSetChanged();
					} else {
						// A non-OK status only shows the server's description; the bean is left
						// unchanged.
						AndroidUtils.showCustomBottomToast(json
								.optString("status_desc"));
					}
				} catch (JSONException e) {
					AndroidUtils.showCustomBottomToast("哎呀！网络不给力，请稍后再试！");
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				}
				break;
			}
		}
	};

	/**
	 * Performs the same release as destoryGroupNewBitmap; a second call finds the field null and
	 * does nothing.
	 */
	public void destoryBitmap() {
		if (null != defaultBitmap && !defaultBitmap.isRecycled()) {
			defaultBitmap.recycle();
			defaultBitmap = null;
		}
	}

}
