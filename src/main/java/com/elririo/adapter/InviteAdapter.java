/*
 * Lists people, each with an invite button, and sends a group invitation when the button is
 * pressed. A follow_id of "1" marks someone as already invited: getView then draws the gray state
 * and onClick only shows a toast. Otherwise onClick opens a progress dialog and posts a
 * doRequestInvite request through HttpConnect with the group id, the signed-in user's id and the
 * target's id, and the reply comes back to iHandler with code 5. onClick stores the pressed bean
 * and the dialog in fields, which iHandler later reads to mark the bean and close the dialog.
 */
package com.elririo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.entity.AttentionBean;
import com.elririo.main.MyApplication;
import com.quaranor.util.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class InviteAdapter extends BaseAdapter implements View.OnClickListener {

	private LayoutInflater inflater;
	private List<AttentionBean> datas;
	private Context context;

	/**
	 * Id of the group the invitations are for, sent unchanged with each request.
	 */
	private String group_id;

	/** 网络图片加载 **/
	private FinalBitmap finalBitmap;

	private Bitmap defaultBitmap;

	private BitmapDisplayConfig config;
	
	private AttentionBean item = null;
	private AttentionBean attentionBean;
	private CustomProgressDialog customDialog = null;
	public InviteAdapter(Context context, List<AttentionBean> datas, String group_id) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);

		// A null list is replaced by an empty one so getCount returns 0 instead of failing.
		if (datas == null) {
			this.datas = new ArrayList<AttentionBean>();
		} else {
			this.datas = datas;
		}
		this.group_id = group_id;

		finalBitmap = FinalBitmap.create(this.context);
		defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.header80);

		config = finalBitmap.loadDefautConfig();
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return this.datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		item = datas.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.layout_group_fans_item1, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.userName);
			holder.ivAvatar = (ImageView) convertView.findViewById(R.id.ivAvatar);
			holder.tvBusiness = (TextView) convertView.findViewById(R.id.tvBusiness);
			holder.tvPosition = (TextView) convertView.findViewById(R.id.tvPosition);
			holder.btnInvite = (Button) convertView.findViewById(R.id.btnRemove);
			holder.btnInvite.setVisibility(View.VISIBLE);
			// The adapter itself is the listener for every row, so it is attached only at
			// inflation; the pressed row is found later through the button's tag.
			holder.btnInvite.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Any follow_id other than "1", null included, draws the button as an active invite.
		if(!("1".equals(item.getFollow_id()))){
			holder.btnInvite.setText("邀请");
			holder.btnInvite.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_create_group_next));
			holder.btnInvite.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tv_agreed_tag));
			holder.btnInvite.setTextColor(context.getResources().getColor(R.color.blue_font));
		}else{
			holder.btnInvite.setText("已邀请");
			holder.btnInvite.setBackgroundDrawable(null);
			holder.btnInvite.setTextColor(context.getResources().getColor(R.color.gray));
		}
		holder.tvName.setText(item.getPersionSession().getPerson_iname().toString());
		holder.tvBusiness.setText("行业:" + item.getPersionSession().getTrade_job_desc().toString());
		holder.tvPosition.setText("职业:" + item.getPersionSession().getPerson_zw().toString());

		/** 网络加载图片 */
		finalBitmap.display(holder.ivAvatar, item.getPersionSession().getPic(), config);
		// Tagging the button with this position's bean lets onClick find the right person even
		// after the row view has been recycled for another position.
		holder.btnInvite.setTag(item);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Only the invite button, tagged in getView, starts a request.
		if(v.getId()==R.id.btnRemove){
			attentionBean = (AttentionBean)v.getTag();
			if("1".equals(attentionBean.getFollow_id())){
				AndroidUtils.showCustomBottomToast("邀请已发出,正在等待验证！");
			}else{
				customDialog = new CustomProgressDialog(context);
				customDialog.setMessage(R.string.is_inviting);
				customDialog.show();
				HttpConnect connect =new HttpConnect();
				JsonParams jp= new JsonParams();
				// Request code 5 is the value iHandler matches on; any other code would leave the
				// dialog open.
				connect.sendPostHttp(jp.doRequestInvite(group_id, MyApplication.getInstance().getPersonSession().getPersonId(), attentionBean.getPersionSession().getPersonId()),context, "groups_person", "doRequestInvite", iHandler, 5);
			}
		}
	}
	/**
	 * Built without an explicit looper, so it uses the looper of the thread that creates the
	 * adapter. It relies on onClick having set attentionBean and customDialog before a reply
	 * arrives.
	 */
	private Handler iHandler = new Handler() {
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			case 5:
				try {
					JSONObject json = new JSONObject(msg.obj.toString());
					// On "OK" the bean is marked invited and the list is refreshed so the row
					// redraws as invited; any other status shows the server's status_desc.
					if (json.getString("status").equals("OK")) {
						AndroidUtils.showCustomBottomToast("邀请发送成功...");
						attentionBean.setFollow_id("1");
						notifyDataSetChanged();
						if(customDialog.isShowing()){
							customDialog.dismiss();
						}
					}else {
						AndroidUtils.showCustomBottomToast(json.optString("status_desc"));
						if(customDialog.isShowing()){
							customDialog.dismiss();
						}
					}
				} catch (JSONException e) {
					AndroidUtils.showCustomBottomToast("哎呀！网络不给力，请稍后再试！");
					if(customDialog.isShowing()){
						customDialog.dismiss();
					}
				}
				break;
			default:
				break;
			}
		}

	};
	class ViewHolder {
		TextView tvName;
		ImageView ivAvatar;
		TextView tvBusiness;
		TextView tvPosition;
		Button btnInvite;
	}

	/**
	 * Recycles the decoded header image once; clearing the field makes later calls do nothing.
	 */
	public void destoryBitmap() {
		if (defaultBitmap != null && (!defaultBitmap.isRecycled())) {
			defaultBitmap.recycle();
			defaultBitmap = null;
		}
	}
}
