/*
 * Lists favorite jobs held as FavorZwBean and, when tagDel is non-zero, lets the user delete one.
 * A delete tap stores the tapped bean in the bean field, shows the progress dialog and posts a
 * request that replies to the handler with what 1001. The handler dismisses the dialog and parses
 * the reply. On code "200" it removes that bean, refreshes the list, and reports an emptied list
 * through callBack. The click and the reply share the bean field, so the handler removes whichever
 * bean it holds when the reply arrives.
 */
package com.elririo.job1001.findwork;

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
import com.elririo.interfaces.BasicBean;
import com.elririo.interfaces.SocialCallBack;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FavorZwAdapter extends BaseAdapter implements View.OnClickListener {
	private LayoutInflater lif;
	private ArrayList<BasicBean> datalist;
	private Context context;
	private CustomProgressDialog dialog;
	private SocialCallBack callBack;
	/**
	 * 0 hides every row's delete area, and any other value shows it; the change applies to rows as
	 * getView next binds them.
	 */
	private int tagDel = 0;

	public void setTagDel(int tag) {
		this.tagDel = tag;
	}

	public int gettTagDel() {
		return tagDel;
	}

	private String userId;
	/**
	 * Set on each delete tap and read by the handler when the reply arrives.
	 */
	private FavorZwBean bean;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			// The dialog is dismissed before the reply is inspected, so it closes on every
			// outcome.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			if (msg.what == 1001) {
				// Only a result that uselessResult rejects triggers the network-failure toast; a
				// parsed reply with a code other than "200" leaves the list unchanged with no
				// message.
				if (StringUtil.uselessResult(msg.obj.toString())) {
					Toast.makeText(context, "删除收藏职位失败，请检查网络连接！",
							Toast.LENGTH_SHORT).show();
				} else {
					try {
						JSONObject json = new JSONObject(msg.obj.toString());
						// getString throws JSONException if "code" is missing, which is caught
						// below and leaves the list as it was.
						if (json.getString("code").equals("200")) {
							datalist.remove(bean);
							if (datalist == null || datalist.size() == 0) {
								// Fires only when this removal empties the list, with the
								// arguments 1, true and 0. setCallBack must have been called
								// before a delete can empty the list.
								callBack.taskCallBack(1, true, 0);
							}
							notifyDataSetChanged();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
	};

	public FavorZwAdapter(Context context, ArrayList<BasicBean> dataList,
			String userId) {
		this.userId = userId;
		this.context = context;
		this.datalist = dataList;
		lif = LayoutInflater.from(context);
		// One dialog is built per adapter and reused for every delete.
		dialog = new CustomProgressDialog(context);
	}

	public int getCount() {
		return datalist.size();
	}

	public BasicBean getItem(int position) {
		return datalist.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = lif.inflate(R.layout.favor_listitem, null);
			vh.aTime = (TextView) convertView.findViewById(R.id.apply_time);
			vh.cName = (TextView) convertView.findViewById(R.id.apply_cname);
			vh.zwName = (TextView) convertView.findViewById(R.id.apply_zwname);
			vh.regionName = (TextView) convertView
					.findViewById(R.id.apply_region);
			vh.del_item = (LinearLayout) convertView
					.findViewById(R.id.del_item);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		final FavorZwBean item = (FavorZwBean) datalist.get(position);

		// All delete areas share the adapter itself as click listener, and the tapped item travels
		// in the view's tag.
		if (tagDel != 0) {
			vh.del_item.setVisibility(View.VISIBLE);
			vh.del_item.setOnClickListener(this);
		} else {
			vh.del_item.setVisibility(View.GONE);
		}

		// If formatString flags any of these four fields, the row shows a removed-job message and
		// blanks the rest. The tag is still set, so the entry can be deleted.
		if (StringUtil.formatString(item.getAddtime())
				|| StringUtil.formatString(item.getJtzw())
				|| StringUtil.formatString(item.getId())
				|| StringUtil.formatString(item.getUid())) {
			vh.del_item.setTag(item);
			vh.zwName.setText("此职位已被删除或公司已停用招聘！");
			vh.cName.setText("");
			vh.aTime.setText("");
			vh.regionName.setText("");
		} else {
			vh.del_item.setTag(item);
			vh.zwName.setText(item.getJtzw());
			vh.cName.setText(item.getCname());
			vh.aTime.setText(item.getAddtime());
			vh.regionName.setText(item.getRegion());
		}
		return convertView;
	}

	private static class ViewHolder {
		TextView zwName;
		TextView cName;
		TextView aTime;
		TextView regionName;
		LinearLayout del_item;
	}

	public void onClick(View v) {
		// Only the delete area's id is handled; other clicks routed here are ignored.
		if (v.getId() == R.id.del_item) {
			dialog.setMessage("正在删除职位！").show();
			bean = (FavorZwBean) v.getTag();
			// The request carries pf_id, the favorites-table id, not the job id, together with the
			// user id given to the constructor.
			new HttpConnect().sendPostHttp(JsonParams.delFavorZw(userId,
					bean.getPf_id()), context, "person_info_api",
					"delete_pfavorite", handler, 1001);
		}

	}

	public SocialCallBack getCallBack() {
		return callBack;
	}

	public void setCallBack(SocialCallBack callBack) {
		this.callBack = callBack;
	}

}
