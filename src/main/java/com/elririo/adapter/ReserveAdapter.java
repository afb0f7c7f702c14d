/*
 * Shows a user's saved job subscriptions in a list and lets each row delete its subscription on
 * the server. getView binds each ReserveBean to a recycled row and stores the bean on that row's
 * delete control. A click on the control shows a progress dialog and posts a delete request, and
 * the reply comes back to mHandler. On success mHandler drops the bean from the list, keeps the
 * delete controls visible and sends message 4 to the owner's handler. The click path and the reply
 * path share delInt and delBean, so each reply acts on the bean from the most recent click.
 */
package com.elririo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elririo.activity.R;
import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.entity.ReserveBean;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ShowToast")
public class ReserveAdapter extends BaseAdapter implements View.OnClickListener {
	private LayoutInflater inflater;
	private CustomProgressDialog dialog;
	private static final int DELETE_RESERVE = 2;
	private String personId;
	/**
	 * Delete-control mode read by getView: 0 hides the control and 1 shows it. Any other value
	 * leaves the recycled row with whatever visibility it already had.
	 */
	private int delInt = 0;
	private Context context;
	private Handler handler;
	/**
	 * Bean of the row whose delete control was last clicked. onClick sets it, and mHandler removes
	 * it from the list once the server confirms.
	 */
	private ReserveBean delBean = null;
	private ArrayList<ReserveBean> list;

	/**
	 * Keeps the caller's list object itself, so removals made here also change the caller's list.
	 */
	public ReserveAdapter(Context context, ArrayList<ReserveBean> list, String personId, Handler handler) {
		this.list = list;
		this.context = context;
		this.handler = handler;
		this.personId = personId;
		this.inflater = LayoutInflater.from(context);
		this.dialog = new CustomProgressDialog(context);
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public ReserveBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Swaps in list2 only when it has at least one element. Null or empty input keeps the current
	 * rows, but the view is refreshed either way.
	 */
	public void addListBean(final ArrayList<ReserveBean> list2) {
		if (list2 != null && list2.size() > 0) {
			list = list2;
		}
		notifyDataSetChanged();
	}

	/**
	 * Sets the delete mode before the refresh so the redraw uses it; a null bean only switches the
	 * mode. ArrayList.remove(Object) removes the first element equal to bean.
	 */
	public void remove(final ReserveBean bean, final int del) {
		this.delInt = del;
		if (bean != null) {
			list.remove(bean);
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Vh vh;
		if (convertView == null) {
			vh = new Vh();
			convertView = inflater.inflate(R.layout.search_history_listitem, null);
			vh.delItem = (LinearLayout) convertView.findViewById(R.id.del_item);
			vh.zw_name = (TextView) convertView.findViewById(R.id.history_content);
			vh.zw_time = (TextView) convertView.findViewById(R.id.pub_time);
			vh.reserve_sums = (TextView) convertView.findViewById(R.id.reserve_sums);
			convertView.setTag(vh);
		} else {
			vh = (Vh) convertView.getTag();
		}

		ReserveBean bean = getItem(position);

		if (delInt == 0) {
			vh.delItem.setVisibility(View.GONE);
		} else if (delInt == 1) {
			vh.delItem.setVisibility(View.VISIBLE);
		}
		// The row's bean travels on the delete control's tag, so onClick can tell which
		// subscription to delete without needing a position.
		vh.delItem.setTag(bean);
		vh.delItem.setOnClickListener(this);

		vh.zw_time.setVisibility(View.VISIBLE);
		vh.zw_name.setVisibility(View.VISIBLE);
		vh.reserve_sums.setVisibility(View.VISIBLE);

		vh.zw_time.setText("订阅时间:" + bean.getZw_time());

		// Builds the row title as keyword+region+industry, skipping any part
		// StringUtil.formatString flags and the one industry literal below. Example: keyword
		// "Java", blank region and industry "IT" give "Java+IT"; a keyword alone gives "Java+",
		// which the next step trims to "Java".
		final StringBuffer sb = new StringBuffer();
		if (!StringUtil.formatString(bean.getZw_subscribe_keyword())) {
			sb.append(bean.getZw_subscribe_keyword() + "+");
		}
		if (!StringUtil.formatString(bean.getZw_region_name())) {
			sb.append(bean.getZw_region_name() + "+");
		}
		if (!StringUtil.formatString(bean.getHy_name()) && !bean.getHy_name().equals("一览")) {
			sb.append(bean.getHy_name());
		}
		if (sb.toString().endsWith("+")) {
			sb.deleteCharAt(sb.length() - 1);
		}
		// When no part survives, a fixed label is shown instead of an empty title.
		if (StringUtil.formatString(sb.toString())) {
			vh.zw_name.setText("全文");
		} else {
			vh.zw_name.setText(sb.toString().trim());
		}

		return convertView;
	}

	private static class Vh {
		LinearLayout delItem;
		TextView zw_name;
		TextView zw_time;
		TextView reserve_sums;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.del_item:
			// The dialog is shown before the id is checked, so the failure branch must dismiss it
			// itself. On the request path, mHandler dismisses it.
			dialog.setMessage("正在删除订阅职位！").show();
			delBean = (ReserveBean) v.getTag();
			String zw_subscribe_id = delBean.getZw_subscribe_id();
			if (StringUtil.formatString(zw_subscribe_id)) {
				dialog.dismiss();
				Toast.makeText(context, "删除操作失败，参数不正确", 3000).show();
			} else {
				delReserveZw(zw_subscribe_id);
			}
			break;
		}
	}

	/**
	 * Posts personId and the subscription id as JSON to the deleteSubscribe action. The reply
	 * reaches mHandler with what set to DELETE_RESERVE.
	 */
	private void delReserveZw(String zw_subscribe_id) {
		HttpConnect connect = new HttpConnect();
		JSONObject params = JsonParams.delzw_subscribe(personId, zw_subscribe_id);
		connect.sendPostHttp(params, context, "person_zw_subscribe", "deleteSubscribe", mHandler, DELETE_RESERVE);
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Dismissed first so the dialog closes whatever the outcome.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {
			case DELETE_RESERVE:
				// A true result from StringUtil.resumeOK is treated as a failed request and only
				// shows a retry message.
				if (StringUtil.resumeOK(msg)) {
					Toast.makeText(context, "网络连接异常，请重试！", 2000).show();
				} else {
					JSONObject j = null;
					try {
						j = new JSONObject(msg.obj.toString());
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(context, "网络连接异常，请重试！", 2000).show();
						// Leaves the switch when the reply can't be parsed, so the list stays
						// unchanged.
						break;
					}
					String code = j.optString("code");
					// Only code "200" removes the row and notifies the owner. Any other code just
					// shows the server's status_desc text.
					if ("200".equals(code)) {
						Toast.makeText(context, j.optString("status_desc"), 2000).show();
						// 刷新订阅职位
						remove(delBean, 1);
						// Sends the handler passed to the constructor an empty message whose what
						// is 4.
						handler.sendEmptyMessage(4);
					} else {
						Toast.makeText(context, j.optString("status_desc"), 2000).show();
					}
				}
				break;
			default:
				break;
			}
		};
	};
}
